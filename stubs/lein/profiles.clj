;; Stand-in for a network that reaches Clojars: a Leiningen user profile that mirrors the
;; clojars repository to the Maven repository that Debian's packages install.
{:user {:mirrors {"clojars" {:name "debian" :url "file:///usr/share/maven-repo" :checksum :ignore}}}}
