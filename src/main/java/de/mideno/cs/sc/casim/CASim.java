/*
 * Runs a cellular automaton from the command line without a window. main calls parseArgs to fill
 * the shared static fields (lattice definition, state class, generation counts, output writer and
 * measure flag). init then builds and initializes a CALocal, execute advances it while taking
 * timings, and output writes the final lattice and, when measuring, a one-line performance row to
 * stderr. The methods pass data only through these static fields, so they must run in that order,
 * and the class supports one run per process.
 */
package de.mideno.cs.sc.casim;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**************************************************
 * CASim is the command line main program without a frame
 */
public class CASim {

  /**
   ** lattice definition built from the arguments
   */
  private static LatticeDefinition ld=null;

  /**
   ** the CA to be simulated
   */
  private static CALocal ca=null;  

  /**
   ** number of generations to be executed 
   */
  private static int g=0;

  /**
   ** number of generations executed in one block
   */
  private static int gblock=0;

  /**
   ** state class to be used
   */
  private static Class state=null;

  /**
   ** output of the CA
   */
  private static PrintWriter output=Console.out;

  /**
   ** print measurements to stderr
   */
  private static boolean measure=false;
  /**
   * Timing state shared by init, execute and output. used_memory is the heap in use before the CA
   * is built, start_time and end_time bracket the timed run, and timed_steps is the number of
   * generations in that run, which the cells-per-second rate is based on.
   */
  private static long used_memory,start_time,end_time,timed_steps;
  /**
   * Padding source for extend; it must be at least as long as any width passed to extend, which is
   * at most 13 here.
   */
  static String spaces="                                                 ";
  /**
   * Boundary handler classes, null until boundaryClass first loads each one, then reused for later
   * boundary options.
   */
  static Class periodicBoundaryHandlerClass, 
               constantBoundaryHandlerClass, 
               reflectivBoundaryHandlerClass;

  /**
   * Nothing runs unless there is at least one argument and parseArgs accepts all of them. A
   * successful run ends the process with exit status 0. A CAException from any stage prints its
   * message and stack trace, and then main simply returns.
   */
  public static void main(String[] args) {
    if(args.length>0 && parseArgs(args)) {
      try {
        init();
        execute();
        output();
        System.exit(0);
      } catch(CAException exc) {
        Console.err.println(exc.toString());
        exc.printStackTrace(Console.err);
      }
    } else {
      Console.err.println("Error in arguments. Use -h to get help.");
    }
  }

  /***********************************************************
   * return a Class for a name. Access the class only once.
   */
  private static Class boundaryClass(String name) {
    // The periodic handler is loaded first as the default, so a null name, or one matching none of
    // the three substrings, yields PeriodicBoundaryHandler.
    Class clazz=periodicBoundaryHandlerClass=periodicBoundaryHandlerClass!=null?
                  periodicBoundaryHandlerClass:
                  classForName("de.mideno.cs.sc.casim.PeriodicBoundaryHandler");
    if(name!=null) {
      // The substrings leave out the first letter, so both Periodic and periodic match, as does a
      // full class name containing them; the rest of the match is case-sensitive. When several
      // substrings occur in the name, the later test wins: reflective over constant over periodic.
      if(name.indexOf("eriodic")>=0) {
        clazz=periodicBoundaryHandlerClass=periodicBoundaryHandlerClass!=null?
                    periodicBoundaryHandlerClass:
                    classForName("de.mideno.cs.sc.casim.PeriodicBoundaryHandler");
      }
      if(name.indexOf("onstant")>=0) {
        clazz=constantBoundaryHandlerClass=constantBoundaryHandlerClass!=null?
                    constantBoundaryHandlerClass:
                    classForName("de.mideno.cs.sc.casim.ConstantBoundaryHandler");
      }
      if(name.indexOf("eflectiv")>=0) {
        clazz=reflectivBoundaryHandlerClass=reflectivBoundaryHandlerClass!=null?
                    reflectivBoundaryHandlerClass:
                    classForName("de.mideno.cs.sc.casim.ReflectivBoundaryHandler");
      }
    }
    return clazz;
  }

