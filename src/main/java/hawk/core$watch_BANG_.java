/*
 * Each spec is normalized, its folders are collected and a filtered handler is built from it. All
 * folders then feed one watcher, and a daemon thread passes every event it takes to every handler
 * in spec order. The returned map holds the thread and the watcher that stop! reads.
 */
package hawk;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Var;

import java.io.File;
import java.util.ArrayList;

/**
 * (watch! [opts & groups]): watches the paths of every spec in the groups (vectors of specs) and
 * calls their handlers on a thread of its own. opts, an options map, may be left out. Returns
 * {:thread :watcher}, which stop! ends.
 */
public final class core$watch_BANG_ extends RestFn {
    public static final Var const__0 = RT.var("hawk.core", "extract-paths-by-type");
    public static final Var const__1 = RT.var("hawk.core", "process-paths");
    public static final Var const__2 = RT.var("hawk.core", "process-context");
    public static final Var const__3 = RT.var("hawk.core", "process-handler");
    public static final Var const__4 = RT.var("hawk.core", "remove-duplicate-paths");
    public static final Var const__5 = RT.var("hawk.core", "remove-children-paths");
    public static final Var const__6 = RT.var("hawk.watcher", "new-watcher");
    public static final Var const__7 = RT.var("hawk.watcher", "take!");
    public static final Keyword const__8 = RT.keyword(null, "paths");
    public static final Keyword const__9 = RT.keyword(null, "files");
    public static final Keyword const__10 = RT.keyword(null, "thread");
    public static final Keyword const__11 = RT.keyword(null, "watcher");

    public int getRequiredArity() {
        return 1;
    }

    protected Object doInvoke(Object opts, Object groups) {
        if (!(opts instanceof IPersistentMap)) {
            // A first argument that is no map is taken as the first group, not as options, so opts
            // may be left out.
            groups = RT.cons(opts, groups);
        }
        ArrayList<Object> folders = new ArrayList<>();
        final ArrayList<IFn> handlers = new ArrayList<>();
        for (ISeq g = RT.seq(groups); g != null; g = g.next()) {
            for (ISeq s = RT.seq(g.first()); s != null; s = s.next()) {
                Object spec = ((IFn) const__0.getRawRoot()).invoke(s.first());
                // Order matters: process-paths reads the :files and :directories that
                // extract-paths-by-type adds, and process-handler later reads the :paths, :files
                // and :context made here.
                spec = ((IFn) const__2.getRawRoot()).invoke(((IFn) const__1.getRawRoot()).invoke(spec));
                for (ISeq p = RT.seq(RT.get(spec, const__8)); p != null; p = p.next()) {
                    folders.add(p.first());
                }
                for (ISeq f = RT.seq(RT.get(spec, const__9)); f != null; f = f.next()) {
                    // A single file is watched through its parent folder; process-handler then
                    // narrows events down to that file.
                    folders.add(((File) f.first()).getParentFile());
                }
                handlers.add((IFn) ((IFn) const__3.getRawRoot()).invoke(spec));
            }
        }
        // For example, /a, /a/b and /a again become /a alone, since watching /a already covers
        // /a/b.
        Object folderSeq = ((IFn) const__5.getRawRoot()).invoke(((IFn) const__4.getRawRoot()).invoke(RT.seq(folders)));
        final Object watcher = ((IFn) const__6.getRawRoot()).invoke(folderSeq);
        Thread thread = new Thread(() -> {
            Object events;
            // The loop runs until take! returns null; each handler is wrapped by catch-errors, so
            // one that throws does not skip the rest.
            while ((events = ((IFn) const__7.getRawRoot()).invoke(watcher)) != null) {
                for (ISeq e = RT.seq(events); e != null; e = e.next()) {
                    for (IFn handler : handlers) {
                        handler.invoke(e.first());
                    }
                }
            }
        }, "hawk");
        // As a daemon, the thread does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
        return RT.map(const__10, thread, const__11, watcher);
    }
}
