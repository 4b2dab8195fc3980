/*
 * Runs the game as a MIDlet: it shows a GameCanvas and drives it with a TimerTask that calls
 * updateGame on the java.util.Timer thread. The first update comes after delay ms and then one
 * every period ms: 80 and 160 by default, or 100 and 200 on screens 128 pixels wide or narrower.
 * Pausing destroys the app.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Shooter extends MIDlet {

    GameCanvas canvas;
    GameTask task;
    Timer timer;
    Display display;
    long period;
    long delay;

    public Shooter() {
        super();
        canvas = new GameCanvas(this);
        task = new GameTask(this);
        timer = new Timer();
        display = Display.getDisplay(this);
        // Set default update delay
        delay = 80L;
        period = delay * 2L;
    }
    
    protected void pauseApp() {
        System.out.println("pause");
        destroyApp(true);
    }

    protected void destroyApp(boolean unconditional) {
        timer.cancel();
        task.cancel();
        canvas = null;
        notifyDestroyed();
    }

    protected void startApp() {
        display.setCurrent(canvas);        
        // The width is only known once the canvas is current, so the timing is chosen here rather
        // than in the constructor.
        if (canvas.getWidth() <= 128) {
            delay = 100L;
            period = 2L * delay;
        }
        // First update after delay, then one every period
        timer.schedule(task, delay, period);
    }

    static class GameTask extends TimerTask {
        private final Shooter shooter;

        GameTask(Shooter shooter) {
            this.shooter = shooter;
        }

        public void run() {
          this.shooter.canvas.updateGame();
        }
    }
}