  //  ***************************************************
  // parse command line arguments 
  // @param args arguments on command line
  // @return boolean value  if OK
  private static boolean parseArgs(String[] args) {
    // A fresh LatticeDefinition is made on every call, so any setting that no option supplies
    // keeps the LatticeDefinition default.
    ld=new LatticeDefinition();
    boolean res=false;
    int len  = args.length;
    // res starts true only for a non-empty array and is returned unchanged when the loop ends;
    // every rejection returns false directly.
    res= len>0;

    // Options match case-insensitively and may come in any order, and a repeated option overrides
    // the earlier one. Each value-taking option needs a following argument. If such an option is
    // last, its i+1<len test fails and it falls through to the unknown-argument branch, so "-x 10
    // -g" is rejected as Unknown argument -g.
    for(int i=0; i<len && res==true; i++) {
      if(args[i].equalsIgnoreCase("-s") && i+1<len) {
        String stateStr=args[++i];
        try {
          // The state class is only looked up here; init passes it to CALocal.
          state=Class.forName(stateStr);
        } catch(ClassNotFoundException exc) {
          System.err.println("cannot find class for state "+stateStr);
          return false;
        }
      } else if(args[i].equalsIgnoreCase("-lc") && i+1<len) {
        // lattice class 
        String latCStr=args[++i];
        Class latC=null;
        try {
          latC=Class.forName(latCStr);
          ld.setLatticeClass(latC);
        } catch(ClassNotFoundException exc) {
          System.err.println("cannot find class for lattice "+latCStr);
          return false;
        }
      } else if(args[i].equalsIgnoreCase("-l") && i+1<len) {
        // lattice type (kind: 1 triangular, 2 square, 3 hexagonal)
        String latType=args[++i];
        // 1D is a one-dimensional lattice of the SQUARE kind; 2D and 2DS both give a square
        // two-dimensional lattice.
        if(latType.equalsIgnoreCase("1D")) 
          ld.setKind(1,CellularAutomaton.SQUARE);
        else if(latType.equalsIgnoreCase("2DT")) 
          ld.setKind(2,CellularAutomaton.TRIANGLE);
        else if(latType.equalsIgnoreCase("2DS")) 
          ld.setKind(2,CellularAutomaton.SQUARE);
        else if(latType.equalsIgnoreCase("2D")) 
          ld.setKind(2,CellularAutomaton.SQUARE);
        else if(latType.equalsIgnoreCase("2DH")) 
          ld.setKind(2,CellularAutomaton.HEXAGONAL);
        else if(latType.equalsIgnoreCase("3D")) 
          ld.setKind(3,CellularAutomaton.SQUARE);
        else {
          System.err.println("illegale lattice "+latType);
          return false;
        }
      } else if(args[i].equalsIgnoreCase("-x") && i+1<len) {
        try {
          // The ++i inside the parse consumes the value, so the loop's i++ moves on to the next
          // option. A non-numeric value such as ten rejects the whole command line.
          ld.setX( Integer.parseInt(args[++i]));
        } catch(NumberFormatException e) {
          System.err.println("width of lattice wrong");
          return false;
        }
      } else if(args[i].equalsIgnoreCase("-y") && i+1<len) {
        try {
          ld.setY(Integer.parseInt(args[++i]));
        } catch(NumberFormatException e) {
          System.err.println("height of lattice wrong");
          return false;
        }
      } else if(args[i].equalsIgnoreCase("-z") && i+1<len) {
        try {
          ld.setZ(Integer.parseInt(args[++i]));
        } catch(NumberFormatException e) {
          System.err.println("depth of lattice wrong");
          return false;
        }
      } else if(args[i].equalsIgnoreCase("-n") && i+1<len) {
        // neighborhood (2 Moore, 1 Neumann)
        String neigh=args[++i];
        if(neigh.equalsIgnoreCase("Moore")) 
          ld.setNeighborhood(LatticeDefinition.MOORE);
        else if(neigh.equalsIgnoreCase("Neumann"))
          ld.setNeighborhood(LatticeDefinition.VON_NEUMANN);
        else {
          System.err.println("neighborhood name wrong "+neigh);
          return false;
        }
      // neighborhood radius 
      } else if(args[i].equalsIgnoreCase("-r") && i+1<len) {
        try {
          ld.setNeighborhoodRadius(Integer.parseInt(args[++i]));
        } catch(NumberFormatException e) {
          System.err.println("neighborhood radius count wrong");
          return false;
        }
      // lattice boundary handler (index 2*dimension, +1 for positive direction)
      } else if(args[i].equalsIgnoreCase("-b1p") && i+1<len) {
        // Dimension d maps to index 2(d-1) for the negative side and 2(d-1)+1 for the positive
        // side, so -b1n is 0 and -b3p is 5. The value is never rejected, because boundaryClass
        // falls back to the periodic handler.
        Class c=boundaryClass(args[++i]);
        ld.setBoundary(1,c);
      } else if(args[i].equalsIgnoreCase("-b1n") && i+1<len) {
        Class c=boundaryClass(args[++i]);
        ld.setBoundary(0,c);
      } else if(args[i].equalsIgnoreCase("-b2p") && i+1<len) {
        Class c=boundaryClass(args[++i]);
        ld.setBoundary(3,c);
      } else if(args[i].equalsIgnoreCase("-b2n") && i+1<len) {
        Class c=boundaryClass(args[++i]);
        ld.setBoundary(2,c);
      } else if(args[i].equalsIgnoreCase("-b3p") && i+1<len) {
        Class c=boundaryClass(args[++i]);
        ld.setBoundary(5,c);
      } else if(args[i].equalsIgnoreCase("-b3n") && i+1<len) {
        Class c=boundaryClass(args[++i]);
        ld.setBoundary(4,c);
      // generation count 
      } else if(args[i].equalsIgnoreCase("-g") && i+1<len) {
        try {
          // A negative g is accepted; execute then treats -g as a run time in seconds.
          g=Integer.parseInt(args[++i]);
        } catch(NumberFormatException e) {
          System.err.println("generation count wrong");
          return false;
        }
      // generation count for block analysis
      } else if(args[i].equalsIgnoreCase("-gb") && i+1<len) {
        try {
          // gblock is used only when g is not negative, and a value of zero or less selects the
          // single timed run in execute.
          gblock=Integer.parseInt(args[++i]);
        } catch(NumberFormatException e) {
          System.err.println("generation count wrong");
          return false;
        }
      // initialisation option
      } else if(args[i].equalsIgnoreCase("-i") && i+1<len) {
        try {
          ld.setInitOption(Integer.parseInt(args[++i]));
        } catch(NumberFormatException e) {
          System.err.println("init option wrong");
          return false;
        }
      } else if((args[i].equalsIgnoreCase("-lo") ||
                args[i].equalsIgnoreCase("-co") ) && i+1<len) {
        try {
          ld.setLatticeOption(Integer.parseInt(args[++i]));
        } catch(NumberFormatException e) {
          System.err.println("lattice class option wrong");
          return false;
        }
      } else if(args[i].equalsIgnoreCase("-o") && i+1<len) {
        String outputFile=args[++i];
        FileOutputStream fos=null;
        try {
          // The file is opened while parsing, so a bad path fails before any CA is built.
          fos=new FileOutputStream(outputFile);
        } catch(IOException exc) {
          System.err.println("cannot open file output"+outputFile);
          return false;
        }
        output=new PrintWriter(fos);
      } else if(args[i].equalsIgnoreCase("-c") && i+1<len) {
        // neighborhood cache (2 on, 0 off, 1 inner)
        String cache=args[++i];
        // Any value other than on, off or inner leaves the cache setting as it was, and parsing
        // continues.
        if(cache.equalsIgnoreCase("on")) 
          ld.setCacheNeighborhood(LatticeDefinition.CACHE_ON);
        else if(cache.equalsIgnoreCase("off"))
          ld.setCacheNeighborhood(LatticeDefinition.CACHE_OFF);
        else if(cache.equalsIgnoreCase("inner"))
          ld.setCacheNeighborhood(LatticeDefinition.CACHE_INNER);
      } else if(args[i].equalsIgnoreCase("-m") && i+1<len) {
        String m=args[++i];
        // Any value other than on, including a misspelling, turns measuring off.
        if(m.equalsIgnoreCase("on")) {
          measure=true;
        } else measure=false;
      } else if(args[i].equalsIgnoreCase("-h")) {
        printUsage(Console.out);
        // Help ends the JVM after printing, so the return below is never reached and no simulation
        // runs.
        System.exit(0);
        return false;
      } else {
        System.err.println("Unknown argument "+args[i]);
        return false;
      }
    }
    return res;
  }

