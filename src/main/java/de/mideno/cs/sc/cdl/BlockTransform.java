package de.mideno.cs.sc.cdl;

import antlr.collections.AST;

/**
 * This is a TreeTransformer that flattens nested BLOCKs into their
 * enclosing BLOCK and collapses nested REGROUPs. <br>
 * It also replaces a REGROUP on the right side of an assign by its
 * first child.
 *
 */

public class BlockTransform extends ASTVisitor
implements CDLTokenTypes {

    /**
      * Returns the result of applying the appropriate visit method.
      */

    public AST visit(AST n, Object arg) {
        AST a = null;
        switch(n.getType()){
        case BEGIN: a = visit_block(n, arg);
            break;
        case ASSIGN: a = visit_assign(n,arg);
            break;
        case REGROUP: a = visit_regroup(n,arg);
            break;
        default:
            a = visit_children(n,arg);
            break;
        }
        return a;
    }

     /**
      * The children of a BLOCK that are themselves BLOCKs are replaced
      * by their own children.
      * The either new or the unchanged children are the children of a
      * copy of the BLOCK.
      */

    public AST visit_block(AST n, Object arg) {

        // Children are visited first, so nested blocks are already flat and lifting one level is
        // enough.
        AST visited = visit_children(n,null);
       
        int h = ((CaNode)visited).getNumChildren();
        CaNode children[] = ((CaNode)visited).getChildren();
        CaNode newchildren[][] = new CaNode[h][];
        // Old sibling links are cut before the nodes are hung under the copy, so addChild does not
        // drag whole chains along.
        CaNode.prepareChildren(children);
        for (int i = 0; i< h; i++) {
            switch(children[i].getType()){
            case BEGIN: 
                newchildren[i] = children[i].getChildren();
                break;
            default:
                newchildren[i] = new CaNode[1];
                newchildren[i][0] = children[i];
                break;
            }
        }
        // Copies only the block node. The flattened children are added to it one at a time.
        AST block = astFactory.dup(n);
        for (int i = 0; i < h; i++) {
            for (int j =0; j < newchildren[i].length; j++) {
                // Grandchildren lifted from an inner block still point at each other and must be
                // detached too.
                newchildren[i][j].setNextSibling(null);
                block.addChild(newchildren[i][j]);
            }
        }
        return block;
        
    }

    /**
     * A REGROUP with a single Child that itself is a REGROUP
     * should be replaced by that Child.
     */

    public AST visit_regroup(AST n, Object arg) {
        AST visited = visit_children(n,arg);
        CaNode child = (CaNode)visited.getFirstChild();
        // Only a lone REGROUP child collapses. With several children the group is kept.
        if (((CaNode)visited).getNumChildren() == 1 
                && child.getType() == REGROUP){
            return child;
        } else {
            return visited;
        }
    }

    public AST visit_assign(AST n, Object arg) {
        CaNode assign;
        assign = (CaNode)visit_children(n,arg);
        CaNode right;
        // Child 1 is the right side. A REGROUP there is replaced by its first child, and any
        // further children of that REGROUP are dropped.
        right = (CaNode)assign.getChild(1);
        if (right.getType() == REGROUP) {
            assign.setChild(1,right.getFirstChild());
        }
        return assign;
    }
}
