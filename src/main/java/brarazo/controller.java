/*
 * Forwards each event handler and Object method of a controller instance to a function held in a
 * Var of the brarazo.controller namespace. Class initialization interns all the Vars and then
 * loads the namespace, whose definitions give those Vars their values. Every call re-reads its
 * Var, checks that it is bound and non-nil, and either invokes the function or reacts to its
 * absence. The handlers throw UnsupportedOperationException when their function is absent, while
 * the four Object overrides fall back to Object's behavior. The class keeps no instance fields, so
 * any per-instance state must be held by the functions themselves.
 */
package brarazo;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import javafx.event.ActionEvent;
import javafx.scene.input.KeyEvent;

/**
 * Java face of the brarazo.controller namespace. Every method looks up a Var whose name is the
 * method name prefixed with "-" and calls its function with this instance first, so behavior
 * changes by redefining the Clojure function, not by editing this class.
 */
public class controller {
    /**
     * Each field holds the Var for one method and is shared by every instance; the fields are
     * final but the Vars are not, so the function behind a field can change while the class stays
     * loaded.
     */
    private static final Var mainVar;
    private static final Var onRemoveVar;
    private static final Var onNewGraphicsProjectVar;
    private static final Var onCloseVar;
    private static final Var onRedoVar;
    private static final Var onInstaReplVar;
    private static final Var onNewFileVar;
    private static final Var onRunVar;
    private static final Var onCloneFromGitVar;
    private static final Var onNewMusicProjectVar;
    private static final Var toStringVar;
    private static final Var onRunWithReplVar;
    private static final Var onFontDecVar;
    private static final Var onFontIncVar;
    private static final Var onFindVar;
    private static final Var onBuildVar;
    private static final Var onUndoVar;
    private static final Var onTestVar;
    private static final Var onLightThemeVar;
    private static final Var onOpenInFileBrowserVar;
    private static final Var onReloadSelectionVar;
    private static final Var onReloadFileVar;
    private static final Var onImportVar;
    private static final Var cloneVar;
    private static final Var hashCodeVar;
    private static final Var onAutoSaveVar;
    private static final Var onRenameVar;
    private static final Var onStopVar;
    private static final Var onDarkThemeVar;
    private static final Var onNewWebProjectVar;
    private static final Var equalsVar;
    private static final Var onSaveVar;
    private static final Var onUpVar;
    private static final Var onCleanVar;
    private static final Var onNewConsoleProjectVar;
    private static final Var onNewGameProjectVar;

    static  {
        // internPrivate creates the namespace if needed and returns the already interned Var when
        // the name exists, so these fields and the namespace's own definitions refer to one object
        // per name. The strings must match the Clojure definitions exactly; a misspelt name stays
        // unbound and its method throws or falls back.
        mainVar = Var.internPrivate("brarazo.controller", "-main");
        onRemoveVar = Var.internPrivate("brarazo.controller", "-onRemove");
        onNewGraphicsProjectVar = Var.internPrivate("brarazo.controller", "-onNewGraphicsProject");
        onCloseVar = Var.internPrivate("brarazo.controller", "-onClose");
        onRedoVar = Var.internPrivate("brarazo.controller", "-onRedo");
        onInstaReplVar = Var.internPrivate("brarazo.controller", "-onInstaRepl");
        onNewFileVar = Var.internPrivate("brarazo.controller", "-onNewFile");
        onRunVar = Var.internPrivate("brarazo.controller", "-onRun");
        onCloneFromGitVar = Var.internPrivate("brarazo.controller", "-onCloneFromGit");
        onNewMusicProjectVar = Var.internPrivate("brarazo.controller", "-onNewMusicProject");
        toStringVar = Var.internPrivate("brarazo.controller", "-toString");
        onRunWithReplVar = Var.internPrivate("brarazo.controller", "-onRunWithRepl");
        onFontDecVar = Var.internPrivate("brarazo.controller", "-onFontDec");
        onFontIncVar = Var.internPrivate("brarazo.controller", "-onFontInc");
        onFindVar = Var.internPrivate("brarazo.controller", "-onFind");
        onBuildVar = Var.internPrivate("brarazo.controller", "-onBuild");
        onUndoVar = Var.internPrivate("brarazo.controller", "-onUndo");
        onTestVar = Var.internPrivate("brarazo.controller", "-onTest");
        onLightThemeVar = Var.internPrivate("brarazo.controller", "-onLightTheme");
        onOpenInFileBrowserVar = Var.internPrivate("brarazo.controller", "-onOpenInFileBrowser");
        onReloadSelectionVar = Var.internPrivate("brarazo.controller", "-onReloadSelection");
        onReloadFileVar = Var.internPrivate("brarazo.controller", "-onReloadFile");
        onImportVar = Var.internPrivate("brarazo.controller", "-onImport");
        cloneVar = Var.internPrivate("brarazo.controller", "-clone");
        hashCodeVar = Var.internPrivate("brarazo.controller", "-hashCode");
        onAutoSaveVar = Var.internPrivate("brarazo.controller", "-onAutoSave");
        onRenameVar = Var.internPrivate("brarazo.controller", "-onRename");
        onStopVar = Var.internPrivate("brarazo.controller", "-onStop");
        onDarkThemeVar = Var.internPrivate("brarazo.controller", "-onDarkTheme");
        onNewWebProjectVar = Var.internPrivate("brarazo.controller", "-onNewWebProject");
        equalsVar = Var.internPrivate("brarazo.controller", "-equals");
        onSaveVar = Var.internPrivate("brarazo.controller", "-onSave");
        onUpVar = Var.internPrivate("brarazo.controller", "-onUp");
        onCleanVar = Var.internPrivate("brarazo.controller", "-onClean");
        onNewConsoleProjectVar = Var.internPrivate("brarazo.controller", "-onNewConsoleProject");
        onNewGameProjectVar = Var.internPrivate("brarazo.controller", "-onNewGameProject");
        
        try {
            // Runs the brarazo.controller namespace, resolved from the root of the class path
            // through this class, so its definitions set the roots of the Vars interned above;
            // until it finishes, every Var is still unbound.
            Util.loadWithClass("/brarazo/controller", controller.class);
        }
        catch (Throwable t) {
            // A static initializer may not throw checked exceptions, so rethrow passes any failure
            // through undeclared; the JVM wraps anything that is not an Error in
            // ExceptionInInitializerError, and the class cannot be used afterwards.
            throw rethrow(t);
        }
    }
    
