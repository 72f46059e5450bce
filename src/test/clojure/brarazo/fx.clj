(ns brarazo.fx
  "Test helpers: the IDE started on the JavaFX thread, with preferences of its own, and its
  controls fired as a user would."
  (:require [brarazo.controller :as controller]
            [brarazo.core :as core]
            [clojure.java.io :as io])
  (:import [java.nio.file Files]
           [java.nio.file.attribute FileAttribute]
           [java.util.prefs Preferences]
           [javafx.application Platform]
           [javafx.scene Parent]
           [javafx.scene.control ButtonBase CheckMenuItem MenuButton]
           [javafx.stage Stage]))

(defonce started
  (do (try (Platform/startup (fn []))
           (catch IllegalStateException _))
      (Platform/setImplicitExit false)))

(defn fx!
  "Runs f on the JavaFX thread and returns what it returns, or throws what it throws."
  [f]
  (let [result (promise)]
    (Platform/runLater #(deliver result (try [true (f)] (catch Throwable t [false t]))))
    (let [[ok value] (deref result 30000 [false (Exception. "timed out")])]
      (if ok value (throw value)))))

(defn temp-dir []
  (.toFile (Files/createTempDirectory "brarazo" (make-array FileAttribute 0))))

(defn eventually [pred]
  (loop [n 100]
    (cond (pred) true
          (zero? n) false
          :else (do (Thread/sleep 100) (recur (dec n))))))

(def test-prefs (.node (Preferences/userRoot) "brarazo-test"))

(defn start!
  "Starts the IDE in a new window, as brarazo.core does."
  []
  (fx! #(core/-start nil (Stage.))))

(defn stop! []
  (fx! #(do (controller/stop!)
            (.close ^Stage (:stage @controller/ui)))))

(defmacro with-ide
  "Runs body with the IDE started on fresh preferences."
  [& body]
  `(with-redefs [controller/prefs (doto test-prefs .clear)]
     (start!)
     (try ~@body (finally (stop!)))))

(defn- nodes [^Parent root]
  (tree-seq #(instance? Parent %) #(.getChildrenUnmodifiable ^Parent %) root))

(defn click!
  "Fires the button or start menu item with this text, as a click does."
  [text]
  (fx! #(let [root (.getRoot (.getScene ^Stage (:stage @controller/ui)))
              _ (.applyCss root)
              controls (concat (filter (fn [n] (instance? ButtonBase n)) (nodes root))
                               (.getItems ^MenuButton (.lookup root "#start")))]
          (let [c (or (first (filter (fn [c] (= text (.getText c))) controls))
                      (throw (Exception. (str "no control " text))))]
            ;; as a click on a check item does, before its action
            (when (instance? CheckMenuItem c)
              (.setSelected ^CheckMenuItem c (not (.isSelected ^CheckMenuItem c))))
            (.fire c)))))

(defn selected-path []
  (fx! #(some-> (controller/selected-item) .getPath str)))

(defn project
  "A new project folder: src/app/core.clj, README.md and a hidden file."
  []
  (let [dir (temp-dir)]
    (io/make-parents (io/file dir "src/app/core.clj"))
    (spit (io/file dir "src/app/core.clj") "(ns app.core)")
    (spit (io/file dir "README.md") "hello")
    (spit (io/file dir ".hidden") "")
    (str dir)))

(defn import! [dir]
  (with-redefs [controller/choose-folder (constantly (io/file dir))]
    (click! "Import")))

(defn select! [path]
  (fx! #(#'controller/reveal! (io/file path))))

(defn lookup [selector] (.lookup (.getRoot (:scene @controller/ui)) selector))
