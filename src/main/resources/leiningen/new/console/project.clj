(defproject {{name}} "0.1.0-SNAPSHOT"
  :description "A console program that prints a greeting."
  :dependencies [[org.clojure/clojure "1.11.1"]]
  :main {{namespace}}.core
  :profiles {:uberjar {:aot :all}})
