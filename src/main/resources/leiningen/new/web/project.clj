(defproject {{name}} "0.1.0-SNAPSHOT"
  :description "A web server that serves a page on localhost, on the port in PORT (3000 by default)."
  :dependencies [[org.clojure/clojure "1.11.1"]]
  :main {{namespace}}.core
  :profiles {:uberjar {:aot :all}})
