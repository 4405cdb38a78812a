// Stand-in for the RngPack library's Ranmar generator (not served by any registry):
// hands on to java.util.Random.
package edu.cornell.lassp.houle.RngPack;

import java.util.Random;

/** A seeded uniform generator. */
public class Ranmar extends RandomSeedable {
    private final Random random;

    public Ranmar(long seed) {
	random = new Random(seed);
    }

    public double raw() {
	double r;
	do r = random.nextDouble(); while (r == 0.0);
	return r;
    }
}
