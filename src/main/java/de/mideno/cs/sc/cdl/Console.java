/*
 * Holds the shared output, error and input streams used for console messages; the setters replace
 * them globally for all later prints.
 */
package de.mideno.cs.sc.cdl;

import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * This class is used for all console output.
 *
 */
public class Console {

    /**
     * Autoflush is on, so each println reaches the stream at once.
     */
    static PrintWriter out = new PrintWriter(System.out,true);
    static PrintWriter err = new PrintWriter(System.err,true);
    static InputStreamReader in = new InputStreamReader(System.in);

    public static void setOut(PrintWriter out_) { out = out_; }
    public static void setErr(PrintWriter err_) { err = err_; }
    public static void setIn(InputStreamReader in_) { in = in_ ; }

}
