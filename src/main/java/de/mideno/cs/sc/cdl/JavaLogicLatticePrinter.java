/*
 * Generates the Java source of a cellular automaton lattice stored bit-sliced: one plane of longs
 * per cell record bit, each long holding 64 cells along x, with lattice column x at bit
 * 63-((x+dist)%64) of word (x+dist)/64 and dist padding cells on each side. The constructor reads
 * dimension, distance and cell type from the symbol table. toString joins the header and fields,
 * constructor, reset and the per-dimension converters, block methods and backup, plus transition
 * and periodic copy for one and two dimensions. The generated transition reads mystateOld, runs
 * the LogicVisitor's gate logic and writes mystateNew, which backup copies back.
 */
package de.mideno.cs.sc.cdl;

import java.util.Enumeration;

/**
 * The per-dimension switches in toString, java_header and java_reset handle dim values 1, 2 and 3,
 * each choosing the variant of every generated method that matches that dimension.
 */
public class JavaLogicLatticePrinter extends JavaPrinter {
    int dim; // the dimension.
    int dist; // the distance value.
    /**
     * Supplies the neighbour table, the count of output bits and the gate logic text that the
     * transition generators embed.
     */
    LogicVisitor lv;

    // suffix appended to the program name to form the generated class name
    String classModifier = "LogicLattice";

    // bit layout of the cell record.
    CellSize cz;

    /**
     * Record type of one cell; the packing helpers cast it to RecordType and walk its components
     * in order, taking each component's bit count and first bit plane from cz.
     */
    AType celltype;

    /**
     * Both lookups must yield a ConstantSymbol or the cast throws; their values are converted with
     * intValue() and fix the shape of everything generated later.
     */
    public JavaLogicLatticePrinter(SymbolTable st, LogicVisitor lv){
        super(st);
        this.noCheckForNeighbors = true;
        this.dim = ((ConstantSymbol)
                   st.get("dimension")).getConstantValue().intValue();
        this.dist = ((ConstantSymbol)
                   st.get("distance")).getConstantValue().intValue();
        this.lv = lv;
        celltype = st.get("celltype").getType();
        cz = new CellSize(celltype);
    }

    /**
     * The per-dimension generators emit methods with the same names but different parameter lists,
     * so exactly one branch may contribute to a class.
     */
    public String toString(){
        StringBuffer s = new StringBuffer();
        s.append(java_header());
        s.append(java_constructor());
        s.append(java_reset());
        switch(dim){
        case 1:
            s.append(java_toMBitLine1D());
            s.append(java_toMBitColumn1D());
            s.append(java_fromMBitLine1D());
            s.append(java_fromMBitColumn1D());
            s.append(java_beginEnd1D());
            s.append(java_backup1D());
            s.append(java_transition1D());
            s.append(java_copyLocalPeriodic1D());
            break;
        case 2:
            s.append(java_toMBitLine2D());
            s.append(java_toMBitColumn2D());
            s.append(java_fromMBitLine2D());
            s.append(java_fromMBitColumn2D());
            s.append(java_beginEnd2D());
            s.append(java_backup2D());
            s.append(java_transition2D());
            s.append(java_copyLocalPeriodic2D());
            break;
        case 3:
            s.append(java_toMBitLine3D());
            s.append(java_toMBitColumn3D());
            s.append(java_fromMBitLine3D());
            s.append(java_fromMBitColumn3D());
            s.append(java_beginEnd3D());
            s.append(java_backup3D());
            break;
        }
        // Closes the class body that java_header opened.
        s.append("}\n");

        return s.toString();
    }



    /**
     * Emits the imports, the class declaration whose superclass follows dim, and the fields that
     * every generated method shares.
     */
    private String java_header(){
        StringBuffer s = new StringBuffer();
        s.append("/**\n");

        s.append(" * Java code automatically translated from cdl code\n");
        s.append(" * by a program from translator@cdl.example\n");
        s.append(" */\n");

        s.append("import de.mideno.cs.sc.casim.Lattice;\n");
        s.append("import de.mideno.cs.sc.casim.Functions;\n");
        s.append("import de.mideno.cs.sc.casim.Lattice1D;\n");
        s.append("import de.mideno.cs.sc.casim.Lattice2DSquare;\n");
        s.append("import de.mideno.cs.sc.casim.Lattice3D;\n");
        s.append("import de.mideno.cs.sc.casim.LatticeDefinition;\n");
        s.append("import de.mideno.cs.sc.casim.CAException;\n");

        s.append("\n");

        // The class name is the program name plus classModifier, so a program Life yields
        // LifeLogicLattice, which the generated constructor repeats.
        s.append("public class "+st.programName()+classModifier+" extends ");
        switch(dim){
        case 1:
            s.append("Lattice1D");
            break;
        case 2:
            s.append("Lattice2DSquare");
            break;
        case 3:
            s.append("Lattice3D");
            break;
        }

        s.append(" {\n");
        String mystateNewText = ""; // java code representation for array.
        switch(dim){
        case 1:
            mystateNewText = "[][]"; // it starts with a [][] because we
            break; // store the values bitwise.
        case 2:
            mystateNewText = "[][][]";
            break;
        case 3:
            mystateNewText = "[][][][]";
            break;
        }

        // Each state array has one index more than the lattice: the first picks the 64-cell word
        // along x, the middle ones the padded y and z positions, and the last the bit plane.
        s.append("    private long mystateNew"+mystateNewText+";\n");
        s.append("    private long mystateOld"+mystateNewText+";\n");
        // numberOfBits fixes the last array dimension and the size of temp, the scratch word per
        // plane used while a line is packed.
        s.append("    private static final int numberOfBits = "
                 + cz.totalNumberOfBits() + ";\n");
        s.append("    private static final int dist = "+dist+";\n");
        s.append("    private long temp[] = new long[numberOfBits];\n");
        // When false, transition refreshes the border padding itself; when true, beginBlock and
        // endBlock handle borders and backup runs copyLocalPeriodic.
        s.append("    private boolean localPeriodicBoundaries = false;\n");

        return s.toString();
    }

