/*
 * Plays short scenes on island 1 by key presses, frames and direct writes into the map and the
 * object table. Before each test a new game starts at 25,40; the canvas is built once and
 * restarted for later tests. Each test puts its own objects into chosen slots and clears them with
 * leeren when a scene ends. It then checks canvas fields, the messages shown, pixels and the
 * object table. '6' and '4' step along x, '8' steps to y + 1 and '2' to y - 1.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/**
 * Exploring, places, fights, magic, loot, chests, the menu, the town and the story, played by
 * keys on island 1 of a new game, each on a cleared spot of the map.
 */
public class PlayTest {

    @Before
    public void neuesSpiel() throws Exception {
        // The first test builds and holds the canvas; every later one restarts that same canvas,
        // so fields changed by a test, such as random, must be put back.
        if (Spiel.canvas == null) {
            Spiel.starte();
            Spiel.anhalten();
        } else {
            Spiel.call("restart");
        }
        Spiel.neuesSpiel();
        Spiel.stelle(25, 40);
    }

    @Test
    public void exploreWalksScrollsIsBlockedAndSeesTheWeather() throws Exception {
        Spiel.gehe('6');
        assertEquals(26, Spiel.zahl("x"));
        // After one step right the explored-map cell [5][8] is expected to be marked 1.
        assertEquals(1, ((byte[][]) Spiel.get("kartograph"))[5][8]);
        // Tile 1 lies outside the walkable 2 to 9, so the next step right leaves x at 26. Tile 13,
        // one of the obstacles 11 to 15, then blocks the step to y 41.
        Spiel.canvas.writemap(27, 40, 1);
        Spiel.gehe('6');
        Spiel.canvas.writemap(26, 41, 13);
        Spiel.gehe('8');
        assertEquals(26, Spiel.zahl("x"));
        assertEquals(40, Spiel.zahl("y"));
        // Row 39 is made grass from x 20 to 33, so the step to y 39 and six steps right reach x 26
        // + 6 = 32 unhindered, far enough for xmap to scroll.
        for (int x = 20; x < 34; x++) {
            Spiel.canvas.writemap(x, 39, 2);
        }
        int xmap = Spiel.zahl("xmap");
        Spiel.gehe('2');
        for (int i = 0; i < 6; i++) {
            Spiel.gehe('6');
        }
        assertEquals(32, Spiel.zahl("x"));
        assertTrue(Spiel.zahl("xmap") > xmap);

        // snow falls while it is freezing, and melts in the heat
        Spiel.canvas.mintemperatur = -10;
        Spiel.canvas.maxtemperatur = -5;
        Spiel.canvas.niederschlag_chance = 100;
        Spiel.canvas.temperatur_wechsel_zaehler = 0;
        Spiel.canvas.niederschlag_wechsel_zaehler = 0;
        Spiel.frames(150);
        assertTrue(Spiel.canvas.temperatur < 0 && Spiel.canvas.niederschlag_add > 0);
        assertTrue(Spiel.canvas.niederschlag_summe > 2500);
        // Only the temperature range changes, yet 100 frames are expected to lower the sum below
        // 2500.
        Spiel.canvas.mintemperatur = 40;
        Spiel.canvas.maxtemperatur = 50;
        Spiel.canvas.temperatur_wechsel_zaehler = 0;
        Spiel.frames(100);
        assertTrue(Spiel.canvas.temperatur >= 40 && Spiel.canvas.niederschlag_summe < 2500);

        // the map page (7) is one page left of the first
        Spiel.tasten("54");
        assertEquals(7, Spiel.zahl("showpage"));
    }

