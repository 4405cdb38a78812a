package de.mideno.cs.sc.cdl;

public class ConstantSymbol extends Symbol {

  /**
   * Value of this constant
   */
  ConstantValue currentValue;

  /**
  * Constructor for ConstantSymbol.
  * @param aName Name of constant symbolic value.
  * @param aValue Symbolic value of constant symbolic value.
  */
  public ConstantSymbol(String aName,ConstantValue aValue) {
    // Kind 4 is passed to the Symbol constructor for every constant symbol.
    super(aName,CONSTANT);
    currentValue = aValue;
	// A null value is reported but still stored, so getType() will then throw a
	// NullPointerException.
	if ( currentValue == null )
	{
      Console.err.println("Error: Constant definition not evaluated at compile-time");
	}
  }

  /**
   * Return the type of this constant. This returns
   * the type of this constant's value.
   */
  public AType getType()
  {
    return currentValue.getType();
  }

  public String toString()
  {
    return new StringBuffer("Symbol ").append(name).append(" ").append(Symbol.kindStrings[kind])
      .append(" ").append(currentValue).toString();
  }

  /**
   * Get constant value. The result is read-only.
   * @return the value
   */
  public ConstantValue getConstantValue()
  {
    return currentValue;
  }
}
