(ns brarazo.projects
  "The project tree: a hidden root whose children are the projects, each a folder whose items load
  when first asked, and the panes that its items show."
  (:require [clojure.java.io :as io]
            [clojure.string :as str]
            [eval-soup.core :as eval-soup])
  (:import [brarazo.projects ProjectTreeItem]
           [clojure.lang LineNumberingPushbackReader]
           [java.io File IOException StringReader]
           [java.util Collection]
           [java.util.function Predicate]
           [java.util.prefs Preferences]
           [javafx.application Platform]
           [javafx.beans.binding Bindings]
           [javafx.beans.property SimpleStringProperty StringProperty]
           [javafx.beans.value ChangeListener]
           [javafx.event EventHandler]
           [javafx.fxml FXMLLoader]
           [javafx.geometry Orientation]
           [javafx.scene Node]
           [javafx.scene.control SplitPane TextArea TextField ToggleButton TreeItem]))

(defn normalize
  "The absolute, normalized form of a path, as the tree and the watches use it."
  ^File [path]
  (-> (io/file path) .toPath .toAbsolutePath .normalize .toFile))

(defn- file-value
  "The value of a tree item: the file, showing its name."
  [^File file]
  (proxy [File] [(.getPath file)]
    (toString [] (.getName file))))

(defn- children-of
  "The files that a folder shows: hidden ones left out, folders first, then by name."
  [^File folder]
  (->> (.listFiles folder)
       (remove #(.isHidden ^File %))
       (sort-by (fn [^File f] [(not (.isDirectory f)) (.toLowerCase (.getName f))]))))

(declare tree-item pane)

(defn sync-children!
  "Brings the children of a folder's item in line with the folder: items of files that are gone
  are dropped, new files get items, the others stay as they are."
  [^TreeItem item]
  (let [children (.getChildren item)
        files (vec (children-of (.getPath ^ProjectTreeItem item)))
        wanted (set files)]
    (.removeIf children (reify Predicate
                          (test [_ child] (not (wanted (.getPath ^ProjectTreeItem child))))))
    (let [have (set (map #(.getPath ^ProjectTreeItem %) children))]
      (doseq [[i file] (map-indexed vector files)
              :when (not (have file))]
        (.add children (int i) (tree-item file))))))

(defn tree-item
  "The item of a project, folder or file. A folder lists its children when first asked for them
  (to tell whether it is a leaf, when it shows), and again whenever it is expanded."
  [^File file]
  (let [loaded (atom false)
        item (proxy [TreeItem ProjectTreeItem] [(file-value file)]
               (getChildren []
                 (let [children (proxy-super getChildren)]
                   (when (compare-and-set! loaded false true)
                     (.setAll children ^Collection (map tree-item (children-of file))))
                   children))
               (isLeaf [] (.isEmpty (.getChildren ^TreeItem this)))
               (getPath [] file)
               (getPane [panes builds prefs] (pane this panes builds prefs))
               (focus [pane] (.lookup ^Node (first (.getItems ^SplitPane pane)) "#text")))]
    (.addListener (.expandedProperty ^TreeItem item)
                  (reify ChangeListener
                    (changed [_ _ _ expanded]
                      (when expanded (sync-children! item)))))
    item))

(defn root-item
  "The tree's hidden root, holding the projects."
  []
  (proxy [TreeItem] [(proxy [Object] [] (toString [] "Projects"))]))

(defn project-of
  "The top-level item that an item lies in."
  ^TreeItem [^TreeItem item]
  (if (instance? ProjectTreeItem (.getParent item))
    (recur (.getParent item))
    item))

(defn under?
  "Whether file is folder or lies below it."
  [^File file ^File folder]
  (.startsWith (.toPath file) (.toPath folder)))

(defn find-item
  "The item of file below root, or nil. It looks only into expanded folders, unless reveal? is
  true: then the folders on the way are expanded and brought up to date."
  [^TreeItem root ^File file reveal?]
  (loop [^TreeItem item root]
    (when (and reveal? (not= item root))
      (.setExpanded item true)
      (sync-children! item))
    (let [child (some (fn [^TreeItem child]
                        (when (under? file (.getPath ^ProjectTreeItem child))
                          child))
                      (when (or reveal? (= item root) (.isExpanded item))
                        (.getChildren item)))]
      (cond (nil? child) nil
            (= file (.getPath ^ProjectTreeItem child)) child
            :else (recur child)))))

(defn load-view
  "The root node of an FXML view in the resources. Its properties hold file under :file, and the
  view's controls under their fx:id."
  [view file]
  (let [loader (FXMLLoader. (io/resource view))
        root ^Node (.load loader)]
    (doto (.getProperties root)
      (.putAll (.getNamespace loader))
      (.put :file file))
    root))

(defn control
  "The control of a view with this fx:id."
  [^Node view id]
  (.get (.getProperties view) id))

(defn modified?
  "Whether an editor's text differs from what was last read or saved."
  [editor]
  (not= (.getText ^TextArea (control editor "text")) (.get ^StringProperty (control editor :saved))))

(defn save!
  "Writes an editor's text to its file."
  [editor]
  (let [text (.getText ^TextArea (control editor "text"))]
    (spit (control editor :file) text)
    (.set ^StringProperty (control editor :saved) text)))

(defn reload!
  "Reads an editor's file again, unless the editor has unsaved edits."
  [editor]
  (let [disk (slurp (control editor :file))]
    (when-not (or (modified? editor) (= disk (.getText ^TextArea (control editor "text"))))
      (.setText ^TextArea (control editor "text") disk)
      (.set ^StringProperty (control editor :saved) disk))))

(defn- skip-blank!
  "Reads past blanks, commas and comments; false at the end of the text."
  [^LineNumberingPushbackReader r]
  (let [c (.read r)]
    (cond (= c -1) false
          (or (Character/isWhitespace c) (= c (int \,))) (recur r)
          (= c (int \;)) (do (.readLine r) (recur r))
          :else (do (.unread r c) true))))

(defn- forms-by-line
  "The top-level forms of a text as [line source] pairs, line being where the form starts. A form
  that does not read ends them as [line exception]."
  [text]
  (let [r (LineNumberingPushbackReader. (StringReader. text))]
    (loop [forms []]
      (if-not (skip-blank! r)
        forms
        (let [line (.getLineNumber r)
              form (try (second (read+string r)) (catch Exception e e))]
          (if (string? form)
            (recur (conj forms [line form]))
            (conj forms [line form])))))))

(defn- show [x]
  (binding [*print-length* 20 *print-level* 5]
    (if (instance? Throwable x)
      (str (.getSimpleName (class x)) ": " (.getMessage ^Throwable x))
      (try (pr-str x) (catch Exception e (show e))))))

(def ^:private evaluator "Runs the InstaREPL's evaluations, one at a time." (agent nil))

(defn instarepl!
  "Evaluates the top-level forms of an editor's text with eval-soup, in the background, and shows
  each result in the results column beside the line where its form starts."
  [editor]
  (let [^TextArea area (control editor "text")
        text (.getText area)]
    (send-off evaluator
              (fn [_]
                (when (= text (.getText area))
                  (let [forms (forms-by-line text)
                        [readable unread] (split-with (comp string? second) forms)
                        values (eval-soup/code->results (map second readable) {:timeout 2000})
                        shown ((eval-soup/wrap-security #(mapv show (concat values (map second unread)))))
                        lines (reduce (fn [lines [line s]]
                                        (update lines (dec line) #(if % (str % "  " s) s)))
                                      (vec (repeat (inc (count (filter #{\newline} text))) nil))
                                      (map vector (map first forms) shown))]
                    (Platform/runLater
                     #(when (= text (.getText area))
                        (.setText ^TextArea (control editor "results") (str/join "\n" lines))))))
                nil))))

(defn show-instarepl!
  "Shows or hides an editor's results column."
  [editor on?]
  (doto ^TextArea (control editor "results")
    (.setVisible on?)
    (.setManaged on?))
  (when on? (instarepl! editor)))

(defn- editor-pane
  "An editor of a file's text. Save is disabled while the text equals the file, Undo and Redo
  while there is nothing to undo or redo. While auto-save is on in prefs, each change is saved;
  while InstaREPL is on, each change is evaluated."
  [^File file ^Preferences prefs]
  (let [editor (load-view "editor.fxml" file)
        ^TextArea text (control editor "text")
        saved (SimpleStringProperty. (slurp file))]
    (.setText text (.get saved))
    (.put (.getProperties editor) :saved saved)
    (.bind (.disableProperty ^Node (control editor "save")) (Bindings/equal (.textProperty text) saved))
    (.bind (.disableProperty ^Node (control editor "undo")) (.not (.undoableProperty text)))
    (.bind (.disableProperty ^Node (control editor "redo")) (.not (.redoableProperty text)))
    (.bindBidirectional (.scrollTopProperty ^TextArea (control editor "results")) (.scrollTopProperty text))
    (.addListener (.textProperty text)
                  (reify ChangeListener
                    (changed [_ _ _ _]
                      (when (and (.getBoolean prefs "auto-save" false) (modified? editor))
                        (save! editor))
                      (when (.isSelected ^ToggleButton (control editor "instarepl"))
                        (instarepl! editor)))))
    editor))

(defn stop-task!
  "Ends a build pane's running task and every process it started."
  [build]
  (when-let [^Process process (control build :process)]
    (run! #(.destroy ^java.lang.ProcessHandle %) (iterator-seq (.iterator (.descendants process))))
    (.destroy process)))

(defn- print! [build text]
  (Platform/runLater #(.appendText ^TextArea (control build "console") text)))

(defn run-task!
  "Starts brarazo.lein with task in a build pane's project folder, with the IDE's own java and
  class path, after ending the task still running there. Its output and errors show in the
  console as they come."
  [build task]
  (stop-task! build)
  (.clear ^TextArea (control build "console"))
  (let [java (str (io/file (System/getProperty "java.home") "bin" "java"))
        class-path (->> (str/split (System/getProperty "java.class.path") #":")
                        (map #(.getAbsolutePath (io/file %)))
                        (str/join ":"))
        process (-> (ProcessBuilder. ^java.util.List [java "-Djava.security.manager=allow"
                                                      "-cp" class-path "brarazo.lein" task])
                    (.directory (control build :file))
                    (.redirectErrorStream true)
                    .start)]
    (doto (.getProperties ^Node build)
      (.put :process process)
      (.put :task task))
    (future
      (try
        (with-open [r (io/reader (.getInputStream process))]
          (let [buffer (char-array 4096)]
            (loop [n (.read r buffer)]
              (when (pos? n)
                (print! build (String. buffer 0 n))
                (recur (.read r buffer))))))
        ;; Stop closes the stream
        (catch IOException _))
      (print! build (str "\n[" task " ended with status " (.waitFor process) "]\n")))))

(defn send-input!
  "Writes text and a newline to a build pane's running task."
  [build text]
  (let [^Process process (control build :process)]
    (if (and process (.isAlive process))
      (doto (.getOutputStream process)
        (.write (.getBytes (str text "\n")))
        (.flush))
      (print! build "No task is running.\n"))))

(defn send-to-repl!
  "Sends text to a build pane's running REPL."
  [build text]
  (let [^Process process (control build :process)]
    (if (and process (.isAlive process) (= "repl" (control build :task)))
      (send-input! build text)
      (print! build "No REPL is running: Run with REPL first.\n"))))

(defn- build-pane
  "The build pane of a project: its tasks' buttons, their console and an input line."
  [^File project]
  (let [build (load-view "project.fxml" project)
        ^TextField input (control build "input")]
    (.setOnAction input (reify EventHandler
                          (handle [_ _]
                            (print! build (str (.getText input) "\n"))
                            (send-input! build (.getText input))
                            (.clear input))))
    build))

(defn- open-pane [^File file prefs]
  (if (.isDirectory file)
    (load-view "folder.fxml" file)
    (editor-pane file prefs)))

(defn- pane
  "The pane of an item: its open folder or editor pane, kept in panes by file, above the build
  pane of its project, kept in builds."
  [item panes builds prefs]
  (let [file (.getPath ^ProjectTreeItem item)
        top (or (@panes file)
                (get (swap! panes assoc file (open-pane file prefs)) file))
        project (.getPath ^ProjectTreeItem (project-of item))
        build (or (@builds project)
                  (get (swap! builds assoc project (build-pane project)) project))]
    (doto (SplitPane. (into-array Node [top build]))
      (.setOrientation Orientation/VERTICAL)
      (.setDividerPositions (double-array [0.6])))))
