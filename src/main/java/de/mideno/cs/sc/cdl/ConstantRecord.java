/*
 * Represents a constant record whose value is a Vector of ConstantValue components in order. The
 * constructor derives a RecordType from those components. constructNode rebuilds the record as a
 * QBRACE literal node, one child per component, which CompoundAssignTransform splits by child
 * index.
 */
package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

import java.util.Vector;

public class ConstantRecord extends ConstantValue {

  /**
  * Constructor for ConstantRecord.
  * @param aValue The constant values of the components.
  */
  public ConstantRecord(Vector aValue) {
    // Each component becomes a ConstantSymbol with a fixed dummy name, so the record type tells
    // components apart only by position.
    Symbol[] components = new Symbol[aValue.size()];
    for (int i=0; i<aValue.size(); i++) {
      components[i] = new ConstantSymbol("!invalid_name!",(ConstantValue)aValue.elementAt(i));
    }
    type = new RecordType(components);
    value = aValue;
  }

  public String toString()
  {
    Vector vvalue = (Vector)value;
    String buf = "[[";
    for (int i=0; i<vvalue.size(); i++) {
      // Elements are comma-separated inside double brackets: elements printing as a and b give
      // [[a,b]].
      buf = buf + (i==0?"":",") + vvalue.elementAt(i).toString();
    }
    buf = buf + "]]";
    return buf;
  }

  public ConstantValue convertTo(AType atype)
  {
    return null;
  }

  public AST constructNode()
  {
    AST result = new CaNode();
    result.setType(QBRACE);
    result.setText("[");
    Vector vvalue = (Vector)value;
    for (int i=0;i<vvalue.size(); i++) {
      result.addChild(((ConstantValue)vvalue.elementAt(i)).constructNode());
    }
    return result;
  }

  /**
   * Always 0.0 whatever the contents; intValue likewise always returns 0.
   */
  public double doubleValue() {
    return 0.0;
  }

  public int intValue() {
    return 0;
  }

  public String[] getComponents() {
    Vector vvalue = (Vector)value;
    String[] result = new String[vvalue.size()];
    for (int i=0; i<vvalue.size(); i++) {
      result[i] = vvalue.elementAt(i).toString();
    }
    return result;
  }

  public int getLength() {
    return ((Vector)value).size();
  }

  public ConstantValue getComponent(int i) {
    return (ConstantValue)(((Vector)value).elementAt(i));
  }

}