  //  **************************************
  // print Usage 
  private static void printUsage(PrintWriter out) { 
    // Writes the option reference to the given writer; it is called only for -h.
    out.println("usage of CASim is");
    out.println("CASim options [-o file]");
    out.println("  options");
    out.println("    -s (s)tate class");
    out.println("       no default");
    out.println("    -l (1D|2DT|2DS|2DH|3D) the kind of (l)attice");
    out.println("       2DS is the default");
    out.println("    -lc the class to udse for the lattice");
    out.println("    default depends on geometry");
    out.println("    -x Width of lattice");
    out.println("       no default");
    out.println("    -y Height of lattice");
    out.println("       no default");
    out.println("    -z Depth of lattice");
    out.println("       no default");
    out.println("    -n (Moore|Neumann) the (n)eighborhood");
    out.println("        Neumann is the default");
    out.println("    -r (r)adius of neighborhood ");
    out.println("       1 is the default");
    out.println("    -b1p the (B)oundaryHandler in (1). dimension and (p)ositive direction");
    out.println("         PeriodicBoundaryHandler is default");
    out.println("    -b1n the (B)oundaryHandler in (1). dimension and (n)egative direction");
    out.println("         PeriodicBoundaryHandler is default");
    out.println("    -b2p the (B)oundaryHandler in (2). dimension and (p)ositive direction");
    out.println("         PeriodicBoundaryHandler is default");
    out.println("    -b2n the (B)oundaryHandler in (2). dimension and (n)egative direction");
    out.println("         PeriodicBoundaryHandler is default");
    out.println("    -b3p the (B)oundaryHandler in (3). dimension and (p)ositive direction");
    out.println("         PeriodicBoundaryHandler is default");
    out.println("    -b3n the (B)oundaryHandler in (3). dimension and (n)egative direction");
    out.println("         PeriodicBoundaryHandler is default");
    out.println("    -g the number of (g)enerations to be executed");
    out.println("       no default");
    out.println("    -gb the number of (g)enerations to be executed between ");
    out.println("        analysis steps. Default is all (same as -g value)");
    out.println("    -c (on|off|inner) neighborhood cache");
    out.println("       default is on");
    out.println("    -m (on|off) measure to stderr");
    out.println("       default is off");
    out.println("    -o file (o)utput is written into file");
    out.println("    -lc lattice class object to use. Examples:");
    out.println("        de.mideno.cs.sc.casim.Lattice2DThreaded");
    out.println("        de.mideno.cs.sc.casim.Lattice2DNative");
    out.println("        de.mideno.cs.sc.casim.Lattice2DAsync");
    out.println("    -co class option for lattice class. (Threaded: # of threads,");
    out.println("        Async: Async model)");
    out.println("    -h prints this (h)elp");
    out.println("Example: ");
    out.println("java de.mideno.cs.sc.casim.CASim -s GH -l 2DS -x 10 -y 10 -g 20");
    out.println("  executes 20 time steps of a two dimensional square CA");
    out.println("  with a 10x10 lattice and the state class GH to stdout");
    out.println("if no file is specified everything goes to stdout");
    out.println("JCASim by Alex Example and Sam Sample at TU Braunschweig, Germany");
    out.println("http://www.jcasim.example/");
  }

