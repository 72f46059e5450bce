package hawk;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentHashSet;
import clojure.lang.RT;

import java.io.File;
import java.util.ArrayList;

/**
 * (process-paths [{:keys [files directories] :as spec}]): the spec with :files as a set of
 * absolute, normalized files and :paths as such a set of its directories.
 */
public final class core$process_paths extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "files");
    public static final Keyword const__1 = RT.keyword(null, "directories");
    public static final Keyword const__2 = RT.keyword(null, "paths");

    static Object normalize(Object files) {
        ArrayList<File> normalized = new ArrayList<>();
        for (ISeq s = RT.seq(files); s != null; s = s.next()) {
            // This is a textual normalize, so symlinks are not resolved. With working folder
            // /home/u, src/../lib becomes /home/u/lib.
            normalized.add(((File) s.first()).toPath().toAbsolutePath().normalize().toFile());
        }
        // The set drops files that normalize to the same path.
        return PersistentHashSet.create(normalized);
    }

    public Object invoke(Object spec) {
        // :directories stays in the spec, and its normalized form goes under :paths.
        return RT.assoc(RT.assoc(spec, const__0, normalize(RT.get(spec, const__0))), const__2, normalize(RT.get(spec, const__1)));
    }
}
