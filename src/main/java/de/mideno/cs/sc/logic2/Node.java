package de.mideno.cs.sc.logic2;

import java.util.Vector;

/**
 * refcount holds the number of parent edges, plus one while the node sits in the root array.
 */
public class Node
{
	//Cofaktor b/x_k[0]
	Node low; 
	// Cofaktor b/x_k[1]
	Node high; 
	// Index der Variablen, die auf dem Knoten abgefragt wird
	int index; 
	//Anzahl der Vorgaenger + 1 (+1 wenn im Wurzelknoten-Array)
	int refcount=0;
	//Hilfsfeld, das bei traversierung dazu benutzt wird, schon bearbeitete
	//Felder zu markieren
	boolean tempflag; 
	//Feld, das bei der Uebernahme in eine Partition die Indexnummer erhaelt.
	int partitioningIndex;
	//Hilfsfeld, gibt den String der mit Java-Boole'schen-Operatoren erzeugt werden kann
	String javaString; 
	int id;
	//Zahl, des naechsten Knotens der erzeugt wird
	static int nextID=3;
   
	static final boolean debug_case=false;
	
	static Vector reservoir=new Vector();
	
	/**
	 * The children gain one reference each; the new node itself starts at zero.
	 */
	Node (int var, Node low, Node high) {
		this.low = low;
		this.high = high;
		index=var;
		if (low != null) {
			low.refcount = low.refcount + 1;
		}
		if (high != null) {
			high.refcount = high.refcount + 1;
		}
		// Each node gets a fresh id, and hashCode relies on it.
		this.id=nextID++;
	}

	// Wenn ein vorhandener Knoten kopiert werden soll
	Node (Node old) {
		low = old.low;
		high = old.high;
		index = old.index;
		if (low != null) {
			low.refcount = low.refcount + 1;
		}
		if (high != null) {
			high.refcount = high.refcount + 1;
		}
    // Zahl des Knotens
		id=nextID++;
	}


	// anstelle des normalen Konstruktors benutzt man diese Methode
	// damit bei einem dort integrierten "reservoir", Zeit gespart wird
	static Node create(int var, Node low, Node high) {
		// Reuses the most recently freed node. Every field is reset so nothing from its former use
		// survives, and the children are counted as in the constructor.
		if (reservoir.size()<1) return new Node(var,low,high);
		Node n=(Node)reservoir.elementAt(reservoir.size()-1);
    // null geliefert
		if (n==null) return new Node(var,low,high);
		reservoir.removeElementAt(reservoir.size()-1);
		n.index=var;
		n.low=low;
		n.high=high;
		n.refcount=0;
		n.javaString=null;
		n.tempflag=false;
		n.partitioningIndex=0;
		n.id=nextID++;
		if (low!=null) low.refcount=low.refcount+1;
		if (high!=null) high.refcount=high.refcount+1;
		return n;
	}

	// Die Gleichheit von Knoten ist im Rahmen eines BDD, da die Reduktionsmoeglichkeiten
	// angewendet wurden, eindeutig
	public boolean equals(Object o) {
		// Children are compared by identity. This is exact only while the table holds a single
		// instance per (index, low, high).
		return o instanceof Node&&((Node)o).index==index&&((Node)o).low==low&&((Node)o).high==high;
	}



	/**
   * Die Nachbar Knoten a=var_index und b=var_index+1 werden umgetauscht.
	*/
	public Node exchange()
	{
		// Neither child is on level index+1, so that variable does not occur below this node. Only
		// the level number changes.
		if (low.index>index+1) {
			if (high.index>index+1) {//bedeutet per Definition index+1 kommt nicht vor
				index=index+1;
				return this;
			}
			// dann ist high=b und low=c, d.h. Tauschen der Nachbar Knoten
			Node f1=low;
			Node f3=high.low; 
			Node f4=high.high;
			high.low=f1;
			Node newnode;
			if (f1==f3) newnode=f1;
			else {
				f3.refcount-=1;
				// high.low now points to f1, so f3 loses that edge. The extra count is for
				// this.low.
				newnode = new Node(index+1,f1,f3);
				newnode.refcount+=1;
			}
			// high may now have equal children and collapse into one of them.
			high = high.reduce1();
			low = newnode;
			return this;
		}

		if (high.index>index+1) {
			Node f1=low.low;
			Node f2=low.high;
			Node f3=high;
			low.high=f3;
			Node newnode;
			if (f2==f3) newnode=f2;
			else {
				f2.refcount-=1;
				newnode = new Node(index+1,f2,f3);
				newnode.refcount+=1;
			}
			low = low.reduce1();
			high = newnode;
			return this;
		}

    // Both children are on the next level: swap f2 and f3 across them, then collapse any child
    // that became redundant.
    Node f1 = low.low;
    Node f2 = low.high;
    Node f3 = high.low;
    Node f4 = high.high;

    low.high = f3;
    high.low = f2;

    low = low.reduce1();
    high = high.reduce1();

    return this;
	}

	void free() {
		// create takes nodes back out of this pool, last freed first.
		reservoir.addElement(this);
	}

	/**
	 * 
	 * Fragt die Variablennummer ab, !kein Uebergang.
	 * Der Index des Knotens, also seine Variable. Nur Blaetter koennen keine Variable
	 * zugeordnet bekommen.
	 */
	public int getIndex() {
		return index;
	}

	public int hashCode() {
		// Needs non-null children. For index 2, low id 3 and high id 4 this gives 2 + (-4) + 4000
		// = 3998.
		return index+~low.id+1000*high.id;
	}

	/**
	 *
	 * Liefert, falls beide Uebergaenge auf denselben Knoten zeigen, rekursiv
	 * den reduzierten Nachfolger, sonst den Knoten selbst.
	 */
	public Node reduce1() {
		// Hands back the child in place of a node whose branches coincide. It repeats while the
		// child is also redundant.
		if (low==high) {
			refcount-=1;
			low.refcount-=1;
			return low.reduce1();
		} 
		return this;
	}

  

	/**
	 * Kopiert Kinder auf dem naechsten Level, die mehrfach referenziert sind,
	 * damit dieser Knoten eigene Kinder besitzt.
	 */
	public void splitChildren() {
		// Only children on the very next level that are shared are copied. The copy is referenced
		// by this node alone, and the original loses that edge.
		if (low!=null&&low.index==index+1&&low.refcount>1){
			Node newlow=new Node(low);
			newlow.refcount=1;
			low.refcount-=1;
			low=newlow;
		}
		if (high!=null&&high.index==index+1&&high.refcount>1){
			Node newhigh=new Node(high);
			newhigh.refcount=1;
			high.refcount-=1;
			high=newhigh;
		}
	}


	/**
	* Exportiere den Knoten als String; er besteht aus index, Hashcode, dem Knoten lo,
	* dem Knoten hi und dem refcount
	*/
	public String toString () {
		return "("+index+" "+Integer.toHexString(super.hashCode())+" ?? "+low+" : "+high+" %"+refcount+"%)";
	}
	
	void unref () {
		if (low!=null) low.refcount--;
		if (high!=null) high.refcount--;
	}
}
