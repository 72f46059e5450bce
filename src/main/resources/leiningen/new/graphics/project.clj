(defproject {{name}} "0.1.0-SNAPSHOT"
  :description "A window that draws a few shapes."
  :dependencies [[org.clojure/clojure "1.11.1"]]
  :main {{namespace}}.core
  :profiles {:uberjar {:aot :all}})
