/*
 * Holds replaceable static output, error and input streams that start on the process's standard
 * streams; callers read the fields at each use, so a setter redirects all later writes.
 */
package de.mideno.cs.sc.casim;

import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Console makes the system std-interface more uniform with the GUI
 */
public class Console {
    /**
     * The true flag makes each println flush at once.
     */
    public static PrintWriter out=new PrintWriter(System.out, true);
    public static PrintWriter err=new PrintWriter(System.err, true);
    public static InputStreamReader in=new InputStreamReader(System.in);
    
    public static void setOut(PrintWriter out) {Console.out=out;}
    public static void setErr(PrintWriter err) {Console.err=err;}
    public static void setIn(InputStreamReader in) {Console.in=in;}
}
