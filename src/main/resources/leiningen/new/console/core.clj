(ns {{namespace}}.core
  (:gen-class))

(defn -main
  "Prints a greeting."
  [& args]
  (println "Hello from {{name}}!"))
