/*
 * Loads the nrepl.ack namespace. The static initializer first fills the static fields with the
 * vars, symbols and metadata maps the namespace needs. It then pushes thread bindings for the
 * namespace and this class's loader, runs load, and pops those bindings whether or not load
 * succeeds. load switches into nrepl.ack, runs the namespace's loading step and a transaction,
 * then gives each var its metadata and root value: an atom holding nil for ack-port-promise, and a
 * function object for each of reset-ack-port!, wait-for-ack, handle-ack and send-ack.
 */
package nrepl;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Tuple;
import clojure.lang.Util;
import clojure.lang.Var;

import java.util.Arrays;

public class ack__init {
public static Var inNsVar;
public static AFn nreplAckNs;
public static AFn clojureCoreNs;
public static Var ackPortPromiseVar;
public static AFn ackPortPromiseMeta;
public static Var atomVar;
public static Var resetAckPortVar;
public static AFn resetAckPortMeta;
public static Var waitForAckVar;
public static AFn waitForAckMeta;
public static Var handleAckVar;
public static AFn handleAckMeta;
public static Var sendAckVar;
public static AFn sendAckMeta;

static{
	// Must run before load, which dereferences every field this fills; left unset, those fields
	// would be null.
	__init0();
	clojure.lang.Compiler.pushNSandLoader(RT.classForName("nrepl.ack__init").getClassLoader());
	try{
		load();
	}
	finally
		{
		// Pops the bindings pushed above even when load throws, so they do not stay on this
		// thread.
		Var.popThreadBindings();
		}
}

public static void load(){
	try
	{
	((IFn) inNsVar.getRawRoot()).invoke(nreplAckNs);
	new ack$loading__6706__auto____2989().invoke();
	// skipped when the namespace is clojure.core itself
	if(!Util.equiv(nreplAckNs, clojureCoreNs))
		{
		LockingTransaction.runInTransaction(new ack$fn__3316());
		}
	Var ackPortPromise = ackPortPromiseVar;
	// Each var gets its metadata before its root is bound; the map for ack-port-promise marks that
	// var private.
	ackPortPromise.setMeta((IPersistentMap) ackPortPromiseMeta);
	// Calls atom with nil, so the root starts as an atom that holds no port yet.
	ackPortPromise.bindRoot(((IFn) atomVar.getRawRoot()).invoke(null));
	Var resetAckPort = resetAckPortVar;
	resetAckPort.setMeta((IPersistentMap) resetAckPortMeta);
	resetAckPort.bindRoot(new ack$reset_ack_port_BANG_());
	Var waitForAck = waitForAckVar;
	waitForAck.setMeta((IPersistentMap) waitForAckMeta);
	waitForAck.bindRoot(new ack$wait_for_ack());
	Var handleAck = handleAckVar;
	handleAck.setMeta((IPersistentMap) handleAckMeta);
	handleAck.bindRoot(new ack$handle_ack());
	Var sendAck = sendAckVar;
	sendAck.setMeta((IPersistentMap) sendAckMeta);
	sendAck.bindRoot(new ack$send_ack());
	}
	catch(Throwable t)
		{
		// sneakyThrow rethrows any Throwable, checked ones included, without wrapping it, so load
		// needs no throws clause.
		throw Util.sneakyThrow(t);
		}
}

public static void __init0(){
	inNsVar = RT.var("clojure.core", "in-ns");
	nreplAckNs = Symbol.intern(null, "nrepl.ack");
	clojureCoreNs = Symbol.intern(null, "clojure.core");
	ackPortPromiseVar = RT.var("nrepl.ack", "ack-port-promise");
	// Each metadata map records the var's line and column in nrepl/ack.clj, plus its arglists when
	// the var is a function.
	ackPortPromiseMeta = (AFn) RT.map(RT.keyword(null, "private"), Boolean.TRUE, RT.keyword(null, "line"),
			Integer.valueOf(7), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"),
			"nrepl/ack.clj");
	atomVar = RT.var("clojure.core", "atom");
	resetAckPortVar = RT.var("nrepl.ack", "reset-ack-port!");
	resetAckPortMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
			PersistentList.create(Arrays.asList(new Object[] { Tuple.create() })), RT.keyword(null, "line"),
			Integer.valueOf(9), RT.keyword(null, "column"), Integer.valueOf(1), RT.keyword(null, "file"),
			"nrepl/ack.clj");
	waitForAckVar = RT.var("nrepl.ack", "wait-for-ack");
	waitForAckMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
			PersistentList.create(
					Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "timeout")) })),
			RT.keyword(null, "doc"), "Waits for a presumably just-launched nREPL server to connect and\n   deliver its port number.  Returns that number if it's delivered\n   within `timeout` ms, otherwise nil.  Assumes that `ack`\n   middleware has been applied to the local nREPL server handler.\n\n   Expected usage:\n\n   (reset-ack-port!)\n   (start-server already-running-server-port)\n   => (wait-for-ack)\n   59872 ; the port of the server started via start-server",
			RT.keyword(null, "line"), Integer.valueOf(15), RT.keyword(null, "column"), Integer.valueOf(1),
			RT.keyword(null, "file"), "nrepl/ack.clj");
	handleAckVar = RT.var("nrepl.ack", "handle-ack");
	handleAckMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
			PersistentList.create(Arrays.asList(new Object[] { Tuple.create(Symbol.intern(null, "h")) })),
			RT.keyword(null, "line"), Integer.valueOf(31), RT.keyword(null, "column"), Integer.valueOf(1),
			RT.keyword(null, "file"), "nrepl/ack.clj");
	sendAckVar = RT.var("nrepl.ack", "send-ack");
	// send-ack takes two arities: my-port and ack-port, or those two followed by transport-fn.
	sendAckMeta = (AFn) RT.map(RT.keyword(null, "arglists"),
			PersistentList.create(Arrays.asList(new Object[] {
					Tuple.create(Symbol.intern(null, "my-port"), Symbol.intern(null, "ack-port")),
					Tuple.create(Symbol.intern(null, "my-port"), Symbol.intern(null, "ack-port"),
							Symbol.intern(null, "transport-fn")) })),
			RT.keyword(null, "line"), Integer.valueOf(41), RT.keyword(null, "column"), Integer.valueOf(1),
			RT.keyword(null, "file"), "nrepl/ack.clj");
}
}
