import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet on MicroEmulator's headless device (176x220) and plays it as the phone does:
 * a key press, the frame's tick(), the frame's paint, the key release. The animation thread is
 * stopped so that every frame comes from the test.
 */
class Spiel {

    static MIDlet midlet;
    static Mystic2Canvas canvas;
    static Image bild;
    static Graphics g;

    static Mystic2Canvas starte() throws Exception {
        if (canvas == null) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MysticIslands2MIDlet"});
                }
            });
            t.setDaemon(true);
            t.start();
            // the test asks for the Display only once the MIDlet has made its own
            Field f = MysticIslands2MIDlet.class.getDeclaredField("canvas");
            f.setAccessible(true);
            for (int i = 0; i < 400 && (!(midlet instanceof MysticIslands2MIDlet) || f.get(midlet) == null); i++) {
                Thread.sleep(25);
                midlet = MIDletBridge.getCurrentMIDlet();
            }
            for (int i = 0; i < 400 && !(aktuell() instanceof Mystic2Canvas); i++) {
                Thread.sleep(25);
            }
            canvas = (Mystic2Canvas) aktuell();
            bild = Image.createImage(176, 220);
            g = bild.getGraphics();
        }
        return canvas;
    }

    /** Stops the animation thread once the title menu shows. */
    static void anhalten() throws Exception {
        for (int i = 0; i < 200 && zahl("showpage") != 0; i++) {
            Thread.sleep(25);
        }
        canvas.stopAnimation();
        Thread.sleep(250);
    }

    static Object aktuell() {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        return m == null ? null : Display.getDisplay(m).getCurrent();
    }

    static boolean beendet() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    /** One key press of one frame, keys as on the phone: '0'..'9'. */
    static void taste(char key) throws Exception {
        canvas.keyPressed(key);
        frame();
        canvas.keyReleased(key);
    }

    /** A step or an attack and the frames until the hero may act again. */
    static void gehe(char key) throws Exception {
        taste(key);
        frames(8);
    }

    static void tasten(String keys) throws Exception {
        for (int i = 0; i < keys.length(); i++) {
            taste(keys.charAt(i));
        }
    }

    static void frame() throws Exception {
        call("tick");
        canvas.paint(g);
    }

    static void frames(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** From the title menu: 新游戏, difficulty 正常, through the instructions and chapter 1 into play. */
    static void neuesSpiel() throws Exception {
        tasten("55");
        for (int i = 0; i < 10 && zahl("start") != 1; i++) {
            taste('5');
        }
        leeren();
    }

    /** Takes every object off the current map, so a test puts only its own there. */
    static void leeren() throws Exception {
        byte[][] o = objekte();
        for (int i = 0; i < 50; i++) {
            for (int j = 0; j < o[i].length; j++) {
                o[i][j] = 0;
            }
        }
    }

    static byte[][] objekte() throws Exception {
        return (byte[][]) get("kartenobject");
    }

    /** Puts an object into slot n at x,y. */
    static void objekt(int n, int x, int y, int art, int wert3, int wert4, int wert5) throws Exception {
        byte[] o = objekte()[n];
        o[0] = (byte) x;
        o[1] = (byte) y;
        o[2] = (byte) art;
        o[3] = (byte) wert3;
        o[4] = (byte) wert4;
        o[5] = (byte) wert5;
    }

    /** Puts the hero at x,y on the current map with grass around him. */
    static void stelle(int x, int y) throws Exception {
        for (int i = -2; i <= 2; i++) {
            for (int j = -2; j <= 2; j++) {
                canvas.writemap(x + i, y + j, 2);
            }
        }
        set("x", x);
        set("y", y);
        canvas.updateMapPostion();
    }

    /** How many pixels of the text line zeile (0 = top) the last frame drew in the colour rgb. */
    static int pixel(int zeile, int rgb) throws Exception {
        int h = zahl("strHeight");
        int[] p = new int[176 * h];
        bild.getRGB(p, 0, 176, 0, zeile * h, 176, h);
        int n = 0;
        for (int i = 0; i < p.length; i++) {
            n += (p[i] & 0xffffff) == rgb ? 1 : 0;
        }
        return n;
    }

    static String text() throws Exception {
        String[] zeilen = (String[]) get("textoutput");
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < zahl("lines_of_text") + zahl("lines_of_text_remain"); i++) {
            s.append(zeilen[i]);
        }
        return s.toString();
    }

    static String meldungen() throws Exception {
        String[] m = (String[]) get("sMessage");
        byte[] dauer = (byte[]) get("sMessageDauer");
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < 10; i++) {
            if (dauer[i] > 0) {
                s.append(m[i]).append('|');
            }
        }
        return s.toString();
    }

    static int zahl(String name) throws Exception {
        return ((Number) get(name)).intValue();
    }

    static Object get(String name) throws Exception {
        return feld(name).get(canvas);
    }

    static void set(String name, int wert) throws Exception {
        Field f = feld(name);
        if (f.getType() == byte.class) {
            f.setByte(canvas, (byte) wert);
        } else {
            f.setInt(canvas, wert);
        }
    }

    static Object call(String name, Object... args) throws Exception {
        for (Method m : Mystic2Canvas.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(canvas, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Field feld(String name) throws Exception {
        Field f = Mystic2Canvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
