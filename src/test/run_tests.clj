;; Test script for clojure-maven-plugin: runs the test namespaces listed in the properties file the
;; plugin passes, prints the totals with the number of tests, and fails the build on a failure.
(require 'clojure.test)
(let [props (doto (java.util.Properties.)
              (.load (java.io.FileInputStream. (first *command-line-args*))))
      namespaces (for [[k v] props :when (.startsWith (str k) "ns.")] (symbol v))]
  (apply require namespaces)
  (let [{:keys [test pass fail error] :as summary} (apply clojure.test/run-tests namespaces)]
    (println (str "Tests run: " test ", Assertions: " pass ", Failures: " fail ", Errors: " error))
    (System/exit (if (clojure.test/successful? summary) 0 1))))
