(ns brarazo.controller
  "The handlers of the views' controls, -onX for each method of the class brarazo.controller, and
  the state of the window that they share."
  (:require [brarazo.git :as git]
            [brarazo.projects :as projects]
            [clojure.java.io :as io]
            [clojure.string :as str]
            [eval-soup.core :as eval-soup]
            [hawk.core :as hawk])
  (:import [brarazo.projects ProjectTreeItem]
           [java.awt Desktop]
           [java.io File StringWriter]
           [java.util.prefs Preferences]
           [javafx.application Platform]
           [javafx.scene Node Scene]
           [javafx.scene.control Alert Alert$AlertType ButtonType CheckMenuItem TextArea TextField
            TextInputDialog ToggleButton TreeItem TreeView]
           [javafx.scene.input KeyCode KeyEvent]
           [javafx.stage DirectoryChooser FileChooser]
           [org.eclipse.jgit.transport URIish]))

;; The class brarazo.controller loads this namespace again when a view first makes one, so the
;; state is kept with defonce.
(defonce prefs (.node (Preferences/userRoot) "brarazo"))

(defonce ^{:doc "The parts of the main window: :stage, :scene, :tree and :content."} ui (atom {}))
(defonce ^{:doc "File -> its open folder or editor pane."} panes (atom {}))
(defonce ^{:doc "Project folder -> its build pane."} builds (atom {}))
(defonce ^{:doc "Project folder -> its hawk watch."} watches (atom {}))

(defn- tree ^TreeView [] (:tree @ui))

(defn- root ^TreeItem [] (.getRoot (tree)))

(defn selected-item [] (.getSelectedItem (.getSelectionModel (tree))))

(defn- path ^File [item] (.getPath ^ProjectTreeItem item))

(defn- project? [item] (= item (projects/project-of item)))

(defn select! [item]
  (.select (.getSelectionModel (tree)) item))

(defn- reveal!
  "Selects the item of file, expanding the folders on the way."
  [file]
  (some-> (projects/find-item (root) file true) select!))

;; Dialogs

(defn ask-text
  "Asks for a line of text, showing text first; nil when cancelled."
  [title text]
  (let [dialog (doto (TextInputDialog. text) (.setTitle title) (.setHeaderText title))]
    (.orElse (.showAndWait dialog) nil)))

(defn confirm? [text]
  (let [alert (Alert. Alert$AlertType/CONFIRMATION text (make-array ButtonType 0))]
    (= ButtonType/OK (.orElse (.showAndWait alert) nil))))

(defn alert! [text]
  (.show (Alert. Alert$AlertType/ERROR text (make-array ButtonType 0))))

(defn choose-folder [title]
  (.showDialog (doto (DirectoryChooser.) (.setTitle title)) (:stage @ui)))

(defn choose-new-folder
  "Asks for the place and name of a folder to make, proposing name; nil when cancelled."
  [title name]
  (.showSaveDialog (doto (FileChooser.) (.setTitle title) (.setInitialFileName name)) (:stage @ui)))

;; Panes

