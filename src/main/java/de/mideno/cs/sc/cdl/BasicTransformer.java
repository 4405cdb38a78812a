package de.mideno.cs.sc.cdl;

import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.TokenStreamSelector;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;

/**
 * Holds the syntax tree of one automaton and runs the transform passes on it. Each apply method
 * replaces root with the visitor's result, so the order of calls matters.
 */
public class BasicTransformer
{

    /**
    The root of the abstract syntax tree.
    */
    CaNode root;

    /**
    The symbol table for the parsed CA.
    @see de.mideno.cs.sc.cdl.SymbolTable
    */
    SymbolTable symbolTable = null;

    /**
    A stream for debugging output.
    */
    PrintWriter dbgOut = null;
    /**
     * Level of verbosity, execution messages marked with a detail level
     * <code>n</code> are shown if <code>n &lt verbosity</code>.
     */

    int verbosity = 1;

    /**
     * Set to 1 once a parse has run, even if that parse reported errors.
     */
    int status = 0;

    /**
     * Stays -1 until applyDimDistGrammar has run; applySymbolsGrammar passes both values on.
     */
    public int dimension = -1;
    public int distance = -1;
    /** 
    Set the stream for the output of debugging messages.
    @param o the stream.
    */
    public void setDebug(PrintStream o) {
        if (o != null) {
            dbgOut = new PrintWriter(o, true);
        } else {
            dbgOut = null;
        }
    }

    /**
    Set the stream for the output of debugging messages.
    @param o the stream.
    */
    public void setDebug(PrintWriter o) {
        dbgOut = o;
    }

    /**
    Write a debug message.
    @param m the message.
    */
    public void debugMessage(String m) {
        if (dbgOut != null) {
            dbgOut.println(m);
        }
    }
    
    /**
     * Accept a CDL file which is parsed.
     * If the file does not exist, the programme
     * is read from the standard input.
     *
     * @param    name    the file name of the CDL file
     */
    public int parseFile(String name) {
        // A name that does not exist falls back to standard input. The suffix still picks the
        // parser, so "x.cdj" read from stdin uses the cdj parser.
        File infile = new File(name);
        InputStream inp = System.in;
        if (infile.exists()) {
            // Read input from (cdl) file
            try {
                inp = new FileInputStream(infile);
            } catch (FileNotFoundException fnf) {
                Console.err.println("File not found! ");
                inp = System.in;
            }
        } else {
            Console.err.println("File <" + name + "> does not exist.\n" 
                + "Reading from standard input!");
        }
        try {
            if (name.endsWith(".cdj"))
                return parseJFile(inp);
            if (name.endsWith(".caxl"))
                return parseCaxlFile(inp);
            return parseFile(inp);
        } finally {
            // the parse is done with the file
            if (inp != System.in)
                try { inp.close(); } catch (IOException e) { }
        }
    }

    /**
     * Parse an input stream.
     *
     * @param    inp    stream whith CDL input.
     */
    public int parseFile(InputStream inp)
    {
        // now for parsing

        // connect a CdlLexer to the input streams

        CdlLexer lexer =
            new CdlLexer(new DataInputStream(inp));

        // The lexer is registered under "main" and gets the selector and parser so it can switch
        // streams for includes and return afterwards.
        TokenStreamSelector selector = new TokenStreamSelector() ;
        selector.addInputStream (lexer, "main");
        selector.select("main");

        // build also a CdlParser
        CdlParser parser = new CdlParser(selector);

        // add information on empty lexers for includes
        lexer.setSelectorLexerParser(selector, lexer, parser);

        if (verbosity > 1) 
            debugMessage("Parse the input" );
        try { 
            parser.programme();
        }
        catch (RecognitionException e) {
            Console.err.println ("Parser error: " + e.toString());
        }
        catch (TokenStreamException e) {
            Console.err.println ("IO error: " + e.toString());
        }

        // Root is taken even after a parse error and may then be partial or null. Callers must
        // check the returned error count.
        root = (CaNode)parser.getAST();
      
        status = 1;
       
        // A count above 0 makes cdlProcess stop before any transform.
        return parser.getErrorCount();
    }