    @Test
    public void placesAreEnteredLeftAndUnlocked() throws Exception {
        // A town entrance (50) at 26,40: stepping onto it enters location 1 at the town's arrival
        // tile 15,18. Two steps to y + 1 pass the gate at 15,19 and put the hero back on the
        // island tile he left, 25,40.
        Spiel.objekt(0, 26, 40, 50, 0, 0, 0);
        Spiel.gehe('6');
        assertEquals(1, Spiel.zahl("location"));
        assertEquals(15, Spiel.zahl("x"));
        assertEquals(18, Spiel.zahl("y"));
        Spiel.gehe('8');
        Spiel.gehe('8');
        assertEquals(0, Spiel.zahl("location"));
        assertEquals(25, Spiel.zahl("x"));
        assertEquals(40, Spiel.zahl("y"));

        // A locked cave, index 1 and lock 3, gives the message '锁上了...' while items[0] holds no
        // key 3. With key 3 in items[0], the step opens it to 52 and uses the key up. The next
        // step enters location 3, which is index 1 plus 2, at the cave's arrival 11,18.
        Spiel.objekt(1, 25, 41, 51, 1, 3, 0);
        Spiel.gehe('8');
        assertTrue(Spiel.meldungen().contains("锁上了..."));
        assertEquals(51, Spiel.objekte()[1][2]);
        ((int[]) Spiel.get("items"))[0] = 3;
        Spiel.gehe('8');
        assertTrue(Spiel.meldungen().contains("锁打开了!!"));
        assertEquals(52, Spiel.objekte()[1][2]);
        assertEquals(0, ((int[]) Spiel.get("items"))[0]);
        Spiel.gehe('8');
        assertEquals(3, Spiel.zahl("location"));
        assertEquals(11, Spiel.zahl("x"));
        assertEquals(18, Spiel.zahl("y"));
    }

    @Test
    public void fightKillsGainsLevelsSummonsAndDies() throws Exception {
        // An enemy of kind 1, level 1, with 1 hit point: walking into it attacks without moving
        // the hero. Its slot is expected to turn into loot (30) and experience to rise.
        Spiel.objekt(0, 26, 40, 1, 1, 1, 0);
        for (int i = 0; i < 40 && Spiel.objekte()[0][2] == 1; i++) {
            Spiel.gehe('6');
        }
        assertEquals(30, Spiel.objekte()[0][2]);
        assertEquals(25, Spiel.zahl("x"));
        assertTrue(Spiel.zahl("experience") > 0);

        // enemies close in and strike back
        Spiel.objekt(1, 25, 43, 3, 5, 50, 2);
        Spiel.set("生命", 40);
        for (int i = 0; i < 100 && Spiel.zahl("生命") == 40; i++) {
            Spiel.frame();
        }
        assertEquals(41, Spiel.objekte()[1][1]);
        assertTrue(Spiel.zahl("生命") < 40);
        Spiel.objekt(1, 0, 0, 0, 0, 0, 0);

        // a caster summons creatures into slots 40 to 49
        Spiel.objekt(2, 28, 40, 7, 20, 50, 0);
        for (int i = 0; i < 600 && Spiel.objekte()[40][2] == 0; i++) {
            Spiel.set("生命", 40);
            Spiel.frame();
        }
        assertEquals(25, Spiel.objekte()[40][2]);
        Spiel.leeren();

        // 50 experience is expected to raise the hero to level 2 and show screen 100, which '5'
        // closes.
        Spiel.set("experience", 50);
        Spiel.frame();
        assertEquals(2, Spiel.zahl("level"));
        assertEquals(100, Spiel.zahl("showstats"));
        Spiel.taste('5');
        assertEquals(0, Spiel.zahl("showstats"));

        // a rune against the undead (type 6) in the weapon helps to hit kinds 5 to 7, not 8: every
        // roll falls on the plain hit chance, which misses, and the rune's higher chance hits
        int[] weapon = (int[]) Spiel.get("weapon");
        // chance is the weapon's hit value [2] scaled by its material's percent [1]; e.g. 60 at
        // 110 percent gives 66. The stubbed nextInt returns exactly this number on every roll.
        final int chance = ((int[][]) Spiel.get("weapons"))[weapon[0]][2]
                * ((int[][]) Spiel.get("weapons_add"))[((int[]) Spiel.get("weaponmaterial"))[0]][1] / 100;
        ((byte[]) Spiel.get("runes"))[0] = 69;
        Spiel.set("schwierigkeit", 0);
        Field random = Spiel.feld("random");
        Object wuerfel = random.get(Spiel.canvas);
        // The finally block puts the real generator back even when an assert fails, since the
        // canvas is shared with later tests.
        random.set(Spiel.canvas, new Random() {
            public int nextInt() {
                return chance;
            }
        });
        try {
            for (int art = 5; art <= 8; art++) {
                // The message timers are cleared so that meldungen shows only this attack's
                // result.
                Arrays.fill((byte[]) Spiel.get("sMessageDauer"), (byte) 0);
                Spiel.objekt(0, 26, 40, art, 1, 90, 0);
                Spiel.taste('6');
                assertEquals("kind " + art, art == 8, Spiel.meldungen().contains("失误"));
                Spiel.leeren();
                Spiel.frames(8);
            }
        } finally {
            random.set(Spiel.canvas, wuerfel);
        }

        // An enemy of kind 12 at level 9 against 1 生命: frames run until screen 102 shows, and '5'
        // then returns start to 0.
        Spiel.objekt(0, 26, 40, 12, 9, 50, 0);
        Spiel.set("生命", 1);
        for (int i = 0; i < 100 && Spiel.zahl("showstats") != 102; i++) {
            Spiel.frame();
        }
        assertEquals(102, Spiel.zahl("showstats"));
        Spiel.taste('5');
        assertEquals(0, Spiel.zahl("start"));
    }

