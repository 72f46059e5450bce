(ns leiningen.new.web
  (:require [leiningen.core.main :as main]
            [leiningen.new.templates :refer [->files name-to-path renderer sanitize-ns]]))

(def render (renderer "web"))

(defn web
  "A web server that serves a page on localhost, on the port in PORT (3000 by default)."
  [name]
  (let [data {:name name :namespace (sanitize-ns name) :path (name-to-path name)}]
    (main/info "Generating a web project called" name)
    (->files data
             ["project.clj" (render "project.clj" data)]
             ["src/{{path}}/core.clj" (render "core.clj" data)])))
