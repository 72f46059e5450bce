(ns nrepl.ack-test
  (:require [clojure.test :refer [deftest is testing]]
            [nrepl.ack :as ack]
            [nrepl.core :as nrepl]
            [nrepl.server :as server]))

(deftest ack-delivers-the-port
  (with-open [srv (server/start-server :port 0 :handler (ack/handle-ack (server/default-handler)))]
    (ack/reset-ack-port!)
    (ack/send-ack 4242 (:port srv))
    (is (= 4242 (ack/wait-for-ack 5000)))
    (testing "other ops go on to the wrapped handler"
      (with-open [conn (nrepl/connect :port (:port srv))]
        (is (= [3] (-> (nrepl/client conn 5000)
                       (nrepl/message {:op "eval" :code "(+ 1 2)"})
                       nrepl/response-values)))))
    (testing "no ack: nil after the timeout"
      (ack/reset-ack-port!)
      (is (nil? (ack/wait-for-ack 100))))))
