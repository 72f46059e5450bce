package hawk;

import clojure.lang.AFunction;
import clojure.lang.Atom;
import clojure.lang.IFn;
import clojure.lang.IPersistentSet;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

import java.io.File;
import java.nio.file.Path;

/**
 * (process-handler [{:keys [files paths] :as spec}]): a function of one event that, for an event
 * on one of the files or below one of the paths that passes the spec's :filter, calls its
 * :handler with the context and the event and keeps what it returns as the next context. Errors
 * are printed by catch-errors.
 */
public final class core$process_handler extends AFunction {
    public static final Var const__0 = RT.var("hawk.core", "catch-errors");
    public static final Keyword const__1 = RT.keyword(null, "files");
    public static final Keyword const__2 = RT.keyword(null, "paths");
    public static final Keyword const__3 = RT.keyword(null, "handler");
    public static final Keyword const__4 = RT.keyword(null, "filter");
    public static final Keyword const__5 = RT.keyword(null, "context");
    public static final Keyword const__6 = RT.keyword(null, "file");

    public Object invoke(Object spec) {
        // These values come from process-paths: :files must be a set and :paths must hold Files,
        // or the casts throw.
        final IPersistentSet files = (IPersistentSet) RT.get(spec, const__1);
        final Object paths = RT.get(spec, const__2);
        final IFn handler = (IFn) RT.get(spec, const__3);
        final IFn filter = (IFn) RT.get(spec, const__4);
        final Atom context = (Atom) RT.get(spec, const__5);
        return ((IFn) const__0.getRawRoot()).invoke(new AFunction() {
            public Object invoke(Object event) {
                File file = (File) RT.get(event, const__6);
                // Files match by equality, so an event file matches only in the same absolute,
                // normalized form.
                boolean watched = files.contains(file);
                for (ISeq s = RT.seq(paths); !watched && s != null; s = s.next()) {
                    // startsWith compares whole path elements, so /a/bc does not lie under /a/b.
                    watched = file.toPath().startsWith(((File) s.first()).toPath());
                }
                // A nil :filter lets every watched event through.
                if (watched && (filter == null || RT.booleanCast(filter.invoke(context.deref(), event)))) {
                    // Deref and reset are separate steps, which holds because watch! calls this
                    // from one thread. The handler's result, even nil, becomes the next context.
                    context.reset(handler.invoke(context.deref(), event));
                }
                return null;
            }
        });
    }
}
