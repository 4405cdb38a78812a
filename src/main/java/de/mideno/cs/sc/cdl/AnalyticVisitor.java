package de.mideno.cs.sc.cdl;

import de.mideno.cs.sc.casim.CAException;
import de.mideno.cs.sc.casim.Functions;
import de.mideno.cs.sc.casim.RecordKeepingRandom;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/** Create a 1-d Masterfield description, an extension of
    TableVisitor in the cdl package. Take a protocol written in the
    cdl language, and return a Mathematica program describing the
    Markov Chain. Supports the description of one-dimensional
    automata, for now.
*/

public class AnalyticVisitor extends TableVisitor {
    static final boolean debugUnused=false; /* print debugging information for unreachable states */
    static final boolean debugRandom=true; /* print debugging information for random transitions */
    static final boolean debugEachStep=false; /* print all transitions of each step */
    static final boolean debugBlock=true; /* print projection information */
    static final boolean debugIncomplete=true; /* print incomplete transitions */


    // support Taylor expansion
    boolean taylor=false;
    boolean block=false;
    boolean independent=false; // assume transitions to be independent
    CellSize pcz; // cell size of pair cell
    int[] offset={1,0,0}; // define the type of block to be used

    public AnalyticVisitor(SymbolTable st, boolean block){
	super(st);
	this.block=block;
	// Block mode replaces the neighbor table with one built for the pair block given by offset.
	if (block) nt=new NeighborTableBlock(st,offset);
    }


    public void visit_random(CaNode nd){
	System.out.println("PROB and RANDOM experimental support.");
    }

    public void setTaylor(boolean t){
	taylor=t;
    }

    /**
       Check whether the desired states and neighbors can be found in
       the symbol table and initialize the neighbor table.
    */

    public void finish(){
	nt.finish();

	// create instance of TableCell
	try {
	    if (block){
		tc=new PairTableCell(nt,
				     Class.forName(st.programName()),
				     offset);
	    } else {
		tc=new TableCell(nt,
				 Class.forName(st.programName()));
	    }
	    
	    // Address 0 is set so that the neighbor states are available before any entry is
	    // processed.
	    tc.setAddress(0L); // get neighbor states
	} catch (ClassNotFoundException e) {
	    Console.err.println("Error: Class not found! "+e);
	} catch (CAException e){
	    Console.err.println(e);
	}

	// In block mode, states are those of a cell pair. Otherwise they are the plain cell states.
	if (block) pcz=new PairCellSize(celltype);
	else pcz=cz;

	// check for global transition functions

	globalTransition=null;

	try {
	    // The global transition is optional. If the class or the method is absent,
	    // globalTransition stays null.
	    globalTransition=Class.forName(st.programName()).getMethod("globalTransition",null);
	} catch (ClassNotFoundException e) {
	} catch (NoSuchMethodException e) {
	}

    }

    // perform the transitions for one entry
    protected long oneEntry(long k){
	tc.setAddress(k);

	// The global transition runs before each cell transition, and failures in it are ignored.
	if (globalTransition!=null){
	    Object[] args={};
	    try {
		globalTransition.invoke(null,args);
	    }
	    // ignore errors in this stage
	    catch (InvocationTargetException e){
	    }
	    catch (IllegalAccessException e){
	    }
	}

	tc.transition();
	return tc.toInt();
    }


    /** deliver total program for mathematica in master field
	formulation */

