package de.mideno.cs.sc.cavis;

import de.mideno.cs.sc.casim.CellularAutomaton;
import de.mideno.cs.sc.casim.Console;
import de.mideno.cs.sc.casim.LatticeDefinition;
import de.mideno.cs.sc.casim.StateSetDefinition;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * Writes an applet page that describes a cellular automaton, and reads the param tags back from
 * such a page.
 */
public class HTMLReadWrite {

    public static void generateHTMLFile(CellularAutomaton ca, PrintWriter out) {
        // The applet size defaults to 560 by 400.
        generateHTMLFile(ca, out, 560, 400);
    }

    public static void generateHTMLFile(CellularAutomaton ca, PrintWriter out, 
        CACanvas caCanvas) {
        // Canvas display options become param tags. They are printed inside the applet element
        // after the automaton's own tags.
        String param = "";
        
        // insert the world's paramters
        if (caCanvas.getDrawGrid())
            param += "<param name=\"drawgrid\" value=\"true\">\n";
        else
            param += "<param name=\"drawgrid\" value=\"false\">\n";

        if (caCanvas.getDrawText())
            param += "<param name=\"drawtext\" value=\"true\">\n";
        else
            param += "<param name=\"drawtext\" value=\"false\">\n";

        if (caCanvas.getClipCorner())
            param += "<param name=\"clipcorner\" value=\"true\">\n";
        else
            param += "<param name=\"clipcorner\" value=\"false\">\n";

        if (caCanvas.getHistory1D())
            param += "<param name=\"history1d\" value=\"true\">\n";
        else
            param += "<param name=\"history1d\" value=\"false\">\n";

        if (caCanvas.getCircle1D())
            param += "<param name=\"circle1d\" value=\"true\">\n";
        else
            param += "<param name=\"circle1d\" value=\"false\">\n";
            
        param += "<param name=\"showborder\" value=\""
            + caCanvas.getShowBorder() + "\">\n";
            
        // only if the parent of an canvas instance is a simulator frame
        try {
            // Steps and delay come only from a CASimFrame parent. Any other parent throws
            // ClassCastException, and the tag is left out.
            int steps = ((CASimFrame)caCanvas.getParent()).getNrOfSteps();
            param += "<param name=\"steps\" value=\"" + steps + "\">\n";
        }
        catch (ClassCastException ce) {}
                
        try {        
            int delay = ((CASimFrame)caCanvas.getParent()).getDelay();
            param += "<param name=\"delay\" value=\"" + delay + "\">\n";
        }
        catch (ClassCastException ce) {}
        
        // The applet gets the canvas's current size.
        generateHTMLFile(ca, out, caCanvas.getSize().width, caCanvas.getSize().height, 
            param);
    }
    
    public static void generateHTMLFile(CellularAutomaton ca, PrintWriter out, 
        int width, int height) {
        generateHTMLFile(ca, out, width, height, "");
    }

