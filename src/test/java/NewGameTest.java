/*
 * Plays the start of a new game with key presses and checks the menu page, difficulty, chapter,
 * the texts shown and the arrival tile 25,40. It then counts the built world's objects by kind for
 * the island, the town, the chapter 1 dungeons and the caves. zaehle and enthaelt are helpers that
 * CreateTest and PlayTest also use on object tables.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** 新游戏, a difficulty, the world of island 1, the instructions and the chapter 1 text. */
public class NewGameTest {

    @Test
    public void newGameBuildsIslandOneAndPagesIntoPlay() throws Exception {
        Spiel.starte();
        Spiel.anhalten();
        // '5' is expected to open page 1; '8' and then '5' are expected to leave difficulty 2 and
        // start 10 with the instructions showing.
        Spiel.taste('5');
        assertEquals(1, Spiel.zahl("showpage"));
        Spiel.taste('8');
        Spiel.taste('5');
        assertEquals(2, Spiel.zahl("schwierigkeit"));
        assertEquals(10, Spiel.zahl("start"));
        assertEquals(0, Spiel.zahl("chapter"));
        assertTrue(Spiel.text().startsWith("欢迎来到神秘群岛"));

        Spiel.taste('5');
        assertEquals(1, Spiel.zahl("chapter"));
        // Both sides are trimmed, so only the words of chapter 1's card, number 10, must match.
        assertEquals(new Mystic2Text().getOutput(10).trim(), Spiel.text().trim());
        Spiel.taste('5');
        assertEquals(1, Spiel.zahl("start"));
        assertEquals(0, Spiel.zahl("lines_of_text_remain"));
        assertEquals(0, Spiel.zahl("location"));
        assertEquals(25, Spiel.zahl("x"));
        assertEquals(47, Spiel.zahl("y"));

        // the island: town, 2-3 caves, 2 dungeons
        int anzahl = Spiel.zahl("anzahl_caves");
        assertTrue(anzahl == 2 || anzahl == 3);
        int[] arten = zaehle(Spiel.objekte());
        assertEquals(1, arten[50]);
        assertEquals(anzahl, arten[51] + arten[52]);
        assertEquals(2, arten[53] + arten[54]);
        // the town: king, healer, potion seller, three armour and three weapon traders, trainer
        byte[][][] orte = (byte[][][]) Spiel.get("kartenobjectsave");
        int[] stadt = new int[20];
        for (int i = 0; i < 50; i++) {
            if (orte[1][i][2] >= 40 && orte[1][i][2] <= 45) {
                // Counts townsfolk by their role in [3]: 2 king, 10 healer, 11 potion seller, 12
                // and 13 three traders each, 15 trainer. This matches the setze calls in
                // createcitymap.
                stadt[orte[1][i][3]]++;
            }
        }
        assertArrayEquals(new int[] {0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 3, 3, 0, 1, 0, 0, 0, 0}, stadt);
        // chapter 1: the captain in dungeon 1, the lost one and his sword in dungeon 2
        assertTrue(enthaelt(orte[5], 40, 1, 13));
        assertTrue(enthaelt(orte[6], 40, 1, 15));
        assertTrue(enthaelt(orte[6], 30, 2, 10));
        for (int ort = 2; ort < 7; ort++) {
            if (ort != 4 || anzahl == 3) {
                int[] n = zaehle(orte[ort]);
                // Every cave and dungeon holds at least one enemy of kinds 1 to 3.
                assertTrue(n[1] + n[2] + n[3] > 0);
            }
        }
    }

    static int[] zaehle(byte[][] o) {
        int[] n = new int[60];
        for (int i = 0; i < 50; i++) {
            // Empty slots land in n[0]; kinds up to 59 are counted by their own index.
            n[o[i][2]]++;
        }
        return n;
    }

    static boolean enthaelt(byte[][] o, int art, int wert3, int wert4) {
        for (int i = 0; i < 50; i++) {
            // Only kind, [3] and [4] are compared; position and [5] are ignored.
            if (o[i][2] == art && o[i][3] == wert3 && o[i][4] == wert4) {
                return true;
            }
        }
        return false;
    }
}
