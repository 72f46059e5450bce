/*
 * Wraps a handler so that ack messages are answered here and all other messages pass to it
 * unchanged. The port an ack carries reaches whoever waits on the promise that ack-port-promise
 * holds.
 */
package nrepl;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (handle-ack [h]): nREPL middleware. A message whose op is "ack" delivers its :port to the
 * promise in ack-port-promise and is answered with status done; any other goes on to h.
 */
public final class ack$handle_ack extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "op");
    public static final Keyword const__1 = RT.keyword(null, "port");
    public static final Keyword const__2 = RT.keyword(null, "transport");
    public static final Keyword const__3 = RT.keyword(null, "status");
    public static final Keyword const__4 = RT.keyword(null, "done");
    public static final Var const__5 = RT.var("clojure.core", "deliver");
    public static final Var const__6 = RT.var("clojure.core", "deref");
    public static final Var const__7 = RT.var("nrepl.ack", "ack-port-promise");
    public static final Var const__8 = RT.var("nrepl.transport", "send");
    public static final Var const__9 = RT.var("nrepl.misc", "response-for");

    public Object invoke(final Object h) {
        return new AFunction() {
            public Object invoke(Object msg) {
                // The op is compared as a string, so a message whose op is a keyword, or that has
                // none, goes to h.
                if (!"ack".equals(RT.get(msg, const__0))) {
                    return ((IFn) h).invoke(msg);
                }
                ((IFn) const__5.getRawRoot()).invoke(((IFn) const__6.getRawRoot()).invoke(const__7.get()), RT.get(msg, const__1));
                Object response = ((IFn) const__9.getRawRoot()).invoke(msg, const__3, const__4);
                return ((IFn) const__8.getRawRoot()).invoke(RT.get(msg, const__2), response);
            }
        };
    }
}