    public static void generateHTMLFile(CellularAutomaton ca, PrintWriter out, 
        int width, int height, String param) {
        out.println("<html>");
        out.println("<head>");
        out.println("<meta name=\"GENERATOR\" content=\"CASIM by " +
            "Jan Muster and Eva Beispiel\">");
            
        out.println("<title>");
        // The title is the state set's name if there is one, else the state class's toString.
        StateSetDefinition ssd =  ca.getStateSetDefinition();
        if (ssd != null) 
            out.println(ssd.getName());
        else 
            out.println(ca.getStateClass().toString());
        out.println("</title>");

        out.println("</head>");
        out.println( "<body>");

        out.print("<applet code=\"de.mideno.cs.sc.cavis.CASimApplet.class\" ");
        out.print("archive=\"casimapplet.jar\" ");
        out.print("height=" + "\"" + height  
            + "\" width=\"" + width + "\">");
        
        out.println();

        if (ssd != null) {
            // a state set definition
            out.println("<param name=\"stateset\" value=\"" + ssd.getFileName() + "\">");
        }
        else {
            // not a predefined alphabet, so try state class
            // remove string "class "
            String classname = ca.getStateClass().toString().substring(6);
            out.println("<param name=\"class\" value=\"" + classname + "\">");
        }

        // Boundary handlers are indexed by axis, from 1 up to the dimension: false gives the l, t
        // and f sides, true gives r, b and a. A dimension other than 1 to 3 writes no lattice,
        // size or boundary tags.
        if (ca.getDimension()==1) {
            out.println("<param name=\"lattice\" value=\"1D\">");
            out.println("<param name=\"x\" value=\"" + Integer.toString(ca.getX()) + "\">");
            out.println("<param name=\"boundaryl\" value=\"" +
                ca.getBoundaryHandler(1, false).getClass().getName() + "\">");
            out.println("<param name=\"boundaryr\" value=\"" +
                ca.getBoundaryHandler(1, true).getClass().getName() + "\">");
        }
        else if (ca.getDimension()==2) {
            // geometry: 1 = triangle, 2 = square, 3 = hexagonal
            if (ca.getGeometry() == CellularAutomaton.TRIANGLE)
                out.println("<param name=\"lattice\" value=\"2DTriangle\">");
            else if (ca.getGeometry() == CellularAutomaton.SQUARE)
                out.println("<param name=\"lattice\" value=\"2DSquare\">");
            else if (ca.getGeometry() == CellularAutomaton.HEXAGONAL)
                out.println("<param name=\"lattice\" value=\"2DHexagonal\">");

            out.println("<param name=\"x\" value=\"" + Integer.toString(ca.getX()) + "\">");
            out.println("<param name=\"y\" value=\"" + Integer.toString(ca.getY()) + "\">");
            out.println("<param name=\"boundaryl\" value=\"" +
                ca.getBoundaryHandler(1, false).getClass().getName() + "\">");
            out.println("<param name=\"boundaryr\" value=\"" +
                ca.getBoundaryHandler(1, true).getClass().getName() + "\">");
            out.println("<param name=\"boundaryt\" value=\"" +
                ca.getBoundaryHandler(2, false).getClass().getName() + "\">");
            out.println("<param name=\"boundaryb\" value=\"" +
                ca.getBoundaryHandler(2, true).getClass().getName() + "\">");
        }
        else if (ca.getDimension()==3) {
            out.println("<param name=\"lattice\" value=\"3D\">");
            out.println("<param name=\"x\" value=\"" + Integer.toString(ca.getX()) + "\">");
            out.println("<param name=\"y\" value=\"" + Integer.toString(ca.getY()) + "\">");
            out.println("<param name=\"z\" value=\"" + Integer.toString(ca.getZ()) + "\">");
            out.println("<param name=\"boundaryl\" value=\"" +
                ca.getBoundaryHandler(1, false).getClass().getName() + "\">");
            out.println("<param name=\"boundaryr\" value=\"" +
                ca.getBoundaryHandler(1, true).getClass().getName() + "\">");
            out.println("<param name=\"boundaryt\" value=\"" +
                ca.getBoundaryHandler(2, false).getClass().getName() + "\">");
            out.println("<param name=\"boundaryb\" value=\"" +
                ca.getBoundaryHandler(2, true).getClass().getName() + "\">");
            out.println("<param name=\"boundaryf\" value=\"" +
                ca.getBoundaryHandler(3, false).getClass().getName() + "\">");
            out.println("<param name=\"boundarya\" value=\"" +
                ca.getBoundaryHandler(3, true).getClass().getName() + "\">");
        }

        // Neighborhood and radius are written only for non-block automata. If the neighborhood is
        // neither Moore nor von Neumann, only the radius is written.
        if (!ca.isBlockCA()) {
            LatticeDefinition ld = ca.getLatticeDefinition();
            
            if (ld.isNeighborhoodMoore())
                out.println("<param name=\"neighborhood\" value=\"Moore\">");
            else if (ld.isNeighborhoodVonNeumann())
                out.println("<param name=\"neighborhood\" value=\"vonNeumann\">");

            out.println("<param name=\"radius\" value=\"" + Integer.toString(ld.getNeighborhoodRadius()) + "\">");
        
        }

        out.println("<param name=\"initoption\" value=\"" + 
          Integer.toString(ca.getLatticeDefinition().getInitOption()) + "\">");
          
          
        Class latticeClass = ca.getLatticeDefinition().getLatticeClass();
        if (latticeClass != null)
            out.println("<param name=\"latticeclass\" value=\"" + 
            latticeClass.getName() + "\">");
        
        int latticeOption = ca.getLatticeDefinition().getLatticeOption();
        // A lattice option of 0 is not written, and neither is a null lattice class.
        if (latticeOption != 0)
            out.println("<param name=\"latticeoption\" value=\"" + 
            Integer.toString(latticeOption) + "\">");

        // param is printed as it is, so it must already hold complete tag lines.
        out.print(param);

        out.println("</applet>");
        out.println("</body>");
        out.println("</html>");
    }

