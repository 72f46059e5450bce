/*
 * Tells the server at ackPort which port this side uses. It opens a connection, sends an ack
 * carrying myPort, drains the replies and always closes the connection, even when sending fails.
 */
package nrepl;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import java.io.Closeable;

/**
 * (send-ack [my-port ack-port] [my-port ack-port transport-fn]): connects to the nREPL server on
 * this machine at ack-port, bencode by default, sends it {:op "ack" :port my-port} and waits
 * until it is answered.
 */
public final class ack$send_ack extends AFunction {
    public static final Var const__0 = RT.var("nrepl.transport", "bencode");
    public static final Var const__1 = RT.var("nrepl.core", "connect");
    public static final Var const__2 = RT.var("nrepl.core", "client");
    public static final Var const__3 = RT.var("nrepl.core", "message");
    public static final Var const__4 = RT.var("clojure.core", "dorun");
    public static final Keyword const__5 = RT.keyword(null, "port");
    public static final Keyword const__6 = RT.keyword(null, "transport-fn");
    public static final Keyword const__7 = RT.keyword(null, "op");
    public static final Long const__8 = 1000L;

    public Object invoke(Object myPort, Object ackPort) {
        // The two-argument form uses the bencode transport.
        return invoke(myPort, ackPort, const__0.getRawRoot());
    }

    public Object invoke(Object myPort, Object ackPort, Object transportFn) {
        Object transport = ((IFn) const__1.getRawRoot()).invoke(const__5, ackPort, const__6, transportFn);
        try {
            // 1000 is the client's response timeout in milliseconds, which bounds how long the
            // wait for replies can last.
            Object client = ((IFn) const__2.getRawRoot()).invoke(transport, const__8);
            Object messages = ((IFn) const__3.getRawRoot()).invoke(client, RT.map(const__7, "ack", const__5, myPort));
            // dorun forces the lazy seq of replies, so the call returns only once they end or the
            // timeout passes.
            return ((IFn) const__4.getRawRoot()).invoke(messages);
        } finally {
            try {
                ((Closeable) transport).close();
            } catch (Exception e) {
                // sneakyThrow rethrows the checked exception from close unwrapped; since it is
                // thrown in finally, it replaces any exception from the try block.
                throw Util.sneakyThrow(e);
            }
        }
    }
}
