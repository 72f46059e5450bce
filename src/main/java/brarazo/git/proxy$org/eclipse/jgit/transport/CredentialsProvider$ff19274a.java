/*
 * Lets Clojure fns replace the methods of a JGit CredentialsProvider, looked up by method name in
 * a map that is read afresh on each call. A fn gets the proxy first and the Java arguments after,
 * and its result is unboxed or cast to the Java return type. supports, the array form of get and
 * isInteractive have no superclass fallback, so they need fns before the provider is used.
 */
package brarazo.git.proxy$org.eclipse.jgit.transport;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.util.List;

import org.eclipse.jgit.transport.CredentialItem;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.transport.URIish;

// Clojure proxy: each method calls the fn mapped under its name, falling back to the superclass
// or throwing UnsupportedOperationException for abstract methods.
public class CredentialsProvider$ff19274a
  extends CredentialsProvider
  implements IProxy
{
  private volatile IPersistentMap __clojureFnMap;
  
  public void __initClojureFnMappings(IPersistentMap map)
  {
    this.__clojureFnMap = map;
  }
  
  public void __updateClojureFnMappings(IPersistentMap map)
  {
    // Merges the given entries over the current map, replacing fns under the same names and
    // keeping the rest; __initClojureFnMappings must run first, as cons on a null field throws
    // NullPointerException.
    this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
  }
  
  public IPersistentMap __getClojureFnMappings()
  {
    return this.__clojureFnMap;
  }
  
  public boolean equals(Object other)
  {
    Object fn = RT.get(this.__clojureFnMap, "equals");
    // The fn result is cast to Boolean and unboxed, so a fn returning nil throws
    // NullPointerException here.
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)).booleanValue() : super.equals(other);
  }
  
  public Object clone()
    throws CloneNotSupportedException
  {
    Object fn = RT.get(this.__clojureFnMap, "clone");
    return fn != null ? ((IFn)fn).invoke(this) : super.clone();
  }
  
  public void reset(URIish uri)
  {
    Object fn = RT.get(this.__clojureFnMap, "reset");
    if (fn != null) {
      ((IFn)fn).invoke(this, uri);
    } else {
      super.reset(uri);
    }
  }
  
  public boolean get(URIish uri, List items)
  {
    // Both get overloads look up the same key, so one fn serves this List form, which falls back
    // to the superclass when unmapped, and the array form, which throws; the fn can tell them
    // apart by the type of its items argument.
    Object fn = RT.get(this.__clojureFnMap, "get");
    return fn != null ? ((Boolean)((IFn)fn).invoke(this, uri, items)).booleanValue() : super.get(uri, items);
  }
  
  public int hashCode()
  {
    Object fn = RT.get(this.__clojureFnMap, "hashCode");
    return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
  }
  
  public String toString()
  {
    Object fn = RT.get(this.__clojureFnMap, "toString");
    return fn != null ? (String)((IFn)fn).invoke(this) : super.toString();
  }
  
  public boolean supports(CredentialItem[] items)
  {
    Object fn = RT.get(this.__clojureFnMap, "supports");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this, items)).booleanValue();
    }
    throw new UnsupportedOperationException("supports");
  }
  
  public boolean get(URIish uri, CredentialItem[] items)
  {
    Object fn = RT.get(this.__clojureFnMap, "get");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this, uri, items)).booleanValue();
    }
    throw new UnsupportedOperationException("get");
  }
  
  public boolean isInteractive()
  {
    Object fn = RT.get(this.__clojureFnMap, "isInteractive");
    if (fn != null) {
      return ((Boolean)((IFn)fn).invoke(this)).booleanValue();
    }
    throw new UnsupportedOperationException("isInteractive");
  }
}
