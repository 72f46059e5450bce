(ns git-http-backend
  "Stand-in for a Git server that asks for HTTP basic authentication: serves the repositories in
  a folder on localhost through git http-backend, from Debian's git package. Only the tests and
  tries start it."
  (:require [clojure.java.io :as io]
            [clojure.string :as str])
  (:import [com.sun.net.httpserver HttpExchange HttpHandler HttpServer]
           [java.io ByteArrayOutputStream InputStream]
           [java.net InetSocketAddress]
           [java.util Base64]))

(defn- read-line!
  "A line of the CGI's header, without its end."
  [^InputStream in]
  (let [line (ByteArrayOutputStream.)]
    (loop [b (.read in)]
      (if (or (= b -1) (= b (int \newline)))
        (str/trimr (.toString line "UTF-8"))
        (do (.write line b) (recur (.read in)))))))

(defn- backend!
  "Runs git http-backend for a request, as CGI, and sends what it answers."
  [^HttpExchange exchange root user]
  (let [uri (.getRequestURI exchange)
        headers (.getRequestHeaders exchange)
        builder (ProcessBuilder. ["git" "http-backend"])]
    (doto (.environment builder)
      (.put "GIT_PROJECT_ROOT" (str root))
      (.put "GIT_HTTP_EXPORT_ALL" "1")
      (.put "REMOTE_USER" user)
      (.put "REQUEST_METHOD" (.getRequestMethod exchange))
      (.put "PATH_INFO" (.getPath uri))
      (.put "QUERY_STRING" (or (.getRawQuery uri) ""))
      (.put "CONTENT_TYPE" (or (.getFirst headers "Content-Type") ""))
      (.put "HTTP_CONTENT_ENCODING" (or (.getFirst headers "Content-Encoding") "")))
    (let [process (.start builder)
          in (.getInputStream process)]
      (future (with-open [body (.getRequestBody exchange)
                          out (.getOutputStream process)]
                (io/copy body out)))
      (let [status (loop [status 200]
                     (let [line (read-line! in)
                           [_ name value] (re-matches #"([^:]+):\s*(.*)" line)]
                       (cond (str/blank? line) status
                             (= "Status" name) (recur (Long/parseLong (re-find #"\d+" value)))
                             :else (do (.add (.getResponseHeaders exchange) name value)
                                       (recur status)))))]
        (.sendResponseHeaders exchange status 0)
        (with-open [out (.getResponseBody exchange)]
          (io/copy in out))))))

(defn start!
  "Serves the repositories in root at http://localhost:<port>/ to user with password. Returns
  the server; (.stop server 0) ends it."
  [root port user password]
  (let [expected (str "Basic " (.encodeToString (Base64/getEncoder) (.getBytes (str user ":" password))))
        server (HttpServer/create (InetSocketAddress. "localhost" (int port)) 0)]
    (.createContext server "/"
                    (reify HttpHandler
                      (handle [_ exchange]
                        (if (= expected (.getFirst (.getRequestHeaders exchange) "Authorization"))
                          (backend! exchange root user)
                          (do (.add (.getResponseHeaders exchange) "WWW-Authenticate" "Basic realm=\"git\"")
                              (.sendResponseHeaders exchange 401 -1)
                              (.close exchange))))))
    (.start server)
    server))
