(ns brarazo.controller-test
  (:require [brarazo.controller :as controller]
            [brarazo.fx :refer [click! eventually fx! import! lookup project select! selected-path
                                start! stop! with-ide]]
            [clojure.java.io :as io]
            [clojure.test :refer [deftest is testing]])
  (:import [javafx.scene.control CheckMenuItem]))

(defn- shown [] (fx! #(mapv (comp str (memfn getValue)) (.getChildren (controller/selected-item)))))

(defn- projects [] (fx! #(mapv (comp str (memfn getPath)) (.getChildren (.getRoot (:tree @controller/ui))))))

(deftest import-shows-projects-and-their-files
  (with-ide
    (let [a (project) b (project)]
      (import! a)
      (import! b)
      (is (= [a b] (projects)))
      (is (= b (selected-path)))
      (testing "folders first, hidden files left out"
        (is (= ["src" "README.md"] (shown))))
      (testing "a file shows its text, a folder its pane"
        (select! (str b "/README.md"))
        (is (= "hello" (fx! #(.getText (lookup "#text")))))
        (select! (str b "/src"))
        (is (nil? (fx! #(lookup "#text"))))))))

(deftest preferences-survive-a-restart
  (with-ide
    (let [dir (project)
          auto-save #(fx! (fn [] (.isSelected ^CheckMenuItem (last (.getItems (lookup "#start"))))))]
      (import! dir)
      (click! "Dark Theme")
      (dotimes [_ 20] (click! "Font +"))
      (click! "Auto Save")
      (stop!)
      (start!)
      (is (= [dir] (projects)))
      (is (fx! #(some (fn [s] (.endsWith ^String s "dark.css")) (.getStylesheets (:scene @controller/ui)))))
      (is (auto-save))
      (testing "the font size is clamped"
        (is (= "-fx-font-size: 32px;" (fx! #(.getStyle (.getRoot (:scene @controller/ui)))))))
      (click! "Light Theme")
      (is (fx! #(empty? (.getStylesheets (:scene @controller/ui))))))))

(deftest rename-moves-the-file
  (with-ide
    (let [dir (project)]
      (import! dir)
      (select! (str dir "/README.md"))
      (with-redefs [controller/ask-text (constantly "docs/READ.md")]
        (click! "Rename"))
      (is (= "hello" (slurp (io/file dir "docs/READ.md"))))
      (is (= (str dir "/docs/READ.md") (selected-path)))
      (testing "a blank or unchanged name changes nothing"
        (doseq [answer ["" "docs/READ.md" nil]]
          (with-redefs [controller/ask-text (constantly answer)]
            (click! "Rename"))
          (is (.exists (io/file dir "docs/READ.md"))))))))

(deftest new-file-up-and-close
  (with-ide
    (let [dir (project)]
      (import! dir)
      (select! (str dir "/src"))
      (with-redefs [controller/ask-text (constantly "app/util/io.clj")]
        (click! "New File"))
      (is (.isFile (io/file dir "src/app/util/io.clj")))
      (is (= (str dir "/src/app/util/io.clj") (selected-path)))
      (select! (str dir "/src/app/util"))
      (click! "Up")
      (is (= (str dir "/src/app") (selected-path)))
      (click! "Close")
      (is (= (str dir "/src") (selected-path)))
      (is (not (contains? @controller/panes (io/file dir "src/app"))))
      (testing "Up stops at the project"
        (select! dir)
        (click! "Up")
        (is (= dir (selected-path)))))))

(deftest remove-deletes-files-and-drops-projects
  (with-ide
    (let [dir (project)]
      (import! dir)
      (select! (str dir "/src/app"))
      (with-redefs [controller/confirm? (constantly true)]
        (click! "Remove")
        (is (not (.exists (io/file dir "src/app"))))
        (is (= (str dir "/src") (selected-path)))
        (select! dir)
        (click! "Remove"))
      (is (= [] (projects)))
      (is (.exists (io/file dir "README.md")))
      (stop!)
      (start!)
      (is (= [] (projects))))))

(deftest changes-on-disk-reach-the-tree
  (with-ide
    (let [dir (project)]
      (import! dir)
      (spit (io/file dir "new.txt") "")
      (is (eventually #(= ["src" "new.txt" "README.md"] (shown))))
      (io/delete-file (io/file dir "README.md"))
      (is (eventually #(= ["src" "new.txt"] (shown)))))))
