(ns brarazo.core
  "The JavaFX application, the class brarazo.core: -main launches it, -start builds the window."
  (:require [brarazo.controller :as controller]
            [brarazo.projects :as projects]
            [clojure.edn :as edn]
            [clojure.java.io :as io])
  (:import [java.util Map]
           [javafx.application Application]
           [javafx.beans.value ChangeListener]
           [javafx.fxml FXMLLoader]
           [javafx.scene Scene]
           [javafx.scene.control CheckMenuItem TreeView]
           [javafx.stage Stage]))

(defn -main [& args]
  (Application/launch brarazo.core ^"[Ljava.lang.String;" (into-array String args)))

(defn -start
  "Loads main.fxml into the stage, restores the preferences and fills the project tree."
  [_ ^Stage stage]
  (let [loader (FXMLLoader. (io/resource "main.fxml"))
        scene (Scene. (.load loader) 1000 700)
        ^Map fx (.getNamespace loader)
        ^TreeView tree (.get fx "project_tree")
        prefs controller/prefs]
    (reset! controller/ui {:stage stage :scene scene :tree tree :content (.get fx "content")})
    (.setRoot tree (projects/root-item))
    (.addListener (.selectedItemProperty (.getSelectionModel tree))
                  (reify ChangeListener
                    (changed [_ _ _ _] (controller/show-selection!))))
    (controller/set-theme! (= "dark" (.get prefs "theme" "light")))
    (controller/set-font-size! (controller/font-size))
    (.setSelected ^CheckMenuItem (.get fx "auto_save") (.getBoolean prefs "auto-save" false))
    (doseq [path (edn/read-string (.get prefs "projects" "[]"))
            :when (.isDirectory (io/file path))]
      (controller/add-project! path))
    (doto stage
      (.setTitle "brarazo")
      (.setScene scene)
      (.show))))

(defn -stop [_]
  (controller/stop!)
  (shutdown-agents))