    @Override
    public boolean equals(final Object obj) {
        final Var v;
        final Object fn;
        // The result is cast to Boolean and unboxed, so -equals must return true or false: nil
        // gives a NullPointerException and any other type a ClassCastException. Without the
        // function, equality is plain identity.
        return ((v = controller.equalsVar).isBound() && (fn = v.get()) != null) ? ((Boolean) ((IFn) fn).invoke(this, obj)) : super.equals(obj);
    }
    
    @Override
    public String toString() {
        final Var v;
        final Object fn;
        // A nil result from -toString passes through as null; a result that is not a String fails
        // the cast.
        return ((v = controller.toStringVar).isBound() && (fn = v.get()) != null) ? ((String) ((IFn) fn).invoke(this)) : super.toString();
    }
    
    @Override
    public int hashCode() {
        final Var v;
        final Object fn;
        // Any Number is accepted and narrowed by intValue, which keeps the low 32 bits: a Long of
        // 4294967297 (2^32 + 1) yields 1. Equality and hashing come from separate Vars, so keeping
        // them consistent is up to the two functions.
        return ((v = controller.hashCodeVar).isBound() && (fn = v.get()) != null) ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        final Var v;
        final Object fn;
        // The function's result is returned as is, with no cast. The fallback is Object.clone,
        // which throws CloneNotSupportedException here because the class does not implement
        // Cloneable.
        return ((v = controller.cloneVar).isBound() && (fn = v.get()) != null) ? ((IFn) fn).invoke(this) : super.clone();
    }
    
    /**
     * The function is called with two arguments, this controller and the event, and whatever it
     * returns is dropped; a function with a different arity fails with an ArityException only when
     * the event arrives, not at load time.
     */
    public void onNewConsoleProject(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // v.get() is read once into fn, and that same value is both tested and called, so a
        // redefinition between the test and the call cannot slip in a different value. isBound
        // filters out an unbound Var and the null test a Var bound to nil.
        if ((v = controller.onNewConsoleProjectVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            // The message names the exact Var, here brarazo.controller/-onNewConsoleProject, so
            // the failure points at the missing definition rather than at this class.
            throw new UnsupportedOperationException("onNewConsoleProject (brarazo.controller/-onNewConsoleProject not defined?)");
        }
    }
    
    public void onNewGraphicsProject(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onNewGraphicsProjectVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onNewGraphicsProject (brarazo.controller/-onNewGraphicsProject not defined?)");
        }
    }
    
