import de.mideno.cs.sc.casim.CASim;
import de.mideno.cs.sc.cavis.CASimFrame;

/**************************************************
 * Just a starter
 */
public class casim {
  /***************************************
   * Main 
   * @param args command line args to either CASim or CASimFrame
   */
  public static void main(String[] args) {
    boolean text=false;
    // Any argument starting with "-" selects the command-line simulator; otherwise the graphical
    // frame starts.
    for(int i=0; i<args.length; i++) 
      if(args[i].startsWith("-")) text=true;
    if(text) {
      // command line operation
      CASim.main(args);
    } else {
      CASimFrame.main(args);
    }
  }
}
