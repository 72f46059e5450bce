/*
 * Acts as a JavaFX Application whose lifecycle and Object methods call functions in the
 * brarazo.core namespace, each looked up in its Var at call time. The static block interns the
 * eight Vars and then runs the namespace, whose definitions set them. main hands the command-line
 * strings to -main.
 */
package brarazo;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import javafx.application.Application;
import javafx.stage.Stage;

/**
 * JavaFX Application whose lifecycle methods delegate to the brarazo.core namespace. Each looks
 * up the Var named after the method with a leading "-" and passes this instance first.
 */
public class core extends Application {
    private static final Var mainVar;
    private static final Var initVar;
    private static final Var startVar;
    private static final Var stopVar;
    private static final Var equalsVar;
    private static final Var toStringVar;
    private static final Var hashCodeVar;
    private static final Var cloneVar;
    
    static {
        mainVar = Var.internPrivate("brarazo.core", "-main");
        initVar = Var.internPrivate("brarazo.core", "-init");
        startVar = Var.internPrivate("brarazo.core", "-start");
        stopVar = Var.internPrivate("brarazo.core", "-stop");
        equalsVar = Var.internPrivate("brarazo.core", "-equals");
        toStringVar = Var.internPrivate("brarazo.core", "-toString");
        hashCodeVar = Var.internPrivate("brarazo.core", "-hashCode");
        cloneVar = Var.internPrivate("brarazo.core", "-clone");
        
        try {
            // Runs brarazo.core through this class; interning returns one Var per name, so the
            // definitions it runs bind the same objects held in the fields.
            Util.loadWithClass("/brarazo/core", core.class);
        }
        catch (Throwable t) {
            // Any load failure, checked or not, aborts class initialization, and the class stays
            // unusable afterwards.
            throw rethrow(t);
        }
    }
    
    /**
     * Unlike the controller handlers, the lifecycle methods fall back to Application's own
     * behavior when the Var is unbound or nil. start is abstract in Application, so without -start
     * it throws UnsupportedOperationException.
     */
    @Override
    public void init() throws Exception {
        final Var v;
        final Object fn;
        if ((v = core.initVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this);
        }
        else {
            super.init();
        }
    }
    
    @Override
    public void start(final Stage stage) throws Exception {
        final Var v;
        final Object fn;
        // -start receives this application and the Stage handed to start; its return value is
        // ignored.
        if ((v = core.startVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this, stage);
        }
        else {
            throw new UnsupportedOperationException("brarazo.core/-start not defined");
        }
    }
    
    @Override
    public void stop() throws Exception {
        final Var v;
        final Object fn;
        if ((v = core.stopVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).invoke(this);
        }
        else {
            super.stop();
        }
    }
    
    @Override
    public boolean equals(final Object obj) {
        final Var v;
        final Object fn;
        // -equals must return a Boolean; nil or another type fails the unboxing or the cast.
        return ((v = core.equalsVar).isBound() && (fn = v.get()) != null) ? ((Boolean) ((IFn) fn).invoke(this, obj)) : super.equals(obj);
    }
    
    @Override
    public String toString() {
        final Var v;
        final Object fn;
        return ((v = core.toStringVar).isBound() && (fn = v.get()) != null) ? ((String) ((IFn) fn).invoke(this)) : super.toString();
    }
    
    @Override
    public int hashCode() {
        final Var v;
        final Object fn;
        // intValue keeps only the low 32 bits of a wider result, so a Long of 2^32 + 5 hashes as
        // 5.
        return ((v = core.hashCodeVar).isBound() && (fn = v.get()) != null) ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        final Var v;
        final Object fn;
        // The result is returned uncast; without -clone, Object.clone decides.
        return ((v = core.cloneVar).isBound() && (fn = v.get()) != null) ? ((IFn) fn).invoke(this) : super.clone();
    }
    
    public static void main(final String[] array) {
        final Var v;
        final Object fn;
        // Each string becomes a separate argument to -main; an empty array calls it with none.
        if ((v = core.mainVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).applyTo(RT.seq(array));
        }
        else {
            throw new UnsupportedOperationException("brarazo.core/-main not defined");
        }
    }
    
    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape a method that declares none.
        throw (T) thrown;
    }
}
