/*
 * Routes main and the four Object methods of lein to functions in the brarazo.lein namespace,
 * interning their Vars and then running the namespace when the class initializes. Each call reads
 * its Var afresh and invokes the function when it is bound and non-nil. Otherwise the Object
 * methods fall back to Object's behavior, and main throws.
 */
package brarazo;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

/**
 * Plain class with no instance methods of its own. It exists so that main and the Object methods
 * route to the brarazo.lein namespace.
 */
public class lein {
    private static final Var mainVar;
    private static final Var equalsVar;
    private static final Var toStringVar;
    private static final Var hashCodeVar;
    private static final Var cloneVar;
    
    static {
        mainVar = Var.internPrivate("brarazo.lein", "-main");
        equalsVar = Var.internPrivate("brarazo.lein", "-equals");
        toStringVar = Var.internPrivate("brarazo.lein", "-toString");
        hashCodeVar = Var.internPrivate("brarazo.lein", "-hashCode");
        cloneVar = Var.internPrivate("brarazo.lein", "-clone");
        
        try {
            // Runs brarazo.lein through this class; its definitions bind the Vars interned above.
            Util.loadWithClass("/brarazo/lein", lein.class);
        }
        catch (Throwable t) {
            // Any load failure, checked or not, aborts class initialization.
            throw rethrow(t);
        }
    }
    
    @Override
    public boolean equals(final Object obj) {
        final Var v;
        final Object fn;
        return ((v = lein.equalsVar).isBound() && (fn = v.get()) != null) ? ((Boolean) ((IFn) fn).invoke(this, obj)) : super.equals(obj);
    }
    
    @Override
    public String toString() {
        final Var v;
        final Object fn;
        return ((v = lein.toStringVar).isBound() && (fn = v.get()) != null) ? ((String) ((IFn) fn).invoke(this)) : super.toString();
    }
    
    @Override
    public int hashCode() {
        final Var v;
        final Object fn;
        // intValue keeps only the low 32 bits of a wider result.
        return ((v = lein.hashCodeVar).isBound() && (fn = v.get()) != null) ? ((Number) ((IFn) fn).invoke(this)).intValue() : super.hashCode();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        final Var v;
        final Object fn;
        // Without -clone this throws CloneNotSupportedException, since lein does not implement
        // Cloneable.
        return ((v = lein.cloneVar).isBound() && (fn = v.get()) != null) ? ((IFn) fn).invoke(this) : super.clone();
    }
    
    public static void main(final String[] array) {
        final Var v;
        final Object fn;
        // applyTo passes each string as its own argument to -main.
        if ((v = lein.mainVar).isBound() && (fn = v.get()) != null) {
            ((IFn) fn).applyTo(RT.seq(array));
        }
        else {
            throw new UnsupportedOperationException("brarazo.lein/-main not defined");
        }
    }
    
    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
