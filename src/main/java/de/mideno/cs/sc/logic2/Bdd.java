package de.mideno.cs.sc.logic2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * representation of Binary Decision Diagrams
 */

public class Bdd {

    private UniqueTable unique_table;
    private Hashtable computed_table;
    public final TerminalNode zero;
    public final TerminalNode one;
    int numberOfVariables;
    VariableList varList;
    Node[] roots;
    static final boolean debugGraph = false;
    static final boolean debug2 = false;
    static final boolean debug_ite = false;
    static final boolean debug3 = false;
    static final boolean debug_case45 = false;
    static final boolean debugString = true;

    public Bdd() {
	unique_table = new UniqueTable();
	computed_table = new Hashtable();
	varList = new VariableList();
	zero = new TerminalNode(false);
	one = new TerminalNode(true);
	roots = new Node[0];
    }

    public int getNumberOfVariables() {
	return numberOfVariables;
    }

    public Node[] getRoots() {
	return roots;
    }

    /**
     * Compares by identity, so a structurally equal node that is not the stored root gives -1.
     */
    public int rootNumber(Node n) {
	int i;
	for (i = 0; i < roots.length; i++) {
	    if (roots[i] == n) return i;
	}
	return -1;
    }

    /**
     * Lower index means nearer the root, so the smallest index among f, g and h is the variable to
     * split on next.
     */
    static int minVar(Node f, Node g, Node h) {
	int v = f.index;
	int temp = g.index;
	if (temp < v)
	    v = temp;
	temp = h.index;
	if (temp < v)
	    v = temp;
	return v;
    }

   // get the cofactors of BDDs f with respect to variable v
   //  the cofactors are returned as an array: [0] low cofactor, [1] high cofactor


    static Node[] cofactor(int v, Node f) {
	Node[] result = new Node[2];
	if (f instanceof TerminalNode) {
	    result[1] = f;
	    result[0] = f;
	} else if (v < f.index) { // f does not depend on v
	    result[1] = f;
	    result[0] = f;
	} else if (v == f.index) { // v is top variable of f
	    result[0] = f.low;
	    result[1] = f.high;
	} else {
	    throw new RuntimeException("Not Implemented: v > f.v");
	}
	return result;
    }

    /**
     * Each entry is a position offset passed to exchange(n + offset). Six swaps over a triple and
     * twenty-four over a quadruple walk through every ordering; the permute methods read only the
     * permutation arrays.
     */
    static final int[] permutation3 = { 0,1,0,1,0,1 };
    static final int[] topchanged3 = { 2,0,0,0,0,1,2 };
    static final int[] permutation4 = { 0,1,2,0,2,1,0,2,0,1,2,0,2,1,0,2,0,1,2,0,2,1,0,2 };
    static final int[] topchanged4 = { 3,0,0,0,0,0,0,1,1,0,0,0,0,0,0,1,1,0,0,0,0,0,0,2,3 };


    /**
     * computes if-then-else(f,g,h) ~ (not f*g + f*h)
     */
    public Node ite(Node f, Node g, Node h) {
	Node left, right;
	Node[] fCofactor, gCofactor, hCofactor;
	int v;
	//
	// case 1: constant functions
	//   else case: all functions non-terminal case
	if (f == zero) {
	    h.unref();
	    return g;
	} else if (f == one) {
	    g.unref();
	    return h;
	} else if (g == zero && h == one) {
	  // With g zero and h one, ite gives f itself, so no new node is needed.
	  return f;
	}

	//
	// checking the computed table for a previously computed result
	//
	ComputedFunction computedFunction = new ComputedFunction(f, g, h);
	ComputedFunction r_tilde = (ComputedFunction)computed_table.get(computedFunction);
	if (r_tilde != null) {
	    r_tilde.r.refcount++; // increment reference count for subgraph
	    // release f,g,h
	    f.unref();
	    g.unref();
	    h.unref();
	    return r_tilde.r;
	}

	//
	//  step 1: Find the top variable
	//
	v = minVar(f, g, h);

	//
	//  get the cofactors of f,g,h
	//
	fCofactor = cofactor(v,f);
	gCofactor = cofactor(v,g);
	hCofactor = cofactor(v,h);

	//
	// step  2: compute T = ite(f|v, g|v, h|v)
	//
	left = ite(fCofactor[0], gCofactor[0], hCofactor[0]);
	right = ite(fCofactor[1], gCofactor[1], hCofactor[1]);

	//
	//  step 3: check for shortcut
	//
	Node result = iteCompact(v, left, right);

	// The table keeps the key's own object, so the stored f, g and h stay reachable for later
	// lookups.
	computedFunction.setR(result);
	computed_table.put(computedFunction, computedFunction);
	return result;
	}

