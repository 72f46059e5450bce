(ns leiningen.new.graphics
  (:require [leiningen.core.main :as main]
            [leiningen.new.templates :refer [->files name-to-path renderer sanitize-ns]]))

(def render (renderer "graphics"))

(defn graphics
  "A window that draws a few shapes."
  [name]
  (let [data {:name name :namespace (sanitize-ns name) :path (name-to-path name)}]
    (main/info "Generating a graphics project called" name)
    (->files data
             ["project.clj" (render "project.clj" data)]
             ["src/{{path}}/core.clj" (render "core.clj" data)])))
