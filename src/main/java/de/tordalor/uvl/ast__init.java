/*
 * Sets up the Clojure namespace de.tordalor.uvl.ast when this class is initialized. The static
 * block first runs __init0, __init1 and __init2, which intern the namespace's Vars, build their
 * metadata maps and load the ten AST classes Import, Feature, UVLModel, Group, Not, And, Or, Impl,
 * Equiv and ParseError. It then pushes namespace and class-loader bindings for the current thread
 * and calls load(). load() switches to the namespace, binds each Var to its function object after
 * setting its metadata, makes defb a macro and adds one print-method entry per AST class. The
 * const__ fields are the only shared state: the init methods write them and load() reads them, so
 * all three init methods must finish before load() starts.
 */
package de.tordalor.uvl;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.MultiFn;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Loader class for the de.tordalor.uvl.ast namespace. Static initialization fills the const__
 * fields, then load() defines every Var in the namespace and registers a print-method for each AST
 * class. Each field is written once, in __init0, __init1 or __init2, before load() reads it.
 */
public class ast__init {
    /**
     * Apart from the class objects and the namespace symbols, fields come in pairs: a Var for one
     * namespace function and an AFn holding the metadata map that load() installs on it with
     * setMeta. The indices skip numbers, so a Var's metadata is not at the next index; load()
     * pairs them by exact name (const__3 with const__11, const__12 with const__16, and so on), and
     * a renumbering must keep those pairs matched.
     */
    public static Var const__0;
    /**
     * Unqualified symbol naming this namespace. load() passes it to in-ns and compares it with
     * const__2, so renaming the namespace means changing this symbol together with the namespace
     * string used in every RT.var call below.
     */
    public static AFn const__1;
    /**
     * Unqualified clojure.core symbol. Its only use is the equality test that guards the
     * transaction in load().
     */
    public static AFn const__2;
    /**
     * Var for defb. It is the only namespace Var that load() turns into a macro after binding its
     * root.
     */
    public static Var const__3;
    /**
     * Metadata map for defb; unlike the init-imp maps it has no :private entry, so defb stays
     * public.
     */
    public static AFn const__11;
    /**
     * Var for Import-init-imp, the first of the per-class groups; each group runs init-imp, init,
     * getter and setter per field, then toString.
     */
    public static Var const__12;
    public static AFn const__16;
    public static Var const__17;
    public static AFn const__19;
    public static Var const__20;
    public static AFn const__22;
    public static Var const__23;
    public static AFn const__25;
    public static Var const__26;
    public static AFn const__28;
    public static Var const__29;
    public static AFn const__31;
    public static Var const__32;
    public static AFn const__34;
    /**
     * The print-method Var from clojure.core. All ten addMethod calls in load() go through this
     * one field, so the per-class print entries are added to the global multimethod shared by
     * every namespace.
     */
    public static Var const__35;
    /**
     * Import class object, used as the dispatch value of its print-method entry. Each Object field
     * declared below holds one of the other nine AST classes in the same role.
     */
    public static Object const__36;
    public static Var const__37;
    public static AFn const__40;
    public static Var const__41;
    public static AFn const__43;
    public static Var const__44;
    public static AFn const__46;
    public static Var const__47;
    public static AFn const__49;
    public static Var const__50;
    public static AFn const__52;
    public static Var const__53;
    public static AFn const__55;
    public static Var const__56;
    public static AFn const__58;
    public static Var const__59;
    public static AFn const__61;
    public static Var const__62;
    public static AFn const__64;
    /**
     * Feature class object, the dispatch value for the entry backed by ast$fn__297.
     */
    public static Object const__65;
    public static Var const__66;
    public static AFn const__69;
    public static Var const__70;
    public static AFn const__72;
    public static Var const__73;
    public static AFn const__75;
    public static Var const__76;
    public static AFn const__78;
    public static Var const__79;
    public static AFn const__81;
    public static Var const__82;
    public static AFn const__84;
    public static Var const__85;
    public static AFn const__87;
    public static Var const__88;
    public static AFn const__90;
    public static Var const__91;
    public static AFn const__93;
    public static Var const__94;
    public static AFn const__96;
    public static Var const__97;
    public static AFn const__99;
    public static Var const__100;
    public static AFn const__102;
    public static Var const__103;
    public static AFn const__105;
    public static Var const__106;
    public static AFn const__108;
    public static Var const__109;
    public static AFn const__111;
    public static Var const__112;
    public static AFn const__114;
    public static Var const__115;
    public static AFn const__117;
    /**
     * UVLModel class object, the dispatch value for the entry backed by ast$fn__316.
     */
    public static Object const__118;
    public static Var const__119;
    public static AFn const__122;
    public static Var const__123;
    public static AFn const__125;
    public static Var const__126;
    public static AFn const__128;
    public static Var const__129;
    public static AFn const__131;
    public static Var const__132;
    public static AFn const__134;
    public static Var const__135;
    public static AFn const__137;
    public static Var const__138;
    public static AFn const__140;
    public static Var const__141;
    public static AFn const__143;
    public static Var const__144;
    public static AFn const__146;
    public static Var const__147;
    public static AFn const__149;
    public static Var const__150;
    public static AFn const__152;
    /**
     * Group class object, the dispatch value for the entry backed by ast$fn__329.
     */
    public static Object const__153;
    public static Var const__154;
    public static AFn const__157;
    public static Var const__158;
    public static AFn const__160;
    public static Var const__161;
    public static AFn const__163;
    public static Var const__164;
    public static AFn const__166;
    public static Var const__167;
    public static AFn const__169;
    /**
     * Not class object, the dispatch value for the entry backed by ast$fn__336.
     */
    public static Object const__170;
    public static Var const__171;
    public static AFn const__174;
    public static Var const__175;
    public static AFn const__177;
    public static Var const__178;
    public static AFn const__180;
    public static Var const__181;
    public static AFn const__183;
    public static Var const__184;
    public static AFn const__186;
    public static Var const__187;
    public static AFn const__189;
    public static Var const__190;
    public static AFn const__192;
    /**
     * And class object, the dispatch value for the entry backed by ast$fn__345.
     */
    public static Object const__193;
    public static Var const__194;
    public static AFn const__197;
    public static Var const__198;
    public static AFn const__200;
    public static Var const__201;
    public static AFn const__203;
    public static Var const__204;
    public static AFn const__206;
    public static Var const__207;
    public static AFn const__209;
    public static Var const__210;
    public static AFn const__212;
    public static Var const__213;
    public static AFn const__215;
    /**
     * Or class object, the dispatch value for the entry backed by ast$fn__354.
     */
    public static Object const__216;
    public static Var const__217;
    public static AFn const__220;
    public static Var const__221;
    public static AFn const__223;
    public static Var const__224;
    public static AFn const__226;
    public static Var const__227;
    public static AFn const__229;
    public static Var const__230;
    public static AFn const__232;
    public static Var const__233;
    public static AFn const__235;
    public static Var const__236;
    public static AFn const__238;
    /**
     * Impl class object, the dispatch value for the entry backed by ast$fn__363.
     */
    public static Object const__239;
    public static Var const__240;
    public static AFn const__243;
    public static Var const__244;
    public static AFn const__246;
    public static Var const__247;
    public static AFn const__249;
    public static Var const__250;
    public static AFn const__252;
    public static Var const__253;
    public static AFn const__255;
    public static Var const__256;
    public static AFn const__258;
    public static Var const__259;
    public static AFn const__261;
    /**
     * Equiv class object, the dispatch value for the entry backed by ast$fn__372.
     */
    public static Object const__262;
    public static Var const__263;
    public static AFn const__266;
    public static Var const__267;
    public static AFn const__269;
    public static Var const__270;
    public static AFn const__272;
    public static Var const__273;
    public static AFn const__275;
    public static Var const__276;
    public static AFn const__278;
    public static Var const__279;
    public static AFn const__281;
    public static Var const__282;
    public static AFn const__284;
    public static Var const__285;
    public static AFn const__287;
    public static Var const__288;
    public static AFn const__290;
    public static Var const__291;
    public static AFn const__293;
    public static Var const__294;
    public static AFn const__296;
    /**
     * ParseError class object, the dispatch value for the last entry, backed by ast$fn__385.
     */
    public static Object const__297;