     /**
     * does node compacting, checks if node exists in unique table, and  increments
     * reference count in in case of success
     */

    public Node iteCompact(int v, Node left, Node right) {
	Node incomming = null;
	Node result;

	if (left.equals(right)) {
	    left.unref();
	    return right;
	}
	incomming = Node.create(v, left, right);
	result = unique_table.get(incomming);
	if (result == null) { // result not in table
	    unique_table.put(incomming);
	    result = incomming;
	} else { // result found in Node_table
	    // The probe node is discarded and the existing node gains a reference in its place.
	    incomming.unref(); // effectively deleting Node incomming
	    incomming.free();
	    result.refcount++; // increment reference count for subgraph
	}
	return result;
    }

    // AND is the "arity 2" function which returns &&
  Node and(Node f, Node g) {
	return ite(f,zero,g);
    }
    // OR is the "arity 2" function which returns ||
    Node or(Node f, Node g) {
	return ite(f,g,one);
    }

    Node not(Node f){
	return ite(f,one,zero);
    }

    /**
     * Each call takes the next free index, so variables are ordered by creation. The new node is
     * put in without checking the unique table first.
     */
    Node variable (String s) {
	Node incomming;
	int index = numberOfVariables++; 	// next free variable index
	   Variable newVariable = new Variable(s,index);
	   varList.add(newVariable);
	   incomming = new Node(index,zero,one);
	   unique_table.put(incomming);
	   return incomming;
    }

    public void addVariable(Variable var) {
	numberOfVariables ++;
	varList.add(var);
    }

    /**
     * Returns the canonical single-variable node for index n, building it if it is not yet in the
     * table.
     */
    public Node primitive(int n) {
	Node incomming = null;
	Node result;
	incomming = new Node(n,zero,one);
	result = unique_table.get(incomming);
	if (result == null) {
		unique_table.put(incomming);
	    result = incomming;
	} else {
            incomming.unref();
	}
	return result;
    }

    public void setRoots(Node[] roots) {
	this.roots = roots;
	unique_table.setRefCounts(this);
    }

    /**
     * build a graph from a truth table
     */
    Node fromString(String s) {
	numberOfVariables = log2(s.length());
	for  ( int i=0; i < numberOfVariables; i++){
	    Variable newVariable = new Variable(i, numberOfVariables - i - 1);
	    varList.add(newVariable);
	}
        roots = new Node[1];
	roots[0] = fromString2(s, 0);
	unique_table.setRefCounts(this);
	return roots[0];
    }

        Node fromString2(String s, int level){
		int stringlength = s.length();
		if (stringlength == 1){
		    if (s.equals("0")) {
			return zero;
		    }
		    if (s.equals("1")) {
			return one;
		    }
		    throw new RuntimeException("illegal String value " + s);
		}
		Node left = fromString2(s.substring(0,stringlength / 2), level + 1);
		Node right = fromString2(s.substring(stringlength / 2), level + 1);
		// The primitive is the selector, so the left half, where that variable is 0, goes in the g
		// slot.
		return ite(primitive(level), left, right);
    }

// construct several BDDs from a Hex String
    void fromStringN(String s){
	int maxvalue = 0;
	int ival;
	numberOfVariables = log2(s.length());
	for (int i=0; i < numberOfVariables; i++) {
	    Variable newVariable = new Variable(i,numberOfVariables - i - 1);
	    varList.add(newVariable);
	}
	for (int i=0; i < s.length(); i++) {
	    ival = decode(s.substring(i,i+1));
	    if (ival > maxvalue) maxvalue = ival;
	}
	System.out.println("maxvalue = "+maxvalue);
	roots = new Node[log2(maxvalue + 1)];
	// This second assignment replaces the array but keeps its length, which fromString2N reads
	// through roots.length.
	roots = fromString2N(s, 0);
	unique_table.setRefCounts(this);
    }

