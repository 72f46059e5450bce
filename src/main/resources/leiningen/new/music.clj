(ns leiningen.new.music
  (:require [leiningen.core.main :as main]
            [leiningen.new.templates :refer [->files name-to-path renderer sanitize-ns]]))

(def render (renderer "music"))

(defn music
  "Plays a short melody with the JDK's MIDI synthesizer."
  [name]
  (let [data {:name name :namespace (sanitize-ns name) :path (name-to-path name)}]
    (main/info "Generating a music project called" name)
    (->files data
             ["project.clj" (render "project.clj" data)]
             ["src/{{path}}/core.clj" (render "core.clj" data)])))