    public String toMathematicaMF(){

	LongIterator li=pcz.getStateIterator();
	int totalStates=(int)li.getTotal();
	System.out.println("pcz "+pcz);
	Functions.doKeepRecord();

	if (totalStates==-1){
	    System.out.println("Impossible: infinite number of states!");
	    return "Impossible";
	}
	// This bounds the size of the StringBuffer array and the int casts of state counts. The value
	// -1 from getTotal signals an unbounded state space.
	if (totalStates>=1<<30){
	    System.out.println("Impossible: too many states: "+totalStates);
	    return "Impossible";
	}

	System.out.println("States: "+totalStates);

	// Holds one equation per state, indexed by pcz.getIndex.
	StringBuffer[] sb=new StringBuffer[totalStates];

	int ii=0;
	// add const expressions for memory without pointers
	while (li.hasNext()){
	    sb[ii]=new StringBuffer();
	    sb[ii].append(ptname(pcz.getComponentStates(li.next()),null,true));
	    sb[ii].append("=0");
	    ii++;
	}

	// classical master field
	// go through states, generating a random experiment for each
	li=nt.getEntryIterator();
	System.out.println(" entries:  "+li.getTotal()+" bits: "+nt.getTotalBits());

	while (li.hasNext()){
	    long k_=li.next(); // next state to be treated
	    // The history must be cleared before the first run so that the choice count and the
	    // replays refer to this entry only.
	    RecordKeepingRandom.clearHistory();

	    // generate result of experiment
	    long res=oneEntry(k_);
	    int index=(int)pcz.getIndex(res);

	    // A result whose index was not produced by the state iterator has no equation to add to.
	    if (sb[index]==null){
		System.out.println("Null pointer at adr="+k_+" result="+res);
		System.out.println("Supposedly outcome was not used??");
	    } else {
		// The product depends only on the entry's neighbor states, not on the outcome, so it is
		// built once and shared by every possible result.
		String step=block ? productMathematicaBlock(k_) : productMathematicaMF(k_);

		// get number of deterministic choices involved
		int choices=(int)RecordKeepingRandom.getNumberOfChoices();
		// One recorded choice means the transition was deterministic. Otherwise the experiment is
		// replayed once per path of choices, and the probabilities of outcomes that coincide are
		// summed in m. For example, 4 paths of 0.25 each, two of which give the same result, yield
		// 0.5 for that result.
		if (choices==1){
		    sb[index].append("+");
		    // only one deterministic choice
		    sb[index].append(step);
		} else {
		    System.out.println("Adr "+k_+": "+choices+" choices");
		    HashMap m=new HashMap();

		    for (boolean more=true;more;more=RecordKeepingRandom.nextExperiment()){
			res=oneEntry(k_);
			// experimentally calculate the probability for this choice
			double prob=RecordKeepingRandom.getNextProb();
			Integer in=new Integer((int)res);
			// update last entry if necessary
			Double previous=(Double)m.get(in);
			if (previous!=null) prob+=previous;
			m.put(in,new Double(prob));
		    }

		    // now write out possibilities using the hash map m
		    // this includes the output into the appropriate array
		    
		    Iterator it=m.entrySet().iterator();
		    Map.Entry mm;  // one map entry

		    while (it.hasNext()){
			mm=(Map.Entry)it.next();
			Integer value=(Integer)mm.getKey();
			Double valueDouble=(Double)mm.getValue();
			index=(int)pcz.getIndex(value.intValue());
			sb[index].append("+");

			// A coefficient of exactly 1.0 is left out of the product.
			if (valueDouble.doubleValue()!=1.0){
			    sb[index].append(valueDouble.doubleValue());
			    sb[index].append("*");
			}
			sb[index].append(step);
		    }
		}
	    }
	}
	StringBuffer sOut=new StringBuffer("vars=");
	sOut.append(totalStates);
	sOut.append(";\n");
	for (int i=0;i<totalStates;i++){
	    sOut.append(sb[i]);
	    sOut.append(";\n");
	}
	sOut.append(toMathematicaDescriptive());
	return sOut.toString();
    }

    /** calculate one product, for one master field equation */
    private String productMathematicaMF(long k_){
	// assume each entry to be changed only once!!!
	int components=nt.getTotalNeighbors();
	int neighborPos[];
	long[] st;
	StringBuffer sOut=new StringBuffer("(");
	boolean first=true;
	for (int i=0;i<components;i++){
	    neighborPos=null;
	    if (taylor){
		neighborPos=nt.getPosition(i);
	    }

	    st=nt.getNeighborComponents(k_,i);
	    if (st==null) continue; // neighbor entry not existing??
	    // flags for each entry, if it is already set
	    long[] initialized=new long[st.length];
	    // All components start unset (-1). Setting one at a time yields one single-component
	    // factor per specified component.
	    for (int j=0;j<st.length;j++) initialized[j]=-1;

	    if (independent){
		// iterate over neighbor components
		for (int j=0;j<st.length;j++){
		    if (st[j]<0) continue; // not a specified state
		    if (first) first=false;
		    else sOut.append("*");

		    initialized[j]=st[j];
		    sOut.append(ptname(initialized,neighborPos,false));
		    initialized[j]=-1;
		}
	    } else {
		if (first) first=false;
		else sOut.append("*");
		
		sOut.append(ptname(st,neighborPos,false));
	    }
	}
	sOut.append(")");
	return sOut.toString();
    }

