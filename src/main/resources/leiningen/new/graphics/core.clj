(ns {{namespace}}.core
  (:gen-class)
  (:import [java.awt Color Graphics2D RenderingHints]
           [javax.swing JFrame JPanel]))

(defn draw
  "Draws a circle, a rectangle and a triangle."
  [^Graphics2D g]
  (.setRenderingHint g RenderingHints/KEY_ANTIALIASING RenderingHints/VALUE_ANTIALIAS_ON)
  (.setColor g Color/RED)
  (.fillOval g 40 40 120 120)
  (.setColor g Color/BLUE)
  (.fillRect g 200 60 140 100)
  (.setColor g (Color. 0 150 0))
  (.fillPolygon g (int-array [460 540 380]) (int-array [40 160 160]) 3))

(defn -main
  "Opens a window with the shapes."
  [& args]
  (doto (JFrame. "{{name}}")
    (.setDefaultCloseOperation JFrame/EXIT_ON_CLOSE)
    (.setContentPane (proxy [JPanel] []
                       (paintComponent [g]
                         (proxy-super paintComponent g)
                         (draw g))))
    (.setSize 600 240)
    (.setVisible true)))
