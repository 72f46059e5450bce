(ns eval-soup.core-test
  (:require [clojure.test :refer [deftest is testing]]
            [eval-soup.core :refer [code->results wrap-security]])
  (:import [java.util.concurrent TimeoutException]))

(deftest one-result-per-form
  (let [[defined value divided exited listed slept unread]
        (code->results ["(def x 2)" "(+ x 3)" "(/ 1 0)" "(System/exit 0)" "(range 3)"
                        "(Thread/sleep 5000)" "(inc"]
                       {:timeout 500})]
    (is (= 'x (.sym ^clojure.lang.Var defined)))
    (is (= 5 value))
    (testing "a failing form leaves the ones after it"
      (is (instance? ArithmeticException divided))
      (is (instance? SecurityException exited))
      (is (= [0 1 2] listed))
      (is (instance? TimeoutException slept))
      (is (instance? RuntimeException unread))))
  (testing "a form is evaluated in the namespace that the form before it left"
    (let [[declared upper current switched]
          (code->results ["(ns foo.bar (:require [clojure.string :as str]))" "(str/upper-case \"abc\")"
                          "(str *ns*)" "(in-ns 'baz)"]
                         {:timeout 1000})]
      (is (nil? declared))
      (is (= "ABC" upper))
      (is (= "foo.bar" current))
      (is (= (find-ns 'baz) switched))))
  (testing "each call has a fresh namespace"
    (is (instance? Exception (first (code->results ["x"] {:timeout 500}))))))

(deftest wrap-security-refuses-exit-only
  (let [before (System/getSecurityManager)]
    (is (thrown? SecurityException ((wrap-security #(System/exit 1)))))
    (is (= before (System/getSecurityManager)))
    (is (= "ok" ((wrap-security #(do (System/getProperty "user.home") (str %1 %2))) "o" "k")))
    (is (= before (System/getSecurityManager)))))