    /** calculate one product, for one master field equation in the
	case where a block automaton is used */
    private String productMathematicaBlock(long k_){
	int components=nt.getTotalNeighbors();
	long [] st;
	int[] pos;
	StringBuffer sOut=new StringBuffer("(");
	boolean first=true;

	int[][] directions={{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}};
	// count how often a component has to be divided by
	// the total number of directions think of 4 or 6 later
	int[] count=new int[components]; 

	for (int i=0;i<components;i++){
	    pos=nt.getPosition(i);
	    if (pos==null) continue;
	    // try all valid directions for this component
	    for (int d=0;d<directions.length;d++){
		int next;
		// A one-dimensional position pairs only with its right neighbor, pos[0]+1, so that a pair
		// is named (left, right) as the pair cell (PairCellSize) is.
		if (pos.length==1){
		    if (d>0) break; // has only one direction
		    next=nt.stateNumber(pos[0]+1,0,0);
		    if (next<0) break; // neighbor doesn't exist
		} else {
		    // Two-dimensional positions use only the first four directions, the ones in x and y.
		    if (pos.length==2 && d>3) break;
		    next=nt.stateNumber(
					pos[0]+directions[d][0],
					pos.length>1 ? pos[1]+directions[d][1] : 0,
					pos.length>2 ? pos[2]+directions[d][2] : 0);
		    // Each pair of neighbor positions is taken only once, from its lower-numbered side. A
		    // negative index for a neighbor that does not exist also fails this test, so that
		    // direction is skipped.
		    if (next<=i) continue; // entry already used or unused
		}

		st=nt.getNeighborComponents(k_,i);
		long st2[]=nt.getNeighborComponents(k_,next);
		// Prints debugging information for the first entry only.
		if (k_==0){
		    System.out.println("k1: "+i+" k2: "+next);
		    System.out.println("pos: "+pos[0]+" "+(pos.length>1 ? pos[1] : 0)+" "+(pos.length>2 ? pos[2] : 0)+" "+"pos2 "+(pos[0]+directions[d][0])+" "+ (pos.length>1 ? pos[1]+directions[d][1] : 0)+" "+ (pos.length>2 ? pos[2]+directions[d][2] : 0));
		}
		if (st!=null && st2!=null){
		    // store use
		    count[i]++;
		    count[next]++;
		    // update products
		    if (first) first=false;
		    else sOut.append("*");
		
		    sOut.append(ptname2(st,st2,false));
		}
	    }
	}
	// only divide by components existing...
	sOut.append("/(");
	boolean divFirst=true;
	for (int i=0;i<components;i++){
	    // A component that appears in more than one pair is counted once too often in the product,
	    // so it is divided out count-1 times. For example, count 2 gives a plain divisor and count
	    // 3 gives the divisor ^2.
	    if (count[i]>1){
		if (divFirst) divFirst=false;
		else sOut.append("*");

		sOut.append(ptname(nt.getNeighborComponents(k_,i),null,false));
		if (count[i]>2){
		    sOut.append("^");
		    sOut.append(count[i]-1);
		}
	    }
	}
	sOut.append("))");
	return sOut.toString();
    }

    public String toMathematicaDescriptive(){
	StringBuffer sOut=new StringBuffer();
	// Loops over every bit code, including unused ones. Those are still listed, but inside
	// Mathematica comments.
	long totalStates=1<<(pcz.totalNumberOfBits());        

	// generate variableT
	sOut.append("variablesT := {");
	for (int i=0;i<totalStates;i++){
	    if (!pcz.isUsed(i)){
		sOut.append("(*");
		sOut.append(ptname(pcz.getComponentStates(i),null,false));
		sOut.append("*) ");
	    } else {
		if (i>0) sOut.append(", ");
		sOut.append(ptname(pcz.getComponentStates(i),null,false));
	    }
	}
	sOut.append("};\n");

	// generate variableTT
	sOut.append("variablesTT := {");
	for (int i=0;i<totalStates;i++){
	    if (!pcz.isUsed(i)) {
		sOut.append("(*");
		sOut.append(ptname(pcz.getComponentStates(i),null,true));
		sOut.append("*) ");
	    } else {
		if (i>0) sOut.append(", ");
		sOut.append(ptname(pcz.getComponentStates(i),null,true));
	    }
	}
	sOut.append("};\n");

	// generate variableNames
	sOut.append("variableNames := {");
	for (int i=0;i<totalStates;i++){
	    if (!pcz.isUsed(i)) {
		sOut.append("(*");
		sOut.append(pcz.getText(i));
		sOut.append("*) ");
	    } else {
		sOut.append(i>0 ? ", " : "");
		sOut.append(pcz.getText(i));
	    }
	}
	sOut.append("};\n");

	// generate normalization
	sOut.append("normalization := {");
	// State 0 is expressed as 1 minus all other used states, so the probabilities sum to 1.
	sOut.append(ptname(pcz.getComponentStates(0),null,false));
	sOut.append("->1");
	for (int i=1;i<totalStates;i++){
	    if (!pcz.isUsed(i)) continue;
	    sOut.append("-");
	    sOut.append(ptname(pcz.getComponentStates(i),null,false));
	}
	sOut.append("};\n");

	sOut.append(incompletesub());

	if (taylor) taylorsub(sOut);

	return sOut.toString();
    }

