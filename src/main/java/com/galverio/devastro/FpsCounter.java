/*
 * Counts frames in shared static state and, when enabled, shows the count from the last completed
 * window of more than a second as a caption.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

public class FpsCounter 
{
   private static float currentTime=0;
   private static float lastTime=0;
   private static int fps=0,lastFps=0;
   private static ComicsTextRenderer caption = new ComicsTextRenderer(ComicsTextType.CAPTION);
   private static boolean enabled=false;
   private static float scale = 1.0f;
   private static float opacity = 1.0f;

   /**
    * Call once per frame. When more than one second has passed since the last rollover, the count
    * so far becomes lastFps and the count restarts; for example, 60 ticks followed by a tick at
    * 1.01 s gives lastFps 61.
    */
   public static void tick() 
   {
      fps++;
      currentTime = Realtime.instance.now();
      if(currentTime-lastTime>1.0f) 
      {
         lastTime = currentTime;
         lastFps = fps;
         fps = 0;
      }      
   }
   
   public static boolean enabled() { return (enabled); }
   public static int getFps() { return (lastFps); }
   public static void toggle() { enabled=!enabled; }
   
   public static void render() 
   {
      if (enabled) 
      {
         caption.setText (Integer.toString(lastFps) + " FPS");
         // Right-aligns the caption 20 pixels from the right screen edge and places it 20 pixels
         // from the top.
         Point position = new Point(Renderer.width()-caption.getWidth()-20, 20);
         caption.render(position, scale, opacity);
      }
   }

}
