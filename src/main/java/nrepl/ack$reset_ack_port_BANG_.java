package nrepl;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (reset-ack-port! []): puts a fresh promise in ack-port-promise, for the next ack to deliver.
 */
public final class ack$reset_ack_port_BANG_ extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "reset!");
    public static final Var const__1 = RT.var("nrepl.ack", "ack-port-promise");
    public static final Var const__2 = RT.var("clojure.core", "promise");

    public Object invoke() {
        // The atom gets a new promise rather than delivering the old one, so a waiter already
        // blocked on the old promise keeps waiting.
        return ((IFn) const__0.getRawRoot()).invoke(const__1.get(), ((IFn) const__2.getRawRoot()).invoke());
    }
}