  // ********************************
  // init the CA 
  private static void init() throws CAException {
    // The heap in use before the CA exists is the baseline that output subtracts to estimate the
    // run's memory.
    used_memory = Runtime.getRuntime().totalMemory()-
           Runtime.getRuntime().freeMemory();
    ca = new CALocal(ld,state);
    ca.initialize();
    // Taken after initialize so setup time is excluded; execute sets start_time again before the
    // run it times.
    start_time=System.currentTimeMillis();
  }

  // ********************************
  // execute the CA (g generations)
  // if g<0 then run for about -g s.  
  private static void execute() {
    // For negative g, -g is a target run time in seconds. One untimed step warms up, then single
    // steps run until at least min(1000, -2g/5) ms, and at least 1 ms, pass. Example: g=-10 gives
    // a 4 ms calibration.
    int myg=g;
    if(g<0) {
      ca.doNSteps(1);
      long time=System.currentTimeMillis();
      int steps=0;
      long dt=0;
      // The bound is in milliseconds and uses integer division. For example, g=-1 gives
      // min(1000,0)=0, which is raised to 1 ms, and g=-5000 is capped at 1000 ms.
      for(; dt<Math.max(1,Math.min(1000,-2*g/5)); ) {
        steps++;
        ca.doNSteps(1);
        dt=System.currentTimeMillis()-time;
      }
      // Each pass uses the last measured rate to predict a step count that would fill the whole -g
      // seconds, runs that many steps timed, and repeats only if the run took under half the
      // target. Example: g=-10 with a calibration of 8 steps in 5 ms gives myg = 10*8*1000/5 =
      // 16000; if those steps take 9000 ms the loop ends, since 9000 is not below 5000.
      while(dt< (-1000*g)/2) {
        myg=(int)(-g*steps * 1000.0/dt);
        start_time=System.currentTimeMillis();
        ca.doNSteps(myg);
        end_time=System.currentTimeMillis();
        dt=end_time-start_time;
        // The steps just timed become the rate sample for the next prediction.
        steps=myg;
      }
      // g now holds the step count of the last timed run, which output() prints.
      g=myg;
    } else if(gblock>0) {
      start_time=System.currentTimeMillis();
      // Runs g steps in chunks of at most gblock, with no warm-up step, and the timing covers all
      // chunks. For example, g=10 and gblock=4 give calls of 4, 4 and 2 steps.
      for(int i=0; i<g; ) {
        int h=Math.min(gblock,g-i);
        ca.doNSteps(h);
        i+=h;
      }
      end_time=System.currentTimeMillis();
    } else {
      // For g of 0 or 1 no untimed step runs, and myg stays equal to g.
      if(g>1) {
        // initialize but do not measure!!
        ca.doNSteps(1);
        myg=g-1;
      }
      start_time=System.currentTimeMillis();
      ca.doNSteps(myg);
      end_time=System.currentTimeMillis();
    }
    // myg is the number of steps between start_time and end_time in every branch.
    timed_steps=myg;
  }

