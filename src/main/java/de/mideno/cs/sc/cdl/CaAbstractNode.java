/*
 * Serializable view of a syntax tree node, giving token kind, text and indexed children, as CaNode
 * implements.
 */
package de.mideno.cs.sc.cdl;

import java.io.Serializable;

public
interface CaAbstractNode
extends Serializable
{

  /** Get token type */
  int getKind ();

  /**
   * CaNode returns null for negative or past-the-end positions.
   */
  public CaAbstractNode getChild( int pos ) ;

  public int getNumChildren() ;

  public String getText();

  public String toString();

}