(defn show-selection!
  "Shows the selected item's pane in the content area and focuses the control it names."
  []
  (let [item (selected-item)
        content (.getChildren (:content @ui))]
    (if (instance? ProjectTreeItem item)
      (let [pane (.getPane ^ProjectTreeItem item panes builds prefs)]
        (.setAll content [pane])
        ;; makes the pane's skin, which puts its items in the scene
        (.applyCss ^Node pane)
        (when-let [^Node control (.focus ^ProjectTreeItem item pane)]
          (Platform/runLater #(.requestFocus control))))
      (.clear content))))

(defn- drop-panes!
  "Drops the open panes of a file and of everything below it."
  [^File file]
  (swap! panes #(into {} (remove (fn [[f]] (projects/under? f file)) %))))

(defn- move-panes!
  "Keeps the open panes of a file, and of everything below it, under the file's new path."
  [^File from ^File to]
  (swap! panes #(into {} (for [[^File f pane] %]
                           (if (projects/under? f from)
                             (let [f (.toFile (.resolve (.toPath to) (.relativize (.toPath from) (.toPath f))))]
                               (.put (.getProperties ^Node pane) :file f)
                               [f pane])
                             [f pane])))))

;; Projects

(defn- save-projects! []
  (.put prefs "projects" (pr-str (mapv #(str (path %)) (.getChildren (root))))))

(defn- on-change!
  "Brings the tree, and the open editors without unsaved edits, in line with a change made on
  disk. An editor whose file is deleted closes."
  [{:keys [kind ^File file]}]
  (case kind
    :delete (drop-panes! file)
    :modify (when-let [editor (and (.isFile file) (@panes file))]
              (projects/reload! editor))
    nil)
  (when-let [item (and (#{:create :delete} kind)
                       (projects/find-item (root) (.getParentFile file) false))]
    (projects/sync-children! item)))

(defn- watch-project! [^File folder]
  (swap! watches assoc folder
         (hawk/watch! [{:paths [folder]
                        :handler (fn [ctx event]
                                   (Platform/runLater #(on-change! event))
                                   ctx)}])))

(defn add-project!
  "Adds a folder to the projects, unless it is one already, and watches it. Returns its item."
  [folder]
  (let [folder (projects/normalize folder)]
    (or (some #(when (= folder (path %)) %) (.getChildren (root)))
        (let [item (projects/tree-item folder)]
          (.add (.getChildren (root)) item)
          (watch-project! folder)
          (save-projects!)
          item))))

(defn stop!
  "Ends what the projects started."
  []
  (run! hawk/stop! (vals @watches))
  (run! projects/stop-task! (vals @builds))
  (.flush prefs))

;; Appearance

(defn set-theme! [dark?]
  (let [sheets (.getStylesheets ^Scene (:scene @ui))
        css (str (io/resource "dark.css"))]
    (if dark?
      (when-not (.contains sheets css) (.add sheets css))
      (.remove sheets css))
    (.put prefs "theme" (if dark? "dark" "light"))))

(defn set-font-size!
  "Sets the font size of the window, kept between 8 and 32."
  [size]
  (let [size (-> size (max 8) (min 32))]
    (.setStyle (.getRoot ^Scene (:scene @ui)) (str "-fx-font-size: " size "px;"))
    (.putInt prefs "font-size" size)))

(defn font-size [] (.getInt prefs "font-size" 14))

;; Handlers

(defn- new-project!
  "Makes a project with Leiningen's new on a template of resources/leiningen/new, in this process,
  with Leiningen's exit refused. The project joins the list; what Leiningen says on a failure shows
  in an alert."
  [template]
  (when-let [^File folder (choose-new-folder (str "New " template " project") nil)]
    (let [said (StringWriter.)
          existed? (.exists folder)
          made? (binding [*out* said *err* said]
                  (try
                    (System/setProperty "leiningen.original.pwd" (str (.getParentFile folder)))
                    ;; so that Leiningen's exit throws instead of shutting the agents down
                    (with-bindings {(requiring-resolve 'leiningen.core.main/*exit-process?*) false}
                      ((eval-soup/wrap-security (requiring-resolve 'leiningen.new/new))
                       nil template (.getName folder)))
                    ;; over an existing folder, Leiningen only says so
                    (not existed?)
                    (catch Exception _ false)))]
      (if made?
        (select! (add-project! folder))
        (alert! (str/trim (str said)))))))

(defn -onNewConsoleProject [_ _] (new-project! "console"))

(defn -onNewGraphicsProject [_ _] (new-project! "graphics"))

(defn -onNewWebProject [_ _] (new-project! "web"))

(defn -onNewGameProject [_ _] (new-project! "game"))

(defn -onNewMusicProject [_ _] (new-project! "music"))

(defn -onCloneFromGit [_ _]
  (when-let [url (ask-text "Clone from Git: the repository's URL" "")]
    (when-let [folder (choose-new-folder "Clone into" (try (.getHumanishName (URIish. ^String url))
                                                            (catch Exception _ nil)))]
      (git/clone! url folder #(select! (add-project! folder)) alert!))))

(defn -onImport [_ _]
  (when-let [folder (choose-folder "Import")]
    (select! (add-project! folder))))

(defn -onRename [_ _]
  (let [item (selected-item)]
    (when (and (instance? ProjectTreeItem item) (not (project? item)))
      (let [project (.toPath (path (projects/project-of item)))
            file (path item)
            old (str (.relativize project (.toPath file)))
            new (ask-text "Rename" old)]
        (when-not (or (str/blank? new) (= new old))
          (let [target (projects/normalize (.toFile (.resolve project ^String new)))]
            (io/make-parents target)
            (when (.renameTo file target)
              (move-panes! file target)
              (projects/sync-children! (.getParent ^TreeItem item))
              (reveal! target))))))))

(defn -onRemove [_ _]
  (let [item (selected-item)]
    (when (instance? ProjectTreeItem item)
      (let [file (path item)
            parent (.getParent ^TreeItem item)]
        (if (project? item)
          (when (confirm? (str "Remove the project " file " from the list? Its files stay on disk."))
            (some-> (@watches file) hawk/stop!)
            (swap! watches dissoc file)
            (drop-panes! file)
            (.remove (.getChildren parent) item)
            (save-projects!))
          (when (confirm? (str "Delete " file " from disk?"))
            (run! #(.delete ^File %) (reverse (file-seq file)))
            (drop-panes! file)
            (projects/sync-children! parent)
            (select! parent)))))))

(defn -onNewFile [_ _]
  (let [folder (path (selected-item))
        name (ask-text "New File" "")]
    (when-not (str/blank? name)
      (let [file (projects/normalize (io/file folder name))]
        (io/make-parents file)
        (.createNewFile file)
        (reveal! file)))))

(defn -onUp [_ _]
  (let [item (selected-item)]
    (when-not (project? item)
      (select! (.getParent ^TreeItem item)))))

(defn -onClose [_ _]
  (let [item (selected-item)
        pane (@panes (path item))]
    (when (or (.isDirectory (path item))
              (not (projects/modified? pane))
              (confirm? (str "Close " (path item) " without saving the changes?")))
      (swap! panes dissoc (path item))
      (if (project? item)
        (.clearSelection (.getSelectionModel (tree)))
        (select! (.getParent ^TreeItem item))))))

;; Editor

(defn- editor [] (@panes (path (selected-item))))

(defn- text-area ^TextArea [] (projects/control (editor) "text"))

(defn -onSave [_ _] (projects/save! (editor)))

(defn -onUndo [_ _] (.undo (text-area)))

(defn -onRedo [_ _] (.redo (text-area)))

(defn -onInstaRepl [_ event]
  (projects/show-instarepl! (editor) (.isSelected ^ToggleButton (.getSource event))))

(defn -onFind
  "On Enter, selects the next match of the find text after the caret, wrapping; on Shift+Enter,
  the previous one. With no match the selection stays."
  [_ ^KeyEvent event]
  (when (= KeyCode/ENTER (.getCode event))
    (let [area (text-area)
          ^String needle (.getText ^TextField (projects/control (editor) "find"))
          ^String text (.getText area)
          i (if (.isShiftDown event)
              (let [j (.lastIndexOf text needle (dec (.getStart (.getSelection area))))]
                (if (neg? j) (.lastIndexOf text needle) j))
              (let [j (.indexOf text needle (.getCaretPosition area))]
                (if (neg? j) (.indexOf text needle) j)))]
      (when-not (or (empty? needle) (neg? i))
        (.selectRange area i (+ i (count needle)))))))

(defn -onOpenInFileBrowser [_ _]
  (let [folder (path (selected-item))]
    (future
      (try
        (.open (Desktop/getDesktop) folder)
        (catch Exception e
          (Platform/runLater #(alert! (str "Cannot open " folder ": " (.getMessage e)))))))))

(defn -onDarkTheme [_ _] (set-theme! true))

(defn -onLightTheme [_ _] (set-theme! false))

(defn -onFontDec [_ _] (set-font-size! (- (font-size) 2)))

(defn -onFontInc [_ _] (set-font-size! (+ (font-size) 2)))

(defn -onAutoSave [_ event]
  (.putBoolean prefs "auto-save" (.isSelected ^CheckMenuItem (.getSource event))))

;; Build pane

(defn- build [] (@builds (path (projects/project-of (selected-item)))))

(defn -onRun [_ _] (projects/run-task! (build) "run"))

(defn -onRunWithRepl [_ _] (projects/run-task! (build) "repl"))

(defn -onBuild [_ _] (projects/run-task! (build) "build"))

(defn -onClean [_ _] (projects/run-task! (build) "clean"))

(defn -onTest [_ _] (projects/run-task! (build) "test"))

(defn -onStop [_ _] (projects/stop-task! (build)))

(defn -onReloadFile [_ _]
  (when-let [area (text-area)]
    (projects/send-to-repl! (build) (.getText area))))

(defn -onReloadSelection [_ _]
  (when-let [area (text-area)]
    (projects/send-to-repl! (build) (.getSelectedText area))))