    /**
     * Parse an input stream in cdj style.
     *
     * @param    inp    stream whith CDL input.
     */
    public int parseJFile(InputStream inp)
    {
        // now for parsing

        // connect a CdlLexer to the input streams

        CdlLexer lexer =
            new CdlLexer(new DataInputStream(inp));

        TokenStreamSelector selector = new TokenStreamSelector() ;
        selector.addInputStream (lexer, "main");
        selector.select("main");

        // build also a CdlJParser
        CdlJParser parser = new CdlJParser(selector);

        // add information on empty lexers for includes
        lexer.setSelectorLexerParser(selector, lexer, parser);

        if (verbosity > 1) 
            debugMessage("Parse the input (cdj-style)" );
        try { 
            parser.programme();
        }
        catch (RecognitionException e) {
            Console.err.println ("J-Parser error: " + e.toString());
        }
        catch (TokenStreamException e) {
            Console.err.println ("IO error: " + e.toString());
        }

        root = (CaNode)parser.getAST();
      
        status = 1;
       
        return parser.getErrorCount();
    }

    /**
     * The caxl classes are loaded by name, so this package has no compile-time dependency on them.
     * The returned status comes from parseCaxlDoc.
     */
    public int parseCaxlFile(InputStream inp)
    {
        try {
            Class caxltrans_c = Class.forName("de.mideno.cs.sc.caxl.CaxlTransformer");
            Object caxltrans_o = caxltrans_c.newInstance();
            Method meth_parse = caxltrans_c.getMethod("parseCaxlDoc",InputStream.class);
            Object args2[] = new Object[1];
           
            args2[0] = inp;
           
            int stat = ((Integer)meth_parse.invoke(caxltrans_o,args2)).intValue();

            Method meth_root = caxltrans_c.getMethod("getRoot",null);
            CaNode xroot = (CaNode)meth_root.invoke(caxltrans_o,null);
            Class caxl2cdlast_c = Class.forName("de.mideno.cs.sc.caxl.Caxl2CDLAST");
            Object caxl2cdlast_o = caxl2cdlast_c.newInstance();
            Method meth_visit = caxl2cdlast_c.getMethod("visit",CaNode.class);
            args2[0] = xroot;
            root = (CaNode)meth_visit.invoke(caxl2cdlast_o,args2);
            return stat;
            }
        catch (Exception ex) {
            Console.out.println("In reading caxl file:" + ex);
            ex.printStackTrace(Console.out);
            // Any exception gives 10000, which is above 0, so cdlProcess treats it as a failed
            // parse.
            return 10000;
        }        
    }

    public void applyDimDistGrammar()
    {

        DimDistTransform ddt = new DimDistTransform();
        if ( verbosity > 1 )
            debugMessage("DimDist tester" );
        // Must run before applySymbolsGrammar, which reads dimension and distance.
        root = (CaNode)ddt.visit(root, null);
        dimension = ddt.getDimension();

        distance = ddt.getDistance();

    }

    public void applyCaseGrammar()
    {
       
        CaseTransform caset = new CaseTransform();
        if ( verbosity > 1 )
            debugMessage("Case transformer" );
        root = (CaNode)caset.visit(root, null);
    }

    public void applyVarListTransform()
    {
       
        VarlistTransform varlistt = new VarlistTransform();
        if ( verbosity > 1 )
            debugMessage("Varlist transformer" );
        root = (CaNode)varlistt.visit(root, null);
    }

    
    public void applySymbolsGrammar()
    {
        
        // This builds symbolTable. The set, const, assign, state, record and variable passes need
        // it and get null if they run before it.
        SymbolVisitor symbolt = new SymbolVisitor(dimension,distance);
        if ( verbosity > 1 )
            debugMessage("Symbol table generation" );
        symbolt.visit(root);
        symbolTable = symbolt.getSymbolTable();
    }

    public void applySetTransform() {
        applySetTransform(false);
    }

