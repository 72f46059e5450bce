(ns brarazo.lein
  "The program brarazo.lein: runs a task of Leiningen on the project in the current folder, and
  exits with its status."
  (:require [clojure.java.io :as io]
            [leiningen.core.main :as main]
            [leiningen.core.project :as project]))

(defn- repl-args
  "Leiningen's run of a clojure.main REPL on standard input, in the project's main namespace."
  [{:keys [main]}]
  (concat ["run" "-m" "clojure.main"]
          (when main ["-e" (str "(do (require '" main ") (in-ns '" main ") nil)")])
          ["-r"]))

(def ^:private tasks
  {"run" (constantly ["run"])
   "repl" repl-args
   "build" (constantly ["uberjar"])
   "test" (constantly ["test"])
   "clean" (constantly ["clean"])})

(defn- fail [& message]
  (binding [*out* *err*]
    (apply println message))
  (System/exit 1))

(defn -main [& [task & args]]
  (let [task-args (tasks task)]
    (cond
      (not (.isFile (io/file "project.clj")))
      (fail "No project.clj in" (System/getProperty "user.dir"))

      (nil? task-args)
      (fail (str "Unknown task " (pr-str task) "; the tasks are run, repl, build, test and clean."))

      :else
      (apply main/-main (concat (task-args (project/read)) args)))))
