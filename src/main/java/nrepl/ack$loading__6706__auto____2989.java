package nrepl;

import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The loading step of the ns form: with this class's loader bound, refers clojure.core and
 * requires the nREPL namespaces that the functions call.
 */
public final class ack$loading__6706__auto____2989 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "refer");
    public static final Symbol const__1 = Symbol.intern(null, "clojure.core");
    public static final Var const__2 = RT.var("clojure.core", "require");
    public static final Symbol const__3 = Symbol.intern(null, "nrepl.core");
    public static final Symbol const__4 = Symbol.intern(null, "nrepl.misc");
    public static final Symbol const__5 = Symbol.intern(null, "nrepl.transport");

    public Object invoke() {
        // With the loader bound, require resolves the nREPL namespaces through the loader that
        // loaded this class.
        Var.pushThreadBindings(RT.mapUniqueKeys(Compiler.LOADER, getClass().getClassLoader()));
        try {
            ((IFn) const__0.getRawRoot()).invoke(const__1);
            // These requires bind the roots that handle-ack and send-ack read when called. The pop
            // below runs even if one fails.
            return ((IFn) const__2.getRawRoot()).invoke(const__3, const__4, const__5);
        } finally {
            Var.popThreadBindings();
        }
    }
}
