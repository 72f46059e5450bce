(ns {{namespace}}.core
  (:gen-class)
  (:import [javax.sound.midi MidiChannel MidiSystem]))

(def melody
  "MIDI notes, one per beat."
  [60 62 64 65 67 67 69 67 65 64 62 60])

(defn -main
  "Plays the melody with the JDK's synthesizer."
  [& args]
  (with-open [synthesizer (MidiSystem/getSynthesizer)]
    (.open synthesizer)
    (let [^MidiChannel channel (first (.getChannels synthesizer))]
      (doseq [note melody]
        (.noteOn channel note 90)
        (Thread/sleep 300)
        (.noteOff channel note))))
  (println "Played" (count melody) "notes."))