    Node[] fromString2N(String s, int level){
	int stringlength = s.length();
	int inputvalue;
	Node[] result = new Node[roots.length];
	if (stringlength == 1){
	      inputvalue = decode(s);
	      for (int i=0; i < roots.length; i++){
		  if ((inputvalue & (1 << i)) != 0) {
		     result[i] = one;
		   } else {
		     result[i] = zero;
		   }
	      }
	       return result;
	}
	Node[] left = fromString2N(s.substring(0,stringlength / 2), level+1);
	Node[] right = fromString2N(s.substring(stringlength / 2), level+1);
	Node var = primitive(level);
	for (int i = 0 ; i < roots.length; i++) {
	    result[i] = ite(var,left[i],right[i]);
	}
	return result;
    }

    /**
     * Each input number i has its bits read by bitNumber, and the terminal reached for root k sets
     * bit k of the printed digit.
     */
    String evaluate(){
	Node temp;
	int n_values;
	int input;
	n_values = 1 << numberOfVariables;
	StringBuffer result = new StringBuffer();
	for (int i = 0; i < n_values; i++) {
	    int value = 0;
	    for (int k = 0; k < roots.length; k++) {
	       temp = roots[k];
	       while ( !(temp instanceof TerminalNode)) {
		  input = (i >> (varList.getByIndex(temp.index)).bitNumber) & 1;
		  if (input == 1) {
		     temp = temp.high;
		   } else {
		     temp = temp.low;
		 }
	       } // now temp is a terminal node
	     if (temp == one) {
	        value += 1 << k;
	      }
	    }
	    result.append(encode(value));
	}
	return new String(result);
    }

    String encode(int i) {
	if ( i <= 9 ) {
	   return String.valueOf(i);
	  } else {
	   char[] inputstring = new char[1];
	   inputstring[0] = (char)('A' + i - 10);
	   return new String(inputstring);
	  }
    }

    int decode(String s){
	char[] inputchar = s.toCharArray();
	if ((inputchar[0] >= '0') && (inputchar[0] <= '9')) {
	   return (inputchar[0] - '0');
	  } else {
	    if ((inputchar[0] >= 'A') && (inputchar[0] <= 'Z')) {
		return (inputchar[0] - 'A' + 10);
	      } else {
		throw new RuntimeException("Error: unknown character <" + s + "> in input");
	    }
	 }
}

    /**
     * Rounds up through floating point, so log2(5) is 3 and log2(1) is 0.
     */
    public static int log2(int i) {
	double log2 = Math.log(2);
	if (i <= 0) {
	  throw new ArithmeticException("non-positive argument to log2");
	} else {
	    return (int)Math.ceil(Math.log(i) / log2);
	}
    }

    //======== dynamic variable reordering =================================