    /**
     * Emits a constructor that collapses unused axes and rejects any state class other than the
     * one named after the program.
     */
    private String java_constructor(){
        StringBuffer s = new StringBuffer();
        s.append("    /**\n");
        s.append("    * Constructor of Lattice\n");
        s.append("    */\n");
        s.append("    public "+st.programName()+classModifier+
                 "(Class state, LatticeDefinition ldef )\n");
        s.append("                  throws CAException {\n");
        s.append("        super(state,ldef);\n");
        // Lower dimensions set the unused extents to one so the inherited lattice stays valid: dim
        // 1 sets both y and z, dim 2 only z.
        if(dim<2){
            s.append("        ldef.setY(1);\n");
            s.append("        ly = 1;\n");
        }
        if(dim<3){
            s.append("        ldef.setZ(1);\n");
            s.append("        lz = 1;\n");
        }
        // Class.forName looks the state class up by the program name; a failed lookup is also
        // rethrown as CAException.
        s.append("        try{\n");
        s.append("            if (state != Class.forName(\""+st.programName()+
                 "\")){\n");
        s.append("            throw new CAException(\n");
        s.append("                \""+st.programName()+classModifier+
                 " can only be used with "+st.programName()+" states\");\n");
        s.append("            }\n");
        s.append("        } catch(ClassNotFoundException cnfe){\n");
        s.append("            throw new CAException(\n");
        s.append("                \""+st.programName()+
                 " class not found\");\n");
        s.append("        }\n");
        s.append("    }\n");
        return s.toString();
    }

    private String java_reset(){
        StringBuffer s = new StringBuffer();
        int halfstrip = 2*dist;

        s.append("/**\n");
        s.append(" * allocates cells and calls State.initialize\n");
        s.append(" */\n");
        s.append("protected void reset() throws CAException {\n");
        s.append("    super.reset();\n");
        s.append("    // make cells have only one state, not two.\n");
        switch(dim){
        case 1:
            // Each cell is switched to a single state before the bit arrays are allocated.
            s.append("    for (int i=0; i<lx; i++){\n");
            s.append("        cells[i].onlyOneState();\n");
            s.append("    }\n");
            s.append("    // create the cells\n");
            // The word count is the ceiling of (lx+2*dist)/64, since x carries dist padding cells
            // on both sides; e.g. lx=100, dist=1 gives 102 cells and (102+63)/64 = 2 words.
            s.append("    mystateNew = new long[(lx+2*dist+63)/64][numberOfBits];\n");
            s.append("    mystateOld = new long[(lx+2*dist+63)/64][numberOfBits];\n");
            break;
        case 2:
            s.append("    for (int i=0; i<lx; i++){\n");
            s.append("    for (int j=0; j<ly; j++){\n");
            s.append("        cells[i][j].onlyOneState();\n");
            s.append("    }}\n");
            s.append("    // create the cells\n");
            // Along y and z the padding is kept as whole rows, so those axes are simply lengthened
            // by 2*dist.
            s.append("    mystateNew = new long["+
                     "(lx+2*dist+63)/64][ly+2*dist][numberOfBits];\n");
            s.append("    mystateOld = new long["+
                     "(lx+2*dist+63)/64][ly+2*dist][numberOfBits];\n");
            break;
        case 3:
            s.append("    for (int i=0; i<lx; i++){\n");
            s.append("    for (int j=0; j<ly; j++){\n");
            s.append("    for (int k=0; k<lz; k++){\n");
            s.append("        cells[i][j][k].onlyOneState();\n");
            s.append("    }}}\n");
            s.append("    // create the cells\n");
            s.append("    mystateNew = new long["+
                     "(lx+2*dist+63)/64][ly+2*dist][lz+2*dist][numberOfBits];\n");
            s.append("    mystateOld = new long["+
                     "(lx+2*dist+63)/64][ly+2*dist][lz+2*dist][numberOfBits];\n");
            break;
        }
        s.append("}\n");
        return indent("    ",s.toString());
    }

    /**
     * Closes the value expression that the packing helpers open with (long)(; for a boolean
     * component it appends ?1L:0L so true packs as 1 and false as 0.
     */
    private String toIntPost(Symbol s){
        if (s.getType() instanceof BooleanType) {
            return "?1L:0L)";
        } else {
            return ")";
        }
    }

    /**
     * Read-back counterpart: ==1 turns a one-bit long into a boolean, other types just close the
     * parenthesis.
     */
    private String fromIntPost(Symbol s){
        if (s.getType() instanceof BooleanType) {
            return "==1)";
        } else {
            return ")";
        }
    }

    /**
     * The emitted statement needs x, y and z in scope, which is why each generated method for
     * fewer dimensions declares y and z as final 0.
     */
    private String java_getState(){
        return st.programName()+" s = ("+st.programName()+
            ")getState(x,y,z);\n";
    }

    /** The action to store record components x in temp[pos]
     * according to x<<pos.
     */

    private String java_toMBitTemp1(){
        // For every component i and bit j, the emitted code ORs that bit into temp[getShift(i)+j]
        // at position shift; e.g. a 3-bit component with first plane 2 and value 5 (binary 101)
        // sets the shift bit in planes 2 and 4 only. temp must be zero at the start of each word,
        // which the line loops ensure.
        StringBuffer s = new StringBuffer();
        s.append(java_getState());
        int k = 0;
        Symbol[] comp = ((RecordType)celltype).getComponents();
        for (int i = 0; i<comp.length; i++){
            for (int j=0; j< cz.getBits(i); j++){
                s.append("temp["+(cz.getShift(i)+j)+
                     "] |= (((((long)(s.mystate."+comp[i].getName() +
                     toIntPost(comp[i])+") >>> "+
                     j+") & 0x1L)<<shift); \n");
            }
        }
        return indent("    ",s.toString());
    }

    /**
     * Returns the OR term supplying plane k for one cell: it scans all components for the bit j
     * with getShift(i)+j equal to k, each term starting with " | " so it can follow the masked old
     * word. If no component maps to k the result is empty and the emitted statement only clears
     * the bit.
     */
    private String java_toMBitTemp2(int k){
        StringBuffer s = new StringBuffer();
        int p = 0;
        Symbol[] comp = ((RecordType)celltype).getComponents();
        for (int i = 0; i<comp.length; i++){
            for (int j = 0; j < cz.getBits(i); j++){
                if (k==cz.getShift(i)+j){
                    s.append(" | (((((long)(s.mystate."+
                         comp[i].getName() +
                         toIntPost(comp[i])+") >>> "+
                         j+") & 0x1L)<<shift)");
                }
            }
        }
        return s.toString();
    }

