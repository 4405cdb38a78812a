/*
 * Turns a CDL token stream into a tree of CaNode nodes, one method per grammar rule, using the
 * antlr LLkParser runtime with normally two tokens of lookahead. Each rule builds its subtree in a
 * local ASTPair and leaves it in the inherited returnAST field, which callers read right after the
 * call. Where two tokens cannot decide, a rule marks the input, raises inputState.guessing,
 * trial-parses and rewinds; while guessing, errors are rethrown to the trial and the steps guarded
 * by guessing==0 are skipped. Otherwise each rule reports its own errors, skips to a token in its
 * BitSet and returns what it has, possibly null.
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

/**
 * capable of parsing CDL-files and generating an abstract syntax tree.
 */
public class CdlParser extends LLkParser implements CdlParserTokenTypes {
		
    /**
     * counts the errors which occured during a parsing analysis. Only the
     * first 20 errors are reported.
     */
    int errorCount = 0;
    
    /**
     * overwrites the parsers reportError to be able to count up the number of 
     * errors which occured during a parsing analysis.
     * 
     * @param ex_hand the recognition error to report.
     */
    public void reportError( RecognitionException ex_hand ) {
        // With errorCount already at 20, that is on the twenty-first error, a single "Too many
        // errors" line is printed instead of the error itself, and from then on nothing is
        // printed. For 25 errors the output is 20 error lines and one notice, the last four errors
        // stay silent, and getErrorCount() still returns 25.
        if (errorCount == 20) 
            Console.err.println("Too many errors, stop reporting");
        
        if (errorCount < 20) 
            Console.err.println("PARSER ERROR: " + ex_hand.toString());
    
        // The count grows on every call, printed or not, so it stays the true total. The rules of
        // this class call reportError only while inputState.guessing is zero, so failures inside
        // trial parses are never counted.
        errorCount++;
    }

    /**
     * helper function, returns the error count number got during a parsing 
     * analysis.
     * 
     * @return { integer, errorCount } the number of errors which occured
     */
    public int getErrorCount() {
        // Only programme() resets the count. If other rules are called directly, the value covers
        // every error since the last programme() run, or since construction if programme() never
        // ran.
        return this.errorCount;
    }
    
    private final int OTHERWISE_alias = CdlParserTokenTypes.OTHERWISE;
    
/**
 * Each constructor stores the token names used in error messages and creates a new ASTFactory from
 * the map that buildTokenTypeASTClassMap leaves null. The node class the factory produces is
 * therefore decided by the setASTNodeType call in programme(), which the CaNode casts throughout
 * the class rely on.
 */
protected CdlParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Fixes lookahead at two tokens, which is the depth of every LA(1) and LA(2) decision in the rules
 * below.
 */
public CdlParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

/**
 * Lets a subclass choose the lookahead depth k. The rules themselves never test anything past
 * LA(2).
 */
protected CdlParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Reads tokens straight from the lexer with the same lookahead of two as the TokenBuffer form.
 */
public CdlParser(TokenStream lexer) {
  this(lexer,2);
}

/**
 * Builds on input state passed in by the caller and uses lookahead two, like the other public
 * constructors.
 */
public CdlParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

	/**
	 * Top-level rule. It reads CELLULAR AUTOMATON name, then SEMICOLON, then any number of
	 * sections in any order, then zero or more RULE entries, then EOF. The AUTOMATON node becomes
	 * the root of the whole tree, and the name and sections are its children.
	 */
	public final void programme() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		// currentAST collects this rule's tree. Its root is the subtree built so far and its child
		// is the last child added. addASTChild appends after child, and makeASTRoot puts a new
		// parent above the current root.
		ASTPair currentAST = new ASTPair();
		CaNode programme_AST = null;
		
