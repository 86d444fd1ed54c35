/*
 * Checks the world generator in two ways. The first test builds the world for every chapter 1 to 8
 * at difficulty 0 to 2, then walks each saved map with its own breadth-first search. It checks
 * reachability and enemy hit points, and that the keys and locks of a chapter balance. The second
 * test drives Mystic2Create directly and checks that locks, keys, specials, the town's treasure
 * gate and the dungeon's left-or-down rule come out as asked.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The world generator's rules: what the canvas expects of every map it copies. */
public class CreateTest {

    /**
     * Indexed by location: 0 island, 1 town, 2 to 4 caves, 5 and 6 dungeons. The values match the
     * arrival tiles and sizes that each create method hands to neuekarte, e.g. the town is 30x20
     * with arrival at 15,18.
     */
    static final int[][] ANKUNFT = {{25, 47}, {15, 18}, {11, 18}, {11, 18}, {11, 18}, {2, 28}, {2, 28}};
    static final int[][] GROESSE = {{50, 50}, {30, 20}, {20, 20}, {20, 20}, {20, 20}, {30, 30}, {30, 30}};

    @Test
    public void everyChapterAndDifficultyBuildsMapsThePlayerCanWalk() throws Exception {
        Spiel.starte();
        Spiel.anhalten();
        int[][] enemy = (int[][]) Spiel.get("enemy");
        for (int kapitel = 1; kapitel <= 8; kapitel++) {
            for (int schwierigkeit = 0; schwierigkeit < 3; schwierigkeit++) {
                Spiel.set("schwierigkeit", schwierigkeit);
                Spiel.set("chapter", kapitel);
                Spiel.call("createWorld", kapitel);
                byte[][][] orte = (byte[][][]) Spiel.get("kartenobjectsave");
                // each key opens one lock: +1 for a key, -1 for a lock, per number
                int[] schluessel = new int[7];
                for (int ort = 0; ort < 7; ort++) {
                    // Cave 3 (location 4) is only built when anzahl_caves is 3, so with two caves
                    // its saved map is skipped.
                    if (ort == 4 && Spiel.zahl("anzahl_caves") < 3) {
                        continue;
                    }
                    byte[][] karte = karte(ort);
                    int[][] weg = erreichbar(karte, orte[ort], ort);
                    String wo = "chapter " + kapitel + " location " + ort;
                    if (ort > 0) {
                        // The tile straight below the arrival in the bottom row is the way out;
                        // e.g. the town's 15,19, which createcitymap paves. A value above 0 means
                        // the search stepped onto it. The island is skipped because its bottom row
                        // is water.
                        assertTrue(wo, weg[ANKUNFT[ort][0]][GROESSE[ort][1] - 1] > 0);
                    }
                    for (int i = 0; i < 50; i++) {
                        byte[] o = orte[ort][i];
                        if (o[2] == 0) {
                            continue;
                        }
                        // Objects may only use slots 0 to 39, never row or column 0, and byte 6
                        // must start at 0. Because x is never 0, erreicht can read x - 1 without
                        // leaving the array.
                        assertTrue(wo, i < 40 && o[0] > 0 && o[1] > 0 && o[6] == 0);
                        assertTrue(wo, karte[o[0]][o[1]] > 1 && karte[o[0]][o[1]] < 10);
                        assertTrue(wo + " object " + i, erreicht(weg, o[0], o[1]));
                        if (o[2] < 30) {
                            // Hit points are stored split: [4] holds the part below 100, and [5]
                            // holds the hundreds times 4 plus the moving mode, so dividing by 4
                            // drops the mode. For example, [4] 20 and [5] 9 give 20 + 2 * 100 =
                            // 220.
                            int leben = o[4] + o[5] / 4 * 100;
                            // This is the same formula as Mystic2Create.gegner, but with the
                            // canvas's enemy table, so gegnerleben must agree with enemy[art][0].
                            assertEquals(wo, enemy[o[2]][0] * (o[3] * 2 + 3 + schwierigkeit) / 6, leben);
                            assertTrue(wo, o[2] <= 12 && o[3] >= 1 && (o[5] & 3) <= 2);
                        }
                        // Only loot of sort 2 with a number below 7 counts as a key. Higher
                        // numbers, such as 10 or 14, are items and take part in no balance.
                        if (o[2] == 30 && o[3] == 2 && o[4] < 7) {
                            schluessel[o[4]]++;
                        }
                        // A locked cave (51), a locked dungeon (53) and the town gate (55) each
                        // use up one key of their number in [4].
                        if (o[2] == 51 || o[2] == 53 || o[2] == 55) {
                            assertTrue(wo, o[4] >= 1 && o[4] <= 6);
                            schluessel[o[4]]--;
                        }
                    }
                }
                // For each key number 1 to 6, the keys across all of the chapter's maps must
                // exactly match the locks.
                for (int k = 1; k < 7; k++) {
                    assertEquals("chapter " + kapitel + " key " + k, 0, schluessel[k]);
                }
            }
        }
    }