    /**
     * Emits toMBitLine(y), which packs row y of the cells into words and writes each word into
     * both state arrays at padded row y+dist.
     */
    private String java_toMBitLine2D(){
        StringBuffer s = new StringBuffer();
        s.append("/** Converts one line to multibit representation.\n");
        s.append("*/\n");
        s.append("private void toMBitLine(int y){\n");
        // Column x=0 goes to bit 63-dist of word 0, leaving the top dist bits for left padding;
        // with dist=1, x=0..62 fill bits 62..0 and x=63 starts word 1 at bit 63.
        s.append("    int shift = 63-dist;\n");
        s.append("    int destpos = 0;\n");
        s.append("    final int z = 0;\n");
        s.append("    for (int i=0; i<numberOfBits; i++){\n");
        s.append("        temp[i] = 0;\n");
        s.append("    }\n");
        s.append("    for (int x=0; x<lx; x++){\n");
        s.append(indent("    ",java_toMBitTemp1()));
        // A word is flushed when its last bit is used or the row ends; the flush overwrites the
        // whole word, so any padding bits it held become 0 and border columns have to be written
        // after the lines.
        s.append("        if (shift == 0 || x == lx-1 ){\n");
        s.append("            System.arraycopy(temp,0,mystateNew[destpos][y+dist],0,numberOfBits);\n");
        s.append("            System.arraycopy(temp,0,mystateOld[destpos][y+dist],0,numberOfBits);\n");
        s.append("            for (int i=0; i<numberOfBits; i++){\n");
        s.append("                temp[i] = 0;\n");
        s.append("            }\n");
        s.append("            shift = 63;\n");
        s.append("            destpos++;\n");
        s.append("        }else{\n");
        s.append("        \tshift --;\n");
        s.append("        }\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }

    /**
     * Same packing as the two-dimensional version, on the single list of words.
     */
    private String java_toMBitLine1D(){
        StringBuffer s = new StringBuffer();
        s.append("/** Converts one line to multibit representation.\n");
        s.append("*/\n");
        s.append("private void toMBitLine(){\n");
        s.append("    int shift = 63-dist;\n");
        s.append("    int destpos = 0;\n");
        // y and z are fixed at 0 for the getState call.
        s.append("    final int y=0, z = 0;\n");
        s.append("    for (int i=0; i<numberOfBits; i++){\n");
        s.append("        temp[i] = 0;\n");
        s.append("    }\n");
        s.append("    for (int x=0; x<lx; x++){\n");
        s.append(indent("    ",java_toMBitTemp1()));
        s.append("        if (shift == 0 || x == lx-1 ){\n");
        s.append("            System.arraycopy(temp,0,mystateNew[destpos],0,numberOfBits);\n");
        s.append("            System.arraycopy(temp,0,mystateOld[destpos],0,numberOfBits);\n");
        s.append("            for (int i=0; i<numberOfBits; i++){\n");
        s.append("                temp[i] = 0;\n");
        s.append("            }\n");
        s.append("            shift = 63;\n");
        s.append("            destpos++;\n");
        s.append("        }else{\n");
        s.append("        \tshift --;\n");
        s.append("        }\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }


    /**
     * Three-dimensional variant: row (y, z) lands at padded indices y+dist and z+dist.
     */
    private String java_toMBitLine3D(){
        StringBuffer s = new StringBuffer();
        s.append("/** Converts one line to multibit representation.\n");
        s.append("*/\n");
        s.append("private void toMBitLine(int y, int z){\n");
        s.append("    int shift = 63-dist;\n");
        s.append("    int destpos = 0;\n");
        s.append("    for (int i=0; i<numberOfBits; i++){\n");
        s.append("        temp[i] = 0;\n");
        s.append("    }\n");
        s.append("    for (int x=0; x<lx; x++){\n");
        s.append(indent("    ",java_toMBitTemp1()));
        s.append("        if (shift == 0 || x == lx-1 ){\n");
        s.append("        \tSystem.arraycopy(temp,0,mystateNew[destpos][y+dist][z+dist],0,numberOfBits);\n");
        s.append("        \tSystem.arraycopy(temp,0,mystateOld[destpos][y+dist][z+dist],0,numberOfBits);\n");
        s.append(" \t    \tfor (int i=0; i<numberOfBits; i++){\n");
        s.append("    \t            temp[i] = 0;\n");
        s.append("             }\n");
        s.append("    \t        shift = 63;\n");
        s.append("    \t        destpos++;\n");
        s.append("        }else{\n");
        s.append("        \tshift --;\n");
        s.append("        }\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }

    /**
     * Emits toMBitColumn(x), which updates one bit per word for column x over every padded row and
     * leaves the other 63 cells of each word intact.
     */
    private String java_toMBitColumn2D(){
        StringBuffer s = new StringBuffer();
        s.append("/** Converts one column to multibit representation.\n");
        s.append("*/\n");
        // x is the lattice coordinate; border columns lie outside 0..lx-1.
        s.append("private void toMBitColumn(int x){\n");
        // Same mapping as the line packer; e.g. dist=1, lx=100: x=-1 gives word 0 bit 63 and x=100
        // gives word 1 bit 26. x must be at least -dist so that % and / see a non-negative value.
        s.append("    int shift = 63 - ((x+dist) % 64);\n");
        // destpos is the index of the long holding column x.
        s.append("    int destpos = ((x+dist)/64);\n");
        s.append("    long destmask = 0xffffffffffffffffL ^ "+
                 "(1L << shift);\n");
        s.append("    final int z = 0;\n");
        s.append("\n");


        // loop over the grid
        s.append("    for (int y=-dist; y<ly+dist; y++){\n");
        // y also covers the padding rows, so border columns fill the corner cells of those rows.
        s.append(indent("        ",java_getState()));
        // One chained assignment per plane k: the old word with this bit cleared by destmask, ORed
        // with the cell's bit k, goes into both arrays; it takes Old as the base, so both arrays
        // must already hold the same word.
        for (int k=0; k<cz.totalNumberOfBits(); k++){
            s.append("         mystateNew[destpos][y+dist]["+k+"] = \n");
            s.append("         mystateOld[destpos][y+dist]["+k+"] = \n");
            // rest is made from temp2.
            s.append("           (mystateOld[destpos][y+dist]["+k+
                     "] & destmask)\n");

            s.append(indent("            ",
                 java_toMBitTemp2(k)+";\n"));
        }
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }

    /**
     * Three-dimensional variant sweeping every padded (y, z) pair.
     */
    private String java_toMBitColumn3D(){
        StringBuffer s = new StringBuffer();
        s.append("/** Converts one column to multibit representation.\n");
        s.append("*/\n");
        // x is the lattice coordinate; border columns lie outside 0..lx-1.
        s.append("private void toMBitColumn(int x){\n");
        s.append("    int shift = 63 - ((x+dist) % 64);\n");
        // destpos is the index of the long holding column x.
        s.append("    int destpos = ((x+dist)/64);\n");
        s.append("    long destmask = 0xffffffffffffffffL ^ "+
                 "(1L << shift);\n");
        s.append("\n");


        // loop over the grid
        s.append("    for (int y=-dist; y<ly+dist; y++){\n");
        s.append("    for (int z=-dist; z<lz+dist; z++){\n");
        s.append(indent("        ",java_getState()));
        for (int k=0; k<cz.totalNumberOfBits(); k++){
            s.append("         mystateNew[destpos][y+dist][z+dist]["+k+
                     "] = \n");
            s.append("            mystateOld[destpos][y+dist][z+dist]["
                 +k+ "] = \n");
            // rest is made from temp2.
            s.append("            (mystateOld[destpos][y+dist][z+dist]["+k+
                     "] & destmask)\n");

            s.append(indent("            ",
                 java_toMBitTemp2(k)+";\n"));
        }
        s.append("    }}\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }


    /**
     * One-dimensional variant: a single cell is touched, so there is no row loop.
     */
    private String java_toMBitColumn1D(){
        StringBuffer s = new StringBuffer();
        s.append("/** Converts one column to multibit representation.\n");
        s.append("*/\n");
        // x is the lattice coordinate; border columns lie outside 0..lx-1.
        s.append("private void toMBitColumn(int x){\n");
        s.append("    int shift = 63 - ((x+dist) % 64);\n");
        // destpos is the index of the long holding column x.
        s.append("    int destpos = ((x+dist)/64);\n");
        s.append("    long destmask = 0xffffffffffffffffL ^ "+
                 "(1L << shift);\n");
        s.append("    final int y = 0, z = 0;\n");
        s.append("\n");

        s.append(indent("        ",java_getState()));
        for (int k=0; k<cz.totalNumberOfBits(); k++){
            s.append("     mystateNew[destpos]["+k+"] = \n");
            s.append("        mystateOld[destpos]["+k+ "] = \n");
            // rest is made from temp2.
            s.append("        (mystateOld[destpos]["+k+
                     "] & destmask)\n");

            s.append(indent("        ",
                    java_toMBitTemp2(k)+";\n"));
        }
        s.append("}\n");
        return indent("    ",s.toString());
    }

    /** Take the bits back from temp[] into mystate.
     * according to the shift.
     */

    private String java_fromMBitTemp1(String temp){
        // The parameter is the array expression for the word row being read, e.g.
        // mystateNew[destpos][y+dist]. For each component the emitted code takes bit j from plane
        // getShift(i)+j at position shift and moves it left by j, so planes 2, 3, 4 holding 1, 0,
        // 1 rebuild the value 5.
        StringBuffer s = new StringBuffer();
        s.append(java_getState());
        int k = 0;

        // the states
        Symbol[] comp = ((RecordType)celltype).getComponents();
        for (int i = 0; i<comp.length; i++){
           s.append("s.mystate."+comp[i].getName()+" =\n");
           // Non-boolean values are cast to int; boolean ones are compared with 1.
           if (comp[i].getType() instanceof BooleanType) {
                s.append(" (");
           } else {
                s.append(" ("+"int)(");
           }
            s.append( "(("+temp+"["+cz.getShift(i) +
                 "]>>>shift)&0x1L)");
            for (int j=1; j< cz.getBits(i); j++){
                s.append("\n    | ((("+temp+"["+
                    (cz.getShift(i)+j)+"]>>>shift)&0x1L)<<"+j+")");
            }
            if (comp[i].getType() instanceof BooleanType) {
                s.append( " )==1");
            } else {
                s.append( " )");
            }
            s.append(";\n");
        }

        return indent("    ",s.toString());
    }

    // take one line back from the bits.

    private String java_fromMBitLine2D(){
        // Mirror of toMBitLine(y): it walks x=0..lx-1 and writes each decoded value into the
        // cell's state, reading only mystateNew.
        StringBuffer s = new StringBuffer();
        s.append("private void fromMBitLine(int y){\n");
        s.append("    int shift = 63-dist;\n");
        s.append("    int destpos = 0;\n");
        s.append("    final int z = 0;\n");
        s.append("    for (int x=0; x<lx; x++){\n");
        s.append(indent("   ",java_fromMBitTemp1(
                "mystateNew[destpos][y+dist]")));
        // The shift and destpos walk must match toMBitLine step for step, so each cell reads back
        // the bit it was packed into.
        s.append("        if (shift == 0 || x == lx-1 ){\n");
        s.append("             shift = 63;\n");
        s.append("             destpos++;\n");
        s.append("        }else{\n");
        s.append("        \tshift --;\n");
        s.append("        }\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }


    /**
     * Three-dimensional variant reading padded row (y+dist, z+dist).
     */
    private String java_fromMBitLine3D(){
        StringBuffer s = new StringBuffer();
        s.append("private void fromMBitLine(int y, int z){\n");
        s.append("    int shift = 63-dist;\n");
        s.append("    int destpos = 0;\n");
        s.append("    for (int x=0; x<lx; x++){\n");
        s.append(indent("   ",java_fromMBitTemp1(
                "mystateNew[destpos][y+dist][z+dist]")));
        s.append("        if (shift == 0 || x == lx-1 ){\n");
        s.append("             shift = 63;\n");
        s.append("             destpos++;\n");
        s.append("        }else{\n");
        s.append("        \tshift --;\n");
        s.append("        }\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }


    /**
     * One-dimensional variant over the single list of words.
     */
    private String java_fromMBitLine1D(){
        StringBuffer s = new StringBuffer();
        s.append("private void fromMBitLine(){\n");
        s.append("    int shift = 63-dist;\n");
        s.append("    int destpos = 0;\n");
        s.append("    final int y=0, z = 0;\n");
        s.append("    for (int x=0; x<lx; x++){\n");
        s.append(indent("   ",java_fromMBitTemp1(
                "mystateNew[destpos]")));
        s.append("        if (shift == 0 || x == lx-1 ){\n");
        s.append("             shift = 63;\n");
        s.append("             destpos++;\n");
        s.append("        }else{\n");
        s.append("        \tshift --;\n");
        s.append("        }\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }


    // take one column back into the cells.



    private String java_fromMBitColumn2D(){
        // Decodes column x for interior rows only, so padding rows are never written back to
        // cells.
        StringBuffer s = new StringBuffer();
        s.append("private void fromMBitColumn(int x){\n");
        // Word and bit come from the same formula as toMBitColumn.
        s.append("    int shift = 63 - ((x+dist) % 64);\n");
        s.append("    int destpos = ((x+dist)/64);\n");
        s.append("    final int z = 0;\n");
        // note: y from 0 .. ly-1 is the interior part of the grid.
        s.append("    for (int y=0; y<ly; y++){\n");
        s.append(java_fromMBitTemp1(
               "mystateNew[destpos][y+dist]"));
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }

    private String java_fromMBitColumn3D(){
        StringBuffer s = new StringBuffer();
        s.append("private void fromMBitColumn(int x){\n");
        s.append("    int shift = 63 - ((x+dist) % 64);\n");
        s.append("    int destpos = ((x+dist)/64);\n");
        // note: y,z from 0 .. ly-1, lz-1 is the interior part of the grid.
        s.append("    for (int y=0; y<ly; y++){\n");
        s.append("    for (int z=0; z<lz; z++){\n");
        s.append(java_fromMBitTemp1(
                "mystateNew[destpos][y+dist][z+dist]"));
        s.append("    }}\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }

    /**
     * One-dimensional variant decoding a single cell.
     */
    private String java_fromMBitColumn1D(){
        StringBuffer s = new StringBuffer();
        s.append("private void fromMBitColumn(int x){\n");
        s.append("    int shift = 63 - ((x+dist) % 64);\n");
        s.append("    int destpos = ((x+dist)/64);\n");
        s.append("    final int y=0, z = 0;\n");
        s.append(java_fromMBitTemp1(
                "mystateNew[destpos]"));
        s.append("}\n");
        return indent("    ",s.toString());
    }


    // copy the data into the bits and back again,
    // including the border cells.

    private String java_beginEnd2D(){
        // beginBlock packs every interior row; with local periodic boundaries it then fills the
        // padding.
        StringBuffer s = new StringBuffer();
        s.append("/** copy data into the bits \n");
        s.append("*/\n");
        s.append("public void beginBlock(){\n");
        s.append("    for (int y=0; y<ly; y++){\n");
        s.append("        toMBitLine(y);\n");
        s.append("    }\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        beginBlockBorder();\n");
        s.append("    }\n");
        s.append("}\n");
        s.append("\n");

        // Rows come first, then columns: each toMBitLine overwrites whole words, so columns
        // written earlier would be wiped, while toMBitColumn patches one bit per word over all
        // rows and so also fills the corners.
        s.append("private void beginBlockBorder(){\n");
        s.append("    for (int i=0; i<dist; i++){\n");
        s.append("        toMBitLine(-i-1);\n");
        s.append("        toMBitLine(ly+i);\n");
        s.append("    }\n");
        s.append("    for (int i=0; i<dist; i++){\n");
        s.append("        toMBitColumn(-i-1);\n");
        s.append("        toMBitColumn(lx+i);\n");
        s.append("    }\n");
        s.append("}\n");
        s.append("    \n");

        // Decodes the dist outermost interior rows and columns on each side; e.g. dist=1 gives
        // rows 0 and ly-1 and columns 0 and lx-1.
        s.append("private void endBlockBorder(){\n");
        s.append("    for (int i=0; i<dist; i++){\n");
        s.append("       fromMBitLine(i);\n");
        s.append("       fromMBitLine(ly-1-i);\n");
        s.append("       fromMBitColumn(i);\n");
        s.append("       fromMBitColumn(lx-1-i);\n");
        s.append("    }\n");
        s.append("}\n");
        s.append("\n");

        // Decodes all interior rows from mystateNew, so the results of transition become visible
        // in the cells.
        s.append("public void endBlock(){\n");
        s.append("\tfor (int y=0; y<ly; y++){\n");
        s.append("        fromMBitLine(y);\n");
        s.append("    }\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        endBlockBorder();\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }

    /**
     * Same protocol with columns only, since a single row of words has no padding rows.
     */
    private String java_beginEnd1D(){
        StringBuffer s = new StringBuffer();
        s.append("/** copy data into the bits \n");
        s.append("*/\n");
        s.append("public void beginBlock(){\n");
        s.append("    toMBitLine();\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        beginBlockBorder();\n");
        s.append("    }\n");
        s.append("}\n");
        s.append("\n");

        s.append("private void beginBlockBorder(){\n");
        s.append("    for (int i=0; i<dist; i++){\n");
        s.append("        toMBitColumn(-i-1);\n");
        s.append("        toMBitColumn(lx+i);\n");
        s.append("    }\n");
        s.append("}\n");
        s.append("    \n");

        s.append("private void endBlockBorder(){\n");
        s.append("    for (int i=0; i<dist; i++){\n");
        s.append("\t   fromMBitColumn(i);\n");
        s.append("        fromMBitColumn(lx-1-i);\n");
        s.append("    }\n");
        s.append("}\n");
        s.append("\n");

        s.append("public void endBlock(){\n");
        s.append("    fromMBitLine();\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        endBlockBorder();\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }




    private String java_beginEnd3D(){
        StringBuffer s = new StringBuffer();
        s.append("/** copy data into the bits \n");
        s.append("*/\n");
        s.append("public void beginBlock(){\n");
        s.append("\tfor (int y=0; y<ly; y++){\n");
        s.append("\tfor (int z=0; z<lz; z++){\n");
        s.append("        toMBitLine(y,z);\n");
        s.append("    }}\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        beginBlockBorder();\n");
        s.append("    }\n");
        s.append("}\n");
        s.append("\n");

        // Fills z padding for interior y, then y padding over every z including its padding, then
        // the x padding columns, so each later pass also covers the corners of the earlier ones.
        s.append("private void beginBlockBorder(){\n");
        s.append("\tfor (int y=0; y<ly; y++){\n");
        s.append("\tfor (int i=0; i<dist; i++){\n");
        s.append("         toMBitLine(y,-i-1);\n");
        s.append("\t    toMBitLine(y,lz+i);\n");
        s.append("\t}}\n");
        s.append("\tfor (int z=-dist; z<lz+dist; z++){\n");
        s.append("\tfor (int i=0; i<dist; i++){\n");
        s.append("         toMBitLine(-i-1,z);\n");
        s.append("\t    toMBitLine(ly+i,z);\n");
        s.append("\t}}\n");
        s.append("\tfor (int i=0; i<dist; i++){\n");
        s.append("\t    toMBitColumn(-i-1);\n");
        s.append("         toMBitColumn(lx+i);\n");
        s.append("     }\n");
        s.append("}\n");
        s.append("    \n");

        s.append("private void endBlockBorder(){\n");
        s.append("\tfor (int y=0; y<ly; y++){\n");
        s.append("\tfor (int i=0; i<dist; i++){\n");
        s.append("         fromMBitLine(y,-i);\n");
        s.append("\t    fromMBitLine(y,lz-i-1);\n");
        s.append("\t}}\n");
        s.append("\tfor (int z=-dist; z<lz+dist; z++){\n");
        s.append("\tfor (int i=0; i<dist; i++){\n");
        s.append("         fromMBitLine(-i,z);\n");
        s.append("\t    fromMBitLine(ly-i-1,z);\n");
        s.append("\t}}\n");
        s.append("\tfor (int i=0; i<dist; i++){\n");
        s.append("\t    fromMBitColumn(-i);\n");
        s.append("         fromMBitColumn(lx-1-i);\n");
        s.append("     }\n");
        s.append("}\n");
        s.append("\n");

        s.append("public void endBlock(){\n");
        s.append("\tfor (int y=0; y<ly; y++){\n");
        s.append("\tfor (int z=0; z<lz; z++){\n");
        s.append("        fromMBitLine(y,z);\n");
        s.append("    }}\n");

        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        endBlockBorder();\n");
        s.append("    }\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }




    // we only want to backup the state, nothing else.

    private String java_backup2D(){
        // Copies every word of every interior row from New to Old for all planes; padding rows of
        // Old keep what the border code wrote. With local periodic boundaries, copyLocalPeriodic
        // runs before the copy.
        StringBuffer s = new StringBuffer();
        s.append("/** backup data \n");
        s.append("*/\n");
        s.append("public void backup(){\n");
        s.append("    final int numberOfLongs = mystateNew.length;\n");
        s.append("\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        copyLocalPeriodic();\n");
        s.append("    }\n");
        s.append("    for (int i=0; i<numberOfLongs; i++){\n");
        s.append("    for (int y=dist; y<ly+dist; y++){\n");
        s.append("    for (int k=0; k<numberOfBits; k++){\n");
        s.append("         mystateOld[i][y][k] = mystateNew[i][y][k];\n");
        s.append("    }}}\n");
        s.append("}\n");

        return indent("    ",s.toString());
    }


    /**
     * A single row of words has no padding rows, so whole words for every plane are copied.
     */
    private String java_backup1D(){
        StringBuffer s = new StringBuffer();
        s.append("/** backup data \n");
        s.append("*/\n");
        s.append("public void backup(){\n");
        s.append("    final int numberOfLongs = mystateNew.length;\n");
        s.append("\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        copyLocalPeriodic();\n");
        s.append("    }\n");
        s.append("    for (int i=0; i<numberOfLongs; i++){\n");
        s.append("    for (int k=0; k<numberOfBits; k++){\n");
        s.append("         mystateOld[i][k] = mystateNew[i][k];\n");
        s.append("    }}\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }



    /**
     * Copies interior (y, z) rows only, for every word and plane.
     */
    private String java_backup3D(){
        StringBuffer s = new StringBuffer();
        s.append("/** backup data \n");
        s.append("*/\n");
        s.append("public void backup(){\n");
        s.append("    final int numberOfLongs = mystateNew.length;\n");
        s.append("\n");
        s.append("    if (localPeriodicBoundaries) {\n");
        s.append("        copyLocalPeriodic();\n");
        s.append("    }\n");
        s.append("    for (int i=0; i<numberOfLongs; i++){\n");
        s.append("    for (int y=dist; y<ly+dist; y++){\n");
        s.append("    for (int z=dist; z<lz+dist; z++){\n");
        s.append("    for (int k=0; k<numberOfBits; k++){\n");
        s.append("         mystateOld[i][y][z][k] = mystateNew[i][y][z][k];\n");
        s.append("    }}}}\n");
        s.append("}\n");
        return indent("    ",s.toString());
    }

    // the logic part.

    private String java_transition2D(){
        // Emits transition(), which computes one new generation 64 cells at a time: for each word
        // x and interior row y it loads each neighbour bit plane as a long aligned to this word's
        // cells, then runs the gate logic.
        StringBuffer s = new StringBuffer();
        StringBuffer carryFromPrevious = new StringBuffer();
        StringBuffer carryFromNext = new StringBuffer();

        s.append("/** One transition step \n");
        s.append("*/\n");
        s.append("public void transition(){\n");
        // Without local periodic boundaries, the edge cells are first written back and the padding
        // is then rebuilt from getState before any word is read.
        s.append("    if (!localPeriodicBoundaries) {\n");
        s.append("        endBlockBorder();\n");
        s.append("        beginBlockBorder();\n");
        s.append("    }\n");
        s.append("    final int numberOfLongs = mystateNew.length;\n");
        s.append("    for (int x=0; x<numberOfLongs; x++){\n");
        s.append("    for (int y=dist; y<ly+dist; y++){\n");

        // Each non-global NeighborComponent yields nc.bits input variables in(bitTable+i), read
        // from plane bitInput+i at row y+nc.y and displaced by nc.x cells; nc.y must lie within
        // -dist..dist to stay inside the padded rows.
        Enumeration e = lv.getNeighborTable().elements();
        int bitcursor = 0;
        while (e.hasMoreElements()){
            NeighborComponent nc = (NeighborComponent)e.nextElement();
            // Global components produce no input variable; only a message is printed.
            if (nc.global){
                System.out.println(
                    "Global Variables not yet supported");
                for (int i=0; i<nc.bits; i++, bitcursor++);
                continue;
            }
            bitcursor = nc.bitInput;
            for (int i=0; i<nc.bits; i++, bitcursor++){
                s.append("        long in"+(nc.bitTable+i)+
                         " = ");
		// Positive nc.x: the neighbour at x+nc.x sits nc.x bits lower, so a left shift aligns it,
		// and the nc.x low bits come from the top of the next word; for nc.x=1 that is old[x]<<1
		// ORed with (old[x+1]>>>63)&0x1.
		if (nc.x > 0){
		    s.append("(mystateOld[x][y+"+nc.y+
                             "]["+(nc.bitInput+i)+"]<<"+
                             nc.x+");\n");
		    carryFromNext.append("    in"+(nc.bitTable+i)+
                          " |= ((mystateOld[x+1][y+"+nc.y+
                          "]["+(nc.bitInput+i)+"]>>>"+
                           (64-nc.x)+")& 0x"+
                          Long.toHexString(~(-1L<<nc.x))+
                           "L);\n");
		}else if (nc.x < 0){
		    // Negative nc.x: an unsigned right shift by -nc.x, masked with
		    // Long.MAX_VALUE>>>(-nc.x-1), with the vacated top bits taken from the low end of the
		    // previous word; e.g. nc.x=-1 shifts by 1 and ORs old[x-1]<<63. Both cases expect
		    // |nc.x| below 64.
		    s.append("((mystateOld[x][y+"+nc.y+
                             "]["+(nc.bitInput+i)+"]>>>"+
                             (-nc.x)+")& 0x"+
                             Long.toHexString(Long.MAX_VALUE>>>-nc.x-1)+
                             "L);\n");
		    carryFromPrevious.append("    in"+(nc.bitTable+i)+
                          " |= (mystateOld[x-1][y+"+nc.y+
                          "]["+(nc.bitInput+i)+"]<<"+
                           (64+nc.x)+");\n");
		}else{
		    s.append("mystateOld[x][y+"+nc.y+"]["+
                             (nc.bitInput+i)+ "];\n");
		}
            }
        }
        // Carry terms come after all inputs and are guarded by the word index, so the first word
        // gets no carry from before it and the last none from after it, and those bits stay 0.
        if (carryFromNext.length()>0){
            s.append("        if (x < numberOfLongs-1){\n");
            s.append(indent("        ", carryFromNext.toString()));
            s.append("        }\n");
        }
        if (carryFromPrevious.length()>0){
            s.append("        if (x > 0){\n");
            s.append(indent("        ", carryFromPrevious.toString()));
            s.append("        }\n");
        }

        // out0 onward are declared unassigned; the text from lv.toStringLogic must assign each of
        // them before it is stored, or the generated class does not compile.
        for (int i = 0; i < lv.getOutputBits() ; i++){
            s.append("        long out"+i+";\n");
        }

        // the logic operations are generated by lv.toStringLogic.
        s.append(indent("        ",lv.toStringLogic("long")));

        // Output i becomes plane i of mystateNew at the same word and row; y is already a padded
        // index here.
        for (int i = 0; i < lv.getOutputBits() ; i++){
            s.append("        mystateNew[x][y]["+i+"] = out"+i+";\n");
        }
        s.append("    }}\n");

        s.append("}\n");

        return indent("    ",s.toString());
    }

    /**
     * Same scheme as transition2D over a single row of words, so there is no row offset in any
     * index.
     */
    private String java_transition1D(){
        StringBuffer s = new StringBuffer();
        StringBuffer carryFromPrevious = new StringBuffer();
        StringBuffer carryFromNext = new StringBuffer();

        s.append("/** One transition step \n");
        s.append("*/\n");
        s.append("public void transition(){\n");
        s.append("    if (!localPeriodicBoundaries) {\n");
        s.append("        endBlockBorder();\n");
        s.append("        beginBlockBorder();\n");
        s.append("    }\n");
        s.append("    final int numberOfLongs = mystateNew.length;\n");
        s.append("    for (int x=0; x<numberOfLongs; x++){\n");

        Enumeration e = lv.getNeighborTable().elements();
        int bitcursor = 0;
        while (e.hasMoreElements()){
            NeighborComponent nc = (NeighborComponent)e.nextElement();
            if (nc.global){
                System.out.println(
                    "Global Variables not yet supported");
                for (int i=0; i<nc.bits; i++, bitcursor++);
                continue;
            }
            bitcursor = nc.bitInput;
            for (int i=0; i<nc.bits; i++, bitcursor++){
                s.append("        long in"+(nc.bitTable+i)+
                         " = ");
		if (nc.x > 0){
		    s.append("(mystateOld[x]["+
                             (nc.bitInput+i)+"]<<"+
                             nc.x+");\n");
		    carryFromNext.append("    in"+(nc.bitTable+i)+
                          " |= ((mystateOld[x+1]["+
                          (nc.bitInput+i)+"]>>>"+
                           (64-nc.x)+")& 0x"+
                          Long.toHexString(~(-1L<<nc.x))+
                           "L);\n");
		}else if (nc.x < 0){
		    s.append("((mystateOld[x]["+
                             (nc.bitInput+i)+"]>>>"+
                             (-nc.x)+")& 0x"+
                             Long.toHexString(Long.MAX_VALUE>>>-nc.x-1)+
                             "L);\n");
		    carryFromPrevious.append("    in"+(nc.bitTable+i)+
                          " |= (mystateOld[x-1]["+
                          (nc.bitInput+i)+"]<<"+
                           (64+nc.x)+");\n");
		}else{
		    s.append("mystateOld[x]["+
                             (nc.bitInput+i)+ "];\n");
		}
            }
        }
        if (carryFromNext.length()>0){
            s.append("        if (x < numberOfLongs-1){\n");
            s.append(indent("        ", carryFromNext.toString()));
            s.append("        }\n");
        }
        if (carryFromPrevious.length()>0){
            s.append("        if (x > 0){\n");
            s.append(indent("        ", carryFromPrevious.toString()));
            s.append("        }\n");
        }

        for (int i = 0; i < lv.getOutputBits() ; i++){
            s.append("        long out"+i+";\n");
        }

        // the logic operations are generated by lv.toStringLogic.
        s.append(indent("        ",lv.toStringLogic("long")));

        for (int i = 0; i < lv.getOutputBits() ; i++){
            s.append("        mystateNew[x]["+i+"] = out"+i+";\n");
        }
        s.append("    }\n");

        s.append("}\n");

        return indent("    ",s.toString());
    }

    /**
     * Emits copyLocalPeriodic(), which wraps the lattice onto its padding: padding rows receive
     * the opposite interior rows, then for each x below dist the bit of column x goes to padding
     * column lx+x and column lx-1-x goes to padding column -1-x.
     */
    private String java_copyLocalPeriodic2D(){
        StringBuffer s = new StringBuffer();
        StringBuffer ns1 = new StringBuffer();
        StringBuffer ns2 = new StringBuffer();

        s.append("/** Do a local copy for periodic boundary conditions \n");
        s.append("*/\n");
        s.append("public void copyLocalPeriodic(){\n");
        // With dist 0 there is no padding to fill.
        s.append("    if (dist == 0) return;\n");
        s.append("    final int numberOfLongs = mystateNew.length;\n");

        s.append("    // first copy in y-direction.\n");
        // e.g. dist=1, ly=10: Old row 0 takes New row 10 (lattice row 9) and Old row 11 takes New
        // row 1 (lattice row 0); only Old is written.
        s.append("    for (int i=0; i<numberOfLongs; i++){\n");
        s.append("    for (int y=0; y<dist; y++){\n");
        s.append("    for (int k=0; k<numberOfBits; k++){\n");
        s.append("         mystateOld[i][y][k] = mystateNew[i][ly+y][k];\n");
        s.append("         mystateOld[i][ly+dist+y][k] = mystateNew[i][dist+y][k];\n");
        s.append("    }}}\n");

        s.append("    // then copy in x-direction, treating each x=0..dist-1 separately.\n");
        s.append("    for (int x=0; x<dist; x++){\n");

        // maskLeftSource selects column x in word 0 (bit 63-dist-x) and maskLeftDest clears bit
        // 64-dist+x, which is padding column -1-x; this expects dist+x below 64 so the left edge
        // lies in word 0.
        s.append("        long maskLeftSource = (0x1L<<(63-dist-x));\n");
        s.append("        long maskLeftDest = ~(maskLeftSource<<(2*x+1));\n");
        // shift1 and destpos1 locate column lx-1-x; shift2 and destpos2 locate padding column
        // lx+x.
        s.append("        int shift1 = 63 - ((lx-1-x+dist) % 64);\n");
        s.append("        int destpos1 = ((lx-1-x+dist)/64);\n");
        s.append("        int shift2 = 63 - ((lx+x+dist) % 64);\n");
        s.append("        int destpos2 = ((lx+x+dist)/64);\n");
        s.append("        long maskRightSource = (0x1L<<shift1);\n");
        s.append("        long maskRightDest = ~(0x1L<<shift2);\n");

        // Each move is a signed bit distance split into a right and a left shift, with one of the
        // pair always zero; e.g. dist=1, lx=100, x=0: shift1=27 and shift2=26 in word 1,
        // shiftlrl=62-26=36 moves bit 62 right to 26, and shiftrll=63-27=36 moves bit 27 left to
        // 63.
        s.append("        int shiftlrl = (63-dist-x) - shift2;\n");
        s.append("        int shiftrll = (64-dist+x) - shift1;\n");
        s.append("        int shiftlrr = 0;\n");
        s.append("        int shiftrlr = 0;\n");
        s.append("        if (shiftlrl < 0){\n");
        s.append("            shiftlrr = -shiftlrl;\n");
        s.append("            shiftlrl = 0;\n");
        s.append("        }\n");
        s.append("        if (shiftrll < 0){\n");
        s.append("            shiftrlr = -shiftrll;\n");
        s.append("            shiftrll = 0;\n");
        s.append("        }\n");
        s.append("\t\n");
        // Runs over interior rows only and writes both arrays; the left word is updated first,
        // which leaves the right copy intact because its source bit differs from the bit being
        // replaced.
        s.append("        for (int y=dist; y<ly+dist; y++){\n");
        s.append("        for (int k=0; k<numberOfBits; k++){\n");
        s.append("             mystateNew[0][y][k] = mystateOld[0][y][k] = \n");
        s.append("              (mystateNew[0][y][k] & maskLeftDest)\n");
        s.append("              | (((mystateNew[destpos1][y][k] & maskRightSource)<<shiftrll)>>>shiftrlr) ;\n");
        s.append("             mystateNew[destpos2][y][k] = mystateOld[destpos2][y][k] = \n");
        s.append("               (mystateNew[destpos2][y][k] & maskRightDest)\n");
        s.append("             | (((mystateNew[0][y][k] & maskLeftSource)>>> shiftlrl)<<shiftlrr);\n");
        s.append("        }}\n");
        s.append("    }\n");
        s.append("}\n");

        return indent("    ",s.toString());
    }


    /**
     * Same column wrap as the two-dimensional version, applied to the single row of words.
     */
    private String java_copyLocalPeriodic1D(){
        StringBuffer s = new StringBuffer();
        StringBuffer ns1 = new StringBuffer();
        StringBuffer ns2 = new StringBuffer();

        s.append("/** Do a local copy for periodic boundary conditions \n");
        s.append("*/\n");
        s.append("public void copyLocalPeriodic(){\n");
        s.append("    if (dist == 0) return;\n");
        s.append("    final int numberOfLongs = mystateNew.length;\n");

        s.append("    // copy in x-direction, treating each x=0..dist-1 separately.\n");
        s.append("    for (int x=0; x<dist; x++){\n");

        s.append("        long maskLeftSource = (0x1L<<(63-dist-x));\n");
        s.append("        long maskLeftDest = ~(maskLeftSource<<(2*x+1));\n");
        s.append("        int shift1 = 63 - ((lx-1-x+dist) % 64);\n");
        s.append("        int destpos1 = ((lx-1-x+dist)/64);\n");
        s.append("        int shift2 = 63 - ((lx+x+dist) % 64);\n");
        s.append("        int destpos2 = ((lx+x+dist)/64);\n");
        s.append("        long maskRightSource = (0x1L<<shift1);\n");
        s.append("        long maskRightDest = ~(0x1L<<shift2);\n");

        s.append("        int shiftlrl = (63-dist-x) - shift2;\n");
        s.append("        int shiftrll = (64-dist+x) - shift1;\n");
        s.append("        int shiftlrr = 0;\n");
        s.append("        int shiftrlr = 0;\n");
        s.append("        if (shiftlrl < 0){\n");
        s.append("            shiftlrr = -shiftlrl;\n");
        s.append("            shiftlrl = 0;\n");
        s.append("        }\n");
        s.append("        if (shiftrll < 0){\n");
        s.append("            shiftrlr = -shiftrll;\n");
        s.append("            shiftrll = 0;\n");
        s.append("        }\n");
        s.append("\t\n");
        s.append("        for (int k=0; k<numberOfBits; k++){\n");
        s.append("             mystateNew[0][k] = mystateOld[0][k] = \n");
        s.append("              (mystateNew[0][k] & maskLeftDest)\n");
        s.append("              | (((mystateNew[destpos1][k] & maskRightSource)<<shiftrll)>>>shiftrlr) ;\n");
        s.append("             mystateNew[destpos2][k] = mystateOld[destpos2][k] = \n");
        s.append("               (mystateNew[destpos2][k] & maskRightDest)\n");
        s.append("             | (((mystateNew[0][k] & maskLeftSource)>>> shiftlrl)<<shiftlrr);\n");
        s.append("        }\n");
        s.append("    }\n");
        s.append("}\n");

        return indent("    ",s.toString());
    }


}
