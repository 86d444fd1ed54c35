/*
 * Starts the shared emulator, stops its animation and enters a new game, then tests quitting from
 * the game menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** 9 on the game menu ends the MIDlet. */
public class QuitTest {

    @Test
    public void nineOnTheGameMenuEndsTheMidlet() throws Exception {
        Spiel.starte();
        Spiel.anhalten();
        Spiel.neuesSpiel();
        Spiel.tasten("52");
        // The keys 5 and 2 reach the game menu, and the MIDlet still runs.
        assertFalse(Spiel.beendet());
        Spiel.taste('9');
        assertTrue(Spiel.beendet());
    }
}