    public void applySetTransform(boolean withImg) {
        SetTransform sett = new SetTransform(symbolTable, withImg);

        if ( verbosity > 1 )
            debugMessage("Set transformer" );
        root = (CaNode)sett.visit(root, null);
    }

    public void applyConstGrammar()
    {
       
        ConstantTransform constt = new ConstantTransform(symbolTable);
        if ( verbosity > 1 )
            debugMessage("Const transformer" );
        root = (CaNode)constt.visit(root, null);

    }

    public void applyReorder()
    {
       
        ReorderTransform rt = new ReorderTransform();
        if ( verbosity > 1 )
            debugMessage("Reorderding" );
        root = (CaNode)rt.visit(root, null); 
    }

     
    public void applyAssignTransform()
    {
      
        AssignTransform at = new AssignTransform(symbolTable);
        if ( verbosity > 1 )
            debugMessage("Assign transformer" );
        root = (CaNode)at.visit(root, null);
    }

    /** Apply state variable grammar to tree. */
    public void applyStateVarGrammar() {
        StateVarTransform sv = new StateVarTransform(symbolTable);
        if ( verbosity > 1 )
            debugMessage("StateVar transformer" );
        root = (CaNode)sv.visit(root, null);
    }
    
    /** Apply state name grammar to tree. */
    public void applyStateNamerGrammar()
    {
        
        StateNameTransform sn = new StateNameTransform(symbolTable);
        if ( verbosity > 1 )
            debugMessage("StateName transformer" );
        root = (CaNode)sn.visit(root, null);

    }

    public void applyBlockGrammar()
    {
        BlockTransform bt = new BlockTransform();
        if ( verbosity > 1 )
            debugMessage("Block transformer" );
        root = (CaNode)bt.visit(root, null);
    }

    /**
     * Evaluate constant ranges.
     */
    public void applyRangeEval()
    {
        RangeEvaluator re = new RangeEvaluator();
        
        if ( verbosity > 1 )
            debugMessage("Range Evaluator" );
        // Only evaluates. The tree is not replaced.
        re.visit(root, true);

    }
   

    public void applyLooplist()
    {
        LooplistTransform lpt = new LooplistTransform();
        if ( verbosity > 1 )
            debugMessage("Looplist Transformer" );
        root = (CaNode)lpt.visit(root, true);
    }

  
  

    
    /** Apply type simplification grammar to tree. */
    public void applyTypeSimpGrammar()
    {
        TypeVisitor tc = new TypeVisitor(symbolTable);
        
        if ( verbosity > 1 ) 
            debugMessage("Type Checker");
        // The tree is checked, rewritten by the compound-assign pass, then checked again, because
        // the rewrite produces new nodes that have not been typed yet.
        tc.tVisit(root);
        CompoundAssignTransform ct = new CompoundAssignTransform(symbolTable);
        if ( verbosity > 1 ) 
            debugMessage("Compound assign transformer");
        root = (CaNode)ct.visit(root, null);
        if ( verbosity > 1 ) 
            debugMessage("Type Checker again ");
        tc.tVisit(root);
    }

    public void doLoopFinder() {
        LoopFinder lf = new LoopFinder();
        if ( verbosity > 1 ) 
            debugMessage("Loop finder");
        lf.checkForLoops(root);
    }


    public void applyRecordFlattener() {
        if ( verbosity > 1 ) 
            debugMessage("Record Flattener");
        RecordFlattener rf = new RecordFlattener(symbolTable);
        root = (CaNode)rf.visit(root, null);
    }

    public void applyVariableEliminator() {
        if ( verbosity > 1 ) 
            debugMessage("Variable Eliminator");
        VariableEliminator ve = new VariableEliminator(symbolTable);
        root = (CaNode)ve.visit(root, null);
    }

    public String getCDL()
    {
        PrintVisitor pv = new PrintVisitor();
        return pv.visit(root);
    }

    public String getCDJ()
    {
        PrintJVisitor pv = new PrintJVisitor();
        return pv.visit(root);
    }

    public String getJava()
    {
        JavaPrinter jp = new JavaPrinter(getSymbolTable());
        return jp.visit(root);
    }
    
