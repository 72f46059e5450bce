/*
 * Tests whether an event map's :kind is the keyword :modify, giving Boolean.TRUE or Boolean.FALSE.
 */
package hawk;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

/**
 * (modified? [_ {:keys [kind]}]): whether the event's kind is :modify.
 */
public final class core$modified_QMARK_ extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "kind");
    public static final Keyword const__1 = RT.keyword(null, "modify");

    public Object invoke(Object context, Object event) {
        // Keyword identity suffices since keywords are interned; with no :kind the lookup gives
        // null and the answer is false.
        return const__1 == RT.get(event, const__0) ? Boolean.TRUE : Boolean.FALSE;
    }
}
