package de.mideno.cs.sc.logic2;

/**
	* Zu den Terminalen gehoeren nur null oder eins
  */
public class TerminalNode extends Node {
	/**
	 * Larger than any variable index, so exchange never treats a terminal as lying on level
	 * index+1.
	 */
	static final int TERMINALINDEX=0xFFFF;

	/**
	  * null or eins
	*/
	final boolean value;
	
	
	/**
	  * Sperren den Konstruktor als public
	*/
	TerminalNode(boolean value) {
		// No children, so no reference counts are touched.
		super(TERMINALINDEX, null, null);
		this.value=value;
	}
	
	/**
	  * Gleichheit
	*/
	public boolean equals (Object o) {
		return o==this;
	}
	
	/**
	  * Hashcode
	*/
	public int hashCode () {
		return value?1:0;
	}
	
	public Node reduce1() {return this;}
	/**
	  * Konstante gar nicht split-a-bel-bar
	  */
	public void splitChildren() {}
	
	public String toString () {
		return value?"1":"0";
	}
}