    @Test
    public void magicIsChosenCastAndPaidOnlyOnceLearnt() throws Exception {
        int[] skills = (int[]) Spiel.get("skills");
        // Without the skill, choosing the second attack leaves screen 22 open and spell_in_use at
        // 0. After skills[12] is set, the same '1' picks spell 1.
        Spiel.tasten("1881");
        assertEquals(22, Spiel.zahl("showstats"));
        assertEquals(0, Spiel.zahl("spell_in_use"));
        skills[12] = 1;
        Spiel.taste('1');
        assertEquals(0, Spiel.zahl("showstats"));
        assertEquals(1, Spiel.zahl("spell_in_use"));
        Spiel.objekt(0, 26, 40, 1, 1, 90, 0);
        Spiel.gehe('6');
        // The spell attack is expected to leave 魔法 at 7 and the enemy below 90.
        assertEquals(7, Spiel.zahl("魔法"));
        assertTrue(Spiel.objekte()[0][4] < 90);

        Spiel.set("生命", 10);
        Spiel.set("魔法", 10);
        // Without skills[11], the heal choice leaves screen 23 open and 生命 at 10. Once it is
        // learnt, '1' heals and costs 8 魔法 (10 to 2).
        Spiel.tasten("32221");
        assertEquals(23, Spiel.zahl("showstats"));
        assertEquals(10, Spiel.zahl("生命"));
        skills[11] = 1;
        Spiel.taste('1');
        assertTrue(Spiel.zahl("生命") > 10);
        assertEquals(2, Spiel.zahl("魔法"));

        // 火环术 hits every enemy next to the hero, 魔法盾 shields him
        Spiel.set("魔法", 30);
        skills[14] = 1;
        Spiel.objekt(0, 26, 40, 1, 1, 90, 0);
        Spiel.objekt(1, 24, 41, 1, 1, 90, 0);
        // It costs 15 (30 to 15). The enemy at 24,41 stands diagonal to the hero at 25,40 and is
        // still hit.
        Spiel.tasten("381");
        assertEquals(15, Spiel.zahl("魔法"));
        assertTrue(Spiel.objekte()[0][4] < 90 && Spiel.objekte()[1][4] < 90);
        skills[16] = 1;
        Spiel.set("魔法", 20);
        // The shield costs 18 (20 to 2) and starts manashieldanim.
        Spiel.tasten("3881");
        assertEquals(2, Spiel.zahl("魔法"));
        assertTrue(Spiel.zahl("manashieldanim") > 0);

        // 冲击波 reaches two fields and stuns the enemies it hits
        skills[15] = 20;
        Spiel.set("魔法", 200);
        // Kind 12 with [5] 64 has 64 / 4 = 16 hundreds and mode 0, so 30 + 1600 = 1630 hit points.
        // At 27,42 it lies two fields along each axis. The spell costs 172 (200 to 28), and byte 8
        // of the slot is expected above 0.
        Spiel.objekt(2, 27, 42, 12, 30, 0, 64);
        Spiel.tasten("321");
        assertEquals(28, Spiel.zahl("魔法"));
        assertTrue(Spiel.objekte()[2][8] > 0);
    }

