/*
 * Memo-table key for if-then-else results: equality compares the three operand nodes by identity,
 * and the computed result is attached afterwards with setR.
 */
package de.mideno.cs.sc.logic2;

class ComputedFunction {

    Node r;
    Node f, g, h;


    ComputedFunction (Node f, Node g, Node h) {
	this.f = f;
	this.g = g;
	this.h = h;
    }

    public boolean equals(Object o) {
	return ((o instanceof ComputedFunction) &&
		(((ComputedFunction)o).f == this.f) &&
		(((ComputedFunction)o).g == this.g) &&
		(((ComputedFunction)o).h == this.h));
    }

    /**
     * Summing makes permuted operand triples share a hash, but equals still tells them apart by
     * position.
     */
    public int hashCode(){
	return f.hashCode() + g.hashCode() + h.hashCode();
    }

    void setR(Node r) {
	this.r = r;
    }
}
