package hawk;

import clojure.lang.AFunction;
import clojure.lang.ISeq;
import clojure.lang.PersistentVector;
import clojure.lang.RT;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

/**
 * (remove-children-paths [paths]): the paths that lie below no other of them, since watching a
 * folder watches everything below it.
 */
public final class core$remove_children_paths extends AFunction {
    public Object invoke(Object paths) {
        ArrayList<Object> kept = new ArrayList<>();
        // Every path is checked against all others. For example, [/a /a/b /c] gives [/a /c].
        for (ISeq s = RT.seq(paths); s != null; s = s.next()) {
            Path path = ((File) s.first()).toPath();
            boolean child = false;
            for (ISeq t = RT.seq(paths); !child && t != null; t = t.next()) {
                Path other = ((File) t.first()).toPath();
                // Paths are compared as given, not normalized. Equal paths never count as children
                // of each other, so duplicates both stay.
                child = !path.equals(other) && path.startsWith(other);
            }
            if (!child) {
                kept.add(s.first());
            }
        }
        return PersistentVector.create(kept);
    }
}
