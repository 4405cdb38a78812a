package de.mideno.cs.sc.cdl;

/**
 * The token types of CdlParser. Its _tokenNames agree with CDLTokenTypes number for number, so the
 * vocabulary is the lexer's.
 */
public interface CdlParserTokenTypes extends CDLTokenTypes {
}