    public void onNewWebProject(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onNewWebProjectVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onNewWebProject (brarazo.controller/-onNewWebProject not defined?)");
        }
    }
    
    public void onNewGameProject(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onNewGameProjectVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onNewGameProject (brarazo.controller/-onNewGameProject not defined?)");
        }
    }
    
    public void onNewMusicProject(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onNewMusicProjectVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onNewMusicProject (brarazo.controller/-onNewMusicProject not defined?)");
        }
    }
    
    public void onCloneFromGit(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // Exceptions thrown by the function reach the caller unchanged; nothing here catches,
        // wraps or logs them.
        if ((v = controller.onCloneFromGitVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onCloneFromGit (brarazo.controller/-onCloneFromGit not defined?)");
        }
    }
    
    public void onImport(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onImportVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onImport (brarazo.controller/-onImport not defined?)");
        }
    }
    
    public void onRename(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onRenameVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onRename (brarazo.controller/-onRename not defined?)");
        }
    }
    
    public void onRemove(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // The event object is passed through untouched; any checks on it, including for null, are
        // left to the function.
        if ((v = controller.onRemoveVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onRemove (brarazo.controller/-onRemove not defined?)");
        }
    }
    
    public void onUp(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onUpVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onUp (brarazo.controller/-onUp not defined?)");
        }
    }
    
    public void onSave(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // Because the Var is read on each call, redefining -onSave in a running session changes
        // the very next call without reloading this class.
        if ((v = controller.onSaveVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onSave (brarazo.controller/-onSave not defined?)");
        }
    }
    
    public void onUndo(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // No locking is done around the lookup or the call, so the function runs on the calling
        // thread and guards any shared state itself.
        if ((v = controller.onUndoVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onUndo (brarazo.controller/-onUndo not defined?)");
        }
    }
    
    public void onRedo(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onRedoVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onRedo (brarazo.controller/-onRedo not defined?)");
        }
    }
    
    public void onInstaRepl(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onInstaReplVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onInstaRepl (brarazo.controller/-onInstaRepl not defined?)");
        }
    }
    
    public void onFind(final KeyEvent keyEvent) {
        final Var v;
        final Object fn;
        // Unlike the other handlers, this one receives a KeyEvent, so -onFind must accept a key
        // event as its second argument.
        if ((v = controller.onFindVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, keyEvent);
        }
        else {
            throw new UnsupportedOperationException("onFind (brarazo.controller/-onFind not defined?)");
        }
    }
    
    public void onClose(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // The instance passed first is the only link to this object the function gets; since the
        // class has no fields, state between calls lives on the Clojure side.
        if ((v = controller.onCloseVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onClose (brarazo.controller/-onClose not defined?)");
        }
    }
    
    public void onRun(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onRunVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onRun (brarazo.controller/-onRun not defined?)");
        }
    }
    
    public void onRunWithRepl(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onRunWithReplVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onRunWithRepl (brarazo.controller/-onRunWithRepl not defined?)");
        }
    }
    
    public void onReloadFile(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onReloadFileVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onReloadFile (brarazo.controller/-onReloadFile not defined?)");
        }
    }
    
    public void onReloadSelection(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onReloadSelectionVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onReloadSelection (brarazo.controller/-onReloadSelection not defined?)");
        }
    }
    
    public void onBuild(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // Each handler has the same shape: one Var, one bound-and-non-nil test, one call. A new
        // handler needs its own Var field, an internPrivate line in the static block under the
        // matching "-" name, and a copy of this body.
        if ((v = controller.onBuildVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onBuild (brarazo.controller/-onBuild not defined?)");
        }
    }
    
    public void onClean(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onCleanVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onClean (brarazo.controller/-onClean not defined?)");
        }
    }
    
    public void onTest(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onTestVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onTest (brarazo.controller/-onTest not defined?)");
        }
    }
    
    public void onStop(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onStopVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onStop (brarazo.controller/-onStop not defined?)");
        }
    }
    
    public void onDarkTheme(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onDarkThemeVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onDarkTheme (brarazo.controller/-onDarkTheme not defined?)");
        }
    }
    
    public void onLightTheme(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onLightThemeVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onLightTheme (brarazo.controller/-onLightTheme not defined?)");
        }
    }
    
    public void onFontDec(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onFontDecVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onFontDec (brarazo.controller/-onFontDec not defined?)");
        }
    }
    
    public void onFontInc(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onFontIncVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onFontInc (brarazo.controller/-onFontInc not defined?)");
        }
    }
    
    public void onAutoSave(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onAutoSaveVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onAutoSave (brarazo.controller/-onAutoSave not defined?)");
        }
    }
    
    public void onNewFile(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        // Arity here is again two, this and the event; defining -onNewFile with one parameter
        // still loads fine and fails only on the first event.
        if ((v = controller.onNewFileVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onNewFile (brarazo.controller/-onNewFile not defined?)");
        }
    }
    
    public void onOpenInFileBrowser(final ActionEvent actionEvent) {
        final Var v;
        final Object fn;
        if ((v = controller.onOpenInFileBrowserVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, actionEvent);
        }
        else {
            throw new UnsupportedOperationException("onOpenInFileBrowser (brarazo.controller/-onOpenInFileBrowser not defined?)");
        }
    }
    
    public static void main(final String[] array) {
        final Var v;
        final Object fn;
        // main is static, so no instance is passed: applyTo spreads the strings as separate
        // arguments, e.g. {"a", "b"} calls -main with "a" and "b". An empty array gives a null seq
        // from RT.seq, which calls -main with no arguments.
        if ((v = controller.mainVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).applyTo(RT.seq(array));
        }
        else {
            throw new UnsupportedOperationException("brarazo.controller/-main not defined");
        }
    }
    
    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, and at the call site T is inferred as
        // RuntimeException, so the compiler accepts rethrowing a checked exception; the declared
        // RuntimeException return lets callers write throw rethrow(t), although the method never
        // returns.
        throw (T) thrown;
    }
}
