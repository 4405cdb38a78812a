package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/** This transformation evaluates all terminals (number and symbols)
 * which can be evaluated at compiletime, i.e. that represent constants.
 */
public class ConstantTransform
  extends ASTVisitor
  implements CDLTokenTypes
{
  /**
   * The symboltable
   */
  SymbolTable st;

  /**
   * The simplify visitor for evaluating
   * simple constant expressions.
   */
  ConstantVisitor cvis;

  /**
   * Constructor of ConstantTransform
   */
  public ConstantTransform(SymbolTable st)
  {
    this.st = st;
    cvis = new ConstantVisitor(st);
  }

  /**
   * Visit an AST and replace all constant
   * expressions and symbols by their values.
   */
  public AST visit(AST n, Object data)
  {
    AST result = n;
    ConstantValue cvalue = null;
    switch (n.getType())
    {
      // Resolving symbols in these expressions may be wrong.
      // Therefore, deny traversing to visit_children
      case ENUM:
        return n;
      case CONST:
        // A const section is dropped (visit_children leaves out a null child): its values are in
        // the symbol table and replace the names where they are used.
        return null;
      case NEXT:
      case PREV:
        return nextprev(n);
      case PERIOD:
        // A name after "." is a record component, never a constant: only the record is resolved.
        if ( n.getFirstChild().getNextSibling().getType() == SYMBOL ) {
          result = astFactory.dup(n);
          AST rec = visit(n.getFirstChild(), data);
          rec.setNextSibling(null);
          result.addChild(rec);
          result.addChild(astFactory.dupTree(n.getFirstChild().getNextSibling()));
          return result;
        }
        break;
      // Store constant expressions
      case PTRDEREF:
      case REGROUP:
      case UNARYMINUS:
      case UNARYPLUS:
      case AND:
      case DIV:
      case IN:
      case MOD:
      case NOT:
      case OR:
      case XOR:
      case EQUAL:
      case LESS:
      case UNEQUAL:
      case LESS_EQUAL:
      case GREATER_EQUAL:
      case GREATER:
      case PLUS:
      case MINUS:
      case ASTERISK:
      case DIVIDE:
      case QBRACE:
      case QUESTIONMARK:
      {
        // For compound expressions the whole subtree is evaluated; a null result means it is not
        // constant, and the children are visited instead.
        cvalue = cvis.cVisit(n);
        break;
      }
      // These may be constant symbols !
      case SYMBOL:
      {
        Symbol sym = st.get(n.getText());
        if ( sym != null )
        {
          if ( sym instanceof ConstantSymbol ) {
            cvalue = ((ConstantSymbol)sym).getConstantValue();
          } else if ( sym.kind == Symbol.VARIABLE )
          {
            AST vsinitial = null;
            // A variable with an initial value is still not replaced, because its value can change
            // at run time.
            if ( (vsinitial = ((VariableSymbol)sym).getCurrentValue()) != null ) {
              // Resolving of symbols, suppress warnings in type resolving
              cvalue = null;
            }
          }
          else if ( sym.kind == Symbol.ENUMCONST )
          {
              cvalue = ((EnumerationConstant)sym).getConstantValue();
          }
          else
          {
            cvalue = null;
          }
        }
        else {
          cvalue = null;
        }
        break;
      }
      default:
        break;
    }
    if ( cvalue != null ) {
      result = cvalue.constructNode();
    }
    if ( result == null )
    {
      //  traverse AST
      result = n;
    }
    // The children are visited only when the node was not replaced by a constant, so the nodes
    // built from a constant are not traversed again.
    if ( result == n ) {
      result = visit_children(n,data);
    }
    return result;
  }

  private AST nextprev(AST n)
  {
      ConstantValue cv = null;
        // First child always symbol
        EnumerationType etype = null;
        AST symbol = n.getFirstChild();
        // The result of this visit is ignored, so the operand is not replaced in place.
        visit(symbol,null);
        Symbol sym = st.get(symbol.getText());
        if ( sym != null && sym.kind == Symbol.ENUMCONST )
        {
          ConstantValue cvalue = ((EnumerationConstant)sym).getConstantValue();
          EnumerationType ettype = (EnumerationType)((EnumerationConstant)sym).getType();
          if ( n.getType() == NEXT ) {
            // Wraps around the enumeration: with 4 elements, NEXT of 3 is 0 and PREV of 0 is
            // (0-1+4)%4 = 3.
            cv = new ConstantValue((cvalue.intValue() + 1) % ettype.getNumberOfElements() );
          } else {
            cv = new ConstantValue((cvalue.intValue() - 1 + ettype.getNumberOfElements()) % ettype.getNumberOfElements() );
          }
          return cv.constructNode();
        }
        else
        {
          // Not constant
          // Evaluate.
          AType sym_t = new TypeVisitor(st).tVisit(symbol);
          // An operand without a type (an unknown name) is left to the type check, which reports it.
          if ( sym_t == null ) return n;

          try
          {
            // Throws ClassCastException for types that are not enumerations; the handler below
            // reports this and leaves the node unchanged.
            int nr = ((EnumerationType)sym_t).getNumberOfElements();
            // rewrite the tree! That's easy.
            // compute according to postfix
            // Compute the new number
            int npost;
            if ( n.getType() == NEXT ) {
              npost = 1;
            } else {
              // PREV adds nr-1 rather than subtracting 1, so the MOD operand is never negative;
              // with nr=4, PREV of 0 gives (0+3) MOD 4 = 3.
              npost = nr-1;
            }
            CaNode mod    = new CaNode(); mod.setType(MOD); mod.setText("MOD");
            CaNode regrp  = new CaNode(); regrp.setType(REGROUP); regrp.setText("REGROUP");
            CaNode plus   = new CaNode(); plus.setType(PLUS); plus.setText("+");
            CaNode term2  = new CaNode(); term2.setType(NUMBER); term2.setText(Integer.toString(npost));
            CaNode symbol2 = new CaNode(); symbol2.setType(VALUE); symbol2.setText("VALUE");
            CaNode term1  = new CaNode(); term1.setType(NUMBER); term1.setText(Integer.toString(nr));

            // Builds (VALUE(symbol) + npost) MOD nr, so the wrap-around happens at run time.
            mod.addChild(regrp);
              regrp.addChild(plus);
                symbol2.addChild(astFactory.dupTree(symbol));
                plus.addChild(symbol2);
                plus.addChild(term2);
            mod.addChild(term1);

            return mod;
          } catch (ClassCastException e) {
            Console.err.println("Error: Function " + (n.getType()==NEXT?"NEXT":"PREV") + " applied to expression which is not of enumeration type.");
            return n;
          }
        }
    }
}
