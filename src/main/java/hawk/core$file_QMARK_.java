package hawk;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

import java.io.File;

/**
 * (file? [_ {:keys [file]}]): whether the event's file is a file.
 */
public final class core$file_QMARK_ extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "file");

    public Object invoke(Object context, Object event) {
        // A missing :file throws NullPointerException, and a path that no longer exists gives
        // false.
        return ((File) RT.get(event, const__0)).isFile() ? Boolean.TRUE : Boolean.FALSE;
    }
}
