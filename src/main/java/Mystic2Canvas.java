import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

class Mystic2Canvas extends FullCanvas implements Runnable {

    final private MysticIslands2MIDlet midlet;
    final private Display display;
    private Mystic2Text text;
    private Mystic2Create mapcr;

    private Image rounded;
    private Image background;
    private Image backfix;
    private Image objects;
    private Image objects2;
    private Image monster;
    private Image hero_g;
    private Image hero;
    private int start = 0;

    private int movex = 0;
    private int movey = 0;
    private int pressed = 0;
    private int must_wait = 0;
    private int new_key_allowed = 1;

    private volatile Thread animationThread = null;
    final private Random random;
    private RecordStore recordStore = null;

    final private int w, h, h2;
    private int show_x, show_y;
    private String string;
    private int x, y;
    private int xoffset, yoffset;
    private int xoffsetmap, yoffsetmap, xmap, ymap;
    private int showstats = 0;
    private int showpage = 3;
    private int showrunepage = 0;
    private int showitempage = 0;
    private int showitemcursor = 0;
    private int maxlistitems = 1;
    private int maxtextitems = 1;
    private int goldcost = 0;
    private int spcost = 0;
    private int req_str = 0;
    private int req_int = 0;
    private int req_dex = 0;
    private int req_end = 0;

    private int schwierigkeit = 1;

//Charaktereigenschaften
    private int 生命 = 40;
    private int maxhitpoints = 40;
    private int maxhitpoints_nat = 40;
    private int 魔法 = 10;
    private int maxmanapoints = 10;
    private int maxmanapoints_nat = 10;
    private int 力量 = 10;
    private int 灵活 = 10;
    private int 智力 = 10;
    private int 耐力 = 10;
    private int 魔法盾 = 0;
    private int manashieldanim = 0;
    private int player_defense = 0;
    private int player_absorbs = 0;
//Waffen, Rüstungen
    private int[] weapon;
    private int[] weaponmaterial;
    private int[] weaponslots;
    private int weapon_in_use = 0;
    private int spell_in_use = 0;
    private int[][][] weapontraderlist;
    private int[][][] armortraderlist;
    private int armor = 1;
    private int armor_special = 0;
    private int armor_special_ammount = 0;
//Skills, Items, Quests
    private int skillpoints = 0;
    private int[] skills;
    private int[][] skillattribs;
    private String[] skillnames;
    private String[] runenames;
    private int[][] runeattribs;
    private int[] items;
    private byte[] runes;
    private int[] extraobj;
    private byte to_dos = 1;

    private int chapter = 1;
    private int startlevel = 1;
    private int level = 1;
    private int experience = 0;
    private int 金 = 100;
    private int potions1 = 3;
    private int potions2 = 0;
    private int potions3 = 0;
    private int potions4 = 1;

    private int oldx = 0;
    private int oldy = 0;
    private int engage = 0;
    private int engagenr = 0;
    private int damagemade = 0;
    private int damagetaken = 0;

    private int xmapsize = 50;
    private int ymapsize = 50;
    private int strWidth = 0;
    private int strHeight = 0;
    private int gox = 0;
    private int goy = 0;
    private int a_gox = 0;
    private int a_goy = 0;
    private int anim = 0;
    private int monsteranim = 0;
    private int truhenanim = 0;
    private int truhenstelle = 0;
    private int spellanim = 0;
    private int spellanimkind = 0;
    private int spellengagenr = 0;

    public byte[][] landkarte, kartograph, stadtkarte;
    public byte[][][] cavekarte, dungeonkarte;
    public int[][] checkkarte;
    public byte[][] kartenobject;
    public byte[][][] kartenobjectsave;
    public byte[][] displayMatrix;
    public byte[][] niederschlag;
    public int niederschlag_add = 0;
    public int is_niederschlag = 0;
    public int niederschlag_summe = 0;
    public int temperatur = 20;
    public int mintemperatur = -5;
    public int maxtemperatur = 5;
    public int niederschlag_chance = 60;
    public int temperatur_wechsel = 100;
    public int niederschlag_wechsel = 50;
    public int temperatur_wechsel_zaehler = 0;
    public int niederschlag_wechsel_zaehler = 0;
    public int water_add1, water_add2;
    public int objectzaehler = 0;
    public int location = 0; //0=startinsel;5=Dungeon, 6=Dungeon1
    public int city_has_treasure, anzahl_dungeons, anzahl_caves;
    public int cave1_locked, cave1_has_key, cave2_locked, cave2_has_key;
    public int cave3_locked, cave3_has_key;
    public int cave_has_item, city_has_cave_key, city_has_dungeon_key;
    public int dungeon1_locked, dungeon1_has_key, dungeon2_locked;
    public int dungeon1_has_item, dungeon2_has_item;
    private int fw;
    private int[][] enemy;
    private int[][] weapons;
    private String[] weaponnames;
    private int[][] weapons_add;
    private String[] weaponnames_add;
    private int[][] armors;
    private String[] armornames;
    private String[] itemnames;
    private String[] rewardnames;
    private int[] rewards;
    private int[] rewardvalue;
    public String ausgabestring, showmessage;
    public String[] sMessage;
    public int[] sMessageColor;
    public byte[] sMessageDauer, sMessageX, sMessageY, sMessageAnim;
    public String newKey = "";
    public int showkill = 0;
    public int showwasser = 0;
    public Font f;

