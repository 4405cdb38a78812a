/*
 * Tests bean classes implemented in Clojure from both sides. Some tests build the UVL AST classes
 * and the sample Edit straight from Java and check their getters, setters and toString. Others
 * evaluate Clojure source through load-string and compare the vector it returns. prStr checks that
 * Clojure prints a bean exactly as its toString does. loadOnce initialises the AST namespace on
 * one thread before any test runs.
 */
package de.tordalor.uvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import clojure.lang.RT;
import de.tordalor.uvl.ast.Feature;
import de.tordalor.uvl.ast.Group;
import de.tordalor.uvl.ast.Impl;
import de.tordalor.uvl.ast.Import;
import de.tordalor.uvl.ast.Not;
import de.tordalor.uvl.ast.UVLModel;
import java.util.HashMap;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import velderex.bean_test.Edit;

/** The Clojure-backed beans: the UVL AST, defb, clj-bean.types and the sample bean Edit. */
public class BeansTest {

    /** Evaluates Clojure code, as a Clojure caller would. */
    private static Object clj(String code) {
        // load-string evaluates every form in the string and returns the value of the last one, so
        // each snippet ends in the vector it wants checked.
        return RT.var("clojure.core", "load-string").invoke(code);
    }

    private static String prStr(Object o) {
        return (String) RT.var("clojure.core", "pr-str").invoke(o);
    }

    @BeforeClass
    public static void loadOnce() throws Exception {
        // two threads touching two bean classes first at once deadlock; load on one thread first
        Class.forName("de.tordalor.uvl.ast__init");
    }

    @Test
    public void javaCallerBuildsReadsAndPrintsAModel() {
        // An empty map and zero-length arrays print as {} and [] in toString.
        Feature a = new Feature("A", new HashMap<>(), new Group[0]);
        Feature b = new Feature("B", new HashMap<>(), new Group[0]);
        Group alt = new Group("alternative", 1, 1, new Feature[] { a, b });
        Feature root = new Feature("Root", new HashMap<>(Map.of("abstract", true)), new Group[] { alt });
        UVLModel m = new UVLModel("demo", new Import[] { new Import("lib", "l") }, new Feature[] { root },
                Map.of("Root", root), new UVLModel[0], new Object[] { new Impl("A", new Not("B")) }, new Object[0]);
        // The setter is called on alt after the model is built, and the model reads back 2 through
        // root. So the model holds that same Group object, just as assertSame shows for b.
        alt.setUpper(2);
        assertEquals(2, m.getRootFeatures()[0].getGroups()[0].getUpper());
        assertSame(b, m.getRootFeatures()[0].getGroups()[0].getChildren()[1]);
        assertEquals("Impl{left=A, right=Not{child=B}}", m.getConstraints()[0].toString());
        assertEquals("UVLModel{namespace=demo, imports=[Import{namespace=lib, alias=l}], rootFeatures=[Feature{name=Root,"
                + " attributes={abstract=true}, groups=[Group{type=alternative, lower=1, upper=2, children=[Feature{name=A,"
                + " attributes={}, groups=[]}, Feature{name=B, attributes={}, groups=[]}]}]}], allFeatures={Root=Feature{"
                + "name=Root, attributes={abstract=true}, groups=[Group{type=alternative, lower=1, upper=2, children=[Feature{"
                + "name=A, attributes={}, groups=[]}, Feature{name=B, attributes={}, groups=[]}]}]}}, submodels=[],"
                + " constraints=[Impl{left=A, right=Not{child=B}}], ownConstraints=[]}", m.toString());
        assertEquals(m.toString(), prStr(m));
    }

    @Test
    public void editLoadsItsNamespaceWrittenWithDefb() {
        // The constructor takes timestamp, diffUrl, unpatrolled and byteDiff in the order the
        // printed form lists them.
        Edit e = new Edit(5, "u", true, 7);
        assertTrue(e.isUnpatrolled());
        e.setTimestamp(6);
        e.setDiffUrl("v");
        e.setUnpatrolled(false);
        e.setByteDiff(-8);
        assertEquals(6, e.getTimestamp());
        assertEquals("v", e.getDiffUrl());
        assertFalse(e.isUnpatrolled());
        assertEquals(-8, e.getByteDiff());
        assertEquals("Edit{timestamp=6, diffUrl=v, unpatrolled=false, byteDiff=-8}", prStr(e));
        // The getter var's :file metadata names the source of the bean_test namespace, showing
        // where the accessor functions were defined.
        assertEquals("velderex/bean_test.clj", RT.var("clj-bean.bean-test", "Edit-isUnpatrolled").meta()
                .valAt(RT.keyword(null, "file")));
    }

