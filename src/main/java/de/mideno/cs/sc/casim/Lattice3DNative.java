/*
 * Runs the updates of a three-dimensional lattice through a native library when one loads, and
 * otherwise falls back to the inherited Java code. reset loads the library and passes it the three
 * lattice extents. Each step method then routes to the native routines or to the superclass,
 * depending on libraryFound.
 */
package de.mideno.cs.sc.casim;

/**********************************************************
 * The native version uses a JNI C interface 
 * 
 */
public class Lattice3DNative extends Lattice3D {

  private boolean inBlock=false;

  private boolean libraryFound=false;

  public Lattice3DNative(Class sc, LatticeDefinition ld) throws CAException {
    super(sc,ld);
  }

  protected void reset() throws CAException {
    super.reset();
    // The name here is the state class name plus LatticeNative, a different suffix from the one
    // the 2D native lattice uses.
    String libraryName = getStateClass().getName() + "LatticeNative";
    // Assumed loaded until loadLibrary throws; the catch clears the flag, so a failed load leaves
    // every call on the Java path.
    libraryFound=true;
    System.out.println("Loading library " + libraryName);
    try {
      System.loadLibrary(libraryName);
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Can't find native library!\n" + e);
      libraryFound=false;
    }
    // lx, ly and lz are the inherited extents after super.reset, handed to the native side only
    // when the library loaded.
    if(libraryFound) resetNative(lx, ly, lz);
  }

  //**********************************************************
  // native operations follow
  //*********************************************************

  protected native void resetNative(int lx, int ly, int lz);

  public native void beginBlockBorderNative();

  public native void endBlockBorderNative();

  public native void beginBlockNative();

  public native void endBlockNative();

  public native void transitionNative();

  public native void backupNative();

  //***************************************************************
  // JAVA operations which can call the native code 
  //****************************************************************** 

  public void beginBlock() { 
    // Without the library, these block calls only set inBlock.
    if(libraryFound) beginBlockNative();
    inBlock=true;
  }

  public void endBlock() {
    inBlock=false;
    if(libraryFound) endBlockNative();
  }

  //*********************************************************

  public void transition() {
    if(libraryFound) {
      // The native border block is opened here and closed in backup after backupNative, so
      // transition and backup must alternate.
      beginBlockBorderNative();
      transitionNative();
    } else {
      super.transition();
    }
  }

  public void backup() {
    if(libraryFound) {
      backupNative();
      endBlockBorderNative();
    } else {
      super.backup();
    }
  }
}
