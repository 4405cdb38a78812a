package de.mideno.cs.sc.logic2;

/**
 * One Hashtable per variable level, indexed by Node.index. Slots for levels never filled stay
 * null.
 */
class UniqueTable
{
	//Hashtabelle besitzt die Levels
	java.util.Vector tables=new java.util.Vector();
	//Level mit dem maximalen Level
	int maxindex=-1;

	static final boolean debug=false;

	void clearLevel (int i) {
		if (i>maxindex) return;
		// Indices above maxindex are ignored rather than creating the level.
		tables.setElementAt(new java.util.Hashtable(),i);
	}


	/**
	 *
   * Gebe die Anzahl der Knoten des UniqueTable zurueck.
	 */
	public int count () {
		int count=0;
		for (int i=0;i<=maxindex;i++) {
			java.util.Hashtable ht=(java.util.Hashtable)tables.elementAt(i);
			if (ht!=null) count=count+ht.size();
		}
		return count;
	}

	/**
	 *
	 * Gebe die Anzahl der Knoten auf dem entsprechenden Level
	 */
	public int count (int level) {
		java.util.Hashtable ht=(java.util.Hashtable)tables.elementAt(level);
		if (ht!=null) return ht.size();
		return 0;
	}

	/**
	 *
   * Gebe den Knoten an entsprechenden Feld zurück. Liefere null, wenn die Hashtabelle nicht vorhanden oder leer ist.
	 */
	Node get (Node n) {
		if (n.index>maxindex) return null;
		java.util.Hashtable ht=(java.util.Hashtable)tables.elementAt(n.index);
		if (ht==null) return null;
		return (Node)ht.get(n);
	}

	Node[] getLevel (int index) {
		if (index>maxindex) return new Node[0];
		java.util.Hashtable ht=(java.util.Hashtable)tables.elementAt(index);
		if (ht==null) return new Node[0];
		int size=ht.size();
		Node nodes[]=new Node[size];
		java.util.Enumeration e=ht.elements();
		int i=0;
		while (e.hasMoreElements()) {
			nodes[i]=(Node)e.nextElement();
			i++;
		}
		return nodes;
	}

	int getMaxIndex() {
		return maxindex;
	}

	void put(Node n) {
		// Terminals are never stored. Their index would otherwise grow the vector to 65536 slots.
		if (n instanceof TerminalNode) return; 
		java.util.Hashtable ht;
		if (n.index>maxindex) {
			// setSize fills the gap with null. For example, with maxindex 1, putting index 4
			// leaves levels 2 and 3 null, which is why every reader checks for null.
			tables.setSize(n.index+1);
			tables.setElementAt(new java.util.Hashtable(), n.index);
			maxindex=n.index;
		}
		ht=(java.util.Hashtable)tables.elementAt(n.index);
		if (ht==null) {
			ht=new java.util.Hashtable();
			tables.setElementAt(ht,n.index);
		}
		// An equal node already present is kept, and n is not added.
		if (!ht.contains(n)) ht.put(n,n);
	}
	/**
	 *
	 * Entferne den Knoten n aus dem Uniquetable, Die Eingaenge des Knoten werden _nicht_ angepasst!!!
	 */
	void remove(Node n) {
		if (n.index>maxindex) return;
		java.util.Hashtable ht=(java.util.Hashtable)tables.elementAt(n.index);
		if (ht!=null) ht.remove(n);
	}
  
	/**
	 *
	 * Setze die Referenz-Zaehler der Knoten auf 0. Zähle dann die eingehenden Referenzen.
	 * unreferenzierte Knoten muessen entfernt werden. 
	 */
	void setRefCounts(Bdd bdd) {
		// Ascending level order counts every parent before its children, which sit on higher
		// levels. Nodes with no counted parent that are not roots are collected. Their edges are
		// not counted, so children only they referenced are collected in the same pass.
		Node roots[]=bdd.roots;
		java.util.Vector toRemove=new java.util.Vector();
		java.util.Hashtable rootsHash=new java.util.Hashtable(roots.length);
		for (int i=0;i<roots.length;i++) rootsHash.put(roots[i],roots[i]);
		for (int i=0;i<=maxindex;i++) {
			java.util.Hashtable ht=(java.util.Hashtable)tables.elementAt(i);
			if (ht!=null) {
				java.util.Enumeration e=ht.elements();
				while (e.hasMoreElements()) {
					Node n=(Node)e.nextElement();
					n.refcount=0;
				}
			}
		}
		// Terminals are not in the table and are reset separately.
		bdd.zero.refcount=0;
		bdd.one.refcount=0;
		// A root counts one reference, so exchange copies a root that is also a child instead of
		// rewriting it in place.
		for (int i=0;i<roots.length;i++) roots[i].refcount+=1;
		
		for (int i=0;i<=maxindex;i++) {
			java.util.Hashtable ht=(java.util.Hashtable)tables.elementAt(i);
			if (ht!=null) {
				java.util.Enumeration e=ht.elements();
				while (e.hasMoreElements()) {
					Node n=(Node)e.nextElement();
					if (n.refcount<1&&!rootsHash.containsKey(n)) toRemove.addElement(n);
					else {
						if (n.low!=null)  n.low.refcount+=1;
						if (n.high!=null) n.high.refcount+=1;
					}
				}
			}
		}

		// Removal waits until the enumeration has finished, so the tables are not changed while
		// being traversed.
		java.util.Enumeration e=toRemove.elements();
		while (e.hasMoreElements()) {
			Node n=(Node)e.nextElement();
			remove(n);
		}
	}

	/**
	  * Eine Aufstellung der Indizes
	*/
	public CountIndex[] sortIndex() {
		if (maxindex<0) return new CountIndex[0];
		CountIndex ci[];
		ci=new CountIndex[maxindex+1];
		for (int i=0;i<=maxindex;i++) ci[i]=new CountIndex(count(i),i);
		// Any element serves as the comparator, because compare reads only its arguments.
		java.util.Arrays.sort(ci,ci[0]);
		return ci;
	}
	
	
	/**
	  * Ausdruck ...
	  */
	public String toString() {
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<=maxindex;i++) {
			sb.append("Level "+i+": "+tables.elementAt(i)+"\n");
		}
		return sb.toString();
	}
}
