(ns leiningen.new.console
  (:require [leiningen.core.main :as main]
            [leiningen.new.templates :refer [->files name-to-path renderer sanitize-ns]]))

(def render (renderer "console"))

(defn console
  "A console program that prints a greeting."
  [name]
  (let [data {:name name :namespace (sanitize-ns name) :path (name-to-path name)}]
    (main/info "Generating a console project called" name)
    (->files data
             ["project.clj" (render "project.clj" data)]
             ["src/{{path}}/core.clj" (render "core.clj" data)])))
