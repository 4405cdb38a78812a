package de.mideno.cs.sc.cdl;

import java.io.Serializable;

/**
 * A helper class that summarizes the results of parsing a CDL file
 * 1) the Abstract Syntax Tree 2) The SymbolTable 3) an InitConfig
 * that represents the initial configuration of the program (if one
 * was found in the source file).
 */
public class ParseResult implements Serializable {

	// the abstract syntax tree
	private CaAbstractNode rootNode;

	// the symbol table
	private SymbolTable symbolTable;

	// the initial configuration
	private InitConfig initConfig;

	private String simplifiedCDL;

	/**
	 * Stays -1 only if the constructor is given -1.
	 */
	private int dimension = -1;

	private int distance = -1;

	public ParseResult(CaAbstractNode rootNode, SymbolTable symbolTable, InitConfig initConfig, String simplifiedCDL, int dimension, int distance) {
		this.rootNode = rootNode;
		this.symbolTable = symbolTable;
		this.initConfig = initConfig;
		this.simplifiedCDL = simplifiedCDL;
		this.dimension = dimension;
		this.distance = distance;
	}

	public CaAbstractNode getRootNode() {
		return rootNode;
	}

	public SymbolTable getSymbolTable() {
		return symbolTable;
	}
	
	/**
	 * Overloads equals rather than overriding equals(Object); it compares by reference identity,
	 * so only the same tree and table count as equal.
	 */
	public boolean equals(ParseResult pr) {
		return ((rootNode == pr.rootNode) && (symbolTable == pr.symbolTable));
	}	

	public InitConfig getInitConfig() {
		return initConfig;
	}
	
	public String getSimplifiedCDL() {
		return simplifiedCDL;
	}

	public int getDimension() {
		return dimension;
	}

	public int getDistance() {
		return distance;
	}

}
