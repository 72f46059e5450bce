(ns brarazo.editor-test
  (:require [brarazo.controller :as controller]
            [brarazo.fx :refer [click! eventually fx! import! lookup project select! selected-path
                                with-ide]]
            [brarazo.projects :as projects]
            [clojure.java.io :as io]
            [clojure.test :refer [deftest is testing]])
  (:import [javafx.scene.control TextArea TextField]
           [javafx.scene.input KeyCode KeyEvent]))

(defn- area ^TextArea [] (lookup "#text"))

(defn- text [] (fx! #(.getText (area))))

(defn- type! [s] (fx! #(.appendText (area) s)))

(defn- disabled [] (fx! #(mapv (fn [id] (.isDisable (projects/control (#'controller/editor) id)))
                                ["save" "undo" "redo"])))

(deftest editors-keep-their-edits
  (with-ide
    (let [dir (project)
          readme (str dir "/README.md")
          core (str dir "/src/app/core.clj")]
      (import! dir)
      (select! readme)
      (is (= [true true true] (disabled)))
      (type! " world")
      (is (= [false false true] (disabled)))
      (click! "Undo")
      (is (= ["hello" [true true false]] [(text) (disabled)]))
      (click! "Redo")
      (select! core)
      (type! " ;; edited")
      (click! "Save")
      (is (= "(ns app.core) ;; edited" (slurp core)))
      (is (= [true false true] (disabled)))
      (select! readme)
      (is (= ["hello world" "hello"] [(text) (slurp readme)])))))

(defn- find! [needle shift?]
  (fx! #(let [^TextField field (projects/control (#'controller/editor) "find")]
          (.setText field needle)
          (.fireEvent field (KeyEvent. KeyEvent/KEY_RELEASED "" "" KeyCode/ENTER shift? false false false))
          (.getStart (.getSelection (area))))))

(deftest find-selects-matches-around-the-caret
  (with-ide
    (let [dir (project)]
      (spit (io/file dir "words.txt") "one two one three one")
      (import! dir)
      (select! (str dir "/words.txt"))
      (is (= [0 8 18 0] [(find! "one" false) (find! "one" false) (find! "one" false) (find! "one" false)]))
      (testing "Shift+Enter goes back, wrapping"
        (is (= [18 12] [(find! "one" true) (find! "t" true)])))
      (testing "no match leaves the selection"
        (is (= [12 12] [(find! "four" false) (find! "" false)]))))))

(deftest auto-save-writes-each-change
  (with-ide
    (let [dir (project)]
      (import! dir)
      (click! "Auto Save")
      (select! (str dir "/README.md"))
      (type! "!")
      (is (= "hello!" (slurp (io/file dir "README.md")))))))

(deftest outside-changes-reach-unmodified-editors
  (with-ide
    (let [dir (project)
          readme (io/file dir "README.md")
          core (io/file dir "src/app/core.clj")]
      (import! dir)
      (select! (str core))
      (select! (str readme))
      (spit readme "changed")
      (is (eventually #(= "changed" (text))))
      (testing "an editor with unsaved edits keeps them"
        (type! "?")
        (spit readme "again")
        (Thread/sleep 500)
        (is (= "changed?" (text))))
      (testing "an editor whose file is deleted closes"
        (io/delete-file core)
        (is (eventually #(not (contains? @controller/panes core))))))))

(deftest close-asks-before-dropping-edits
  (with-ide
    (let [dir (project)
          readme (str dir "/README.md")]
      (import! dir)
      (select! readme)
      (type! "?")
      (with-redefs [controller/confirm? (constantly false)]
        (click! "Close"))
      (is (= readme (selected-path)))
      (with-redefs [controller/confirm? (constantly true)]
        (click! "Close"))
      (is (= dir (selected-path)))
      (is (not (contains? @controller/panes (io/file readme)))))))

(deftest instarepl-shows-results-beside-their-forms
  (with-ide
    (let [dir (project)
          results #(fx! (fn [] (.getText ^TextArea (lookup "#results"))))]
      (spit (io/file dir "insta.clj") "(def x 2)\n(+ x 3)\n\n(/ 1 0)\n(System/exit 0)\n(range 3)")
      (import! dir)
      (select! (str dir "/insta.clj"))
      (click! "InstaREPL")
      (is (eventually #(re-matches #"#'eval-soup-\d+/x\n5\n\nArithmeticException: Divide by zero\nSecurityException: .*\n\(0 1 2\)"
                                   (results))))
      (fx! #(.replaceText (area) 7 8 "4"))
      (is (eventually #(re-find #"^#'.*\n7\n" (results))))
      (type! "\n(inc x")
      (is (eventually #(re-find #"\nReaderException: .*EOF" (results))))
      (click! "InstaREPL")
      (is (not (fx! #(.isVisible (lookup "#results"))))))))
