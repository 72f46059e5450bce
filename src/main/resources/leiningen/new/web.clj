(ns leiningen.new.web
  (:require [leiningen.new.console :refer [make]]))

(defn web
  "A web server that serves a page on localhost, on the port in PORT (3000 by default)."
  [name]
  (make "web" name))
