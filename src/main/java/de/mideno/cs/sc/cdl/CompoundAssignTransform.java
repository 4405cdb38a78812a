package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * Resolver for compound assignments.
 *
 * Assignments and equality comparisons of record types
 * are split into component-wise assignments and comparisons.
 * This is an AST visitor to handle these constructs.
 *
 */
public class CompoundAssignTransform
    extends ASTVisitor
    implements CDLTokenTypes
{
  /**
   * The symboltable
   */
  SymbolTable st;

  public CompoundAssignTransform(SymbolTable st)
  {
    this.st = st;
  }

  public AST visit(AST n, Object data)
  {
    AST result = null;
    switch (n.getType())
    {
      case ASSIGN:
        result = visit_assign((CaNode)n);
        break;
      case EQUAL:
      case UNEQUAL:
        result = visit_equal_unequal((CaNode)n);
        break;
      default:
        result = visit_children(n,data);
        break;
    }
    return result;
  }

  /**
   * Implements the assignment rule for compound assignments.
   * This method splits the assignment into a list of
   * other assignments.
   * @param n The assignment node
   * @return The transformed assignment
   */
  public AST visit_assign(CaNode n)
  {
    // Children are rewritten before the type test, so nested record assignments inside the
    // operands are split first.
    AST result = n;
    // First, visit children
    CaNode[] children = n.getChildren();
    children[0] = (CaNode) visit(children[0],null);
    children[1] = (CaNode) visit(children[1],null);

    // Check the type. This could lead to recursion.
    if ( !(children[0].getAType() instanceof RecordType) )
    {
      n.setFirstChild(children[0]); children[0].setNextSibling(children[1]); children[1].setNextSibling(null);
      return result; // plain simple assignment, keeps its visited operands
    }
    else
    {
      // This is a record assignment, so split.
      TypeVisitor tvis = new TypeVisitor(st);
      // A record assignment becomes a BEGIN block holding one assignment per component, each
      // visited again so that nested record components split recursively.
      result = astFactory.create(BEGIN,"BEGIN");
      Symbol[] leftComponents = ((RecordType)children[0].getAType()).getComponents();
      Symbol[] rightComponents = ((RecordType)children[1].getAType()).getComponents();
      // The component count comes from the target's type alone; the source is indexed with the
      // same positions, so both sides must have the same number of components.
      for (int i=0; i<leftComponents.length; i++)
      {
        //createAssignment
        AST assign = astFactory.create(ASSIGN,":=");
        assign.addChild(getComponent(children[0],i));
        assign.addChild(getComponent(children[1],i));
        // Each new assignment is typed before recursion, because visit_assign tests getAType() on
        // its children to decide whether to split again.
        tvis.tVisit(assign);
        // recursion
        result.addChild((CaNode)visit(assign,null));
      }
      tvis.tVisit(result);
    }
    return result;
  }

  /** Visit an EQUAL or UNEQUAL comparison.
   * This makes only sense when done on record types.
   * @param n The node
   * @return The node
   */
  public AST visit_equal_unequal(CaNode n)
  {
    AST result = n;
    // Equality joins the component comparisons with AND and inequality with OR, so records are
    // unequal when any component differs.
    boolean equal = n.getType() == EQUAL;
    boolean unequal = n.getType() == UNEQUAL;
    // Is this a non-simple equal comparison ?
    CaNode[] children = n.getChildren();
    if ( !(children[0].getAType() instanceof RecordType) )
    {
      return result; // plain simple comparison, leave alone
    }
    else
    {
      // This is a record comparison, so split.
      TypeVisitor tvis = null;
      AST elt = null;    // Element type is either "AND" or "OR"
      AST comp = null;
      if ( equal ) {
        elt   = astFactory.create(AND,"AND" );
        comp = astFactory.create(EQUAL,"=");
      }
      else if ( unequal ) {
        elt   = astFactory.create(OR,"OR" );
        comp = astFactory.create(UNEQUAL,"!=");
      }
      Symbol[] leftComponents = ((RecordType)children[0].getAType()).getComponents();
      Symbol[] rightComponents = ((RecordType)children[1].getAType()).getComponents();
      // With one component there is nothing to join, so the single comparison is returned without
      // a REGROUP wrapper.
      if ( leftComponents.length != 1 )
      {
        AST node = null;
        AST newRoot = node = astFactory.create(REGROUP);
        // Builds a right-leaning chain: for three components this gives REGROUP(AND(c0, AND(c1,
        // c2))), where each connective holds comparison i and the rest of the chain.
        for (int i=0; i<leftComponents.length; i++)
        {
          // Create comparison of component i.
          AST ex = astFactory.dup(comp);
          ex.addChild(getComponent(children[0],i));
          ex.addChild(getComponent(children[1],i));
          // The last comparison is attached directly to the previous connective, so k components
          // need k-1 AND or OR nodes.
          if ( i < leftComponents.length -1 )
          {
            AST newelt = astFactory.dup(elt);
            newelt.addChild(ex);
            node.addChild(newelt);
            node = newelt;
          }
          else
          {
            node.addChild(ex);
          }
        }
        result = newRoot;
      }
      else
      {
        result = astFactory.dup(comp);
        result.addChild(getComponent(children[0],0));
        result.addChild(getComponent(children[1],0));
      }
      // The new comparison tree has no types yet; it is typed once here, after it has been fully
      // built.
      tvis = new TypeVisitor(st);
      // Annotate expression with types
      tvis.tVisit(result);
    }
    return result;
  }

  /** Creates an AST representing component n of record expression r.
   * Depending on the kind of the expression r, this generates:
   * - ident.n    for plain access
   * - a copy of component n   for record literals
   * - ident?i n m   for conditional expressions
   * - fun-spec.n    for period expressions
   * @param r The record expression, which may be a SYMBOL, a PTRDEREF,
   *          a QBRACE, a QUESTIONMARK, a PERIOD, or a REGROUP
   * @param n The component to return
   * @return An expression representing the specified
   *          component extract operation.
   */
  private AST getComponent(AST r, int n)
  {
    AST result = null;

    // Dispatch is by the operand's node kind. Unknown kinds are reported and then handled as plain
    // access, so a result is still returned.
    if ( r.getType() == SYMBOL || r.getType() == PTRDEREF ) {
      result = getComponentSimple(r, n);
    }
    else if ( r.getType() == QBRACE ) {
      // A record literal already holds its components as children, so component n is a copy of
      // child n.
      result = astFactory.dupTree((AST)((CaNode)r).getChild(n));
    }
    else if ( r.getType() == QUESTIONMARK ) {
      result = getComponentQUESTIONMARK(r,n);
    }
    else if ( r.getType() == PERIOD ) {
        result = getComponentPERIOD(r,n);
    }
    else if ( r.getType() == REGROUP ) {
      result = getComponentREGROUP(r,n);
    }
    else {
      Console.err.println("Error in CompoundAssignTransform.getComponent()");
      Console.err.println("a = " + ((CaNode)r).allString());
      result = getComponentSimple(r,n);
    }
    return result;
  }

  /**
   * Create an AST representing the number <code>n+1</code>
   * @param n The number to encode.
   * @return The AST
   */
  private AST createPercent(int n)
  {
    AST percent = astFactory.create(PERCENT,"%");
    // Components are numbered from one in the % form, so index 0 becomes "% 1".
    percent.addChild(astFactory.create(NUMBER,""+(n+1)));
    return percent;
  }

  /**
   * Handles component access for simple symbols.
   * For arrays, create % statement, for records, create
   * "." statement.
   *
   * @param r The expression
   * @param n The component to return
   * @return The expression
   */
  private AST getComponentSimple(AST r, int n)
  {
    AType rt = ((CaNode)r).getAType();
    // Returns null when the operand has no type, and the caller adds that null as a child.
    if ( rt == null ) {
      Console.err.println("Type not set for " + ((CaNode)r).allString());
      return null;
    }
    if ( !(rt instanceof RecordType) ) {
      Console.err.println("Error: trying to get component " + n + " in expression "
      + ((CaNode)r).allString() );
      return astFactory.dupTree(r);
    } else {
      AST result = astFactory.create(PERIOD,".");
      result.addChild(astFactory.dupTree(r));
      Symbol cp = ((RecordType)rt).getComponent(n);
      // Array records and array components are addressed with % and their declared number; other
      // components are addressed by their symbol name.
      if ( ((RecordType)rt).isArray() || cp instanceof ArrayComponentSymbol )
      {
        result.addChild(createPercent(((ArrayComponentSymbol)cp).getNumber() - 1));
      }
      else {
        result.addChild(astFactory.create(SYMBOL,cp.getName()));
      }
      return result;
    }
  }

  /**
   * Handles component access for ?: expressions.
   * generate r = exp ? l1.n : l2.n ;
   * @param r The expression
   * @param n The component to return
   * @return The expression
   */
  private AST getComponentQUESTIONMARK(AST r, int n)
  {
    // The condition is copied unchanged, and component n is taken from both branches, so c ? a : b
    // becomes c ? a.n : b.n.
    AST result = astFactory.create(QUESTIONMARK,"?");
    AST expr = null;
    AST l1   = null;
    AST l2   = null;
    expr = r.getFirstChild();
    l1 = expr.getNextSibling();
    l2 = l1.getNextSibling();
    result.addChild(astFactory.dupTree( expr));
    result.addChild(astFactory.dupTree( getComponent( l1,n ) ) );
    result.addChild(astFactory.dupTree( getComponent( l2,n ) ) );
    return result;
  }

  /**
   * Handles component access for REGROUP expressions
   * @param r The expression
   * @param n The component to return
   * @return The expression
   */
  private AST getComponentREGROUP(AST r, int n)
  {
    // The grouping node is kept around the extracted component so the original bracketing stays in
    // place.
    AST result = astFactory.create(REGROUP,"(");
    AST l = null;
    l = r.getFirstChild();
    result.addChild(astFactory.dupTree( getComponent(l,n) ) );
    return result;
  }

  /**
   * Handles component access for . expressions.
   * @param r The expression
   * @param n The component to return
   * @return The expression
   */
  private AST getComponentPERIOD(AST r, int n)
  {
    AST prefix = null;
    AST idx   = null;
    prefix = r.getFirstChild();
    idx    = prefix.getNextSibling();

    AST result = r;
    Symbol sym = null;
    AType rt = ((CaNode)r).getAType();
    if ( !(rt instanceof RecordType) )
    {
      Console.out.println("In :" + ((CaNode)r).allString());
      Console.err.println("Error: trying to get component " + n + " of symbol "
        + sym + " with type " + rt );
      return astFactory.dupTree(r);
    } else {
      result = astFactory.create(PERIOD,".");
      // The whole PERIOD expression becomes the prefix, so a.b with component n becomes (a.b).n.
      result.addChild(astFactory.dupTree(r));
      Symbol cp = ((RecordType)rt).getComponent(n);
      if ( cp instanceof ArrayComponentSymbol )
      {
        result.addChild(createPercent(((ArrayComponentSymbol)cp).getNumber() - 1));
      }
      else {
        result.addChild(astFactory.create(SYMBOL,cp.getName()));
      }
    }
    return result;
  }

}
