package hawk;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

import java.io.File;
import java.util.ArrayList;

/**
 * (extract-paths-by-type [{:keys [paths] :as spec}]): the spec with its paths split into :files
 * and :directories, as java.io.File. A path that is no folder counts as a file.
 */
public final class core$extract_paths_by_type extends AFunction {
    public static final Keyword const__0 = RT.keyword(null, "paths");
    public static final Keyword const__1 = RT.keyword(null, "files");
    public static final Keyword const__2 = RT.keyword(null, "directories");

    public Object invoke(Object spec) {
        ArrayList<File> files = new ArrayList<>();
        ArrayList<File> directories = new ArrayList<>();
        // The check reads the file system now, so a folder that does not exist yet counts as a
        // file.
        for (ISeq s = RT.seq(RT.get(spec, const__0)); s != null; s = s.next()) {
            Object path = s.first();
            // Non-File paths become Files through toString, and a nil path throws
            // NullPointerException.
            File file = path instanceof File ? (File) path : new File(path.toString());
            (file.isDirectory() ? directories : files).add(file);
        }
        // Both keys are set, even when empty, and :paths itself stays unchanged.
        return RT.assoc(RT.assoc(spec, const__1, PersistentVector.create(files)), const__2, PersistentVector.create(directories));
    }
}
