/*
 * Subclass of Object that sends equals, toString, hashCode and clone to functions stored by method
 * name in a persistent map, and falls back to Object's own behaviour when no function is stored
 * under that name. __initClojureFnMappings installs the map and __updateClojureFnMappings merges
 * more entries into it. Each override rereads the volatile field on every call, so a change
 * applies from the next call on.
 */
package brarazo.projects.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;

public class Object$ff19274a implements IProxy {

  private volatile IPersistentMap __clojureFnMap;

  public void __initClojureFnMappings(IPersistentMap clojureFnMap) {
    __clojureFnMap = clojureFnMap;
  }

  public void __updateClojureFnMappings(IPersistentMap clojureFnMap) {
    // Needs a prior __initClojureFnMappings call: while the field is still null, calling cons on
    // it throws NullPointerException.
    __clojureFnMap = (IPersistentMap)__clojureFnMap.cons(clojureFnMap);
  }

  public IPersistentMap __getClojureFnMappings() {
    return __clojureFnMap;
  }

  public boolean equals(Object obj){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"equals");
    if (f != null)
      return (Boolean) f.invoke(this, obj);
    else
      return super.equals(obj);
  }

  public String toString(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"toString");
    if (f != null)
      return (String) f.invoke(this);
    else
      return super.toString();
  }

  public int hashCode(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"hashCode");
    if (f != null)
      return ((Number) f.invoke(this)).intValue();
    else
      return super.hashCode();
  }

  public Object clone() throws CloneNotSupportedException {
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"clone");
    if (f != null)
      return f.invoke(this);
    else
      return super.clone();
  }

}
