(ns leiningen.new.music
  (:require [leiningen.new.console :refer [make]]))

(defn music
  "Plays a short melody with the JDK's MIDI synthesizer."
  [name]
  (make "music" name))
