// Stand-in for the RngPack library's RandomSeedable (not served by any registry):
// only the members that de.mideno.cs.sc.casim.Functions calls.
package edu.cornell.lassp.houle.RngPack;

/** A random generator that starts from a seed. */
public abstract class RandomSeedable extends RandomElement {
    /** A seed taken from the clock. */
    public static long ClockSeed() {
	return System.currentTimeMillis() ^ System.nanoTime();
    }
}
