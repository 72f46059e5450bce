(ns eval-soup.core
  "Evaluates Clojure code in a sandbox: one fresh namespace, a timeout per form, and no exit."
  (:import [clojure.lang Compiler$CompilerException]
           [java.util.concurrent ExecutionException TimeoutException]))

(defn wrap-security
  "Returns a function that runs f with a security manager that refuses System/exit and allows
  everything else, and then puts the previous security manager back, also when f throws. One such
  function runs at a time, so that each puts back what it found."
  [f]
  (fn [& args]
    (locking wrap-security
      (let [previous (System/getSecurityManager)]
        (System/setSecurityManager
         (proxy [SecurityManager] []
           (checkExit [status]
             (throw (SecurityException. (str "System/exit refused (status " status ")"))))
           (checkPermission
             ([permission])
             ([permission context]))))
        (try
          (apply f args)
          (finally
            (System/setSecurityManager previous)))))))

(defn- cause
  "What a failed evaluation threw, without the wrappers of the future and the compiler."
  [^Throwable e]
  (if (and (instance? ExecutionException e) (.getCause e))
    (recur (.getCause e))
    (if (and (instance? Compiler$CompilerException e) (.getCause e))
      (.getCause e)
      e)))

(defn code->results
  "Evaluates each form, given as a string, in order under wrap-security, each within
  (:timeout opts) ms. The first form is read and evaluated in one fresh namespace, each later one in
  the namespace that the form before it left in *ns*, so that ns and in-ns work. Returns one result
  per form: its value, or the exception it threw or, when it ran out of time, a TimeoutException.
  A failing form does not stop the ones after it."
  [forms {:keys [timeout]}]
  (let [ns-name (gensym "eval-soup-")
        current (atom (create-ns ns-name))]
    (try
      ((wrap-security
        (fn []
          (binding [*ns* @current]
            (refer-clojure)
            (mapv (fn [form]
                    (let [result (future (binding [*ns* @current]
                                           (try (eval (read-string form))
                                                (finally (reset! current *ns*)))))]
                      (try
                        (let [value (deref result timeout ::timeout)]
                          (if (= value ::timeout)
                            (do (future-cancel result)
                                (TimeoutException. (str "Timed out after " timeout " ms")))
                            value))
                        (catch Exception e (cause e)))))
                  forms)))))
      (finally
        (remove-ns ns-name)))))
