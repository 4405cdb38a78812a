/*
 * Sets up the clj-bean.types namespace when the class is initialized. __init0 first fills the
 * static fields with Vars, symbols, keywords and metadata maps. load then switches to the
 * namespace, runs its setup steps, and gives five Vars their metadata and root values. primitives
 * becomes a map from each of the eight Java primitive type symbols to its :default value and
 * :array-type symbol, while default-value, array, primitive? and canonical are bound to function
 * objects. The static block wraps load in namespace and class loader thread bindings and always
 * pops them afterwards.
 */
package velderex;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.Numbers;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Var;

import java.util.Arrays;

public class types__init {
    /**
     * Set by __init0 and read by load, so every field is null until __init0 has run. const__21
     * holds a Character rather than an AFn.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    public static Var const__3;
    public static AFn const__9;
    public static AFn const__10;
    public static Keyword const__11;
    public static Keyword const__12;
    public static AFn const__14;
    public static AFn const__15;
    public static AFn const__18;
    public static AFn const__19;
    public static Object const__21;
    public static AFn const__22;
    public static AFn const__23;
    public static AFn const__25;
    public static AFn const__26;
    public static AFn const__28;
    public static AFn const__29;
    public static AFn const__31;
    public static AFn const__32;
    public static AFn const__34;
    public static AFn const__35;
    public static AFn const__37;
    public static Var const__38;
    public static AFn const__42;
    public static Var const__43;
    public static AFn const__46;
    public static Var const__47;
    public static AFn const__50;
    public static Var const__51;
    public static AFn const__55;

    static{
        __init0();
        // Binds the current namespace and class loader for this thread, using this class's loader,
        // so the in-ns call inside load changes only these bindings. The finally block pops them
        // even if load throws.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("velderex.types__init").getClassLoader());
        try{
            load();
        } finally {
            Var.popThreadBindings();
        }
    }

    // Loads the clj-bean.types namespace and binds its vars.
    public static void load(){try{
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        // Runs after in-ns has made clj-bean.types current, so anything it defines or refers lands
        // in that namespace.
        new types$loading__5569__auto____40().invoke();
        // The symbols clj-bean.types and clojure.core never compare equal, so types$fn__42 always
        // runs. It runs inside a LockingTransaction, which retries its body on conflict.
        if(!const__1.equals(const__2))
        {
                LockingTransaction.runInTransaction(new types$fn__42());
        }
        Var primitivesVar = const__3;
        primitivesVar.setMeta((IPersistentMap)const__9);
        // Metadata is set before the root is bound. Each entry maps a type symbol to a {:default,
        // :array-type} map. For example, int maps to Integer 0 and ints, long to Long 0 and longs,
        // char to the character '\0' and chars, and boolean, through const__14, to false and
        // booleans.
        primitivesVar.bindRoot(RT.mapUniqueKeys(const__10, const__14, const__15, RT.mapUniqueKeys(const__11, RT.byteCast(0L), const__12, const__18), const__19, RT.mapUniqueKeys(const__11, RT.charCast(const__21), const__12, const__22), const__23, RT.mapUniqueKeys(const__11, RT.shortCast(0L), const__12, const__25), const__26, RT.mapUniqueKeys(const__11, RT.intCast(0L), const__12, const__28), const__29, RT.mapUniqueKeys(const__11, Numbers.num(RT.longCast(0L)), const__12, const__31), const__32, RT.mapUniqueKeys(const__11, RT.floatCast(0L), const__12, const__34), const__35, RT.mapUniqueKeys(const__11, RT.doubleCast(0L), const__12, const__37)));
        Var defaultValueVar = const__38;
        defaultValueVar.setMeta((IPersistentMap)const__42);
        // Each function Var gets metadata recording one parameter named type and its source
        // location, and only then is its root bound to a fresh function object. The Var itself
        // already exists, because RT.var interned it in __init0.
        defaultValueVar.bindRoot(new types$default_value());
        Var arrayVar = const__43;
        arrayVar.setMeta((IPersistentMap)const__46);
        arrayVar.bindRoot(new types$array());
        Var primitiveVar = const__47;
        primitiveVar.setMeta((IPersistentMap)const__50);
        primitiveVar.bindRoot(new types$primitive_QMARK_());
        Var canonicalVar = const__51;
        canonicalVar.setMeta((IPersistentMap)const__55);
        // canonical is the only Var whose metadata also carries a :doc string.
        canonicalVar.bindRoot(new types$canonical());
    } catch(Throwable t) { throw rethrow(t); } }

    /**
     * Must run before load. RT.var finds or creates the namespace and interns each Var, unbound if
     * new, so the Vars exist before load gives them values.
     */
    public static void __init0(){
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "clj-bean.types");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("clj-bean.types", "primitives");
        // primitives is bound to a map, so its metadata records only line, column and file, with
        // no :arglists.
        const__9 = (AFn) RT.map(RT.keyword(null, "line"), 3, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "velderex/types.clj");
        const__10 = Symbol.intern(null, "boolean");
        const__11 = RT.keyword(null, "default");
        const__12 = RT.keyword(null, "array-type");
        // boolean's entry map is built whole here, while load assembles the other seven entries
        // with RT casts.
        const__14 = (AFn) RT.map(const__11, Boolean.FALSE, const__12, Symbol.intern(null, "booleans"));
        const__15 = Symbol.intern(null, "byte");
        const__18 = Symbol.intern(null, "bytes");
        const__19 = Symbol.intern(null, "char");
        // Boxed Character '\0', which load casts back to char as the char type's default.
        const__21 = '\0';
        const__22 = Symbol.intern(null, "chars");
        const__23 = Symbol.intern(null, "short");
        const__25 = Symbol.intern(null, "shorts");
        const__26 = Symbol.intern(null, "int");
        const__28 = Symbol.intern(null, "ints");
        const__29 = Symbol.intern(null, "long");
        const__31 = Symbol.intern(null, "longs");
        const__32 = Symbol.intern(null, "float");
        const__34 = Symbol.intern(null, "floats");
        const__35 = Symbol.intern(null, "double");
        const__37 = Symbol.intern(null, "doubles");
        const__38 = RT.var("clj-bean.types", "default-value");
        // The arglists value is a list holding one vector with the single parameter symbol type.
        // array, primitive? and canonical use the same shape.
        const__42 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "type"))})), RT.keyword(null, "line"), 13, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "velderex/types.clj");
        const__43 = RT.var("clj-bean.types", "array");
        const__46 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "type"))})), RT.keyword(null, "line"), 16, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "velderex/types.clj");
        const__47 = RT.var("clj-bean.types", "primitive?");
        const__50 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "type"))})), RT.keyword(null, "line"), 19, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "velderex/types.clj");
        const__51 = RT.var("clj-bean.types", "canonical");
        const__55 = (AFn) RT.map(RT.keyword(null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{Tuple.create(Symbol.intern(null, "type"))})), RT.keyword(null, "doc"), "Returns type, if it's primitive, or 'object.", RT.keyword(null, "line"), 22, RT.keyword(null, "column"), 1, RT.keyword(null, "file"), "velderex/types.clj");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable passes out unchanged, letting load's catch rethrow
        // checked exceptions without declaring them.
        throw (T) thrown;
    }

}