    private void taylorsub(StringBuffer sOut){
	// "t->t" opens the list so that every following rule can begin with a comma.
	sOut.append("taylorsub := {t->t\n");

	// always use states of memory cell itself
	// and go through neighbor entries

	for (int k=0;k<nt.getTotalNeighbors();k++){
	    int pos[]=nt.getPosition(k);

	    long st[]=nt.getNeighborComponents(0,k); // get neighbor states
	    if (st!=null){      

		long prov_comp[]=new long[st.length];
		int max_comp[]=new int[st.length];

		// always use all components

		for (int i=0;i<st.length;i++)  max_comp[i]=cz.getStates(i);

		// meaning of structure: prov_comp as long as not all bits are
		// set, another element has to enumerated using prov_comp

		// generate appropriate taylor expression now

		sOut.append(it_enumerate(st, prov_comp,max_comp,pos,true));
		sOut.append("\n");
	    }
	}
	sOut.append("}\n");
    }

    /** generate Taylor expressions, multidimensional (<=3d)*/
    String taylorExpression(int[] pos, String centerString){
	StringBuffer result=new StringBuffer();
	String dim[]={"x","y","z"};

	result.append(centerString);

	// first: linear terms
	for (int i=0;i<pos.length;i++){
	    if (pos[i]==0) continue; // nothing to be done

	    result.append("+("+pos[i]+") h d[");
	    result.append(centerString);
	    result.append(",");
	    result.append(dim[i]);
	    result.append("]");
	}

	// second, quadratic terms
	for (int i=0;i<pos.length;i++){
	    for (int j=i;j<pos.length;j++){
		if (pos[i]==0 || pos[j]==0) continue; // nothing to be done
		result.append("+(");

		if (i==j){
		    result.append(pos[i]);
		    result.append(")^2/2 h^2 d[");
		} else {
		    result.append(pos[i]);
		    result.append(")(");
		    result.append(pos[j]);
		    result.append(") h^2 d[");
		}
		result.append(centerString);
		if (i==j){
		    result.append(",{");
		    result.append(dim[i]);
		    result.append(",2}]");
		} else { 
		    result.append(",");
		    result.append(dim[i]);
		    result.append(",");
		    result.append(dim[j]);
		    result.append("]");
		}
	    }
	}

	return result.toString();
    }