    public SymbolTable getSymbolTable()
    {
       return symbolTable;
    }
    
    public CaNode getRoot()
    {
       return root;
    }
    
    
    private void checkProgramName(File file) {
        String filename0 = file.getName();
        int i = filename0.indexOf(".c");
        if (i < 0) i = filename0.lastIndexOf(".");
        // Uses the text before the first ".c" as the name, e.g. "life.cdl" becomes "life"; without
        // ".c" the text before the last dot, or the whole name, as cdlToJava names the Java file.
        String filename = i < 0 ? filename0 : filename0.substring(0,i);
        if (filename != null && ! getSymbolTable().programName().equals(filename) ) {
            // change program name to filename
            Console.out.println("Cellular automaton name does not correspond to filename. Using filename " + filename);
            // Stores the file name as the program name under symbol kind PROGRAM.
            getSymbolTable().put( new Symbol(filename, Symbol.PROGRAM));
        }
    }

    /** Do common transforms for cdl file processing: parsing .cdl code
     @return false on errors; errors written to stderr.
     @param file file with CDL code
     @param withImg true if image processing extensions should be used.
     */
    public boolean cdlProcess(File file, boolean withImg) {
        // Parse errors end processing here. Later passes assume a complete tree.
        if (parseFile(file.getPath()) > 0) return false;
        try { // the passes write each semantic error with its line and then throw SemanticError
        applyDimDistGrammar();
        applyVarListTransform();
        applySymbolsGrammar();
        applySetTransform(withImg);
        applyConstGrammar();
        
        applyReorder();

        // Runs again because the reorder pass can leave new set forms.
        applySetTransform(withImg);

        // style transformations - reduce tree to normal form
        
        // eliminate unnamed nesteds first 
        applyVariableEliminator();
        // Variable elimination has to come first, so its output gets flattened here.
        applyBlockGrammar(); // eliminate blocks from table entries
        applyTypeSimpGrammar(); // simplify cell array types with indexed assigns
        // Runs again because the type simplifier can produce new nested blocks.
        applyBlockGrammar(); // eliminate blocks from table entries

        applyStateNamerGrammar(); // generate names for centre around cases
       

        applyTypeSimpGrammar(); // type simplifier for compound assigns and simple cell array types
        applyRecordFlattener(); // flatten records which are left
        // Runs last, after every pass that reads the symbol table.
        checkProgramName(file);
        } catch (SemanticError e) { return false; }
            
        return true;
    }

    /** Convert CDL code to Java code.
     Parses CDL code, does semantic checks and tree transforms on it,
     and prints constructed Java file to appropriate file near CDL file.
     Writes errors on errors encountered to stderr.
     @param file File with cdl code
     @return false on errors encountered */
    public boolean cdlToJava(File file) {
        String infile = file.getPath();
        // Swaps the last extension, e.g. "dir/life.cdl" becomes "dir/life.java"; a file name
        // without one gets ".java" added.
        int dot = infile.lastIndexOf(".");
        String javafile = (dot > infile.lastIndexOf(File.separatorChar) ? infile.substring(0,dot) : infile) + ".java";

        // From here on, debug messages go to standard output.
        setDebug(System.out);

        if (! cdlProcess(file, true)) {
            debugMessage("No Java file generated due to errors!");
            return false;
        }

        File jf = new File(javafile);
        // Gets the CDL file's directory, so generated code can refer to things next to it.
        JavaPrinter jp = new JavaPrinter(getSymbolTable(),file.getParent());
        try {
            PrintWriter pw = new PrintWriter(new FileOutputStream(jf));
            try {
                pw.println( jp.visit(root) );
            } finally {
                pw.close();
            }
            if (verbosity > 1) {
                Console.out.println("Done generating Java file.");
            }
            if (verbosity > 0) {
                // Printed at the default verbosity of 1. Setting it to 0 suppresses this hint.
                Console.out.println("Compile:\njavac -O " + javafile);
            }
            
        } catch (Exception e) {
            System.err.println("exception: " + e);
            e.printStackTrace(System.err);
            return false;
        }
        
        return true;
    }

}
