/*
 * Tests whether an event map's :kind is the keyword :delete, and answers with a Boolean.
 */
package hawk;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

/**
 * (deleted? [_ {:keys [kind]}]): whether the event's kind is :delete.
 */
public final class core$deleted_QMARK_ extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "kind");
    public static final Keyword const__1 = RT.keyword(null, "delete");

    public Object invoke(Object context, Object event) {
        // Identity works because keywords are interned; an event without :kind yields null here
        // and is never a deletion.
        return const__1 == RT.get(event, const__0) ? Boolean.TRUE : Boolean.FALSE;
    }
}
