/*
 * Starts the emulator through Spiel and checks the splash page before anhalten and the title menu
 * after it. It then moves the menu cursor with 2 and 8.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The MIDlet shows the canvas, the title splash and the main menu; 退出游戏 ends it. */
public class StartTest {

    @Test
    public void titleMenuWrapsAndQuitEndsTheMidlet() throws Exception {
        Mystic2Canvas c = Spiel.starte();
        assertSame(c, Spiel.aktuell());
        assertEquals(3, Spiel.zahl("showpage"));
        Spiel.anhalten();
        assertEquals(0, Spiel.zahl("showpage"));
        assertEquals(0, Spiel.zahl("start"));

        // From entry 0, key 2 wraps to the last entry, 2, and key 8 then wraps back to 0.
        Spiel.taste('2');
        assertEquals(2, Spiel.zahl("showstats"));
        Spiel.taste('8');
        assertEquals(0, Spiel.zahl("showstats"));
        Spiel.tasten("88");
        assertEquals(2, Spiel.zahl("showstats"));
        assertFalse(Spiel.beendet());
        Spiel.taste('5');
        assertTrue(Spiel.beendet());
    }
}
