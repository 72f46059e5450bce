package nrepl;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (wait-for-ack [timeout]): the port that an ack delivers within timeout ms, else nil.
 */
public final class ack$wait_for_ack extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "deref");
    public static final Var const__1 = RT.var("nrepl.ack", "ack-port-promise");

    public Object invoke(Object timeout) {
        IFn deref = (IFn) const__0.getRawRoot();
        // The atom is read once and then its promise awaited. On timeout, the nil fallback comes
        // back.
        return deref.invoke(deref.invoke(const__1.get()), timeout, null);
    }
}
