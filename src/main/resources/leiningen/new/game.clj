(ns leiningen.new.game
  (:require [leiningen.new.console :refer [make]]))

(defn game
  "A window with a square that the arrow keys move."
  [name]
  (make "game" name))