		try {      // for error handling
			// The reset and the node type are skipped during trial parses. Only a real parse
			// restarts the count and sets the factory to create CaNode nodes. On a new parser,
			// programme() should therefore run before any other rule, because every (CaNode) cast
			// below depends on the factory making that class.
			if ( inputState.guessing == 0 ) {
				errorCount = 0;  astFactory.setASTNodeType("de.mideno.cs.sc.cdl.CaNode");
			}
			match(CELLULAR);
			CaNode tmp1_AST = null;
			// CELLULAR leaves no node; the AUTOMATON token is made the root (the program node the
			// passes and printers read, as CdlJParser makes it) before match() consumes it.
			tmp1_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp1_AST);
			match(AUTOMATON);
			// The automaton name becomes the first child of the AUTOMATON root. Sections and rules
			// are then appended after it in source order.
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			match(SEMICOLON);
			{
			// Sections may repeat and may come in any order, because each pass dispatches on the
			// keyword alone. Each section returns a chain of entry nodes, and addASTChild appends
			// the whole chain, so entries sit directly under the root with no node per section.
			// For example, a TYPE section with two entries followed by a CONST section with one
			// gives the root the children name, TYPE, TYPE, CONST.
			_loop5:
			do
			{
				switch ( LA(1)) {
				case COLOR:
				{
					body_color_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case CONST:
				{
					body_const_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case FUNCTION:
				{
					body_function_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case GLOBAL:
				{
					body_global_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case GROUP:
				{
					body_group_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case INITIAL:
				{
					body_initial_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case TYPE:
				{
					body_type_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				case VAR:
				{
					body_var_section();
					astFactory.addASTChild(currentAST, returnAST);
					break;
				}
				// A token that opens no section ends the loop, RULE included, so the rules are
				// read next. A section keyword that turns up after a rule is not read as a
				// section, because the second loop only takes RULE and EOF must follow it.
				default:
				{
					break _loop5;
				}
				}
			} while (true);
			}
			{
			_loop7:
			do
			{
				// Zero rules are allowed. Each body_rule result is appended as one more child of
				// the root.
				if ((LA(1)==RULE)) {
					body_rule();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop7;
				}
				
			} while (true);
			}
			// EOF must follow the last rule, so a stray token at that point is reported here.
			match(Token.EOF_TYPE);
			programme_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			// A failure that programme() catches itself, such as a missing SEMICOLON after the
			// name or a token left before EOF, leaves programme_AST null. Errors caught inside the
			// sub-rules do not have this effect, because those rules return normally.
			if (inputState.guessing==0) {
				reportError(ex);
				// consume() drops the offending token before consumeUntil runs, so recovery makes
				// progress even when that token already belongs to the recovery set. The same pair
				// of calls closes every rule in this class.
				consume();
				consumeUntil(_tokenSet_0);
			} else {
			  // While guessing, the error has to reach the trial's own catch so it can clear its
			  // match flag. Reporting it here would count and print an error for an alternative
			  // that was only being tested.
			  throw ex;
			}
		}
		// This is the whole tree for the file, or null when the failure was caught at this level.
		returnAST = programme_AST;
	}
	
	/**
	 * An identifier is a single IDENTIFIER token. It becomes a leaf node with no children.
	 */
	public final void simple_identifier() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode simple_identifier_AST = null;
		
		try {      // for error handling
			CaNode tmp2_AST = null;
			// The node is created from LT(1) before match() checks the token type. When the token
			// is not IDENTIFIER, match() throws, simple_identifier_AST stays null, and callers
			// receive null. The factory's addASTChild ignores a null child.
			tmp2_AST = (CaNode)astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp2_AST);
			match(IDENTIFIER);
			simple_identifier_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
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
	 * Matches TYPE and then one or more body_type entries while the next token is IDENTIFIER. The
	 * keyword gets no node, so the result is the first TYPE entry node with the other entries as
	 * its next siblings, not a single subtree.
	 */
	public final void body_type_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_type_section_AST = null;
		
		try {      // for error handling
			match(TYPE);
			{
			int _cnt17=0;
			_loop17:
			do
			{
				if ((LA(1)==IDENTIFIER)) {
					body_type();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					// _cnt17 counts entries. A TYPE keyword followed directly by a non-identifier
					// raises NoViableAltException, so an empty section is an error; after one
					// entry, a non-identifier simply ends the section.
					if ( _cnt17>=1 ) { break _loop17; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt17++;
			} while (true);
			}
			// currentAST.root is the first entry, and later entries hang off it as siblings.
			// programme() appends the chain so that each entry becomes a direct child of
			// AUTOMATON.
			body_type_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// Most section rules recover to _tokenSet_2. body_var_section is the exception and
				// uses _tokenSet_3, because it is also reached from function bodies.
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		returnAST = body_type_section_AST;
	}
	
	/**
	 * Same shape as the TYPE section: VAR itself is dropped and each body_variable entry yields
	 * its own VAR node, chained as siblings. body_local_decl also calls this rule, so a VAR
	 * section can appear both at the top level and inside a function.
	 */
	public final void body_var_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_var_section_AST = null;
		
		try {      // for error handling
			match(VAR);
			{
			int _cnt22=0;
			_loop22:
			do
			{
				if ((LA(1)==IDENTIFIER)) {
					body_variable();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt22>=1 ) { break _loop22; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt22++;
			} while (true);
			}
			// The first VAR entry, with the others as its siblings. After an error in the first
			// entry this can be null while later entries still exist, because only the root slot
			// of currentAST is kept.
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
	 * A CONST section needs at least one constant, each of the form name = expression followed by
	 * SEMICOLON.
	 */
	public final void body_const_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_const_section_AST = null;
		
		try {      // for error handling
			match(CONST);
			{
			int _cnt28=0;
			_loop28:
			do
			{
				if ((LA(1)==IDENTIFIER)) {
					body_constant();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt28>=1 ) { break _loop28; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt28++;
			} while (true);
			}
			// Returns the first CONST entry with the rest as its siblings, matching the other
			// section rules.
			body_const_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		returnAST = body_const_section_AST;
	}
	
	/**
	 * Matches GROUP and then one or more group definitions, each starting with IDENTIFIER. The
	 * keyword is dropped, and each definition becomes a GROUP node of its own.
	 */
	public final void body_group_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_group_section_AST = null;
		
		try {      // for error handling
			match(GROUP);
			{
			int _cnt34=0;
			_loop34:
			do
			{
				if ((LA(1)==IDENTIFIER)) {
					body_group();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt34>=1 ) { break _loop34; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt34++;
			} while (true);
			}
			body_group_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		returnAST = body_group_section_AST;
	}
	
	/**
	 * Matches COLOR and then one or more color entries. Unlike the sections that test for
	 * IDENTIFIER, this loop tests _tokenSet_4, because body_color accepts either a STRING start or
	 * any token in _tokenSet_5.
	 */
	public final void body_color_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_color_section_AST = null;
		
		try {      // for error handling
			match(COLOR);
			{
			int _cnt38=0;
			_loop38:
			do
			{
				if ((_tokenSet_4.member(LA(1)))) {
					body_color();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt38>=1 ) { break _loop38; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt38++;
			} while (true);
			}
			body_color_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		returnAST = body_color_section_AST;
	}
	
	/**
	 * Matches INITIAL and then one or more entries. The loop enters body_initial while the next
	 * token is in _tokenSet_5, the set the range trials test before they try expression().
	 */
	public final void body_initial_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_initial_section_AST = null;
		
		try {      // for error handling
			match(INITIAL);
			{
			int _cnt44=0;
			_loop44:
			do
			{
				if ((_tokenSet_5.member(LA(1)))) {
					body_initial();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt44>=1 ) { break _loop44; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt44++;
			} while (true);
			}
			body_initial_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		returnAST = body_initial_section_AST;
	}
	
	/**
	 * Matches GLOBAL and then one or more body_global entries, each starting with IDENTIFIER. Each
	 * entry becomes its own GLOBAL node, and the nodes are chained as siblings.
	 */
	public final void body_global_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_global_section_AST = null;
		
		try {      // for error handling
			match(GLOBAL);
			{
			int _cnt50=0;
			_loop50:
			do
			{
				if ((LA(1)==IDENTIFIER)) {
					body_global();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt50>=1 ) { break _loop50; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt50++;
			} while (true);
			}
			body_global_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		returnAST = body_global_section_AST;
	}
	
	/**
	 * Matches FUNCTION and then one or more function definitions. Each definition starts with the
	 * function's IDENTIFIER name and ends with its own SEMICOLON after END.
	 */
	public final void body_function_section() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_function_section_AST = null;
		
		try {      // for error handling
			match(FUNCTION);
			{
			int _cnt56=0;
			_loop56:
			do
			{
				if ((LA(1)==IDENTIFIER)) {
					body_function_element();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt56>=1 ) { break _loop56; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt56++;
			} while (true);
			}
			body_function_section_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_2);
			} else {
			  throw ex;
			}
		}
		returnAST = body_function_section_AST;
	}
	
	/**
	 * Parses RULE followed by one of five forms, tried in order: BEGIN block, GLOBAL block, name
	 * block, name statement, and plain statement. In every form the result is a RULE node whose
	 * children are a name node and then the body. The named block form gets RULE as root through
	 * makeASTRoot; the other forms rebuild it with make(). The first four forms are gated by trial
	 * parses, and the last by _tokenSet_6 on the second token.
	 */
	public final void body_rule() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_rule_AST = null;
		
		try {      // for error handling
			boolean synPredMatched209 = false;
			// RULE followed by BEGIN already decides this form, so the trial only re-matches those
			// two tokens. It still runs under mark() and rewind(), so the input is back at RULE
			// afterwards.
			if (((LA(1)==RULE) && (LA(2)==BEGIN))) {
				int _m209 = mark();
				synPredMatched209 = true;
				inputState.guessing++;
				try {
					{
					match(RULE);
					match(BEGIN);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched209 = false;
				}
				rewind(_m209);
				inputState.guessing--;
			}
			if ( synPredMatched209 ) {
				CaNode tmp3_AST = null;
				// The RULE node is created before match() consumes the token, but it is not added
				// to currentAST. make() attaches it further down.
				tmp3_AST = (CaNode)astFactory.create(LT(1));
				match(RULE);
				block();
				// block_AST has to be read here, before any other rule call replaces returnAST.
				CaNode block_AST = (CaNode)returnAST;
				astFactory.addASTChild(currentAST, returnAST);
				{
				// A trailing SEMICOLON after a rule is optional. The rule may also be followed
				// directly by another RULE or by EOF; anything else is an error.
				switch ( LA(1)) {
				case RULE:
				case EOF:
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
				// The tree is reshaped only outside trial mode. The block added to currentAST just
				// above is re-parented under the RULE node, and a newly created IDENTIFIER node
				// takes the name position, so this form has the same two-child shape as the named
				// forms.
				if ( inputState.guessing==0 ) {
					body_rule_AST = (CaNode)currentAST.root;
					body_rule_AST = (CaNode)astFactory.make( (new ASTArray(3)).add(tmp3_AST).add((CaNode)astFactory.create(IDENTIFIER, "")).add(block_AST));
					currentAST.root = body_rule_AST;
					// child is moved to the first child and then to the end of its siblings, so
					// anything added afterwards would follow the body. The same three lines close
					// every make() rebuild in this class.
					currentAST.child = body_rule_AST!=null &&body_rule_AST.getFirstChild()!=null ?
						body_rule_AST.getFirstChild() : body_rule_AST;
					currentAST.advanceChildToEnd();
				}
				body_rule_AST = (CaNode)currentAST.root;
			}
			else {
				boolean synPredMatched214 = false;
				// Checked only after the BEGIN form has failed. This trial needs RULE, GLOBAL and
				// BEGIN, so RULE GLOBAL followed by anything else falls through to the later
				// tests.
				if (((LA(1)==RULE) && (LA(2)==GLOBAL))) {
					int _m214 = mark();
					synPredMatched214 = true;
					inputState.guessing++;
					try {
						{
						match(RULE);
						match(GLOBAL);
						match(BEGIN);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched214 = false;
					}
					rewind(_m214);
					inputState.guessing--;
				}
				if ( synPredMatched214 ) {
					CaNode tmp4_AST = null;
					tmp4_AST = (CaNode)astFactory.create(LT(1));
					match(RULE);
					// GLOBAL is matched without a node. The IDENTIFIER node created below with the
					// text GLOBAL takes its place as the name child.
					match(GLOBAL);
					block();
					CaNode block_AST = (CaNode)returnAST;
					astFactory.addASTChild(currentAST, returnAST);
					{
					switch ( LA(1)) {
					case RULE:
					case EOF:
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
						body_rule_AST = (CaNode)astFactory.make( (new ASTArray(3)).add(tmp4_AST).add((CaNode)astFactory.create(IDENTIFIER, "GLOBAL")).add(block_AST));
						currentAST.root = body_rule_AST;
						currentAST.child = body_rule_AST!=null &&body_rule_AST.getFirstChild()!=null ?
							body_rule_AST.getFirstChild() : body_rule_AST;
						currentAST.advanceChildToEnd();
					}
					body_rule_AST = (CaNode)currentAST.root;
				}
				else {
					boolean synPredMatched219 = false;
					// Named block form, tested by RULE, IDENTIFIER, BEGIN in trial mode. Here RULE
					// becomes root directly, so the name and the block are added as ordinary
					// children and no make() rebuild is needed.
					if (((LA(1)==RULE) && (LA(2)==IDENTIFIER))) {
						int _m219 = mark();
						synPredMatched219 = true;
						inputState.guessing++;
						try {
							{
							match(RULE);
							match(IDENTIFIER);
							match(BEGIN);
							}
						}
						catch (RecognitionException pe) {
							synPredMatched219 = false;
						}
						rewind(_m219);
						inputState.guessing--;
					}
					if ( synPredMatched219 ) {
						CaNode tmp5_AST = null;
						tmp5_AST = (CaNode)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp5_AST);
						match(RULE);
						simple_identifier();
						astFactory.addASTChild(currentAST, returnAST);
						block();
						astFactory.addASTChild(currentAST, returnAST);
						{
						switch ( LA(1)) {
						case RULE:
						case EOF:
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
						boolean synPredMatched223 = false;
						// Same two-token test as the named block form, but this trial parses a
						// whole statement after the name. For RULE, IDENTIFIER x, ASSIGN, the
						// trial reads x as the name, statement() then fails on ASSIGN, and control
						// moves on to the unnamed form, which reads x ASSIGN ... as the statement.
						if (((LA(1)==RULE) && (LA(2)==IDENTIFIER))) {
							int _m223 = mark();
							synPredMatched223 = true;
							inputState.guessing++;
							try {
								{
								match(RULE);
								match(IDENTIFIER);
								statement();
								}
							}
							catch (RecognitionException pe) {
								synPredMatched223 = false;
							}
							rewind(_m223);
							inputState.guessing--;
						}
						if ( synPredMatched223 ) {
							CaNode tmp7_AST = null;
							tmp7_AST = (CaNode)astFactory.create(LT(1));
							match(RULE);
							simple_identifier();
							// The name is held in name_AST but not added to currentAST. It reaches
							// the tree only through the make() call below, as the RULE node's
							// first child.
							CaNode name_AST = (CaNode)returnAST;
							statement();
							CaNode statement_AST = (CaNode)returnAST;
							astFactory.addASTChild(currentAST, returnAST);
							{
							switch ( LA(1)) {
							case RULE:
							case EOF:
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
								body_rule_AST = (CaNode)astFactory.make( (new ASTArray(3)).add(tmp7_AST).add(name_AST).add(statement_AST));
								currentAST.root = body_rule_AST;
								currentAST.child = body_rule_AST!=null &&body_rule_AST.getFirstChild()!=null ?
									body_rule_AST.getFirstChild() : body_rule_AST;
								currentAST.advanceChildToEnd();
							}
							body_rule_AST = (CaNode)currentAST.root;
						}
						else if ((LA(1)==RULE) && (_tokenSet_6.member(LA(2)))) {
							CaNode tmp11_AST = null;
							tmp11_AST = (CaNode)astFactory.create(LT(1));
							match(RULE);
							statement();
							CaNode statement_AST = (CaNode)returnAST;
							astFactory.addASTChild(currentAST, returnAST);
							{
							switch ( LA(1)) {
							case RULE:
							case EOF:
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
								body_rule_AST = (CaNode)astFactory.make( (new ASTArray(3)).add(tmp11_AST).add((CaNode)astFactory.create(IDENTIFIER, "")).add(statement_AST));
								currentAST.root = body_rule_AST;
								currentAST.child = body_rule_AST!=null &&body_rule_AST.getFirstChild()!=null ?
									body_rule_AST.getFirstChild() : body_rule_AST;
								currentAST.advanceChildToEnd();
							}
							body_rule_AST = (CaNode)currentAST.root;
						}
						else {
							// RULE followed by a token that none of the five forms accepts.
							throw new NoViableAltException(LT(1), getFilename());
						}
					}
				}
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				// After recovery to _tokenSet_7, programme()'s rule loop looks at the next token
				// for another RULE.
				consumeUntil(_tokenSet_7);
			} else {
			  throw ex;
			}
		}
		returnAST = body_rule_AST;
	}
		
	/**
	 * Parses name = type followed by SEMICOLON and builds TYPE(name, type). The EQUAL and SEMICOLON
	 * tokens are matched but dropped from the tree.
	 */
	public final void body_type() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_type_AST = null;
		
		try {      // for error handling
			simple_identifier();
			CaNode name_AST = (CaNode)returnAST;
			// The name is taken from returnAST before match(EQUAL) and type() run, since type()
			// overwrites returnAST.
			match(EQUAL);
			type();
			CaNode type_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_type_AST = (CaNode)currentAST.root;
				// A new TYPE node is created here because the section's TYPE keyword was matched
				// without a node. For example, name a with an enumeration type gives TYPE(a,
				// ENUM(...)).
				body_type_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(TYPE,"TYPE")).add(name_AST).add(type_AST));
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
				consumeUntil(_tokenSet_8);
			} else {
			  throw ex;
			}
		}
		returnAST = body_type_AST;
	}
	
	/**
	 * Parses a name list, COLON, type and SEMICOLON, then builds VAR(names, type). A name list of
	 * one identifier is stored as that identifier, not as a NAMELIST.
	 */
	public final void body_variable() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_variable_AST = null;
		
		try {      // for error handling
			name_list();
			CaNode names_AST = (CaNode)returnAST;
			match(COLON);
			type();
			CaNode type_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_variable_AST = (CaNode)currentAST.root;
				// Example: a COMMA b COLON INTEGER SEMICOLON gives VAR(NAMELIST(a, b), INTEGER).
				// The COLON and SEMICOLON leave no nodes. The type is read by the full type()
				// rule, so records, ranges and enumerations are allowed here.
				body_variable_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(VAR,"VAR")).add(names_AST).add(type_AST));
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
				consumeUntil(_tokenSet_9);
			} else {
			  throw ex;
			}
		}
		returnAST = body_variable_AST;
	}
	
	/**
	 * Parses name = expression followed by SEMICOLON and builds CONST(name, value).
	 */
	public final void body_constant() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_constant_AST = null;
		
		try {      // for error handling
			simple_identifier();
			CaNode name_AST = (CaNode)returnAST;
			match(EQUAL);
			expression();
			CaNode value_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_constant_AST = (CaNode)currentAST.root;
				// value_AST is the whole expression tree and nothing here evaluates it. A constant
				// n = a PLUS b gives CONST(n, PLUS(a, b)).
				body_constant_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(CONST,"CONST")).add(name_AST).add(value_AST));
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
				consumeUntil(_tokenSet_8);
			} else {
			  throw ex;
			}
		}
		returnAST = body_constant_AST;
	}
	
	/**
	 * Parses name = group expression followed by SEMICOLON and builds GROUP(name, group).
	 */
	public final void body_group() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_group_AST = null;
		
		try {      // for error handling
			simple_identifier();
			CaNode name_AST = (CaNode)returnAST;
			match(EQUAL);
			// group_Expression accepts a brace set, a range or a single IDENTIFIER, so the second
			// child of GROUP is a SETLIST, a RANGE or an IDENTIFIER node.
			group_Expression();
			CaNode group_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_group_AST = (CaNode)currentAST.root;
				body_group_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(GROUP,"GROUP")).add(name_AST).add(group_AST));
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
	 * Parses one COLOR section entry in one of three forms: STRING TILDE color; STRING with two
	 * coordinate pairs in parentheses, then TILDE color; or expression TILDE color. Both STRING
	 * forms build an ICON node with six children, and the expression form builds COLOR(state,
	 * color). The SEMICOLON that ends each entry leaves no node.
	 */
	public final void body_color() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_color_AST = null;
		
		try {      // for error handling
			boolean synPredMatched64 = false;
			// STRING followed by TILDE fully decides the short form, so the trial only re-matches
			// those two tokens.
			if (((LA(1)==STRING) && (LA(2)==TILDE))) {
				int _m64 = mark();
				synPredMatched64 = true;
				inputState.guessing++;
				try {
					{
					match(STRING);
					match(TILDE);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched64 = false;
				}
				rewind(_m64);
				inputState.guessing--;
			}
			if ( synPredMatched64 ) {
				CaNode tmp15_AST = null;
				tmp15_AST = (CaNode)astFactory.create(LT(1));
				match(STRING);
				match(TILDE);
				expression();
				CaNode color_AST = (CaNode)returnAST;
				match(SEMICOLON);
				if ( inputState.guessing==0 ) {
					body_color_AST = (CaNode)currentAST.root;
					// When no coordinates are given, four literal NUMBER nodes with the texts
					// "0", "1", "0", "1" fill the four middle slots. This keeps the ICON shape
					// identical to the full form.
					body_color_AST = (CaNode)astFactory.make( (new ASTArray(7)).add((CaNode)astFactory.create(ICON,"ICON")).add(tmp15_AST).add((CaNode)astFactory.create(NUMBER,"0")).add((CaNode)astFactory.create(NUMBER,"1")).add((CaNode)astFactory.create(NUMBER,"0")).add((CaNode)astFactory.create(NUMBER,"1")).add(color_AST));
					currentAST.root = body_color_AST;
					currentAST.child = body_color_AST!=null &&body_color_AST.getFirstChild()!=null ?
						body_color_AST.getFirstChild() : body_color_AST;
					currentAST.advanceChildToEnd();
				}
			}
			else {
				boolean synPredMatched67 = false;
				// STRING followed by OPEN_PARENTHESIS selects the long form. It is checked only
				// after the short form's test has failed.
				if (((LA(1)==STRING) && (LA(2)==OPEN_PARENTHESIS))) {
					int _m67 = mark();
					synPredMatched67 = true;
					inputState.guessing++;
					try {
						{
						match(STRING);
						match(OPEN_PARENTHESIS);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched67 = false;
					}
					rewind(_m67);
					inputState.guessing--;
				}
				if ( synPredMatched67 ) {
					CaNode tmp16_AST = null;
					tmp16_AST = (CaNode)astFactory.create(LT(1));
					match(STRING);
					match(OPEN_PARENTHESIS);
					expression();
					CaNode first_AST = (CaNode)returnAST;
					// Each coordinate pair is expression COLON NUMBER, and the two pairs are
					// separated by COMMA. The value after each COLON must be a single NUMBER
					// token; an expression there is a mismatch.
					match(COLON);
					// The NUMBER tokens after the expressions are kept as nodes. Together
					// with first and second they fill the middle four ICON slots in order.
					CaNode tmp17_AST = null;
					tmp17_AST = (CaNode)astFactory.create(LT(1));
					match(NUMBER);
					match(COMMA);
					expression();
					CaNode second_AST = (CaNode)returnAST;
					match(COLON);
					CaNode tmp18_AST = null;
					tmp18_AST = (CaNode)astFactory.create(LT(1));
					match(NUMBER);
					match(CLOSE_PARENTHESIS);
					match(TILDE);
					expression();
					CaNode color_AST = (CaNode)returnAST;
					match(SEMICOLON);
					if ( inputState.guessing==0 ) {
						body_color_AST = (CaNode)currentAST.root;
						// Example: STRING OPEN_PARENTHESIS x COLON NUMBER COMMA y COLON NUMBER
						// CLOSE_PARENTHESIS TILDE c gives ICON(STRING, x, NUMBER, y, NUMBER, c).
						// Readers can rely on position, since the short form fills the same six
						// slots.
						body_color_AST = (CaNode)astFactory.make( (new ASTArray(7)).add((CaNode)astFactory.create(ICON,"ICON")).add(tmp16_AST).add(first_AST).add(tmp17_AST).add(second_AST).add(tmp18_AST).add(color_AST));
						currentAST.root = body_color_AST;
						currentAST.child = body_color_AST!=null &&body_color_AST.getFirstChild()!=null ?
							body_color_AST.getFirstChild() : body_color_AST;
						currentAST.advanceChildToEnd();
					}
				}
				else if ((_tokenSet_5.member(LA(1)))) {
					expression();
					CaNode state_AST = (CaNode)returnAST;
					match(TILDE);
					expression();
					CaNode color_AST = (CaNode)returnAST;
					match(SEMICOLON);
					if ( inputState.guessing==0 ) {
						body_color_AST = (CaNode)currentAST.root;
						body_color_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(COLOR,"COLOR")).add(state_AST).add(color_AST));
						currentAST.root = body_color_AST;
						currentAST.child = body_color_AST!=null &&body_color_AST.getFirstChild()!=null ?
							body_color_AST.getFirstChild() : body_color_AST;
						currentAST.advanceChildToEnd();
					}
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
				consumeUntil(_tokenSet_10);
			} else {
			  throw ex;
			}
		}
		returnAST = body_color_AST;
	}
	
	/**
	 * Parses cells TILDE value followed by SEMICOLON and builds INITIAL(cells, value).
	 */
	public final void body_initial() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_initial_AST = null;
		
		try {      // for error handling
			expression();
			CaNode cells_AST = (CaNode)returnAST;
			match(TILDE);
			expression();
			CaNode value_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_initial_AST = (CaNode)currentAST.root;
				// Both sides are full expressions, so the cells side can be, for example, a brace
				// set or a function call, as far as expression() accepts it.
				body_initial_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(INITIAL,"INITIAL")).add(cells_AST).add(value_AST));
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
				consumeUntil(_tokenSet_11);
			} else {
			  throw ex;
			}
		}
		returnAST = body_initial_AST;
	}
	
	/**
	 * Parses names COLON type SEMICOLON into GLOBAL(names, type), the same shape body_variable
	 * gives VAR. names is a bare IDENTIFIER for one name or a NAMELIST for several, and the type
	 * may be any form type() accepts.
	 */
	public final void body_global() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_global_AST = null;
		
		try {      // for error handling
			name_list();
			CaNode names_AST = (CaNode)returnAST;
			match(COLON);
			type();
			CaNode type_AST = (CaNode)returnAST;
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_global_AST = (CaNode)currentAST.root;
				body_global_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(GLOBAL,"GLOBAL")).add(names_AST).add(type_AST));
				currentAST.root = body_global_AST;
				currentAST.child = body_global_AST!=null &&body_global_AST.getFirstChild()!=null ?
					body_global_AST.getFirstChild() : body_global_AST;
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
		returnAST = body_global_AST;
	}
	
