(ns leiningen.new.game
  (:require [leiningen.core.main :as main]
            [leiningen.new.templates :refer [->files name-to-path renderer sanitize-ns]]))

(def render (renderer "game"))

(defn game
  "A window with a square that the arrow keys move."
  [name]
  (let [data {:name name :namespace (sanitize-ns name) :path (name-to-path name)}]
    (main/info "Generating a game project called" name)
    (->files data
             ["project.clj" (render "project.clj" data)]
             ["src/{{path}}/core.clj" (render "core.clj" data)])))