    private byte[] testvar;
    private String[] textoutput;

//begrenzung der Anzahl darstellbarer Textzeilen
    private int lines_of_text = 0;
    private int lines_of_text_remain = 0;

    private byte[] bb;
    public int leftboarder = 3;
    public int rightboarder = 2;
    public int upboarder = 2;
    public int downboarder = 1;
    public int start_x, end_x, start_y, end_y, feldx, feldy;

    /**
     * Builds every fixed-size array before setlists() and startAnimation(), so both find them
     * allocated. The screen size is read once here and stored in w and h.
     */
    Mystic2Canvas(MysticIslands2MIDlet midlet, Display display, String string) {
        this.midlet = midlet;
        this.display = display;
        this.string = "";

        int ch = getHeight();
        int cw = getWidth();
        random = new Random();

        w = cw;
        h = ch;
        fw = 16;

        // Heights below 100 get the small font. Exactly 100 gets the medium font but keeps the
        // small-screen borders, because the border switch further down tests h > 100.
        if (h < 100) {
            f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        } else {
            f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }

        strHeight = f.getHeight();
        strWidth = f.stringWidth(string);
        // This is the number of text rows that fit, less two. For example, h = 208 with a 16-pixel
        // font gives 208 / 16 - 2 = 11.
        maxlistitems = h / strHeight - 2;
        maxtextitems = maxlistitems;

        // The view is measured in whole 16-pixel tiles. For example, 176 x 208 gives show_x = 11
        // and show_y = 13.
        show_x = w / 16;
        show_y = h / 16;
        // For example, show_y = 13 gives h2 = 14 * 16 + 1 = 225.
        h2 = (show_y + 1) * 16 + 1;

        stadtkarte = new byte[30][30];
        landkarte = new byte[50][50];
        cavekarte = new byte[3][20][20];
        dungeonkarte = new byte[2][30][30];
        displayMatrix = new byte[25][25];
        checkkarte = new int[10][10];
        kartenobject = new byte[50][11];
        kartenobjectsave = new byte[7][50][7];
        kartograph = new byte[10][10];

        enemy = new int[30][10];

        weapons = new int[25][7];
        weaponnames = new String[25];

        weapons_add = new int[6][5];
        weaponnames_add = new String[6];

        weapon = new int[2];
        weaponmaterial = new int[2];
        weaponslots = new int[2];
        weapontraderlist = new int[5][10][4];
        armortraderlist = new int[5][10][4];
        armors = new int[25][4];
        armornames = new String[25];
        rewardnames = new String[4];
        rewards = new int[4];
        rewardvalue = new int[4];

        skills = new int[20];
        skillnames = new String[20];
        skillattribs = new int[20][4];
        runenames = new String[10];
        runeattribs = new int[10][2];
        runes = new byte[20];
        extraobj = new int[7];

        newKey = "";
        sMessage = new String[15];
        sMessageColor = new int[15];
        sMessageAnim = new byte[15];
        sMessageX = new byte[15];
        sMessageY = new byte[15];
        sMessageDauer = new byte[15];

        niederschlag = new byte[40][3];
        textoutput = new String[40];
        items = new int[7];
        itemnames = new String[15];

        if (h > 100) {
            leftboarder = 4;
            rightboarder = 3;
            upboarder = 4;
            downboarder = 3;
        }

        setlists();
        startAnimation();
    }

