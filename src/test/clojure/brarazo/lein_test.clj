(ns brarazo.lein-test
  (:require [brarazo.controller :as controller]
            [brarazo.fx :refer [click! eventually fx! import! lookup select! selected-path temp-dir
                                with-ide]]
            [brarazo.projects :as projects]
            [clojure.java.io :as io]
            [clojure.java.shell :as shell]
            [clojure.string :as str]
            [clojure.test :refer [deftest is testing]])
  (:import [javafx.event ActionEvent]
           [javafx.scene.control TextArea TextField]))

(defn app
  "A Leiningen project: app.core greets, defines twice, and its test passes."
  []
  (let [dir (temp-dir)
        write (fn [path text] (io/make-parents (io/file dir path)) (spit (io/file dir path) text))]
    (write "project.clj" (pr-str '(defproject app "0.1.0"
                                    :dependencies [[org.clojure/clojure "1.11.1"]]
                                    :main app.core
                                    :profiles {:uberjar {:aot :all}})))
    (write "src/app/core.clj" "(ns app.core (:gen-class))\n(defn -main [& args] (println \"Hello from app\"))\n")
    (write "test/app/core_test.clj" "(ns app.core-test (:require [clojure.test :refer [deftest is]]))\n(deftest sum (is (= 4 (+ 2 2))))\n")
    dir))

(def class-path
  "The class path of this JVM, with absolute paths."
  (->> (str/split (System/getProperty "java.class.path") #":")
       (map #(.getAbsolutePath (io/file %)))
       (str/join ":")))

(defn- lein [dir & args]
  (apply shell/sh "java" "-cp" class-path "brarazo.lein" (concat args [:dir dir])))

(deftest run-and-repl
  (let [dir (app)]
    (is (= [0 "Hello from app\n"] ((juxt :exit :out) (lein dir "run"))))
    (let [{:keys [exit out]} (lein dir "repl" :in "(+ 1 2)\n(-main)\n")]
      (is (zero? exit))
      (is (str/includes? out "app.core=> 3\napp.core=> Hello from app")))))

(deftest test-build-and-clean
  (let [dir (app)]
    (let [{:keys [exit out]} (lein dir "test")]
      (is (zero? exit))
      (is (str/includes? out "0 failures, 0 errors")))
    (is (zero? (:exit (lein dir "build"))))
    (is (.isFile (io/file dir "target/app-0.1.0-standalone.jar")))
    (is (zero? (:exit (lein dir "clean"))))
    (is (not (.exists (io/file dir "target"))))
    (testing "a failing test fails the task"
      (spit (io/file dir "test/app/core_test.clj") "(ns app.core-test (:require [clojure.test :refer [deftest is]]))\n(deftest sum (is (= 5 (+ 2 2))))\n")
      (is (= 1 (:exit (lein dir "test")))))))

(deftest refusals
  (let [{:keys [exit err]} (lein (temp-dir) "run")]
    (is (= 1 exit))
    (is (str/includes? err "No project.clj")))
  (let [{:keys [exit err]} (lein (app) "deploy")]
    (is (= 1 exit))
    (is (str/includes? err "Unknown task \"deploy\""))))

(deftest build-pane-runs-tasks-in-the-project
  (with-ide
    (let [dir (str (app))
          build #(#'controller/build)
          console #(fx! (fn [] (.getText ^TextArea (projects/control (build) "console"))))
          shows #(eventually (fn [] (str/includes? (console) %)))
          input! #(fx! (fn [] (doto ^TextField (projects/control (build) "input")
                                (.setText %)
                                (.fireEvent (ActionEvent.)))))]
      (import! dir)
      (click! "Run")
      (is (shows "Hello from app\n\n[run ended with status 0]"))
      (select! (str dir "/src/app/core.clj"))
      (click! "Run with REPL")
      (is (shows "app.core=> "))
      (input! "(+ 1 2)")
      (is (shows "(+ 1 2)\n3\napp.core=> "))
      (fx! #(let [^TextArea area (lookup "#text")]
              (.appendText area "(defn twice [n] (* 2 n))")
              (.selectRange area (.indexOf (.getText area) "(defn twice") (.getLength area))))
      (click! "Reload Selection")
      (input! "(twice 21)")
      (is (shows "42"))
      (click! "Stop")
      (is (shows "[repl ended with status"))
      (is (eventually #(zero? (.count (.descendants (java.lang.ProcessHandle/current))))))
      (click! "Reload File")
      (is (shows "No REPL is running")))))

(deftest new-projects-from-the-templates
  (with-ide
    (let [parent (temp-dir)]
      (doseq [kind ["Console" "Graphics" "Web" "Game" "Music"]
              :let [name (str "my-" (str/lower-case kind))
                    dir (io/file parent name)
                    core (io/file dir "src" (str/replace name "-" "_") "core.clj")]]
        (with-redefs [controller/choose-new-folder (constantly dir)]
          (click! (str "New " kind " Project")))
        (is (= (str dir) (selected-path)))
        (is (str/includes? (slurp (io/file dir "project.clj")) (str ":main " name ".core")))
        (testing "the core namespace compiles"
          (load-file (str core))
          (is (find-ns (symbol (str name ".core"))))))
      (is (= "Hello from my-console!\n" (:out (lein (io/file parent "my-console") "run")))))))

(deftest new-project-refusals-leave-things-as-they-were
  (with-ide
    (let [parent (temp-dir)
          said (atom nil)
          make! (fn [name]
                  (with-redefs [controller/choose-new-folder (constantly (io/file parent name))
                                controller/alert! #(reset! said %)]
                    (click! "New Console Project"))
                  @said)]
      (.mkdir (io/file parent "taken"))
      (is (str/includes? (make! "taken") "Could not create directory"))
      (is (str/includes? (make! "clojure") "can't be used as project names"))
      (is (= ["taken"] (vec (.list parent))))
      (is (fx! #(empty? (.getChildren (.getRoot (:tree @controller/ui)))))))))
