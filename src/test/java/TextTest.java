/*
 * For each number, prepareTextoutput fills the pager, and the joined lines must equal
 * Mystic2Text's output. Key 5 then pages on until no lines remain.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Every text the game asks for is there and pages through the pager on the default screen. */
public class TextTest {

    static final int[] NUMMERN = {1, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 20, 21, 22, 23, 24, 25,
        30, 31, 32, 33, 34, 40, 41, 42, 43, 50, 51, 52, 53, 54, 60, 61, 62, 63, 70, 71, 72, 73, 74,
        80, 81, 82, 83, 90};

    @Test
    public void everyTextFitsThePager() throws Exception {
        Spiel.starte();
        Spiel.anhalten();
        Spiel.neuesSpiel();
        int seiten = Spiel.zahl("maxtextitems");
        for (int nr : NUMMERN) {
            Spiel.canvas.prepareTextoutput(nr);
            // Read before any key press, so it counts the whole text, which may fill at most two
            // pages of maxtextitems lines.
            int zeilen = Spiel.zahl("lines_of_text_remain");
            assertEquals("text " + nr, new Mystic2Text().getOutput(nr), Spiel.text());
            assertTrue("text " + nr, zeilen > 0 && zeilen <= 2 * seiten);
            // At most three presses of 5; a text still not paged through fails the next assert.
            for (int i = 0; i < 3 && Spiel.zahl("lines_of_text_remain") > 0; i++) {
                Spiel.taste('5');
            }
            assertEquals("text " + nr, 0, Spiel.zahl("lines_of_text_remain"));
        }
    }
}
