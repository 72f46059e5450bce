(ns {{namespace}}.core
  (:gen-class)
  (:import [java.awt Color]
           [java.awt.event KeyAdapter KeyEvent]
           [javax.swing JFrame JPanel]))

(def position (atom [180 120]))

(def moves
  {KeyEvent/VK_LEFT [-10 0]
   KeyEvent/VK_RIGHT [10 0]
   KeyEvent/VK_UP [0 -10]
   KeyEvent/VK_DOWN [0 10]})

(defn -main
  "Opens a window with a square that the arrow keys move."
  [& args]
  (let [panel (proxy [JPanel] []
                (paintComponent [g]
                  (proxy-super paintComponent g)
                  (let [[x y] @position]
                    (.setColor g Color/ORANGE)
                    (.fillRect g x y 40 40))))
        frame (JFrame. "{{name}}")]
    (.addKeyListener frame (proxy [KeyAdapter] []
                             (keyPressed [^KeyEvent e]
                               (when-let [[dx dy] (moves (.getKeyCode e))]
                                 (swap! position (fn [[x y]] [(+ x dx) (+ y dy)]))
                                 (.repaint panel)))))
    (doto frame
      (.setDefaultCloseOperation JFrame/EXIT_ON_CLOSE)
      (.setContentPane panel)
      (.setSize 400 300)
      (.setVisible true))))
