package de.mideno.cs.sc.casim;

import java.io.Serializable;

/**
 * - A textual description of a CA.
 */
public class CADescription implements Serializable {

    /**
     * The text is kept as given and returned by toString, including null.
     */
    private String text;

    public CADescription(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