    @Test
    public void defbDefinesABeansFunctionsAtRunTime() {
        // defb is run again at run time on Not with two typed fields. Called with no arguments,
        // Not-init returns a pair whose second part is a state map holding the defaults 0 and
        // false. Called with 1 and 2, it holds the longs that Clojure reads those literals as. The
        // test also expects Not-init-imp to be private and the getter's first argument to be
        // tagged with the class.
        Object r = clj("(ns defb.sample (:require [de.tordalor.uvl.ast :refer [defb]]))"
                + "(defb de.tordalor.uvl.ast.Not [^int child ^boolean negated])"
                + "(let [n (de.tordalor.uvl.ast.Not. \"x\")"
                + "      s (second (Not-init))]"
                + "  (Not-setNegated n true)"
                + "  [(get s \"child\") (get s \"negated\") (Not-getChild n) (Not-isNegated n) (Not-toString n)"
                + "   (second (Not-init 1 2)) (:private (meta #'Not-init-imp))"
                + "   (-> #'Not-getChild meta :arglists first first meta :tag)])");
        assertEquals(RT.vector(0, false, "x", true, "Not{child=x, negated=true}", Map.of("child", 1L, "negated", 2L),
                true, RT.readString("de.tordalor.uvl.ast.Not")), r);
        // an unqualified class name is looked up in the current namespace
        assertEquals(RT.readString("defb.other.Point"), clj("(ns defb.other)"
                + "(nth (last (macroexpand-1 '(de.tordalor.uvl.ast/defb Point [x y]))) 2)"));
    }

    @Test
    public void typesNamespaceGivesPrimitiveTypeFacts() {
        // t/array maps a primitive to Clojure's array type name and gives nil otherwise. canonical
        // keeps a primitive and turns anything else into object.
        Object r = clj("(load \"/velderex/types\") (require '[clj-bean.types :as t])"
                + "[(t/default-value 'int) (t/default-value 'boolean) (t/default-value 'char) (t/default-value 'String)"
                + " (t/array 'double) (t/array 'String) (t/primitive? 'byte) (t/primitive? 'Integer)"
                + " (t/canonical 'long) (t/canonical 'String) (:doc (meta #'t/canonical)) (count t/primitives)]");
        assertEquals(RT.vector(0, false, '\0', null, RT.readString("doubles"), null, true, false, RT.readString("long"),
                RT.readString("object"), "Returns type, if it's primitive, or 'object.", 8), r);
        // The int default must be a java.lang.Integer, not the Long that a Clojure integer literal
        // would be.
        assertEquals(Integer.class, RT.nth(r, 0).getClass());
    }

    @Test
    public void clojureCallerRequiresTheNamespaceAndPrints() {
        // The first @ reads the private var and the second reads the atom it holds. True means
        // requiring the namespace recorded it as loaded.
        Object r = clj("(require 'de.tordalor.uvl.ast)"
                + "(import '[de.tordalor.uvl.ast Feature Group Not])"
                + "(let [g (Group. \"or\" 1 2 (into-array Feature [(Feature. \"A\" {} (make-array Group 0))]))]"
                + "  [(.getUpper g) (pr-str (Feature. \"Root\" {} (into-array Group [g]))) (pr-str (Not. \"A\"))"
                + "   (contains? @@#'clojure.core/*loaded-libs* 'de.tordalor.uvl.ast)])");
        assertEquals(RT.vector(2, "Feature{name=Root, attributes={}, groups=[Group{type=or, lower=1, upper=2,"
                + " children=[Feature{name=A, attributes={}, groups=[]}]}]}", "Not{child=A}", true), r);
    }
}
