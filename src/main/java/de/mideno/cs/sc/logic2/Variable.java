package de.mideno.cs.sc.logic2;

/** 
 * Klasse fuer boolsche Variablen.
 */


public class Variable implements Cloneable {
	String name;
	int bitNumber;
	// Index des Variablen im BDD Array
	int index;

	public Variable(int bitNumber, int index){
		this.bitNumber = bitNumber;
		this.index = index;
		// Default name built from the bit number.
		name = "x"+bitNumber;	//Platzhaltername
	}

  /**
   * Konstruiere aus Namen und Index eine Variable.
   * Initialisere BitNumber mit dem Index.
   */
	public Variable(String name, int index){
		this.name = name;
		this.index = index;
		this.bitNumber = index;
	}

	public Object clone () {
		try {
			// A field copy is enough: the name is an immutable String and the other fields are
			// ints.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException("Clonenotsupported in Variable???");
		}
	}

	public String toString(){
		return name+"( bit "+bitNumber+" index "+index+" )";
	}

}
