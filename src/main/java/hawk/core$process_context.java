package hawk;

import clojure.lang.AFunction;
import clojure.lang.Atom;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;

/**
 * (process-context [spec]): the spec with :context as an atom holding the first context, which
 * the spec's :context fn makes from {} (or {} itself when there is none).
 */
public final class core$process_context extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "context");

    public Object invoke(Object spec) {
        Object f = RT.get(spec, const__0);
        // The :context fn is called once, here. For example, (fn [_] {:n 0}) seeds the atom with
        // {:n 0}.
        Object context = f == null ? PersistentArrayMap.EMPTY : ((IFn) f).invoke(PersistentArrayMap.EMPTY);
        return RT.assoc(spec, const__0, new Atom(context));
    }
}
