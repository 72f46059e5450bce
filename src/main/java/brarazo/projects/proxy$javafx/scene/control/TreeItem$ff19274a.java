/*
 * TreeItem subclass whose overridden methods each look up a function by method name in a
 * persistent map and call it with this followed by the arguments, casting the result to the
 * declared type. When the map has no entry for that name, the TreeItem implementation runs
 * instead. __initClojureFnMappings sets the map, __updateClojureFnMappings merges more entries
 * into it, and every override rereads the volatile field on each call, so changes apply from the
 * next call on.
 */
package brarazo.projects.proxy$javafx.scene.control;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;

import javafx.scene.control.TreeItem;

public class TreeItem$ff19274a extends TreeItem implements IProxy {

  private volatile IPersistentMap __clojureFnMap;

  public void __initClojureFnMappings(IPersistentMap clojureFnMap) {
    __clojureFnMap = clojureFnMap;
  }

  public void __updateClojureFnMappings(IPersistentMap clojureFnMap) {
    // Merges the given entries over the current ones, replacing same-named functions;
    // __initClojureFnMappings must have run first, or cons is called on null.
    __clojureFnMap = (IPersistentMap)__clojureFnMap.cons(clojureFnMap);
  }

  public IPersistentMap __getClojureFnMappings() {
    return __clojureFnMap;
  }

  /**
   * The constructors just forward to TreeItem; until the map is installed, the overrides read a
   * null field.
   */
  public TreeItem$ff19274a(final java.lang.Object arg0,final javafx.scene.Node arg1){
    super(arg0,arg1);
  }

  public TreeItem$ff19274a(final java.lang.Object arg0){
    super(arg0);
  }

  public   TreeItem$ff19274a(){
    super();
  }

  public boolean equals(java.lang.Object obj){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"equals");
    // The result must be a Boolean, since it is cast and then unboxed; a null result throws.
    if (f != null)
      return (Boolean) f.invoke(this, obj);
    else
      return super.equals(obj);
  }

  /**
   * The no-argument and one-argument forms of previousSibling share the key "previousSibling", so
   * the stored function has to handle both call shapes; nextSibling works the same way.
   */
  public javafx.scene.control.TreeItem previousSibling(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"previousSibling");
    if (f != null)
      return (javafx.scene.control.TreeItem) f.invoke(this);
    else
      return super.previousSibling();
  }

  public void removeEventHandler(javafx.event.EventType arg0,javafx.event.EventHandler arg1){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"removeEventHandler");
    // The function's return value is discarded because the method is void.
    if (f != null)
      f.invoke(this, arg0, arg1);
    else
      super.removeEventHandler(arg0, arg1);
  }

  public javafx.collections.ObservableList getChildren(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"getChildren");
    if (f != null)
      return (javafx.collections.ObservableList) f.invoke(this);
    else
      return super.getChildren();
  }

  public java.lang.Object clone() throws java.lang.CloneNotSupportedException{
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"clone");
    if (f != null)
      return f.invoke(this);
    else
      return super.clone();
  }

  public boolean isLeaf(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"isLeaf");
    if (f != null)
      return (Boolean) f.invoke(this);
    else
      return super.isLeaf();
  }

  public javafx.event.EventDispatchChain buildEventDispatchChain(final javafx.event.EventDispatchChain arg0){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"buildEventDispatchChain");
    if (f != null)
      return (javafx.event.EventDispatchChain) f.invoke(this, arg0);
    else
      return super.buildEventDispatchChain(arg0);
  }

  public javafx.scene.control.TreeItem previousSibling(final javafx.scene.control.TreeItem arg0){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"previousSibling");
    if (f != null)
      return (javafx.scene.control.TreeItem) f.invoke(this, arg0);
    else
      return super.previousSibling(arg0);
  }

  public void addEventHandler(javafx.event.EventType arg0,javafx.event.EventHandler arg1){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"addEventHandler");
    if (f != null)
      f.invoke(this, arg0, arg1);
    else
      super.addEventHandler(arg0, arg1);
  }

  public int hashCode(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"hashCode");
    // Accepts any Number and truncates it with intValue; a Double of 3.9 becomes 3.
    if (f != null)
      return ((Number) f.invoke(this)).intValue();
    else
      return super.hashCode();
  }

  public java.lang.String toString(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"toString");
    if (f != null)
      return (String) f.invoke(this);
    else
      return super.toString();
  }

  public javafx.scene.control.TreeItem nextSibling(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"nextSibling");
    if (f != null)
      return (javafx.scene.control.TreeItem) f.invoke(this);
    else
      return super.nextSibling();
  }

  public javafx.scene.control.TreeItem nextSibling(final javafx.scene.control.TreeItem arg0){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"nextSibling");
    if (f != null)
      return (javafx.scene.control.TreeItem) f.invoke(this, arg0);
    else
      return super.nextSibling(arg0);
  }

}