    public void exchange(int v){
	/* switches variable at pos v with the one at v+1 */
	Variable v_var = varList.getByIndex(v);
	Variable w_var = varList.getByIndex(v+1);
	if ((v_var == null) || (w_var == null)) {
	    System.out.println("Error: switching nonexistent variables " + v);
	    return;
	} else {
	   varList.remove(v_var);
	   varList.remove(w_var);

	 // switch the indices
	   v_var.index = v+1;
	   w_var.index = v;

	 // add the Variable to the two lists in "sorted" order

	   varList.add(v_var);
	   varList.add(w_var);
	}
	// build lists of nodes at level v
	Node[] v_list = unique_table.getLevel(v);
	Node[] w_list = unique_table.getLevel(v+1);

	int i, k;

	// for each node x in level v, let f_0 = x.low and f_1 = x.high, put "next" pointers in f_0 and f_1
	for (i=0; i < v_list.length; i++ ){
	    v_list[i].splitChildren();
	}

	for (i=0; i< v_list.length; i++){

	}

	// delete all nodes from level v and v+1 (they will be recreated during the swapping)
	unique_table.clearLevel(v);
	unique_table.clearLevel(v+1);

	// mark each node labeld with w as "unvisited" (0)
	for (i =0; i < w_list.length; i ++){
		w_list[i].tempflag = false;
	}


	// mark the children of the nodes labeled with v as visited
	for (i =0; i < v_list.length; i ++){
		v_list[i].low.tempflag = true;
		v_list[i].high.tempflag = true;
	}

	// move each remaining node labeled with w to v (unmarked) Node remains still linked by its next
	for (i =0 ; i < w_list.length; i++){
	    if (!(w_list[i].tempflag)) {
		w_list[i].index = v;
		unique_table.put(w_list[i]);
	    }
	}

	// move each remaining node labeled with v to v+1 (unmarked,
	// such that the index in "list" remains unchanged and the linkage conserved)

	for (i =0 ; i < v_list.length; i++){
	    // A v node whose children both lie below v+1 does not test the old v+1 variable, so it
	    // just moves down one level.
	    if ((v_list[i].low.index > v+1) && (v_list[i].high.index > v+1)){
		v_list[i].index = v + 1;
		v_list[i].tempflag = true;
		unique_table.put(v_list[i]);
	    } else {
		v_list[i].tempflag = false;
	    }
	}

	for (i =0 ; i < v_list.length; i++){
	    if (! v_list[i].tempflag){
		// The rest are rebuilt. Any new child equal to a node already in the table is merged into
		// it, with the reference counts added, to keep nodes unique.
		Node n = v_list[i].exchange();
		Node temp;
		temp = unique_table.get(n.low);
		if ((temp == null) || (temp == n.low)){
		    unique_table.put(n.low);
		} else {
		    temp.refcount += n.low.refcount;
		    n.low.unref();
		    n.low = temp;
		}
		temp = unique_table.get(n.high);
		if ((temp == null) || (temp == n.high)){
		    unique_table.put(n.high);
		} else {
		    temp.refcount += n.high.refcount;
		    n.high.unref();
		    n.high = temp;
		}

		unique_table.put(n);
	    }
	}
}


    String printUniqueTable(){
	return ("count: "+unique_table.count()+"\n"+unique_table.toString());
    }

    int nodeCount(){
	return unique_table.count();
    }

    UniqueTable getUniqueTable() {
	return unique_table;
    }

// variable sorting according to their size

    String printSortedCount(){
	StringBuffer sb =  new StringBuffer();
	CountIndex cntIndex[];
	sb.append("sorted indices: ");
	cntIndex=unique_table.sortIndex();
	for(int i=0;i<cntIndex.length;i++){
	    cntIndex[i].variable=varList.getByIndex(cntIndex[i].index).bitNumber;
	    sb.append(" "+cntIndex[i]);
	}
	return sb.toString();
    }

    int getMaxCountIndex(){
	return unique_table.sortIndex()[0].index;
    }

// moves each variable into the best position (greedily)
// moves variables with large number of nodes first

    void shiftEachToBest() {
	int n;
	CountIndex  ci[];

	ci = unique_table.sortIndex();
	for(int i=0; i < ci.length; i++)
	    ci[i].variable = varList.getByIndex(ci[i].index).bitNumber;

	for(int i=0; i < ci.length; i++) {
	    n =  varList.getByBit(ci[i].variable).index;
	    shiftToBest(n);
	}

    }

   // starts looking for best placing for variable with max(node_count)

    void shiftToBest() {
	shiftToBest(getMaxCountIndex());
   }

   // shift variable at position n down and up to find best pos

    void shiftToBest(int n) {
	int min = unique_table.count();
	int m = n;

	 for (int i = n; i < numberOfVariables - 1; i++){
	     exchange(i);
	 }

	 for (int i = numberOfVariables - 2; i >= 0; i--){
	     exchange(i);
	     if (unique_table.count() < min) {
		 min = unique_table.count();
		 m = i;
	     }
	 }

	 for (int i = 0; i < m; i++){
	     exchange(i);
	 }
    }
//................................ static reordering ...........................

// Moves on pass of 3 variables in all possible orders using exchanges only

