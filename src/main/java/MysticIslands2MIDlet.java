/*
 * Starts the game as a MIDlet. The first startApp builds one Mystic2Canvas; each later startApp
 * shows that same canvas again, so its state is kept across a pause.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MysticIslands2MIDlet extends MIDlet {

    private Mystic2Canvas canvas = null;

    protected void startApp() {
        Display display = Display.getDisplay(this);
        if (canvas == null) {
            canvas = new Mystic2Canvas(this, display, "");
        }
        display.setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    void exitRequested() {
        destroyApp(true);
        notifyDestroyed();
    }
}
