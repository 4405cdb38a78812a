package de.mideno.cs.sc.casim;

import java.util.Hashtable;

/**
 * - A synchronized map (Functions keeps its per-thread generators in it,
 * used by several threads at once).
 */
public class MyHashMap extends Hashtable {

    /**
     * As a Hashtable, it throws NullPointerException for a null key or value.
     */
    public MyHashMap(int initialCapacity) {
        super(initialCapacity);
    }
}