    @Test
    public void lootIsPickedUpUntilThereIsNoRoom() throws Exception {
        // Loot of sorts 0 to 3 in a row: gold 50 + 4 / 4 * 100 = 150 (金 100 to 250), a potion of
        // kind 2, item 10 and rune 23. The tiles at 28 and 29 are made grass so each can be walked
        // onto.
        Spiel.objekt(0, 26, 40, 30, 0, 50, 4);
        Spiel.objekt(1, 27, 40, 30, 1, 2, 0);
        Spiel.objekt(2, 28, 40, 30, 2, 10, 0);
        Spiel.objekt(3, 29, 40, 30, 3, 23, 0);
        Spiel.canvas.writemap(28, 40, 2);
        Spiel.canvas.writemap(29, 40, 2);
        Spiel.gehe('6');
        assertEquals(250, Spiel.zahl("金"));
        assertTrue(Spiel.meldungen().contains("150 金币"));
        Spiel.gehe('6');
        assertEquals(1, Spiel.zahl("potions2"));
        Spiel.gehe('6');
        assertEquals(10, ((int[]) Spiel.get("items"))[0]);
        Spiel.gehe('6');
        // The rune is expected in runes[10], not in the weapon slots 0 and 1.
        assertEquals(23, ((byte[]) Spiel.get("runes"))[10]);
        assertEquals(0, NewGameTest.zaehle(Spiel.objekte())[30]);

        // four items fill the bag: a fifth stays on the ground
        int[] items = (int[]) Spiel.get("items");
        // items[0] still holds 10, so with 1 to 3 filled the bag is full. Key 4 stays on the
        // ground with the message '钥匙已满!'.
        items[1] = 1;
        items[2] = 2;
        items[3] = 3;
        Spiel.objekt(4, 29, 41, 30, 2, 4, 0);
        Spiel.canvas.writemap(29, 41, 2);
        Spiel.gehe('8');
        assertTrue(Spiel.meldungen().contains("钥匙已满!"));
        assertEquals(30, Spiel.objekte()[4][2]);
        assertEquals(0, items[4]);
    }

    @Test
    public void chestOpensWithFiveGoodPressesAndClosesOnAMiss() throws Exception {
        // A chest with lock -4 and gold 20 + 4 / 4 * 100 = 120. Five presses, each made when
        // truhenanim is 5, open it and turn it into loot. The next step adds 120 to the 100 gold.
        Spiel.objekt(0, 26, 40, 31, -4, 20, 4);
        Spiel.gehe('6');
        assertEquals(20, Spiel.zahl("showstats"));
        for (int i = 0; i < 5; i++) {
            while (Spiel.zahl("truhenanim") != 5) {
                Spiel.frame();
            }
            Spiel.taste('1');
        }
        assertEquals(0, Spiel.zahl("showstats"));
        assertEquals(30, Spiel.objekte()[0][2]);
        Spiel.gehe('6');
        assertEquals(220, Spiel.zahl("金"));

        // a press too early closes the lock; the lock-picking skill makes the same press good
        Spiel.objekt(1, 27, 40, 31, -4, 20, 0);
        Spiel.gehe('6');
        assertEquals(20, Spiel.zahl("showstats"));
        while (Spiel.zahl("truhenanim") != 2) {
            Spiel.frame();
        }
        Spiel.taste('1');
        assertEquals(0, Spiel.zahl("showstats"));
        ((int[]) Spiel.get("skills"))[9] = 1;
        Spiel.gehe('6');
        while (Spiel.zahl("truhenanim") != 2) {
            Spiel.frame();
        }
        Spiel.taste('1');
        assertEquals(20, Spiel.zahl("showstats"));
        assertEquals(1, Spiel.zahl("truhenstelle"));
    }

