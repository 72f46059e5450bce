/*
 * Tests whether an event map's :kind is the keyword :create, and returns Boolean.TRUE or
 * Boolean.FALSE.
 */
package hawk;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

/**
 * (created? [_ {:keys [kind]}]): whether the event's kind is :create.
 */
public final class core$created_QMARK_ extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "kind");
    public static final Keyword const__1 = RT.keyword(null, "create");

    public Object invoke(Object context, Object event) {
        // Keywords are interned, so an identity check is enough; a missing :kind gives null and so
        // false.
        return const__1 == RT.get(event, const__0) ? Boolean.TRUE : Boolean.FALSE;
    }
}
