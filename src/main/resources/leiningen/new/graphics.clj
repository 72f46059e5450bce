(ns leiningen.new.graphics
  (:require [leiningen.new.console :refer [make]]))

(defn graphics
  "A window that draws a few shapes."
  [name]
  (make "graphics" name))