    @Test
    public void placesKeysSpecialsAndLocksWhereAsked() {
        // Locks 2, 3 and 4 go on cave 2, cave 3 and dungeon 1; cave 1 and dungeon 2 stay open.
        Mystic2Create c = new Mystic2Create(1);
        c.startlevel = 3;
        c.anzahl_caves = 3;
        c.cave1_locked = 0;
        c.cave2_locked = 2;
        c.cave3_locked = 3;
        c.dungeon1_locked = 4;
        c.dungeon2_locked = 0;
        c.createmap(2, 4, 9, 13);
        // enthaelt matches kind, [3] and [4]. A lock turns 52 into 51 but keeps the index in [3]
        // and the lock in [4], so cave 2 reads 51, 1, 2.
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 52, 0, 0));
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 51, 1, 2));
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 51, 2, 3));
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 53, 0, 4));
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 54, 1, 0));
        for (int i = 0; i < 50; i++) {
            if (c.kartenobject[i][2] > 0 && c.kartenobject[i][2] < 30) {
                // Every enemy must be of a kind between minart 2 and maxart 4 and have a level
                // between minlevel 9 and maxlevel 13.
                assertTrue(c.kartenobject[i][2] >= 2 && c.kartenobject[i][2] <= 4);
                assertTrue(c.kartenobject[i][3] >= 9 && c.kartenobject[i][3] <= 13);
            }
        }

        c.city_has_treasure = 5;
        c.createcitymap(1, 0);
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 30, 2, 1));
        // Exactly one object 30 in the town: dungeonKey 0 places nothing, and the town gets no
        // gold heap.
        assertEquals(1, NewGameTest.zaehle(c.kartenobject)[30]);
        // the treasure chest stands behind the gate that key 5 opens, and nowhere else leads there
        byte[] tor = objekt(c.kartenobject, 55);
        byte[] truhe = objekt(c.kartenobject, 31);
        assertEquals(5, tor[4]);
        // Turning the gate into kind 31 makes this search treat it as blocking, as if its key were
        // missing; the chest behind it must then be out of reach.
        tor[2] = 31;
        assertFalse(erreicht(erreichbar(c.karte, c.kartenobject, 1), truhe[0], truhe[1]));

        c.createcave(1, 6, 12);
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 30, 2, 6));
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 30, 2, 12));
        assertTrue(NewGameTest.zaehle(c.kartenobject)[31] > 0);

        // Special 43 becomes an NPC with text 43, and 114 becomes item 14. Key 0 adds nothing, so
        // the two objects 30 are item 14 and the rune.
        c.createdungeon(3, 5, 10, 12, 43, 114, 0);
        assertEquals(2, NewGameTest.zaehle(c.kartenobject)[30]);
        byte[] npc = objekt(c.kartenobject, 40);
        // sonder puts every talking NPC down as kind 40 with 1 in [3] and its text number in [4].
        assertEquals(1, npc[3]);
        assertEquals(43, npc[4]);
        assertTrue(NewGameTest.enthaelt(c.kartenobject, 30, 2, 14));
        // far from the arrival: an escort only counts once the NPC reaches x < 5, y > 25
        assertFalse(npc[0] < 5 && npc[1] > 25);
        // from every stone tile a step left or down stays on stone, so an escort finds the way out
        for (int x = 1; x < 29; x++) {
            for (int y = 1; y < 29; y++) {
                // The entrance room that flaeche(1, 25, 4, 4) digs spans x 1 to 4 and y 25 to 28.
                // It is left out here because the way out is its own bottom edge.
                if (c.karte[x][y] == 5 && !(x < 5 && y > 24)) {
                    // Since x starts at 1 and y ends at 28, x - 1 and y + 1 stay inside the 30x30
                    // map.
                    assertTrue(x + "," + y, c.karte[x - 1][y] == 5 || c.karte[x][y + 1] == 5);
                }
            }
        }
    }

    /**
     * Returns the first slot of that kind in all 50 rows, or null when none has it.
     */
    static byte[] objekt(byte[][] o, int art) {
        for (int i = 0; i < 50; i++) {
            if (o[i][2] == art) {
                return o[i];
            }
        }
        return null;
    }

    /**
     * Location 0 is the island, 1 the town, 2 to 4 the caves of cavekarte and 5 and 6 the dungeons
     * of dungeonkarte.
     */
    static byte[][] karte(int ort) throws Exception {
        if (ort == 0) {
            return (byte[][]) Spiel.get("landkarte");
        }
        if (ort == 1) {
            return (byte[][]) Spiel.get("stadtkarte");
        }
        if (ort < 5) {
            return ((byte[][][]) Spiel.get("cavekarte"))[ort - 2];
        }
        return ((byte[][][]) Spiel.get("dungeonkarte"))[ort - 5];
    }

    /** Steps from the arrival tile over tiles 2 to 9; chests, NPCs and entrances block, a gate opens. */
    static int[][] erreichbar(byte[][] karte, byte[][] objekte, int ort) {
        // weg 0 means not visited, -1 a blocking object, and a positive value is steps plus one.
        // The arrival starts at 1 so that 0 can stay free to mean not visited.
        int[][] weg = new int[50][50];
        for (int i = 0; i < 50; i++) {
            int art = objekte[i][2];
            // Gates (55) are left out of the blocking kinds, so the search walks through them as
            // if the key were at hand. Blocking tiles are never marked reached here; erreicht
            // looks at their neighbours instead.
            if (art == 31 || (art >= 40 && art <= 54)) {
                weg[objekte[i][0]][objekte[i][1]] = -1;
            }
        }
        int[] schlange = new int[2500];
        int n = 1;
        schlange[0] = ANKUNFT[ort][0] * 50 + ANKUNFT[ort][1];
        weg[ANKUNFT[ort][0]][ANKUNFT[ort][1]] = 1;
        // n grows as tiles are queued, and a tile is queued only while its weg is 0, so each tile
        // enters the queue once and the loop ends when the queue is empty.
        for (int k = 0; k < n; k++) {
            int x = schlange[k] / 50;
            int y = schlange[k] % 50;
            int[][] nachbarn = {{x + 1, y}, {x - 1, y}, {x, y + 1}, {x, y - 1}};
            for (int[] p : nachbarn) {
                if (p[0] >= 0 && p[1] >= 0 && p[0] < GROESSE[ort][0] && p[1] < GROESSE[ort][1]
                        && karte[p[0]][p[1]] > 1 && karte[p[0]][p[1]] < 10 && weg[p[0]][p[1]] == 0) {
                    weg[p[0]][p[1]] = weg[x][y] + 1;
                    schlange[n++] = p[0] * 50 + p[1];
                }
            }
        }
        return weg;
    }

    /** The tile is walked on, or it blocks and a walked tile touches it. */
    static boolean erreicht(int[][] weg, int x, int y) {
        if (weg[x][y] > 0) {
            return true;
        }
        // Only the upper neighbour needs the y > 0 guard. For example, a chest at 5,5 with weg -1
        // counts as reached when weg[4][5] is 7.
        return weg[x][y] < 0 && (weg[x + 1][y] > 0 || weg[x - 1][y] > 0 || weg[x][y + 1] > 0 || (y > 0 && weg[x][y - 1] > 0));
    }
}
