(ns hawk.core-test
  (:require [clojure.test :refer [deftest is testing]]
            [hawk.core :as hawk])
  (:import [java.io File]
           [java.nio.file Files]
           [java.nio.file.attribute FileAttribute]))

(defn- temp-dir []
  (.toFile (Files/createTempDirectory "hawk" (make-array FileAttribute 0))))

(defn- eventually [pred]
  (loop [n 50]
    (cond (pred) true
          (zero? n) false
          :else (do (Thread/sleep 100) (recur (dec n))))))

(defn- recorder [seen]
  (fn [ctx {:keys [kind ^File file]}]
    (swap! seen conj [kind (.getName file) ctx])
    (inc ctx)))

(deftest watch-sees-changes-until-stopped
  (let [dir (temp-dir)
        file (File. dir "a.txt")
        seen (atom [])
        watch (hawk/watch! [{:paths [dir] :context (constantly 0) :handler (recorder seen)}])]
    (try
      (spit file "x")
      (is (eventually #(some (fn [[kind name]] (= [:create "a.txt"] [kind name])) @seen)))
      (spit file "y")
      (is (eventually #(some (fn [[kind]] (= :modify kind)) @seen)))
      (.delete file)
      (is (eventually #(some (fn [[kind]] (= :delete kind)) @seen)))
      (testing "the context is threaded from call to call"
        (is (= (range (count @seen)) (map last @seen))))
      (finally (hawk/stop! watch)))
    (reset! seen [])
    (spit (File. dir "b.txt") "z")
    (Thread/sleep 500)
    (is (empty? @seen))))

(deftest filters-file-paths-and-handler-errors
  (let [dir (temp-dir)
        seen (atom [])
        failed (atom false)
        watch (hawk/watch! {}
                           [{:paths [dir]
                             :filter hawk/file?
                             :context (constantly 0)
                             :handler (fn [ctx {:keys [^File file] :as event}]
                                        (when (= "bad" (.getName file))
                                          (reset! failed true)
                                          (throw (Exception. "handler error")))
                                        ((recorder seen) ctx event))}]
                           [{:paths [(File. dir "sub/only.txt")]
                             :filter hawk/created?
                             :handler (fn [ctx {:keys [^File file]}]
                                        (swap! seen conj [:only (.getName file)])
                                        ctx)}])]
    (try
      (spit (File. dir "bad") "x")
      (is (eventually #(deref failed)))
      (.mkdir (File. dir "sub"))
      (spit (File. dir "sub/other.txt") "x")
      (spit (File. dir "sub/only.txt") "x")
      (spit (File. dir "good") "x")
      (is (eventually #(some (fn [[_ name]] (= "good" name)) @seen)))
      (testing "a failing handler leaves the watch and its context as they were"
        (is (not-any? (fn [[_ name]] (= "bad" name)) @seen))
        (is (= 0 (last (first @seen)))))
      (testing "a folder fails the file? filter"
        (is (not-any? (fn [[_ name]] (= "sub" name)) @seen)))
      (testing "a file path reports that file alone"
        (is (= #{[:only "only.txt"]} (set (filter (comp #{:only} first) @seen)))))
      (finally (hawk/stop! watch)))))
