/*
 * Adds the symbol nrepl.ack to the ref held by *loaded-libs* with conj, so the namespace counts as
 * loaded.
 */
package nrepl;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Ref;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * Registers nrepl.ack in *loaded-libs*; load() runs it inside a transaction.
 */
public final class ack$fn__3316 extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "*loaded-libs*");
    public static final Var const__1 = RT.var("clojure.core", "conj");
    public static final Symbol const__2 = Symbol.intern(null, "nrepl.ack");

    public Object invoke() {
        // Ref.commute throws when no transaction is running, so invoke has to be called from
        // within one.
        return ((Ref) const__0.get()).commute((IFn) const__1.getRawRoot(), RT.list(const__2));
    }
}