    private String incompletesub(){
	int components=nt.getTotalNeighbors();
	StringBuffer sOut=new StringBuffer("incompletesubs := {\n");
	HashSet hs=new HashSet();
	boolean first=true;

	// always use states of memory cell itself
	// and go through neighbor entries
	for (int k=0;k<components;k++){
	    int pos[]=null;
	    if (taylor){
		pos=nt.getPosition(k);
	    }

	    long st[]=nt.getNeighborComponents(0,k); // get neighbor states
	    if (st!=null){      

		long prov_comp[]=new long[st.length];
		int max_comp[]=new int[st.length];

		// initialize max components for modulo operation
		for (int i=0;i<st.length;i++)  max_comp[i]=cz.getStates(i);

		// check if all components are specified
		boolean ok=true;
		for (int i=0;i<st.length;i++) if (st[i]<0) ok=false;

		if (!ok && st!=null){
		    // incomplete section. Have to handle each known case
		    // for the neighbor

		    LongIterator li=cz.getStateIterator(); // iterate over target states
		    
		    // for each iteration, there has to be
		    // appropriate transitions into this entry from known
		    // entries.
		    // whenever one of the components is incomplete here,
		    // use function for each appropriate component.
		    
		    targets: while (li.hasNext()){
			long newState=li.next();
			
			long upd[]=cz.getComponentStates(newState);
			// incomplete component => still unknown
			for (int i=0;i<st.length;i++) if (st[i]<0) upd[i]=-1;
			
			// check whether entry has been used
			String lhs=ptname(upd,null,false);

			if (debugIncomplete){
			    System.out.println("Neighbor "+k+" lhs="+lhs+
					       " done:"+hs.contains(lhs));
			    System.out.print("comp ");
			    for (int i=0;i<upd.length;i++)
				System.out.print(" "+upd[i]);
			    System.out.println();
			    System.out.print("maxcomp ");
			    for (int i=0;i<max_comp.length;i++)
				System.out.print(" "+max_comp[i]);
			    System.out.println();
			}

			// The same left-hand side can come from several neighbors or target states, and it is
			// emitted only once.
			if (hs.contains(lhs)) { 
			    continue targets; // this lhs is already treated
			} else {
			    hs.add(lhs);
			}
			if (first) first=false;
			else sOut.append(",\n");
			sOut.append(lhs);

			sOut.append(" -> ");

			for (int i=0;i<upd.length;i++){
			    // Unknown components start at 0 for the enumeration.
			    prov_comp[i]=upd[i]>=0 ? upd[i] : 0;
			}
			// iterate over the unknown components
			sOut.append(incomplete_enumerate(st, prov_comp,max_comp,pos));
		    } // end for targets
		}
	    }
	}
	if (block) sOut.append((first ? "" : ",\n") + block_projection());
	sOut.append("\n};\n");
	return sOut.toString();
    }

    /**
     * Each single-cell variable is written as the sum over all partner states of both pair
     * orderings, divided by 2.
     */
    private String block_projection(){
	StringBuffer sb=new StringBuffer("(* projections *)\n");
	int totalStates=(int)cz.totalNumberOfStates();
	boolean first=true;

       LongIterator li=cz.getStateIterator();
	// iterate over all normal components
       while (li.hasNext()){
	   if (first) first=false;
	   else sb.append(",\n");

	   long[] comp=nt.getNeighborComponents(li.next(),0);
	   sb.append(ptname(comp,null,false));
	   sb.append(" -> (");
	   LongIterator li2=cz.getStateIterator();

	   boolean first2=true;

	   while (li2.hasNext()){
	       long k2=li2.next();
	       long[] comp2=nt.getNeighborComponents(k2,0);
	       if (first2) first2=false;
	       else sb.append("+");
	       sb.append(ptname2(comp,comp2,false));
	       sb.append("+");
	       sb.append(ptname2(comp2,comp,false));
	   }
	   sb.append(")/2");
       }
	return sb.toString();
    }

    // enumerate all required substitutions for states which known,
    // where enumerate is implemented in Mathematica-Syntax
    private String incomplete_enumerate(long thr_comp[],
					long prov_comp[],
					int max_comp[],
					int pos[]){
	return it_enumerate(thr_comp,prov_comp,max_comp,pos,false);
    }

    // enumerate taylor substitutions depending only on the incomplete
    // but valid components
    private String it_enumerate(long thr_comp[], long prov_comp[],
				int max_comp[],
				int pos[],
				boolean taylor){
	boolean first=true;
	StringBuffer sb=new StringBuffer();
	boolean done=false;

	// only take valid entries for taylor functions!

	for (int i=0;i<prov_comp.length;i++){
	    // In Taylor mode, components the neighbor does not specify become -1, so their names show
	    // "u".
	    if (taylor && thr_comp[i]<0) prov_comp[i]=-1;
	}

	// This works like an odometer. Each pass emits one term for the current values, then advances
	// the lowest relevant component. A component at its maximum is reset to 0 and the carry moves
	// to the next one. The loop ends once the carry runs past the last component.
	while (!done){
	    // Taylor rules always start with a comma because they follow the opening "t->t" rule.
	    // Incomplete terms are joined with "+".
	    if (first && !taylor) first=false;
	    else if (taylor) sb.append(",");
	    else sb.append("+");

	    if (taylor){
		// generate Taylor repres.: s==f[s]+exp[g(s)]...
		sb.append(ptname(prov_comp,pos,false));
		sb.append(" -> ");
		sb.append(taylorExpression(pos,ptname(prov_comp,null,false)));
		sb.append("\n");
	    } else {
		sb.append(ptname(prov_comp,pos,false));
	    }

	    // find the first relevant component which can still be increased
	    int i=0;
	    while (true){
		if (i>=prov_comp.length){
		    done=true; // all components have wrapped around
		    break;
		}
		// Taylor mode enumerates the specified components, while the incomplete mode enumerates
		// the unspecified ones.
		if ((taylor && thr_comp[i]>=0) ||
		    (!taylor && thr_comp[i]<0)){
		    if (++prov_comp[i]<max_comp[i]) break;
		    prov_comp[i]=0; // this one wraps around to 0, increase next
		}
		i++;
	    }
	}
	return sb.toString();
    }

