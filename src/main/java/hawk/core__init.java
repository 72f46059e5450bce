/*
 * Loads the hawk.core namespace from Java: the static block first builds Var handles and their
 * metadata maps into static fields, then load() switches into the namespace and installs each
 * function object as a Var root. Each metadata map records arglists and a source position (file,
 * line, column) for one Var. Order matters: __init0 must fill the fields before load reads them,
 * and load runs between a push and a pop of thread bindings that the static block pairs with
 * try/finally. The fields are shared static state read only by load.
 */
package hawk;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentList;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class core__init {
    /**
     * Points to clojure.core/in-ns, used by load to enter the namespace named by const__1.
     */
    public static Var const__0;
    public static AFn const__1;
    public static AFn const__2;
    /**
     * From here on, each Var field pairs with the AFn field right after it, which holds that Var's
     * metadata map.
     */
    public static Var const__3;
    public static AFn const__11;
    public static Var const__12;
    public static AFn const__15;
    public static Var const__16;
    public static AFn const__19;
    public static Var const__20;
    public static AFn const__23;
    public static Var const__24;
    public static AFn const__27;
    public static Var const__28;
    public static AFn const__31;
    public static Var const__32;
    public static AFn const__35;
    public static Var const__36;
    public static AFn const__39;
    public static Var const__40;
    public static AFn const__43;
    public static Var const__44;
    public static AFn const__47;
    public static Var const__48;
    public static AFn const__51;
    public static Var const__52;
    public static AFn const__55;
    public static Var const__56;
    public static AFn const__59;
    public static Var const__60;
    public static AFn const__63;

    /**
     * RT.var resolves each Var by namespace and name, creating and interning it if absent, so
     * these handles stay valid even before their roots are bound.
     */
    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        const__1 = Symbol.intern(null, "hawk.core");
        const__2 = Symbol.intern(null, "clojure.core");
        const__3 = RT.var("hawk.core", "catch-errors");
        // Arglists is a list with one vector per arity; catch-errors has a single arity taking one
        // parameter f.
        Object[] catchErrorsArgs = new Object[]{Tuple.create(Symbol.intern(null, "f"))};
        IPersistentList catchErrorsArglists = PersistentList.create(Arrays.asList(catchErrorsArgs));
        const__11 = (AFn) RT.map(RT.keyword(null, "arglists"), catchErrorsArglists, RT.keyword(null, "line"), RT.intCast(5), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__12 = RT.var("hawk.core", "extract-paths-by-type");
        // The single parameter is a destructuring map, recorded as {:keys [paths] :as spec}: it
        // binds the paths entry and keeps the whole argument as spec.
        IPersistentMap extractPathsSpec = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "paths")), RT.keyword(null, "as"), Symbol.intern(null, "spec"));
        Object[] extractPathsArgs = new Object[]{Tuple.create(extractPathsSpec)};
        IPersistentList extractPathsArglists = PersistentList.create(Arrays.asList(extractPathsArgs));
        const__15 = (AFn) RT.map(RT.keyword(null, "arglists"), extractPathsArglists, RT.keyword(null, "line"), RT.intCast(12), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__16 = RT.var("hawk.core", "process-paths");
        IPersistentMap processPathsSpec = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "files"), Symbol.intern(null, "directories")), RT.keyword(null, "as"), Symbol.intern(null, "spec"));
        Object[] processPathsArgs = new Object[]{Tuple.create(processPathsSpec)};
        IPersistentList processPathsArglists = PersistentList.create(Arrays.asList(processPathsArgs));
        const__19 = (AFn) RT.map(RT.keyword(null, "arglists"), processPathsArglists, RT.keyword(null, "line"), RT.intCast(18), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__20 = RT.var("hawk.core", "process-context");
        Object[] processContextArgs = new Object[]{Tuple.create(Symbol.intern(null, "spec"))};
        IPersistentList processContextArglists = PersistentList.create(Arrays.asList(processContextArgs));
        const__23 = (AFn) RT.map(RT.keyword(null, "arglists"), processContextArglists, RT.keyword(null, "line"), RT.intCast(24), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__24 = RT.var("hawk.core", "process-handler");
        IPersistentMap processHandlerSpec = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "files"), Symbol.intern(null, "paths")), RT.keyword(null, "as"), Symbol.intern(null, "spec"));
        Object[] processHandlerArgs = new Object[]{Tuple.create(processHandlerSpec)};
        IPersistentList processHandlerArglists = PersistentList.create(Arrays.asList(processHandlerArgs));
        const__27 = (AFn) RT.map(RT.keyword(null, "arglists"), processHandlerArglists, RT.keyword(null, "line"), RT.intCast(29), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__28 = RT.var("hawk.core", "remove-duplicate-paths");
        Object[] removeDuplicateArgs = new Object[]{Tuple.create(Symbol.intern(null, "paths"))};
        IPersistentList removeDuplicateArglists = PersistentList.create(Arrays.asList(removeDuplicateArgs));
        const__31 = (AFn) RT.map(RT.keyword(null, "arglists"), removeDuplicateArglists, RT.keyword(null, "line"), RT.intCast(44), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__32 = RT.var("hawk.core", "remove-children-paths");
        Object[] removeChildrenArgs = new Object[]{Tuple.create(Symbol.intern(null, "paths"))};
        IPersistentList removeChildrenArglists = PersistentList.create(Arrays.asList(removeChildrenArgs));
        const__35 = (AFn) RT.map(RT.keyword(null, "arglists"), removeChildrenArglists, RT.keyword(null, "line"), RT.intCast(49), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__36 = RT.var("hawk.core", "watch!");
        // The & symbol marks rest arguments, so watch! is recorded as taking opts and then any
        // number of groups.
        Object[] watchArgs = new Object[]{Tuple.create(Symbol.intern(null, "opts"), Symbol.intern(null, "&"), Symbol.intern(null, "groups"))};
        IPersistentList watchArglists = PersistentList.create(Arrays.asList(watchArgs));
        const__39 = (AFn) RT.map(RT.keyword(null, "arglists"), watchArglists, RT.keyword(null, "line"), RT.intCast(59), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__40 = RT.var("hawk.core", "stop!");
        Object[] stopArgs = new Object[]{Tuple.create(Symbol.intern(null, "watch"))};
        IPersistentList stopArglists = PersistentList.create(Arrays.asList(stopArgs));
        const__43 = (AFn) RT.map(RT.keyword(null, "arglists"), stopArglists, RT.keyword(null, "line"), RT.intCast(94), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__44 = RT.var("hawk.core", "file?");
        IPersistentMap fileKeys = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "file")));
        // These predicates take two parameters: an ignored one named _ and a map from which the
        // file key is destructured.
        Object[] fileArgs = new Object[]{Tuple.create(Symbol.intern(null, "_"), fileKeys)};
        IPersistentList fileArglists = PersistentList.create(Arrays.asList(fileArgs));
        const__47 = (AFn) RT.map(RT.keyword(null, "arglists"), fileArglists, RT.keyword(null, "line"), RT.intCast(99), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__48 = RT.var("hawk.core", "directory?");
        IPersistentMap directoryKeys = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "file")));
        Object[] directoryArgs = new Object[]{Tuple.create(Symbol.intern(null, "_"), directoryKeys)};
        IPersistentList directoryArglists = PersistentList.create(Arrays.asList(directoryArgs));
        const__51 = (AFn) RT.map(RT.keyword(null, "arglists"), directoryArglists, RT.keyword(null, "line"), RT.intCast(102), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__52 = RT.var("hawk.core", "created?");
        // The created?, modified? and deleted? entries destructure kind instead of file from their
        // second argument.
        IPersistentMap createdKeys = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "kind")));
        Object[] createdArgs = new Object[]{Tuple.create(Symbol.intern(null, "_"), createdKeys)};
        IPersistentList createdArglists = PersistentList.create(Arrays.asList(createdArgs));
        const__55 = (AFn) RT.map(RT.keyword(null, "arglists"), createdArglists, RT.keyword(null, "line"), RT.intCast(105), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__56 = RT.var("hawk.core", "modified?");
        IPersistentMap modifiedKeys = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "kind")));
        Object[] modifiedArgs = new Object[]{Tuple.create(Symbol.intern(null, "_"), modifiedKeys)};
        IPersistentList modifiedArglists = PersistentList.create(Arrays.asList(modifiedArgs));
        const__59 = (AFn) RT.map(RT.keyword(null, "arglists"), modifiedArglists, RT.keyword(null, "line"), RT.intCast(108), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
        const__60 = RT.var("hawk.core", "deleted?");
        IPersistentMap deletedKeys = RT.map(RT.keyword(null, "keys"), Tuple.create(Symbol.intern(null, "kind")));
        Object[] deletedArgs = new Object[]{Tuple.create(Symbol.intern(null, "_"), deletedKeys)};
        IPersistentList deletedArglists = PersistentList.create(Arrays.asList(deletedArgs));
        const__63 = (AFn) RT.map(RT.keyword(null, "arglists"), deletedArglists, RT.keyword(null, "line"), RT.intCast(111), RT.keyword(null, "column"), RT.intCast(1), RT.keyword(null, "file"), "hawk/core.clj");
    }

    static {
        __init0();
        // Binds the current namespace and the compiler's class loader for this thread, using this
        // class's own loader, so classes named while loading resolve through it.
        clojure.lang.Compiler.pushNSandLoader(RT.classForName("hawk.core__init").getClassLoader());
        try {
            // Relies on __init0 having run above, since load dereferences the const fields it
            // fills.
            load();
        } finally {
            // Runs in finally so the bindings pushed above are removed even when load throws.
            Var.popThreadBindings();
        }
    }

    public static void load() {
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            new core$loading__6706__auto____6940().invoke();
            // The two symbols are hawk.core and clojure.core, which always differ, so the function
            // below always runs, inside an STM transaction that the runtime retries if it
            // conflicts.
            if (!const__1.equals(const__2)) {
                LockingTransaction.runInTransaction(new core$fn__6942());
            }
            Var var = const__3;
            // setMeta replaces the Var's whole metadata map rather than merging into it, and each
            // Var gets its metadata before its root is bound.
            var.setMeta((IPersistentMap) const__11);
            // bindRoot sets the value seen by every thread that has no dynamic binding of this
            // Var.
            var.bindRoot(new core$catch_errors());
            var = const__12;
            var.setMeta((IPersistentMap) const__15);
            var.bindRoot(new core$extract_paths_by_type());
            var = const__16;
            var.setMeta((IPersistentMap) const__19);
            var.bindRoot(new core$process_paths());
            var = const__20;
            var.setMeta((IPersistentMap) const__23);
            var.bindRoot(new core$process_context());
            var = const__24;
            var.setMeta((IPersistentMap) const__27);
            var.bindRoot(new core$process_handler());
            var = const__28;
            var.setMeta((IPersistentMap) const__31);
            var.bindRoot(new core$remove_duplicate_paths());
            var = const__32;
            var.setMeta((IPersistentMap) const__35);
            var.bindRoot(new core$remove_children_paths());
            var = const__36;
            var.setMeta((IPersistentMap) const__39);
            // Class names carry munged forms of the Clojure names, so watch! maps to watch_BANG_
            // and names ending in ? to _QMARK_.
            var.bindRoot(new core$watch_BANG_());
            var = const__40;
            var.setMeta((IPersistentMap) const__43);
            var.bindRoot(new core$stop_BANG_());
            var = const__44;
            var.setMeta((IPersistentMap) const__47);
            var.bindRoot(new core$file_QMARK_());
            var = const__48;
            var.setMeta((IPersistentMap) const__51);
            var.bindRoot(new core$directory_QMARK_());
            var = const__52;
            var.setMeta((IPersistentMap) const__55);
            var.bindRoot(new core$created_QMARK_());
            var = const__56;
            var.setMeta((IPersistentMap) const__59);
            var.bindRoot(new core$modified_QMARK_());
            var = const__60;
            var.setMeta((IPersistentMap) const__63);
            var.bindRoot(new core$deleted_QMARK_());
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the Throwable unchanged without declaring it; a non-Error
            // exception escaping the static block reaches the class's first user wrapped in
            // ExceptionInInitializerError.
            throw Util.sneakyThrow(throwable);
        }
    }
}
