;; Test script for clojure-maven-plugin: runs the test namespaces listed in the properties file the
;; plugin passes, closes on a plain "N passed, N failed" line, and fails the build on a failure.
(require 'clojure.test)
(let [props (doto (java.util.Properties.)
              (.load (java.io.FileInputStream. (first *command-line-args*))))
      namespaces (for [[k v] props :when (.startsWith (str k) "ns.")] (symbol v))]
  (apply require namespaces)
  (let [{:keys [pass fail error] :as summary} (apply clojure.test/run-tests namespaces)]
    (println (str "Assertions: " pass " passed, " (+ fail error) " failed"))
    (System/exit (if (clojure.test/successful? summary) 0 1))))