    void permute3ToBest(){
	for (int i = 0; i < numberOfVariables - 2; i = permute3ToBest(i));
    }

// Moves on pass of 4 variables in all possible orders using exchanges only

    void permute4ToBest(){
	for (int i = 0; i < numberOfVariables - 3; i = permute4ToBest(i));
    }

    int permute3ToBest(int n) {
	/*
	   The idea is to produce all possible permutations of a list of of 3
	   elements. When starting to permute, a be-state of the list has to be stored,
	   so that the best permutation can be identified, and can be recreated after
	   the permutation.
	   The only changes from one permutation to the next follow the rule, that the
	   first variable is sucessively exchanged with the two following ones, then
	   the rule is not applicable anymore, only applicable to the next triple .

	   permutation3 thus contains the sequence of exchanges, the numbers in the
	   array denote the postions of the variables.
	   */
	int n_min = unique_table.count();
	int tempcount;
	int bestperm = 0;
	// bestperm counts swaps, so replaying the first bestperm entries brings back the best order
	// seen. The method returns n+1, so windows overlap.
	final int []  permutation = permutation3;
	for (int i = 0; i < permutation.length; i++) {
	   exchange(n+ permutation[i]);
	   if ((tempcount = unique_table.count()) < n_min) {
	      n_min = tempcount;
	      bestperm = i + 1;
	    }
	}
	System.out.println("Startindex: "+n+" Best permute: "+bestperm);
	// now restore the "best" permutation
	for (int i = 0; i < bestperm; i++) {
	   exchange(n + permutation[i]);
	 }
	return (n + 1);
	}


    int permute4ToBest(int n) {
	int n_min = unique_table.count();
	int tempcount;
	int bestperm = 0;
	final int [] permutation = permutation4;
	for (int i = 0; i < permutation.length; i++) {
	   exchange(n+ permutation[i]);
	   if ((tempcount = unique_table.count()) < n_min) {
	      n_min = tempcount;
	      bestperm = i + 1;
	    }
	}
	System.out.println("Startindex: "+n+"("+ unique_table.count()
			   +") Best permute: "+bestperm+"("+n_min+")");

	for (int i = 0; i < bestperm; i++) {
	   exchange(n + permutation[i]);
	 }
	return (n + 1);
    }

    /**
     * Repeats full 4-window passes until a pass no longer shrinks the node count.
     */
    public void optimize() {
	int nodeCount = nodeCount();
	permute4ToBest();
	int currNodeCount = nodeCount();
	while(currNodeCount < nodeCount) {
	    nodeCount = currNodeCount;
	    permute4ToBest();
	    currNodeCount = nodeCount();
	}
    }

    void unmarkAllNodes(){
	Node[] levelList;
	for (int i = 0; i < numberOfVariables; i++) {
	    levelList = unique_table.getLevel(i);
	    for (int j = 0; j < levelList.length; j++) {
		levelList[j].tempflag = false;
		levelList[j].partitioningIndex = 0;
	    }
	}
	zero.tempflag=false;
	one.tempflag=false;
	zero.partitioningIndex = 0;
	one.partitioningIndex = 0;
    }


    Node[] countConnectionNodes(int level){
	Vector v = new Vector();
	unmarkAllNodes();
	for (int i = 0; i < roots.length; i++) {
	   visitAndCollect(roots[i], v, level);
	}
//	    Now everything is collected, count it
	Node[] result = new Node[v.size()];
	v.copyInto(result);
	return result;
    }

    /**
     * tempflag stops a shared node from being collected twice. Connection nodes get numbers
     * starting at 1, so 0 means not a connection node.
     */
    void visitAndCollect(Node n, Vector v, int level) {
	if (n.tempflag) return;

	if (n.index > level) {
	    // this Node is a connection node
	    n.partitioningIndex = v.size() + 1;
	    v.addElement(n);
	} else {
	   visitAndCollect(n.low, v, level);
	   visitAndCollect(n.high, v, level);
	   }
	n.tempflag = true;
    }

    Bdd partition(Node[] connectionnodes) {

	int codeLength = log2(connectionnodes.length);
	for (int currentBit=0; currentBit < codeLength; currentBit++) {
	   for (int i = 0; i < roots.length; i++) {
	   }
       }
	return null;
    }



