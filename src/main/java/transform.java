import de.mideno.cs.sc.cdl.Transformer;

/*******************************
 * transform just starts the transformer
 */
public class transform {

  /***************************************
   * Main 
   * @param args command line args to Transformer 
   */
  public static void main(String[] args) {
    // All arguments are passed unchanged to Transformer.
    Transformer.main(args);
  }
}