    @Test
    public void characterMenuTurnsPagesDrinksSwapsAndSocketsRunes() throws Exception {
        Spiel.taste('5');
        assertEquals(1, Spiel.zahl("showstats"));
        assertEquals(0, Spiel.zahl("showpage"));
        // '6' turns to page 1, and '44' goes back through 0 and wraps to 7.
        Spiel.tasten("6");
        assertEquals(1, Spiel.zahl("showpage"));
        Spiel.tasten("44");
        assertEquals(7, Spiel.zahl("showpage"));
        Spiel.tasten("6");

        // page 0 → 1: potions
        Spiel.set("生命", 5);
        Spiel.set("魔法", 5);
        // The three presses are expected to leave 生命 35 with two potions1 left, 魔法 10 with no
        // potions4 left, and page 11 showing.
        Spiel.tasten("119");
        assertEquals(11, Spiel.zahl("showpage"));
        assertEquals(35, Spiel.zahl("生命"));
        assertEquals(2, Spiel.zahl("potions1"));
        assertEquals(10, Spiel.zahl("魔法"));
        assertEquals(0, Spiel.zahl("potions4"));
        Spiel.taste('5');
        assertEquals(0, Spiel.zahl("showstats"));

        // page 2: 1 swaps the weapon, 2 shows it; page 5: a rune goes into the weapon or away
        int[] weapon = (int[]) Spiel.get("weapon");
        int[] slots = (int[]) Spiel.get("weaponslots");
        byte[] runes = (byte[]) Spiel.get("runes");
        // A second-hand weapon 2 and two runes in the bag (slots 10 and 11). '5661' pages to 2 and
        // swaps, so weapon_in_use becomes 1.
        weapon[1] = 2;
        slots[0] = 2;
        runes[10] = 23;
        runes[11] = 11;
        Spiel.tasten("5661");
        assertEquals(1, Spiel.zahl("weapon_in_use"));
        Spiel.tasten("12");
        assertEquals(10, Spiel.zahl("showpage"));
        // '1' on page 10 leads to page 5 and again to 15. Its green and red pixels are expected,
        // and '1' then moves rune 23 into socket runes[0], raising maxmanapoints to 19.
        Spiel.tasten("1");
        assertEquals(5, Spiel.zahl("showpage"));
        Spiel.tasten("1");
        assertEquals(15, Spiel.zahl("showpage"));
        assertTrue(Spiel.pixel(1, 0x00ff00) > 0);
        assertTrue(Spiel.pixel(2, 0xff0000) > 0);
        Spiel.taste('1');
        assertEquals(23, runes[0]);
        assertEquals(0, runes[10]);
        assertEquals(19, Spiel.zahl("maxmanapoints"));
        // with both its slots filled weapon 1 shows red, and 9 throws the rune away
        runes[1] = 34;
        Spiel.tasten("81");
        assertEquals(0, Spiel.pixel(1, 0x00ff00));
        Spiel.taste('9');
        assertEquals(0, runes[11]);
        assertEquals(5, Spiel.zahl("showpage"));
        Spiel.tasten("66");
        assertEquals(7, Spiel.zahl("showpage"));
        Spiel.taste('5');
    }

