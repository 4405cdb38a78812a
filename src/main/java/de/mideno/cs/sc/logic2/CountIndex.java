package de.mideno.cs.sc.logic2;

import java.util.Comparator;

/**********************************************************************
 This class is for internal use only.  It is needed by
 various methods of the class Bdd.
 *********************************************************************/



class CountIndex implements Comparator
{
	int count, index,variable=-1;
	public CountIndex(int c, int i)
	{
		count = c; 
		index = i; 
		// Overrides the -1 field initializer, so every constructed instance starts with variable
		// 0.
		variable = 0;
	}

	/**
	 * Orders by count descending, then by index descending, so the level with the most nodes sorts
	 * first.
	 */
	public int compare (Object o1, Object o2) {
		int comp1=(((CountIndex)o2).count-((CountIndex)o1).count);
		if (comp1!=0) return comp1;
		return ((CountIndex)o2).index-((CountIndex)o1).index;
	}
	
	public String toString()
	{
		return "(i="+index+" v="+variable+" c="+count+")";
	}
}
