(ns leiningen.new.console
  (:require [leiningen.core.main :as main]
            [leiningen.new.templates :refer [->files name-to-path renderer sanitize-ns]]))

(defn make
  "Writes the project.clj and core namespace of a project called name, from the files of the
  template in resources/leiningen/new/<template>. The other templates make theirs with it too."
  [template name]
  (let [render (renderer template)
        data {:name name :namespace (sanitize-ns name) :path (name-to-path name)}]
    (main/info "Generating a" template "project called" name)
    (->files data
             ["project.clj" (render "project.clj" data)]
             ["src/{{path}}/core.clj" (render "core.clj" data)])))

(defn console
  "A console program that prints a greeting."
  [name]
  (make "console" name))
