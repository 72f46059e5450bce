/*
 * TreeItem subclass that also implements ProjectTreeItem and lets a map of functions decide how
 * its overridden methods behave. Each override looks up a function under its own method name,
 * calls it with this followed by its arguments, and casts the result to the declared return type.
 * With no entry it defers to TreeItem. The exceptions are getPath, focus and getPane, which have
 * no inherited body and throw UnsupportedOperationException instead. The map must be installed
 * through __initClojureFnMappings before __updateClojureFnMappings merges further entries into it.
 */
package brarazo.projects.proxy$javafx.scene.control;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;

import javafx.scene.control.TreeItem;

import brarazo.projects.ProjectTreeItem;

public class TreeItem$ProjectTreeItem$1fc407d4 extends TreeItem implements IProxy, ProjectTreeItem {

  /**
   * Maps method-name strings to functions; volatile so that a map swapped in on one thread is seen
   * by overrides running on another.
   */
  private volatile IPersistentMap __clojureFnMap;

  public void __initClojureFnMappings(IPersistentMap clojureFnMap) {
    __clojureFnMap = clojureFnMap;
  }

  public void __updateClojureFnMappings(IPersistentMap clojureFnMap) {
    // cons on a persistent map given a map adds each of its entries, so a function stored under an
    // existing name replaces the old one; if the field is still null this throws
    // NullPointerException.
    __clojureFnMap = (IPersistentMap)__clojureFnMap.cons(clojureFnMap);
  }

  public IPersistentMap __getClojureFnMappings() {
    return __clojureFnMap;
  }

  /**
   * The constructors only pass the value and graphic through to TreeItem; the function map stays
   * null until __initClojureFnMappings is called.
   */
  public TreeItem$ProjectTreeItem$1fc407d4(final java.lang.Object arg0, final javafx.scene.Node arg1){
    super(arg0,arg1);
  }

  public TreeItem$ProjectTreeItem$1fc407d4(final java.lang.Object arg0){
    super(arg0);
  }

  public   TreeItem$ProjectTreeItem$1fc407d4(){
    super();
  }

  public boolean equals(java.lang.Object obj){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"equals");
    // The stored function must return a Boolean: any other type fails the cast, and a null result
    // fails on unboxing.
    if (f != null)
      return (Boolean) f.invoke(this, obj);
    else
      return super.equals(obj);
  }

  /**
   * Both previousSibling overloads look up the same key, so one stored function must accept being
   * called with only this and also with this plus a TreeItem; the nextSibling pair works the same
   * way.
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
    // In void overrides the function's return value is ignored.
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

  /**
   * Any Number result is accepted and narrowed with intValue, so a Long of 4294967297 gives a hash
   * of 1.
   */
  public int hashCode(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"hashCode");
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

  /**
   * There is no inherited implementation to fall back to, so a missing entry fails with the method
   * name as the exception message.
   */
  public java.lang.Object getPath(){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"getPath");
    if (f != null)
      return f.invoke(this);
    else
      throw new UnsupportedOperationException("getPath");
  }

  public java.lang.Object focus(final java.lang.Object arg0){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"focus");
    if (f != null)
      return f.invoke(this, arg0);
    else
      throw new UnsupportedOperationException("focus");
  }

  public java.lang.Object getPane(final java.lang.Object arg0,final java.lang.Object arg1,final java.lang.Object arg2){
    IFn f = (IFn)clojure.lang.RT.get(__clojureFnMap,"getPane");
    if (f != null)
      return f.invoke(this, arg0, arg1, arg2);
    else
      throw new UnsupportedOperationException("getPane");
  }

}