    boolean bitIsOne(int n, int bit) {
	int temp;
	temp = ((n >> bit) & 1);
	if (temp != 1) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * partitioningIndex - 1 is the connection node's code, and its chosen bit becomes the constant
     * used in place of that node.
     */
    Node visitAndCopy(Node n, Bdd b, int bit) {
	Node result;
	if (n.partitioningIndex > 0) {
	   // this is a border node
  	   if (bitIsOne(n.partitioningIndex - 1, bit)) {
	      return one;
	    } else {
	     return zero;
	    }
	}
	result = new Node(n);
	result.index = n.index;
	result.refcount = n.refcount;
	if (!n.low.tempflag) {
	   result.low = visitAndCopy(n.low, b, bit);
	 } else {
	    result.low = null;
	 }
	if (!n.high.tempflag) {
	   result.high = visitAndCopy(n.high, b, bit);
	 } else {
	   result.high = null;
	 }
	n.tempflag = true;
	return result;
    }

    /**
     * Goes from the deepest level upward, so a node's children have their expressions before it
     * does. A node with more than one reference and at least one operation goes into a temporary
     * named t0, t1 and so on, and is then referred to by that name.
     */
    public String toJava1(String s) {
	StringBuffer sb = new StringBuffer();
	Node[] list;
	int tempcounter = 0;
	int operations = 0;
	int operationcount;
	String tempstring;
	for (int i=0; i < numberOfVariables; i++) {
	    list = unique_table.getLevel(i);
	    for (int j=0; j< list.length; j++){
		list[j].javaString = null;
	    }
	}
	list = new Node[0];
	for (int i = numberOfVariables - 1; i >= 0; i--) {
	    list = unique_table.getLevel(i);
	    for (int j=0; j< list.length; j++){
		Node n = list[j];
		if ((n.low == zero) && (n.high == one)) {
		    n.javaString = varList.getByIndex(i).name;
		    operationcount = 0;
		} else if ((n.low == one) && (n.high == zero)) {
		    n.javaString = "~" + varList.getByIndex(i).name;
		    operationcount = 1;
		} else if (n.low == zero) {
		    n.javaString = "("+varList.getByIndex(i).name+" & "+
			n.high.javaString+")";
		    operationcount = 1;
		} else if (n.high == one) {
		    n.javaString = "("+varList.getByIndex(i).name+" | "+
			n.low.javaString+")";
		    operationcount = 1;
		} else if ((n.low.index == n.high.index)
			   && (n.low.low == n.high.high)
			   && (n.low.high == n.high.low)
			   && (n.low.low instanceof TerminalNode)
			   && (n.low.high instanceof TerminalNode)) {
		    n.javaString = "("+varList.getByIndex(i).name+" ^ "+
			n.low.javaString+")";
		    operationcount = 1;
		} else if (n.high == zero) {
		    n.javaString = "(~"+varList.getByIndex(i).name+" & "+
			n.low.javaString+")";
		    operationcount = 2;
		} else if (n.low == one) {
		    n.javaString = "(~"+varList.getByIndex(i).name+" | "+
			n.high.javaString+")";
		    operationcount = 2;
		} else if ((n.low == n.high.low) && (n.high.high == zero)) {
		    n.javaString = "("+n.low.javaString+" & ~("+
			varList.getByIndex(i).name+" & "+
			varList.getByIndex(n.high.index).name + "))";
		    operationcount = 3;
		} else if ((n.low == n.high.low) && (n.high.high == one)) {
		    n.javaString = "("+n.low.javaString + " | ("+
			varList.getByIndex(i).name + " & "+
			varList.getByIndex(n.high.index).name + "))";
		    operationcount = 2;
		} else if ((n.low == n.high.high) && (n.high.low == zero)) {
		    n.javaString = "("+n.low.javaString+" & (~"+
			varList.getByIndex(i).name + " | "+
			varList.getByIndex(n.high.index).name + "))";
		    operationcount = 3;
		} else if ((n.low == n.high.high) && (n.high.low == one)) {
		    n.javaString = "("+n.low.javaString+" | ("+
			varList.getByIndex(i).name + " & ~"+
			varList.getByIndex(n.high.index).name + "))";
		    operationcount = 3;
		} else if ((n.high == n.low.low) && (n.low.high == zero)) {
		    n.javaString = "("+n.high.javaString+" & ("+
			varList.getByIndex(i).name + " | ~ "+
			varList.getByIndex(n.low.index).name + "))";
		    operationcount = 3;
		} else if ((n.high == n.low.low) && (n.low.high == one)) {
		    n.javaString = "("+n.high.javaString+" | (~"+
			varList.getByIndex(i).name + " &  "+
			varList.getByIndex(n.low.index).name + "))";
		    operationcount = 3;
		} else if ((n.high == n.low.high) && (n.low.low == zero)) {
		    n.javaString = "("+n.high.javaString+" & ("+
			varList.getByIndex(i).name + " | "+
			varList.getByIndex(n.low.index).name + "))";
		    operationcount = 2;
		} else if ((n.high == n.low.high) && (n.low.low == one)) {
		    n.javaString = "("+n.high.javaString+" | ~("+
			varList.getByIndex(i).name + " |  "+
			varList.getByIndex(n.low.index).name + "))";
		    operationcount = 3;
		} else {
		    tempstring = varList.getByIndex(i).name;
		    n.javaString = "((~"+tempstring+" & "+
			n.low.javaString+") | ("+ tempstring + " & "+
			n.high.javaString + "))";
		    operationcount = 4;
		}
		if ((n.refcount > 1) && (operationcount > 0)) {
		    // create a new tempname
		    tempstring = "t"+tempcounter++;
		    sb.append(s+" "+tempstring+" = "+n.javaString+";\n");
		    n.javaString = tempstring;
		}
		operations += operationcount;
	    }
	}
	for (int i = 0; i < roots.length; i++) {
	    String root = roots[i] == zero ? "0" : roots[i] == one ? "~0" : roots[i].javaString;
	    sb.append(" out"+i+" =  "+ root + ";\n");
	}
	System.out.println("Operations: "+operations);
	return sb.toString();
    }

    /**
     * Copies from the deepest index upward so each node's children are already in newNodeTable
     * when the node is copied. The terminals are mapped to the new instance's own zero and one.
     */
    public Object clone(){
	Hashtable newNodeTable = new Hashtable();

	Bdd newBdd = new Bdd();
	newBdd.varList = (VariableList) varList.clone();
	newBdd.roots = new Node[roots.length];
	newBdd.numberOfVariables = numberOfVariables;
	newNodeTable.put(zero, newBdd.zero);
	newNodeTable.put(one, newBdd.one);

	for (int i = unique_table.getMaxIndex(); i >= 0; i--) {

	    Node[] collection = unique_table.getLevel(i);

	    for (int j = 0; j < collection.length; j++) {
		Node n = collection[j];
		Node copiedLow,  copiedHigh;
		Node nn;

		if (n.low instanceof TerminalNode) {
		    if (n.low == zero) {
			copiedLow = newBdd.zero;
		    } else {
			copiedLow = newBdd.one;
		    }
		} else {
		    copiedLow = (Node)newNodeTable.get(n.low);
		    if (copiedLow == null) {
			System.out.println("Error in clone of low of " + n);
		    }
		}
		if (n.high instanceof TerminalNode) {
		    if (n.high == zero) {
			copiedHigh = newBdd.zero;
		    } else {
			copiedHigh = newBdd.one;
		    }
		} else {
		    copiedHigh = (Node)newNodeTable.get(n.high);
		    if (copiedHigh == null) {
			System.out.println("Error in clone of high of " + n);
		    }
		}

		nn = new Node(n.index,copiedLow, copiedHigh);
		newNodeTable.put(n,nn);
		newBdd.unique_table.put(nn);
	    }
	}
	for (int i = 0; i < roots.length; i++) {
	    newBdd.roots[i] = (Node)newNodeTable.get(roots[i]);
	}
	newBdd.unique_table.setRefCounts(newBdd);
	return newBdd;
    }
}