    /**
     * Resets the character to starting values. It clears all 20 rune slots but only skills[1] to
     * skills[16]. skills[0] and skills[17] to skills[19] keep their old values.
     */
    private void initPlayer() {
        weapon[0] = 1;
        weapon[1] = 0;
        weaponmaterial[0] = 0;
        weaponmaterial[1] = 0;
        weaponslots[0] = 0;
        weaponslots[1] = 0;
        weapon_in_use = 0;
        spell_in_use = 0;
        for (int e = 0; e < 20; e++) {
            runes[e] = 0;
        }

        for (int e = 1; e <= 16; e++) {
            skills[e] = 0;
        }

        生命 = 40;
        maxhitpoints = 40;
        maxhitpoints_nat = 40;
        魔法 = 10;
        maxmanapoints = 10;
        maxmanapoints_nat = 10;
        力量 = 10;
        灵活 = 10;
        智力 = 10;
        耐力 = 10;
        魔法盾 = 0;
        manashieldanim = 0;
        player_defense = 0;
        player_absorbs = 0;
        armor = 1;
        armor_special = 0;
        armor_special_ammount = 0;
        skillpoints = 0;
        level = 1;
        experience = 0;
        金 = 100;
        potions1 = 3;
        potions2 = 0;
        potions3 = 0;
        potions4 = 1;

    }

    /**
     * Drops the image references before world generation, so the images can be reclaimed while the
     * maps are built. loadGraphics() restores them at the end of createWorld.
     */
    private void setGraphicsNull() {
        hero = null;
        monster = null;
        objects2 = null;
        background = null;
        backfix = null;
        objects = null;

    }

    private void loadGraphics() {
        hero = Mystic2Canvas.createImage("/hero_0.png");
        monster = Mystic2Canvas.createImage("/monster_x.png");
        objects2 = Mystic2Canvas.createImage("/objects_2.png");
        background = Mystic2Canvas.createImage("/backgrounds_0.png");

        // Chapters 3, 5 and 8 use backfix_2, and all other chapters use backfix_0.
        if (chapter == 3 || chapter == 5 || chapter == 8) {
            backfix = Mystic2Canvas.createImage("/backfix_2.png");
        } else {
            backfix = Mystic2Canvas.createImage("/backfix_0.png");
        }

        objects = Mystic2Canvas.createImage("/objects_0.png");

    }

