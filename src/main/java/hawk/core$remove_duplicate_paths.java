/*
 * Drops repeated paths by equality and keeps the first of each.
 */
package hawk;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (remove-duplicate-paths [paths]): the paths, each once.
 */
public final class core$remove_duplicate_paths extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "distinct");

    public Object invoke(Object paths) {
        // distinct yields a lazy seq in the input order.
        return ((IFn) const__0.getRawRoot()).invoke(paths);
    }
}