    /**
      * Returns the substring of a string enclosed by to quotes(").
      * @param source The string to search in.
      * @param start offset to start the search from.
      * @return The enclosed string or null if two quotes werent found.
      */
    private static String findquoted(String source, int start) {
        // The search for the second quote starts just after the first, so the text between them is
        // returned. For example, x"ab" with start 0 gives "ab".
        int indx1, indx2;
        indx1 = source.indexOf('"', start);		// find first quote
        indx2 = source.indexOf('"', indx1+1);	// find second quote

      if ((indx1 >= 0) && (indx2 > indx1))
        return source.substring(indx1+1, indx2);
      else
        return null;
    }
    
    /**
     * Reads all lines of the input stream and returns them as one string,
     * each line terminated by a newline.
     * @param in: the input stream to be converted to a string
     * @return the content of the stream (maybe empty)
     */ 
    public static String streamToString(InputStream in) throws IOException {
        // Every line is ended with "\n", including a last line that had no terminator, and any
        // other line endings are replaced.
        StringBuffer  result  = new StringBuffer(200);
        String line;

        LineNumberReader lread = new LineNumberReader(new InputStreamReader(in));

        while ((line = lread.readLine()) != null) 
                result.append(line+"\n");
       
        return result.toString();
    }

      /** Searches the String for parameter tags and stores them in a Hashtable.
      * The string should have the following structure:
      * <PRE>
      * ...<param name="parName" value="parValue">...</applet>...
      * </PRE>
      * Parameter names are stored in lower case.
      * <P>
      * The string following after the string "</applet>" will be ignored.
      * @param html The Strings containing the html code and parameter tags.
      * @return The table containing the parameter pairs, or null if no
      * applet tag is found.
      */
    public static Hashtable getHTMLparameters(String html) {
        int start, start2;
        String endApplet = null;
        String parName = null;
        String parValue = null;
        Hashtable result = new Hashtable();
        String remainstring = null;
        endApplet = new String("</applet>");
      
        if (html == null) System.err.println("String empty!");
      
      // find the begin of the applet parameters section (<applet ...)
      if ((start = html.toLowerCase().indexOf("<applet")) >= 0) {
        // just extract the applet..<..param..></applet> section, everything else
        // is ignored.
        remainstring = html.substring(start, html.toLowerCase().indexOf(endApplet, start)+endApplet.length());
        // tags and parameters are non-case-sensitive so we make it all lower case
        String s = remainstring.toLowerCase();
        // The search starts again from the beginning of the lower-case applet section.
        start = -1;
        // loop over all param tags of the actual applet
        while ((start = s.indexOf("param", start)) >= 0) {
          // find parameter name between "param name=(here)"
	
          start2 = s.indexOf("name=", start);
          // A name is read only when "name=" is followed directly by a quote. Otherwise parName
          // keeps the previous tag's name, and parValue works the same way, so a badly formed tag
          // may store the previous pair again.
          if (s.substring(start2+"name=".length(), start2+"name=".length()+1).equals("\"")) {
            parName = findquoted(s, start2+"name=".length());
            // start2 moves past the name, so the search for "value=" cannot match text inside the
            // name.
            if (parName != null) start2 += "name=".length()+parName.length();
          }
	
          start = s.indexOf("value=", start2);
          // A "param" with no name= or value= after it (e.g. a closing </param>) ends the search;
          // searching on from -1 would start over at the first tag and never end.
          if (start2 < 0 || start < 0) break;
          if (s.substring(start+"value=".length(),start+"value=".length()+1).equals("\"")) {
            // The value is cut from the original-case text at the same offset. Names are stored in
            // lower case, but values keep their case.
            parValue = findquoted(remainstring, start+"value=".length());
            // start moves just past the closing quote: for value="12" it advances 6 + 2 + 2 = 10
            // from "value=".
            if (parValue != null) start = start + "value=".length() + parValue.length() + 2;
          }
	
          
          if ((parName != null) && (parValue != null)) 
            result.put(parName, parValue);
          else
            Console.out.println("Problem with parsing: name <" + parName + "> value <" + parValue + ">.");
        }
      }
      else 
        return null;
      
      return result;
    }    
}
