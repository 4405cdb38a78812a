/*
 * Supplies the automaton settings through getParameter as fixed values: automaton class, a 40 by
 * 32 square lattice, constant boundaries on four sides, a von Neumann neighborhood of radius 1,
 * and display and step options.
 */
package de.mideno.cs.sc.cavis;

class ScreenSaverApplet extends CASimApplet
{
	public ScreenSaverApplet()
	{
	}

	public String getParameter(String key)
	{
		if (key.equals("class")) return "Fische";
		if (key.equals("lattice")) return "2DSquare";

		if (key.equals("x")) return "40";
		if (key.equals("y")) return "32";

		if (key.equals("boundaryl")) return "de.mideno.cs.sc.casim.ConstantBoundaryHandler";
		if (key.equals("boundaryr")) return "de.mideno.cs.sc.casim.ConstantBoundaryHandler";
		if (key.equals("boundaryt")) return "de.mideno.cs.sc.casim.ConstantBoundaryHandler";
		if (key.equals("boundaryb")) return "de.mideno.cs.sc.casim.ConstantBoundaryHandler";

		if (key.equals("neighborhood")) return "vonNeumann";
		if (key.equals("radius")) return "1";

		if (key.equals("initoption")) return "2";

		if (key.equals("drawgrid")) return "false";

		if (key.equals("drawtext")) return "false";
		if (key.equals("clipcorner")) return "false";

		if (key.equals("history1d")) return "true";

		if (key.equals("showborder")) return "0";

		if (key.equals("steps")) return "3";

		// Any key not listed returns null, the same result as an absent applet parameter.
		return null;
	}
}
