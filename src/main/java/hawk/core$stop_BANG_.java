package hawk;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (stop! [watch]): stops the watcher of a watch that watch! returned; its thread then ends.
 */
public final class core$stop_BANG_ extends AFunction {
    public static final Var const__0 = RT.var("hawk.watcher", "stop!");
    public static final Keyword const__1 = RT.keyword(null, "watcher");

    public Object invoke(Object watch) {
        // Only the watcher is stopped here. The thread in :thread ends once take! returns nil.
        return ((IFn) const__0.getRawRoot()).invoke(RT.get(watch, const__1));
    }
}
