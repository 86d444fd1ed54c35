/*
 * Drives the title and game menus by key through Spiel, writing known values into the canvas by
 * reflection, saving, changing them, loading and comparing. Spiel starts the emulator with
 * in-memory record stores. The last part restarts the game and checks that loading from the title
 * brings the saved state back.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** 读档 without a save starts a new game; 存档 and 读档 bring back the same hero and map. */
public class SaveTest {

    @Test
    public void saveAndLoadFromTheMenuAndTheTitle() throws Exception {
        Spiel.starte();
        Spiel.anhalten();
        Spiel.tasten("85");
        // With no save yet, 8 and 5 on the title give start 10 and chapter 0.
        assertEquals(10, Spiel.zahl("start"));
        assertEquals(0, Spiel.zahl("chapter"));
        Spiel.tasten("55");
        assertEquals(1, Spiel.zahl("start"));

        Spiel.leeren();
        Spiel.stelle(25, 40);
        // Hero at 25,40 and one object of kind 3 in slot 0, so both can be checked after loading.
        Spiel.objekt(0, 30, 30, 3, 2, 40, 1);
        Spiel.set("金", 12345);
        ((byte[]) Spiel.get("runes"))[12] = 45;
        byte[][] land = (byte[][]) Spiel.get("landkarte");
        land[10][10] = 13;
        Spiel.tasten("522");
        assertEquals(0, Spiel.zahl("showstats"));
        assertTrue(Arrays.asList(RecordStore.listRecordStores()).containsAll(
                Arrays.asList("mysticsave0", "mysticsave7", "mysticsave18")));

        // Each saved value is changed first, so equal values after 5213 can only come from the
        // save.
        Spiel.set("金", 1);
        Spiel.set("x", 20);
        land[10][10] = 2;
        Spiel.leeren();
        Spiel.tasten("5213");
        assertEquals(12345, Spiel.zahl("金"));
        assertEquals(25, Spiel.zahl("x"));
        assertEquals(13, land[10][10]);
        assertEquals(3, Spiel.objekte()[0][2]);
        assertEquals(45, ((byte[]) Spiel.get("runes"))[12]);
        Spiel.taste('5');

        Spiel.call("restart");
        Spiel.set("金", 1);
        // The gold set to 1 here must be replaced by the saved 12345.
        Spiel.tasten("85");
        assertEquals(1, Spiel.zahl("start"));
        assertEquals(12345, Spiel.zahl("金"));
        assertEquals(40, Spiel.zahl("y"));
    }
}
