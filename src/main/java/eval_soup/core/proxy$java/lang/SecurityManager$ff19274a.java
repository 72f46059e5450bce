/*
 * Implements a SecurityManager whose overridden check and Object methods each look up a Clojure
 * function in a shared map, keyed by the method's name. When a function is present it is called
 * with this instance followed by the method's own arguments; otherwise the SecurityManager or
 * Object behaviour runs. The map is installed and changed through the three IProxy methods and
 * read again on every call, so replacing it changes all later checks at once. Overloads share one
 * key, so a single function must accept each arity that its overloads pass.
 */
package eval_soup.core.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.FileDescriptor;
import java.net.InetAddress;
import java.security.Permission;

public class SecurityManager$ff19274a extends SecurityManager implements IProxy {

    /**
     * Volatile so a map installed by one thread is seen by threads running checks; it stays null
     * until __initClojureFnMappings runs, and RT.get on a null map returns null, so until then
     * every method takes its fallback branch.
     */
    private volatile IPersistentMap __clojureFnMap;

    @Override
    public void __initClojureFnMappings(IPersistentMap m) {
        // Replaces the whole map, dropping every earlier entry.
        __clojureFnMap = m;
    }

    @Override
    public void __updateClojureFnMappings(IPersistentMap m) {
        // Calling cons with a map merges its entries, so keys in m override existing ones and the
        // others stay; __initClojureFnMappings must run first because cons is called on the
        // current map.
        __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
    }

    @Override
    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    public void checkPackageAccess(String pkg) {
        // The key is the plain method name; a value that is not an IFn makes the cast throw
        // ClassCastException before any check runs.
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkPackageAccess");
        if (fn != null) {
            // The function's result is discarded, as in every void method here, so a function can
            // deny the request only by throwing, typically a SecurityException.
            fn.invoke(this, pkg);
        } else {
            super.checkPackageAccess(pkg);
        }
    }