    /**
     * Generates the island, city, caves and two dungeons for island number levelworld, then places
     * the player. It returns the number of tasks for the island. Only levelworld 1 to 8 sets
     * parameters. Any other value leaves them at zero and returns 0.
     */
    private byte createWorld(int levelworld) {

        int i;
        int e;
        byte aufgaben = 0;
        int player_has_key = 0;
        int keycounter = 0;
        int mingegner = 0;
        int maxgegner = 0;
        int maxlevel = 0;
        int minlevel = 0;
        int add_endgegner = 0;
        int place_item_in_cave1 = 0;
        int place_item_in_cave2 = 0;
        int place_item_in_cave3 = 0;

        setGraphicsNull();

        mapcr = new Mystic2Create(schwierigkeit);

        int[] special_item_in_dungeon = new int[4];
        for (i = 0; i < 4; i++) {
            special_item_in_dungeon[i] = 0;
        }
        niederschlag_wechsel = zufall(110) + 50;
        temperatur_wechsel = zufall(400) + 300;

        anzahl_caves = 2 + zufall(2);
        mapcr.city_has_cave_key = zufall(3);

        mapcr.startlevel = chapter;

        // player_has_key is nonzero while a key found earlier is still unused. A cave can be
        // locked only when such a key exists, and locking it uses that key up. When no key is
        // available, the cave itself may hold one for the next lock.
        player_has_key = mapcr.city_has_cave_key;

        if (player_has_key > 0) {
            mapcr.cave1_locked = zufall(3);
        } else {
            mapcr.cave1_locked = 0;
        }

        if (mapcr.cave1_locked > 0) {
            player_has_key = 0;
        }

        if (player_has_key == 0) {
            mapcr.cave1_has_key = zufall(3);
            player_has_key = mapcr.cave1_has_key;
        }

        if (player_has_key > 0) {
            mapcr.cave2_locked = zufall(3);
        } else {
            mapcr.cave2_locked = 0;
        }

        if (mapcr.cave2_locked > 0) {
            player_has_key = 0;
        }

        if (player_has_key == 0) {
            mapcr.cave2_has_key = zufall(2);
            player_has_key = mapcr.cave2_has_key;
        }

        if (anzahl_caves == 3) {
            if (player_has_key > 0) {
                mapcr.cave3_locked = zufall(3);
            } else {
                mapcr.cave3_locked = 0;
            }

            if (mapcr.cave3_locked > 0) {
                player_has_key = 0;
            }

            if (player_has_key == 0) {
                mapcr.cave3_has_key = zufall(2);
                player_has_key = mapcr.cave3_has_key;
            }
        }

        // If a key is still unused after the last cave, the city gets a treasure chest that this
        // key opens.
        if (player_has_key > 0) {
            //Schatztruhe in Stadt
            mapcr.city_has_treasure = 1;
            player_has_key = 0;
        }

        mapcr.anzahl_caves = anzahl_caves;

        // Keys are numbered in the order city, cave1, cave2, cave3. Each lock takes the number of
        // the most recent key, so its key always comes from an earlier place. For example, a city
        // key becomes 1 and cave1_locked becomes 1. If cave1 holds a key, that key becomes 2 and
        // cave2_locked becomes 2.
        if (mapcr.city_has_cave_key == 1) {
            keycounter++;
        }

        if (mapcr.cave1_locked > 0) {
            mapcr.cave1_locked = keycounter;
        }

        if (mapcr.cave1_has_key > 0) {
            keycounter++;
            mapcr.cave1_has_key = keycounter;
        }

        if (mapcr.cave2_locked > 0) {
            mapcr.cave2_locked = keycounter;
        }

        if (mapcr.cave2_has_key > 0) {
            keycounter++;
            mapcr.cave2_has_key = keycounter;
        }

        if (mapcr.cave3_locked > 0) {
            mapcr.cave3_locked = keycounter;
        }

        if (mapcr.cave3_has_key > 0) {
            keycounter++;
            mapcr.cave3_has_key = keycounter;
        }

        if (mapcr.city_has_treasure > 0) {
            mapcr.city_has_treasure = keycounter;
        }
        // Dungeon keys continue the same numbering. A city dungeon key locks dungeon 1, and a key
        // inside dungeon 1 locks dungeon 2.
        mapcr.city_has_dungeon_key = zufall(2);
        if (mapcr.city_has_dungeon_key == 1) {
            keycounter++;
            mapcr.city_has_dungeon_key = keycounter;
            mapcr.dungeon1_locked = keycounter;
        }

        mapcr.dungeon1_has_key = zufall(2);
        // On islands 6 and 8, dungeon 1 always holds the key, so dungeon 2 is always locked with a
        // key that can be found.
        if (levelworld == 6 || levelworld == 8) {
            mapcr.dungeon1_has_key = 1;
        }

        if (mapcr.dungeon1_has_key == 1) {
            keycounter++;
            mapcr.dungeon1_has_key = keycounter;
            mapcr.dungeon2_locked = keycounter;
        }

//Festlegung der Level- bzw Schwierigkeitsparameter für aktuelle Insel
        if (levelworld == 1) {
            mintemperatur = -5;
            mingegner = 1;
            maxgegner = 3;
            minlevel = 1;
            maxlevel = 7;
            maxtemperatur = 10;
            niederschlag_chance = 50 + zufall(50);

            // Entries 0 and 1 go to the first dungeon and entries 2 and 3 to the second. Entries
            // left unset stay 0.
            special_item_in_dungeon[1] = 13;
            special_item_in_dungeon[2] = 15;
            special_item_in_dungeon[3] = 110;
            aufgaben = 2;
        }

        if (levelworld == 2) {
            mintemperatur = -10;
            mingegner = 2;
            maxgegner = 5;
            minlevel = 5;
            maxlevel = 11;
            maxtemperatur = 0;
            niederschlag_chance = 50 + zufall(50);

            special_item_in_dungeon[0] = 25;
            special_item_in_dungeon[1] = 25;
            special_item_in_dungeon[2] = 23;
            special_item_in_dungeon[3] = 111;
            aufgaben = 4;
        }

        if (levelworld == 3) {
            mintemperatur = 40;
            mingegner = 5;
            maxgegner = 7;
            minlevel = 9;
            maxlevel = 15;
            maxtemperatur = 50;
            niederschlag_chance = 5 + zufall(10);

            special_item_in_dungeon[1] = 33;
            special_item_in_dungeon[3] = 34;
            aufgaben = 2;
        }

        if (levelworld == 4) {
            mintemperatur = 0;
            mingegner = 3;
            maxgegner = 8;
            minlevel = 13;
            maxlevel = 19;
            maxtemperatur = 10;
            niederschlag_chance = 25 + zufall(50);

            special_item_in_dungeon[0] = 43;
            special_item_in_dungeon[1] = 43;
            special_item_in_dungeon[2] = 43;
            special_item_in_dungeon[3] = 43;
            aufgaben = 4;
        }

        if (levelworld == 5) {
            mintemperatur = 40;
            maxtemperatur = 50;
            mingegner = 5;
            maxgegner = 10;
            minlevel = 17;
            maxlevel = 25;
            niederschlag_chance = 5 + zufall(10);

            special_item_in_dungeon[1] = 53;
            special_item_in_dungeon[3] = 114;
            aufgaben = 1;
        }

        if (levelworld == 6) {
            mintemperatur = 0;
            mingegner = 6;
            maxgegner = 11;
            minlevel = 21;
            maxlevel = 27;
            maxtemperatur = 10;
            niederschlag_chance = 50 + zufall(10);

            special_item_in_dungeon[3] = 63;
            aufgaben = 1;
        }

        if (levelworld == 7) {
            mintemperatur = -10;
            mingegner = 9;
            maxgegner = 11;
            minlevel = 26;
            maxlevel = 32;
            maxtemperatur = 10;
            niederschlag_chance = 50 + zufall(50);

            special_item_in_dungeon[0] = 73;
            special_item_in_dungeon[1] = 73;
            special_item_in_dungeon[2] = 73;
            special_item_in_dungeon[3] = 74;
            aufgaben = 4;
        }

        if (levelworld == 8) {
            mintemperatur = 100;
            mingegner = 10;
            maxgegner = 12;
            minlevel = 23;
            maxlevel = 33;
            maxtemperatur = 110;
            niederschlag_chance = 100;

            special_item_in_dungeon[3] = 83;
            aufgaben = 1;
        }

        // The temperature starts between mintemperatur and maxtemperatur, both of which depend on
        // the island.
        temperatur = zufall(maxtemperatur - mintemperatur) + mintemperatur;

//Insel (landkarte)
        location = 0;
        mapcr.createmap(mingegner, maxgegner - 1, minlevel, minlevel + 4);
        copyCreatemaps(0);
        copyCreateobjects();
        copyobjects(0, 7);

// City_Map (stadtkarte)
        location = 1;
        mapcr.createcitymap(mapcr.city_has_cave_key, mapcr.city_has_dungeon_key);
        copyCreatemaps(1);
        copyCreateobjects();
        copyobjects(1, 7);

//Höhlen
        location = 2;
        mapcr.createcave(maxgegner - 2, mapcr.cave1_has_key, place_item_in_cave1);
        copyCreatemaps(2);
        copyCreateobjects();
        copyobjects(2, 7);

        location = 3;
        mapcr.createcave(maxgegner - 1, mapcr.cave2_has_key, place_item_in_cave2);
        copyCreatemaps(3);
        copyCreateobjects();
        copyobjects(3, 7);

        // The third cave is generated only when anzahl_caves is 3. Otherwise slot 4 is not
        // generated.
        if (anzahl_caves == 3) {
            location = 4;
            mapcr.createcave(maxgegner - zufall(3), mapcr.cave3_has_key, place_item_in_cave3);
            copyCreatemaps(4);
            copyCreateobjects();
            copyobjects(4, 7);
        }

// Dungeons
        for (i = 0; i < 2; i++) {
            location = 5 + i;

            if (i == 0) {
                // levelworld / 7 is 1 only on islands 7 and 8. On those islands it raises the
                // dungeon enemy counts by one.
                mapcr.createdungeon(maxgegner - 2, maxgegner - 1 + levelworld / 7,
                        minlevel + 3, maxlevel - 3,
                        special_item_in_dungeon[0],
                        special_item_in_dungeon[1],
                        mapcr.dungeon1_has_key);
            }

            if (i == 1) {
                mapcr.createdungeon(maxgegner - 2 + levelworld / 7, maxgegner, minlevel + 5, maxlevel,
                        special_item_in_dungeon[2],
                        special_item_in_dungeon[3],
                        0);
            }

            copyCreatemaps(5 + i);
            copyCreateobjects();
            if (i == 0) {
                copyobjects(5, 7);
            } else {
                copyobjects(6, 0);
            }
        }

//Kartograph leeren
        for (i = 0; i < 10; i++) {
            for (e = 0; e < 10; e++) {
                kartograph[i][e] = 0;
            }
        }

//Startposition berechnen
        location = 0;
        // The player starts near the bottom centre of the 50 x 50 island. The view is centred on
        // x. For example, show_x = 11 and show_y = 13 give xmap = 20 and ymap = 36.
        x = 25;
        y = 47;
        xoffset = 0;
        yoffset = 0;

        xmapsize = 50;
        ymapsize = 50;

        xmap = 25 - (show_x / 2);
        ymap = 49 - show_y;
        yoffsetmap = 0;
        xoffsetmap = 0;

        niederschlag_summe = 0;
        niederschlag_add = 0;

        createWeapontraderlist(0, 10, 1, 3 + levelworld, 0, 3);
        createWeapontraderlist(1, 10, 1, 2 + levelworld / 2, 0, 6);
        createWeapontraderlist(2, 10, 1 + levelworld / 2, 4 + levelworld / 2, 0, 2 + levelworld / 2);

        createArmortraderlist(0, 10, 0 + levelworld, 6 + levelworld, 0, 3 + levelworld * 2);
        createArmortraderlist(1, 10, 1, 4 + levelworld * 2, 0, 5 + levelworld);
        createArmortraderlist(2, 10, levelworld * 2, 5 + levelworld * 2, levelworld * 2, 2 + levelworld * 3);

        // The generator is no longer needed once all maps and trader lists are built.
        mapcr = null;
        text = new Mystic2Text();

        loadGraphics();

        // Clears items[0] to items[4] only. items[5] and items[6] carry over between islands.
        for (i = 0; i < 5; i++) {
            items[i] = 0;
        }

        // Later islands show text block 10 * levelworld, for example 30 for island 3. The first
        // island shows block 1 and resets chapter to 0.
        if (levelworld > 1) {
            prepareTextoutput(10 * levelworld);
        } else {
            prepareTextoutput(1);
            chapter = 0;
        }

        start = 10;

        return aufgaben;
    }