  //  ****************************************
  // output the a CA-generation  
  private static void output() {
    // The final lattice is always written; the measurement row goes to stderr only with -m on.
    ca.out(output);
    if(measure) {
      // Memory is the growth in used heap since init began, so garbage created during the run may
      // count as well as the lattice.
      long mem=(Runtime.getRuntime().totalMemory()-
                Runtime.getRuntime().freeMemory()) - used_memory;
      System.err.println("     Class        lx   ly   lz  steps   cells    mem    b/c    time  cu/sec LatticeClass");
      // Each extent is raised to at least 1, so a dimension reported as 0 does not zero the count;
      // a 100x100 lattice with z 0 gives 10000 cells.
      long cells=Math.max(1,ca.getX())*Math.max(1,ca.getY())*Math.max(1,ca.getZ());
      // extend right-aligns each column to a fixed width; longer values print whole and shift the
      // following columns.
      System.err.print("# "+extend(""+ca.getStateClass().getName(),13));
      System.err.print(" "+extend(""+ca.getX(),4));
      System.err.print(" "+extend(""+ca.getY(),4));
      System.err.print(" "+extend(""+ca.getZ(),4));
      System.err.print(" "+extend(""+g,6));
      System.err.print(" "+extend(""+Long.toString(cells),7));
      System.err.print(" "+extend(""+Long.toString(mem),8));
      // Integer division: 1000000 bytes over 10000 cells prints 100, and anything under one byte
      // per cell prints 0.
      long bytesPerCell=mem/cells;
      System.err.print(" "+extend(""+Long.toString(bytesPerCell),4));
      long time=(end_time-start_time);
      System.err.print(" "+extend(""+Long.toString(time),7));
      // Scales by the timed steps, g-1 in the plain branch when g>1. Example: 10000 cells, g=101,
      // 500 ms gives 10000*1000*100/500 = 2000000.
      long cellsUpdatedPerSecond=(cells*1000*timed_steps)/Math.max(1,time);
      System.err.print(" "+extend(""+Long.toString(cellsUpdatedPerSecond),7));
      // The last column names the lattice class given with -lc, or shows * when none was set.
      if(ca.getLatticeDefinition().getLatticeClass()!=null) { 
        System.err.print(" "+extend(""+ca.getLatticeDefinition().
                                     getLatticeClass().getName(),13));
      } else {
        System.err.print(" * ");
      }
      System.err.println("");
    }
  }

  /**
   * Pads st on the left to width n, so extend("42",4) gives two spaces followed by 42. n must not
   * exceed the length of spaces, or substring throws.
   */
  private static String extend(String st,int n) {
    return st.length()<n?spaces.substring(0,n-st.length())+st:st;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
   * boundaryClass needs no try block. A missing handler class escapes the CAException catch in
   * main and ends the program.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