    public void checkExit(int status) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkExit");
        if (fn != null) {
            // IFn.invoke takes Objects, so the int is boxed; checkExit(1) reaches the function as
            // (this, Integer 1).
            fn.invoke(this, Integer.valueOf(status));
        } else {
            super.checkExit(status);
        }
    }

    public void checkPropertyAccess(String key) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkPropertyAccess");
        if (fn != null) {
            fn.invoke(this, key);
        } else {
            super.checkPropertyAccess(key);
        }
    }

    public void checkConnect(String host, int port) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkConnect");
        if (fn != null) {
            // Shares the "checkConnect" key with the three-argument overload, so the function is
            // called here with 3 arguments and there with 4.
            fn.invoke(this, host, Integer.valueOf(port));
        } else {
            super.checkConnect(host, port);
        }
    }

    public void checkConnect(String host, int port, Object context) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkConnect");
        if (fn != null) {
            fn.invoke(this, host, Integer.valueOf(port), context);
        } else {
            super.checkConnect(host, port, context);
        }
    }

    public void checkListen(int port) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkListen");
        if (fn != null) {
            fn.invoke(this, Integer.valueOf(port));
        } else {
            super.checkListen(port);
        }
    }

    public void checkRead(String file, Object context) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkRead");
        if (fn != null) {
            // One "checkRead" function serves three overloads: (this, file, context) here, (this,
            // file) below, and (this, fd) with a FileDescriptor, so two calls have equal arity and
            // differ only by argument type.
            fn.invoke(this, file, context);
        } else {
            super.checkRead(file, context);
        }
    }

    public void checkLink(String library) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkLink");
        if (fn != null) {
            fn.invoke(this, library);
        } else {
            super.checkLink(library);
        }
    }

    public void checkRead(String file) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkRead");
        if (fn != null) {
            fn.invoke(this, file);
        } else {
            super.checkRead(file);
        }
    }

    public void checkMulticast(InetAddress maddr) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkMulticast");
        if (fn != null) {
            fn.invoke(this, maddr);
        } else {
            super.checkMulticast(maddr);
        }
    }

    public void checkAccept(String host, int port) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkAccept");
        if (fn != null) {
            fn.invoke(this, host, Integer.valueOf(port));
        } else {
            super.checkAccept(host, port);
        }
    }

    public void checkExec(String cmd) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkExec");
        if (fn != null) {
            fn.invoke(this, cmd);
        } else {
            super.checkExec(cmd);
        }
    }

    public void checkDelete(String file) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkDelete");
        if (fn != null) {
            fn.invoke(this, file);
        } else {
            super.checkDelete(file);
        }
    }

    public void checkPackageDefinition(String pkg) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkPackageDefinition");
        if (fn != null) {
            fn.invoke(this, pkg);
        } else {
            super.checkPackageDefinition(pkg);
        }
    }

    public void checkAccess(ThreadGroup g) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkAccess");
        if (fn != null) {
            // The "checkAccess" function gets either a ThreadGroup or a Thread as its second
            // argument, both with arity 2.
            fn.invoke(this, g);
        } else {
            super.checkAccess(g);
        }
    }

    public void checkSetFactory() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkSetFactory");
        if (fn != null) {
            fn.invoke(this);
        } else {
            super.checkSetFactory();
        }
    }

    public Object getSecurityContext() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "getSecurityContext");
        if (fn != null) {
            // Whatever the function returns is passed back unchanged as the security context,
            // including null.
            return fn.invoke(this);
        }
        return super.getSecurityContext();
    }

    public void checkCreateClassLoader() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkCreateClassLoader");
        if (fn != null) {
            fn.invoke(this);
        } else {
            super.checkCreateClassLoader();
        }
    }

    public void checkSecurityAccess(String target) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkSecurityAccess");
        if (fn != null) {
            fn.invoke(this, target);
        } else {
            super.checkSecurityAccess(target);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "clone");
        if (fn != null) {
            // Without a function, Object.clone throws CloneNotSupportedException, since neither
            // this class nor SecurityManager implements Cloneable.
            return fn.invoke(this);
        }
        return super.clone();
    }

    public void checkPrintJobAccess() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkPrintJobAccess");
        if (fn != null) {
            fn.invoke(this);
        } else {
            super.checkPrintJobAccess();
        }
    }

    public void checkWrite(FileDescriptor fd) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkWrite");
        if (fn != null) {
            fn.invoke(this, fd);
        } else {
            super.checkWrite(fd);
        }
    }

    public void checkRead(FileDescriptor fd) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkRead");
        if (fn != null) {
            fn.invoke(this, fd);
        } else {
            super.checkRead(fd);
        }
    }

    public void checkAccess(Thread t) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkAccess");
        if (fn != null) {
            fn.invoke(this, t);
        } else {
            super.checkAccess(t);
        }
    }

    public Class[] getClassContext() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "getClassContext");
        if (fn != null) {
            // The result must be a Class array or null; any other type fails this cast.
            return (Class[]) fn.invoke(this);
        }
        return super.getClassContext();
    }

    public int hashCode() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "hashCode");
        if (fn != null) {
            // Any Number is accepted and narrowed with intValue, so a Long 42 gives 42 while a
            // long beyond int range keeps only its low 32 bits.
            return ((Number) fn.invoke(this)).intValue();
        }
        return super.hashCode();
    }

    public void checkPropertiesAccess() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkPropertiesAccess");
        if (fn != null) {
            fn.invoke(this);
        } else {
            super.checkPropertiesAccess();
        }
    }

    public void checkWrite(String file) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkWrite");
        if (fn != null) {
            fn.invoke(this, file);
        } else {
            super.checkWrite(file);
        }
    }

    public void checkPermission(Permission perm) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkPermission");
        if (fn != null) {
            // The one-argument and two-argument checkPermission overloads share this key and are
            // told apart by arity.
            fn.invoke(this, perm);
        } else {
            super.checkPermission(perm);
        }
    }

    public ThreadGroup getThreadGroup() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "getThreadGroup");
        if (fn != null) {
            return (ThreadGroup) fn.invoke(this);
        }
        return super.getThreadGroup();
    }

    public void checkPermission(Permission perm, Object context) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkPermission");
        if (fn != null) {
            fn.invoke(this, perm, context);
        } else {
            super.checkPermission(perm, context);
        }
    }

    public boolean equals(Object obj) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "equals");
        if (fn != null) {
            // The result must be a Boolean; a null result passes the cast and then throws
            // NullPointerException on unboxing.
            return ((Boolean) fn.invoke(this, obj)).booleanValue();
        }
        return super.equals(obj);
    }

    public String toString() {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "toString");
        if (fn != null) {
            return (String) fn.invoke(this);
        }
        return super.toString();
    }

    public void checkMulticast(InetAddress maddr, byte ttl) {
        IFn fn = (IFn) RT.get(this.__clojureFnMap, "checkMulticast");
        if (fn != null) {
            // The byte ttl is boxed as a Byte, so a function sees (this, maddr, Byte) here and
            // (this, maddr) for the single-argument overload.
            fn.invoke(this, maddr, Byte.valueOf(ttl));
        } else {
            super.checkMulticast(maddr, ttl);
        }
    }
}