	/**
	 * Parses name ( [params] ) [: return type] VAR-sections block followed by SEMICOLON. It always
	 * builds a FUNCTION node with six slots. A missing parameter list or return type is left null,
	 * and the factory's make() skips null entries.
	 */
	public final void body_function_element() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_function_element_AST = null;
		CaNode params_AST = null;
		CaNode return_AST = null;
		
		try {      // for error handling
			simple_identifier();
			CaNode name_AST = (CaNode)returnAST;
			match(OPEN_PARENTHESIS);
			{
			// Parameters must start with IDENTIFIER. Any other token after OPEN_PARENTHESIS,
			// except CLOSE_PARENTHESIS, is reported right here.
			switch ( LA(1)) {
			case CLOSE_PARENTHESIS:
			{
				break;
			}
			case IDENTIFIER:
			{
				body_function_parameter_list();
				// params_AST is the first PARAM node, and any further parameter groups follow it
				// as siblings.
				params_AST = (CaNode)returnAST;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(CLOSE_PARENTHESIS);
			{
			// The return type is optional. Only VAR, BEGIN or COLON may follow ")", so a stray
			// token is reported here and not inside the body.
			switch ( LA(1)) {
			case VAR:
			case BEGIN:
			{
				break;
			}
			case COLON:
			{
				body_function_return();
				return_AST = (CaNode)returnAST;
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			// Zero or more VAR sections. locals_AST is the first VAR entry with the rest as its
			// siblings, or null when there are none.
			body_local_decl();
			CaNode locals_AST = (CaNode)returnAST;
			block();
			CaNode block_AST = (CaNode)returnAST;
			// A SEMICOLON must follow the block's END to close the function definition.
			match(SEMICOLON);
			if ( inputState.guessing==0 ) {
				body_function_element_AST = (CaNode)currentAST.root;
				// make() follows each argument's sibling chain, so every PARAM and every local VAR
				// becomes a direct child of FUNCTION. Example: two parameter groups, a return type
				// and one local variable give FUNCTION(name, PARAM, PARAM, FUNCTYPE, VAR, BEGIN).
				body_function_element_AST = (CaNode)astFactory.make( (new ASTArray(6)).add((CaNode)astFactory.create(FUNCTION,"FUNCTION")).add(name_AST).add(params_AST).add(return_AST).add(locals_AST).add(block_AST));
				currentAST.root = body_function_element_AST;
				currentAST.child = body_function_element_AST!=null &&body_function_element_AST.getFirstChild()!=null ?
					body_function_element_AST.getFirstChild() : body_function_element_AST;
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
		returnAST = body_function_element_AST;
	}
	
	/**
	 * Parses one or more parameter groups separated by SEMICOLON. Each group becomes a PARAM node,
	 * and all groups become sibling children.
	 */
	public final void body_function_parameter_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_function_parameter_list_AST = null;
		
		try {      // for error handling
			body_function_parameter_elements();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop131:
			do
			{
				// SEMICOLON separates the groups, and any other token ends the loop. A SEMICOLON
				// directly before CLOSE_PARENTHESIS makes the next
				// body_function_parameter_elements call fail on the parenthesis.
				if ((LA(1)==SEMICOLON)) {
					match(SEMICOLON);
					body_function_parameter_elements();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop131;
				}
				
			} while (true);
			}
			// Returns the first PARAM node. The other groups are its siblings, not children of a
			// list node.
			body_function_parameter_list_AST = (CaNode)currentAST.root;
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
		returnAST = body_function_parameter_list_AST;
	}
	
	/**
	 * Parses COLON and a simple type into FUNCTYPE(type). Only BOOLEAN, FLOAT, INTEGER or a type
	 * name are accepted here, not a record, a range or an enumeration.
	 */
	public final void body_function_return() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_function_return_AST = null;
		
		try {      // for error handling
			match(COLON);
			simple_type();
			CaNode type_AST = (CaNode)returnAST;
			if ( inputState.guessing==0 ) {
				body_function_return_AST = (CaNode)currentAST.root;
				body_function_return_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(FUNCTYPE,"FUNCTYPE")).add(type_AST));
				currentAST.root = body_function_return_AST;
				currentAST.child = body_function_return_AST!=null &&body_function_return_AST.getFirstChild()!=null ?
					body_function_return_AST.getFirstChild() : body_function_return_AST;
				currentAST.advanceChildToEnd();
			}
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
		returnAST = body_function_return_AST;
	}
	
	/**
	 * Collects any number of consecutive VAR sections, including none, into one sibling chain of
	 * VAR entries. With no VAR the result is null, and make() in body_function_element then skips
	 * that slot.
	 */
	public final void body_local_decl() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_local_decl_AST = null;
		
		try {      // for error handling
			{
			_loop136:
			do
			{
				if ((LA(1)==VAR)) {
					body_var_section();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop136;
				}
				
			} while (true);
			}
			body_local_decl_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_14);
			} else {
			  throw ex;
			}
		}
		returnAST = body_local_decl_AST;
	}
	
	/**
	 * Parses BEGIN statements END. BEGIN becomes the root, and each statement is a child. Every
	 * statement must end with SEMICOLON, including the last one before END.
	 */
	public final void block() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode block_AST = null;
		
		try {      // for error handling
			CaNode tmp20_AST = null;
			tmp20_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp20_AST);
			match(BEGIN);
			{
			_loop141:
			do
			{
				// The loop runs while the next token is in _tokenSet_6. Any other token ends it,
				// and match(END) then checks that the token was END.
				if ((_tokenSet_6.member(LA(1)))) {
					statement();
					astFactory.addASTChild(currentAST, returnAST);
					// The SEMICOLON is consumed here, not by statement(). A nested IF, CASE or FOR
					// inside a block therefore needs its SEMICOLON once, after its whole text.
					match(SEMICOLON);
				}
				else {
					break _loop141;
				}
				
			} while (true);
			}
			match(END);
			// Example: BEGIN x ASSIGN y SEMICOLON END gives BEGIN(ASSIGN(x, y)), while BEGIN END
			// alone gives a BEGIN leaf. END leaves no node.
			block_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_15);
			} else {
			  throw ex;
			}
		}
		returnAST = block_AST;
	}
	
	/**
	 * Parses a name list, COLON and simple type into PARAM(names, type). Unlike VAR, no SEMICOLON
	 * is consumed here; the separator is handled by the list rule.
	 */
	public final void body_function_parameter_elements() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode body_function_parameter_elements_AST = null;
		
		try {      // for error handling
			name_list();
			CaNode names_AST = (CaNode)returnAST;
			match(COLON);
			// simple_type, not type(), so a parameter cannot be declared directly with a record,
			// range or enumeration type.
			simple_type();
			CaNode type_AST = (CaNode)returnAST;
			if ( inputState.guessing==0 ) {
				body_function_parameter_elements_AST = (CaNode)currentAST.root;
				body_function_parameter_elements_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(PARAM,"PARAM")).add(names_AST).add(type_AST));
				currentAST.root = body_function_parameter_elements_AST;
				currentAST.child = body_function_parameter_elements_AST!=null &&body_function_parameter_elements_AST.getFirstChild()!=null ?
					body_function_parameter_elements_AST.getFirstChild() : body_function_parameter_elements_AST;
				currentAST.advanceChildToEnd();
			}
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_16);
			} else {
			  throw ex;
			}
		}
		returnAST = body_function_parameter_elements_AST;
	}
	
	/**
	 * Parses one identifier, or two or more joined by COMMA. Only the multi-name form is
	 * wrapped in NAMELIST, so callers must handle both a bare identifier and a NAMELIST node.
	 */
	public final void name_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode name_list_AST = null;
		
		try {      // for error handling
			boolean synPredMatched260 = false;
			// The predicate uses matchNot(EOF) as a wildcard for the identifier and then requires
			// COMMA. An identifier followed by a separator means a list.
			if (((LA(1)==IDENTIFIER) && (LA(2)==COMMA))) {
				int _m260 = mark();
				synPredMatched260 = true;
				inputState.guessing++;
				try {
					{
					matchNot(EOF);
					match(COMMA);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched260 = false;
				}
				rewind(_m260);
				inputState.guessing--;
			}
			if ( synPredMatched260 ) {
				// At least one separator and identifier pair must follow, because the predicate
				// already saw COMMA.
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				{
				int _cnt263=0;
				_loop263:
				do
				{
					if ((LA(1)==COMMA)) {
						match(COMMA);
						simple_identifier();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						if ( _cnt263>=1 ) { break _loop263; } else {throw new NoViableAltException(LT(1), getFilename());}
					}
					
					_cnt263++;
				} while (true);
				}
				if ( inputState.guessing==0 ) {
					name_list_AST = (CaNode)currentAST.root;
					// name_list_AST is the first identifier, with the others as its siblings.
					// make() attaches the whole chain, so a COMMA b COMMA c gives NAMELIST(a, b,
					// c).
					name_list_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(NAMELIST,"NAMELIST")).add(name_list_AST));
					currentAST.root = name_list_AST;
					currentAST.child = name_list_AST!=null &&name_list_AST.getFirstChild()!=null ?
						name_list_AST.getFirstChild() : name_list_AST;
					currentAST.advanceChildToEnd();
				}
				name_list_AST = (CaNode)currentAST.root;
			}
			else if ((LA(1)==IDENTIFIER) && (LA(2)==COLON)) {
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				name_list_AST = (CaNode)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_17);
			} else {
			  throw ex;
			}
		}
		returnAST = name_list_AST;
	}
	
	/**
	 * Reads one token that names a type. BOOLEAN, FLOAT and INTEGER become leaf nodes of their own
	 * token type, and an IDENTIFIER becomes a leaf naming a declared type. makeASTRoot on an empty
	 * ASTPair just makes the token node the result.
	 */
	public final void simple_type() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode simple_type_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case BOOLEAN:
			{
				CaNode tmp24_AST = null;
				tmp24_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp24_AST);
				match(BOOLEAN);
				simple_type_AST = (CaNode)currentAST.root;
				break;
			}
			case FLOAT:
			{
				CaNode tmp25_AST = null;
				tmp25_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp25_AST);
				match(FLOAT);
				simple_type_AST = (CaNode)currentAST.root;
				break;
			}
			case INTEGER:
			{
				CaNode tmp26_AST = null;
				tmp26_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp26_AST);
				match(INTEGER);
				simple_type_AST = (CaNode)currentAST.root;
				break;
			}
			case IDENTIFIER:
			{
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				simple_type_AST = (CaNode)currentAST.root;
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
		returnAST = simple_type_AST;
	}
	
	/**
	 * Chooses among four type forms: a range, a RECORD or UNION body, an enumeration in
	 * parentheses, or a simple type. Order matters: whenever the two-token test lets the range
	 * trial run, an enumeration or simple type is considered only after the trial has failed.
	 */
	public final void type() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode type_AST = null;
		
		try {      // for error handling
			boolean synPredMatched147 = false;
			// A type is treated as a range only if a whole expression followed by RANGE can be
			// parsed in trial mode. Two tokens of lookahead cannot separate a range from a longer
			// expression.
			if (((_tokenSet_5.member(LA(1))) && (_tokenSet_19.member(LA(2))))) {
				int _m147 = mark();
				synPredMatched147 = true;
				inputState.guessing++;
				try {
					{
					expression();
					match(RANGE);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched147 = false;
				}
				rewind(_m147);
				inputState.guessing--;
			}
			if ( synPredMatched147 ) {
				// Example: lo RANGE hi gives RANGE(lo, hi) as the whole type.
				range_Expression();
				astFactory.addASTChild(currentAST, returnAST);
				type_AST = (CaNode)currentAST.root;
			}
			else if ((LA(1)==RECORD||LA(1)==UNION)) {
				type_record_union_array();
				astFactory.addASTChild(currentAST, returnAST);
				type_AST = (CaNode)currentAST.root;
			}
			else if ((LA(1)==OPEN_PARENTHESIS) && (LA(2)==IDENTIFIER)) {
				type_enumeration();
				astFactory.addASTChild(currentAST, returnAST);
				type_AST = (CaNode)currentAST.root;
			}
			else if ((_tokenSet_20.member(LA(1))) && (LA(2)==SEMICOLON)) {
				simple_type();
				astFactory.addASTChild(currentAST, returnAST);
				type_AST = (CaNode)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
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
		returnAST = type_AST;
	}
	
	/**
	 * Entry rule for all expressions. It only delegates to conditional_expression, returns that
	 * tree unchanged, and gives callers one recovery point with _tokenSet_22.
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
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_AST;
	}
	
	/**
	 * Reads a group value in one of three ways: a brace set through group_Operator, a range, or a
	 * single IDENTIFIER. It is used after IN in comparisons and loop lists, and on the right of a
	 * GROUP definition.
	 */
	public final void group_Expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode group_Expression_AST = null;
		
		try {      // for error handling
			boolean synPredMatched252 = false;
			// The trial only matches OPEN_BRACE, so the decision rests on OPEN_BRACE plus a second
			// token in _tokenSet_5. group_Operator itself then requires at least one element.
			if (((LA(1)==OPEN_BRACE) && (_tokenSet_5.member(LA(2))))) {
				int _m252 = mark();
				synPredMatched252 = true;
				inputState.guessing++;
				try {
					{
					match(OPEN_BRACE);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched252 = false;
				}
				rewind(_m252);
				inputState.guessing--;
			}
			if ( synPredMatched252 ) {
				group_Operator();
				astFactory.addASTChild(currentAST, returnAST);
				group_Expression_AST = (CaNode)currentAST.root;
			}
			else {
				boolean synPredMatched255 = false;
				// The range predicate uses the same trial parse as type(), expression followed by
				// RANGE.
				if (((_tokenSet_5.member(LA(1))) && (_tokenSet_19.member(LA(2))))) {
					int _m255 = mark();
					synPredMatched255 = true;
					inputState.guessing++;
					try {
						{
						expression();
						match(RANGE);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched255 = false;
					}
					rewind(_m255);
					inputState.guessing--;
				}
				if ( synPredMatched255 ) {
					range_Expression();
					astFactory.addASTChild(currentAST, returnAST);
					group_Expression_AST = (CaNode)currentAST.root;
				}
				else if ((LA(1)==IDENTIFIER) && (_tokenSet_23.member(LA(2)))) {
					simple_identifier();
					astFactory.addASTChild(currentAST, returnAST);
					group_Expression_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_23);
			} else {
			  throw ex;
			}
		}
		returnAST = group_Expression_AST;
	}
	
	/**
	 * Parses one statement: a block, IF, CASE, FOR, RETURN, a function call or an
	 * assignment. Keyword-led forms are chosen by LA(1) alone, and the rest by the default branch.
	 */
	public final void statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode statement_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case BEGIN:
			{
				block();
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
			case CASE:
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
			// RETURN stands alone as a statement, with no operands, and becomes a leaf node.
			case RETURN:
			{
				CaNode tmp32_AST = null;
				tmp32_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp32_AST);
				match(RETURN);
				statement_AST = (CaNode)currentAST.root;
				break;
			}
			default:
				boolean synPredMatched191 = false;
				// A name followed by OPEN_PARENTHESIS is trial-parsed as a whole call, argument
				// list included. If the trial fails, the assignment test below is still tried.
				if (((LA(1)==IDENTIFIER) && (LA(2)==OPEN_PARENTHESIS))) {
					int _m191 = mark();
					synPredMatched191 = true;
					inputState.guessing++;
					try {
						{
						function_Call();
						}
					}
					catch (RecognitionException pe) {
						synPredMatched191 = false;
					}
					rewind(_m191);
					inputState.guessing--;
				}
				if ( synPredMatched191 ) {
					function_Call();
					astFactory.addASTChild(currentAST, returnAST);
					statement_AST = (CaNode)currentAST.root;
				}
				else if (((LA(1)==ASTERISK||LA(1)==IDENTIFIER)) && (_tokenSet_24.member(LA(2)))) {
					statement_assign();
					astFactory.addASTChild(currentAST, returnAST);
					statement_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_15);
			} else {
			  throw ex;
			}
		}
		returnAST = statement_AST;
	}
	
	/**
	 * Parses expression, RANGE, expression. The RANGE node becomes the root with both
	 * bounds as children.
	 */
	public final void range_Expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode range_Expression_AST = null;
		
		try {      // for error handling
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			CaNode tmp33_AST = null;
			tmp33_AST = (CaNode)astFactory.create(LT(1));
			// Both bounds are full expressions, so lo PLUS a RANGE hi gives RANGE(PLUS(lo, a),
			// hi). The range trials in the callers rely on expression() stopping at RANGE, which
			// conditional_expression and comparison_expression accept as an end token.
			astFactory.makeASTRoot(currentAST, tmp33_AST);
			match(RANGE);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			range_Expression_AST = (CaNode)currentAST.root;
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
		returnAST = range_Expression_AST;
	}
	
	/**
	 * Reads RECORD or UNION bodies that end in END, in four forms tried in order. A mixed body
	 * with at least one PERCENT range line is wrapped in MIXREC. A plain RECORD of named
	 * components has RECORD as root, and UNION is handled the same way. A RECORD holding a single
	 * range line is wrapped in ARRAY. Each line is names COLON type SEMICOLON, and the children
	 * alternate between a names node and a type node.
	 */
	public final void type_record_union_array() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode type_record_union_array_AST = null;
		
		try {      // for error handling
			boolean synPredMatched161 = false;
			// The first variant is tried whenever RECORD or UNION is followed by PERCENT or an
			// identifier. Its predicate parses the whole body up to END, so the simpler variants
			// below are reached only if the mixed body fails.
			if (((LA(1)==RECORD||LA(1)==UNION) && (LA(2)==PERCENT||LA(2)==IDENTIFIER))) {
				int _m161 = mark();
				synPredMatched161 = true;
				inputState.guessing++;
				try {
					{
					{
					switch ( LA(1)) {
					case RECORD:
					{
						match(RECORD);
						break;
					}
					case UNION:
					{
						match(UNION);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					mixed_declarations();
					match(END);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched161 = false;
				}
				rewind(_m161);
				inputState.guessing--;
			}
			// The trial succeeded. The RECORD or UNION token is matched without a node, and the
			// declarations become children of a new MIXREC node.
			if ( synPredMatched161 ) {
				{
				switch ( LA(1)) {
				case RECORD:
				{
					match(RECORD);
					break;
				}
				case UNION:
				{
					match(UNION);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				mixed_declarations();
				astFactory.addASTChild(currentAST, returnAST);
				match(END);
				if ( inputState.guessing==0 ) {
					type_record_union_array_AST = (CaNode)currentAST.root;
					type_record_union_array_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(MIXREC,"MIXREC")).add(type_record_union_array_AST));
					currentAST.root = type_record_union_array_AST;
					currentAST.child = type_record_union_array_AST!=null &&type_record_union_array_AST.getFirstChild()!=null ?
						type_record_union_array_AST.getFirstChild() : type_record_union_array_AST;
					currentAST.advanceChildToEnd();
				}
				type_record_union_array_AST = (CaNode)currentAST.root;
			}
			else {
				boolean synPredMatched164 = false;
				// Reached only when the mixed trial fails, for example for a body with no PERCENT
				// line; this trial checks just the first component line. Example: RECORD a COLON
				// INTEGER SEMICOLON b COLON FLOAT SEMICOLON END gives RECORD(a, INTEGER, b,
				// FLOAT).
				if (((LA(1)==RECORD) && (LA(2)==IDENTIFIER))) {
					int _m164 = mark();
					synPredMatched164 = true;
					inputState.guessing++;
					try {
						{
						match(RECORD);
						record_component_list();
						match(COLON);
						type();
						match(SEMICOLON);
						}
					}
					catch (RecognitionException pe) {
						synPredMatched164 = false;
					}
					rewind(_m164);
					inputState.guessing--;
				}
				if ( synPredMatched164 ) {
					CaNode tmp36_AST = null;
					tmp36_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp36_AST);
					match(RECORD);
					{
					int _cnt167=0;
					_loop167:
					do
					{
						if ((LA(1)==IDENTIFIER)) {
							record_component_list();
							astFactory.addASTChild(currentAST, returnAST);
							match(COLON);
							type();
							astFactory.addASTChild(currentAST, returnAST);
							match(SEMICOLON);
						}
						else {
							// At least one component line is required, so END right after the
							// keyword is an error.
							if ( _cnt167>=1 ) { break _loop167; } else {throw new NoViableAltException(LT(1), getFilename());}
						}
						
						_cnt167++;
					} while (true);
					}
					match(END);
					type_record_union_array_AST = (CaNode)currentAST.root;
				}
				else {
					boolean synPredMatched171 = false;
					if (((LA(1)==UNION) && (LA(2)==IDENTIFIER))) {
						int _m171 = mark();
						synPredMatched171 = true;
						inputState.guessing++;
						try {
							{
							match(UNION);
							record_component_list();
							match(COLON);
							type();
							match(SEMICOLON);
							}
						}
						catch (RecognitionException pe) {
							synPredMatched171 = false;
						}
						rewind(_m171);
						inputState.guessing--;
					}
					if ( synPredMatched171 ) {
						CaNode tmp41_AST = null;
						tmp41_AST = (CaNode)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp41_AST);
						match(UNION);
						{
						int _cnt174=0;
						_loop174:
						do
						{
							if ((LA(1)==IDENTIFIER)) {
								record_component_list();
								astFactory.addASTChild(currentAST, returnAST);
								match(COLON);
								type();
								astFactory.addASTChild(currentAST, returnAST);
								match(SEMICOLON);
							}
							else {
								if ( _cnt174>=1 ) { break _loop174; } else {throw new NoViableAltException(LT(1), getFilename());}
							}
							
							_cnt174++;
						} while (true);
						}
						match(END);
						type_record_union_array_AST = (CaNode)currentAST.root;
					}
					else {
						boolean synPredMatched178 = false;
						// Array form: RECORD, a single range, COLON, element type, SEMICOLON, END.
						// Exactly one range line is allowed.
						if (((LA(1)==RECORD) && (LA(2)==PERCENT))) {
							int _m178 = mark();
							synPredMatched178 = true;
							inputState.guessing++;
							try {
								{
								match(RECORD);
								array_range();
								match(COLON);
								type();
								match(SEMICOLON);
								match(END);
								}
							}
							catch (RecognitionException pe) {
								synPredMatched178 = false;
							}
							rewind(_m178);
							inputState.guessing--;
						}
						// Example: RECORD PERCENT lo RANGE PERCENT hi COLON INTEGER SEMICOLON END
						// fails the mixed trial, which needs a second line after a leading range
						// line, and gives ARRAY(RANGE(PERCENT(lo), PERCENT(hi)), INTEGER). The
						// same body after UNION matches none of the four tests and raises
						// NoViableAltException.
						if ( synPredMatched178 ) {
							match(RECORD);
							array_range();
							astFactory.addASTChild(currentAST, returnAST);
							match(COLON);
							type();
							astFactory.addASTChild(currentAST, returnAST);
							match(SEMICOLON);
							match(END);
							if ( inputState.guessing==0 ) {
								type_record_union_array_AST = (CaNode)currentAST.root;
								type_record_union_array_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(ARRAY,"ARRAY")).add(type_record_union_array_AST));
								currentAST.root = type_record_union_array_AST;
								currentAST.child = type_record_union_array_AST!=null &&type_record_union_array_AST.getFirstChild()!=null ?
									type_record_union_array_AST.getFirstChild() : type_record_union_array_AST;
								currentAST.advanceChildToEnd();
							}
							type_record_union_array_AST = (CaNode)currentAST.root;
						}
						else {
							throw new NoViableAltException(LT(1), getFilename());
						}
					}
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
		returnAST = type_record_union_array_AST;
	}
		
	/**
	 * Reads OPEN_PARENTHESIS, identifiers separated by COMMA, and CLOSE_PARENTHESIS into ENUM,
	 * with one child per name. The loop counter demands at least one COMMA, so a single name in
	 * parentheses raises NoViableAltException, while a COMMA b in parentheses gives ENUM(a, b).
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
			int _cnt207=0;
			_loop207:
			do
			{
				if ((LA(1)==COMMA)) {
					match(COMMA);
					simple_identifier();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					if ( _cnt207>=1 ) { break _loop207; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt207++;
			} while (true);
			}
			match(CLOSE_PARENTHESIS);
			if ( inputState.guessing==0 ) {
				type_enumeration_AST = (CaNode)currentAST.root;
				type_enumeration_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(ENUM,"ENUM")).add(type_enumeration_AST));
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
				consumeUntil(_tokenSet_21);
			} else {
			  throw ex;
			}
		}
		returnAST = type_enumeration_AST;
	}
	
	/**
	 * Reads a RECORD or UNION body in which range lines and named lines are mixed. A body that
	 * opens with a PERCENT range line needs at least one more line of either kind. A body that
	 * opens with names needs one or more named lines, then a range line, then any mix. All names,
	 * ranges and types form one flat sibling chain in source order, which the caller wraps in
	 * MIXREC.
	 */
	public final void mixed_declarations() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode mixed_declarations_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case PERCENT:
			{
				array_range();
				astFactory.addASTChild(currentAST, returnAST);
				match(COLON);
				type();
				astFactory.addASTChild(currentAST, returnAST);
				match(SEMICOLON);
				{
				int _cnt187=0;
				_loop187:
				do
				{
					switch ( LA(1)) {
					case PERCENT:
					{
						array_range();
						astFactory.addASTChild(currentAST, returnAST);
						match(COLON);
						type();
						astFactory.addASTChild(currentAST, returnAST);
						match(SEMICOLON);
						break;
					}
					case IDENTIFIER:
					{
						record_component_list();
						astFactory.addASTChild(currentAST, returnAST);
						match(COLON);
						type();
						astFactory.addASTChild(currentAST, returnAST);
						match(SEMICOLON);
						break;
					}
					default:
					{
						// A single range line followed by END stops here with _cnt187 at zero and
						// throws. That is how a one-line range body is left to the ARRAY form
						// during the trial.
						if ( _cnt187>=1 ) { break _loop187; } else {throw new NoViableAltException(LT(1), getFilename());}
					}
					}
					_cnt187++;
				} while (true);
				}
				mixed_declarations_AST = (CaNode)currentAST.root;
				break;
			}
			case IDENTIFIER:
			{
				{
				int _cnt183=0;
				_loop183:
				do
				{
					if ((LA(1)==IDENTIFIER)) {
						record_component_list();
						astFactory.addASTChild(currentAST, returnAST);
						match(COLON);
						type();
						astFactory.addASTChild(currentAST, returnAST);
						match(SEMICOLON);
					}
					else {
						if ( _cnt183>=1 ) { break _loop183; } else {throw new NoViableAltException(LT(1), getFilename());}
					}
					
					_cnt183++;
				} while (true);
				}
				// After the leading named lines, the first line that is not a named line must be a
				// range. END at this point makes percent_component fail on PERCENT, which sends a
				// plain record to the RECORD form during the trial.
				array_range();
				astFactory.addASTChild(currentAST, returnAST);
				match(COLON);
				type();
				astFactory.addASTChild(currentAST, returnAST);
				match(SEMICOLON);
				{
				_loop185:
				do
				{
					switch ( LA(1)) {
					case PERCENT:
					{
						array_range();
						astFactory.addASTChild(currentAST, returnAST);
						match(COLON);
						type();
						astFactory.addASTChild(currentAST, returnAST);
						match(SEMICOLON);
						break;
					}
					case IDENTIFIER:
					{
						record_component_list();
						astFactory.addASTChild(currentAST, returnAST);
						match(COLON);
						type();
						astFactory.addASTChild(currentAST, returnAST);
						match(SEMICOLON);
						break;
					}
					default:
					{
						break _loop185;
					}
					}
				} while (true);
				}
				mixed_declarations_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_25);
			} else {
			  throw ex;
			}
		}
		returnAST = mixed_declarations_AST;
	}
	
	/**
	 * Same shape as name_list: a single identifier stays bare, and two or more are wrapped in
	 * NAMELIST. A single identifier must be followed by COLON.
	 */
	public final void record_component_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode record_component_list_AST = null;
		
		try {      // for error handling
			boolean synPredMatched225 = false;
			if (((LA(1)==IDENTIFIER) && (LA(2)==COMMA))) {
				int _m225 = mark();
				synPredMatched225 = true;
				inputState.guessing++;
				try {
					{
					// As in name_list, matchNot(EOF) accepts any token, so this trial succeeds
					// whenever the two-token test before it has passed.
					matchNot(EOF);
					match(COMMA);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched225 = false;
				}
				rewind(_m225);
				inputState.guessing--;
			}
			if ( synPredMatched225 ) {
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				{
				int _cnt228=0;
				_loop228:
				do
				{
					if ((LA(1)==COMMA)) {
						match(COMMA);
						simple_identifier();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						if ( _cnt228>=1 ) { break _loop228; } else {throw new NoViableAltException(LT(1), getFilename());}
					}
					
					_cnt228++;
				} while (true);
				}
				if ( inputState.guessing==0 ) {
					record_component_list_AST = (CaNode)currentAST.root;
					// x COMMA y COMMA z gives NAMELIST(x, y, z). The COMMA tokens leave no nodes.
					record_component_list_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(NAMELIST,"NAMELIST")).add(record_component_list_AST));
					currentAST.root = record_component_list_AST;
					currentAST.child = record_component_list_AST!=null &&record_component_list_AST.getFirstChild()!=null ?
						record_component_list_AST.getFirstChild() : record_component_list_AST;
					currentAST.advanceChildToEnd();
				}
				record_component_list_AST = (CaNode)currentAST.root;
			}
			else if ((LA(1)==IDENTIFIER) && (LA(2)==COLON)) {
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				record_component_list_AST = (CaNode)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_17);
			} else {
			  throw ex;
			}
		}
		returnAST = record_component_list_AST;
	}
	
	/**
	 * Parses percent_component, RANGE, percent_component. The RANGE node becomes the root
	 * with both ends as children.
	 */
	public final void array_range() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode array_range_AST = null;
		
		try {      // for error handling
			// Both ends must be PERCENT components. A plain number or name without PERCENT is an
			// error here, unlike in range_Expression.
			percent_component();
			astFactory.addASTChild(currentAST, returnAST);
			CaNode tmp48_AST = null;
			tmp48_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp48_AST);
			match(RANGE);
			percent_component();
			astFactory.addASTChild(currentAST, returnAST);
			array_range_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_17);
			} else {
			  throw ex;
			}
		}
		returnAST = array_range_AST;
	}
	
	/**
	 * PERCENT becomes the root, with the following percent expression as its only child.
	 */
	public final void percent_component() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode percent_component_AST = null;
		
		try {      // for error handling
			CaNode tmp49_AST = null;
			tmp49_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp49_AST);
			match(PERCENT);
			// Example: PERCENT n gives PERCENT(n), and PERCENT OPEN_PARENTHESIS n MINUS m
			// CLOSE_PARENTHESIS gives PERCENT(REGROUP(MINUS(n, m))).
			percent_expression();
			astFactory.addASTChild(currentAST, returnAST);
			percent_component_AST = (CaNode)currentAST.root;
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
		returnAST = percent_component_AST;
	}
	
	/**
	 * Parses any number of prefix MINUS tokens followed by a number or identifier, or a
	 * parenthesized expression.
	 */
	public final void percent_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode percent_expression_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENTIFIER:
			case NUMBER:
			case MINUS:
			{
				{
				_loop233:
				do
				{
					// Each leading MINUS becomes root over what was built before it, and the
					// number or name is then added under the last MINUS, so MINUS n gives
					// MINUS(n). The node keeps the MINUS token type, unlike unaryExpression, which
					// builds UNARYMINUS.
					if ((LA(1)==MINUS)) {
						CaNode tmp50_AST = null;
						tmp50_AST = (CaNode)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp50_AST);
						match(MINUS);
					}
					else {
						break _loop233;
					}
					
				} while (true);
				}
				{
				switch ( LA(1)) {
				case NUMBER:
				{
					number();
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
				percent_expression_AST = (CaNode)currentAST.root;
				break;
			}
			// Anything more than an optionally negated number or name has to be put in
			// parentheses, which gives a REGROUP node.
			case OPEN_PARENTHESIS:
			{
				expression_regroup();
				astFactory.addASTChild(currentAST, returnAST);
				percent_expression_AST = (CaNode)currentAST.root;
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
		returnAST = percent_expression_AST;
	}
	
	/**
	 * Merges an integer part (NUMBER) and a fraction part (FRACTIONPART) into one FLOATNUMBER
	 * node. A lone NUMBER stays as it is.
	 */
	public final void number() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode number_AST = null;
		
		try {      // for error handling
			boolean synPredMatched242 = false;
			// NUMBER followed by FRACTIONPART selects the merged form. The trial only re-matches
			// those two tokens.
			if (((LA(1)==NUMBER) && (LA(2)==FRACTIONPART))) {
				int _m242 = mark();
				synPredMatched242 = true;
				inputState.guessing++;
				try {
					{
					match(NUMBER);
					match(FRACTIONPART);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched242 = false;
				}
				rewind(_m242);
				inputState.guessing--;
			}
			if ( synPredMatched242 ) {
				Token integer_token = LT(1);
				CaNode tmp51_AST = null;
				tmp51_AST = (CaNode)astFactory.create(integer_token);
				astFactory.addASTChild(currentAST, tmp51_AST);
				match(NUMBER);
				Token fraction_token = LT(1);
				CaNode tmp52_AST = null;
				tmp52_AST = (CaNode)astFactory.create(fraction_token);
				astFactory.addASTChild(currentAST, tmp52_AST);
				match(FRACTIONPART);
				if ( inputState.guessing==0 ) {
					number_AST = (CaNode)currentAST.root;
					// The two texts are joined with nothing in between. If the NUMBER text is 3
					// and the FRACTIONPART text is .25, the new node's text is 3.25.
					String float_text = "" + integer_token.getText() + fraction_token.getText();
					number_AST = (CaNode)astFactory.create(FLOATNUMBER, float_text);
					// The two token nodes added above are dropped. currentAST.root is replaced by
					// a new childless FLOATNUMBER node, so only that node reaches the caller.
					currentAST.root = number_AST;
					currentAST.child = number_AST!=null &&number_AST.getFirstChild()!=null ?
						number_AST.getFirstChild() : number_AST;
					currentAST.advanceChildToEnd();
				}
				number_AST = (CaNode)currentAST.root;
			}
			else if ((LA(1)==NUMBER) && (_tokenSet_26.member(LA(2)))) {
				CaNode tmp54_AST = null;
				tmp54_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp54_AST);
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
				consumeUntil(_tokenSet_26);
			} else {
			  throw ex;
			}
		}
		returnAST = number_AST;
	}
	
	/**
	 * Parses OPEN_PARENTHESIS expression CLOSE_PARENTHESIS. The parentheses leave no nodes, but
	 * the expression is wrapped in REGROUP, so later readers still see where the source grouped
	 * it.
	 */
	public final void expression_regroup() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_regroup_AST = null;
		
		try {      // for error handling
			match(OPEN_PARENTHESIS);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			if ( inputState.guessing==0 ) {
				expression_regroup_AST = (CaNode)currentAST.root;
				expression_regroup_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(REGROUP,"REGROUP")).add(expression_regroup_AST));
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
				consumeUntil(_tokenSet_26);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_regroup_AST;
	}
	
	/**
	 * Adds an optional conditional on top of logic_expression: cond QUESTIONMARK a COLON b gives
	 * QUESTIONMARK(cond, a, b). Both branches are full expressions, so c1 QUESTIONMARK x COLON c2
	 * QUESTIONMARK y COLON z nests to the right, with the second conditional as the third child.
	 */
	public final void conditional_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode conditional_expression_AST = null;
		
		try {      // for error handling
			logic_expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			case QUESTIONMARK:
			{
				CaNode tmp55_AST = null;
				tmp55_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp55_AST);
				match(QUESTIONMARK);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(COLON);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			// These tokens may end an expression. Any other token after a logic expression raises
			// NoViableAltException.
			case EOF:
			case DO:
			case ELSE:
			case OF:
			case RULE:
			case THEN:
			case CLOSE_PARENTHESIS:
			case CLOSE_BRACKET:
			case CLOSE_BRACE:
			case AMPERSAND:
			case TILDE:
			case RANGE:
			case COLON:
			case SEMICOLON:
			case COMMA:
			{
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
				consumeUntil(_tokenSet_22);
			} else {
			  throw ex;
			}
		}
		returnAST = conditional_expression_AST;
	}
	
	/**
	 * Joins comparisons with AND, OR and XOR at one precedence level, left to right, each operator
	 * becoming root over the tree so far. Example: a AND b OR c gives OR(AND(a, b), c), and a OR b
	 * AND c gives AND(OR(a, b), c).
	 */
	public final void logic_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode logic_expression_AST = null;
		
		try {      // for error handling
			comparison_expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop118:
			do
			{
				switch ( LA(1)) {
				case AND:
				{
					CaNode tmp57_AST = null;
					tmp57_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp57_AST);
					match(AND);
					break;
				}
				case OR:
				{
					CaNode tmp58_AST = null;
					tmp58_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp58_AST);
					match(OR);
					break;
				}
				case XOR:
				{
					CaNode tmp59_AST = null;
					tmp59_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp59_AST);
					match(XOR);
					break;
				}
				default:
				{
					break _loop118;
				}
				}
				comparison_expression();
				astFactory.addASTChild(currentAST, returnAST);
			} while (true);
			}
			logic_expression_AST = (CaNode)currentAST.root;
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
		returnAST = logic_expression_AST;
	}
	
	/**
	 * Reads an additive expression and at most one comparison or IN test after it. There is no
	 * loop, so in a EQUAL b EQUAL c the second EQUAL is left over and conditional_expression
	 * reports it. IN takes a group_Expression on its right, so x IN g gives IN(x, g).
	 */
	public final void comparison_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode comparison_expression_AST = null;
		
		try {      // for error handling
			additive_expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			switch ( LA(1)) {
			// Tokens that end a comparison when no operator follows.
			case EOF:
			case AND:
			case DO:
			case ELSE:
			case OF:
			case OR:
			case RULE:
			case THEN:
			case XOR:
			case CLOSE_PARENTHESIS:
			case CLOSE_BRACKET:
			case CLOSE_BRACE:
			case AMPERSAND:
			case TILDE:
			case RANGE:
			case COLON:
			case SEMICOLON:
			case COMMA:
			case QUESTIONMARK:
			{
				break;
			}
			case IN:
			{
				CaNode tmp60_AST = null;
				tmp60_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp60_AST);
				match(IN);
				group_Expression();
				astFactory.addASTChild(currentAST, returnAST);
				break;
			}
			// The inner switch tests the token again to pick which operator node becomes root over
			// the left operand. The right operand is then added as its second child.
			case EQUAL:
			case LESS:
			case UNEQUAL:
			case LESS_EQUAL:
			case GREATER_EQUAL:
			case GREATER:
			{
				{
				switch ( LA(1)) {
				case EQUAL:
				{
					CaNode tmp61_AST = null;
					tmp61_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp61_AST);
					match(EQUAL);
					break;
				}
				case LESS:
				{
					CaNode tmp62_AST = null;
					tmp62_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp62_AST);
					match(LESS);
					break;
				}
				case UNEQUAL:
				{
					CaNode tmp63_AST = null;
					tmp63_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp63_AST);
					match(UNEQUAL);
					break;
				}
				case LESS_EQUAL:
				{
					CaNode tmp64_AST = null;
					tmp64_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp64_AST);
					match(LESS_EQUAL);
					break;
				}
				case GREATER_EQUAL:
				{
					CaNode tmp65_AST = null;
					tmp65_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp65_AST);
					match(GREATER_EQUAL);
					break;
				}
				case GREATER:
				{
					CaNode tmp66_AST = null;
					tmp66_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp66_AST);
					match(GREATER);
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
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
			comparison_expression_AST = (CaNode)currentAST.root;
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
		returnAST = comparison_expression_AST;
	}
	
	/**
	 * Left-associative PLUS and MINUS over multiplicative terms: a MINUS b MINUS c gives
	 * MINUS(MINUS(a, b), c). A MINUS here is binary; a leading MINUS is handled in unaryExpression
	 * and becomes UNARYMINUS.
	 */
	public final void additive_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode additive_expression_AST = null;
		
		try {      // for error handling
			multiplicative_expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop123:
			do
			{
				switch ( LA(1)) {
				case PLUS:
				{
					CaNode tmp67_AST = null;
					tmp67_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp67_AST);
					match(PLUS);
					break;
				}
				case MINUS:
				{
					CaNode tmp68_AST = null;
					tmp68_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp68_AST);
					match(MINUS);
					break;
				}
				default:
				{
					break _loop123;
				}
				}
				multiplicative_expression();
				astFactory.addASTChild(currentAST, returnAST);
			} while (true);
			}
			additive_expression_AST = (CaNode)currentAST.root;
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
		returnAST = additive_expression_AST;
	}
	
	/**
	 * Left-associative DIV, MOD, ASTERISK and DIVIDE over unary operands, one level tighter than
	 * PLUS and MINUS, so a PLUS b ASTERISK c gives PLUS(a, ASTERISK(b, c)). ASTERISK is a product
	 * only between operands; at the start of an operand it begins a dereference.
	 */
	public final void multiplicative_expression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode multiplicative_expression_AST = null;
		
		try {      // for error handling
			unaryExpression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop127:
			do
			{
				switch ( LA(1)) {
				case DIV:
				{
					CaNode tmp69_AST = null;
					tmp69_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp69_AST);
					match(DIV);
					break;
				}
				case MOD:
				{
					CaNode tmp70_AST = null;
					tmp70_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp70_AST);
					match(MOD);
					break;
				}
				case ASTERISK:
				{
					CaNode tmp71_AST = null;
					tmp71_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp71_AST);
					match(ASTERISK);
					break;
				}
				case DIVIDE:
				{
					CaNode tmp72_AST = null;
					tmp72_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp72_AST);
					match(DIVIDE);
					break;
				}
				default:
				{
					break _loop127;
				}
				}
				unaryExpression();
				astFactory.addASTChild(currentAST, returnAST);
			} while (true);
			}
			multiplicative_expression_AST = (CaNode)currentAST.root;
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
		returnAST = multiplicative_expression_AST;
	}
	
	/**
	 * Handles prefix PLUS and MINUS and recurses so that they can stack. Every other start token
	 * is passed on to unaryExpressionNotPlusMinus.
	 */
	public final void unaryExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode unaryExpression_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case PLUS:
			{
				// a unary plus leaves the operand unchanged
				match(PLUS);
				unaryExpression();
				astFactory.addASTChild(currentAST, returnAST);
				unaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			case MINUS:
			{
				match(MINUS);
				unaryExpression();
				CaNode operand_AST = (CaNode)returnAST;
				astFactory.addASTChild(currentAST, returnAST);
				if ( inputState.guessing==0 ) {
					unaryExpression_AST = (CaNode)currentAST.root;
					// MINUS gets no node of its own; the operand tree is wrapped in a new
					// UNARYMINUS node with text "-". Example: MINUS MINUS x gives
					// UNARYMINUS(UNARYMINUS(x)), and PLUS MINUS x gives UNARYMINUS(x).
					unaryExpression_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(UNARYMINUS,"-")).add(operand_AST));
					currentAST.root = unaryExpression_AST;
					currentAST.child = unaryExpression_AST!=null &&unaryExpression_AST.getFirstChild()!=null ?
						unaryExpression_AST.getFirstChild() : unaryExpression_AST;
					currentAST.advanceChildToEnd();
				}
				unaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			case ABS:
			case ALL:
			case BORDER:
			case ELEMENT:
			case FALSE:
			case HSV:
			case MAX:
			case MIN:
			case NEXT:
			case NOT:
			case NUM:
			case ONE:
			case PREV:
			case PROB:
			case RANDOM:
			case ROUND:
			case SIGN:
			case SUM:
			case TRUE:
			case TRUNC:
			case VALUE:
			case ASTERISK:
			case OPEN_PARENTHESIS:
			case OPEN_BRACKET:
			case OPEN_BRACE:
			case NUMBER:
			case IDENTIFIER:
			{
				unaryExpressionNotPlusMinus();
				astFactory.addASTChild(currentAST, returnAST);
				unaryExpression_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = unaryExpression_AST;
	}
	
	/**
	 * Sends atom starts to atomaryExpression and handles NOT, which becomes root over a following
	 * unaryExpression. So NOT MINUS x gives NOT(UNARYMINUS(x)), and NOT a AND b gives AND(NOT(a),
	 * b) because NOT binds tighter than any binary operator.
	 */
	public final void unaryExpressionNotPlusMinus() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode unaryExpressionNotPlusMinus_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case ABS:
			case ALL:
			case BORDER:
			case ELEMENT:
			case FALSE:
			case HSV:
			case MAX:
			case MIN:
			case NEXT:
			case NUM:
			case ONE:
			case PREV:
			case PROB:
			case RANDOM:
			case ROUND:
			case SIGN:
			case SUM:
			case TRUE:
			case TRUNC:
			case VALUE:
			case ASTERISK:
			case OPEN_PARENTHESIS:
			case OPEN_BRACKET:
			case OPEN_BRACE:
			case NUMBER:
			case IDENTIFIER:
			{
				atomaryExpression();
				astFactory.addASTChild(currentAST, returnAST);
				unaryExpressionNotPlusMinus_AST = (CaNode)currentAST.root;
				break;
			}
			case NOT:
			{
				CaNode tmp74_AST = null;
				tmp74_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp74_AST);
				match(NOT);
				unaryExpression();
				astFactory.addASTChild(currentAST, returnAST);
				unaryExpressionNotPlusMinus_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = unaryExpressionNotPlusMinus_AST;
	}
	
	/**
	 * Chooses the primary expression form from the first token. Built-in function keywords,
	 * quantors, boolean literals, numbers, parenthesized expressions and brace sets are picked by
	 * LA(1) alone. Calls, BORDER, HSV, dereferences, bracket lists and names go to the default
	 * branch, where a chain of PERIOD selectors may follow.
	 */
	public final void atomaryExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode atomaryExpression_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case ABS:
			case ELEMENT:
			case MAX:
			case MIN:
			case NEXT:
			case PREV:
			case PROB:
			case RANDOM:
			case ROUND:
			case SIGN:
			case TRUNC:
			case VALUE:
			{
				functional_Operator();
				astFactory.addASTChild(currentAST, returnAST);
				atomaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			case ALL:
			case NUM:
			case ONE:
			case SUM:
			{
				quantor_Operator();
				astFactory.addASTChild(currentAST, returnAST);
				atomaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			case TRUE:
			case FALSE:
			{
				bool_Literal();
				astFactory.addASTChild(currentAST, returnAST);
				atomaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			case NUMBER:
			{
				number();
				astFactory.addASTChild(currentAST, returnAST);
				atomaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			case OPEN_PARENTHESIS:
			{
				expression_regroup();
				astFactory.addASTChild(currentAST, returnAST);
				atomaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			case OPEN_BRACE:
			{
				group_Operator();
				astFactory.addASTChild(currentAST, returnAST);
				atomaryExpression_AST = (CaNode)currentAST.root;
				break;
			}
			default:
				boolean synPredMatched195 = false;
				// A name followed by OPEN_PARENTHESIS is trial-parsed as a whole call first. Only
				// if that fails is it tried as a plain name, which then needs a second token in
				// _tokenSet_33.
				if (((LA(1)==IDENTIFIER) && (LA(2)==OPEN_PARENTHESIS))) {
					int _m195 = mark();
					synPredMatched195 = true;
					inputState.guessing++;
					try {
						{
						function_Call();
						}
					}
					catch (RecognitionException pe) {
						synPredMatched195 = false;
					}
					rewind(_m195);
					inputState.guessing--;
				}
				if ( synPredMatched195 ) {
					function_Call();
					astFactory.addASTChild(currentAST, returnAST);
					atomaryExpression_AST = (CaNode)currentAST.root;
				}
				else if ((_tokenSet_32.member(LA(1))) && (_tokenSet_33.member(LA(2)))) {
					{
					switch ( LA(1)) {
					case BORDER:
					case HSV:
					{
						predefined_Function();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case ASTERISK:
					{
						expression_dereference();
						astFactory.addASTChild(currentAST, returnAST);
						break;
					}
					case OPEN_BRACKET:
					{
						compound_Operator();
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
					{
					// Any number of selector suffixes (PERIOD) may follow. Each becomes the
					// root over what came before, so "a.b.c" nests left to right.
					_loop202:
					do
					{
						if ((LA(1)==PERIOD)) {
							CaNode tmp76_AST = null;
							tmp76_AST = (CaNode)astFactory.create(LT(1));
							astFactory.makeASTRoot(currentAST, tmp76_AST);
							match(PERIOD);
							// Example: p PERIOD q gives PERIOD(p, q), and a PERCENT selector after
							// the PERIOD gives PERIOD(p, PERCENT(...)).
							simple_record_component();
							astFactory.addASTChild(currentAST, returnAST);
						}
						else {
							break _loop202;
						}
						
					} while (true);
					}
					atomaryExpression_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = atomaryExpression_AST;
	}
		
	/**
	 * Reads a name and an argument list into FUNCTIONCALL. argument_list returns its expressions
	 * as a sibling chain, so each argument becomes a direct child after the name. f
	 * OPEN_PARENTHESIS a COMMA b CLOSE_PARENTHESIS gives FUNCTIONCALL(f, a, b), and an empty list
	 * gives FUNCTIONCALL(f).
	 */
	public final void function_Call() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode function_Call_AST = null;
		
		try {      // for error handling
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			argument_list();
			astFactory.addASTChild(currentAST, returnAST);
			if ( inputState.guessing==0 ) {
				function_Call_AST = (CaNode)currentAST.root;
				function_Call_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(FUNCTIONCALL,"FUNCTIONCALL")).add(function_Call_AST));
				currentAST.root = function_Call_AST;
				currentAST.child = function_Call_AST!=null &&function_Call_AST.getFirstChild()!=null ?
					function_Call_AST.getFirstChild() : function_Call_AST;
				currentAST.advanceChildToEnd();
			}
			function_Call_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = function_Call_AST;
	}
	
	/**
	 * TRUE or FALSE becomes a leaf node of its own token type.
	 */
	public final void bool_Literal() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode bool_Literal_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case FALSE:
			{
				CaNode tmp79_AST = null;
				tmp79_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp79_AST);
				match(FALSE);
				bool_Literal_AST = (CaNode)currentAST.root;
				break;
			}
			case TRUE:
			{
				CaNode tmp78_AST = null;
				tmp78_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp78_AST);
				match(TRUE);
				bool_Literal_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = bool_Literal_AST;
	}
	
	/**
	 * Built-in functions. The keyword becomes root and its argument expressions become its
	 * children, while the parentheses and COMMA leave no nodes. ELEMENT, MAX and MIN take exactly
	 * two arguments and every other keyword here takes exactly one, so MAX OPEN_PARENTHESIS a
	 * COMMA b CLOSE_PARENTHESIS gives MAX(a, b).
	 */
	public final void functional_Operator() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode functional_Operator_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case ABS:
			{
				CaNode tmp80_AST = null;
				tmp80_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp80_AST);
				match(ABS);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case ELEMENT:
			{
				CaNode tmp83_AST = null;
				tmp83_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp83_AST);
				match(ELEMENT);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(COMMA);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case MAX:
			{
				CaNode tmp95_AST = null;
				tmp95_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp95_AST);
				match(MAX);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(COMMA);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case MIN:
			{
				CaNode tmp98_AST = null;
				tmp98_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp98_AST);
				match(MIN);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(COMMA);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case NEXT:
			{
				CaNode tmp89_AST = null;
				tmp89_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp89_AST);
				match(NEXT);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case PREV:
			{
				CaNode tmp92_AST = null;
				tmp92_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp92_AST);
				match(PREV);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case PROB:
			{
				CaNode tmp104_AST = null;
				tmp104_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp104_AST);
				match(PROB);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case RANDOM:
			{
				CaNode tmp107_AST = null;
				tmp107_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp107_AST);
				match(RANDOM);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case ROUND:
			{
				CaNode tmp86_AST = null;
				tmp86_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp86_AST);
				match(ROUND);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case SIGN:
			{
				CaNode tmp101_AST = null;
				tmp101_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp101_AST);
				match(SIGN);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case TRUNC:
			{
				CaNode tmp110_AST = null;
				tmp110_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp110_AST);
				match(TRUNC);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
				break;
			}
			case VALUE:
			{
				CaNode tmp113_AST = null;
				tmp113_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp113_AST);
				match(VALUE);
				match(OPEN_PARENTHESIS);
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				match(CLOSE_PARENTHESIS);
				functional_Operator_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = functional_Operator_AST;
	}
	
	/**
	 * ALL, NUM, ONE or SUM becomes root over a LOOPLIST and a body expression. A SUM over i IN g
	 * with body e gives SUM(LOOPLIST(LOOPLISTELEM(i), g), e).
	 */
	public final void quantor_Operator() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode quantor_Operator_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case ALL:
			{
				CaNode tmp112_AST = null;
				tmp112_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp112_AST);
				match(ALL);
				break;
			}
			case NUM:
			{
				CaNode tmp114_AST = null;
				tmp114_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp114_AST);
				match(NUM);
				break;
			}
			case ONE:
			{
				CaNode tmp111_AST = null;
				tmp111_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp111_AST);
				match(ONE);
				break;
			}
			case SUM:
			{
				CaNode tmp115_AST = null;
				tmp115_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp115_AST);
				match(SUM);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			// The keyword switch above has already made the root, so everything read after
			// OPEN_PARENTHESIS is added as its children.
			match(OPEN_PARENTHESIS);
			loop_list();
			astFactory.addASTChild(currentAST, returnAST);
			match(COLON);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(CLOSE_PARENTHESIS);
			quantor_Operator_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = quantor_Operator_AST;
	}
	
	/**
	 * Reads OPEN_BRACE, one or more group elements separated by COMMA, and CLOSE_BRACE into
	 * SETLIST, with one child per element. Each element is a RANGE node or a plain expression
	 * tree, so elements a RANGE b and x give SETLIST(RANGE(a, b), x).
	 */
	public final void group_Operator() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode group_Operator_AST = null;
		
		try {      // for error handling
			match(OPEN_BRACE);
			group_Element();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop249:
			do
			{
				if ((LA(1)==COMMA)) {
					match(COMMA);
					group_Element();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop249;
				}
				
			} while (true);
			}
			match(CLOSE_BRACE);
			if ( inputState.guessing==0 ) {
				group_Operator_AST = (CaNode)currentAST.root;
				group_Operator_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(SETLIST,"SETLIST")).add(group_Operator_AST));
				currentAST.root = group_Operator_AST;
				currentAST.child = group_Operator_AST!=null &&group_Operator_AST.getFirstChild()!=null ?
					group_Operator_AST.getFirstChild() : group_Operator_AST;
				currentAST.advanceChildToEnd();
			}
			group_Operator_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = group_Operator_AST;
	}
	
	/**
	 * OPEN_BRACKET becomes root over one or more COMMA-separated expressions, and CLOSE_BRACKET
	 * leaves no node. OPEN_BRACKET a COMMA b CLOSE_BRACKET gives a node of type OPEN_BRACKET with
	 * children a and b.
	 */
	public final void compound_Operator() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode compound_Operator_AST = null;
		
		try {      // for error handling
			CaNode tmp118_AST = null;
			tmp118_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp118_AST);
			match(OPEN_BRACKET);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop254:
			do
			{
				if ((LA(1)==COMMA)) {
					match(COMMA);
					expression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop254;
				}
				
			} while (true);
			}
			match(CLOSE_BRACKET);
			compound_Operator_AST = (CaNode)currentAST.root;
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
		returnAST = compound_Operator_AST;
	}
	
	/**
	 * BORDER is a bare keyword and becomes a leaf. HSV takes exactly three expressions in
	 * parentheses and becomes root over them.
	 */
	public final void predefined_Function() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode predefined_Function_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case BORDER:
			{
				CaNode tmp122_AST = null;
				tmp122_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp122_AST);
				match(BORDER);
				predefined_Function_AST = (CaNode)currentAST.root;
				break;
			}
			case HSV:
			{
				CaNode tmp123_AST = null;
				tmp123_AST = (CaNode)astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp123_AST);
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
				predefined_Function_AST = (CaNode)currentAST.root;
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
				consumeUntil(_tokenSet_34);
			} else {
			  throw ex;
			}
		}
		returnAST = predefined_Function_AST;
	}
	
	/**
	 * ASTERISK is matched without a node, and the target (BORDER, a bracket list or a name) is
	 * wrapped in DEREF, so ASTERISK p gives DEREF(p). Only the target is read; selectors after it
	 * are handled by the callers' PERIOD loops, so ASTERISK p PERIOD q gives PERIOD(DEREF(p), q).
	 */
	public final void expression_dereference() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_dereference_AST = null;
		
		try {      // for error handling
			match(ASTERISK);
			{
			switch ( LA(1)) {
			case BORDER:
			{
				CaNode tmp129_AST = null;
				tmp129_AST = (CaNode)astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp129_AST);
				match(BORDER);
				break;
			}
			case OPEN_BRACKET:
			{
				compound_Operator();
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
				expression_dereference_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(DEREF,"DEREF")).add(expression_dereference_AST));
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
				consumeUntil(_tokenSet_26);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_dereference_AST;
	}
	
	/**
	 * A selector is either a plain identifier or a PERCENT component.
	 */
	public final void simple_record_component() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode simple_record_component_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENTIFIER:
			{
				simple_identifier();
				astFactory.addASTChild(currentAST, returnAST);
				simple_record_component_AST = (CaNode)currentAST.root;
				break;
			}
			case PERCENT:
			{
				percent_component();
				astFactory.addASTChild(currentAST, returnAST);
				simple_record_component_AST = (CaNode)currentAST.root;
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
		returnAST = simple_record_component_AST;
	}
	
	/**
	 * Reads the parenthesized, COMMA-separated arguments and returns them as a sibling chain with
	 * no wrapper node, or null for an empty list. function_Call supplies the FUNCTIONCALL parent.
	 */
	public final void argument_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode argument_list_AST = null;
		
		try {      // for error handling
			match(OPEN_PARENTHESIS);
			{
			switch ( LA(1)) {
			case CLOSE_PARENTHESIS:
			{
				break;
			}
			// These case labels are exactly the start tokens unaryExpression accepts. A token
			// added there must also be added here, or calls cannot take it as the first token of
			// an argument.
			case ABS:
			case ALL:
			case BORDER:
			case ELEMENT:
			case FALSE:
			case HSV:
			case MAX:
			case MIN:
			case NEXT:
			case NOT:
			case NUM:
			case ONE:
			case PREV:
			case PROB:
			case RANDOM:
			case ROUND:
			case SIGN:
			case SUM:
			case TRUE:
			case TRUNC:
			case VALUE:
			case PLUS:
			case MINUS:
			case ASTERISK:
			case OPEN_PARENTHESIS:
			case OPEN_BRACKET:
			case OPEN_BRACE:
			case NUMBER:
			case IDENTIFIER:
			{
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				{
				_loop257:
				do
				{
					if ((LA(1)==COMMA)) {
						match(COMMA);
						expression();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop257;
					}
					
				} while (true);
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(CLOSE_PARENTHESIS);
			argument_list_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_31);
			} else {
			  throw ex;
			}
		}
		returnAST = argument_list_AST;
	}
	
	/**
	 * Parses one or more clauses of the form names, IN, group, separated by AMPERSAND. All
	 * clauses sit under a LOOPLIST node.
	 */
	public final void loop_list() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode loop_list_AST = null;
		
		try {      // for error handling
			loop_elems();
			astFactory.addASTChild(currentAST, returnAST);
			match(IN);
			group_Expression();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop265:
			do
			{
				// Example: i IN g AMPERSAND j COMMA k IN h gives LOOPLIST(LOOPLISTELEM(i), g,
				// LOOPLISTELEM(j, k), h). The clauses are not grouped, so name lists and groups
				// alternate as children.
				if ((LA(1)==AMPERSAND)) {
					match(AMPERSAND);
					loop_elems();
					astFactory.addASTChild(currentAST, returnAST);
					match(IN);
					group_Expression();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop265;
				}
				
			} while (true);
			}
			if ( inputState.guessing==0 ) {
				loop_list_AST = (CaNode)currentAST.root;
				loop_list_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(LOOPLIST,"LOOPLIST")).add(loop_list_AST));
				currentAST.root = loop_list_AST;
				currentAST.child = loop_list_AST!=null &&loop_list_AST.getFirstChild()!=null ?
					loop_list_AST.getFirstChild() : loop_list_AST;
				currentAST.advanceChildToEnd();
			}
			loop_list_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_35);
			} else {
			  throw ex;
			}
		}
		returnAST = loop_list_AST;
	}
	
	/**
	 * Parses one or more identifiers separated by COMMA. They are always wrapped in
	 * LOOPLISTELEM, even when there is only one.
	 */
	public final void loop_elems() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode loop_elems_AST = null;
		
		try {      // for error handling
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop268:
			do
			{
				if ((LA(1)==COMMA)) {
					match(COMMA);
					simple_identifier();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop268;
				}
				
			} while (true);
			}
			if ( inputState.guessing==0 ) {
				loop_elems_AST = (CaNode)currentAST.root;
				// A trailing COMMA before IN makes simple_identifier fail on IN, because the loop
				// reads a name after each COMMA.
				loop_elems_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(LOOPLISTELEM,"LOOPLISTELEM")).add(loop_elems_AST));
				currentAST.root = loop_elems_AST;
				currentAST.child = loop_elems_AST!=null &&loop_elems_AST.getFirstChild()!=null ?
					loop_elems_AST.getFirstChild() : loop_elems_AST;
				currentAST.advanceChildToEnd();
			}
			loop_elems_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_36);
			} else {
			  throw ex;
			}
		}
		returnAST = loop_elems_AST;
	}
	
	/**
	 * A set element is a range if expression followed by RANGE parses in trial mode. Otherwise
	 * it is a single expression.
	 */
	public final void group_Element() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode group_Element_AST = null;
		
		try {      // for error handling
			boolean synPredMatched274 = false;
			if (((_tokenSet_5.member(LA(1))) && (_tokenSet_19.member(LA(2))))) {
				int _m274 = mark();
				synPredMatched274 = true;
				inputState.guessing++;
				try {
					{
					expression();
					match(RANGE);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched274 = false;
				}
				rewind(_m274);
				inputState.guessing--;
			}
			if ( synPredMatched274 ) {
				range_Expression();
				astFactory.addASTChild(currentAST, returnAST);
				group_Element_AST = (CaNode)currentAST.root;
			}
			else if ((_tokenSet_5.member(LA(1))) && (_tokenSet_37.member(LA(2)))) {
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				group_Element_AST = (CaNode)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_38);
			} else {
			  throw ex;
			}
		}
		returnAST = group_Element_AST;
	}
	
	/**
	 * Reads an assignment target: either a name with optional PERIOD selectors through
	 * identifier(), or a dereference followed by its own PERIOD selectors. Unlike
	 * atomaryExpression, no call, number or bracket list is accepted as a target.
	 */
	public final void expression_writable() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode expression_writable_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case IDENTIFIER:
			{
				identifier();
				astFactory.addASTChild(currentAST, returnAST);
				expression_writable_AST = (CaNode)currentAST.root;
				break;
			}
			case ASTERISK:
			{
				expression_dereference();
				astFactory.addASTChild(currentAST, returnAST);
				{
				_loop279:
				do
				{
					if ((LA(1)==PERIOD)) {
						CaNode tmp131_AST = null;
						tmp131_AST = (CaNode)astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp131_AST);
						match(PERIOD);
						simple_record_component();
						astFactory.addASTChild(currentAST, returnAST);
					}
					else {
						break _loop279;
					}
					
				} while (true);
				}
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
				consumeUntil(_tokenSet_39);
			} else {
			  throw ex;
			}
		}
		returnAST = expression_writable_AST;
	}
	
	/**
	 * A name followed by any number of PERIOD selectors, each PERIOD becoming root over what came
	 * before it, so a PERIOD b PERIOD c gives PERIOD(PERIOD(a, b), c).
	 */
	public final void identifier() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode identifier_AST = null;
		
		try {      // for error handling
			simple_identifier();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop283:
			do
			{
				if ((LA(1)==PERIOD)) {
					CaNode tmp134_AST = null;
					tmp134_AST = (CaNode)astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp134_AST);
					match(PERIOD);
					simple_record_component();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop283;
				}
				
			} while (true);
			}
			identifier_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_39);
			} else {
			  throw ex;
			}
		}
		returnAST = identifier_AST;
	}
	
	/**
	 * Parses target, ASSIGN, expression. The ASSIGN node becomes the root over the target
	 * and the value.
	 */
	public final void statement_assign() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode statement_assign_AST = null;
		
		try {      // for error handling
			expression_writable();
			astFactory.addASTChild(currentAST, returnAST);
			CaNode tmp136_AST = null;
			// Example: x ASSIGN a PLUS b gives ASSIGN(x, PLUS(a, b)).
			tmp136_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp136_AST);
			match(ASSIGN);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			statement_assign_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_15);
			} else {
			  throw ex;
			}
		}
		returnAST = statement_assign_AST;
	}
	
	/**
	 * IF becomes root over the condition, the THEN statement and, when present, the ELSE
	 * statement. THEN and ELSE leave no nodes.
	 */
	public final void if_statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode if_statement_AST = null;
		
		try {      // for error handling
			CaNode tmp137_AST = null;
			tmp137_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp137_AST);
			match(IF);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(THEN);
			statement();
			astFactory.addASTChild(currentAST, returnAST);
			{
			// ELSE is taken whenever it follows and a statement can start after it. So in IF a
			// THEN IF b THEN s ELSE t the ELSE belongs to the inner IF, giving IF(a, IF(b, s, t)).
			if ((LA(1)==ELSE) && (_tokenSet_6.member(LA(2)))) {
				match(ELSE);
				statement();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else if ((_tokenSet_15.member(LA(1))) && (_tokenSet_40.member(LA(2)))) {
			}
			else {
				// Neither ELSE nor a token pair that the no-ELSE branch accepts, which is
				// _tokenSet_15 followed by _tokenSet_40.
				throw new NoViableAltException(LT(1), getFilename());
			}
			
			}
			if_statement_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_15);
			} else {
			  throw ex;
			}
		}
		returnAST = if_statement_AST;
	}
	
	/**
	 * CASE becomes root over the selector expression, followed by one CASES or OTHERWISE node per
	 * entry. OF and END leave no nodes. The entry loop has no minimum, so CASE e OF END is
	 * accepted and gives CASE(e).
	 */
	public final void case_statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode case_statement_AST = null;
		
		try {      // for error handling
			CaNode tmp139_AST = null;
			tmp139_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp139_AST);
			match(CASE);
			expression();
			astFactory.addASTChild(currentAST, returnAST);
			match(OF);
			{
			_loop292:
			do
			{
				// Entries start with a token in _tokenSet_41. The loop accepts labelled and
				// OTHERWISE entries in any order and any number.
				if ((_tokenSet_41.member(LA(1)))) {
					statement_case();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop292;
				}
				
			} while (true);
			}
			match(END);
			case_statement_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_15);
			} else {
			  throw ex;
			}
		}
		returnAST = case_statement_AST;
	}
	
	/**
	 * FOR becomes root over the LOOPLIST and the body statement, and DO leaves no node. FOR i IN g
	 * DO s gives FOR(LOOPLIST(LOOPLISTELEM(i), g), s).
	 */
	public final void for_statement() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode for_statement_AST = null;
		
		try {      // for error handling
			CaNode tmp140_AST = null;
			tmp140_AST = (CaNode)astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp140_AST);
			match(FOR);
			loop_list();
			astFactory.addASTChild(currentAST, returnAST);
			match(DO);
			statement();
			astFactory.addASTChild(currentAST, returnAST);
			for_statement_AST = (CaNode)currentAST.root;
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_15);
			} else {
			  throw ex;
			}
		}
		returnAST = for_statement_AST;
	}
	
	/**
	 * A case entry is a label, COLON, statement and SEMICOLON, wrapped in CASES. An OTHERWISE
	 * entry has no label and is wrapped in OTHERWISE.
	 */
	public final void statement_case() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode statement_case_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case ABS:
			case ALL:
			case BORDER:
			case ELEMENT:
			case FALSE:
			case HSV:
			case MAX:
			case MIN:
			case NEXT:
			case NOT:
			case NUM:
			case ONE:
			case PREV:
			case PROB:
			case RANDOM:
			case ROUND:
			case SIGN:
			case SUM:
			case TRUE:
			case TRUNC:
			case VALUE:
			case PLUS:
			case MINUS:
			case ASTERISK:
			case OPEN_PARENTHESIS:
			case OPEN_BRACKET:
			case OPEN_BRACE:
			case NUMBER:
			case IDENTIFIER:
			{
				caseExpression();
				// The label is taken from returnAST before COLON and statement() run, since
				// statement() replaces it.
				CaNode case_AST = (CaNode)returnAST;
				match(COLON);
				statement();
				CaNode statement_AST = (CaNode)returnAST;
				match(SEMICOLON);
				if ( inputState.guessing==0 ) {
					statement_case_AST = (CaNode)currentAST.root;
					// Example: a RANGE b COLON s SEMICOLON gives CASES(RANGE(a, b), s). The
					// SEMICOLON ends the entry itself, separately from any SEMICOLON the
					// surrounding block needs after END.
					statement_case_AST = (CaNode)astFactory.make( (new ASTArray(3)).add((CaNode)astFactory.create(CASES,"CASES")).add(case_AST).add(statement_AST));
					currentAST.root = statement_case_AST;
					currentAST.child = statement_case_AST!=null &&statement_case_AST.getFirstChild()!=null ?
						statement_case_AST.getFirstChild() : statement_case_AST;
					currentAST.advanceChildToEnd();
				}
				break;
			}
			case OTHERWISE:
			{
				CaNode tmp142_AST = null;
				tmp142_AST = (CaNode)astFactory.create(LT(1));
				match(OTHERWISE);
				match(COLON);
				statement();
				CaNode statement_AST = (CaNode)returnAST;
				match(SEMICOLON);
				if ( inputState.guessing==0 ) {
					statement_case_AST = (CaNode)currentAST.root;
					statement_case_AST = (CaNode)astFactory.make( (new ASTArray(2)).add((CaNode)astFactory.create(OTHERWISE,"OTHERWISE")).add(statement_AST));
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
				consumeUntil(_tokenSet_42);
			} else {
			  throw ex;
			}
		}
		returnAST = statement_case_AST;
	}
	
	/**
	 * A case label is a range if expression followed by RANGE parses in trial mode. Otherwise
	 * it is a single expression.
	 */
	public final void caseExpression() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		CaNode caseExpression_AST = null;
		
		try {      // for error handling
			boolean synPredMatched287 = false;
			if (((_tokenSet_5.member(LA(1))) && (_tokenSet_19.member(LA(2))))) {
				int _m287 = mark();
				synPredMatched287 = true;
				inputState.guessing++;
				try {
					{
					expression();
					match(RANGE);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched287 = false;
				}
				rewind(_m287);
				inputState.guessing--;
			}
			if ( synPredMatched287 ) {
				range_Expression();
				astFactory.addASTChild(currentAST, returnAST);
				caseExpression_AST = (CaNode)currentAST.root;
			}
			else if ((_tokenSet_5.member(LA(1))) && (_tokenSet_43.member(LA(2)))) {
				expression();
				astFactory.addASTChild(currentAST, returnAST);
				caseExpression_AST = (CaNode)currentAST.root;
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
		}
		catch (RecognitionException ex) {
			if (inputState.guessing==0) {
				reportError(ex);
				consume();
				consumeUntil(_tokenSet_17);
			} else {
			  throw ex;
			}
		}
		returnAST = caseExpression_AST;
	}
	
	
	/**
	 * Index i holds the display name of token type i. The runtime uses it when an error message
	 * names a token, so the order must follow the token type numbers.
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
	 * Leaves the type-to-class map null, so the factory has no node class per token type. The node
	 * class comes from setASTNodeType in programme().
	 */
	protected void buildTokenTypeASTClassMap() {
		tokenTypeToASTClassMap=null;
	}
	
	/**
	 * Each mk_tokenSet_N returns the words of an antlr BitSet, where bit i stands for token type
	 * i. Each set is built once, when the class is loaded, and a set must change whenever the
	 * token types or rules it serves change.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 2L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for programme(): after an error caught there, tokens are skipped until one in
	 * this set appears.
	 */
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { -6766582004201816062L, 4611826115964438688L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for simple_identifier(), which every rule that reads a name reaches.
	 */
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = { 9992567831658498L, 147584L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set shared by the TYPE, CONST, GROUP, COLOR, INITIAL, GLOBAL and FUNCTION section
	 * rules.
	 */
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = { 9992569979142146L, 147584L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_var_section(), which is used both at the top level and inside function
	 * bodies.
	 */
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = { 6738530742654992384L, -4467570807333113010L, 0L, 0L};
		return data;
	}
	/**
	 * Loop test in body_color_section(): another color entry is read while the next token is in
	 * this set.
	 */
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	private static final long[] mk_tokenSet_5() {
		long[] data = { 6738530742654992384L, 4755801229521662798L, 0L, 0L};
		return data;
	}
	/**
	 * Tested on the first token before body_initial entries, the expression form of body_color,
	 * and every expression RANGE trial (type, group_Expression, group_Element, caseExpression).
	 */
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	private static final long[] mk_tokenSet_6() {
		long[] data = { 2322187885215744L, 4611686018695823392L, 0L, 0L};
		return data;
	}
	/**
	 * Tokens that may start a statement. block() loops on them, body_rule's last form and
	 * if_statement's ELSE branch test them on the second token.
	 */
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	private static final long[] mk_tokenSet_7() {
		long[] data = { 2L, 128L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_rule(). After skipping, programme()'s rule loop takes over again.
	 */
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	private static final long[] mk_tokenSet_8() {
		long[] data = { 9992567831658498L, 4611686018427535488L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for the single-entry rules body_type, body_constant, body_group, body_global
	 * and body_function_element.
	 */
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	private static final long[] mk_tokenSet_9() {
		long[] data = { 9992569979142146L, 4611686018427535488L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_variable().
	 */
	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());
	private static final long[] mk_tokenSet_10() {
		long[] data = { 6748523310486650882L, -4467570807332965426L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_color().
	 */
	public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
	private static final long[] mk_tokenSet_11() {
		long[] data = { 6748523310486650882L, 4755801229521810382L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_initial().
	 */
	public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
	private static final long[] mk_tokenSet_12() {
		long[] data = { 0L, 2147483648L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_function_parameter_list().
	 */
	public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
	private static final long[] mk_tokenSet_13() {
		long[] data = { 2147483648L, 131072L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_function_return().
	 */
	public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());
	private static final long[] mk_tokenSet_14() {
		long[] data = { 2147483648L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_local_decl().
	 */
	public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());
	private static final long[] mk_tokenSet_15() {
		long[] data = { 4398046511106L, 8796093022336L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for block, statement, statement_assign, if_statement, case_statement and
	 * for_statement. if_statement also tests it on the first token for the no-ELSE case.
	 */
	public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());
	private static final long[] mk_tokenSet_16() {
		long[] data = { 0L, 8798240505856L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for body_function_parameter_elements().
	 */
	public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());
	private static final long[] mk_tokenSet_17() {
		long[] data = { 0L, 4398046511104L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for name_list, record_component_list, array_range and caseExpression.
	 */
	public static final BitSet _tokenSet_17 = new BitSet(mk_tokenSet_17());
	private static final long[] mk_tokenSet_18() {
		long[] data = { 2147483648L, 8798240636928L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for simple_type().
	 */
	public static final BitSet _tokenSet_18 = new BitSet(mk_tokenSet_18());
	private static final long[] mk_tokenSet_19() {
		long[] data = { -2336221956203872256L, 4827965476790154062L, 0L, 0L};
		return data;
	}
	/**
	 * Second-token test that must pass before an expression RANGE trial parse is attempted in
	 * type, group_Expression, group_Element and caseExpression.
	 */
	public static final BitSet _tokenSet_19 = new BitSet(mk_tokenSet_19());
	private static final long[] mk_tokenSet_20() {
		long[] data = { 18049587176538112L, 4611686018427387904L, 0L, 0L};
		return data;
	}
	/**
	 * First-token test for the simple-type branch of type(), which also requires SEMICOLON as the
	 * second token.
	 */
	public static final BitSet _tokenSet_20 = new BitSet(mk_tokenSet_20());
	private static final long[] mk_tokenSet_21() {
		long[] data = { 0L, 8796093022208L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for type, type_record_union_array and type_enumeration.
	 */
	public static final BitSet _tokenSet_21 = new BitSet(mk_tokenSet_21());
	private static final long[] mk_tokenSet_22() {
		long[] data = { 2305848506771832834L, 32343251224704L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for expression and conditional_expression.
	 */
	public static final BitSet _tokenSet_22 = new BitSet(mk_tokenSet_22());
	private static final long[] mk_tokenSet_23() {
		long[] data = { -6917523529546072062L, 102711995664512L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for group_Expression, range_Expression and comparison_expression.
	 * group_Expression also tests it on the second token after a lone IDENTIFIER.
	 */
	public static final BitSet _tokenSet_23 = new BitSet(mk_tokenSet_23());
	private static final long[] mk_tokenSet_24() {
		long[] data = { 8589934592L, 4611723406117699584L, 0L, 0L};
		return data;
	}
	/**
	 * Second-token test for the assignment branch of statement().
	 */
	public static final BitSet _tokenSet_24 = new BitSet(mk_tokenSet_24());
	private static final long[] mk_tokenSet_25() {
		long[] data = { 8796093022208L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for mixed_declarations().
	 */
	public static final BitSet _tokenSet_25 = new BitSet(mk_tokenSet_25());
	private static final long[] mk_tokenSet_26() {
		long[] data = { -6768904192087031806L, 140096463177856L, 0L, 0L};
		return data;
	}
	/**
	 * Second-token test for a lone NUMBER in number(), and the recovery set for the percent rules,
	 * number, expression_regroup, compound_Operator, expression_dereference and
	 * simple_record_component.
	 */
	public static final BitSet _tokenSet_26 = new BitSet(mk_tokenSet_26());
	private static final long[] mk_tokenSet_27() {
		long[] data = { 2305848506771832834L, 102711995402368L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for logic_expression().
	 */
	public static final BitSet _tokenSet_27 = new BitSet(mk_tokenSet_27());
	private static final long[] mk_tokenSet_28() {
		long[] data = { -6913019929918701566L, 102712061200512L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for additive_expression().
	 */
	public static final BitSet _tokenSet_28 = new BitSet(mk_tokenSet_28());
	private static final long[] mk_tokenSet_29() {
		long[] data = { 144115737831669760L, 805306368L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_29 = new BitSet(mk_tokenSet_29());
	private static final long[] mk_tokenSet_30() {
		long[] data = { -6913019929918701566L, 102712262527104L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for multiplicative_expression().
	 */
	public static final BitSet _tokenSet_30 = new BitSet(mk_tokenSet_30());
	private static final long[] mk_tokenSet_31() {
		long[] data = { -6768904192087031806L, 102713067833472L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for the unary and atom rules and the rules below them: function_Call,
	 * bool_Literal, functional_Operator, quantor_Operator, group_Operator and argument_list.
	 */
	public static final BitSet _tokenSet_31 = new BitSet(mk_tokenSet_31());
	private static final long[] mk_tokenSet_32() {
		long[] data = { 1125908496777216L, 4611686022990790656L, 0L, 0L};
		return data;
	}
	/**
	 * First-token test in atomaryExpression for the name, BORDER, HSV, dereference and
	 * bracket-list branch.
	 */
	public static final BitSet _tokenSet_32 = new BitSet(mk_tokenSet_32());
	private static final long[] mk_tokenSet_33() {
		long[] data = { -30373449432039422L, 4755939126491823054L, 0L, 0L};
		return data;
	}
	/**
	 * Second-token test paired with _tokenSet_32 in atomaryExpression.
	 */
	public static final BitSet _tokenSet_33 = new BitSet(mk_tokenSet_33());
	private static final long[] mk_tokenSet_34() {
		long[] data = { -6768904192087031806L, 137897439922304L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for predefined_Function().
	 */
	public static final BitSet _tokenSet_34 = new BitSet(mk_tokenSet_34());
	private static final long[] mk_tokenSet_35() {
		long[] data = { 1099511627776L, 4398046511104L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for loop_list().
	 */
	public static final BitSet _tokenSet_35 = new BitSet(mk_tokenSet_35());
	private static final long[] mk_tokenSet_36() {
		long[] data = { 4503599627370496L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for loop_elems().
	 */
	public static final BitSet _tokenSet_36 = new BitSet(mk_tokenSet_36());
	private static final long[] mk_tokenSet_37() {
		long[] data = { -2336221956203872256L, 4827982003824309070L, 0L, 0L};
		return data;
	}
	/**
	 * Second-token test for the plain-expression branch of group_Element.
	 */
	public static final BitSet _tokenSet_37 = new BitSet(mk_tokenSet_37());
	private static final long[] mk_tokenSet_38() {
		long[] data = { 0L, 17626545782784L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for group_Element().
	 */
	public static final BitSet _tokenSet_38 = new BitSet(mk_tokenSet_38());
	private static final long[] mk_tokenSet_39() {
		long[] data = { 0L, 2199023255552L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for expression_writable and identifier.
	 */
	public static final BitSet _tokenSet_39 = new BitSet(mk_tokenSet_39());
	private static final long[] mk_tokenSet_40() {
		long[] data = { 6741143201609940994L, 4755801229521662959L, 0L, 0L};
		return data;
	}
	/**
	 * Second-token test for the no-ELSE branch of if_statement, paired with _tokenSet_15 on the
	 * first token.
	 */
	public static final BitSet _tokenSet_40 = new BitSet(mk_tokenSet_40());
	private static final long[] mk_tokenSet_41() {
		long[] data = { 6738530742654992384L, 4755801229521662799L, 0L, 0L};
		return data;
	}
	/**
	 * First-token test in case_statement: another entry is read while the next token is in this
	 * set.
	 */
	public static final BitSet _tokenSet_41 = new BitSet(mk_tokenSet_41());
	private static final long[] mk_tokenSet_42() {
		long[] data = { 6738539538748014592L, 4755801229521662799L, 0L, 0L};
		return data;
	}
	/**
	 * Recovery set for statement_case().
	 */
	public static final BitSet _tokenSet_42 = new BitSet(mk_tokenSet_42());
	private static final long[] mk_tokenSet_43() {
		long[] data = { -2336221956203872256L, 4827968775325037390L, 0L, 0L};
		return data;
	}
	/**
	 * Second-token test for the single-expression branch of caseExpression.
	 */
	public static final BitSet _tokenSet_43 = new BitSet(mk_tokenSet_43());
	
}
