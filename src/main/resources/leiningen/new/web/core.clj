(ns {{namespace}}.core
  (:gen-class)
  (:import [com.sun.net.httpserver HttpExchange HttpHandler HttpServer]
           [java.net InetSocketAddress]))

(def page
  "<!DOCTYPE html>
<html><head><title>{{name}}</title></head>
<body><h1>Hello from {{name}}!</h1></body></html>
")

(defn- respond [^HttpExchange exchange]
  (let [body (.getBytes ^String page "UTF-8")]
    (.add (.getResponseHeaders exchange) "Content-Type" "text/html; charset=utf-8")
    (.sendResponseHeaders exchange 200 (count body))
    (with-open [out (.getResponseBody exchange)]
      (.write out body))))

(defn -main
  "Serves the page on localhost, on the port in PORT (3000 by default)."
  [& args]
  (let [port (Integer/parseInt (or (System/getenv "PORT") "3000"))
        server (HttpServer/create (InetSocketAddress. "localhost" port) 0)]
    (.createContext server "/" (reify HttpHandler
                                 (handle [_ exchange] (respond exchange))))
    (.start server)
    (println (str "Serving http://localhost:" port "/"))))