    /**
     * Rebuilds the maximums, defense and absorption from the base values, then adds armor and rune
     * bonuses.
     */
    void updatePlayerStats() {
        maxmanapoints = maxmanapoints_nat;
        maxhitpoints = maxhitpoints_nat;
        player_defense = armors[armor][0];
        player_absorbs = armors[armor][1];

        // Current points are clamped to the base maximum before any bonus is added. A value above
        // the base maximum is therefore cut back even if armor or runes would allow it.
        if (生命 > maxhitpoints) {
            生命 = maxhitpoints;
        }

        if (魔法 > maxmanapoints) {
            魔法 = maxmanapoints;
        }

        // armor_special 1, 2, 4 and 5 add armor_special_ammount to max hit points, max mana,
        // defense and absorption respectively. Other values add nothing here.
        if (armor_special == 1) {
            maxhitpoints += armor_special_ammount;
        }

        if (armor_special == 2) {
            maxmanapoints += armor_special_ammount;
        }

        if (armor_special == 4) {
            player_defense += armor_special_ammount;
        }

        if (armor_special == 5) {
            player_absorbs += armor_special_ammount;
        }

        // Each weapon owns five rune slots, starting at weapon_in_use * 5. Only the runes of the
        // weapon in use count.
        int start_c = weapon_in_use * 5;
        int end_c = weapon_in_use * 5 + 5;
        int i;
        for (int e = start_c; e < end_c; e++) {
            // A rune byte stores the type in the tens digit and the count in the units digit. For
            // example, 23 is type 2 with count 3, which adds 3 * runeattribs[2][0] to max mana.
            // Only types 1, 2, 4 and 5 affect stats here.
            i = runes[e] / 10;

            if (i == 1) {
                maxhitpoints += (runes[e] - i * 10) * runeattribs[i][0];
            }

            if (i == 2) {
                maxmanapoints += (runes[e] - i * 10) * runeattribs[i][0];
            }

            if (i == 4) {
                player_defense += (runes[e] - i * 10) * runeattribs[i][0];
            }

            if (i == 5) {
                player_absorbs += (runes[e] - i * 10) * runeattribs[i][0];
            }

        }
    }

    /**
     * Loads /inseln.png before the thread starts, then starts a new thread with this canvas as its
     * Runnable. Each call creates another thread.
     */
    void startAnimation() {
        hero_g = Mystic2Canvas.createImage("/inseln.png");
        animationThread = new Thread(this);
        animationThread.start();
    }

}
