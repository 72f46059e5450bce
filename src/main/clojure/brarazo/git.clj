(ns brarazo.git
  "Cloning a Git repository with JGit, asking in dialogs for the credentials it needs."
  (:import [javafx.application Platform]
           [javafx.event EventHandler]
           [javafx.scene.control Alert Alert$AlertType ButtonType Dialog Label PasswordField
            TextField]
           [javafx.util Callback]
           [org.eclipse.jgit.api Git]
           [org.eclipse.jgit.lib ProgressMonitor]
           [org.eclipse.jgit.transport CredentialItem CredentialItem$CharArrayType
            CredentialItem$InformationalMessage CredentialItem$StringType CredentialItem$YesNoType
            CredentialsProvider]))

(defn- on-fx
  "Runs f on the JavaFX thread and waits for what it returns."
  [f]
  (let [result (promise)]
    (Platform/runLater #(deliver result (try (f) (catch Exception _ nil))))
    @result))

(defn ask
  "Asks for a credential item's value, kind being :text, :secret (hidden) or :yes-no. Returns a
  string, true or false for :yes-no, or nil when cancelled."
  [^String prompt kind]
  (if (= kind :yes-no)
    (let [alert (Alert. Alert$AlertType/CONFIRMATION prompt (into-array [ButtonType/YES ButtonType/NO]))]
      (some-> (.orElse (.showAndWait alert) nil) (= ButtonType/YES)))
    (let [field (if (= kind :secret) (PasswordField.) (TextField.))
          dialog (doto (Dialog.) (.setTitle "Credentials") (.setHeaderText prompt))]
      (doto (.getDialogPane dialog)
        (.setContent field)
        (-> .getButtonTypes (.addAll [ButtonType/OK ButtonType/CANCEL])))
      (.setResultConverter dialog (reify Callback
                                    (call [_ button] (when (= button ButtonType/OK) (.getText field)))))
      (Platform/runLater #(.requestFocus field))
      (.orElse (.showAndWait dialog) nil))))

(defn- answer!
  "Sets an item's value from a dialog on the JavaFX thread; false when cancelled."
  [^CredentialItem item]
  (let [prompt (.getPromptText item)]
    (condp instance? item
      CredentialItem$InformationalMessage true
      CredentialItem$YesNoType (when-some [yes (on-fx #(ask prompt :yes-no))]
                                 (.setValue ^CredentialItem$YesNoType item yes)
                                 true)
      CredentialItem$StringType (when-let [s (on-fx #(ask prompt (if (.isValueSecure item) :secret :text)))]
                                  (.setValue ^CredentialItem$StringType item s)
                                  true)
      CredentialItem$CharArrayType (when-let [^String s (on-fx #(ask prompt :secret))]
                                     (.setValue ^CredentialItem$CharArrayType item (.toCharArray s))
                                     true)
      false)))

(defn credentials-provider
  "Answers each credential item that JGit asks for from a dialog, while the clone waits."
  []
  (proxy [CredentialsProvider] []
    (isInteractive [] true)
    (supports [items] true)
    (get [uri items]
      (every? answer! items))))

(defn clone!
  "Clones url into folder on a background thread, with the credentials provider, while a dialog
  shows what JGit reports and offers Cancel. Then calls, on the JavaFX thread, (done) or, unless
  cancelled, (failed message)."
  [url folder done failed]
  (let [label (Label. "Connecting")
        cancelled (atom false)
        dialog (Alert. Alert$AlertType/NONE "" (into-array [ButtonType/CANCEL]))
        task (atom ["" 0 0])
        monitor (reify ProgressMonitor
                  (start [_ _])
                  (beginTask [_ title total] (reset! task [title total 0]))
                  (update [_ n]
                    (let [[title total now] (swap! task update 2 + n)]
                      (Platform/runLater #(.setText label (str title ": " now (when (pos? total) (str "/" total)))))))
                  (endTask [_])
                  (isCancelled [_] @cancelled)
                  (showDuration [_ _]))]
    (doto dialog
      (.setTitle (str "Clone " url))
      (-> .getDialogPane (.setContent label))
      (.setOnHidden (reify EventHandler (handle [_ _] (reset! cancelled true))))
      (.show))
    (future
      (try
        (-> (Git/cloneRepository)
            (.setURI url)
            (.setDirectory folder)
            (.setCredentialsProvider (credentials-provider))
            (.setProgressMonitor monitor)
            .call
            .close)
        (Platform/runLater #(do (.close dialog) (done)))
        (catch Exception e
          (let [was-cancelled @cancelled]
            (Platform/runLater #(do (.close dialog)
                                    (when-not was-cancelled (failed (.getMessage e)))))))))))
