(defproject {{name}} "0.1.0-SNAPSHOT"
  :description "Plays a short melody with the JDK's MIDI synthesizer."
  :dependencies [[org.clojure/clojure "1.11.1"]]
  :main {{namespace}}.core
  :profiles {:uberjar {:aot :all}})