    @Test
    public void townHealsSellsTradesAndTrains() throws Exception {
        // In the town the test clears the objects and puts the hero at 15,15 among a healer (10)
        // and a potion seller (11) with price 5, and traders of roles 12 and 13 using lists 0 and
        // 1.
        Spiel.objekt(0, 26, 40, 50, 0, 0, 0);
        Spiel.gehe('6');
        assertEquals(1, Spiel.zahl("location"));
        Spiel.leeren();
        Spiel.stelle(15, 15);
        Spiel.objekt(0, 16, 15, 41, 10, 5, 0);
        Spiel.objekt(1, 14, 15, 41, 11, 5, 0);
        Spiel.objekt(2, 15, 14, 42, 12, 0, 0);
        Spiel.objekt(3, 15, 16, 42, 13, 1, 0);

        Spiel.set("生命", 5);
        Spiel.gehe('6');
        assertEquals(10, Spiel.zahl("showstats"));
        // '1' heals 20 for 10 gold (5 to 25, 100 to 90). '2' is expected to fill 生命 to 40 without
        // changing the gold.
        Spiel.taste('1');
        assertEquals(25, Spiel.zahl("生命"));
        assertEquals(90, Spiel.zahl("金"));
        Spiel.taste('2');
        assertEquals(40, Spiel.zahl("生命"));
        assertEquals(90, Spiel.zahl("金"));
        Spiel.taste('5');

        Spiel.gehe('4');
        assertEquals(11, Spiel.zahl("showstats"));
        // '193' is expected to leave potions1 4, potions4 2, potions3 0 and 20 gold, so 70 is
        // spent.
        Spiel.tasten("193");
        assertEquals(4, Spiel.zahl("potions1"));
        assertEquals(2, Spiel.zahl("potions4"));
        assertEquals(0, Spiel.zahl("potions3"));
        assertEquals(20, Spiel.zahl("金"));
        Spiel.taste('5');

        // armour: the requirement in 耐力 and the price are checked, 6 shows the next offer
        int[][][] liste = (int[][][]) Spiel.get("armortraderlist");
        Spiel.set("金", 100000);
        Spiel.set("耐力", 0);
        Spiel.gehe('2');
        assertEquals(12, Spiel.zahl("showstats"));
        // With 耐力 0, '6' then '1' keeps screen 12 open. With 99 it buys the second offer of list
        // 0, wearing its [0] and paying its [3].
        Spiel.tasten("61");
        assertEquals(12, Spiel.zahl("showstats"));
        Spiel.set("耐力", 99);
        Spiel.taste('1');
        assertEquals(24, Spiel.zahl("showstats"));
        assertEquals(liste[0][1][0], Spiel.zahl("armor"));
        assertEquals(100000 - liste[0][1][3], Spiel.zahl("金"));
        Spiel.taste('5');

        // weapons: bought into the hand that 1 or 2 picks
        int[][][] waffen = (int[][][]) Spiel.get("weapontraderlist");
        Spiel.set("力量", 99);
        Spiel.set("灵活", 99);
        Spiel.set("智力", 99);
        Spiel.gehe('8');
        assertEquals(13, Spiel.zahl("showstats"));
        // '1' picks the first offer of list 1 and '2' puts it in the second hand, weapon[1].
        Spiel.tasten("12");
        assertEquals(24, Spiel.zahl("showstats"));
        assertEquals(waffen[1][0][0], ((int[]) Spiel.get("weapon"))[1]);
        Spiel.taste('5');

        // the trainer: 力量 costs its tens in gold and skill points
        Spiel.objekt(0, 16, 15, 43, 15, 0, 0);
        Spiel.set("skillpoints", 20);
        Spiel.gehe('6');
        assertEquals(15, Spiel.zahl("showstats"));
        Spiel.set("金", 1000);
        // One 力量 point, 99 to 100, costs 9 tens: 90 gold (1000 to 910) and 9 skill points (20 to
        // 11).
        Spiel.tasten("11");
        assertEquals(100, Spiel.zahl("力量"));
        assertEquals(910, Spiel.zahl("金"));
        assertEquals(11, Spiel.zahl("skillpoints"));
    }

