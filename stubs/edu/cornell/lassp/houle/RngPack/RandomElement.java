// Stand-in for the RngPack library's RandomElement (not served by any registry):
// only the members that de.mideno.cs.sc.casim.Functions calls.
package edu.cornell.lassp.houle.RngPack;

/** A source of uniformly distributed random numbers. */
public abstract class RandomElement {
    /** A uniform double in (0,1). */
    public abstract double raw();

    /** A uniform int in [lo,hi], both ends included; lo when hi < lo. */
    public int choose(int lo, int hi) {
	if (hi <= lo) return lo;
	return lo + (int) (raw() * ((long) hi - lo + 1));
    }
}
