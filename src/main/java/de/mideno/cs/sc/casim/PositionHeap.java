package de.mideno.cs.sc.casim;

/**
 * - A min-heap of HeapElements ordered by their time, holding one element per
 * cell of an lx*ly lattice (Lattice2DAsync's exponential-wait scheme: the
 * cell with the earliest time updates next).
 */
public class PositionHeap {

    private HeapElement[] heap;
    private int size = 0;

    /** Fills the heap with one element per cell, each with a random start time. */
    public PositionHeap(int lx, int ly) {
        // Exactly lx*ly slots, so construction never grows the array.
        heap = new HeapElement[lx * ly];
        for (int x = 0; x < lx; x++)
            for (int y = 0; y < ly; y++)
                addToHeap(new HeapElement(new int[] { x, y }));
    }

    /** Removes and returns the element with the smallest time; null if empty. */
    public HeapElement deleteFromHeap() {
        if (size == 0)
            return null;
        HeapElement min = heap[0];
        heap[0] = heap[--size];
        // Cleared so the array keeps no reference past size.
        heap[size] = null;
        int i = 0;
        while (true) {
            // The children of i are at 2i + 1 and 2i + 2. On equal times the left child is kept.
            int c = 2 * i + 1;
            if (c >= size)
                break;
            if (c + 1 < size && heap[c + 1].time < heap[c].time)
                c++;
            if (heap[i].time <= heap[c].time)
                break;
            HeapElement t = heap[i];
            heap[i] = heap[c];
            heap[c] = t;
            i = c;
        }
        return min;
    }

    public void addToHeap(HeapElement e) {
        if (size == heap.length) {
            // The + 1 lets an array of length 0 grow.
            HeapElement[] h = new HeapElement[2 * size + 1];
            System.arraycopy(heap, 0, h, 0, size);
            heap = h;
        }
        int i = size++;
        heap[i] = e;
        while (i > 0) {
            int p = (i - 1) / 2;
            if (heap[p].time <= heap[i].time)
                break;
            heap[i] = heap[p];
            // e always sits at i, so only the parent moves down. Equal times stop the climb.
            heap[p] = e;
            i = p;
        }
    }
}
