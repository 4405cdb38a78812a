package de.mideno.cs.sc.logic2;

/**
 * Hilfsklasse fuer Klasse Bdd
 */

class VariableList{

	java.util.Hashtable varsByName=new java.util.Hashtable();
	java.util.Hashtable varsByBit=new java.util.Hashtable();
	java.util.Hashtable varsByIndex=new java.util.Hashtable();

	VariableList () {}
	// man fuegt eine neue Variable (mit passender Indexnummer, hinzu
	void add (Variable v) {
		// Viele neue Mappings im Hash
		varsByName.put(v.name,v);
		varsByBit.put(new Integer(v.bitNumber),v);
		varsByIndex.put(new Integer(v.index),v);
	}


	/**
	 *
	 *	Legt eine _tiefe_ Kopie der Liste an.
	 */
	public Object clone () {
		VariableList nvl=new VariableList();
		// Copies only the variables reachable by name, so entries displaced from the name map are
		// lost.
		java.util.Enumeration e=this.varsByName.elements();
		while (e.hasMoreElements()) {
			Variable v=(Variable)((Variable)e.nextElement()).clone();
			nvl.add(v);
		}
		return nvl;
	}

	/**
	 *
	 * Gebe die Variable mit der entsprechenden Bitnummer zurueck
	 */
	Variable getByBit (int number) {
		// Beschaffe die Variable mit der Bitnummer
		return (Variable)varsByBit.get(new Integer(number));
	}

	Variable getByIndex (int index) {
		return (Variable)varsByIndex.get(new Integer(index));
	}

	Variable getByName (String name) {
		return (Variable)varsByName.get(name);
	}


	/**
	 * Removes by this variable's keys, even when another variable now occupies them.
	 */
	void remove (Variable v) {
		varsByName.remove(v.name);
		varsByBit.remove(new Integer(v.bitNumber));
		varsByIndex.remove(new Integer(v.index));
	}
	public String toString () {
		return varsByIndex.toString();
	}
}
