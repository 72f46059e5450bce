package hawk;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.ISeq;
import clojure.lang.RestFn;

/**
 * (catch-errors [f]): f wrapped so that an exception it throws is printed and nil returned, so
 * that no handler error ends a watch.
 */
public final class core$catch_errors extends AFunction {
    public Object invoke(final Object f) {
        return new RestFn() {
            public int getRequiredArity() {
                // A required arity of 0 lets the wrapper take any number of arguments, including
                // none.
                return 0;
            }

            // Only Exception is caught, so an Error still propagates out of the wrapper.
            protected Object doInvoke(Object args) {
                try {
                    return ((IFn) f).applyTo((ISeq) args);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        };
    }
}
