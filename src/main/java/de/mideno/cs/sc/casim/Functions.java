package de.mideno.cs.sc.casim;

import edu.cornell.lassp.houle.RngPack.RandomElement;
import edu.cornell.lassp.houle.RngPack.RandomSeedable;
import edu.cornell.lassp.houle.RngPack.Ranmar;

/** Commonly used functions */
public final class Functions {
    /**
     * Shared generator until it throws ArrayIndexOutOfBoundsException; after that all calls switch
     * to one generator per thread.
     */
    private static final RandomElement ranmar=new Ranmar(RandomSeedable.ClockSeed());
    private static MyHashMap ranOfThread;    
    /**
     * volatile so that a switch made by one thread is seen by the other threads without locking.
     */
    private static volatile boolean multithreaded=false;
    private static boolean keepRecord=false;

    /** uniformly-distributed random number in [0,max] */
    public static final int random(int max) {
	// Both ends are included, e.g. random(3) returns 0, 1, 2 or 3.
	if (multithreaded) return myRandom().choose(0,max);
	if (keepRecord) return RecordKeepingRandom.random(max);
	try {
	    return ranmar.choose(0,max);
	} catch (ArrayIndexOutOfBoundsException e) {
	    makeMultiThreaded();
	    return random(max);
	}
    }
    
    public static final boolean prob(double p) {
	if (multithreaded) return myRandom().raw() < p;
	if (keepRecord) return RecordKeepingRandom.prob(p);
	try {
	    return ranmar.raw() < p;
	} catch (ArrayIndexOutOfBoundsException e) {
	    makeMultiThreaded();
	    return prob(p);
	}
    }
    
    public static final double randomExponential() {
	if (multithreaded) {
	    // Zero is redrawn because -log(0) is infinite; r in (0,1] gives a wait of at least 0 with
	    // mean 1.
	    double r=myRandom().raw();
	    while (r == 0.0) r=myRandom().raw();
	    return -Math.log(r);
	}
	if (keepRecord) return -Math.log(RecordKeepingRandom.drandom());
	double r;
	try {
	    r=ranmar.raw();
	} catch (ArrayIndexOutOfBoundsException e) {
	    makeMultiThreaded();
	    return randomExponential();
	}
	while (r == 0.0) r=ranmar.raw();
	return -Math.log(r);
    }
    
    /** uniformly-distributed random that returns double in [0,1] */
    public static final double drandom() { 
	if (multithreaded) return myRandom().raw();
	if (keepRecord) return RecordKeepingRandom.drandom();
	try {
	    return ranmar.raw();
	} catch (ArrayIndexOutOfBoundsException e) {
	    makeMultiThreaded();
	    return drandom();
	}
    }   
	
	private static synchronized void makeMultiThreaded() {
	    // Record keeping and per-thread generators exclude each other; doKeepRecord checks the
	    // same condition in reverse.
	    if (keepRecord) throw new RuntimeException("Multithreaded and KeepRecord in Random are exclusive!");
	    if (multithreaded) return; // abort if makeMultiThreaded() was called again (by a different thread)
	    // The map is created before the flag is set, so a thread that sees multithreaded as true
	    // also finds the map.
	    ranOfThread=new MyHashMap(53);
	    multithreaded=true;
	}

	public static synchronized void doKeepRecord() {
	    if (multithreaded) throw new RuntimeException("Multithreaded and KeepRecord in Random are exclusive!");
	    keepRecord=true;
	}
	
	private static final RandomElement myRandom() {
	    // Generators are keyed by the Thread object and seeded from the clock on first use by that
	    // thread.
	    RandomSeedable r=(RandomSeedable)ranOfThread.get(Thread.currentThread());
	    if (r == null) {
		r=new Ranmar(RandomSeedable.ClockSeed());
		ranOfThread.put(Thread.currentThread(),r);
		System.err.println("created random for thread "+Thread.currentThread()
		    + " with hash code " + Thread.currentThread().hashCode());
	    }
	    return r;
	}

	/** returns the sign of a double, that is
        -1 if value<0, 1 if value>0 and 0 if value==0 
	*/
	public static final int sign(double value) { 
		if (value < 0.0) return -1; 
		if (value > 0.0) return 1; 
		return 0; 
	} 
	
	/** returns the sign of an integer, that is
         -1 if value<0, 1 if value>0 and 0 if value==0 
	*/		
	public static final int sign(int value) { 
		if (value < 0) return -1; 
		if (value > 0) return 1; 
		return 0; 
	} 	
	
	/** Substitutes the Java notation for a*10^b like 0.1E-3 by the classic notation 0.1*10^-3 */
	public static String convertFloatString(String s) {
		int epos=s.indexOf("E");
		
		if (epos<0)
			return s;
		// Example: "1.5E-3" becomes "1.5*10^-3"; a string without "E" is returned unchanged.
		return s.substring(0,epos)+"*10^"+s.substring(epos+1);
	}	
	
	/** Rounds via Math.round() */
	public static final int round(float x) { return Math.round(x); }
}