    @Test
    public void storyNpcsTheKingTheNextIslandAndTheEpilogue() throws Exception {
        // an NPC asks for the captain's sword, and takes it once the hero has it
        Spiel.set("to_dos", 2);
        // An NPC with text 13 opens screen 26. With item 10 in items[0], the next step shows text
        // 14, takes the item and lowers to_dos from 2 to 1.
        Spiel.objekt(0, 26, 40, 40, 1, 13, 0);
        Spiel.gehe('6');
        assertEquals(26, Spiel.zahl("showstats"));
        assertEquals(new Mystic2Text().getOutput(13).trim(), Spiel.text().trim());
        Spiel.taste('5');
        assertEquals(0, Spiel.zahl("showstats"));
        ((int[]) Spiel.get("items"))[0] = 10;
        Spiel.gehe('6');
        assertEquals(new Mystic2Text().getOutput(14).trim(), Spiel.text().trim());
        assertEquals(1, Spiel.zahl("to_dos"));
        assertEquals(0, ((int[]) Spiel.get("items"))[0]);
        Spiel.taste('5');

        // one who asks for an item pays for it once while his screen shows
        ((int[]) Spiel.get("items"))[0] = 8;
        // Role 30 asks for item 8. Holding it, the step opens screen 34 and adds 2 * 20 = 40 gold.
        Spiel.objekt(2, 24, 40, 40, 30, 8, 0);
        int gold = Spiel.zahl("金");
        Spiel.gehe('4');
        assertEquals(34, Spiel.zahl("showstats"));
        assertEquals(gold + 2 * 20, Spiel.zahl("金"));
        Spiel.taste('5');
        Spiel.objekt(2, 0, 0, 0, 0, 0, 0);

        // one who is lost follows the hero until the way out of the dungeon
        Spiel.objekt(1, 25, 41, 54, 0, 0, 0);
        Spiel.gehe('8');
        assertEquals(5, Spiel.zahl("location"));
        Spiel.leeren();
        Spiel.stelle(3, 27);
        Spiel.canvas.writemap(3, 24, 5);
        Spiel.objekt(0, 3, 24, 40, 1, 15, 0);
        Spiel.gehe('2');
        Spiel.gehe('2');
        Spiel.gehe('2');
        assertEquals(new Mystic2Text().getOutput(15).trim(), Spiel.text().trim());
        Spiel.taste('5');
        // Two steps to y + 1 and 20 frames are expected to bring the NPC out, set its text to 6
        // and bring to_dos to 0.
        Spiel.gehe('8');
        Spiel.gehe('8');
        Spiel.frames(20);
        assertEquals(6, Spiel.objekte()[0][4]);
        assertEquals(0, Spiel.zahl("to_dos"));

        // the king: the task, then the thanks, then 继续旅程 to island 2
        Spiel.objekt(1, 2, 27, 44, 2, 0, 0);
        Spiel.gehe('4');
        assertEquals(35, Spiel.zahl("showstats"));
        assertEquals(new Mystic2Text().getOutput(12).trim(), Spiel.text().trim());
        Spiel.taste('5');
        Spiel.gehe('4');
        assertEquals(99, Spiel.zahl("showstats"));
        assertEquals(new Mystic2Text().getOutput(9).trim(), Spiel.text().trim());
        Spiel.taste('1');
        assertEquals(2, Spiel.zahl("chapter"));
        assertEquals(10, Spiel.zahl("start"));
        assertEquals(new Mystic2Text().getOutput(20).trim(), Spiel.text().trim());
        Spiel.taste('5');
        assertEquals(1, Spiel.zahl("start"));
        assertEquals(0, Spiel.zahl("location"));

        // after chapter 8's last task the epilogue plays and the game returns to the title
        Spiel.set("chapter", 8);
        Spiel.leeren();
        Spiel.stelle(25, 40);
        Spiel.objekt(0, 26, 40, 40, 1, 6, 0);
        Spiel.gehe('6');
        assertEquals(9, Spiel.zahl("chapter"));
        assertEquals(10, Spiel.zahl("start"));
        assertEquals(new Mystic2Text().getOutput(90).trim(), Spiel.text().trim());
        Spiel.taste('5');
        assertEquals(0, Spiel.zahl("start"));
    }
}
