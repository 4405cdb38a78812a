/*
 * Represents a pointer dereference of a constant record and rebuilds it as a PTRDEREF node around
 * the record's node.
 */
package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Models the deref of a constant value
 *
 */
public class ConstantDeref extends ConstantValue {

  public ConstantDeref(ConstantRecord aValue,AType aType) {
    type = aType;
    value = aValue;
  }

  public String toString()
  {
    return "*" + value;
  }

  public ConstantValue convertTo(AType atype)
  {
    // Returns null for every target type, so no conversion is offered.
    return null;
  }

  public AST constructNode()
  {
    AST result = new CaNode();
    result.setType(PTRDEREF);
    result.setText("*");
    result.addChild(((ConstantRecord)value).constructNode());
    return result;
  }
}
