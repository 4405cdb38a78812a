package de.mideno.cs.sc.cdl;

/**
 * A semantic error of a CDL program (a type error, an unknown name, a wrong coordinate), found by
 * one of the passes after parsing. The message names the line: "line 12: ...". The passes write
 * each error to Console.err as they find it and throw this at the end of their run, so
 * cdlProcess (and cdlToJava) stop and the program is refused.
 */
public class SemanticError extends RuntimeException
{
    /** Line of the first error, 0 if unknown. */
    int line;

    public SemanticError(int line, String message)
    {
        super(message);
        this.line = line;
    }

    public int getLine() { return line; }

    /**
     * Writes "Error in line N: message" to Console.err and returns the error for it (thrown by
     * the caller at the end of its run).
     */
    static SemanticError report(antlr.collections.AST n, String message)
    {
        return report(n, 0, message);
    }

    /** As report(n, message), with the line fallback for a node that has none. */
    static SemanticError report(antlr.collections.AST n, int fallback, String message)
    {
        // A node that is not a CaNode has no line, so the fallback is used; the line is 0 if the
        // fallback is 0 too.
        int line = n instanceof CaNode ? ((CaNode)n).getLineNo() : 0;
        if (line == 0) line = fallback;
        String m = "line " + line + ": " + message;
        // Console.err shows "Error in line N: ...", while the thrown message has only "line N:
        // ...".
        Console.err.println("Error in " + m);
        return new SemanticError(line, m);
    }
}