    ////////////////////////////// Incomplete table version

    public String toMathematicaMF_IV(){
	long totalStates=0;
	// Walks every address up to 2^bits and skips those the neighbor table marks as unused.
	long totalEntries=1L<<nt.getTotalBits();
	int components=pcz.getNumberOfComponents();
	// From here on, productMathematicaMF emits one factor per specified component rather than one
	// per neighbor.
	independent=true;

	StringBuffer sb[][]=new StringBuffer[components][];
	for (int i=0;i<components;i++){
	    int states=pcz.getStates(i);
	    totalStates+=states;
	    sb[i]=new StringBuffer[states];
	}

	Functions.doKeepRecord();

	if (totalStates>=1<<30){
	    System.out.println("Impossible: too many states: "+totalStates);
	    return "Impossible";
	}

	// classical master field
	// go through states, generating a random experiment for each

	// add const expressions for memory without pointers
	int cnt=0;
	long[] index=new long[components];
	for (int i=0;i<components;i++) index[i]=-1;

	for (int i=0;i<components;i++){
	    for (int j=0;j<sb[i].length;j++){
		index[i]=j;
		sb[i][j]=new StringBuffer();
		sb[i][j].append(ptname(index,null,true));
		sb[i][j].append("=0");
		cnt++;
	    }
	    // reset index
	    index[i]=-1;
	}


	long unused=0;

	for (long k_=0;k_<totalEntries;k_++){
	    // check for unused entry
	    
	    if (!nt.isUsed(k_)){
		unused++;
		continue;
	    }
	    RecordKeepingRandom.clearHistory();

	    // generate result of experiment
	    long res=oneEntry(k_);
	    int choices=(int)RecordKeepingRandom.getNumberOfChoices();

	    if (choices==1){
		// only one deterministic choice

		long[] update=pcz.getComponentStates((int)res);
		String step=productMathematicaMF(k_);

		for (int i=0;i<update.length;i++){
		    // A deterministic result adds the product to the equation of each component's new
		    // value.
		    sb[i][(int)update[i]].append("+");
		    sb[i][(int)update[i]].append(step);
		}
	    } else {
		System.out.println("Adr "+k_+": "+choices+" choices");
		HashMap m=new HashMap();

		for (boolean more=true;more;more=RecordKeepingRandom.nextExperiment()){
		    res=oneEntry(k_);
		    // experimentally calculate the probability for this choice
		    double prob=RecordKeepingRandom.getNextProb();
		    Integer in=new Integer((int)res);
		    // update last entry if necessary
		    Double previous=(Double)m.get(in);
		    if (previous!=null) prob+=previous.doubleValue();
		    m.put(in,new Double(prob));
		}

		// now write out possibilities using the hash map m
		// this includes the output into the appropriate array
		
		Iterator it=m.entrySet().iterator();
		Map.Entry mm;  // one map entry

		String step=productMathematicaMF(k_);

		while (it.hasNext()){
		    mm=(Map.Entry)it.next();
		    Integer value=(Integer)mm.getKey();
		    Double valueDouble=(Double)mm.getValue();

		    long[] update=pcz.getComponentStates(value.intValue());

		    // add this entry to all components:
		    
		    for (int i=0;i<update.length;i++){
			sb[i][(int)update[i]].append("+");
			if (valueDouble.doubleValue()!=1.0){
			    sb[i][(int)update[i]].append(valueDouble.doubleValue());
			    sb[i][(int)update[i]].append("*");
			}
			sb[i][(int)update[i]].append(step);
		    }
		}
	    }
	}
	if (unused>0) System.out.println("unused: "+unused+" of "+totalEntries);
	// copy output to one buffer
	StringBuffer sOut=new StringBuffer("vars=");
	sOut.append(cnt);
	sOut.append(";\n");
	for (int i=0;i<components;i++)
	    for (int j=0;j<sb[i].length;j++){
		sOut.append(sb[i][j]);
		sOut.append(";\n");
	    }

	sOut.append(toMathematicaDescriptive_IV());
	return sOut.toString();
    }