    static {
        // The three init methods must run before load(), because load() dereferences the const__
        // fields and any field still null would raise a NullPointerException there. An exception
        // thrown inside them, such as an AST class that cannot be loaded, ends class
        // initialization before any Var gets a root.
        __init0();
        __init1();
        __init2();
        // Looks up this class by name to get the loader that defined it, then pushes thread
        // bindings for the current namespace and that loader. Class lookups made during load() can
        // then go through this loader, and in-ns inside load() gets a thread-bound *ns* it is
        // allowed to set.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("de.tordalor.uvl.ast__init").getClassLoader());
        try {
            // Runs with those bindings in place. The namespace switch that load() performs changes
            // only the thread-bound value, which the pop below then discards.
            load();
        } finally {
            // Pops exactly the frame pushed above. Because it sits in finally, it also runs when
            // load() throws, so a failed initialization does not leave this thread with this
            // namespace and loader still bound.
            Var.popThreadBindings();
        }
    }

    /**
     * Public and static, so it can be called again after class initialization. A second call
     * rebinds every Var to fresh function objects and re-adds the print-method entries, each
     * replacing the earlier entry for the same class. It needs *ns* to be thread-bound for the
     * in-ns step.
     */
    public static void load() {
        // One try covers every step, so a failure midway leaves the Vars handled so far bound and
        // the later ones unbound, with no rollback of what was already done.
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            // Invokes the namespace's loading function object with no arguments and discards its
            // result. It runs after the namespace switch and before the transaction.
            new ast$loading__6721__auto____171().invoke();
            // Only runs the transaction when this namespace is not clojure.core; const__1 is
            // de.tordalor.uvl.ast and const__2 is clojure.core, so with these values it always
            // runs.
            if (!const__1.equals(const__2)) {
                // runInTransaction runs ast$fn__273 inside a Clojure STM transaction on this
                // thread. If that function throws, the exception reaches the catch below, and none
                // of the Vars after this point get a root.
                LockingTransaction.runInTransaction(new ast$fn__273());
            }
            // defb carries arglists [class-name typed-fields] and source position line 5, column 1
            // of de/tordalor/uvl/ast.clj.
            const__3.setMeta((IPersistentMap) const__11);
            // Binds defb's root to a new ast$defb instance. setMeta comes first because it
            // replaces the Var's whole metadata map, adding back only the name and namespace
            // entries to the map it is given.
            const__3.bindRoot(new ast$defb());
            // setMacro adds :macro true to the metadata already present, so it must follow
            // setMeta. If the order were reversed, setMeta would wipe the flag and defb would be
            // called as an ordinary function instead of being expanded.
            const__3.setMacro();
            // Import group. Each Var first gets its metadata and then its root. Import-init-imp's
            // map marks it :private, so code in other namespaces cannot refer to it by symbol.
            const__12.setMeta((IPersistentMap) const__16);
            const__12.bindRoot(new ast$Import_init_imp());
            // Import-init is public, and its arglists metadata lists two arities: no arguments,
            // and namespace with alias.
            const__17.setMeta((IPersistentMap) const__19);
            const__17.bindRoot(new ast$Import_init());
            // Getters and setters follow in field order, namespace and then alias. In their
            // metadata the this parameter carries a :tag naming the Import class.
            const__20.setMeta((IPersistentMap) const__22);
            const__20.bindRoot(new ast$Import_getNamespace());
            // The setter's arglist differs from the getter's only by the trailing namespace symbol
            // after the tagged this.
            const__23.setMeta((IPersistentMap) const__25);
            const__23.bindRoot(new ast$Import_setNamespace());
            const__26.setMeta((IPersistentMap) const__28);
            const__26.bindRoot(new ast$Import_getAlias());
            // Same setter shape as above, with alias as the second parameter.
            const__29.setMeta((IPersistentMap) const__31);
            const__29.bindRoot(new ast$Import_setAlias());
            // Import-toString's arglist has a plain, untagged this, unlike the getters and setters
            // of the group.
            const__32.setMeta((IPersistentMap) const__34);
            const__32.bindRoot(new ast$Import_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__36, new ast$fn__286());
            const__37.setMeta((IPersistentMap) const__40);
            // Feature group, in the same order: private init-imp, public init, a getter and a
            // setter each for name, attributes and groups, then toString.
            const__37.bindRoot(new ast$Feature_init_imp());
            const__41.setMeta((IPersistentMap) const__43);
            // Feature-init takes either no arguments or name, attributes and groups, in the same
            // order as Feature-init-imp.
            const__41.bindRoot(new ast$Feature_init());
            const__44.setMeta((IPersistentMap) const__46);
            const__44.bindRoot(new ast$Feature_getName());
            const__47.setMeta((IPersistentMap) const__49);
            const__47.bindRoot(new ast$Feature_setName());
            const__50.setMeta((IPersistentMap) const__52);
            // The attributes accessors sit between name and groups, following the field order in
            // the init arglists.
            const__50.bindRoot(new ast$Feature_getAttributes());
            const__53.setMeta((IPersistentMap) const__55);
            const__53.bindRoot(new ast$Feature_setAttributes());
            const__56.setMeta((IPersistentMap) const__58);
            const__56.bindRoot(new ast$Feature_getGroups());
            const__59.setMeta((IPersistentMap) const__61);
            const__59.bindRoot(new ast$Feature_setGroups());
            const__62.setMeta((IPersistentMap) const__64);
            // Feature-toString is bound before the Feature print entry is added on the next
            // statement.
            const__62.bindRoot(new ast$Feature_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__65, new ast$fn__297());
            const__66.setMeta((IPersistentMap) const__69);
            // UVLModel group covers seven fields: namespace, imports, rootFeatures, allFeatures,
            // submodels, constraints and ownConstraints, each with a getter and a setter bound
            // below in that order.
            const__66.bindRoot(new ast$UVLModel_init_imp());
            const__70.setMeta((IPersistentMap) const__72);
            // UVLModel-init's metadata mixes both vector builders: an empty Tuple for the
            // zero-argument form and an RT.vector for the seven-parameter form.
            const__70.bindRoot(new ast$UVLModel_init());
            const__73.setMeta((IPersistentMap) const__75);
            const__73.bindRoot(new ast$UVLModel_getNamespace());
            const__76.setMeta((IPersistentMap) const__78);
            const__76.bindRoot(new ast$UVLModel_setNamespace());
            const__79.setMeta((IPersistentMap) const__81);
            const__79.bindRoot(new ast$UVLModel_getImports());
            const__82.setMeta((IPersistentMap) const__84);
            const__82.bindRoot(new ast$UVLModel_setImports());
            const__85.setMeta((IPersistentMap) const__87);
            // rootFeatures and allFeatures are separate fields with separate accessors; nothing in
            // this loader links their values.
            const__85.bindRoot(new ast$UVLModel_getRootFeatures());
            const__88.setMeta((IPersistentMap) const__90);
            const__88.bindRoot(new ast$UVLModel_setRootFeatures());
            const__91.setMeta((IPersistentMap) const__93);
            const__91.bindRoot(new ast$UVLModel_getAllFeatures());
            const__94.setMeta((IPersistentMap) const__96);
            const__94.bindRoot(new ast$UVLModel_setAllFeatures());
            const__97.setMeta((IPersistentMap) const__99);
            const__97.bindRoot(new ast$UVLModel_getSubmodels());
            // The metadata for UVLModel-setSubmodels is built in __init1 while the getter's pair
            // comes from __init0, so this statement depends on both methods having run.
            const__100.setMeta((IPersistentMap) const__102);
            const__100.bindRoot(new ast$UVLModel_setSubmodels());
            const__103.setMeta((IPersistentMap) const__105);
            const__103.bindRoot(new ast$UVLModel_getConstraints());
            const__106.setMeta((IPersistentMap) const__108);
            const__106.bindRoot(new ast$UVLModel_setConstraints());
            // ownConstraints has its own getter and setter, distinct from the constraints pair
            // bound just above.
            const__109.setMeta((IPersistentMap) const__111);
            const__109.bindRoot(new ast$UVLModel_getOwnConstraints());
            const__112.setMeta((IPersistentMap) const__114);
            const__112.bindRoot(new ast$UVLModel_setOwnConstraints());
            const__115.setMeta((IPersistentMap) const__117);
            const__115.bindRoot(new ast$UVLModel_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__118, new ast$fn__316());
            const__119.setMeta((IPersistentMap) const__122);
            // Group group: fields type, lower, upper and children, each with a getter and a
            // setter, in that order.
            const__119.bindRoot(new ast$Group_init_imp());
            const__123.setMeta((IPersistentMap) const__125);
            const__123.bindRoot(new ast$Group_init());
            const__126.setMeta((IPersistentMap) const__128);
            const__126.bindRoot(new ast$Group_getType());
            const__129.setMeta((IPersistentMap) const__131);
            const__129.bindRoot(new ast$Group_setType());
            const__132.setMeta((IPersistentMap) const__134);
            // lower and upper get separate accessors; this loader sets no relation between their
            // values.
            const__132.bindRoot(new ast$Group_getLower());
            const__135.setMeta((IPersistentMap) const__137);
            const__135.bindRoot(new ast$Group_setLower());
            const__138.setMeta((IPersistentMap) const__140);
            const__138.bindRoot(new ast$Group_getUpper());
            const__141.setMeta((IPersistentMap) const__143);
            const__141.bindRoot(new ast$Group_setUpper());
            const__144.setMeta((IPersistentMap) const__146);
            const__144.bindRoot(new ast$Group_getChildren());
            const__147.setMeta((IPersistentMap) const__149);
            const__147.bindRoot(new ast$Group_setChildren());
            const__150.setMeta((IPersistentMap) const__152);
            const__150.bindRoot(new ast$Group_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__153, new ast$fn__329());
            const__154.setMeta((IPersistentMap) const__157);
            // Not group has a single field, child, so it binds one getter and one setter, making
            // it the smallest group here.
            const__154.bindRoot(new ast$Not_init_imp());
            const__158.setMeta((IPersistentMap) const__160);
            const__158.bindRoot(new ast$Not_init());
            const__161.setMeta((IPersistentMap) const__163);
            const__161.bindRoot(new ast$Not_getChild());
            const__164.setMeta((IPersistentMap) const__166);
            const__164.bindRoot(new ast$Not_setChild());
            const__167.setMeta((IPersistentMap) const__169);
            const__167.bindRoot(new ast$Not_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__170, new ast$fn__336());
            const__171.setMeta((IPersistentMap) const__174);
            // The And, Or, Impl and Equiv groups share one shape: fields left and right, each with
            // a getter and a setter, then toString. Only the Var names, the tagged class in the
            // getter and setter metadata, and the print entry differ.
            const__171.bindRoot(new ast$And_init_imp());
            const__175.setMeta((IPersistentMap) const__177);
            const__175.bindRoot(new ast$And_init());
            const__178.setMeta((IPersistentMap) const__180);
            const__178.bindRoot(new ast$And_getLeft());
            const__181.setMeta((IPersistentMap) const__183);
            const__181.bindRoot(new ast$And_setLeft());
            const__184.setMeta((IPersistentMap) const__186);
            const__184.bindRoot(new ast$And_getRight());
            const__187.setMeta((IPersistentMap) const__189);
            const__187.bindRoot(new ast$And_setRight());
            const__190.setMeta((IPersistentMap) const__192);
            const__190.bindRoot(new ast$And_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__193, new ast$fn__345());
            const__194.setMeta((IPersistentMap) const__197);
            const__194.bindRoot(new ast$Or_init_imp());
            const__198.setMeta((IPersistentMap) const__200);
            // Or-init's Var is interned at the end of __init1 and its metadata is built at the
            // start of __init2, so both methods must have completed before this line runs.
            const__198.bindRoot(new ast$Or_init());
            const__201.setMeta((IPersistentMap) const__203);
            const__201.bindRoot(new ast$Or_getLeft());
            const__204.setMeta((IPersistentMap) const__206);
            const__204.bindRoot(new ast$Or_setLeft());
            const__207.setMeta((IPersistentMap) const__209);
            const__207.bindRoot(new ast$Or_getRight());
            const__210.setMeta((IPersistentMap) const__212);
            const__210.bindRoot(new ast$Or_setRight());
            const__213.setMeta((IPersistentMap) const__215);
            const__213.bindRoot(new ast$Or_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__216, new ast$fn__354());
            const__217.setMeta((IPersistentMap) const__220);
            // Impl group, in the same left and right shape as And and Or.
            const__217.bindRoot(new ast$Impl_init_imp());
            const__221.setMeta((IPersistentMap) const__223);
            const__221.bindRoot(new ast$Impl_init());
            const__224.setMeta((IPersistentMap) const__226);
            const__224.bindRoot(new ast$Impl_getLeft());
            const__227.setMeta((IPersistentMap) const__229);
            const__227.bindRoot(new ast$Impl_setLeft());
            const__230.setMeta((IPersistentMap) const__232);
            const__230.bindRoot(new ast$Impl_getRight());
            const__233.setMeta((IPersistentMap) const__235);
            const__233.bindRoot(new ast$Impl_setRight());
            const__236.setMeta((IPersistentMap) const__238);
            const__236.bindRoot(new ast$Impl_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__239, new ast$fn__363());
            const__240.setMeta((IPersistentMap) const__243);
            // Equiv group, the last of the four left and right groups.
            const__240.bindRoot(new ast$Equiv_init_imp());
            const__244.setMeta((IPersistentMap) const__246);
            const__244.bindRoot(new ast$Equiv_init());
            const__247.setMeta((IPersistentMap) const__249);
            const__247.bindRoot(new ast$Equiv_getLeft());
            const__250.setMeta((IPersistentMap) const__252);
            const__250.bindRoot(new ast$Equiv_setLeft());
            const__253.setMeta((IPersistentMap) const__255);
            const__253.bindRoot(new ast$Equiv_getRight());
            const__256.setMeta((IPersistentMap) const__258);
            const__256.bindRoot(new ast$Equiv_setRight());
            const__259.setMeta((IPersistentMap) const__261);
            const__259.bindRoot(new ast$Equiv_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__262, new ast$fn__372());
            const__263.setMeta((IPersistentMap) const__266);
            // ParseError group: fields line, column, text and expected, each with a getter and a
            // setter.
            const__263.bindRoot(new ast$ParseError_init_imp());
            const__267.setMeta((IPersistentMap) const__269);
            const__267.bindRoot(new ast$ParseError_init());
            const__270.setMeta((IPersistentMap) const__272);
            // ParseError-getLine reads the line field of a ParseError instance. It is unrelated to
            // the :line keyword in the Var's own metadata map.
            const__270.bindRoot(new ast$ParseError_getLine());
            const__273.setMeta((IPersistentMap) const__275);
            const__273.bindRoot(new ast$ParseError_setLine());
            const__276.setMeta((IPersistentMap) const__278);
            const__276.bindRoot(new ast$ParseError_getColumn());
            const__279.setMeta((IPersistentMap) const__281);
            const__279.bindRoot(new ast$ParseError_setColumn());
            const__282.setMeta((IPersistentMap) const__284);
            const__282.bindRoot(new ast$ParseError_getText());
            const__285.setMeta((IPersistentMap) const__287);
            const__285.bindRoot(new ast$ParseError_setText());
            const__288.setMeta((IPersistentMap) const__290);
            const__288.bindRoot(new ast$ParseError_getExpected());
            const__291.setMeta((IPersistentMap) const__293);
            const__291.bindRoot(new ast$ParseError_setExpected());
            const__294.setMeta((IPersistentMap) const__296);
            const__294.bindRoot(new ast$ParseError_toString());
            ((MultiFn) const__35.getRawRoot()).addMethod(const__297, new ast$fn__385());
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing throw on its result only tells the Java
            // compiler that this path ends here; the original throwable propagates unchanged. When
            // it escapes the static initializer and is not an Error, the JVM wraps it in
            // ExceptionInInitializerError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills const__0 through const__99 in roughly the order load() uses them. It only interns
     * Vars, builds metadata maps and loads classes, and calls none of the namespace's own
     * functions.
     */
    public static void __init0() {
        // in-ns from clojure.core, invoked first in load() to make de.tordalor.uvl.ast the current
        // namespace.
        const__0 = RT.var("clojure.core", "in-ns");
        // Symbol.intern with a null namespace gives an unqualified symbol. Symbol equality
        // compares both name and namespace, so this symbol and const__2 are never equal.
        const__1 = Symbol.intern(null, "de.tordalor.uvl.ast");
        const__2 = Symbol.intern(null, "clojure.core");
        // RT.var finds or creates the namespace and interns the Var in it. The Var exists from
        // here on but stays unbound until load() calls bindRoot on it.
        const__3 = RT.var("de.tordalor.uvl.ast", "defb");
        // :arglists holds a list with one argument vector per arity. defb has one arity, so the
        // list contains a single two-symbol vector built with Tuple.create.
        const__11 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "class-name"),
                Symbol.intern(null, "typed-fields"))})), RT.keyword(null, "line"), 5, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        // Interned now and bound in load() to a new ast$Import_init_imp.
        const__12 = RT.var("de.tordalor.uvl.ast", "Import-init-imp");
        // RT.map reads its arguments as alternating keys and values, here :private, :arglists,
        // :line, :column and :file with one value each.
        const__16 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "namespace"),
                Symbol.intern(null, "alias"))})), RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__17 = RT.var("de.tordalor.uvl.ast", "Import-init");
        // Tuple.create() with no arguments gives the empty vector for the zero-argument arity,
        // followed by the namespace and alias vector.
        const__19 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "namespace"), Symbol.intern(null, "alias"))})),
                RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__20 = RT.var("de.tordalor.uvl.ast", "Import-getNamespace");
        // The this symbol carries its own metadata, a :tag naming the Import class, attached with
        // withMeta. withMeta returns a new symbol and leaves the interned this symbol without
        // metadata.
        const__22 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Import"))))})), RT.keyword(null, "line"), 14,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__23 = RT.var("de.tordalor.uvl.ast", "Import-setNamespace");
        // Setter arglists add the field symbol after the tagged this, giving a two-parameter
        // vector.
        const__25 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Import"))), Symbol.intern(null, "namespace"))})),
                RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__26 = RT.var("de.tordalor.uvl.ast", "Import-getAlias");
        const__28 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Import"))))})), RT.keyword(null, "line"), 14,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__29 = RT.var("de.tordalor.uvl.ast", "Import-setAlias");
        const__31 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Import"))), Symbol.intern(null, "alias"))})),
                RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__32 = RT.var("de.tordalor.uvl.ast", "Import-toString");
        // toString metadata repeats the same :line, :column and :file values as the rest of the
        // Import group.
        const__34 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 14, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Resolved once here and reused for all ten print-method registrations in load().
        const__35 = RT.var("clojure.core", "print-method");
        // Loading the class here, outside the try in load(), means that a missing Import class
        // throws straight out of the static initializer before any Var is bound.
        const__36 = RT.classForName("de.tordalor.uvl.ast.Import");
        const__37 = RT.var("de.tordalor.uvl.ast", "Feature-init-imp");
        // Feature-init-imp takes name, attributes and groups in that order; the second arity of
        // Feature-init below lists the same three symbols.
        const__40 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "name"),
                Symbol.intern(null, "attributes"), Symbol.intern(null, "groups"))})), RT.keyword(null, "line"), 19,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__41 = RT.var("de.tordalor.uvl.ast", "Feature-init");
        const__43 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "name"), Symbol.intern(null, "attributes"),
                Symbol.intern(null, "groups"))})), RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        // Getter metadata for Feature tags this with the Feature class name, the same way the
        // Import getters tag theirs.
        const__44 = RT.var("de.tordalor.uvl.ast", "Feature-getName");
        const__46 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Feature"))))})), RT.keyword(null, "line"), 19,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__47 = RT.var("de.tordalor.uvl.ast", "Feature-setName");
        const__49 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Feature"))), Symbol.intern(null, "name"))})),
                RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__50 = RT.var("de.tordalor.uvl.ast", "Feature-getAttributes");
        const__52 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Feature"))))})), RT.keyword(null, "line"), 19,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__53 = RT.var("de.tordalor.uvl.ast", "Feature-setAttributes");
        const__55 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Feature"))), Symbol.intern(null, "attributes"))})),
                RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // The groups accessors close the Feature field list, before toString.
        const__56 = RT.var("de.tordalor.uvl.ast", "Feature-getGroups");
        const__58 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Feature"))))})), RT.keyword(null, "line"), 19,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__59 = RT.var("de.tordalor.uvl.ast", "Feature-setGroups");
        const__61 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Feature"))), Symbol.intern(null, "groups"))})),
                RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__62 = RT.var("de.tordalor.uvl.ast", "Feature-toString");
        const__64 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Feature class object, used by the print entry added right after Feature-toString is
        // bound.
        const__65 = RT.classForName("de.tordalor.uvl.ast.Feature");
        const__66 = RT.var("de.tordalor.uvl.ast", "UVLModel-init-imp");
        // Seven parameters are more than Tuple.create accepts, so this argument vector is built
        // with RT.vector; the result is still a persistent vector. :private is true here, as for
        // every init-imp map.
        const__69 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{RT.vector(Symbol.intern(null, "namespace"),
                Symbol.intern(null, "imports"), Symbol.intern(null, "rootFeatures"), Symbol.intern(null, "allFeatures"),
                Symbol.intern(null, "submodels"), Symbol.intern(null, "constraints"),
                Symbol.intern(null, "ownConstraints"))})), RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__70 = RT.var("de.tordalor.uvl.ast", "UVLModel-init");
        // The empty arity still uses Tuple.create(), while the seven-parameter arity needs
        // RT.vector, so one arglists list mixes the two builders.
        const__72 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                RT.vector(Symbol.intern(null, "namespace"), Symbol.intern(null, "imports"),
                Symbol.intern(null, "rootFeatures"), Symbol.intern(null, "allFeatures"),
                Symbol.intern(null, "submodels"), Symbol.intern(null, "constraints"),
                Symbol.intern(null, "ownConstraints"))})), RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__73 = RT.var("de.tordalor.uvl.ast", "UVLModel-getNamespace");
        const__75 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))))})), RT.keyword(null, "line"), 25,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__76 = RT.var("de.tordalor.uvl.ast", "UVLModel-setNamespace");
        const__78 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))), Symbol.intern(null, "namespace"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__79 = RT.var("de.tordalor.uvl.ast", "UVLModel-getImports");
        const__81 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))))})), RT.keyword(null, "line"), 25,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__82 = RT.var("de.tordalor.uvl.ast", "UVLModel-setImports");
        const__84 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))), Symbol.intern(null, "imports"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__85 = RT.var("de.tordalor.uvl.ast", "UVLModel-getRootFeatures");
        const__87 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))))})), RT.keyword(null, "line"), 25,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__88 = RT.var("de.tordalor.uvl.ast", "UVLModel-setRootFeatures");
        const__90 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))), Symbol.intern(null, "rootFeatures"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__91 = RT.var("de.tordalor.uvl.ast", "UVLModel-getAllFeatures");
        const__93 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))))})), RT.keyword(null, "line"), 25,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__94 = RT.var("de.tordalor.uvl.ast", "UVLModel-setAllFeatures");
        const__96 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))), Symbol.intern(null, "allFeatures"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Last pair assigned in __init0. The matching setter and its metadata continue at the
        // start of __init1.
        const__97 = RT.var("de.tordalor.uvl.ast", "UVLModel-getSubmodels");
        const__99 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))))})), RT.keyword(null, "line"), 25,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
    }

    /**
     * Fills const__100 through const__198: the rest of UVLModel, then Group, Not, And and the
     * Or-init Var.
     */
    public static void __init1() {
        // Its metadata map is built on the next statement as const__102, which load() passes to
        // setMeta on this Var.
        const__100 = RT.var("de.tordalor.uvl.ast", "UVLModel-setSubmodels");
        const__102 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))), Symbol.intern(null, "submodels"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__103 = RT.var("de.tordalor.uvl.ast", "UVLModel-getConstraints");
        const__105 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))))})), RT.keyword(null, "line"), 25,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__106 = RT.var("de.tordalor.uvl.ast", "UVLModel-setConstraints");
        const__108 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))), Symbol.intern(null, "constraints"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__109 = RT.var("de.tordalor.uvl.ast", "UVLModel-getOwnConstraints");
        const__111 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))))})), RT.keyword(null, "line"), 25,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__112 = RT.var("de.tordalor.uvl.ast", "UVLModel-setOwnConstraints");
        const__114 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.UVLModel"))), Symbol.intern(null, "ownConstraints"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__115 = RT.var("de.tordalor.uvl.ast", "UVLModel-toString");
        const__117 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 25, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // UVLModel class object, loaded after all of its Var metadata has been built.
        const__118 = RT.classForName("de.tordalor.uvl.ast.UVLModel");
        const__119 = RT.var("de.tordalor.uvl.ast", "Group-init-imp");
        // Group-init-imp takes four parameters, so Tuple.create still fits, unlike the
        // seven-parameter UVLModel form.
        const__122 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "type"),
                Symbol.intern(null, "lower"), Symbol.intern(null, "upper"), Symbol.intern(null, "children"))})),
                RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__123 = RT.var("de.tordalor.uvl.ast", "Group-init");
        // Group-init has two arities: no arguments, and type, lower, upper and children.
        const__125 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "type"), Symbol.intern(null, "lower"), Symbol.intern(null, "upper"),
                Symbol.intern(null, "children"))})), RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__126 = RT.var("de.tordalor.uvl.ast", "Group-getType");
        const__128 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))))})), RT.keyword(null, "line"), 34,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__129 = RT.var("de.tordalor.uvl.ast", "Group-setType");
        const__131 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))), Symbol.intern(null, "type"))})),
                RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__132 = RT.var("de.tordalor.uvl.ast", "Group-getLower");
        const__134 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))))})), RT.keyword(null, "line"), 34,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__135 = RT.var("de.tordalor.uvl.ast", "Group-setLower");
        const__137 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))), Symbol.intern(null, "lower"))})),
                RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__138 = RT.var("de.tordalor.uvl.ast", "Group-getUpper");
        const__140 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))))})), RT.keyword(null, "line"), 34,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__141 = RT.var("de.tordalor.uvl.ast", "Group-setUpper");
        const__143 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))), Symbol.intern(null, "upper"))})),
                RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__144 = RT.var("de.tordalor.uvl.ast", "Group-getChildren");
        const__146 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))))})), RT.keyword(null, "line"), 34,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__147 = RT.var("de.tordalor.uvl.ast", "Group-setChildren");
        const__149 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Group"))), Symbol.intern(null, "children"))})),
                RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__150 = RT.var("de.tordalor.uvl.ast", "Group-toString");
        const__152 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 34, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Group class object; if this class cannot be loaded, initialization stops here and load()
        // never runs.
        const__153 = RT.classForName("de.tordalor.uvl.ast.Group");
        const__154 = RT.var("de.tordalor.uvl.ast", "Not-init-imp");
        // Not-init-imp's arglist is a one-element vector holding only child.
        const__157 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "child"))})),
                RT.keyword(null, "line"), 40, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__158 = RT.var("de.tordalor.uvl.ast", "Not-init");
        // Not-init accepts either no arguments or child alone.
        const__160 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "child"))})), RT.keyword(null, "line"), 40, RT.keyword(null, "column"),
                1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__161 = RT.var("de.tordalor.uvl.ast", "Not-getChild");
        const__163 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Not"))))})), RT.keyword(null, "line"), 40,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__164 = RT.var("de.tordalor.uvl.ast", "Not-setChild");
        const__166 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Not"))), Symbol.intern(null, "child"))})),
                RT.keyword(null, "line"), 40, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__167 = RT.var("de.tordalor.uvl.ast", "Not-toString");
        const__169 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 40, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Not class object for the Not print entry.
        const__170 = RT.classForName("de.tordalor.uvl.ast.Not");
        const__171 = RT.var("de.tordalor.uvl.ast", "And-init-imp");
        // And-init-imp takes left and right, the same two parameters as the Or, Impl and Equiv
        // init-imp forms.
        const__174 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "left"),
                Symbol.intern(null, "right"))})), RT.keyword(null, "line"), 43, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__175 = RT.var("de.tordalor.uvl.ast", "And-init");
        const__177 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "left"), Symbol.intern(null, "right"))})), RT.keyword(null, "line"),
                43, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__178 = RT.var("de.tordalor.uvl.ast", "And-getLeft");
        const__180 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.And"))))})), RT.keyword(null, "line"), 43,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__181 = RT.var("de.tordalor.uvl.ast", "And-setLeft");
        const__183 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.And"))), Symbol.intern(null, "left"))})),
                RT.keyword(null, "line"), 43, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__184 = RT.var("de.tordalor.uvl.ast", "And-getRight");
        const__186 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.And"))))})), RT.keyword(null, "line"), 43,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__187 = RT.var("de.tordalor.uvl.ast", "And-setRight");
        const__189 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.And"))), Symbol.intern(null, "right"))})),
                RT.keyword(null, "line"), 43, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__190 = RT.var("de.tordalor.uvl.ast", "And-toString");
        const__192 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 43, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // And class object for the And print entry.
        const__193 = RT.classForName("de.tordalor.uvl.ast.And");
        const__194 = RT.var("de.tordalor.uvl.ast", "Or-init-imp");
        // Or-init-imp's metadata is private, like every init-imp map in this class.
        const__197 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "left"),
                Symbol.intern(null, "right"))})), RT.keyword(null, "line"), 47, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        // Interned here, while its metadata map const__200 is built at the start of __init2.
        // Splitting the pair across two methods is harmless only because the static block runs
        // both before load().
        const__198 = RT.var("de.tordalor.uvl.ast", "Or-init");
    }

    /**
     * Fills const__200 through const__297: Or-init's metadata, the rest of Or, then Impl, Equiv
     * and ParseError.
     */
    public static void __init2() {
        // Completes the Or-init pair started at the end of __init1, with the same two arities as
        // And-init.
        const__200 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "left"), Symbol.intern(null, "right"))})), RT.keyword(null, "line"),
                47, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__201 = RT.var("de.tordalor.uvl.ast", "Or-getLeft");
        const__203 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Or"))))})), RT.keyword(null, "line"), 47,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__204 = RT.var("de.tordalor.uvl.ast", "Or-setLeft");
        const__206 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Or"))), Symbol.intern(null, "left"))})),
                RT.keyword(null, "line"), 47, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__207 = RT.var("de.tordalor.uvl.ast", "Or-getRight");
        const__209 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Or"))))})), RT.keyword(null, "line"), 47,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__210 = RT.var("de.tordalor.uvl.ast", "Or-setRight");
        const__212 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Or"))), Symbol.intern(null, "right"))})),
                RT.keyword(null, "line"), 47, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__213 = RT.var("de.tordalor.uvl.ast", "Or-toString");
        const__215 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 47, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Or class object for the Or print entry.
        const__216 = RT.classForName("de.tordalor.uvl.ast.Or");
        const__217 = RT.var("de.tordalor.uvl.ast", "Impl-init-imp");
        // Impl-init-imp uses left and right, like the other binary groups.
        const__220 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "left"),
                Symbol.intern(null, "right"))})), RT.keyword(null, "line"), 51, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__221 = RT.var("de.tordalor.uvl.ast", "Impl-init");
        const__223 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "left"), Symbol.intern(null, "right"))})), RT.keyword(null, "line"),
                51, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__224 = RT.var("de.tordalor.uvl.ast", "Impl-getLeft");
        const__226 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Impl"))))})), RT.keyword(null, "line"), 51,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__227 = RT.var("de.tordalor.uvl.ast", "Impl-setLeft");
        const__229 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Impl"))), Symbol.intern(null, "left"))})),
                RT.keyword(null, "line"), 51, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__230 = RT.var("de.tordalor.uvl.ast", "Impl-getRight");
        const__232 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Impl"))))})), RT.keyword(null, "line"), 51,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__233 = RT.var("de.tordalor.uvl.ast", "Impl-setRight");
        const__235 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Impl"))), Symbol.intern(null, "right"))})),
                RT.keyword(null, "line"), 51, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__236 = RT.var("de.tordalor.uvl.ast", "Impl-toString");
        const__238 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 51, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Impl class object for the Impl print entry.
        const__239 = RT.classForName("de.tordalor.uvl.ast.Impl");
        const__240 = RT.var("de.tordalor.uvl.ast", "Equiv-init-imp");
        // Equiv-init-imp follows the same left and right form.
        const__243 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "left"),
                Symbol.intern(null, "right"))})), RT.keyword(null, "line"), 55, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__244 = RT.var("de.tordalor.uvl.ast", "Equiv-init");
        const__246 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "left"), Symbol.intern(null, "right"))})), RT.keyword(null, "line"),
                55, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__247 = RT.var("de.tordalor.uvl.ast", "Equiv-getLeft");
        const__249 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Equiv"))))})), RT.keyword(null, "line"), 55,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__250 = RT.var("de.tordalor.uvl.ast", "Equiv-setLeft");
        const__252 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Equiv"))), Symbol.intern(null, "left"))})),
                RT.keyword(null, "line"), 55, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__253 = RT.var("de.tordalor.uvl.ast", "Equiv-getRight");
        const__255 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Equiv"))))})), RT.keyword(null, "line"), 55,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__256 = RT.var("de.tordalor.uvl.ast", "Equiv-setRight");
        const__258 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.Equiv"))), Symbol.intern(null, "right"))})),
                RT.keyword(null, "line"), 55, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__259 = RT.var("de.tordalor.uvl.ast", "Equiv-toString");
        const__261 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 55, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Equiv class object for the Equiv print entry.
        const__262 = RT.classForName("de.tordalor.uvl.ast.Equiv");
        const__263 = RT.var("de.tordalor.uvl.ast", "ParseError-init-imp");
        // ParseError-init-imp takes line, column, text and expected. The line and column symbols
        // inside the arglist are plain parameter names and do not clash with the :line and :column
        // keyword keys of the same map.
        const__266 = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "line"),
                Symbol.intern(null, "column"), Symbol.intern(null, "text"), Symbol.intern(null, "expected"))})),
                RT.keyword(null, "line"), 59, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__267 = RT.var("de.tordalor.uvl.ast", "ParseError-init");
        // ParseError-init offers no arguments or all four fields, in the same order as
        // ParseError-init-imp.
        const__269 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(),
                Tuple.create(Symbol.intern(null, "line"), Symbol.intern(null, "column"), Symbol.intern(null, "text"),
                Symbol.intern(null, "expected"))})), RT.keyword(null, "line"), 59, RT.keyword(null, "column"), 1,
                RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__270 = RT.var("de.tordalor.uvl.ast", "ParseError-getLine");
        const__272 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))))})), RT.keyword(null, "line"), 59,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__273 = RT.var("de.tordalor.uvl.ast", "ParseError-setLine");
        const__275 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))), Symbol.intern(null, "line"))})),
                RT.keyword(null, "line"), 59, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__276 = RT.var("de.tordalor.uvl.ast", "ParseError-getColumn");
        const__278 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))))})), RT.keyword(null, "line"), 59,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__279 = RT.var("de.tordalor.uvl.ast", "ParseError-setColumn");
        const__281 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))), Symbol.intern(null, "column"))})),
                RT.keyword(null, "line"), 59, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__282 = RT.var("de.tordalor.uvl.ast", "ParseError-getText");
        const__284 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))))})), RT.keyword(null, "line"), 59,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__285 = RT.var("de.tordalor.uvl.ast", "ParseError-setText");
        const__287 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))), Symbol.intern(null, "text"))})),
                RT.keyword(null, "line"), 59, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__288 = RT.var("de.tordalor.uvl.ast", "ParseError-getExpected");
        const__290 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))))})), RT.keyword(null, "line"), 59,
                RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "de/tordalor/uvl/ast.clj");
        const__291 = RT.var("de.tordalor.uvl.ast", "ParseError-setExpected");
        const__293 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this")
                .withMeta(RT.map(RT.keyword(null, "tag"),
                Symbol.intern(null, "de.tordalor.uvl.ast.ParseError"))), Symbol.intern(null, "expected"))})),
                RT.keyword(null, "line"), 59, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        const__294 = RT.var("de.tordalor.uvl.ast", "ParseError-toString");
        const__296 = (AFn) RT.map(RT.keyword(null, "arglists"),
                PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "this"))})),
                RT.keyword(null, "line"), 59, RT.keyword(null, "column"), 1, RT.keyword(null, "file"),
                "de/tordalor/uvl/ast.clj");
        // Last field assigned. After this statement, every field that load() reads has a value.
        const__297 = RT.classForName("de.tordalor.uvl.ast.ParseError");
    }

    // Rethrows any throwable without declaring it, so checked exceptions pass through load() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no cast happens and the original
        // object is thrown as it is. Because T is inferred at the call site, callers need no
        // throws clause for checked exceptions.
        throw (T) thrown;
    }
}
