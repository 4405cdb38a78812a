/*
 * Recursive-descent parser on ANTLR's LLkParser that turns a token stream opening with the
 * CELLULAR and AUTOMATON keywords into a tree of CaNode nodes. programme() is the entry point. It
 * reads the automaton name, then any mix of type, group, const, var, color and initial sections,
 * then rule blocks, descending through type, name-list, statement and a layered expression
 * grammar. Each method leaves its subtree in the inherited returnAST field, and its caller reads
 * that field right after the call, before any other rule runs. Ambiguous starts are settled by
 * syntactic predicates that mark the input, raise inputState.guessing, try a prefix and rewind;
 * while guessing, tree actions are skipped and errors are rethrown. Outside guessing, each method
 * reports an error, skips ahead and carries on, and errorCount counts the reports.
 */
package de.mideno.cs.sc.cdl;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.ASTArray;
import antlr.collections.impl.BitSet;

//
// Parser for CdlJ.
//

public class CdlJParser extends LLkParser       implements CdlJParserTokenTypes
 {

	/**
	 * Counts the calls to reportError(RecognitionException) across one parse; programme() resets
	 * it to zero when it starts outside guessing, and getErrorCount() reads it back.
	 */
	int errorCount = 0;
	
	/**
	 * Prints only the first 20 errors. For example, calls that find errorCount at 0 through 19
	 * each print one message, the call that finds 20 prints the "Too many errors" notice instead,
	 * and later calls print nothing. The method never throws, so parsing always continues after a
	 * report.
	 */
	public void reportError(RecognitionException e) {
		// The test runs before the increment below, so the notice appears exactly once, on the
		// twenty-first call.
		if (errorCount == 20){
                                Console.err.println("Too many errors, stop reporting");
	}
		if (errorCount < 20)
			Console.err.println("J-Parser error: "+e.toString());
		// Incremented on every call, including the silent ones, so the count stays the true total
		// even after printing stops.
		errorCount++;
	}
	
	/**
	 * Returns the total, suppressed reports included; messages that go through the inherited
	 * String overload of reportError, as in body_variable, do not reach the counter.
	 */
	public int getErrorCount(){
		return errorCount;
	}

/**
 * Common setup for a given lookahead depth k: tokenNames points at _tokenNames so messages can
 * name tokens, and the factory gets the map from buildTokenTypeASTClassMap, which is null, so the
 * node class comes only from the node type that programme() sets.
 */
protected CdlJParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Fixes lookahead at one token; every decision below that needs more than one token uses an
 * explicit syntactic predicate instead.
 */
public CdlJParser(TokenBuffer tokenBuf) {
  this(tokenBuf,1);
}

/**
 * Same setup as the token-buffer form, but the parser buffers tokens pulled straight from the
 * given lexer.
 */
protected CdlJParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Lexer form with the one-token lookahead that the rules are written for.
 */
public CdlJParser(TokenStream lexer) {
  this(lexer,1);
}

/**
 * Uses an existing shared input state, so token position and guessing depth are whatever that
 * state already holds; the setup is repeated inline because no other constructor takes a state.
 */
public CdlJParser(ParserSharedInputState state) {
  super(state,1);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

	/**
	 * Entry rule. The tree root is a node made from the AUTOMATON token, with the automaton name
	 * as first child, then every section item and every rule as further children; CELLULAR, the
	 * section keywords and the braces leave no node. Only this method switches the factory to
	 * CaNode, while every rule casts created nodes to CaNode, so parsing must start here or
	 * setASTNodeType must be called first. Errors at this rule's own tokens leave returnAST null
	 * even when part of the tree was built.
	 */
	public final void programme() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode programme_AST = null;
		
		try {      // for error handling
			// Done only outside guessing so that a predicate never resets the counter or the node
			// type; the reset makes errorCount cover one programme at a time.
			if ( inputState.guessing==0 ) {
				errorCount=0;
				astFactory.setASTNodeType(new String("de.mideno.cs.sc.cdl.CaNode"));
			}
			// CELLULAR is matched and discarded before any node is created.
			match(CELLULAR);
			CaNode tmp1_AST = null;
			// LT(1) is now the AUTOMATON token, so it becomes the root that the later children
			// hang under.
			tmp1_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp1_AST);
			match(AUTOMATON);
			// The automaton name becomes the first child.
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			match(OPEN_BRACE);
			{
				// Sections may come in any order and any number of times, including repeats of one
				// keyword. A section returns its items as a sibling chain with no root, so
				// addASTChild appends each item directly under the AUTOMATON root; an empty
				// section returns null and adds nothing.
				_loop4:
				do {
					switch ( LA(1)) {
					case TYPE:
					{
						match(TYPE);
						body_type_section();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case GROUP:
					{
						match(GROUP);
						body_group_section();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case CONST:
					{
						match(CONST);
						body_const_section();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case VAR:
					{
						match(VAR);
						body_var_section();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case COLOR:
					{
						match(COLOR);
						body_color_section();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case INITIAL:
					{
						match(INITIAL);
						body_initial_section();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					default:
					{
						// Any token that is not a section keyword ends this loop; the rule loop
						// and the closing brace then decide whether the input is valid.
						break _loop4;
					}
					}
				} while (true);
			}
			{
				// Rules come only after all sections; a section keyword appearing after a rule is
				// not accepted here and makes match(CLOSE_BRACE) fail.
				_loop6:
				do {
					if ((LA(1)==RULE)) {
						body_rule();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop6;
					}
					
				} while (true);
			}
			// Both the closing brace and end of input are required, so any token after the closing
			// brace is an error.
			match(CLOSE_BRACE);
			match(Token.EOF_TYPE);
			// Set only when every match above succeeded; the catch below leaves it null.
			programme_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			// Recovery used throughout: report the error, consume the offending token, then skip
			// until a token in _tokenSet_0. Inside a predicate the exception is rethrown so the
			// predicate fails instead of being reported.
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_0);
			} else {
			  throw ex;
			}
		}
		// Callers read the tree from returnAST; it is null if recovery ran in this method.
		returnAST = programme_AST;
	}
	
	/**
	 * Matches one IDENTIFIER and returns it as a single leaf with no siblings; most rules that
	 * take a name go through here.
	 */
	public final void simple_identifier() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode simple_identifier_AST = null;
		
		try {      // for error handling
			// The node is created from LT(1) before the match, so it holds the identifier token;
			// if the token is not an IDENTIFIER the match throws and the node is dropped, because
			// simple_identifier_AST is never assigned.
			CaNode tmp2_AST = null;
			tmp2_AST = (CaNode)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp2_AST);
			// 126 is the identifier token
			match(IDENTIFIER);
			simple_identifier_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			// On failure returnAST is null, which callers pass to addASTChild or store as a child
			// slot; addASTChild ignores a null child.
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_1);
			} else {
			  throw ex;
			}
		}
		returnAST = simple_identifier_AST;
	}
	
	/**
	 * Collects TYPE declarations while the lookahead is in _tokenSet_2. No root is made, so the
	 * result is the first TYPE subtree with the rest chained as siblings, or null for a section
	 * with no entries.
	 */
	public final void body_type_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_type_section_AST = null;
		
		try {      // for error handling
			{
				_loop9:
				do {
					// Membership in _tokenSet_2 is the only test; the same set decides entry into
					// variable declarations and record or union members.
					if ((_tokenSet_2.member(LA(1)))) {
						body_type();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop9;
					}
					
				} while (true);
			}
			// With no root, currentAST.root is the first child and the rest hang off it as
			// siblings.
			body_type_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// All six section rules skip to _tokenSet_3 after an error.
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		returnAST = body_type_section_AST;
	}
	
	/**
	 * Collects VAR declarations the same way as the type section, using the same lookahead set,
	 * and returns a sibling chain or null.
	 */
	public final void body_var_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_var_section_AST = null;
		
		try {      // for error handling
			{
				_loop13:
				do {
					if ((_tokenSet_2.member(LA(1)))) {
						body_variable();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop13;
					}
					
				} while (true);
			}
			body_var_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		returnAST = body_var_section_AST;
	}
	
	/**
	 * Collects constant definitions; each must start with an IDENTIFIER, so any other token ends
	 * the section.
	 */
	public final void body_const_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_const_section_AST = null;
		
		try {      // for error handling
			{
				_loop17:
				do {
					if ((LA(1)==IDENTIFIER)) {
						body_constant();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop17;
					}
					
				} while (true);
			}
			body_const_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		returnAST = body_const_section_AST;
	}
	
	/**
	 * Collects group definitions; like constants, each begins with an IDENTIFIER.
	 */
	public final void body_group_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_group_section_AST = null;
		
		try {      // for error handling
			{
				_loop21:
				do {
					if ((LA(1)==IDENTIFIER)) {
						body_group();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop21;
					}
					
				} while (true);
			}
			body_group_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		returnAST = body_group_section_AST;
	}
	
	/**
	 * Collects color entries while the lookahead is in _tokenSet_4, a different set from the one
	 * body_color tests for its plain form.
	 */
	public final void body_color_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_color_section_AST = null;
		
		try {      // for error handling
			{
				_loop25:
				do {
					if ((_tokenSet_4.member(LA(1)))) {
						body_color();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop25;
					}
					
				} while (true);
			}
			body_color_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		returnAST = body_color_section_AST;
	}
	
	/**
	 * Collects initial entries while the lookahead is in _tokenSet_5, the set that type() also
	 * tests before trying an expression.
	 */
	public final void body_initial_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_initial_section_AST = null;
		
		try {      // for error handling
			{
				_loop29:
				do {
					if ((_tokenSet_5.member(LA(1)))) {
						body_initial();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop29;
					}
					
				} while (true);
			}
			body_initial_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_3);
			} else {
			  throw ex;
			}
		}
		returnAST = body_initial_section_AST;
	}
	
	/**
	 * Accepts three rule headers, RULE then a block, RULE GLOBAL then a block, and RULE name then
	 * a block, each optionally followed by a semicolon. All three produce the same shape, a RULE
	 * node whose children are a name leaf and a BEGIN block, so consumers can read them alike.
	 * Because lookahead is one token and every form starts with RULE, each form is tried by a
	 * predicate in turn.
	 */
	public final void body_rule() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_rule_AST = null;
		CaNode tmp3_AST = null;
		CaNode tmp4_AST = null;
		CaNode tmp5_AST = null;
		CaNode tmp6_AST = null;
		CaNode tmp7_AST = null;
		
		try {      // for error handling
			// Predicate pattern: mark the position, set the flag hopefully, raise guessing so that
			// actions are skipped and errors rethrown, try the prefix, clear the flag if it threw,
			// then always rewind and lower guessing. Only two tokens are tried, so the check is
			// cheap.
			boolean synPredMatched32 = false;
			if ((LA(1)==RULE)) {
				int _m32 = mark();
				synPredMatched32 = true;
				inputState.guessing++;
				try {
					{
						match(RULE);
						match(OPEN_BRACE);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched32 = false;
				}
				rewind(_m32);
inputState.guessing--;
			}
			if ( synPredMatched32 ) {
				// The RULE token's node is kept aside and becomes the root of the tree made below.
				tmp3_AST = (CaNode)astFactory.create(LT(1));
				match(RULE);
				block();
				tmp4_AST = (CaNode)returnAST;
				// The block is added here only for the bookkeeping of currentAST; the make below
				// replaces the whole tree and takes the block from tmp4_AST.
				astFactory.addASTChild(currentAST, returnAST);
				{
					// The trailing semicolon is optional; a following RULE or closing brace ends
					// the rule, and any other token is an error.
					switch ( LA(1)) {
					case RULE:
					case CLOSE_BRACE:
					{
						break;
					}
					case SEMICOLON:
					{
						match(SEMICOLON);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					 }
				}
				// Tree rewrites run only outside guessing; inside a predicate no nodes are kept.
				if ( inputState.guessing==0 ) {
					body_rule_AST = (CaNode)currentAST.root;
					// An anonymous rule gets an IDENTIFIER node with empty text as its name, so
					// every rule has the name in the same child slot.
					body_rule_AST = (CaNode)astFactory.make( (new ASTArray(3)).add(tmp3_AST).add((CaNode) astFactory.create( IDENTIFIER, "" ) ).add(tmp4_AST));
					currentAST.root = body_rule_AST;
					// After replacing the root, the child pointer is moved to the last child so
					// later additions would append; nothing more is added here.
					currentAST.child = body_rule_AST!=null &&body_rule_AST.getFirstChild()!=null ?
						body_rule_AST.getFirstChild() : body_rule_AST;
					currentAST.advanceChildToEnd();
				}
				body_rule_AST = (CaNode)currentAST.root;
			}
			else {
				// Reached only when RULE is not followed by an opening brace.
				boolean synPredMatched35 = false;
				if ((LA(1)==RULE)) {
					int _m35 = mark();
					synPredMatched35 = true;
					inputState.guessing++;
					try {
						{
							match(RULE);
							match(GLOBAL);
							match(OPEN_BRACE);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched35 = false;
					}
					rewind(_m35);
inputState.guessing--;
				}
				// Same as the anonymous form, except that GLOBAL is consumed between RULE and the
				// block.
				if ( synPredMatched35 ) {
					tmp5_AST = (CaNode)astFactory.create(LT(1));
					match(RULE);
					match(GLOBAL);
					block();
					tmp6_AST = (CaNode)returnAST;
					astFactory.addASTChild(currentAST, returnAST);
					{
						switch ( LA(1)) {
						case RULE:
						case CLOSE_BRACE:
						{
							break;
						}
						case SEMICOLON:
						{
							match(SEMICOLON);
							break;
						}
						default:
						{
							throw new NoViableAltException(LT(1), getFilename());
						}
						 }
					}
					if ( inputState.guessing==0 ) {
						body_rule_AST = (CaNode)currentAST.root;
						// The GLOBAL token leaves no node; the name slot gets an IDENTIFIER node
						// with the text GLOBAL, so RULE GLOBAL followed by a block becomes RULE
						// with children IDENTIFIER "GLOBAL" and BEGIN.
						body_rule_AST = (CaNode)astFactory.make( (new ASTArray(3)).add(tmp5_AST).add((CaNode) astFactory.create( IDENTIFIER, "GLOBAL" ) ).add(tmp6_AST));
						currentAST.root = body_rule_AST;
						currentAST.child = body_rule_AST!=null &&body_rule_AST.getFirstChild()!=null ?
							body_rule_AST.getFirstChild() : body_rule_AST;
						currentAST.advanceChildToEnd();
					}
					body_rule_AST = (CaNode)currentAST.root;
				}
				else {
					// Reached when RULE is followed by neither an opening brace nor GLOBAL.
					boolean synPredMatched38 = false;
					if ((LA(1)==RULE)) {
						int _m38 = mark();
						synPredMatched38 = true;
						inputState.guessing++;
						try {
							{
								match(RULE);
								match(IDENTIFIER);
								match(OPEN_BRACE);
							}
						}
						catch (RecognitionException pe) {
							synPredMatched38 = false;
						}
						rewind(_m38);
inputState.guessing--;
					}
					if ( synPredMatched38 ) {
						tmp7_AST = (CaNode)astFactory.create(LT(1));
						// The named form needs no rewrite: RULE is made the root directly, and the
						// parsed identifier and block are added as its two children.
						astFactory.makeASTRoot(currentAST, tmp7_AST);
						match(RULE);
						simple_identifier();
						astFactory.addASTChild(currentAST, returnAST);
						block();
						astFactory.addASTChild(currentAST, returnAST);
						{
							switch ( LA(1)) {
							case RULE:
							case CLOSE_BRACE:
							{
								break;
							}
							case SEMICOLON:
							{
								match(SEMICOLON);
								break;
							}
							default:
							{
								throw new NoViableAltException(LT(1), getFilename());
							}
							 }
						}
						body_rule_AST = (CaNode)currentAST.root;
					}
					else {
						// RULE followed by anything else matches no form.
						throw new NoViableAltException(LT(1), getFilename());
					}
					
				}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Rule errors skip to _tokenSet_6.
				consumeUntil(_tokenSet_6);
			} else {
			  throw ex;
			}
		}
		returnAST = body_rule_AST;
	}
	
	/**
	 * Parses a type, a name and a semicolon, and reorders them so the name comes first: INTEGER x
	 * ; becomes TYPE with children x and INTEGER. The parts are taken from returnAST right after
	 * each call and never added to currentAST, so only the make below builds the tree.
	 */
	public final void body_type() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_type_AST = null;
		
		try {      // for error handling
			type();
			CaNode tmp10_AST = null;
			tmp10_AST = (CaNode)returnAST;
			simple_identifier();
			CaNode tmp11_AST = null;
			tmp11_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_type_AST = (CaNode)currentAST.root;
				// The TYPE node is new, not the section keyword's token, so its text is always
				// TYPE.
				body_type_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( TYPE, "TYPE" ) ).add(tmp11_AST).add(tmp10_AST));
				currentAST.root = body_type_AST;
				currentAST.child = body_type_AST!=null &&body_type_AST.getFirstChild()!=null ?
					body_type_AST.getFirstChild() : body_type_AST;
				currentAST.advanceChildToEnd();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Declaration errors skip to _tokenSet_7.
				consumeUntil(_tokenSet_7);
			} else {
			  throw ex;
			}
		}
		returnAST = body_type_AST;
	}
	
	/**
	 * Parses a type, one or more names and a semicolon into VAR with the names first and the type
	 * second. INTEGER a, b ; becomes VAR with children NAMELIST(a, b) and INTEGER, while a single
	 * name is placed there bare, without NAMELIST.
	 */
	public final void body_variable() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_variable_AST = null;
		CaNode tmp12_AST = null;
		
		try {      // for error handling
			// Errors from type() are handled locally so that the name list is still parsed;
			// outside guessing the message goes through the inherited String overload of
			// reportError, which does not touch errorCount, and no tokens are skipped.
			try {
				type();
				tmp12_AST = (CaNode)returnAST;
			}
			catch (RecognitionException ex) {
				if (inputState.guessing==0) {
					reportError(ex.toString());
					Console.err.println("Can't use reserved word <"+tmp12_AST+"> as a type name!");
				} else {
				  throw ex;
				}
			}
			// The name list starts wherever type() left the input, whether or not the type parsed.
			name_list();
			CaNode tmp14_AST = null;
			tmp14_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_variable_AST = (CaNode)currentAST.root;
				body_variable_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( VAR, "VAR" ) ).add(tmp14_AST).add(tmp12_AST));
				currentAST.root = body_variable_AST;
				currentAST.child = body_variable_AST!=null &&body_variable_AST.getFirstChild()!=null ?
					body_variable_AST.getFirstChild() : body_variable_AST;
				currentAST.advanceChildToEnd();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_7);
			} else {
			  throw ex;
			}
		}
		returnAST = body_variable_AST;
	}
	
	/**
	 * Parses name = expression ; into CONST with the name and then the value, for example n = 3 ;
	 * becomes CONST(n, 3); the equals token leaves no node.
	 */
	public final void body_constant() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_constant_AST = null;
		CaNode tmp15_AST = null;
		
		try {      // for error handling
			// The name is read through simple_identifier and stored in tmp15_AST, never added to
			// currentAST.
			simple_identifier();
			tmp15_AST = (CaNode)returnAST;
			match(EQUAL);
			expression();
			CaNode tmp17_AST = null;
			tmp17_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_constant_AST = (CaNode)currentAST.root;
				body_constant_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( CONST, "CONST" ) ).add(tmp15_AST).add(tmp17_AST));
				currentAST.root = body_constant_AST;
				currentAST.child = body_constant_AST!=null &&body_constant_AST.getFirstChild()!=null ?
					body_constant_AST.getFirstChild() : body_constant_AST;
				currentAST.advanceChildToEnd();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Constant and group definitions both skip to _tokenSet_8.
				consumeUntil(_tokenSet_8);
			} else {
			  throw ex;
			}
		}
		returnAST = body_constant_AST;
	}
	
	/**
	 * Parses name = { e1, e2, ... } ; into GROUP with the name and a GROUPLIST of the expressions;
	 * the equals token and the braces leave no node.
	 */
	public final void body_group() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_group_AST = null;
		CaNode tmp18_AST = null;
		
		try {      // for error handling
			simple_identifier();
			tmp18_AST = (CaNode)returnAST;
			match(EQUAL);
			group_expression_list();
			CaNode tmp20_AST = null;
			tmp20_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_group_AST = (CaNode)currentAST.root;
				body_group_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( GROUP, "GROUP" ) ).add(tmp18_AST).add(tmp20_AST));
				currentAST.root = body_group_AST;
				currentAST.child = body_group_AST!=null &&body_group_AST.getFirstChild()!=null ?
					body_group_AST.getFirstChild() : body_group_AST;
				currentAST.advanceChildToEnd();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_8);
			} else {
			  throw ex;
			}
		}
		returnAST = body_group_AST;
	}
	
	/**
	 * Parses one color entry in one of three forms. STRING ~ e ; and STRING ( e1 : n1 , e2 : n2 )
	 * ~ e ; both become ICON with six children in fixed slots, and e1 ~ e2 ; becomes COLOR with
	 * two children. Two predicates are needed because both ICON forms start with a STRING and
	 * differ only in the second token.
	 */
	public final void body_color() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_color_AST = null;
		CaNode tm0_AST = null;
		CaNode tm1_AST = null;
		CaNode tm2_AST = null;
		CaNode tm3_AST = null;
		CaNode tm4_AST = null;
		CaNode tm5_AST = null;
		
		try {      // for error handling
			boolean synPredMatched45 = false;
			// The first predicate checks for a STRING followed by a tilde.
			if ((LA(1)==STRING)) {
				int _m45 = mark();
				synPredMatched45 = true;
				inputState.guessing++;
				try {
					{
						match(STRING);
						match(TILDE);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched45 = false;
				}
				rewind(_m45);
inputState.guessing--;
			}
			if ( synPredMatched45 ) {
				tm0_AST = (CaNode)astFactory.create(LT(1));
				match(STRING);
				match(TILDE);
				expression();
				CaNode tmp22_AST = null;
				tmp22_AST = (CaNode)returnAST;
				match(SEMICOLON);
				if ( inputState.guessing==0 ) {
					body_color_AST = (CaNode)currentAST.root;
					// The short form fills the four middle slots with NUMBER nodes whose texts are
					// 0, 1, 0 and 1, so S ~ c ; becomes ICON(S, 0, 1, 0, 1, c), with the same
					// layout as the long form's ICON(S, e1, n1, e2, n2, c). Consumers can then
					// read both forms by position.
					body_color_AST = (CaNode)astFactory.make( (new ASTArray(7)).add((CaNode) astFactory.create( ICON, "ICON" ) ).add(tm0_AST).add((CaNode) astFactory.create( NUMBER, "0" ) ).add((CaNode) astFactory.create( NUMBER, "1" ) ).add((CaNode) astFactory.create( NUMBER, "0" ) ).add((CaNode) astFactory.create( NUMBER, "1" ) ).add(tmp22_AST));
					currentAST.root = body_color_AST;
					currentAST.child = body_color_AST!=null &&body_color_AST.getFirstChild()!=null ?
						body_color_AST.getFirstChild() : body_color_AST;
					currentAST.advanceChildToEnd();
				}
			}
			else {
				// The second predicate checks for a STRING followed by an opening parenthesis.
				boolean synPredMatched48 = false;
				if ((LA(1)==STRING)) {
					int _m48 = mark();
					synPredMatched48 = true;
					inputState.guessing++;
					try {
						{
							match(STRING);
							match(OPEN_PARENTHESIS);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched48 = false;
					}
					rewind(_m48);
inputState.guessing--;
				}
				if ( synPredMatched48 ) {
					tm1_AST = (CaNode)astFactory.create(LT(1));
					match(STRING);
					match(OPEN_PARENTHESIS);
					expression();
					tm2_AST = (CaNode)returnAST;
					match(COLON);
					// Each NUMBER node is created from LT(1) before its match, so it holds the
					// number token itself.
					tm3_AST = (CaNode)astFactory.create(LT(1));
					match(NUMBER);
					match(COMMA);
					expression();
					tm4_AST = (CaNode)returnAST;
					match(COLON);
					tm5_AST = (CaNode)astFactory.create(LT(1));
					match(NUMBER);
					match(CLOSE_PARENTHESIS);
					match(TILDE);
					expression();
					CaNode tmp23_AST = null;
					tmp23_AST = (CaNode)returnAST;
					match(SEMICOLON);
					if ( inputState.guessing==0 ) {
						body_color_AST = (CaNode)currentAST.root;
						// For example S ( a : 2 , b : 5 ) ~ c ; gives ICON(S, a, 2, b, 5, c); the
						// parentheses, colons, comma, tilde and semicolon leave no nodes.
						body_color_AST = (CaNode)astFactory.make( (new ASTArray(7)).add((CaNode) astFactory.create( ICON, "ICON" ) ).add(tm1_AST).add(tm2_AST).add(tm3_AST).add(tm4_AST).add(tm5_AST).add(tmp23_AST));
						currentAST.root = body_color_AST;
						currentAST.child = body_color_AST!=null &&body_color_AST.getFirstChild()!=null ?
							body_color_AST.getFirstChild() : body_color_AST;
						currentAST.advanceChildToEnd();
					}
				}
				else if ((_tokenSet_5.member(LA(1)))) {
					// Tested only after both STRING predicates fail, and only when the lookahead
					// is in _tokenSet_5; the tilde between the two expressions leaves no node.
					expression();
					CaNode tmp24_AST = null;
					tmp24_AST = (CaNode)returnAST;
					match(TILDE);
					expression();
					CaNode tmp25_AST = null;
					tmp25_AST = (CaNode)returnAST;
					match(SEMICOLON);
					if ( inputState.guessing==0 ) {
						body_color_AST = (CaNode)currentAST.root;
						body_color_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( COLOR, "COLOR" ) ).add(tmp24_AST).add(tmp25_AST));
						currentAST.root = body_color_AST;
						currentAST.child = body_color_AST!=null &&body_color_AST.getFirstChild()!=null ?
							body_color_AST.getFirstChild() : body_color_AST;
						currentAST.advanceChildToEnd();
					}
				}
				else {
					// A lookahead that fits none of the three forms is an error.
					throw new NoViableAltException(LT(1), getFilename());
				}
				
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Color errors skip to _tokenSet_9.
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
		returnAST = body_color_AST;
	}
	
	/**
	 * Parses e1 ~ e2 ; into INITIAL with the two expressions as children; the tilde leaves no
	 * node.
	 */
	public final void body_initial() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_initial_AST = null;
		
		try {      // for error handling
			expression();
			CaNode tmp27_AST = null;
			tmp27_AST = (CaNode)returnAST;
			match(TILDE);
			expression();
			CaNode tmp28_AST = null;
			tmp28_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_initial_AST = (CaNode)currentAST.root;
				body_initial_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( INITIAL, "INITIAL" ) ).add(tmp27_AST).add(tmp28_AST));
				currentAST.root = body_initial_AST;
				currentAST.child = body_initial_AST!=null &&body_initial_AST.getFirstChild()!=null ?
					body_initial_AST.getFirstChild() : body_initial_AST;
				currentAST.advanceChildToEnd();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Initial errors skip to _tokenSet_10.
				consumeUntil(_tokenSet_10);
			} else {
			  throw ex;
			}
		}
		returnAST = body_initial_AST;
	}
	
	/**
	 * Returns one type tree: a BOOLEAN, FLOAT or INTEGER leaf, a record or union, a range, a named
	 * type given by an identifier, or an enumeration. The keyword cases are decided by the switch,
	 * and the rest fall to the default branch, where order matters.
	 */
	public final void type() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode type_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case BOOLEAN:
			{
				// makeASTRoot on an empty tree makes the keyword node the whole result, a single
				// leaf.
				CaNode tmp29_AST = null;
				tmp29_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp29_AST);
				match(BOOLEAN);
				type_AST = (CaNode)currentAST.root;
				break;
			}
			case FLOAT:
			{
				CaNode tmp30_AST = null;
				tmp30_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp30_AST);
				match(FLOAT);
				type_AST = (CaNode)currentAST.root;
				break;
			}
			case INTEGER:
			{
				CaNode tmp31_AST = null;
				tmp31_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp31_AST);
				match(INTEGER);
				type_AST = (CaNode)currentAST.root;
				break;
			}
			// Both keywords go to one method, which makes the keyword the root.
			case UNION:
			case RECORD:
			{
				type_record_union();
				astFactory.addASTChild(currentAST, returnAST);
				type_AST = (CaNode)currentAST.root;
				break;
			}
			default:
				// The range predicate runs a whole expression() in guessing mode and then checks
				// for RANGE, so 1 .. 10 or lo .. hi become ranges. It is tried before the
				// identifier and parenthesis branches because both can also begin a range bound.
				// For (a, b) the guessed expression reads a parenthesised a, then fails on the
				// comma, so the enumeration branch is taken. The input is rewound and the range is
				// parsed again by type_range.
				boolean synPredMatched63 = false;
				if (((_tokenSet_5.member(LA(1))))) {
					int _m63 = mark();
					synPredMatched63 = true;
					inputState.guessing++;
					try {
						{
							expression();
							match(RANGE);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched63 = false;
					}
					rewind(_m63);
inputState.guessing--;
				}
				// On a match the whole range is parsed again, this time building nodes.
				if ( synPredMatched63 ) {
					type_range();
					astFactory.addASTChild(currentAST, returnAST);
					type_AST = (CaNode)currentAST.root;
				}
				else if ((LA(1)==IDENTIFIER)) {
					// A bare identifier not followed by a range is a named type, kept as a single
					// leaf.
					simple_identifier();
					astFactory.addASTChild(currentAST, returnAST);
					type_AST = (CaNode)currentAST.root;
				}
				else if ((LA(1)==OPEN_PARENTHESIS)) {
					// Reached only when an opening parenthesis did not start a range.
					type_enumeration();
					astFactory.addASTChild(currentAST, returnAST);
					type_AST = (CaNode)currentAST.root;
				}
				else {
					throw new NoViableAltException(LT(1), getFilename());
				}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Type rules skip to _tokenSet_11 after an error.
				consumeUntil(_tokenSet_11);
			} else {
			  throw ex;
			}
		}
		returnAST = type_AST;
	}
	
	/**
	 * Parses one name or a comma-separated list. A list becomes NAMELIST with the names as
	 * children, while a lone name is returned bare, so consumers must handle both shapes. A
	 * predicate tells the two cases apart, because both start with an IDENTIFIER.
	 */
	public final void name_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode name_list_AST = null;
		
		try {      // for error handling
			boolean synPredMatched69 = false;
			if ((LA(1)==IDENTIFIER)) {
				int _m69 = mark();
				synPredMatched69 = true;
				inputState.guessing++;
				try {
					{
						// matchNot(EOF) accepts and consumes any token except end of input, so the
						// predicate only asks whether the second token is a comma. For a, b ; it
						// holds, and for a ; it fails.
						matchNot(EOF);
						match(COMMA);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched69 = false;
				}
				rewind(_m69);
inputState.guessing--;
			}
			if ( synPredMatched69 ) {
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				{
					// The counter demands at least one comma and name, which the predicate has
					// already guaranteed.
					int _cnt71=0;
					_loop71:
					do {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							simple_identifier();
							astFactory.addASTChild(currentAST, returnAST);
						}
						else {
							if ( _cnt71>=1 ) { break _loop71; } else {throw new NoViableAltException(LT(1), getFilename());}
						}
						
						_cnt71++;
					} while (true);
				}
				if ( inputState.guessing==0 ) {
					name_list_AST = (CaNode)currentAST.root;
					// name_list_AST here is the first name with the others chained as siblings, so
					// all of them become children of NAMELIST.
					name_list_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( NAMELIST, "NAMELIST" ) ).add(name_list_AST));
					currentAST.root = name_list_AST;
					currentAST.child = name_list_AST!=null &&name_list_AST.getFirstChild()!=null ?
						name_list_AST.getFirstChild() : name_list_AST;
					currentAST.advanceChildToEnd();
				}
				name_list_AST = (CaNode)currentAST.root;
			}
			else if ((LA(1)==IDENTIFIER)) {
				// The single-name branch returns the identifier leaf itself, with no wrapper.
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				name_list_AST = (CaNode)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
		}
		catch (RecognitionException ex) {
			// Recovery here prints an extra message and consumes only the offending token; unlike
			// the other rules it does not skip ahead to a token set.
			if (inputState.guessing==0) {
				reportError(ex);
				Console.err.println("Can't use reserved word as a variable name!");
				consume();
			} else {
			  throw ex;
			}
		}
		returnAST = name_list_AST;
	}
	
	/**
	 * Top of the expression grammar; the result is exactly the tree from conditional_expression.
	 * Precedence rises through logic, comparison, additive and multiplicative rules down to unary
	 * operands.
	 */
	public final void expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_AST = null;
		
		try {      // for error handling
			conditional_expression();
			astFactory.addASTChild(currentAST, returnAST);
			expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Expression errors skip to _tokenSet_12, which conditional_expression also uses.
				consumeUntil(_tokenSet_12);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_AST;
	}
	
	/**
	 * Parses { e1, e2, ... } into GROUPLIST with the expressions as children. At least one
	 * expression is required, so empty braces fail.
	 */
	public final void group_expression_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode group_expression_list_AST = null;
		
		try {      // for error handling
			match(OPEN_BRACE);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
				_loop83:
				do {
					if ((LA(1)==COMMA)) {
						match(COMMA);
						expression();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop83;
					}
					
				} while (true);
			}
			match(CLOSE_BRACE);
			if ( inputState.guessing==0 ) {
				group_expression_list_AST = (CaNode)currentAST.root;
				// The wrapper takes the chained expressions as its children.
				group_expression_list_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( GROUPLIST, "GROUPLIST" ) ).add(group_expression_list_AST));
				currentAST.root = group_expression_list_AST;
				currentAST.child = group_expression_list_AST!=null &&group_expression_list_AST.getFirstChild()!=null ?
					group_expression_list_AST.getFirstChild() : group_expression_list_AST;
				currentAST.advanceChildToEnd();
			}
			group_expression_list_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_13);
			} else {
			  throw ex;
			}
		}
		returnAST = group_expression_list_AST;
	}
	
	/**
	 * Parses a braced sequence of statements into BEGIN with one child per statement; an empty
	 * block gives a BEGIN node with no children. Each statement may be followed by an extra
	 * semicolon.
	 */
	public final void block() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode block_AST = null;
		
		try {      // for error handling
			match(OPEN_BRACE);
			{
				_loop87:
				do {
					// Statements continue while the lookahead is in _tokenSet_14; any other token
					// ends the loop and must be the closing brace.
					if ((_tokenSet_14.member(LA(1)))) {
						statement();
						astFactory.addASTChild(currentAST, returnAST);
						{
							// After a statement, a semicolon is consumed if present; this comes on
							// top of the semicolon that an assignment already takes, so a stray
							// one is accepted. The listed tokens start the next statement or close
							// the block, and anything else is an error.
							switch ( LA(1)) {
							case FOR:
							case IF:
							case SWITCH:
							case ASTERISK:
							case OPEN_BRACE:
							case CLOSE_BRACE:
							case IDENTIFIER:
							{
								break;
							}
							case SEMICOLON:
							{
								match(SEMICOLON);
								break;
							}
							default:
							{
								throw new NoViableAltException(LT(1), getFilename());
							}
							 }
						}
					}
					else {
						break _loop87;
					}
					
				} while (true);
			}
			if ( inputState.guessing==0 ) {
				block_AST = (CaNode)currentAST.root;
				// The BEGIN tree is built before the closing brace is matched, so if the brace is
				// missing, recovery still returns this tree through block_AST.
				block_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( BEGIN, "BEGIN" ) ).add(block_AST));
				currentAST.root = block_AST;
				currentAST.child = block_AST!=null &&block_AST.getFirstChild()!=null ?
					block_AST.getFirstChild() : block_AST;
				currentAST.advanceChildToEnd();
			}
			match(CLOSE_BRACE);
			block_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Block errors skip to _tokenSet_15.
				consumeUntil(_tokenSet_15);
			} else {
			  throw ex;
			}
		}
		returnAST = block_AST;
	}
	
	/**
	 * Parses low .. high into a RANGE node with the two bounds as children, for example 1 .. 10
	 * becomes RANGE(1, 10). The bounds are full expressions.
	 */
	public final void type_range() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode type_range_AST = null;
		
		try {      // for error handling
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			CaNode tmp36_AST = null;
			// The RANGE token's node becomes the root over the low bound already added, and the
			// high bound is appended after it.
			tmp36_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp36_AST);
			match(RANGE);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			type_range_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_11);
			} else {
			  throw ex;
			}
		}
		returnAST = type_range_AST;
	}
	
	/**
	 * Parses RECORD or UNION with a braced member list into a keyword-rooted tree. Each member
	 * adds its names and then its type as two sibling children, so RECORD { INTEGER x ; BOOLEAN a,
	 * b ; } becomes RECORD(x, INTEGER, NAMELIST(a, b), BOOLEAN). Empty braces are allowed.
	 */
	public final void type_record_union() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode type_record_union_AST = null;
		CaNode tmp37_AST = null;
		CaNode tmp38_AST = null;
		
		try {      // for error handling
			{
				// The keyword node is made the root first, so every member added later becomes its
				// child.
				switch ( LA(1)) {
				case UNION:
				{
					tmp37_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp37_AST);
					match(UNION);
					break;
				}
				case RECORD:
				{
					tmp38_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp38_AST);
					match(RECORD);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			match(OPEN_BRACE);
			{
				_loop68:
				do {
					// Members continue while the lookahead is in _tokenSet_2, the same test used
					// for declarations in the type and var sections.
					if ((_tokenSet_2.member(LA(1)))) {
						type_and_name();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop68;
					}
					
				} while (true);
			}
			match(CLOSE_BRACE);
			type_record_union_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_11);
			} else {
			  throw ex;
			}
		}
		returnAST = type_record_union_AST;
	}
	
	/**
	 * Parses ( a, b, ... ) into ENUM with the names as children. The loop counter demands at least
	 * one comma, so a single name in parentheses is rejected here.
	 */
	public final void type_enumeration() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode type_enumeration_AST = null;
		
		try {      // for error handling
			match(OPEN_PARENTHESIS);
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			{
				// The counter is checked only when no comma follows, so it turns a one-name list
				// into NoViableAltException.
				int _cnt74=0;
				_loop74:
				do {
					if ((LA(1)==COMMA)) {
						match(COMMA);
						simple_identifier();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						if ( _cnt74>=1 ) { break _loop74; } else {throw new NoViableAltException(LT(1), getFilename());}
					}
					
					_cnt74++;
				} while (true);
			}
			match(CLOSE_PARENTHESIS);
			if ( inputState.guessing==0 ) {
				type_enumeration_AST = (CaNode)currentAST.root;
				// For example ( red, green ) becomes ENUM(red, green); the parentheses and commas
				// leave no nodes.
				type_enumeration_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( ENUM, "ENUM" ) ).add(type_enumeration_AST));
				currentAST.root = type_enumeration_AST;
				currentAST.child = type_enumeration_AST!=null &&type_enumeration_AST.getFirstChild()!=null ?
					type_enumeration_AST.getFirstChild() : type_enumeration_AST;
				currentAST.advanceChildToEnd();
			}
			type_enumeration_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_11);
			} else {
			  throw ex;
			}
		}
		returnAST = type_enumeration_AST;
	}
	
	/**
	 * Parses one record or union member, type then names then a semicolon, and returns the names
	 * followed by the type as a two-node sibling chain with no root. The caller appends both nodes
	 * as children.
	 */
	public final void type_and_name() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode type_and_name_AST = null;
		CaNode tmp42_AST = null;
		CaNode tmp43_AST = null;
		
		try {      // for error handling
			// Both parts are also added to currentAST, where they are chained type first, then
			// names.
			type();
			tmp42_AST = (CaNode)returnAST;
			astFactory.addASTChild(currentAST, returnAST);
			name_list();
			tmp43_AST = (CaNode)returnAST;
			astFactory.addASTChild(currentAST, returnAST);
			match(SEMICOLON);
			// After an error in the type or the names one of them is missing; the tree stays as built.
			if ( inputState.guessing==0 && tmp42_AST!=null && tmp43_AST!=null ) {
				// The rewrite reverses that chain: the names node now points to the type node, and
				// the type node's old link to the names node is cleared, which would otherwise
				// leave a loop between the two nodes.
				type_and_name_AST = (CaNode)currentAST.root;
				// the name list comes first, followed by its type
				type_and_name_AST = tmp43_AST; tmp43_AST.setNextSibling(tmp42_AST);tmp42_AST.setNextSibling(null);
				currentAST.root = type_and_name_AST;
				currentAST.child = type_and_name_AST!=null &&type_and_name_AST.getFirstChild()!=null ?
					type_and_name_AST.getFirstChild() : type_and_name_AST;
				currentAST.advanceChildToEnd();
			}
			// Outside guessing this is the names node with the type as its sibling; if either part
			// failed, it is the chain as first built.
			type_and_name_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Member errors skip to _tokenSet_16.
				consumeUntil(_tokenSet_16);
			} else {
			  throw ex;
			}
		}
		returnAST = type_and_name_AST;
	}
	
	/**
	 * Parses cond ? a : b into a QUESTIONMARK node with children cond, a and b. Both branches are
	 * full expressions, so a further ?: nests to the right.
	 */
	public final void conditional_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode conditional_expression_AST = null;
		
		try {      // for error handling
			logic_expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
				// The listed tokens end an expression with no question mark; any other token is an
				// error.
				switch ( LA(1)) {
				case CLOSE_PARENTHESIS:
				case CLOSE_BRACKET:
				case CLOSE_BRACE:
				case TILDE:
				case RANGE:
				case COLON:
				case SEMICOLON:
				case COMMA:
				case IDENTIFIER:
				{
					break;
				}
				// The question mark becomes the root over the condition already added, and the
				// colon leaves no node.
				case QUESTIONMARK:
				{
					CaNode tmp44_AST = null;
					tmp44_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp44_AST);
					match(QUESTIONMARK);
					expression();
					astFactory.addASTChild(currentAST, returnAST);
					match(COLON);
					expression();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			conditional_expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_12);
			} else {
			  throw ex;
			}
		}
		returnAST = conditional_expression_AST;
	}
	
	/**
	 * Handles &&, || and ^^ at one shared precedence level by recursing on the right, so a ^^ b ^^
	 * c becomes XOR(a, XOR(b, c)), and a && b || c becomes AND(a, OR(b, c)). Each operator token
	 * is replaced by a new AND, OR or XOR node.
	 */
	public final void logic_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode logic_expression_AST = null;
		CaNode tmp45_AST = null;
		
		try {      // for error handling
			comparison_expression();
			tmp45_AST = (CaNode)returnAST;
			astFactory.addASTChild(currentAST, returnAST);
			{
				switch ( LA(1)) {
				// The left operand was already added to currentAST; the make rebuilds the tree
				// from tmp45_AST and the right operand, discarding that bookkeeping.
				case XORXOR:
				{
					match(XORXOR);
					logic_expression();
					CaNode tmp47_AST = null;
					tmp47_AST = (CaNode)returnAST;
					if ( inputState.guessing==0 ) {
						logic_expression_AST = (CaNode)currentAST.root;
						logic_expression_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( XOR, "XOR" ) ).add(tmp45_AST).add(tmp47_AST));
						currentAST.root = logic_expression_AST;
						currentAST.child = logic_expression_AST!=null &&logic_expression_AST.getFirstChild()!=null ?
							logic_expression_AST.getFirstChild() : logic_expression_AST;
						currentAST.advanceChildToEnd();
					}
					break;
				}
				// These tokens mean no logical operator follows, so the comparison stands alone.
				case CLOSE_PARENTHESIS:
				case CLOSE_BRACKET:
				case CLOSE_BRACE:
				case TILDE:
				case RANGE:
				case COLON:
				case SEMICOLON:
				case COMMA:
				case QUESTIONMARK:
				case IDENTIFIER:
				{
					break;
				}
				case ANDAND:
				{
					match(ANDAND);
					logic_expression();
					CaNode tmp49_AST = null;
					tmp49_AST = (CaNode)returnAST;
					if ( inputState.guessing==0 ) {
						logic_expression_AST = (CaNode)currentAST.root;
						logic_expression_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( AND, "AND" ) ).add(tmp45_AST).add(tmp49_AST));
						currentAST.root = logic_expression_AST;
						currentAST.child = logic_expression_AST!=null &&logic_expression_AST.getFirstChild()!=null ?
							logic_expression_AST.getFirstChild() : logic_expression_AST;
						currentAST.advanceChildToEnd();
					}
					break;
				}
				case OROR:
				{
					match(OROR);
					logic_expression();
					CaNode tmp51_AST = null;
					tmp51_AST = (CaNode)returnAST;
					if ( inputState.guessing==0 ) {
						logic_expression_AST = (CaNode)currentAST.root;
						logic_expression_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( OR, "OR" ) ).add(tmp45_AST).add(tmp51_AST));
						currentAST.root = logic_expression_AST;
						currentAST.child = logic_expression_AST!=null &&logic_expression_AST.getFirstChild()!=null ?
							logic_expression_AST.getFirstChild() : logic_expression_AST;
						currentAST.advanceChildToEnd();
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			logic_expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Logic errors skip to _tokenSet_17.
				consumeUntil(_tokenSet_17);
			} else {
			  throw ex;
			}
		}
		returnAST = logic_expression_AST;
	}
	
	/**
	 * Parses an additive expression followed by at most one comparison or IN test. The right side
	 * is an additive expression, not another comparison, so a < b < c is rejected when the second
	 * < reaches logic_expression, which does not accept it.
	 */
	public final void comparison_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode comparison_expression_AST = null;
		CaNode tmp52_AST = null;
		
		try {      // for error handling
			additive_expression();
			tmp52_AST = (CaNode)returnAST;
			astFactory.addASTChild(currentAST, returnAST);
			{
				switch ( LA(1)) {
				// IN becomes the root over the left operand, with the set or range from
				// expression_enumlist as its second child.
				case IN:
				{
					CaNode tmp53_AST = null;
					tmp53_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp53_AST);
					match(IN);
					expression_enumlist();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case EQUALEQUAL:
				case LESS:
				case UNEQUAL:
				case LESS_EQUAL:
				case GREATER_EQUAL:
				case GREATER:
				{
					{
						switch ( LA(1)) {
						// == is rebuilt as an EQUAL node with text =. The single = of constants,
						// groups and assignments leaves no node, so EQUAL nodes in the tree come
						// only from ==.
						case EQUALEQUAL:
						{
							match(EQUALEQUAL);
							additive_expression();
							CaNode tmp54_AST = null;
							tmp54_AST = (CaNode)returnAST;
							if ( inputState.guessing==0 ) {
								comparison_expression_AST = (CaNode)currentAST.root;
								comparison_expression_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( EQUAL, "=" ) ).add(tmp52_AST).add(tmp54_AST));
								currentAST.root = comparison_expression_AST;
								currentAST.child = comparison_expression_AST!=null &&comparison_expression_AST.getFirstChild()!=null ?
									comparison_expression_AST.getFirstChild() : comparison_expression_AST;
								currentAST.advanceChildToEnd();
							}
							break;
						}
						case UNEQUAL:
						{
							// The remaining comparison operators keep their own token as the root
							// over the two operands.
							CaNode tmp55_AST = null;
							tmp55_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp55_AST);
							match(UNEQUAL);
							additive_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						case LESS_EQUAL:
						{
							CaNode tmp56_AST = null;
							tmp56_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp56_AST);
							match(LESS_EQUAL);
							additive_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						case GREATER_EQUAL:
						{
							CaNode tmp57_AST = null;
							tmp57_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp57_AST);
							match(GREATER_EQUAL);
							additive_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						case LESS:
						{
							CaNode tmp58_AST = null;
							tmp58_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp58_AST);
							match(LESS);
							additive_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						case GREATER:
						{
							CaNode tmp59_AST = null;
							tmp59_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp59_AST);
							match(GREATER);
							additive_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						default:
						{
							throw new NoViableAltException(LT(1), getFilename());
						}
						 }
					}
					break;
				}
				// No comparison follows, so the additive expression is returned unchanged.
				case CLOSE_PARENTHESIS:
				case CLOSE_BRACKET:
				case CLOSE_BRACE:
				case TILDE:
				case RANGE:
				case COLON:
				case SEMICOLON:
				case COMMA:
				case QUESTIONMARK:
				case ANDAND:
				case OROR:
				case XORXOR:
				case IDENTIFIER:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			comparison_expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_18);
			} else {
			  throw ex;
			}
		}
		returnAST = comparison_expression_AST;
	}
	
	/**
	 * Parses + and - by recursing on the right, so a - b - c becomes MINUS(a, MINUS(b, c)) and a -
	 * b + c becomes MINUS(a, PLUS(b, c)). The operator token is made the root over the left
	 * operand, and the recursive result is added as the right child.
	 */
	public final void additive_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode additive_expression_AST = null;
		
		try {      // for error handling
			multiplicative_expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
				// The listed tokens end the sum; a plus or minus continues it, and anything else
				// is an error.
				switch ( LA(1)) {
				case IN:
				case EQUALEQUAL:
				case LESS:
				case UNEQUAL:
				case LESS_EQUAL:
				case GREATER_EQUAL:
				case GREATER:
				case CLOSE_PARENTHESIS:
				case CLOSE_BRACKET:
				case CLOSE_BRACE:
				case TILDE:
				case RANGE:
				case COLON:
				case SEMICOLON:
				case COMMA:
				case QUESTIONMARK:
				case ANDAND:
				case OROR:
				case XORXOR:
				case IDENTIFIER:
				{
					break;
				}
				case PLUS:
				case MINUS:
				{
					{
						switch ( LA(1)) {
						case PLUS:
						{
							CaNode tmp60_AST = null;
							tmp60_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp60_AST);
							match(PLUS);
							break;
						}
						case MINUS:
						{
							CaNode tmp61_AST = null;
							tmp61_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp61_AST);
							match(MINUS);
							break;
						}
						default:
						{
							throw new NoViableAltException(LT(1), getFilename());
						}
						 }
					}
					// The right operand is itself a full additive expression, which gives the
					// right-nested shape.
					additive_expression();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			additive_expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Additive errors skip to _tokenSet_19.
				consumeUntil(_tokenSet_19);
			} else {
			  throw ex;
			}
		}
		returnAST = additive_expression_AST;
	}
	
	/**
	 * Parses the right side of IN in one of two forms. A primitive value, or two primitives around
	 * RANGE, gives the value or a RANGE node, as in x in 1 .. 5 becoming IN(x, RANGE(1, 5)). A
	 * braced list gives SETLIST, as in x in { 1, 3 } becoming IN(x, SETLIST(1, 3)).
	 */
	public final void expression_enumlist() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_enumlist_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case BORDER:
			case FALSE:
			case TRUE:
			case NUMBER:
			case IDENTIFIER:
			{
				primitive_expression();
				astFactory.addASTChild(currentAST, returnAST);
				{
					// With no RANGE, a lookahead in _tokenSet_18 accepts the single primitive
					// without consuming anything; any other token is an error.
					if ((LA(1)==RANGE)) {
						CaNode tmp62_AST = null;
						tmp62_AST = (CaNode)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp62_AST);
						match(RANGE);
						primitive_expression();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else if ((_tokenSet_18.member(LA(1)))) {
					}
					else {
						throw new NoViableAltException(LT(1), getFilename());
					}
					
				}
				expression_enumlist_AST = (CaNode)currentAST.root;
				break;
			}
			// The braced form needs at least one expression, so empty braces fail.
			case OPEN_BRACE:
			{
				match(OPEN_BRACE);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				{
					_loop80:
					do {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							expression();
							astFactory.addASTChild(currentAST, returnAST);
						}
						else {
							break _loop80;
						}
						
					} while (true);
				}
				match(CLOSE_BRACE);
				if ( inputState.guessing==0 ) {
					expression_enumlist_AST = (CaNode)currentAST.root;
					// The same SETLIST shape is built by set_expression_list, so both set forms
					// look alike in the tree.
					expression_enumlist_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( SETLIST, "SETLIST" ) ).add(expression_enumlist_AST));
					currentAST.root = expression_enumlist_AST;
					currentAST.child = expression_enumlist_AST!=null &&expression_enumlist_AST.getFirstChild()!=null ?
						expression_enumlist_AST.getFirstChild() : expression_enumlist_AST;
					currentAST.advanceChildToEnd();
				}
				expression_enumlist_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_18);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_enumlist_AST;
	}
	
	/**
	 * Parses the first factor, then optionally one of div, *, / or % and a recursive right side,
	 * so a * b / c becomes ASTERISK(a, DIVIDE(b, c)). The first factor may carry a leading sign or
	 * !, which therefore binds tighter than these operators: -a * b becomes
	 * ASTERISK(UNARYMINUS(a), b).
	 */
	public final void multiplicative_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode multiplicative_expression_AST = null;
		
		try {      // for error handling
			{
				// The factor kind is chosen by its first token: a sign, an exclamation mark, or a
				// token that can start a qualified expression.
				switch ( LA(1)) {
				case PLUS:
				case MINUS:
				{
					signed_expression();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case EXCLAMATION:
				{
					not_expression();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case ALL:
				case BORDER:
				case ELEMENT:
				case FALSE:
				case HSV:
				case NEXT:
				case NUM:
				case ONE:
				case PREV:
				case PROB:
				case RANDOM:
				case SUM:
				case TRUE:
				case ASTERISK:
				case OPEN_PARENTHESIS:
				case OPEN_BRACKET:
				case NUMBER:
				case IDENTIFIER:
				{
					qualified_expression();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			{
				// The listed tokens end the product; a multiplying operator continues it, and
				// anything else is an error.
				switch ( LA(1)) {
				case IN:
				case EQUALEQUAL:
				case LESS:
				case UNEQUAL:
				case LESS_EQUAL:
				case GREATER_EQUAL:
				case GREATER:
				case PLUS:
				case MINUS:
				case CLOSE_PARENTHESIS:
				case CLOSE_BRACKET:
				case CLOSE_BRACE:
				case TILDE:
				case RANGE:
				case COLON:
				case SEMICOLON:
				case COMMA:
				case QUESTIONMARK:
				case ANDAND:
				case OROR:
				case XORXOR:
				case IDENTIFIER:
				{
					break;
				}
				case DIV:
				case ASTERISK:
				case DIVIDE:
				case PERCENT:
				{
					{
						switch ( LA(1)) {
						case DIV:
						{
							CaNode tmp63_AST = null;
							tmp63_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp63_AST);
							match(DIV);
							multiplicative_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						case ASTERISK:
						{
							CaNode tmp64_AST = null;
							tmp64_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp64_AST);
							match(ASTERISK);
							multiplicative_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						case DIVIDE:
						{
							CaNode tmp65_AST = null;
							tmp65_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp65_AST);
							match(DIVIDE);
							multiplicative_expression();
							astFactory.addASTChild(currentAST, returnAST);
							break;
						}
						// % is the only operator rebuilt: it becomes a MOD node, and its percent
						// token leaves no node.
						case PERCENT:
						{
							match(PERCENT);
							multiplicative_expression();
							CaNode tmp66_AST = null;
							tmp66_AST = (CaNode)returnAST;
							if ( inputState.guessing==0 ) {
								multiplicative_expression_AST = (CaNode)currentAST.root;
								// multiplicative_expression_AST holds only the first factor here,
								// since no operator root was made on this path, so the result is
								// MOD(left, right).
								multiplicative_expression_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( MOD, "MOD" ) ).add(multiplicative_expression_AST).add(tmp66_AST));
								currentAST.root = multiplicative_expression_AST;
								currentAST.child = multiplicative_expression_AST!=null &&multiplicative_expression_AST.getFirstChild()!=null ?
									multiplicative_expression_AST.getFirstChild() : multiplicative_expression_AST;
								currentAST.advanceChildToEnd();
							}
							break;
						}
						default:
						{
							throw new NoViableAltException(LT(1), getFilename());
						}
						 }
					}
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			multiplicative_expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Multiplicative errors skip to _tokenSet_20.
				consumeUntil(_tokenSet_20);
			} else {
			  throw ex;
			}
		}
		returnAST = multiplicative_expression_AST;
	}
	
	/**
	 * Parses ! followed by a qualified expression into NOT with one child. The operand cannot
	 * itself start with !, so !!a is rejected while !(!a) is accepted through parentheses.
	 */
	public final void not_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode not_expression_AST = null;
		
		try {      // for error handling
			match(EXCLAMATION);
			qualified_expression();
			CaNode tmp73_AST = null;
			tmp73_AST = (CaNode)returnAST;
			astFactory.addASTChild(currentAST, returnAST);
			if ( inputState.guessing==0 ) {
				not_expression_AST = (CaNode)currentAST.root;
				// The NOT node replaces the exclamation token, which leaves no node.
				not_expression_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( NOT, "NOT" ) ).add(tmp73_AST));
				currentAST.root = not_expression_AST;
				currentAST.child = not_expression_AST!=null &&not_expression_AST.getFirstChild()!=null ?
					not_expression_AST.getFirstChild() : not_expression_AST;
				currentAST.advanceChildToEnd();
			}
			not_expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_21);
			} else {
			  throw ex;
			}
		}
		returnAST = not_expression_AST;
	}
	
	/**
	 * Parses a sign in front of a qualified expression. A plus leaves no node, so +a gives just a,
	 * while a minus gives UNARYMINUS with text - around the operand. The sign covers the whole
	 * qualified expression, so -x.a becomes UNARYMINUS(PERIOD(x, a)).
	 */
	public final void signed_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode signed_expression_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case PLUS:
			{
				match(PLUS);
				qualified_expression();
				astFactory.addASTChild(currentAST, returnAST);
				signed_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case MINUS:
			{
				match(MINUS);
				qualified_expression();
				CaNode tmp70_AST = null;
				tmp70_AST = (CaNode)returnAST;
				astFactory.addASTChild(currentAST, returnAST);
				if ( inputState.guessing==0 ) {
					signed_expression_AST = (CaNode)currentAST.root;
					// The rebuilt tree replaces the operand that was already added above.
					signed_expression_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( UNARYMINUS, "-" ) ).add(tmp70_AST));
					currentAST.root = signed_expression_AST;
					currentAST.child = signed_expression_AST!=null &&signed_expression_AST.getFirstChild()!=null ?
						signed_expression_AST.getFirstChild() : signed_expression_AST;
					currentAST.advanceChildToEnd();
				}
				signed_expression_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_21);
			} else {
			  throw ex;
			}
		}
		returnAST = signed_expression_AST;
	}
	
	/**
	 * Parses a unary operand followed by an optional dotted tail. The PERIOD token becomes the
	 * root over the operand and the tail, so x.a.b becomes PERIOD(x, PERIOD(a, b)).
	 */
	public final void qualified_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode qualified_expression_AST = null;
		
		try {      // for error handling
			// Every factor of multiplicative, signed and not expressions passes through here, so a
			// dotted tail is allowed after any unary operand.
			unary_expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
				switch ( LA(1)) {
				case DIV:
				case IN:
				case EQUALEQUAL:
				case LESS:
				case UNEQUAL:
				case LESS_EQUAL:
				case GREATER_EQUAL:
				case GREATER:
				case PLUS:
				case MINUS:
				case ASTERISK:
				case DIVIDE:
				case CLOSE_PARENTHESIS:
				case CLOSE_BRACKET:
				case CLOSE_BRACE:
				case TILDE:
				case PERCENT:
				case RANGE:
				case COLON:
				case SEMICOLON:
				case COMMA:
				case QUESTIONMARK:
				case ANDAND:
				case OROR:
				case XORXOR:
				case IDENTIFIER:
				{
					break;
				}
				// Only one PERIOD is handled at this level; any further dots are taken by
				// identifier_sub.
				case PERIOD:
				{
					CaNode tmp74_AST = null;
					tmp74_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp74_AST);
					match(PERIOD);
					identifier_sub();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			qualified_expression_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Qualified, signed and not expressions share _tokenSet_21 for recovery.
				consumeUntil(_tokenSet_21);
			} else {
			  throw ex;
			}
		}
		returnAST = qualified_expression_AST;
	}
	
	/**
	 * Chooses the operand kind from its first token: set operators, literals and names, ELEMENT,
	 * the predefined functions, a dereference, a parenthesised expression or a bracketed index.
	 * Each branch returns its callee's tree unchanged.
	 */
	public final void unary_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode unary_expression_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case ALL:
			case NUM:
			case ONE:
			case SUM:
			{
				expression_set();
				astFactory.addASTChild(currentAST, returnAST);
				unary_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case BORDER:
			case FALSE:
			case TRUE:
			case NUMBER:
			case IDENTIFIER:
			{
				primitive_expression();
				astFactory.addASTChild(currentAST, returnAST);
				unary_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case ELEMENT:
			{
				expression_element();
				astFactory.addASTChild(currentAST, returnAST);
				unary_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case HSV:
			case NEXT:
			case PREV:
			case PROB:
			case RANDOM:
			{
				function_predefined();
				astFactory.addASTChild(currentAST, returnAST);
				unary_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case ASTERISK:
			{
				expression_dereference();
				astFactory.addASTChild(currentAST, returnAST);
				unary_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case OPEN_PARENTHESIS:
			{
				expression_regroup();
				astFactory.addASTChild(currentAST, returnAST);
				unary_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case OPEN_BRACKET:
			{
				expression_index();
				astFactory.addASTChild(currentAST, returnAST);
				unary_expression_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Unary operands and most leaf rules skip to _tokenSet_22 after an error.
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = unary_expression_AST;
	}
	
	/**
	 * Parses a dotted name chain by making each PERIOD the root over everything read so far, so
	 * a.b.c becomes PERIOD(PERIOD(a, b), c). This left nesting is the reverse of the right-nested
	 * PERIOD built one level up in qualified_expression and identifier.
	 */
	public final void identifier_sub() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode identifier_sub_AST = null;
		
		try {      // for error handling
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			{
				// Each pass takes one period and one identifier; the loop stops at the first token
				// that is not a period.
				_loop104:
				do {
					if ((LA(1)==PERIOD)) {
						CaNode tmp75_AST = null;
						tmp75_AST = (CaNode)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp75_AST);
						match(PERIOD);
						simple_identifier();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop104;
					}
					
				} while (true);
			}
			identifier_sub_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_23);
			} else {
			  throw ex;
			}
		}
		returnAST = identifier_sub_AST;
	}
	
	public final void expression_regroup() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_regroup_AST = null;
		
		try {      // for error handling
			// The parentheses are kept in the tree as a REGROUP node, so explicit grouping stays
			// visible to consumers.
			match(OPEN_PARENTHESIS);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			if ( inputState.guessing==0 ) {
				expression_regroup_AST = (CaNode)currentAST.root;
				expression_regroup_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( REGROUP, "REGROUP" ) ).add(expression_regroup_AST));
				currentAST.root = expression_regroup_AST;
				currentAST.child = expression_regroup_AST!=null &&expression_regroup_AST.getFirstChild()!=null ?
					expression_regroup_AST.getFirstChild() : expression_regroup_AST;
				currentAST.advanceChildToEnd();
			}
			expression_regroup_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_regroup_AST;
	}
	
	public final void primitive_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode primitive_expression_AST = null;
		
		try {      // for error handling
			// Only NUMBER, the three constant keywords and IDENTIFIER can start a primitive; any
			// other token is an error.
			switch ( LA(1)) {
			case NUMBER:
			{
				number();
				astFactory.addASTChild(currentAST, returnAST);
				primitive_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case BORDER:
			case FALSE:
			case TRUE:
			{
				constant();
				astFactory.addASTChild(currentAST, returnAST);
				primitive_expression_AST = (CaNode)currentAST.root;
				break;
			}
			case IDENTIFIER:
			{
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				primitive_expression_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = primitive_expression_AST;
	}
	
	/**
	 * Reads a NUMBER, joined with a directly following FRACTIONPART into one FLOATNUMBER leaf. A
	 * predicate is needed to see the second token, since both forms begin with NUMBER.
	 */
	public final void number() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode number_AST = null;
		CaNode tmp78_AST = null;
		CaNode tmp79_AST = null;
		CaNode tmp80_AST = null;
		
		try {      // for error handling
			// The predicate checks only that NUMBER is followed by FRACTIONPART.
			boolean synPredMatched117 = false;
			if ((LA(1)==NUMBER)) {
				int _m117 = mark();
				synPredMatched117 = true;
				inputState.guessing++;
				try {
					{
						match(NUMBER);
						match(FRACTIONPART);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched117 = false;
				}
				rewind(_m117);
inputState.guessing--;
			}
			if ( synPredMatched117 ) {
				// The tokens are kept so their texts can be joined after both matches.
				Token repr = LT(1);
				tmp78_AST = (CaNode)astFactory.create(repr);
				astFactory.addASTChild(currentAST, tmp78_AST);
				match(NUMBER);
				Token suff = LT(1);
				tmp79_AST = (CaNode)astFactory.create(suff);
				astFactory.addASTChild(currentAST, tmp79_AST);
				match(FRACTIONPART);
				if ( inputState.guessing==0 ) {
					// The two leaves added above are dropped; the result is a single new
					// FLOATNUMBER leaf with no children.
					number_AST = (CaNode)currentAST.root;
					// join integer part and fraction into one float literal
					String tmpfloat = new String("");
					tmpfloat += repr.getText();
					tmpfloat += suff.getText();
					// The texts are joined unchanged with nothing between them; if NUMBER reads 3
					// and FRACTIONPART reads .25, the leaf's text is 3.25.
					number_AST = (CaNode) astFactory.create( FLOATNUMBER, tmpfloat );
					currentAST.root = number_AST;
					currentAST.child = number_AST!=null &&number_AST.getFirstChild()!=null ?
						number_AST.getFirstChild() : number_AST;
					currentAST.advanceChildToEnd();
				}
				number_AST = (CaNode)currentAST.root;
			}
			else if ((LA(1)==NUMBER)) {
				// A NUMBER without a fraction stays a plain NUMBER leaf.
				tmp80_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp80_AST);
				match(NUMBER);
				number_AST = (CaNode)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = number_AST;
	}
	
	/**
	 * Returns a BORDER, TRUE or FALSE token as a single leaf; any other token is an error.
	 */
	public final void constant() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode constant_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case BORDER:
			{
				CaNode tmp81_AST = null;
				tmp81_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp81_AST);
				match(BORDER);
				constant_AST = (CaNode)currentAST.root;
				break;
			}
			case TRUE:
			{
				CaNode tmp82_AST = null;
				tmp82_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp82_AST);
				match(TRUE);
				constant_AST = (CaNode)currentAST.root;
				break;
			}
			case FALSE:
			{
				CaNode tmp83_AST = null;
				tmp83_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp83_AST);
				match(FALSE);
				constant_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = constant_AST;
	}
	
	/**
	 * Parses NUM, ONE, SUM or ALL followed by ( bindings : body ) into a tree rooted at the
	 * keyword, with the LOOPLIST of bindings and the body expression as children. For example SUM
	 * ( x IN S : e ) becomes SUM(looplist(looplist_elements(x), S), e).
	 */
	public final void expression_set() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_set_AST = null;
		
		try {      // for error handling
			{
				switch ( LA(1)) {
				case NUM:
				{
					CaNode tmp85_AST = null;
					tmp85_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp85_AST);
					match(NUM);
					break;
				}
				case ONE:
				{
					CaNode tmp86_AST = null;
					tmp86_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp86_AST);
					match(ONE);
					break;
				}
				case SUM:
				{
					CaNode tmp87_AST = null;
					tmp87_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp87_AST);
					match(SUM);
					break;
				}
				case ALL:
				{
					CaNode tmp88_AST = null;
					tmp88_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp88_AST);
					match(ALL);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			// The parentheses and colon leave no nodes; only the bindings and the body are kept.
			match(OPEN_PARENTHESIS);
			expression_looplist();
			astFactory.addASTChild(currentAST, returnAST);
			match(COLON);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			expression_set_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_set_AST;
	}
	
	/**
	 * Parses one or more names IN set bindings separated by ampersands into a LOOPLIST node with
	 * text looplist. Its children alternate between a LOOPLISTELEM and its set, for example x IN S
	 * & y, z IN { 1, 2 } gives looplist(looplist_elements(x), S, looplist_elements(y, z),
	 * SETLIST(1, 2)). The IN and ampersand tokens leave no nodes.
	 */
	public final void expression_looplist() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_looplist_AST = null;
		
		try {      // for error handling
			expression_looplist_elements();
			astFactory.addASTChild(currentAST, returnAST);
			match(IN);
			set_expression_list();
			astFactory.addASTChild(currentAST, returnAST);
			{
				_loop140:
				do {
					// Each further binding must follow an ampersand; any other token ends the
					// list.
					if ((LA(1)==AMPERSAND)) {
						match(AMPERSAND);
						expression_looplist_elements();
						astFactory.addASTChild(currentAST, returnAST);
						match(IN);
						set_expression_list();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop140;
					}
					
				} while (true);
			}
			if ( inputState.guessing==0 ) {
				expression_looplist_AST = (CaNode)currentAST.root;
				expression_looplist_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( LOOPLIST, "looplist" ) ).add(expression_looplist_AST));
				currentAST.root = expression_looplist_AST;
				currentAST.child = expression_looplist_AST!=null &&expression_looplist_AST.getFirstChild()!=null ?
					expression_looplist_AST.getFirstChild() : expression_looplist_AST;
				currentAST.advanceChildToEnd();
			}
			expression_looplist_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Binding-list errors skip to _tokenSet_24.
				consumeUntil(_tokenSet_24);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_looplist_AST;
	}
	
	/**
	 * Parses ELEMENT ( e1 , e2 ) into an ELEMENT node with exactly two children; any other number
	 * of arguments is an error.
	 */
	public final void expression_element() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_element_AST = null;
		CaNode tmp91_AST = null;
		
		try {      // for error handling
			tmp91_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp91_AST);
			match(ELEMENT);
			match(OPEN_PARENTHESIS);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(COMMA);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			expression_element_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_element_AST;
	}
	
	/**
	 * Parses comma-separated names, each possibly dotted, into a LOOPLISTELEM node with text
	 * looplist_elements and one child per name.
	 */
	public final void expression_looplist_elements() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_looplist_elements_AST = null;
		
		try {      // for error handling
			// identifier() accepts only IN, EQUAL or COMMA after a name, so a binding list must go
			// straight on to IN.
			identifier();
			astFactory.addASTChild(currentAST, returnAST);
			{
				_loop132:
				do {
					if ((LA(1)==COMMA)) {
						match(COMMA);
						identifier();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop132;
					}
					
				} while (true);
			}
			if ( inputState.guessing==0 ) {
				expression_looplist_elements_AST = (CaNode)currentAST.root;
				expression_looplist_elements_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( LOOPLISTELEM, "looplist_elements" ) ).add(expression_looplist_elements_AST));
				currentAST.root = expression_looplist_elements_AST;
				currentAST.child = expression_looplist_elements_AST!=null &&expression_looplist_elements_AST.getFirstChild()!=null ?
					expression_looplist_elements_AST.getFirstChild() : expression_looplist_elements_AST;
				currentAST.advanceChildToEnd();
			}
			expression_looplist_elements_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_25);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_looplist_elements_AST;
	}
	
	/**
	 * Parses the set part of a binding: a bare identifier leaf naming a set, or a braced list of
	 * at least one expression wrapped in SETLIST.
	 */
	public final void set_expression_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode set_expression_list_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENTIFIER:
			{
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				set_expression_list_AST = (CaNode)currentAST.root;
				break;
			}
			case OPEN_BRACE:
			{
				match(OPEN_BRACE);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				{
					_loop129:
					do {
						if ((LA(1)==COMMA)) {
							match(COMMA);
							expression();
							astFactory.addASTChild(currentAST, returnAST);
						}
						else {
							break _loop129;
						}
						
					} while (true);
				}
				match(CLOSE_BRACE);
				if ( inputState.guessing==0 ) {
					set_expression_list_AST = (CaNode)currentAST.root;
					set_expression_list_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( SETLIST, "SETLIST" ) ).add(set_expression_list_AST));
					currentAST.root = set_expression_list_AST;
					currentAST.child = set_expression_list_AST!=null &&set_expression_list_AST.getFirstChild()!=null ?
						set_expression_list_AST.getFirstChild() : set_expression_list_AST;
					currentAST.advanceChildToEnd();
				}
				set_expression_list_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_26);
			} else {
			  throw ex;
			}
		}
		returnAST = set_expression_list_AST;
	}
	
	public final void identifier() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode identifier_AST = null;
		
		try {      // for error handling
			// Parses a name for binding lists and assignment targets. An optional dotted tail
			// makes PERIOD the root over the first name and the rest, so a.b.c becomes PERIOD(a,
			// PERIOD(b, c)), because identifier_sub nests b.c on its own.
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			{
				// Only IN, EQUAL or COMMA may follow a plain name here; any other token is an
				// error.
				switch ( LA(1)) {
				case IN:
				case EQUAL:
				case COMMA:
				{
					break;
				}
				case PERIOD:
				{
					CaNode tmp94_AST = null;
					tmp94_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp94_AST);
					match(PERIOD);
					identifier_sub();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			identifier_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_27);
			} else {
			  throw ex;
			}
		}
		returnAST = identifier_AST;
	}
	
	/**
	 * Parses the predefined calls with a fixed number of arguments: HSV takes three, and NEXT,
	 * PREV, PROB and RANDOM take one each. The function token becomes the root with the arguments
	 * as children, and the parentheses and commas leave no nodes, so HSV(h, s, v) becomes HSV(h,
	 * s, v).
	 */
	public final void function_predefined() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode function_predefined_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case HSV:
			{
				CaNode tmp98_AST = null;
				tmp98_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp98_AST);
				match(HSV);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(COMMA);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(COMMA);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				function_predefined_AST = (CaNode)currentAST.root;
				break;
			}
			// Each one-argument function has its own branch, but all four build the same shape.
			case NEXT:
			{
				CaNode tmp99_AST = null;
				tmp99_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp99_AST);
				match(NEXT);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				function_predefined_AST = (CaNode)currentAST.root;
				break;
			}
			case PREV:
			{
				CaNode tmp100_AST = null;
				tmp100_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp100_AST);
				match(PREV);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				function_predefined_AST = (CaNode)currentAST.root;
				break;
			}
			case PROB:
			{
				CaNode tmp101_AST = null;
				tmp101_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp101_AST);
				match(PROB);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				function_predefined_AST = (CaNode)currentAST.root;
				break;
			}
			case RANDOM:
			{
				CaNode tmp102_AST = null;
				tmp102_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp102_AST);
				match(RANDOM);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				function_predefined_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = function_predefined_AST;
	}
	
	/**
	 * Parses an asterisk followed by BORDER, a bracketed index or an identifier into DEREF with
	 * that one child, so *p becomes DEREF(p) and *[i, j] becomes DEREF(OPEN_BRACKET(i, j)). The
	 * asterisk leaves no node.
	 */
	public final void expression_dereference() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_dereference_AST = null;
		
		try {      // for error handling
			match(ASTERISK);
			{
				// Only these three targets may follow the asterisk; other expressions cannot be
				// dereferenced without another rule.
				switch ( LA(1)) {
				case BORDER:
				{
					CaNode tmp105_AST = null;
					tmp105_AST = (CaNode)astFactory.create(LT(1));
					astFactory.addASTChild(currentAST, tmp105_AST);
					match(BORDER);
					break;
				}
				case OPEN_BRACKET:
				{
					expression_index();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case IDENTIFIER:
				{
					simple_identifier();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			if ( inputState.guessing==0 ) {
				expression_dereference_AST = (CaNode)currentAST.root;
				expression_dereference_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( DEREF, "DEREF" ) ).add(expression_dereference_AST));
				currentAST.root = expression_dereference_AST;
				currentAST.child = expression_dereference_AST!=null &&expression_dereference_AST.getFirstChild()!=null ?
					expression_dereference_AST.getFirstChild() : expression_dereference_AST;
				currentAST.advanceChildToEnd();
			}
			expression_dereference_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Dereference and index errors skip to _tokenSet_28.
				consumeUntil(_tokenSet_28);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_dereference_AST;
	}
	
	/**
	 * Parses [ e1, e2, ... ] with the opening bracket's token as the root and at least one
	 * expression as children; the commas and closing bracket leave no nodes.
	 */
	public final void expression_index() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_index_AST = null;
		
		try {      // for error handling
			CaNode tmp106_AST = null;
			tmp106_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp106_AST);
			match(OPEN_BRACKET);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
				_loop102:
				do {
					if ((LA(1)==COMMA)) {
						match(COMMA);
						expression();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop102;
					}
					
				} while (true);
			}
			match(CLOSE_BRACKET);
			expression_index_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_28);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_index_AST;
	}
	
	/**
	 * Parses the left side of an assignment: a dereference with an optional dotted tail, or a
	 * possibly dotted name. For example *p.x becomes PERIOD(DEREF(p), x).
	 */
	public final void expression_writable() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_writable_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case ASTERISK:
			{
				expression_dereference();
				astFactory.addASTChild(currentAST, returnAST);
				{
					// After a dereference, only the assignment's EQUAL or a period may follow.
					switch ( LA(1)) {
					case EQUAL:
					{
						break;
					}
					case PERIOD:
					{
						CaNode tmp107_AST = null;
						tmp107_AST = (CaNode)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp107_AST);
						match(PERIOD);
						identifier_sub();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					 }
				}
				expression_writable_AST = (CaNode)currentAST.root;
				break;
			}
			case IDENTIFIER:
			{
				identifier();
				astFactory.addASTChild(currentAST, returnAST);
				expression_writable_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Assignment-target errors skip to _tokenSet_29.
				consumeUntil(_tokenSet_29);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_writable_AST;
	}
	
	/**
	 * Matches DECIMAL_LITERAL and FRACTIONPART as two sibling leaves without joining their texts,
	 * unlike number(); errors skip to _tokenSet_0, the set used by programme().
	 */
	public final void floatvalue() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode floatvalue_AST = null;
		CaNode tmp108_AST = null;
		CaNode tmp109_AST = null;
		
		try {      // for error handling
			tmp108_AST = (CaNode)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp108_AST);
			match(DECIMAL_LITERAL);
			tmp109_AST = (CaNode)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp109_AST);
			match(FRACTIONPART);
			floatvalue_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_0);
			} else {
			  throw ex;
			}
		}
		returnAST = floatvalue_AST;
	}
	
	/**
	 * Chooses the statement kind from its first token: an assignment for an identifier or
	 * asterisk, if, a nested block, switch or for. Each branch returns its callee's tree
	 * unchanged.
	 */
	public final void statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode statement_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENTIFIER:
			case ASTERISK:
			{
				statement_assign();
				astFactory.addASTChild(currentAST, returnAST);
				statement_AST = (CaNode)currentAST.root;
				break;
			}
			case IF:
			{
				if_statement();
				astFactory.addASTChild(currentAST, returnAST);
				statement_AST = (CaNode)currentAST.root;
				break;
			}
			case OPEN_BRACE:
			{
				block();
				astFactory.addASTChild(currentAST, returnAST);
				statement_AST = (CaNode)currentAST.root;
				break;
			}
			case SWITCH:
			{
				case_statement();
				astFactory.addASTChild(currentAST, returnAST);
				statement_AST = (CaNode)currentAST.root;
				break;
			}
			case FOR:
			{
				for_statement();
				astFactory.addASTChild(currentAST, returnAST);
				statement_AST = (CaNode)currentAST.root;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Statement rules share _tokenSet_30 for recovery.
				consumeUntil(_tokenSet_30);
			} else {
			  throw ex;
			}
		}
		returnAST = statement_AST;
	}
	
	/**
	 * Parses target = value ; into an ASSIGN node with text :=, with the target and the value as
	 * children, so x = y + 1 ; becomes ASSIGN(x, PLUS(y, 1)). The equals token and the semicolon
	 * leave no nodes.
	 */
	public final void statement_assign() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode statement_assign_AST = null;
		CaNode tmp112_AST = null;
		
		try {      // for error handling
			// The target comes from expression_writable, so only names, dotted names and
			// dereferences can be assigned.
			expression_writable();
			tmp112_AST = (CaNode)returnAST;
			match(EQUAL);
			expression();
			CaNode tmp114_AST = null;
			tmp114_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				statement_assign_AST = (CaNode)currentAST.root;
				statement_assign_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( ASSIGN, ":=" ) ).add(tmp112_AST).add(tmp114_AST));
				currentAST.root = statement_assign_AST;
				currentAST.child = statement_assign_AST!=null &&statement_assign_AST.getFirstChild()!=null ?
					statement_assign_AST.getFirstChild() : statement_assign_AST;
				currentAST.advanceChildToEnd();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_30);
			} else {
			  throw ex;
			}
		}
		returnAST = statement_assign_AST;
	}
	
	/**
	 * Parses IF ( cond ) block with an optional ELSE block into an IF node with two or three
	 * children. Both branches must be braced blocks, and the ELSE token leaves no node, so the
	 * child count alone shows whether an else branch exists.
	 */
	public final void if_statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode if_statement_AST = null;
		
		try {      // for error handling
			CaNode tmp115_AST = null;
			tmp115_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp115_AST);
			match(IF);
			match(OPEN_PARENTHESIS);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			block();
			astFactory.addASTChild(currentAST, returnAST);
			{
				// The listed tokens mean no else branch follows; anything other than ELSE is an
				// error.
				switch ( LA(1)) {
				case CASE:
				case DEFAULT:
				case FOR:
				case IF:
				case SWITCH:
				case ASTERISK:
				case OPEN_BRACE:
				case CLOSE_BRACE:
				case SEMICOLON:
				case IDENTIFIER:
				{
					break;
				}
				case ELSE:
				{
					match(ELSE);
					block();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				 }
			}
			if_statement_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_30);
			} else {
			  throw ex;
			}
		}
		returnAST = if_statement_AST;
	}
	
	/**
	 * Parses SWITCH ( e ) { branches } into a new CASE node whose first child is the switched
	 * expression, followed by one CASES or OTHERWISE child per branch. The SWITCH token and the
	 * braces leave no nodes.
	 */
	public final void case_statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode case_statement_AST = null;
		
		try {      // for error handling
			match(SWITCH);
			match(OPEN_PARENTHESIS);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			match(OPEN_BRACE);
			{
				_loop89:
				do {
					// Branches continue while the next token is CASE or DEFAULT. Nothing limits
					// how many DEFAULT branches there are or where they appear.
					if ((LA(1)==CASE||LA(1)==DEFAULT)) {
						statement_case();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop89;
					}
					
				} while (true);
			}
			if ( inputState.guessing==0 ) {
				case_statement_AST = (CaNode)currentAST.root;
				// As in block(), the tree is built before the closing brace is matched, so
				// recovery from a missing brace still returns it.
				case_statement_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( CASE, "CASE" ) ).add(case_statement_AST));
				currentAST.root = case_statement_AST;
				currentAST.child = case_statement_AST!=null &&case_statement_AST.getFirstChild()!=null ?
					case_statement_AST.getFirstChild() : case_statement_AST;
				currentAST.advanceChildToEnd();
			}
			match(CLOSE_BRACE);
			case_statement_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_30);
			} else {
			  throw ex;
			}
		}
		returnAST = case_statement_AST;
	}
	
	/**
	 * Parses FOR ( bindings ) block into a FOR node whose children are the LOOPLIST from
	 * expression_looplist and the BEGIN block.
	 */
	public final void for_statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode for_statement_AST = null;
		
		try {      // for error handling
			CaNode tmp118_AST = null;
			tmp118_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp118_AST);
			match(FOR);
			match(OPEN_PARENTHESIS);
			expression_looplist();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			block();
			astFactory.addASTChild(currentAST, returnAST);
			for_statement_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_30);
			} else {
			  throw ex;
			}
		}
		returnAST = for_statement_AST;
	}
	
	/**
	 * Parses one switch branch. CASE value : statement becomes CASES with the value and the
	 * statement, and DEFAULT : statement becomes OTHERWISE with the statement. Each branch holds
	 * exactly one statement, so several statements need a nested block. An optional semicolon may
	 * follow.
	 */
	public final void statement_case() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode statement_case_AST = null;
		CaNode tmp120_AST = null;
		CaNode tmp121_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case CASE:
			{
				match(CASE);
				expression();
				tmp120_AST = (CaNode)returnAST;
				match(COLON);
				statement();
				tmp121_AST = (CaNode)returnAST;
				{
					// After the branch statement, only the next branch, the closing brace or one
					// semicolon may follow.
					switch ( LA(1)) {
					case CASE:
					case DEFAULT:
					case CLOSE_BRACE:
					{
						break;
					}
					case SEMICOLON:
					{
						match(SEMICOLON);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					 }
				}
				if ( inputState.guessing==0 ) {
					statement_case_AST = (CaNode)currentAST.root;
					statement_case_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode) astFactory.create( CASES, "CASES" ) ).add(tmp120_AST).add(tmp121_AST));
					currentAST.root = statement_case_AST;
					currentAST.child = statement_case_AST!=null &&statement_case_AST.getFirstChild()!=null ?
						statement_case_AST.getFirstChild() : statement_case_AST;
					currentAST.advanceChildToEnd();
				}
				break;
			}
			case DEFAULT:
			{
				match(DEFAULT);
				match(COLON);
				statement();
				CaNode tmp123_AST = null;
				tmp123_AST = (CaNode)returnAST;
				{
					switch ( LA(1)) {
					case CASE:
					case DEFAULT:
					case CLOSE_BRACE:
					{
						break;
					}
					case SEMICOLON:
					{
						match(SEMICOLON);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					 }
				}
				if ( inputState.guessing==0 ) {
					statement_case_AST = (CaNode)currentAST.root;
					statement_case_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode) astFactory.create( OTHERWISE, "OTHERWISE" ) ).add(tmp123_AST));
					currentAST.root = statement_case_AST;
					currentAST.child = statement_case_AST!=null &&statement_case_AST.getFirstChild()!=null ?
						statement_case_AST.getFirstChild() : statement_case_AST;
					currentAST.advanceChildToEnd();
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			 }
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Branch errors skip to _tokenSet_31.
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = statement_case_AST;
	}
	
	
	/**
	 * Printable names indexed by token type number. Each constructor installs this array as
	 * tokenNames so messages can show names instead of numbers, which means the order must agree
	 * with the numbers in CdlJParserTokenTypes.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"ARRAY",
		"CASES",
		"DEREF",
		"ENUM",
		"FLOATNUMBER",
		"FUNCTIONCALL",
		"FUNCTYPE",
		"ICON",
		"LOOPLIST",
		"LOOPLISTELEM",
		"MIXREC",
		"NAMELIST",
		"PARAM",
		"REGROUP",
		"SETLIST",
		"UNARYMINUS",
		"UNARYPLUS",
		"GROUPLIST",
		"UNUSED",
		"VARSECTION",
		"WS",
		"SL_COMMENT",
		"ML_COMMENT",
		"ABS",
		"ALL",
		"AND",
		"AUTOMATON",
		"BEGIN",
		"BOOLEAN",
		"BORDER",
		"CASE",
		"CELLULAR",
		"COLOR",
		"CONST",
		"DEFAULT",
		"DIV",
		"DO",
		"ELEMENT",
		"ELSE",
		"END",
		"FALSE",
		"FLOAT",
		"FOR",
		"FUNCTION",
		"GLOBAL",
		"GROUP",
		"HSV",
		"IF",
		"IN",
		"INITIAL",
		"INTEGER",
		"MAX",
		"MIN",
		"MOD",
		"NEXT",
		"NOT",
		"NUM",
		"OF",
		"ONE",
		"OR",
		"OTHERWISE",
		"PREV",
		"PROB",
		"RANDOM",
		"RECORD",
		"RETURN",
		"ROUND",
		"RULE",
		"SIGN",
		"SUM",
		"SWITCH",
		"THEN",
		"TRUE",
		"TRUNC",
		"TYPE",
		"UNION",
		"VALUE",
		"VAR",
		"XOR",
		"EQUAL",
		"EQUALEQUAL",
		"LESS",
		"UNEQUAL",
		"LESS_EQUAL",
		"GREATER_EQUAL",
		"GREATER",
		"PLUS",
		"MINUS",
		"ASTERISK",
		"DIVIDE",
		"OPEN_PARENTHESIS",
		"CLOSE_PARENTHESIS",
		"OPEN_BRACKET",
		"CLOSE_BRACKET",
		"OPEN_BRACE",
		"CLOSE_BRACE",
		"APOSTROPHE",
		"AMPERSAND",
		"TILDE",
		"PERCENT",
		"RANGE",
		"ASSIGN",
		"COLON",
		"SEMICOLON",
		"COMMA",
		"PERIOD",
		"QUESTIONMARK",
		"ANDAND",
		"OROR",
		"XORXOR",
		"EXCLAMATION",
		"OCTAL_LITERAL",
		"HEX_LITERAL",
		"DECIMAL_LITERAL",
		"INTEGER_LITERAL",
		"EXPONENT",
		"FRACTIONPART",
		"NUMBER",
		"LETTER",
		"NOT_LETTER",
		"DIGIT",
		"KEY_OR_ID",
		"an identifier",
		"STRING",
		"INCLUDE"
	};
	
	/**
	 * A null map means no token type gets its own node class, so every node uses the factory's
	 * node type, which programme() sets to CaNode.
	 */
	protected void buildTokenTypeASTClassMap() {
		tokenTypeToASTClassMap=null;
	};
	
	/**
	 * Each array holds the words of an ANTLR BitSet over token types: token type t is a member
	 * when bit t mod 64 of word t / 64 is set. This set is where programme() and floatvalue()
	 * resume after an error.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	/**
	 * Recovery set for simple_identifier().
	 */
	private static final long[] mk_tokenSet_1() {
		long[] data = { 4504149383184384L, 4612809645222264832L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	/**
	 * Tested before each declaration in the type and var sections and before each record or union
	 * member.
	 */
	private static final long[] mk_tokenSet_2() {
		long[] data = { 6072033186336997376L, 4756927112248594974L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	/**
	 * Recovery set shared by all six section rules.
	 */
	private static final long[] mk_tokenSet_3() {
		long[] data = { 9570355366592512L, 34359885952L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	/**
	 * Loop test for entries in the color section.
	 */
	private static final long[] mk_tokenSet_4() {
		long[] data = { 6053983599160459264L, -4466444924606213618L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	/**
	 * Tested for initial entries, for the plain color form, and before type() tries its range
	 * predicate.
	 */
	private static final long[] mk_tokenSet_5() {
		long[] data = { 6053983599160459264L, 4756927112248562190L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	/**
	 * Recovery set for body_rule().
	 */
	private static final long[] mk_tokenSet_6() {
		long[] data = { 0L, 34359738496L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	/**
	 * Recovery set for body_type() and body_variable().
	 */
	private static final long[] mk_tokenSet_7() {
		long[] data = { 6081603541703589888L, 4756927146608480926L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	/**
	 * Recovery set for body_constant() and body_group().
	 */
	private static final long[] mk_tokenSet_8() {
		long[] data = { 9570355366592512L, 4611686052787273856L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	/**
	 * Recovery set for body_color().
	 */
	private static final long[] mk_tokenSet_9() {
		long[] data = { 6063553954527051776L, -4466444890246327666L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());
	/**
	 * Recovery set for body_initial().
	 */
	private static final long[] mk_tokenSet_10() {
		long[] data = { 6063553954527051776L, 4756927146608448142L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
	/**
	 * Recovery set for type() and the type_range, type_record_union and type_enumeration rules.
	 */
	private static final long[] mk_tokenSet_11() {
		long[] data = { 0L, 4611686018427387904L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
	/**
	 * Recovery set for expression() and conditional_expression().
	 */
	private static final long[] mk_tokenSet_12() {
		long[] data = { 0L, 4611718224239656960L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
	/**
	 * Recovery set for group_expression_list().
	 */
	private static final long[] mk_tokenSet_13() {
		long[] data = { 0L, 8796093022208L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());
	/**
	 * Loop test for statements inside block().
	 */
	private static final long[] mk_tokenSet_14() {
		long[] data = { 2322168557862912L, 4611686035875693568L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());
	/**
	 * Recovery set for block().
	 */
	private static final long[] mk_tokenSet_15() {
		long[] data = { 2326858662150144L, 4611694866328454272L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());
	/**
	 * Recovery set for type_and_name().
	 */
	private static final long[] mk_tokenSet_16() {
		long[] data = { 6072033186336997376L, 4756927146608333342L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());
	/**
	 * Recovery set for logic_expression().
	 */
	private static final long[] mk_tokenSet_17() {
		long[] data = { 0L, 4611788592983834624L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_17 = new BitSet(mk_tokenSet_17());
	/**
	 * Recovery set for comparison_expression(), and also the lookahead that lets
	 * expression_enumlist accept a single value with no range.
	 */
	private static final long[] mk_tokenSet_18() {
		long[] data = { 0L, 4612773755402321920L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_18 = new BitSet(mk_tokenSet_18());
	/**
	 * Recovery set for additive_expression().
	 */
	private static final long[] mk_tokenSet_19() {
		long[] data = { 4503599627370496L, 4612773755468382208L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_19 = new BitSet(mk_tokenSet_19());
	/**
	 * Recovery set for multiplicative_expression().
	 */
	private static final long[] mk_tokenSet_20() {
		long[] data = { 4503599627370496L, 4612773755669708800L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_20 = new BitSet(mk_tokenSet_20());
	/**
	 * Recovery set for not_expression(), signed_expression() and qualified_expression().
	 */
	private static final long[] mk_tokenSet_21() {
		long[] data = { 4504149383184384L, 4612774306230829056L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_21 = new BitSet(mk_tokenSet_21());
	/**
	 * Recovery set shared by unary_expression() and the leaf and call rules beneath it.
	 */
	private static final long[] mk_tokenSet_22() {
		long[] data = { 4504149383184384L, 4612809490602917888L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_22 = new BitSet(mk_tokenSet_22());
	/**
	 * Recovery set for identifier_sub().
	 */
	private static final long[] mk_tokenSet_23() {
		long[] data = { 4504149383184384L, 4612774306231353344L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_23 = new BitSet(mk_tokenSet_23());
	/**
	 * Recovery set for expression_looplist().
	 */
	private static final long[] mk_tokenSet_24() {
		long[] data = { 0L, 4400193994752L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_24 = new BitSet(mk_tokenSet_24());
	/**
	 * Recovery set for expression_looplist_elements().
	 */
	private static final long[] mk_tokenSet_25() {
		long[] data = { 4503599627370496L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_25 = new BitSet(mk_tokenSet_25());
	/**
	 * Recovery set for set_expression_list().
	 */
	private static final long[] mk_tokenSet_26() {
		long[] data = { 0L, 4537632948224L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_26 = new BitSet(mk_tokenSet_26());
	/**
	 * Recovery set for identifier().
	 */
	private static final long[] mk_tokenSet_27() {
		long[] data = { 4503599627370496L, 17592186568704L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_27 = new BitSet(mk_tokenSet_27());
	/**
	 * Recovery set for expression_dereference() and expression_index().
	 */
	private static final long[] mk_tokenSet_28() {
		long[] data = { 4504149383184384L, 4612809490603442176L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_28 = new BitSet(mk_tokenSet_28());
	/**
	 * Recovery set for expression_writable().
	 */
	private static final long[] mk_tokenSet_29() {
		long[] data = { 0L, 524288L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_29 = new BitSet(mk_tokenSet_29());
	/**
	 * Recovery set for statement() and the individual statement rules.
	 */
	private static final long[] mk_tokenSet_30() {
		long[] data = { 2322460615639040L, 4611694866328454144L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_30 = new BitSet(mk_tokenSet_30());
	/**
	 * Recovery set for statement_case().
	 */
	private static final long[] mk_tokenSet_31() {
		long[] data = { 292057776128L, 34359738368L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_31 = new BitSet(mk_tokenSet_31());
	
}