    public String toMathematicaDescriptive_IV(){
	StringBuffer sOut=new StringBuffer();
	// generate variableT
	StringBuffer stateSb=new StringBuffer();
	StringBuffer prebufSb=new StringBuffer();
	StringBuffer nameSb=new StringBuffer();
	StringBuffer normSb=new StringBuffer();

	stateSb.append("variablesT := {");
	prebufSb.append("variablesTT := {");
	nameSb.append("variableNames := {");
	normSb.append("normalization := {");

	Symbol sym[]=celltype.getComponents();
	int components=pcz.getNumberOfComponents();

	long[] ind=new long[components];
	for (int j=0;j<components;j++) ind[j]=-1;

	// collect elements for adding to states
	for (int j=0;j<components;j++){
	    int states=pcz.getStates(j);

	    normSb.append(j>0 ? ", " : "");
	    // For each component, value 0 is normalized as 1 minus that component's other values.
	    ind[j]=0;

	    normSb.append(ptname(ind,null,false));
	    normSb.append(" -> 1");

	    for (int i=0;i<states;i++){
		ind[j]=i;
		stateSb.append(j>0 || i>0 ? ", " : "");
		stateSb.append(ptname(ind,null,false));

		prebufSb.append(j>0 ||i>0 ? ", " : "");
		prebufSb.append(ptname(ind,null,true));

		nameSb.append(j>0 || i>0 ? ", " : "");
		nameSb.append(sym[j].getName());
		nameSb.append("==");
		// The displayed value is the stored state index minus the component's offset.
		nameSb.append(i-pcz.getOffset(j));

		if (i>0){
		    normSb.append("-");
		    normSb.append(ptname(ind,null,false));
		}
	    }
	    ind[j]=-1;
	}
	stateSb.append("};\n");
	prebufSb.append("};\n");
	nameSb.append("};\n");
	normSb.append("};\n");

	sOut.append(stateSb.toString());
	sOut.append(prebufSb.toString());
	sOut.append(nameSb.toString());
	sOut.append(normSb.toString());

	if (taylor) taylorsub(sOut);

	return sOut.toString();
    }

///////// minor helper functions

    private String ptname(long[] compValue,
			  int[] pos_comp,
			  boolean prime){
	StringBuffer sb=new StringBuffer("p");
	for (int j=0;j<compValue.length;j++){
	    if (j>0) sb.append("I"); // separate the components
	    if (compValue[j]<0) sb.append("u");
	    else sb.append(compValue[j]);
	}

	if (pos_comp!=null){
	    sb.append("x");
	    sb.append(pm(pos_comp[0]));
	    if (pos_comp.length>1){
		sb.append("y");
		sb.append(pm(pos_comp[1]));
		if (pos_comp.length>2){
		    sb.append("z");
		    sb.append(pm(pos_comp[2]));
		}
	    }
	}

	sb.append( prime ? "tt" : "t");
	return sb.toString();
    }

    /**
     * Names a pair variable by concatenating both cells' component values, always separated by
     * "I".
     */
    private String ptname2(long[] compValue1,
			  long[] compValue2,
			  boolean prime){
	StringBuffer sb=new StringBuffer("p");
	for (int j=0;j<compValue1.length;j++){
	    if (j>0) sb.append("I"); // separate the components
	    if (compValue1[j]<0) sb.append("u");
	    else sb.append(compValue1[j]);
	}
	for (int j=0;j<compValue2.length;j++){
	    sb.append("I"); // separate the components
	    if (compValue2[j]<0) sb.append("u");
	    else sb.append(compValue2[j]);
	}
	sb.append( prime ? "tt" : "t");
	return sb.toString();
    }


    /**
     * Mathematica symbol names cannot contain '-', so a negative offset is written as "m" followed
     * by the magnitude.
     */
    private String pm(int x){
	if (x<0) return "m"+(-x);
	else return x+"";
    }

}
