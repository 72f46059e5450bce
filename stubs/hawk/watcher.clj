(ns hawk.watcher
  "Stand-in for the hawk.watcher library, which only Clojars serves: the part of it that hawk.core
  calls, on java.nio.file.WatchService. Sub-folders are watched too, also those created later."
  (:import [java.io File IOException]
           [java.nio.file ClosedWatchServiceException FileSystems Path StandardWatchEventKinds
            WatchEvent$Kind WatchKey WatchService]))

(def ^:private kinds
  {StandardWatchEventKinds/ENTRY_CREATE :create
   StandardWatchEventKinds/ENTRY_MODIFY :modify
   StandardWatchEventKinds/ENTRY_DELETE :delete})

(defn- register! [^WatchService service ^File folder]
  (doseq [^File f (file-seq folder) :when (.isDirectory f)]
    (try
      (.register (.toPath f) service ^"[Ljava.nio.file.WatchEvent$Kind;" (into-array WatchEvent$Kind (keys kinds)))
      (catch IOException _))))

(defn new-watcher
  "Watches the given folders, and every folder below them."
  [folders]
  (let [service (.newWatchService (FileSystems/getDefault))]
    (doseq [folder folders] (register! service (File. (str folder))))
    service))

(defn take!
  "Waits for changes and returns their events, {:kind :create|:modify|:delete :file <File>}, or
  nil once the watcher is stopped."
  [^WatchService service]
  (try
    (let [^WatchKey key (.take service)
          ^Path folder (.watchable key)
          events (vec (for [^java.nio.file.WatchEvent e (.pollEvents key)
                            :let [kind (kinds (.kind e))]
                            :when kind]
                        {:kind kind :file (.toFile (.resolve folder ^Path (.context e)))}))]
      (.reset key)
      (into events
            (for [{:keys [kind ^File file]} events
                  :when (and (= kind :create) (.isDirectory file))
                  ;; what a new folder holds by the time it is watched (a file made meanwhile comes twice)
                  inside (do (register! service file) (rest (file-seq file)))]
              {:kind :create :file inside})))
    (catch ClosedWatchServiceException _ nil)
    (catch InterruptedException _ nil)))

(defn stop!
  "Stops the watcher; a waiting take! returns nil."
  [^WatchService service]
  (.close service))
