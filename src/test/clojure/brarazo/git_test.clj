(ns brarazo.git-test
  (:require [brarazo.controller :as controller]
            [brarazo.fx :refer [click! eventually fx! import! selected-path temp-dir with-ide]]
            [brarazo.git :as git]
            [clojure.java.io :as io]
            [clojure.java.shell :as shell]
            [clojure.string :as str]
            [clojure.test :refer [deftest is testing]]
            [git-http-backend :as server])
  (:import [org.eclipse.jgit.transport CredentialItem CredentialItem$Password
            CredentialItem$Username CredentialItem$YesNoType URIish]))

(defn- repos
  "A folder holding demo.git, a bare repository with one pushed commit of hello.txt."
  []
  (let [dir (temp-dir)]
    (shell/sh "sh" "-c" (str "git init -q --bare demo.git && git init -q work && cd work"
                             " && echo hi > hello.txt && git add . && git -c user.name=t"
                             " -c user.email=t@t commit -qm one && git push -q ../demo.git HEAD:master")
              :dir dir)
    dir))

(defn- clone!
  "Clones url through the Clone from Git menu item, git/ask answering from answers. Returns what
  an alert said, or the selected project."
  [url target answers]
  (let [said (atom nil)]
    (with-redefs [controller/ask-text (constantly url)
                  controller/choose-new-folder (constantly target)
                  controller/alert! #(reset! said %)
                  git/ask (fn [_ kind] (answers kind))]
      (click! "Clone from Git")
      (eventually #(or @said (= (str target) (selected-path))))
      (or @said (selected-path)))))

(deftest clone-joins-the-projects
  (with-ide
    (let [target (io/file (temp-dir) "demo")]
      (is (= (str target) (clone! (str "file://" (repos) "/demo.git") target {})))
      (is (= "hi\n" (slurp (io/file target "hello.txt")))))
    (testing "a wrong URL shows JGit's message and adds nothing"
      (let [target (io/file (temp-dir) "none")]
        (is (str/includes? (clone! "file:///no/such/repo.git" target {}) "Invalid remote"))
        (is (not (.exists target)))
        (is (= 1 (fx! #(count (.getChildren (.getRoot (:tree @controller/ui)))))))))))

(deftest clone-over-http-asks-for-credentials
  (let [http (server/start! (repos) 0 "alice" "s3cret")
        url (str "http://localhost:" (.getPort (.getAddress http)) "/demo.git")]
    (try
      (with-ide
        (let [target (io/file (temp-dir) "demo")]
          (is (= (str target) (clone! url target {:text "alice" :secret "s3cret"})))
          (is (.isFile (io/file target "hello.txt"))))
        (testing "wrong credentials fail with a message"
          (let [target (io/file (temp-dir) "demo")]
            (is (str/includes? (clone! url target {:text "alice" :secret "wrong"}) "not authorized"))
            (is (not (.exists target))))))
      (finally (.stop http 0)))))

(deftest credentials-provider-answers-each-item
  (let [user (CredentialItem$Username.)
        password (CredentialItem$Password.)
        trust (CredentialItem$YesNoType. "Trust this host?")
        uri (URIish. "http://localhost/demo.git")
        items (into-array CredentialItem [user password trust])]
    (with-redefs [git/ask (fn [_ kind] ({:text "alice" :secret "s3cret" :yes-no false} kind))]
      (is (true? (.get (git/credentials-provider) uri items))))
    (is (= ["alice" "s3cret" false] [(.getValue user) (String. (.getValue password)) (.getValue trust)]))
    (testing "a cancelled dialog makes get return false"
      (with-redefs [git/ask (constantly nil)]
        (is (false? (.get (git/credentials-provider) uri (vec items))))))))
