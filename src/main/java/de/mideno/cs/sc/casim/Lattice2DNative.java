/*
 * Runs the cell updates of a square two-dimensional lattice in a native library when one can be
 * loaded, and otherwise in the inherited Java code. reset loads the library and sizes its state.
 * transition and backup then call either the native routines or the superclass versions, chosen by
 * libraryFound.
 */
package de.mideno.cs.sc.casim;

/**********************************************************
 * The native version uses a JNI C interface 
 * 
 */
public class Lattice2DNative extends Lattice2DSquare {

  private boolean inBlock=false;

  /**
   * False by default, so every call made before reset takes the Java path.
   */
  private boolean libraryFound;

  public Lattice2DNative(Class sc, LatticeDefinition ld) throws CAException {
    super(sc,ld);
  }

  protected void reset() throws CAException {
    super.reset();
    // native library to be loaded from Java works by package.classnameNative
    String libraryName = getStateClass().getName() + "Native";
      
    // The library name is the state class name plus Native; System.loadLibrary adds the platform's
    // file prefix and suffix.
    System.out.println("Loading library " + libraryName);
    try {
      System.loadLibrary(libraryName);
      libraryFound=true;
    } catch (UnsatisfiedLinkError e) {
      System.err.println("Can't find native library!\n" + e);
      libraryFound=false;
    }
    // The native side receives the lattice size only after a successful load, since calling a
    // native method without its library throws UnsatisfiedLinkError.
    if(libraryFound) resetNative(lx, ly);
    System.err.println("libraryFound: " + libraryFound);
  }

  //**********************************************************
  // native operations follow
  //*********************************************************

  protected native void resetNative(int lx, int ly);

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
    // Without the library, block begin and end only update inBlock and do no other work.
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
      // A native step opens the border block before the transition, and backup closes it after
      // copying, so the two must be called as a pair.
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
