package de.mideno.cs.sc.cdl;

/**
 * The token types of CdlJParser. Its _tokenNames agree with CDLTokenTypes number for number, so
 * the vocabulary is the lexer's.
 */
public interface CdlJParserTokenTypes extends CDLTokenTypes {
}
