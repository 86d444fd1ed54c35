/*
 * Runs a tile-based role-playing game on one full-screen canvas. A background thread calls tick
 * about every 100 ms. tick applies the key state that keyPressed and keyRepeated leave in movex,
 * movey and pressed, and paint then renders everything through draw. checkAction moves the hero
 * and resolves attacks, pickups, doors, traders and menus, while moveEnemys lets nearby monsters
 * step, summon or strike back, all through the shared kartenobject rows. createWorld generates
 * every map of a chapter once, parks each location's objects in kartenobjectsave, and copyobjects
 * swaps them in and out when the hero changes location; savegame and loadgame store this state as
 * nineteen records.
 */
import com.nokia.mid.ui.FullCanvas;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Full-screen Nokia canvas that also runs as a Runnable. The lookup tables below are filled by
 * setlists and indexed by fixed numbers.
 *
 * Full-screen canvas that holds the whole game state and renders every screen from draw(). draw()
 * also advances per-frame state: the water animation counter, the weather, raindrops, spell
 * countdowns and the title splash timer. Calling it more often therefore speeds all of these up.
 */
class Mystic2Canvas extends FullCanvas implements Runnable {

	// Instanzvariablen
	// -------------------------------------------------------------------------------
    final private MysticIslands2MIDlet midlet;
    final private Display display;
    /**
     * Source of the story texts that prepareTextoutput fetches with getOutput. restart sets it to
     * null, and createWorld and the load path in checkStartup create a new one, so
     * prepareTextoutput needs one of those to have run first.
     */
    private Mystic2Text text;
    /**
     * Generator used only inside createWorld. A fresh one is made per world, its karte and
     * kartenobject arrays are copied out after each create call, and it is set to null before the
     * sprite sheets are reloaded.
     */
    private Mystic2Create mapcr;

	//Grafikobjekte 
    private Image background;
    /**
     * Sprite sheets are vertical strips of 16x16 tiles: draw clips to one cell and draws the whole
     * sheet shifted up by a multiple of 16 to pick a tile. loadGraphics picks the backfix sheet by
     * chapter, and draw takes terrain codes 3 and 13 from it.
     */
    private Image backfix;
    private Image objects;
    private Image objects2;
    private Image monster;
    /**
     * Title image, loaded in startAnimation and restart and set to null once a game starts; draw
     * centres it with (w - 90) / 2.
     */
    private Image logo;
    private Image hero;
    /**
     * Top-level mode: 0 is the title menu handled by checkStartup, 10 a chapter banner with its
     * text, 1 normal play, and -1 while createWorld runs for the next chapter (createWorld itself
     * sets 10). tick calls checkStartup only at 0 and checkAction only above 0; draw also treats 2
     * as the title.
     */
    private int start = 0;

    /**
     * One-shot direction from the key handlers, -1, 0 or 1 per axis; checkAction and checkStartup
     * clear them after use, and keyReleased zeroes them.
     */
    private int movex = 0;
    private int movey = 0;
    /**
     * Last action key: 1, 2, 3, 5 or 9, with 5 also coming from FIRE. Handlers reset it to 0 once
     * acted on, so one press triggers at most one action.
     */
    private int pressed = 0;
    /**
     * Cooldown in ticks after an attack or a lock attempt. While it is above 0 checkAction takes
     * no step and no menu key on the map; it drops by one per checkAction call and is clamped at
     * 0.
     */
    private int must_wait = 0;
    /**
     * A key event is accepted only while this is 1; accepting clears it and tick sets it back to 1
     * at its end, so extra events between ticks are dropped.
     */
    private int new_key_allowed = 1;

    /**
     * run keeps looping while the running thread equals this field; stopAnimation sets it to null
     * so the loop ends after the current frame, and volatile makes that write visible to the loop
     * thread.
     */
    private volatile Thread animationThread = null;
    /**
     * Only source of randomness; every roll goes through zufall.
     */
    final private Random random;
	//sonstige Objekte
    private RecordStore recordStore = null;

    /**
     * Canvas width and height, read once in the constructor. h2 is the pixel height of show_y + 1
     * tile rows plus one and places the leave hint on the trader screens.
     */
    final private int w, h, h2;
    /**
     * Whole 16-pixel tiles that fit across and down, e.g. a 176x208 screen gives 11 and 13; the
     * map view starting at xmap, ymap spans this many tiles.
     */
    private int show_x, show_y;
    private String string;
	//Zeichnungsvorbereitung
    private int x, y; // pos player
    /**
     * Pixel offset of the hero sprite from its tile during a step: set to -16 times the move when
     * the step starts and advanced by gox, goy each tick until both reach 0.
     */
    private int xoffset, yoffset;
    /**
     * xmap, ymap are the map tile at the view's top-left corner; xoffsetmap, yoffsetmap add a
     * pixel scroll in steps of 4 that tick keeps between -16 and 16 by rolling whole tiles into
     * xmap and ymap.
     */
    private int xoffsetmap, yoffsetmap, xmap, ymap;
    /**
     * Current overlay code: 0 is the map, 1 the status pages chosen by showpage, 10 to 15 healer,
     * potions, armour, weapons, replacement and trainer, 20 the chest, 21 to 23 training and
     * attack or spell choice, 24 a farewell, 26 and 35 dialogue, 99 travel on, 100 level up, 102
     * death and 150 to 170 the save and load fade. On the title screen it is the menu cursor 0 to
     * 2 instead.
     */
    private int showstats = 0;
    /**
     * Page inside a screen: status pages 0 to 7 plus the detail pages 10, 11, 12 and 15, the
     * trader offer 0 to 9, and on the title 3 splash, 0 main menu, 1 difficulty and 2 please wait.
     */
    private int showpage = 3;
    /**
     * The selected list row is showitempage + showitemcursor: showitempage is the first visible
     * row and showitemcursor the highlight within the maxlistitems - 1 rows below the title.
     */
    private int showitempage = 0;
    private int showitemcursor = 0;
    /**
     * Rows that fit on screen, h / strHeight - 2, e.g. 128 / 13 - 2 = 7 with a 13-pixel font;
     * lists then show 6 entries under a title row and keep the bottom rows for hints.
     */
    private int maxlistitems = 1;
    /**
     * Lines of story text shown per page; keyPressed advances lines_of_text by this on each 5.
     */
    private int maxtextitems = 1;
    /**
     * Price and requirements of the training row currently shown. draw computes them on the
     * showstats 21 screen and checkAction reads them on the next press, so they are valid only
     * after that screen has been drawn once.
     */
    private int goldcost = 0;
    private int spcost = 0;
    private int req_str = 0;
    private int req_int = 0;
    private int req_dex = 0;
    private int req_end = 0;

// spiel
    private int schwierigkeit = 1;

//Charaktereigenschaften
	//Held Stats
    private int 生命 = 40;
    /**
     * maxhitpoints is maxhitpoints_nat plus armour and rune bonuses, rebuilt by updatePlayerStats;
     * only maxhitpoints_nat grows on level up and is what savegame stores. 生命 is kept at or below
     * maxhitpoints.
     */
    private int maxhitpoints = 40;
    private int maxhitpoints_nat = 40;
    private int 魔法 = 10;
    /**
     * Same split for 魔法: maxmanapoints_nat is the natural value and maxmanapoints adds the armour
     * and rune bonuses.
     */
    private int maxmanapoints = 10;
    private int maxmanapoints_nat = 10;
    /**
     * 力量, 灵活, 智力 and 耐力 rise one point per training. They gate weapons (by family), armour (耐力),
     * skills, and set the level-up gains; 智力 also raises the chance that a drop is the 魔法 potion.
     */
    private int 力量 = 10;
    private int 灵活 = 10;
    private int 智力 = 10;
    private int 耐力 = 10;
    /**
     * Flat amount subtracted from every monster hit while manashieldanim is above 0, set by the
     * shield spell at showstats 23.
     */
    private int 魔法盾 = 0;
    /**
     * Ticks of shield left; tick lowers it by one while the map is shown, and draw tints the 生命
     * bar with it.
     */
    private int manashieldanim = 0;
    /**
     * Totals after armour bonus and runes: player_defense caps the random defence roll against
     * each monster attack and player_absorbs is subtracted from the damage of each hit.
     */
    private int player_defense = 0;
    private int player_absorbs = 0;
//Waffen, Rüstungen
    private int[] weapon; //index into weapons
    /**
     * Index into weapons_add for each of the two weapons; it scales damage, attack and price, and
     * a higher index also raises the attribute a trader's weapon requires.
     */
    private int[] weaponmaterial; //material used
    /**
     * Rune sockets of each weapon, 0 to 5; the runes sitting in them are stored at runes[weapon *
     * 5] to runes[weapon * 5 + 4].
     */
    private int[] weaponslots;
    /**
     * 0 or 1: which carried weapon fights and whose five rune slots count in updatePlayerStats and
     * in the attack.
     */
    private int weapon_in_use = 0; // nummer in array
    /**
     * 0 attacks with the weapon, 1 and 2 cast the attack spells backed by skills[12] and
     * skills[13] instead.
     */
    private int spell_in_use = 0;
    /**
     * Filled by createWeapontraderlist. The first index is the trader number read from
     * kartenobject[engagenr][4]. The shop screens page through the second index with showpage,
     * showing 0 to 9 as "/10".
     */
	//[trader][itemnr][characteristics]
    private int[][][] weapontraderlist; // pro haendler: typ, material, slots, preis
    /**
     * Only traders 0 to 2 are filled and saved; a bought offer copies its type to armor, its
     * amount to armor_special_ammount and its kind to armor_special.
     */
    private int[][][] armortraderlist; // pro haendler: typ, bonus, rune, preis
    private int armor = 1;
    /**
     * Kinds 1, 2, 4 and 5 add to max 生命, max 魔法, defence and absorption in updatePlayerStats; kind
     * 3 adds to hit chance and 7 to damage in checkAction.
     */
    private int armor_special = 0; // wenn 0 dann kein name davor
    /**
     * savegame splits this into hundreds and remainder, stored at bytes 588 and 69.
     */
    private int armor_special_ammount = 0;
//Skills, Items, Quests
    private int skillpoints = 0;
    /**
     * Skill levels 1 to 16 (0 is never raised). 1 to 4 match weapons[..][4] / 10, so each weapon
     * family uses its own skill; 5 adds damage, 6 gives critical hits, 7 stuns, 8 and 10
     * regenerate 生命 and 魔法, 9 helps with chests and 11 to 16 are spells.
     */
    private int[] skills;
    /**
     * Per skill: [0] base requirement, [1] requirement added per level, [2] attribute checked (1
     * 力量, 2 灵活, 3 智力) and [3] gold per level at the trainer.
     */
    private int[][] skillattribs;
    private String[] skillnames;
    /**
     * Per rune kind 1 to 8: [0] effect per point of strength, [1] price added per bonus point when
     * the kind appears as an armour bonus.
     */
    private String[] runenames;
    private int[][] runeattribs;
    /**
     * Up to five item ids packed from slot 0, with 0 ending the list. Ids 1 to 6 are keys matched
     * against doors; quest items use 10 and above.
     */
    private int[] items;
    /**
     * Each value is kind * 10 + strength, e.g. 23 is kind 2 at strength 3; 0 marks an empty slot.
     */
    private byte[] runes; // 0-4: slots waffe 1, 5-9: slots waffe 2, ab 10: inventar
    /**
     * Summoned monsters alive per location; summoning stops at 8 and a summon's death or strike
     * lowers the count.
     */
    private int[] extraobj;
    /**
     * Quests left in the chapter, set from createWorld's return. The king skips to his second text
     * once it reaches 0.
     */
    private byte to_dos = 1;

    /**
     * 0 marks the introduction text and 9 the epilogue; chapters 3, 5 and 8 use the second backfix
     * sheet and other tiles for code 13.
     */
    private int chapter = 1; // angefangenes Chapter
    /**
     * Multiplier of the gold reward at showstats 34, tier * startlevel * 20.
     */
    private int startlevel = 1;
    private int level = 1; // level
    /**
     * The next level needs (level + 1) * level * 25 in total, e.g. 50 at level 1 and 150 at level
     * 2.
     */
    private int experience = 0;
    /**
     * Capped at 179999 when gold is picked up; savegame stores it as three base-100 digits.
     */
    private int 金 = 100;
    /**
     * Potions carried; pickups and purchases stop at 49, 29, 19 and 49.
     */
    private int potions1 = 3;
    private int potions2 = 0;
    private int potions3 = 0;
    private int potions4 = 1;

    /**
     * Overworld tile to return to when leaving a city, cave or dungeon, recorded as the tile the
     * hero stood on before entering.
     */
    private int oldx = 0;
    private int oldy = 0;
    /**
     * Kind of the object the last step ran into (0 none, 1 to 29 monster, 30 loot, 31 chest, 40 to
     * 49 person, 50 to 56 entrances and doors) and its row in kartenobject; draw uses both for the
     * enemy bar and the trader screens.
     */
    private int engage = 0;
    private int engagenr = 0;
    /**
     * Damage dealt by the last attack and damage summed from all monster hits in the current
     * moveEnemys pass.
     */
    private int damagemade = 0;
    private int damagetaken = 0;

    /**
     * Size of the current location grid: 50x50 overworld, 30x20 city, 20x20 caves, 30x30 dungeons;
     * step checks and scroll limits use it.
     */
    private int xmapsize = 50;
    private int ymapsize = 50;
    private int strWidth = 0;
    /**
     * Font line height, the row pitch of every text screen.
     */
    private int strHeight = 0;
    /**
     * Pixels per tick the hero moves during a step, 4, so one 16-pixel step takes four ticks.
     */
    private int gox = 0;
    private int goy = 0;
    /**
     * Copies of gox, goy taken at the start of tick, needed because gox, goy are zeroed the moment
     * the step ends while the scroll test later in the same tick still needs the direction.
     */
    private int a_gox = 0;
    private int a_goy = 0;
    /**
     * Walk frame 0 or 1, toggled each moving tick and added to the facing row of the hero sheet.
     */
    private int anim = 0; // helden
    /**
     * Cycles 0 to 3, one step per tick; values below 2 draw one monster frame and 2, 3 the other,
     * so each frame shows for two ticks.
     */
    private int monsteranim = 0;
    /**
     * Chest minigame: truhenanim runs 0 to 9 and truhenstelle counts the pins already set, out of
     * five.
     */
    private int truhenanim = 0;
    private int truhenstelle = 0;
    /**
     * Frames of spell effect left, 6 on a cast; spellanimkind picks the effect (1 and 2 on the
     * monster in row spellengagenr, 3 and 6 light beams, 4 and 5 rings). On the title screen
     * spellanim times the splash instead.
     */
    private int spellanim = 0;
    private int spellanimkind = 0;
    private int spellengagenr = 0;

    /**
     * Indexed by map cell / 5. The 50x50 minimap therefore reads a 10x10 array.
     */
    // kartograph: aufgedeckte kartenbereiche (je 5x5 felder), 1 = gesehen
    public byte[][] landkarte, kartograph, stadtkarte;
    /**
     * Three 20x20 caves and two 30x30 dungeons; readmap and writemap pick one by location 2 to 4
     * or 5 and 6.
     */
    public byte[][][] cavekarte, dungeonkarte;
    public int[][] checkkarte;
    /**
     * draw also reads [4], which is used as the trader row, the healer and potion price base and
     * part of the enemy bar. It reads [5] for the enemy bar and the frame switch of kinds 40 to
     * 44. A slot with x or y equal to 0 is skipped as unused, so objects can never sit on row or
     * column 0.
     */
	//[n][0] is the x-location
	//[n][1] is the y-location
	//[n][2] decides the kind of object
	//[n][3] and [n][4] are special values used depending on the kind
    public byte[][] kartenobject;// Matrix mit Objekten auf der Karte (0:xpos, 1:ypos, 2:Nr_Obj, 3:Kraft, 9:anim_x, 10:anim_y)
    /**
     * One table per location 0 to 6, columns 0 to 6 only, so motion and stun columns 7 to 10 reset
     * on every swap. copyobjects treats index 7 as "don't save" or "clear".
     */
    public byte[][][] kartenobjectsave;
    /**
     * Terrain class of every visible tile with a two-tile margin, rebuilt each frame for the
     * corner dots between terrain types. The corner pass reads up to index show_x + 5, so 25 slots
     * cover views up to 19 tiles.
     */
    public byte[][] displayMatrix;
    /**
     * Rain or snow drops as [x, y, phase]; rows 1 to niederschlag_add (at most 28) are used, row 0
     * never.
     */
    public int[][] niederschlag;
    public int niederschlag_add = 0;  // anzahl der Regentropfen
    /**
     * 1 while rain or snow is falling; niederschlag_add then builds up by one per frame to 28,
     * otherwise falls by one to 0.
     */
    public int is_niederschlag = 0;
    /**
     * Grows by niederschlag_add per frame at or below 0 degrees and shrinks by 30 per frame above,
     * within 0 and 5000; draw switches ground tiles at 1000 and 2500.
     */
    public int niederschlag_summe = 0;// addierte Körner
    /**
     * Rolled between mintemperatur and maxtemperatur - 1 at the start of the chapter and again
     * every temperatur_wechsel frames spent on the overworld.
     */
    public int temperatur = 20;
    public int mintemperatur = -5;
    public int maxtemperatur = 5;
    /**
     * Percent chance, checked every niederschlag_wechsel frames, that precipitation starts or
     * continues.
     */
    public int niederschlag_chance = 60;
    /**
     * Frame intervals between weather checks; createWorld sets 300 to 699 for temperature and 50
     * to 159 for precipitation.
     */
    public int temperatur_wechsel = 100;
    public int niederschlag_wechsel = 50;
    public int temperatur_wechsel_zaehler = 0;
    public int niederschlag_wechsel_zaehler = 0;
    public int water_add1, water_add2;
    // 0 = draussen, 1 = stadt, >1 = dungeon
    public int location = 0; //0=startinsel;5=Dungeon, 6=Dungeon1
    /**
     * Caves on this island, 2 or 3; the third is only generated when it is 3.
     */
    public int anzahl_caves;
    /**
     * Tile size in pixels, 16, used by tick's scroll tests.
     */
    private int fw;
    /**
     * Per monster kind: [0] base hit points, [1] to [2] damage range, [3] armour, [4] attack, [5]
     * defence, [6] experience, [7] to [8] gold range. Kinds 1 to 12 are regular monsters, 25 to 28
     * summoned ones.
     */
    private int[][] enemy;
    /**
     * Rows 0 to 22 are filled: 1 to 6 swords, 7 to 12 axes, 13 to 18 daggers, 19 to 22 staves, 0
     * the bare hand. [4] / 10 is the family and skill index and [4] % 10 the most sockets a trader
     * offers.
     */
    private int[][] weapons;/*
     * 0: minimalschaden
     * 1: maximalschaden
     * 2: angriff
     * 3: benoetigtes attribut
     * 4: skill*10 + max. slots
     * 5: handelswert
     */
    private String[] weaponnames;
    /**
     * Rows 0 to 5; row 0 leaves every value at 100 percent.
     */
    private int[][] weapons_add;/*
     * 0: schadensmultiplikator in %
     * 1: angriffsmultiplikator in %
     * 2: handelswert in %
     */
    private String[] weaponnames_add;
    /**
     * Rows 1 to 19; row 0 stays empty.
     */
    private int[][] armors;/*
     * 0: Defence
     * 1: Threshold
     * 2: benoetigte ausdauer
     * 3: handelswert
     */
    private String[] armornames;
    /**
     * Names for item ids 0 to 14; ids 1 to 6 are the key names, so at most six key numbers exist.
     */
    private String[] itemnames;
    private String[] rewardnames;
    private int[] rewards;
    private int[] rewardvalue;
    /**
     * Text of the floating message being built, copied into sMessage when complete.
     */
    public String ausgabestring, showmessage;
    /**
     * Floating damage and pickup messages: slots 0 to 9 are aged by tick and drawn by draw, each
     * with text, colour, tile position, upward drift in sMessageAnim and sMessageDauer ticks left.
     * A new one takes the first slot whose duration is 0.
     */
    public String[] sMessage;
    public int[] sMessageColor;
    public byte[] sMessageDauer, sMessageX, sMessageY, sMessageAnim;
    public String newKey = "";
    /**
     * Set when a summoned monster dies; any key in checkAction clears it.
     */
    public int showkill = 0;
    /**
     * Frame counter 0 to 10 that alternates the two water tiles (below 5 and above 4); cold
     * weather with over 500 precipitation keeps it at 0, freezing the water picture.
     */
    public int showwasser = 0;
    /**
     * Small font on screens under 100 pixels high, medium otherwise.
     */
    public Font f;

    /**
     * Wrapped lines of the current text, filled by prepareTextoutput.
     */
    private String[] textoutput;

//begrenzung der Anzahl darstellbarer Textzeilen
    private int lines_of_text = 0;
    private int lines_of_text_remain = 0;

    /**
     * Scroll margins in tiles: the view scrolls once the hero is closer than this to its left,
     * right, top or bottom edge. Screens taller than 100 pixels get wider margins.
     */
    public int leftboarder = 3;
    public int rightboarder = 2;
    public int upboarder = 2;
    public int downboarder = 1;
    /**
     * Visible tile range of the current frame, widened by one where a partial tile is exposed by
     * the pixel scroll; draw skips objects outside it.
     */
    public int start_x, end_x, start_y, end_y;

    /**
     * Builds the fixed tables and buffers and then starts the frame thread. No world exists yet,
     * so start stays 0 and the title menu runs until a game is created or loaded.
     */
    Mystic2Canvas(MysticIslands2MIDlet midlet, Display display, String string) {
        this.midlet = midlet;
        this.display = display;
        this.string = "";

        random = new Random();

        w = getWidth();
        h = getHeight();
        fw = 16;

        // Screens of exactly 100 pixels get the medium font here but the smaller scroll margins
        // below, because that later test is h > 100.
        if (h < 100) {
            f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        } else {
            f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }

        strHeight = f.getHeight();
        strWidth = f.stringWidth(string);
        // e.g. a 13-pixel font on a 128-pixel screen gives 128 / 13 - 2 = 7 rows.
        maxlistitems = h / strHeight - 2;
        maxtextitems = maxlistitems;

        // e.g. 176x208 gives 11 by 13 tiles and h2 = (13 + 1) * 16 + 1 = 225.
        show_x = w / 16;
        show_y = h / 16;
        h2 = (show_y + 1) * 16 + 1;

        // Sizes follow the location sizes set in checkAction; the city is used as 30x20 inside a
        // 30x30 array.
        stadtkarte = new byte[30][30];
        landkarte = new byte[50][50];
        cavekarte = new byte[3][20][20];
        dungeonkarte = new byte[2][30][30];
        displayMatrix = new byte[25][25];
        checkkarte = new int[10][10];
        // Object rows have 11 columns: 0 to 6 are the persistent ones kept by copyobjects and
        // savegame, 7 to 10 hold stun and motion.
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
        // Five traders are allocated, but createWorld fills and savegame stores only 0 to 2.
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
        // 0 to 9 are the two weapons' sockets, 10 to 19 the rune backpack.
        runes = new byte[20];
        extraobj = new int[7];

        newKey = "";
        sMessage = new String[15];
        sMessageColor = new int[15];
        sMessageAnim = new byte[15];
        sMessageX = new byte[15];
        sMessageY = new byte[15];
        sMessageDauer = new byte[15];

        niederschlag = new int[40][3];
        textoutput = new String[40];
        items = new int[7];
        itemnames = new String[15];

        // Taller screens scroll earlier because more tiles are visible around the hero.
        if (h > 100) {
            leftboarder = 4;
            rightboarder = 3;
            upboarder = 4;
            downboarder = 3;
        }

        // setlists must fill the tables before any other code reads them; startAnimation then
        // starts ticking, so the title menu is live once the constructor returns.
        setlists();
        startAnimation();
    }

    /**
     * Resets the hero to new-game values. Items, maps, chapter and difficulty are left for the
     * caller and createWorld, so checkStartup calls this before setting schwierigkeit and creating
     * the world.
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
     * Releases the sprite sheets so their memory can be collected before world creation or
     * loading; the map view must not be drawn until loadGraphics has refilled them.
     */
    private void setGraphicsNull() {
        hero = null;
        monster = null;
        objects2 = null;
        background = null;
        backfix = null;
        objects = null;

    }

    /**
     * Loads all sheets except the logo; createImage yields null for any file that cannot be read.
     */
    private void loadGraphics() {
        hero = Mystic2Canvas.createImage("/hero_0.png");
        monster = Mystic2Canvas.createImage("/monster_x.png");
        objects2 = Mystic2Canvas.createImage("/objects_2.png");
        background = Mystic2Canvas.createImage("/backgrounds_0.png");

        // Chapters 3, 5 and 8 use the second backfix sheet, and draw shifts terrain 13 by 32
        // instead of 48 pixels for them.
        if (chapter == 3 || chapter == 5 || chapter == 8) {
            backfix = Mystic2Canvas.createImage("/backfix_2.png");
        } else {
            backfix = Mystic2Canvas.createImage("/backfix_0.png");
        }

        objects = Mystic2Canvas.createImage("/objects_0.png");

    }

    /**
     * Builds the whole island for chapter levelworld (1 to 8): it chains locks and keys across
     * caves and dungeons, sets enemy and climate ranges, generates and stores every map and object
     * table, rolls the traders and places the hero on the overworld's south side. Returns the
     * quest count for the chapter.
     */
    private byte createWorld(int levelworld) {

        int i;
        int e;
        byte aufgaben = 0;
        // player_has_key says whether a key is available for the next lock in the chain, so a cave
        // is only locked when an earlier place can hand out a key.
        int player_has_key = 0;
        int keycounter = 0;
        int mingegner = 0;
        int maxgegner = 0;
        int maxlevel = 0;
        int minlevel = 0;
        int place_item_in_cave1 = 0;
        int place_item_in_cave2 = 0;
        int place_item_in_cave3 = 0;

        setGraphicsNull();

        mapcr = new Mystic2Create(schwierigkeit);

        int[] special_item_in_dungeon = new int[4];
        // niederschlag_wechsel becomes 50 to 159 frames and temperatur_wechsel 300 to 699.
        niederschlag_wechsel = zufall(110) + 50;
        temperatur_wechsel = zufall(400) + 300;

        // 2 or 3 caves; city_has_cave_key is 0 to 2, where any nonzero value means the city holds
        // a key.
        anzahl_caves = 2 + zufall(2);
        mapcr.city_has_cave_key = zufall(3);

        mapcr.startlevel = chapter;

        player_has_key = mapcr.city_has_cave_key;

        // Cave 1 can only be locked when a key exists before it, and a lock uses that key up.
        if (player_has_key > 0) {
            mapcr.cave1_locked = zufall(3);
        } else {
            mapcr.cave1_locked = 0;
        }

        if (mapcr.cave1_locked > 0) {
            player_has_key = 0;
        }

        // If no key is left, cave 1 may hold one for the next lock.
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

        // A key left over with no lock to open is spent on a treasure in the city instead.
        if (player_has_key > 0) {
            //Schatztruhe in Stadt
            mapcr.city_has_treasure = 1;
            player_has_key = 0;
        }

        mapcr.anzahl_caves = anzahl_caves;

        // The second pass turns the yes/no flags into key numbers: each holder gets the next
        // number and each lock the number of the latest key. E.g. city key, cave 1 locked and a
        // key in cave 1 give city key 1, cave1_locked 1 and cave1_has_key 2. The count ends at 6
        // at most.
        if (mapcr.city_has_cave_key > 0) {
            keycounter++;
            mapcr.city_has_cave_key = keycounter;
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
        // The city may also hold the key for dungeon 1, which is then locked with it.
        mapcr.city_has_dungeon_key = zufall(2);
        if (mapcr.city_has_dungeon_key == 1) {
            keycounter++;
            mapcr.city_has_dungeon_key = keycounter;
            mapcr.dungeon1_locked = keycounter;
        }

        mapcr.dungeon1_has_key = zufall(2);
        // Chapters 6 and 8 always put a key in dungeon 1, so dungeon 2 is locked behind it.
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
            // Each chapter sets enemy counts, enemy level range, temperature band, rain chance,
            // the special items placed in the two dungeons and the returned quest count; a
            // levelworld outside 1 to 8 leaves them all at 0.
            mintemperatur = -5;
            mingegner = 1;
            maxgegner = 3;
            minlevel = 1;
            maxlevel = 7;
            maxtemperatur = 10;
            niederschlag_chance = 50 + zufall(50);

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

        // e.g. chapter 1 rolls zufall(15) - 5, so -5 to 9 degrees; chapter 8's band 100 to 109
        // selects the hottest ground tiles in draw.
        temperatur = zufall(maxtemperatur - mintemperatur) + mintemperatur;

//Insel (landkarte)
        location = 0;
        mapcr.createmap(mingegner, maxgegner - 1, minlevel, minlevel + 4);
        // After each generator call the grid is copied, the generator's objects are moved into
        // kartenobject, and copyobjects(n, 7) stores them in slot n and clears the live table for
        // the next location.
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
        // The place_item_in_cave values stay 0 here.
        mapcr.createcave(maxgegner - 2, mapcr.cave1_has_key, place_item_in_cave1);
        copyCreatemaps(2);
        copyCreateobjects();
        copyobjects(2, 7);

        location = 3;
        mapcr.createcave(maxgegner - 1, mapcr.cave2_has_key, place_item_in_cave2);
        copyCreatemaps(3);
        copyCreateobjects();
        copyobjects(3, 7);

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
            // For the last dungeon, copyobjects(6, 0) stores it and loads the overworld's slot 0,
            // so the overworld objects are live when play starts.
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
        // The hero starts at tile (25, 47) with the view centred horizontally and showing the
        // bottom rows, e.g. show_y 8 gives ymap 41.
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

        // Three weapon traders with 10 offers each, ranges growing with levelworld; e.g. in
        // chapter 2 trader 0 rolls base types 1 to 4 and materials 0 to 2.
        createWeapontraderlist(0, 10, 1, 3 + levelworld, 0, 3);
        createWeapontraderlist(1, 10, 1, 2 + levelworld / 2, 0, 6);
        createWeapontraderlist(2, 10, 1 + levelworld / 2, 4 + levelworld / 2, 0, 2 + levelworld / 2);

        // Three armour traders; trader 2 always offers bonuses of at least levelworld * 2 points.
        createArmortraderlist(0, 10, 0 + levelworld, 6 + levelworld, 0, 3 + levelworld * 2);
        createArmortraderlist(1, 10, 1, 4 + levelworld * 2, 0, 5 + levelworld);
        createArmortraderlist(2, 10, levelworld * 2, 5 + levelworld * 2, levelworld * 2, 2 + levelworld * 3);

        // The generator is dropped before the graphics are loaded so both are not held at once.
        mapcr = null;
        text = new Mystic2Text();

        loadGraphics();

        // Items in slots 0 to 4 from the previous chapter are dropped.
        for (i = 0; i < 5; i++) {
            items[i] = 0;
        }

        // Chapter 1 first shows text 1 with chapter 0, so keyPressed shows the intro text 10
        // before setting chapter to 1; later chapters show text 10 * levelworld.
        if (levelworld > 1) {
            prepareTextoutput(10 * levelworld);
        } else {
            prepareTextoutput(1);
            chapter = 0;
        }

        // The chapter banner and its text are shown before play starts.
        start = 10;

        return aufgaben;
    }

    /**
     * Rebuilds max 生命, max 魔法, defence and absorption from the natural values, the armour row, the
     * armour bonus and the active weapon's runes. 生命 and 魔法 are clamped to the natural maxima
     * before the bonuses are added, so dropping a bonus can lower the current values.
     */
    void updatePlayerStats() {
        maxmanapoints = maxmanapoints_nat;
        maxhitpoints = maxhitpoints_nat;
        player_defense = armors[armor][0];
        player_absorbs = armors[armor][1];

        if (生命 > maxhitpoints) {
            生命 = maxhitpoints;
        }

        if (魔法 > maxmanapoints) {
            魔法 = maxmanapoints;
        }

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

        // Only the five sockets of weapon_in_use count. Rune value / 10 is the kind and the
        // remainder the strength, e.g. rune 14 adds 4 * runeattribs[1][0] = 4 * 5 = 20 to max 生命.
        int start_c = weapon_in_use * 5;
        int end_c = weapon_in_use * 5 + 5;
        int i;
        for (int e = start_c; e < end_c; e++) {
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
     * The logo is loaded here because the title screen needs it before any game exists.
     */
    void startAnimation() {
        logo = Mystic2Canvas.createImage("/inseln.png");
        animationThread = new Thread(this);
        animationThread.start();
    }

	// Methoden
	// -------------------------------------------------------------------------------
	private static Image createImage(String filename) {
		// Returns null when the resource cannot be read.
		Image image = null;
		try {
			image = Image.createImage(filename);
		} catch (IOException e) {
		}
		return image;
	}

	/**
	 * run notices the null on its next loop test and ends.
	 */
	void stopAnimation() {
		animationThread = null;
	}

	// Animationszeugs
	public void run() {

		// Framespeed
		int millis_per_tick = 100;

		// Each frame runs tick, then repaint with serviceRepaints to draw synchronously, then
		// waits the rest of 100 ms, e.g. 30 ms of work waits 70 ms; a frame slower than 100 ms
		// starts the next at once.
		Thread currentThread = Thread.currentThread();

		try {
			while (currentThread == animationThread) {

				// neu zeichnen
				long startTime = System.currentTimeMillis();

				tick();
				repaint(0, 0, getWidth(), getHeight());

				// Andere Events nachsehen ..
				serviceRepaints();

				// Geschwindigkeit
				long elapsedTime = System.currentTimeMillis() - startTime;
				if (elapsedTime < millis_per_tick) {
					// wait needs this object's monitor, which tick also holds, so a key-driven
					// tick cannot run in the middle of the wait call's monitor handoff.
					synchronized (this) {
						wait(millis_per_tick - elapsedTime);
					}
				}
			}
		} catch (InterruptedException ie) {
		}
	}

	// Grafik
	public void paint(Graphics g) {
		// BKG
		g.setColor(0, 0, 0);
		// draw also advances the animation state, so each extra repaint speeds those effects up.
		g.fillRect(0, 0, getWidth(), getHeight());
		draw(g);
	}

	// Map neu ausrichten
	public void updateMapPostion() {
		// Centres the view on the hero and clamps it to the grid, e.g. x = 2 with show_x 11 gives
		// 2 - 5 = -3, clamped to 0. The pixel scroll is reset, so it suits moments when the hero
		// stands on a tile, such as after changing location.
		xmap = x - show_x / 2;
		ymap = y - show_y / 2;

		if (xmap > xmapsize - show_x) {
			xmap = xmapsize - show_x;
		}
		if (ymap > ymapsize - show_y) {
			ymap = ymapsize - show_y;
		}
		if (xmap < 0) {
			xmap = 0;
		}
		if (ymap < 0) {
			ymap = 0;
		}

		xoffsetmap = 0;
		yoffsetmap = 0;
	}

	// Animation ... Achtung ! Ruft checkAction auf
	private synchronized void tick() {

		// These copies keep this tick's direction for the scroll tests below, after gox, goy may
		// already have been zeroed.
		a_gox = gox;
		a_goy = goy;

		// Monster frames alternate every two ticks.
		monsteranim++;
		if (monsteranim == 4) {
			monsteranim = 0;
		}

		// animationoffset
		if (gox != 0 || goy != 0) {

			// Animationszeugs
			xoffset += gox;
			yoffset += goy;

			// Animate
			anim++;
			if (anim == 2) {
				anim = 0;
			}

			// Feld erreicht .. stop
			if (xoffset == 0 && yoffset == 0) {
				gox = 0;
				goy = 0;
			}

			// map verschieben ?
			if (a_gox > 0
					&& ((x * fw) + xoffset) - ((xmap * fw) + xoffsetmap) > (rightboarder)
							* fw
					&& (xmap < xmapsize - show_x || (xmap == xmapsize - show_x && xoffsetmap < 0))) {
				// Speedup
				xoffsetmap += 4;
				// Scroll right: once the hero's pixel x inside the view passes rightboarder tiles,
				// the view moves 4 pixels, and 4 more if still beyond, catching up at up to 8 per
				// tick against the hero's 4. The edge clause stops at the grid's right end.
				// Passing 0 moves one tile into xmap, e.g. xoffsetmap 8 becomes xmap + 1 and -8.
				if (((x * fw) + xoffset) - ((xmap * fw) + xoffsetmap) > (rightboarder)
						* fw
						&& (xmap < xmapsize - show_x || (xmap == xmapsize
								- show_x && xoffsetmap < 0))) {
					xoffsetmap += 4;
				}
				// Feld weitermachen
				if (xoffsetmap > 0) {
					xmap++;
					xoffsetmap -= 16;
				}
			}
			// Scroll left, mirrored: the view follows once the hero is within leftboarder tiles of
			// its left edge, and a negative xoffsetmap borrows a tile back from xmap.
			if (a_gox < 0
					&& ((x * fw) + xoffset) - ((xmap * fw) + xoffsetmap) < (leftboarder)
							* fw
					&& (xmap > 0 || (xmap == 0 && xoffsetmap > 0))) {
				// Speedup
				xoffsetmap -= 4;
				if (((x * fw) + xoffset) - ((xmap * fw) + xoffsetmap) < (leftboarder)
						* fw
						&& (xmap > 0 || (xmap == 0 && xoffsetmap > 0))) {
					xoffsetmap -= 4;
				}
				// Feld weitermachen
				if (xoffsetmap < 0) {
					xmap--;
					xoffsetmap += 16;
				}
			}

			// Scroll down with the downboarder margin, same rules as the horizontal case.
			if (a_goy > 0
					&& ((y * fw) + yoffset) - ((ymap * fw) + yoffsetmap) > (downboarder)
							* fw
					&& (ymap < ymapsize - show_y || (ymap == ymapsize - show_y
							&& yoffsetmap < 0))) {
				// Speedup
				yoffsetmap += 4;
				if (((y * fw) + yoffset) - ((ymap * fw) + yoffsetmap) > (downboarder)
						* fw
						&& (ymap < ymapsize - show_y || (ymap == ymapsize
								- show_y && yoffsetmap < 0))) {
					yoffsetmap += 4;
				}
				// Feld weitermachen
				if (yoffsetmap > 0) {
					ymap++;
					yoffsetmap -= 16;
				}
			}
			// Scroll up with the upboarder margin.
			if (a_goy < 0
					&& ((y * fw) + yoffset) - ((ymap * fw) + yoffsetmap) < (upboarder)
							* fw
					&& (ymap > 0 || (ymap == 0 && yoffsetmap > 0))) {
				// Speedup
				yoffsetmap -= 4;
				if (((y * fw) + yoffset) - ((ymap * fw) + yoffsetmap) < (upboarder)
						* fw
						&& (ymap > 0 || (ymap == 0 && yoffsetmap > 0))) {
					yoffsetmap -= 4;
				}
				// Feld weitermachen
				if (yoffsetmap < 0) {
					ymap--;
					yoffsetmap += 16;
				}
			}

		}

		// MessageZeugs
		for (int e = 0; e < 10; e++) {
			// Each shown message ages one tick and rises 3 pixels, so a 10-tick message ends 27
			// pixels above its tile.
			sMessageDauer[e]--;
			if (sMessageDauer[e] <= 0) {
				sMessageDauer[e] = 0;
			} else {
				sMessageAnim[e] -= 3;
			}
		}

		// The title runs only menu input; in play checkAction runs, and monsters act and the
		// shield counts down only while no overlay is open.
		if (start == 0) {
			checkStartup();
		}
		if (start > 0) {
			checkAction();
		}

		if (showstats == 0 && start > 0) {
			if (manashieldanim > 0) {
				manashieldanim--;
			}
			moveEnemys();
		}

		// Re-opens input for the next key event.
		new_key_allowed = 1;
	}

	public void checkStartup() {
		// On the title screen showstats is the menu cursor, cycling 0 to 2 both ways.
		if (movex == 1 || movey == 1) {
			showstats++;
			if (showstats == 3) {
				showstats = 0;
			}
		}
		if (movex == -1 || movey == -1) {
			showstats--;
			if (showstats < 0) {
				showstats = 2;
			}
		}
		// 5 confirms the highlighted entry on the current title page.
		if (pressed == 5) {
			// Difficulty page: the cursor 0 to 2 becomes schwierigkeit. The repaint shows the
			// please-wait page before the slow world creation.
			if (showpage == 1) { // Schwierigkeit gewaehlt, neues Spiel
				initPlayer();
				schwierigkeit = showstats;
				chapter = 1;
				showpage = 2;
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				to_dos = createWorld(chapter);
				updatePlayerStats();
				start = 10;
				pressed = 0;
				logo = null;
			}

			// Choosing the first entry opens the difficulty page with the cursor on 1; since
			// showpage is then 1, the two checks below no longer match in this call.
			if (showpage == 0 && showstats == 0) { // Menu . Neu
				showstats = 1;
				showpage = 1;
			}

			// Load: start and the fade code 150 are set first so the repaints inside loadgame show
			// the fade.
			if (showpage == 0 && showstats == 1) { // Menu . Laden
				showpage = 2;

				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();

				logo = null;
				text = new Mystic2Text();
				setGraphicsNull();
				start = 1;
				showstats = 150;

				// Kein Spielstand: neues Spiel starten
				if (loadgame() == false) {
					// With no save, a new game starts at difficulty 1.
					initPlayer();
					schwierigkeit = 1;
					chapter = 1;
					showpage = 2;
					repaint(0, 0, getWidth(), getHeight());
					serviceRepaints();
					to_dos = createWorld(chapter);
					updatePlayerStats();
					start = 10;
					pressed = 0;

				}
				// Reloads the sheets on both paths, since loadgame runs after setGraphicsNull.
				loadGraphics();
			}
			// Third entry quits; the MIDlet handles the exit.
			if (showpage == 0 && showstats == 2) { // Menu . Beenden
				stopAnimation();
				midlet.exitRequested();
			}

			pressed = 0;
		}

		movex = 0;
		movey = 0;
	}

	/**
	 * Runs once per tick in play: level up, regeneration, then, when the hero is idle on the map,
	 * one step or an interaction with the object on the target tile, then the keys of whichever
	 * overlay showstats names. It consumes movex, movey and pressed and lowers must_wait by one.
	 */
	public void checkAction() {
		int i = 0;
		int e = 0;
		int levelmod = 0;
		// e.g. level 1 needs 50: with all attributes at 10, max 生命 grows by 6 + 2 + 1 + 0 + 0 = 9
		// and max 魔法 by 2 + 1 = 3, and both are refilled. The level-up screen 100 recomputes the
		// old values from the same formulas.
		if (experience >= (level + 1) * level * 50 / 2) {
			level++;
			skillpoints += 10;
			maxhitpoints_nat += (6 + 耐力 / 4 + 力量 / 8 + 灵活 / 12 + 智力 / 15);
			maxmanapoints_nat += (2 + 智力 / 8);
			updatePlayerStats();
			生命 = maxhitpoints;
			魔法 = maxmanapoints;
			engage = 0;
			engagenr = 0;
			movex = 0;
			movey = 0;
			showstats = 100;
		}

		// Any key hides the kill marker.
		if ((movex != 0) || (movey != 0) || (pressed != 0))
			showkill = 0;

		// 5 on the idle map opens status page 0.
		if ((pressed == 5) && (showstats == 0) && (must_wait == 0) && (gox == 0) && (goy == 0)) {
			showstats = 1;
			showpage = 0;
			pressed = 0;
		}

		// Below 50 + 4 * skills[8] percent of max, each tick has a skills[8] in 25 chance to heal
		// 1 to skills[8] + 1, e.g. skills[8] = 5 below 70 percent heals 1 to 6 with chance 5 in
		// 25.
		if (showstats == 0) {
			i = (生命 * 100) / maxhitpoints;
			if (i < (50 + skills[8] * 4)) {
				i = zufall(25);
				if (i < skills[8]) {
					生命 += zufall(skills[8] + 1) + 1;
					if (生命 > maxhitpoints)
						生命 = maxhitpoints;
				}
			}

			// Same for 魔法 with skills[10], healing zufall(skills[10] + 1) / 2 + 1, e.g. 1 to 3 at
			// skills[10] = 4.
			i = (魔法 * 100) / maxmanapoints;
			if (i < (50 + skills[10] * 4)) {
				i = zufall(25);
				if (i < skills[10]) {
					魔法 += zufall(skills[10] + 1) / 2 + 1;
					if (魔法 > maxmanapoints)
						魔法 = maxmanapoints;
				}
			}
		}

		// Steps and interactions need an idle hero: no overlay, no step in progress and no
		// cooldown.
		if ((showstats == 0) && (gox == 0) && (goy == 0) && (must_wait == 0)) {

			// 1 opens the attack choice (22) and 3 the spell list (23).
			if (pressed == 1) {
				showstats = 22;
				pressed = 0;
			}
			if (pressed == 3) {
				showstats = 23;
				pressed = 0;
			}
			// Walking off the bottom, left or right edge of a city, cave or dungeon stores its
			// objects, loads the overworld's and puts the hero back at oldx, oldy; the top edge
			// only blocks.
			if (((y + movey >= ymapsize) || (x + movex < 0) || (x + movex >= xmapsize))
					&& (location > 0)) {
				copyobjects(location, 0);
				location = 0;
				x = oldx;
				y = oldy;
				xmapsize = 50;
				ymapsize = 50;
				updateMapPostion();
				movex = 0;
				movey = 0;
			}

			// The step is then cut to stay inside the grid, and on the overworld the 5x5 block
			// under the hero is marked seen, e.g. tile (23, 47) sets kartograph[4][9].
			if (y + movey >= ymapsize)
				movey = 0;
			if (y + movey < 0)
				movey = 0;
			if (x + movex >= xmapsize)
				movex = 0;
			if (x + movex < 0)
				movex = 0;

			//map aufdecken
			if (location == 0)
				kartograph[x / 5][y / 5] = 1;

			// Only target terrain 2 to 9 takes a step; other codes block, and with no step nothing
			// below runs.
			if (readmap(x + movex, y + movey) > 1 && readmap(x + movex, y + movey) < 10
					&& (movex != 0 || movey != 0)) {

				//walk
				
				engage = 0;
				// Finds the object on the target tile; if several share it, the last row wins.
				// levelmod is that object's level minus 1.
				for (e = 0; e <= 49; e++) {
					if (kartenobject[e][0] == x + movex && kartenobject[e][1] == y + movey) {
						engage = kartenobject[e][2];
						engagenr = e;
						levelmod = kartenobject[e][3] - 1;
					}
				}

				// The step starts provisionally; every branch that blocks the move subtracts
				// movex, movey again and zeroes the offsets.
				x += movex;
				y += movey;
				gox = movex * 4;
				goy = movey * 4;
				xoffset = -movex * 16;
				yoffset = -movey * 16;
				anim = 0;

				// Kinds 1 to 29 are monsters: the hero attacks instead of moving.
				if (engage > 0 && engage < 30) {
					// attacking takes time
					showmessage = "---";
					// First free message slot, used for the hit or miss text over the target.
					for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
						;
					sMessageX[e] = kartenobject[engagenr][0];
					sMessageY[e] = kartenobject[engagenr][1];
					sMessageAnim[e] = 0;

					// These mana conditions must stay identical to the cost checks of the hit roll
					// and the two spells below. Otherwise a cast could take cast time or skip the
					// hit roll without mana being charged.
					if (spell_in_use != 0
							&& (spell_in_use != 1 || 魔法 >= (skills[12] + 2))
							&& (spell_in_use != 2 || 魔法 >= (skills[13] * 2 + 1))) {
						must_wait += 4;
						//casting takes time
					} else {
						// Weapon cooldown by family: swords and the bare hand 5, axes 7, daggers
						// 3, staves 6 - skills[4] / 4.
						if (weapons[weapon[weapon_in_use]][4] < 20)
							must_wait += 5;
						if (weapons[weapon[weapon_in_use]][4] >= 20
								&& weapons[weapon[weapon_in_use]][4] < 30)
							must_wait += 7;
						if (weapons[weapon[weapon_in_use]][4] >= 30
								&& weapons[weapon[weapon_in_use]][4] < 40)
							must_wait += 3;
						if (weapons[weapon[weapon_in_use]][4] >= 40)
							must_wait += 6 - skills[4] / 4;
					}

					// The hero stays on his tile while fighting.
					x -= movex;
					y -= movey;

					xoffset = 0;
					yoffset = 0;
					gox = 0;
					goy = 0;

					//Trefferchance

					int trefferchance = weapons[weapon[weapon_in_use]][2]
							* weapons_add[weaponmaterial[weapon_in_use]][1] / 100;

					// Hit chance = weapon attack * material percent * (100 + 15 * family skill)
					// percent, e.g. attack 40 at material 1 (120) gives 48, and family skill 2
					// makes 48 * 130 / 100 = 62.
					trefferchance = trefferchance
							* (skills[weapons[weapon[weapon_in_use]][4] / 10] * 15 + 100) / 100;

					for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
						// A rune value's tens digit is its type and its units digit is its
						// strength. Each weapon owns the five rune slots from weapon_in_use*5. For
						// example rune 63 with runeattribs[6][0]=15 raises the chance by 45%.
						if ((runes[i] > 60) && (runes[i] < 70)
								&& engage >= 5 && engage <= 7)
							trefferchance = (trefferchance * (runeattribs[6][0] * (runes[i] % 10) + 100))
									/ 100;
						if ((runes[i] > 80) && (runes[i] < 90) && (engage == 11))
							trefferchance = (trefferchance * (runeattribs[8][0] * (runes[i] % 10) + 100))
									/ 100;
					}

					// Armour bonus kind 3 adds a flat amount to the hit chance.
					if (armor_special == 3)
						trefferchance += armor_special_ammount;

					// Attack runes add runeattribs[3][0] per strength, e.g. rune 34 adds 15 * 4 =
					// 60.
					for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
						if ((runes[i] > 30) && (runes[i] < 40))
							trefferchance += (runeattribs[3][0] * (runes[i] % 10));
					}

					// The hit roll is 0 to chance - 1 and hits when it beats the defence roll.
					int trefferwurf = zufall(trefferchance);

					int 防御 = zufall(enemy[engage][5]);

					// Regular monsters (kind below 20) widen their defence range by kind *
					// levelmod * 2, e.g. kind 3 at level 4: 25 + 3 * 3 * 2 = 43.
					if (engage < 20)
						防御 = zufall(enemy[engage][5] + engage * (levelmod) * 2);

					int schaden = 0;
					damagemade = 0;

					// At schwierigkeit 1 defence stays at 100%; each further step adds 25%. The
					// same factor scales the armour subtraction after a hit.
					防御 = 防御 * (schwierigkeit * 25 + 75) / 100;

					// A spell whose mana check passes hits regardless of the rolls.
					if ((trefferwurf > 防御 || (spell_in_use == 1 && 魔法 >= (skills[12] + 2)) || (spell_in_use == 2 && 魔法 >= (skills[13] * 2 + 1)))) {
						//hit

						schaden = ((zufall(weapons[weapon[weapon_in_use]][1]
								- weapons[weapon[weapon_in_use]][0])
								+ weapons[weapon[weapon_in_use]][0])
								* weapons_add[weaponmaterial[weapon_in_use]][0] / 100);

						// Base damage rolls min to max - 1 of the weapon, times the material's
						// damage percent; armour bonus 7 then adds a flat amount.
						if (armor_special == 7)
							schaden += armor_special_ammount;

						// Damage runes add 2 per strength, e.g. rune 72 adds 4.
						for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
							if ((runes[i] > 70) && (runes[i] < 80))
								schaden += (runeattribs[7][0] * (runes[i] % 10));
						}

						// Each family skill level adds 10 percent damage.
						schaden = schaden
								* (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10 + 100)
								/ 100;

						// skills[5] adds another 10 percent per level on top.
						schaden = schaden * (skills[5] * 10 + 100) / 100;

						// skills[6] in 15 chance to multiply by (200 + 10 * skills[6]) percent,
						// e.g. skills[6] = 3 gives a 3 in 15 chance of 230 percent.
						i = zufall(15);
						if (i < skills[6])
							schaden = schaden * (200 + skills[6] * 10) / 100;

						// skills[7] in 15 chance to stun: column 8 gets skills[7] / 2 + 8 ticks,
						// during which moveEnemys only counts it down.
						i = zufall(15);
						if (i < skills[7])
							kartenobject[engagenr][8] = (byte) (skills[7] / 2 + 8);

						// Undead and dragon runes scale the damage by the same percentages as the
						// hit chance.
						for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
							if ((runes[i] > 60) && (runes[i] < 70) && engage >= 5 && engage <= 7)
								schaden = (schaden * (runeattribs[6][0] * (runes[i] % 10) + 100))
										/ 100;
							if ((runes[i] > 80) && (runes[i] < 90) && engage == 11)
								schaden = (schaden * (runeattribs[8][0] * (runes[i] % 10) + 100))
										/ 100;
						}

						// A spell replaces the weapon damage computed above, so weapon, rune and
						// critical modifiers do not apply to it. Enemy armour below still does.
						// For example skills[12]=3 gives 12+5+zufall(12)+3.
						if (spell_in_use == 1 && 魔法 >= (skills[12] + 2)) {
							魔法 -= (skills[12] + 2);
							schaden = ((skills[12] * 4) + 5 + zufall(skills[12] * 4) + (skills[12]
									* skills[12] / 3));
							spellanim = 6;
							spellanimkind = 1;
							spellengagenr = engagenr;
						}

						// The second spell can also stun when zufall(20) - 5 < skills[13], e.g. 8
						// in 20 at skills[13] = 3.
						if (spell_in_use == 2 && 魔法 >= (skills[13] * 2 + 1)) {
							魔法 -= (skills[13] * 2 + 1);
							schaden = ((skills[13] * 6) + 3 + zufall(skills[13] * 5) + (skills[13]
									* skills[13] / 3));
							i = zufall(20) - 5;
							if (i < skills[13]) {
								kartenobject[engagenr][8] = (byte) (skills[13] / 2 + 8);
							}
							spellanim = 6;
							spellanimkind = 2;
							spellengagenr = engagenr;
						}

						// Enemy armour scales with difficulty, e.g. armour 5 at schwierigkeit 2
						// subtracts 5 * 125 / 100 = 6.
						schaden -= enemy[engage][3] * (75 + schwierigkeit * 25) / 100;

						// Higher-level regular monsters absorb levelmod * (kind + 3) / 4 more,
						// e.g. levelmod 3 on kind 4 absorbs 5.
						if (engage < 20)
							schaden -= (levelmod) * (engage + 3) / 4;

						if (schaden < 0)
							schaden = 0;

						damagemade = schaden;

						showmessage = "+" + schaden;
						sMessageColor[e] = 255; //blue
						
						// enemy hit points: units in [4], hundreds in the upper bits of [5]
						i=(kartenobject[engagenr][4]+(kartenobject[engagenr][5]/4)*100);
						
						i -= schaden;
						if(i<0)
							i=0;
						// e.g. 250 hit points are [4] = 50 with 2 in the upper bits of [5]; 60
						// damage leaves 190, stored as 90 and 1, while the low two bits of [5],
						// the movement mode, are kept.
						kartenobject[engagenr][4] = (byte)(i%100);
						kartenobject[engagenr][5] = (byte)((kartenobject[engagenr][5]&3)+(i/100)*4);

						// Dead only when both parts are zero.
						if (kartenobject[engagenr][4] < 1 && (kartenobject[engagenr][5]/4)==0) {
							enemydead(engage, engagenr, e);
						}
					} else {
						// Miss text in grey.
						showmessage = "失误";
						sMessageColor[e] = 8355711;
					}
					// The message stays for 10 ticks.
					sMessage[e] = showmessage;
					sMessageDauer[e] = 10;
				} else {

					// Kind 30 is loot and the hero does step onto it. The first free message slot
					// shows the pickup.
					if (engage == 30) {
						for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
							;
						showmessage = "";
						sMessageColor[e] = 65535;
						sMessageX[e] = kartenobject[engagenr][0];
						sMessageY[e] = kartenobject[engagenr][1];
						sMessageAnim[e] = 0;

						// [3] picks the loot type: 0 gold, 1 potion, 2 item, 3 rune. Gold is [4]
						// plus ((([5] & 0x7c) / 4) * 100), e.g. [4] = 35 and [5] = 8 give 235.
						if (kartenobject[engagenr][3] == 0) {

							// gold

							金 += kartenobject[engagenr][4];
							金 += (((kartenobject[engagenr][5] & 0x7c) / 4) * 100);
							if (金 > 179999)
								金 = 179999;
							showmessage = (kartenobject[engagenr][4]
									+ (((kartenobject[engagenr][5] & 0x7c) / 4) * 100))
									+ " 金币";
							// Setting x to 99 and kind to 0 takes the object off the map, so the
							// object scan before the step can no longer match it.
							kartenobject[engagenr][0] = 99;
							kartenobject[engagenr][2] = 0;
							kartenobject[engagenr][5] = 0;
						}

						// [4] 1 to 3 are the 30, 100 and 250 生命 potions and 4 the 魔法 potion; a
						// full stack leaves the loot lying and shows the name in brackets.
						if (kartenobject[engagenr][3] == 1) {

							// potions

							if (kartenobject[engagenr][4] == 1) {
								if (potions1 < 49) {
									potions1++;
									showmessage = "30生命药水";
									kartenobject[engagenr][0] = 99;
									kartenobject[engagenr][2] = 0;
								} else
									showmessage = "(30生命药水)";
							}

							if (kartenobject[engagenr][4] == 2) {
								if (potions2 < 29) {
									potions2++;
									showmessage = "100生命药水";
									kartenobject[engagenr][0] = 99;
									kartenobject[engagenr][2] = 0;
								} else
									showmessage = "(100生命药水)";
							}

							if (kartenobject[engagenr][4] == 3) {
								if (potions3 < 19) {
									potions3++;
									showmessage = "250生命药水";
									kartenobject[engagenr][0] = 99;
									kartenobject[engagenr][2] = 0;
								} else
									showmessage = "(250生命药水)";
							}

							if (kartenobject[engagenr][4] == 4) {
								if (potions4 < 49) {
									potions4++;
									showmessage = "30魔法药水";
									kartenobject[engagenr][0] = 99;
									kartenobject[engagenr][2] = 0;
								} else
									showmessage = "(30魔法药水)";
							}
						}

						// Items are taken while fewer than 4 are held; ids below 7 are keys.
						if (kartenobject[engagenr][3] == 2) {

							// items

							if (numberofitems() < 4) {
								additem(kartenobject[engagenr][4]);
								if (kartenobject[engagenr][4] < 7)
									showmessage = "钥匙";
								if (kartenobject[engagenr][4] > 6)
									showmessage = "物品";
								kartenobject[engagenr][0] = 99;
								kartenobject[engagenr][2] = 0;
							} else {
								if (kartenobject[engagenr][4] < 7)
									showmessage = "钥匙已满!";
								if (kartenobject[engagenr][4] > 6)
									showmessage = "物品已满!";
							}
						}

						// A rune goes into the first empty backpack slot 10 to 19; setting i to 20
						// ends the search.
						if (kartenobject[engagenr][3] == 3) {

							// runes

							int slot = 0;
							for (i = 10; i < 20; i++) {
								if (runes[i] == 0) {
									slot = i;
									i = 20;
								}
							}
							if (slot != 0) {

								// store rune in the first free slot

								runes[slot] = kartenobject[engagenr][4];
								kartenobject[engagenr][0] = 99;
								kartenobject[engagenr][2] = 0;
								showmessage = "符石";
							} else
								showmessage = "符石已满!";
						}

						sMessage[e] = showmessage;
						sMessageDauer[e] = 10;
					} else {
						// Kind 31 opens the chest minigame and keeps the hero on his tile.
						if (engage == 31) {
							showstats = 20;

							x -= movex;
							y -= movey;

							xoffset = 0;
							yoffset = 0;
							gox = 0;
							goy = 0;

							truhenanim = 0;
							truhenstelle = 0;
						}
					}

					// Kinds 40 to 49 are persons. [3] below 10 means dialogue: 1 shows text [4]
					// and may advance a quest, 2 is the king. [3] of 10 or more opens the screen
					// with that code, such as a trader. Talking never moves the hero.
					if (engage >= 40 && engage <= 49) {

						x -= movex;
						y -= movey;
			
						xoffset = 0;
						yoffset = 0;
						gox = 0;
						goy = 0;
			
						showpage = 0;

						if (kartenobject[engagenr][3] < 10) {
			
							if (kartenobject[engagenr][3] == 1) {
								prepareTextoutput(kartenobject[engagenr][4]);
			
								// hasitem returns the slot, or 5 when the item is missing, so < 5
								// means held; handing over the item counts a quest and switches to
								// the reply text.
								if (kartenobject[engagenr][4] == 13 && hasitem(10) < 5) {
									removeitem(hasitem(10));
									kartenobject[engagenr][4] = 7;
									to_dos--;
									prepareTextoutput(14);
								} else if ((kartenobject[engagenr][4] == 14) || (kartenobject[engagenr][4] == 54)) {
									// After these texts the person falls back to the generic text
									// 7.
									kartenobject[engagenr][4] = 7;
								} else if ((kartenobject[engagenr][4] == 15) || (kartenobject[engagenr][4] == 24)
										|| (kartenobject[engagenr][4] == 25) || (kartenobject[engagenr][4] == 43)
										|| (kartenobject[engagenr][4] == 73)
										|| (kartenobject[engagenr][4] == 74)
										|| (kartenobject[engagenr][4] == 83)) {
									// [5] = 3 makes the person follow the hero in moveEnemys, and
									// once it reaches x < 5, y > 25 it switches to text 6 and a
									// quest is counted.
									kartenobject[engagenr][4] = 5;
									kartenobject[engagenr][5] = 3;
								} else if (kartenobject[engagenr][4] == 23 && hasitem(11) < 5) {
									removeitem(hasitem(11));
									kartenobject[engagenr][4] = 5;
									to_dos--;
									kartenobject[engagenr][5] = 3;
									prepareTextoutput(24);
								} else if (kartenobject[engagenr][4] == 33) {
									additem(12);
									kartenobject[engagenr][4] = 7;
									to_dos--;
								} else if (kartenobject[engagenr][4] == 34) {
									additem(13);
									kartenobject[engagenr][4] = 7;
									to_dos--;
								} else if (kartenobject[engagenr][4] == 53 && hasitem(14) < 5) {
									removeitem(hasitem(14));
									kartenobject[engagenr][4] = 7;
									to_dos--;
									prepareTextoutput(54);
								} else if (kartenobject[engagenr][4] == 63) {
									to_dos--;
									kartenobject[engagenr][4] = 7;
								} else if (kartenobject[engagenr][4] == 6 ) {
									// Text 6 ends the escort: the person leaves the map, and in
									// chapter 8 the epilogue starts.
									kartenobject[engagenr][0] = 99;
									kartenobject[engagenr][2] = 0;
									if (chapter == 8) {
										//next chapter
										chapter=9;
										prepareTextoutput(90);
										start = 10;
									}
								}
			
								// Dialogue screen; the text itself is drawn from textoutput.
								showstats = 26;
							}
			
							// King: first talk shows chapter * 10 + 1, e.g. 31 in chapter 3, and
							// also + 2 when no quests remain; + 2 follows on a second talk, then
							// the travel screen.
							if (kartenobject[engagenr][3] == 2) {
			
								if (kartenobject[engagenr][4] == 0) {
									prepareTextoutput(chapter * 10 + 1);
									if (to_dos == 0) {
										kartenobject[engagenr][4] = 2;
										prepareTextoutput(chapter * 10 + 2);
									}
									showstats = 35;
								} else if (kartenobject[engagenr][4] == 1) {
									// Shows the closing text once and moves [4] on, so the next
									// talk offers travel.
									prepareTextoutput(chapter * 10 + 2);
									kartenobject[engagenr][4]++;
									showstats = 35;
								} else {
									// Text 9 goes with the travel screen 99, where 1 starts the
									// next chapter.
									prepareTextoutput(9);
									showstats = 99;
								}
							}
						}
			
						// Codes 10 and up name a screen directly; 25 shows a fixed text and 26
						// hands over item [4] once, then becomes 25.
						if (kartenobject[engagenr][3] > 9) {
							showstats = kartenobject[engagenr][3];
							if (kartenobject[engagenr][3] == 25) {
								prepareTextoutput(7);
								showstats = 26;
							}
							if (kartenobject[engagenr][3] == 26) {
								additem(kartenobject[engagenr][4]);
								prepareTextoutput(8);
								kartenobject[engagenr][3] = 25;
								showstats = 26;
							}
						}
			
						pressed = 0;
						movex = 0;
						movey = 0;
					}

					// City entrance: stores the overworld objects in slot 0, loads slot 1 and
					// remembers the tile the hero came from.
					if (engage == 50) {
						copyobjects(0, 1);
						location = 1;
						oldx = x - movex;
						oldy = y - movey;
						x = 15;
						y = 18;
						xmapsize = 30;
						ymapsize = 20;
						updateMapPostion();
						movex = 0;
						movey = 0;
						xoffset = 0;
						yoffset = 0;
						gox = 0;
						goy = 0;
					}

					// Doors 51, 53 and 55 open when a held item equals [4]: the kind becomes 52,
					// 54 or 56 and the key is used up. Slots 0 to 3 count as held here.
					if (engage == 51 || engage == 53 || engage == 55) {
						for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
							;
						showmessage = "";
						sMessageColor[e] = 65535;
						sMessageX[e] = (byte) x;
						sMessageY[e] = (byte) y;
						sMessageAnim[e] = 0;

						x -= movex;
						y -= movey;

						xoffset = 0;
						yoffset = 0;
						gox = 0;
						goy = 0;

						// A locked or opened door still blocks this step and adds a 4-tick
						// cooldown.
						i = hasitem(kartenobject[engagenr][4]);
						if (i < 4) {
							kartenobject[engagenr][2]++;
							removeitem(i);
							showmessage = "锁打开了!!";
						}
						if (i > 3) {
							showmessage = "锁上了...";
						}
						sMessage[e] = showmessage;
						sMessageDauer[e] = 10;
						must_wait = 4;

					}

					if (engage == 52) {
						e = kartenobject[engagenr][3];
						// The destination location number comes from [3], offset by 2 here and by
						// 5 for the dungeons. copyobjects runs before location changes.
						copyobjects(0, e + 2);
						location = 2 + e;
						oldx = x - movex;
						oldy = y - movey;
						x = 11;
						y = 18;
						xmapsize = 20;
						ymapsize = 20;
						updateMapPostion();
						movex = 0;
						movey = 0;
						xoffset = 0;
						yoffset = 0;
						gox = 0;
						goy = 0;
					}

					// Dungeon entrance: [3] picks dungeon slot 5 or 6, entered at tile (2, 28).
					if (engage == 54) {
						e = kartenobject[engagenr][3];
						copyobjects(0, e + 5);
						location = 5 + e;
						oldx = x - movex;
						oldy = y - movey;
						x = 2;
						y = 28;
						xmapsize = 30;
						ymapsize = 30;
						updateMapPostion();
						movex = 0;
						movey = 0;
						xoffset = 0;
						yoffset = 0;
						gox = 0;
						goy = 0;
					}

				}

			}
		}

		// Status pages 0 to 7 cycle with left and right; pages 10 and above ignore those keys.
		if (showstats == 1) {
			if (showpage < 10) {
				if (movex == -1) {
					showpage--;
					showitemcursor = 0;
					showitempage = 0;
				}
				
				if (movex == 1) {
					showpage++;
					showitemcursor = 0;
					showitempage = 0;
				}
				
				if (showpage > 7)
					showpage = 0;
				if (showpage < 0)
					showpage = 7;
			}

			// Page 0: 1 opens the potion page 11, 2 the menu page 12.
			if (showpage == 0) {
				if (pressed == 1) {
					showpage = 11;
					pressed = 0;
				}
				if (pressed == 2) {
					showpage = 12;
					pressed = 0;
				}

			}

			// Page 2: 1 swaps the active weapon and cancels any selected spell, 2 opens its socket
			// view.
			if (showpage == 2) {
				if (pressed == 1) {
					weapon_in_use++;
					if (weapon_in_use > 1)
						weapon_in_use = 0;
					spell_in_use = 0;
					updatePlayerStats();
				}
				if (pressed == 2) {
					showpage = 10;
					pressed = 0;
				}
			}

			// Skill list: the row index stays in 0 to 15, and when the cursor would reach
			// maxlistitems - 1 the page scrolls instead.
			if (showpage == 4) {
				if (movey == -1) {
					showitemcursor--;
					if ((showitemcursor + showitempage) < 0) {
						showitemcursor++;
					}
					if (showitemcursor < 0) {
						showitemcursor++;
						showitempage--;
					}
				}

				if (movey == 1) {
					showitemcursor++;
					if ((showitemcursor + showitempage) > 15) {
						showitemcursor--;
					}
					if (showitemcursor >= (maxlistitems - 1)) {
						showitempage++;
						showitemcursor--;
					}
				}
			}

			// Rune backpack list, rows 0 to 9.
			if (showpage == 5) {
				if (movey == -1) {
					showitemcursor--;
					if ((showitemcursor + showitempage) < 0) {
						showitemcursor++;
					}
					if (showitemcursor < 0) {
						showitemcursor++;
						showitempage--;
					}
				}

				if (movey == 1) {
					showitemcursor++;
					if ((showitemcursor + showitempage) > 9) {
						showitemcursor--;
					}
					if (showitemcursor >= (maxlistitems - 1)) {
						showitempage++;
						showitemcursor--;
					}

				}
				// Backpack runes are addressed from index 10, matching the slots filled when a rune
				// is picked up.
				if (pressed == 1 && runes[showitempage + showitemcursor + 10] > 0) {
					showpage = 15;
					pressed = 0;
					movex = 0;
					movey = 0;
				}
			}

			// Socket view: 1 opens the backpack to pick a rune, 3 goes back.
			if (showpage == 10) {
				if (pressed == 1) {
					showpage = 5;
					pressed = 0;
				}
				if (pressed == 3) {
					showpage = 2;
					pressed = 0;
				}
			}

			// Menu: 1 loads, 2 saves, 9 exits, 3 goes back.
			if (showpage == 12) {
				if (pressed == 1) {
					setGraphicsNull();
					loadgame();
					loadGraphics();
				}
				if (pressed == 2) {
					savegame();
				}
				if (pressed == 9) {
					stopAnimation();
					midlet.exitRequested();
				}
				if (pressed == 3) {
					showpage = 0;
				}
				pressed = 0;

			}

			// Potions heal 30, 100 or 250 生命, or 30 魔法, capped at the maxima.
			if (showpage == 11) {
				if (pressed == 1 && potions1 > 0) {
					potions1--;
					生命 += 30;
					if (生命 > maxhitpoints)
						生命 = maxhitpoints;
				}
				if (pressed == 2 && potions2 > 0) {
					potions2--;
					生命 += 100;
					if (生命 > maxhitpoints)
						生命 = maxhitpoints;
				}
				if (pressed == 3 && potions3 > 0) {
					potions3--;
					生命 += 250;
					if (生命 > maxhitpoints)
						生命 = maxhitpoints;
				}
				if (pressed == 9 && potions4 > 0) {
					potions4--;
					魔法 += 30;
					if (魔法 > maxmanapoints)
						魔法 = maxmanapoints;
				}
			}

			// 1 or 2 picks the weapon. The rune goes into the first empty of that weapon's five
			// slots, but only when its last socket is still empty, e.g. with 3 sockets slot index
			// 2 must be 0. The page returns to the list even when nothing was placed.
			if (showpage == 15) {
				if (pressed > 0 && pressed < 3) {
					if (weaponslots[pressed - 1] > 0) {
						if (runes[(weaponslots[pressed - 1] - 1) + (pressed - 1) * 5] == 0) {
							for (e = 0; e < 5; e++) {
								if (runes[(pressed - 1) * 5 + e] == 0) {
									runes[(pressed - 1) * 5 + e] = runes[showitemcursor
											+ showitempage + 10];
									runes[showitemcursor + showitempage + 10] = 0;
									e = 5;
								}
							}
						}
						updatePlayerStats();
						showpage = 5;
						pressed = 0;
					}
				}
				if (pressed == 3) {
					showpage = 5;
					pressed = 0;
				}
				// 9 throws the selected rune away.
				if (pressed == 9) {
					runes[showitemcursor + showitempage + 10] = 0;
					showpage = 5;
					pressed = 0;
				}
			}
		}

		// Any overlay freezes the hero. 5 closes every screen below 101, including the level-up
		// screen 100; death 102 reacts to any key further down.
		if (showstats > 0) {
			gox = 0;
			goy = 0;
			if (pressed == 5 && showstats < 101)
				showstats = 0;
			// Healer: 20 生命 cost [4] + 5. The full heal charges for whole 20s only, e.g. 55
			// missing at price 8 costs 2 * 8 = 16.
			if (showstats == 10) {
				if (pressed == 1
						&& 金 >= (kartenobject[engagenr][4] + 5)
						&& 生命 != maxhitpoints) {
					生命 += 20;
					金 -= (kartenobject[engagenr][4] + 5);
					if (生命 > maxhitpoints)
						生命 = maxhitpoints;
				}

				if (pressed == 2
						&& 金 >= (((maxhitpoints - 生命) / 20) * (kartenobject[engagenr][4] + 5))
						&& 生命 != maxhitpoints) {
					金 -= (((maxhitpoints - 生命) / 20) * (kartenobject[engagenr][4] + 5));
					生命 = maxhitpoints;
				}
			}

			// Potion prices derive from [4]: [4] + 10, 3 * [4] + 50, 5 * [4] + 100 and 3 * [4] +
			// 40.
			if (showstats == 11) {
				if (pressed == 1
						&& 金 >= kartenobject[engagenr][4] + 10 && potions1 < 49) {
					potions1++;
					金 -= kartenobject[engagenr][4] + 10;
				}
				if (pressed == 2 && 金 >= ((kartenobject[engagenr][4] * 3) + 50)
						&& potions2 < 29) {
					potions2++;
					金 -= ((kartenobject[engagenr][4] * 3) + 50);
				}
				if (pressed == 3 && 金 >= ((kartenobject[engagenr][4] * 5) + 100)
						&& potions3 < 19) {
					potions3++;
					金 -= ((kartenobject[engagenr][4] * 5) + 100);
				}
				if (pressed == 9 && 金 >= ((kartenobject[engagenr][4] * 3) + 40)
						&& potions4 < 49) {
					potions4++;
					金 -= ((kartenobject[engagenr][4] * 3) + 40);
				}
			}

			// Left and right page through the trader's ten offers, wrapping.
			if (showstats == 12 || showstats == 13) {

				if (movex == -1) {
					showpage--;
				}
				if (movex == 1) {
					showpage++;
				}
				if (showpage > 9)
					showpage = 0;
				if (showpage < 0)
					showpage = 9;

				// Armour needs 耐力 of at least armors[type][2]; buying replaces the armour and its
				// bonus and ends on the farewell screen.
				if (showstats == 12) {
					if (pressed == 1
							&& armortraderlist[kartenobject[engagenr][4]][showpage][3] <= 金) {
						e = armortraderlist[kartenobject[engagenr][4]][showpage][0];
						i = armors[e][2];
						if (i <= 耐力) {
							金 -= armortraderlist[kartenobject[engagenr][4]][showpage][3];
							armor = e;
							armor_special = armortraderlist[kartenobject[engagenr][4]][showpage][2];
							armor_special_ammount = armortraderlist[kartenobject[engagenr][4]][showpage][1];
							showstats = 24;
							updatePlayerStats();
						}
					}
				}

				// A weapon needs weapons[type][3] plus the material index, checked against 力量 for
				// types below 13, 灵活 for 13 to 18 and 智力 above; e.g. type 2 (16) at material 2
				// needs 18 力量. Payment waits for the replacement choice.
				if (showstats == 13) {
					if (pressed == 1
							&& weapontraderlist[kartenobject[engagenr][4]][showpage][3] <= 金) {
						e = weapontraderlist[kartenobject[engagenr][4]][showpage][0];
						i = weapons[e][3]
								+ weapontraderlist[kartenobject[engagenr][4]][showpage][1];
						if ((e < 13 && 力量 >= i) || (e > 12 && e < 19 && 灵活 >= i)
								|| (e > 18 && 智力 >= i)) {
							showstats = 14;
							pressed = 0;
						}
					}
				}

			}

			// 1 or 2 replaces that weapon, clears its five rune slots and makes it active.
			// showpage still points at the chosen offer here.
			if (showstats == 14 && pressed >= 1 && pressed <= 2) {
				weapon_in_use = pressed - 1;
				spell_in_use = 0;
				for (e = 0; e <= 4; e++)
					runes[e + weapon_in_use * 5] = 0;
				金 -= weapontraderlist[kartenobject[engagenr][4]][showpage][3];
				weapon[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][0];
				weaponmaterial[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][1];
				weaponslots[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][2];
				showstats = 24;
				updatePlayerStats();
			}
			if (showstats == 14 && pressed == 3) {
				showstats = 13;
			}

			// Trainer list: 20 rows, the four attributes and then skills 1 to 16.
			if (showstats > 14 && showstats < 16) {
				if (movey == -1) {
					showitemcursor--;
					if ((showitemcursor + showitempage) < 0) {
						showitemcursor++;
					}
					if (showitemcursor < 0) {
						showitemcursor++;
						showitempage--;
					}
				}

				if (movey == 1) {
					showitemcursor++;
					if ((showitemcursor + showitempage) > 19) {
						showitemcursor--;
					}
					if (showitemcursor >= (maxlistitems - 1)) {
						showitempage++;
						showitemcursor--;
					}

				}
				if (pressed == 1) {
					showstats = 21;
					pressed = 0;
					movex = 0;
					movey = 0;
				}
			}

			if (showstats == 20) { //truhe
				// truhenanim cycles 0 to 9 once per tick while the chest screen is open.
				truhenanim++;
				if (truhenanim > 9)
					truhenanim = 0;

				if (pressed == 1) {
					// A press succeeds only late in the 0..9 cycle; a higher [3] makes this harder
					// and skills[9] easier. Five successes turn the chest into kind 30 with [3]=0,
					// which the pick-up treats as gold. A miss closes the screen.
					if ((truhenanim) > (9 + kartenobject[engagenr][3] - skills[9] * 3)) {
						truhenstelle++;
						truhenanim = 0;
						if (truhenstelle == 5) {
							truhenstelle = 0;
							truhenanim = 0;
							//openchest
							kartenobject[engagenr][2] = 30;
							kartenobject[engagenr][3] = 0;
							showstats = 0;
							pressed = 0;
						}
					} else {
						pressed = 0;
						showstats = 0;
					}
					pressed = 0;
				}
				if (pressed == 5) {
					showstats = 0;
					pressed = 0;
				}
			}

			// Rows 0 to 3 raise an attribute without a requirement check; rows 4 and up raise
			// skills[row - 3] once the attribute the trainer screen shows is high enough.
			if (showstats == 21) {
				// skillup

				if (pressed == 1 && 金 >= goldcost && skillpoints >= spcost) {
					if ((showitemcursor + showitempage) < 4) {
						if ((showitemcursor + showitempage) == 0) {
							力量++;
						}
						if ((showitemcursor + showitempage) == 1) {
							灵活++;
						}
						if ((showitemcursor + showitempage) == 2) {
							智力++;
						}
						if ((showitemcursor + showitempage) == 3) {
							耐力++;
						}
						金 -= goldcost;
						skillpoints -= spcost;
					} else {
						// Only the attribute that draw stored in req_str, req_dex or req_int is
						// nonzero; the others pass.
						if (req_str <= 力量 && req_dex <= 灵活 && req_int <= 智力) {
							金 -= goldcost;
							skillpoints -= spcost;
							skills[(showitemcursor + showitempage - 3)]++;
							updatePlayerStats();
						}
					}
				}

				if (pressed == 3) {
					showstats = 15;
				}
			}

			// Cursor 0 to 3: two weapons, then the two attack spells.
			if (showstats == 22) {
				if (movey == -1) {
					showitemcursor--;
				}
				if (movey == 1) {
					showitemcursor++;
				}
				if (showitemcursor > 3)
					showitemcursor = 3;
				if (showitemcursor < 0)
					showitemcursor = 0;

				//select weapon or spell

				if (pressed == 1) {
					// Entries 2 and 3 set spell 1 and 2, which need skills[12] and skills[13],
					// matching the costs of the attack.
					if (showitemcursor < 2) {
						weapon_in_use = showitemcursor;
						spell_in_use = 0;
						updatePlayerStats();
						showstats = 0;
					}
					// Entry 2 sets spell 1 when skills[12] is above 0 and entry 3 spell 2 when
					// skills[13] is.
					if (showitemcursor > 1
							&& skills[10 + showitemcursor] > 0) {
						spell_in_use = showitemcursor - 1;
						showstats = 0;
					}
					if (pressed == 5)
						showstats = 0;
				}
			}

			// Cursor 0 to 3: heal, fire ring, frost ring, shield.
			if (showstats == 23) {
				if (movey == -1) {
					showitemcursor--;
				}
				if (movey == 1) {
					showitemcursor++;
				}
				if (showitemcursor > 3)
					showitemcursor = 3;
				if (showitemcursor < 0)
					showitemcursor = 0;

				//cast spell

				if (pressed == 1) {
					// Heal costs 5 + 3 * level and restores 15 * level plus 0 to 10 * level - 1,
					// e.g. level 2 costs 11 and heals 30 to 49.
					if (showitemcursor == 0 && skills[11] > 0
							&& 魔法 >= 5 + skills[11] * 3) {
						showstats = 0;
						spellanim = 6;
						spellanimkind = 3;
						生命 += zufall(skills[11] * 10) + skills[11] * 15;
						魔法 -= 5 + skills[11] * 3;

						if (生命 > maxhitpoints)
							生命 = maxhitpoints;
					}

					// Fire ring hits radius 1 (the cursor value): level 1 gives mindamage 8 + 12 +
					// 0 = 20, so massenschaden deals 20 to 39 before armour.
					if (showitemcursor == 1 && skills[14] > 0
							&& 魔法 >= 10 + skills[14] * 5) {
						showstats = 0;
						spellanim = 6;
						spellanimkind = 4;
						int mindamage = ((skills[14] * 8) + 12 + (skills[14] * skills[14] / 3));
						int maxdamage = mindamage * 2;
						魔法 -= 10 + skills[14] * 5;
						massenschaden(x, y, mindamage, maxdamage, showitemcursor);
					}

					// Frost ring hits radius 2 and can stun; level 1 gives mindamage 6 + 14 + 0 =
					// 20.
					if (showitemcursor == 2 && skills[15] > 0
							&& 魔法 >= 12 + skills[15] * 8) {
						showstats = 0;
						spellanim = 6;
						spellanimkind = 5;
						int mindamage = ((skills[15] * 6) + 14 + (skills[15] * skills[15] / 3));
						int maxdamage = mindamage * 2;
						魔法 -= 12 + skills[15] * 8;
						massenschaden(x, y, mindamage, maxdamage, showitemcursor);
					}

					// Shield = 2 * level + 3 plus level - 2, level - 4, level - 6 and level - 8
					// once past each; e.g. level 5: 13 + 3 + 1 = 17, lasting 80 + 40 * 5 = 280
					// ticks.
					if (showitemcursor == 3 && skills[16] > 0
							&& 魔法 >= 10 + skills[16] * 8) {
						showstats = 0;
						spellanim = 6;
						spellanimkind = 6;
						魔法 -= 10 + skills[16] * 8;
						魔法盾 = skills[16] * 2 + 3;
						if (skills[16] > 2)
							魔法盾 += (skills[16] - 2);
						if (skills[16] > 4)
							魔法盾 += (skills[16] - 4);
						if (skills[16] > 6)
							魔法盾 += (skills[16] - 6);
						if (skills[16] > 8)
							魔法盾 += (skills[16] - 8);
						manashieldanim = 80 + skills[16] * 40;
					}
				}
			}

			if (showstats == 29) {
				if (pressed == 1)
					showstats = 24;
			}

			// Hand-in: when the wanted item [4] is held it is taken and [4] becomes the reward
			// tier, item id minus 6.
			if (showstats == 30) {
				e = hasitem(kartenobject[engagenr][4]);
				if (e < 4) {
					removeitem(e);
					showstats = 34;
					i = kartenobject[engagenr][4];
					// The item id minus 6 becomes the reward tier, paid at showstats 34 as
					// tier*startlevel*20 gold.
					kartenobject[engagenr][4] = (byte) (i - 6);
					kartenobject[engagenr][3] = 34;
				}
			}

			// Pays tier * startlevel * 20 gold once, then turns the person into a plain text
			// person (25).
			if (showstats == 34) {
				e = kartenobject[engagenr][4];
				if (e < 4 && kartenobject[engagenr][3] == 34) {
					金 += kartenobject[engagenr][4] * startlevel * 20;
				}
				kartenobject[engagenr][3] = 25;
			}

			// 1 on the travel screen builds the next chapter; start is -1 while createWorld runs.
			if (showstats == 99 && pressed == 1) {
				chapter++;
				showstats = 0;
				pressed = 0;
				start = -1;
				to_dos = createWorld(chapter);
			}
			// After death any key returns to the title menu.
			if (showstats == 102 && 0 < pressed) {
				restart();
				start = 0;
				showstats = 0;
				showpage = 0;
			}
			// All overlay input is consumed once per tick.
			pressed = 0;
			movex = 0;
			movey = 0;
		}

		// The attack cooldown runs down one per call, never below 0.
		must_wait--;
		if (must_wait < 0) {
			must_wait = 0;
		}

		pressed = 0;

	}

    /**
     * Runs every map tick over all 50 rows. A row without motion ([6], [7]) or stun ([8]) acts:
     * beside the hero a monster attacks and pauses 6 ticks; otherwise a row with a movement mode
     * in the low bits of [5], or a summoner, steps one tile towards a nearby hero. Moving rows
     * slide 4 pixels per tick. All hits are summed and applied at the end.
     */
    public void moveEnemys() {
        int e = 0, i, schaden = 0, trefferchance, gegnerart, levelmod, 防御, trefferwurf, maxxdistanz = 0, maxydistanz = 0, xdistanz, ydistanz, wunschfeldx, wunschfeldy, ist_frei = 0, summonenemy = 0, castchance = 1;
        damagetaken = 0;
        for (e = 0; e <= 49; e++) {
            if (kartenobject[e][6] == 0 && kartenobject[e][7] == 0 && kartenobject[e][8] == 0) {
                // enemy stands next to the player: attack
                if ((kartenobject[e][0] == x - 1 || kartenobject[e][0] == x + 1) && kartenobject[e][1] == y || (kartenobject[e][1] == y - 1 || kartenobject[e][1] == y + 1) && kartenobject[e][0] == x) {
                    // Only kinds 1 to 29 attack; summoned kinds 25 to 29 disappear after one
                    // strike, hit or miss.
                    if (kartenobject[e][2] < 30 && kartenobject[e][2] > 0) {
                        kartenobject[e][8] = 6;
                        levelmod = kartenobject[e][3] - 1;
                        gegnerart = kartenobject[e][2];
                        // e.g. kind 3 at level 2: 40 + 3 * 1 + 40 / 3 = 56, then scaled by the
                        // difficulty percent.
                        trefferchance = enemy[gegnerart][4];
                        if (gegnerart < 20) {
                            trefferchance += gegnerart * levelmod + ((enemy[gegnerart][4] * levelmod) / 3);
                        }
                        trefferchance = (trefferchance * (schwierigkeit * 25 + 75)) / 100;
                        trefferwurf = zufall(trefferchance);
                        // The hero's defence roll runs 0 to player_defense - 1.
                        防御 = zufall(player_defense);
                        if (trefferwurf > 防御) {
                            // e.g. kind 3 at level 2: 5 + 0 to 1 + 1 * 5 / 3 + 5 / 8 = 6 or 7
                            // before difficulty; summoned kinds skip the kind-based bonus.
                            if (gegnerart < 25) {
                                schaden = enemy[gegnerart][1] + zufall(enemy[gegnerart][2] - enemy[gegnerart][1]) + ((levelmod * (gegnerart + 2)) / 3) + ((enemy[gegnerart][1] * levelmod) / 8);
                            }
                            if (gegnerart >= 25) {
                                schaden = enemy[gegnerart][1] + zufall(enemy[gegnerart][2] - enemy[gegnerart][1]) + ((enemy[gegnerart][1] * levelmod) / 8);
                            }
                            schaden = (schaden * (schwierigkeit * 25 + 75)) / 100;
                            // An active shield first cuts skills[16] * 5 percent and then
                            // subtracts 魔法盾.
                            if (manashieldanim > 0) {
                                schaden = (schaden * (100 - (skills[16] * 5))) / 100 - 魔法盾;
                            }
                            // Absorption applies to every hit; the result is never below 0.
                            schaden -= player_absorbs;
                            if (schaden < 0) {
                                schaden = 0;
                            }
                            damagetaken += schaden;
                        }
                        if (kartenobject[e][2] >= 25 && kartenobject[e][2] < 30) {
                            kartenobject[e][5] = 0;
                            kartenobject[e][2] = 0;
                            kartenobject[e][0] = 99;
                            extraobj[location]--;
                        }
                    }
                } else {
                    // Mode 1 chases within 3 tiles across and 2 down (tests are strictly below 4
                    // and 3), modes 2 and 3 within 4 and 3; summoner kinds 7, 9, 11 and 12 use
                    // their own ranges and cast chances.
                    summonenemy = 0;
                    castchance = 1;
                    if ((kartenobject[e][5] & 3) == 1) {
                        maxxdistanz = 4;
                        maxydistanz = 3;
                    }
                    if ((kartenobject[e][5] & 3) == 2) {
                        maxxdistanz = 5;
                        maxydistanz = 4;
                    }
                    if ((kartenobject[e][5] & 3) == 3) {
                        maxxdistanz = 5;
                        maxydistanz = 4;
                    }
                    if (kartenobject[e][2] == 7) {
                        maxxdistanz = 4;
                        maxydistanz = 4;
                        summonenemy = 25;
                        castchance = 7;
                    }
                    if (kartenobject[e][2] == 9) {
                        maxxdistanz = 4;
                        maxydistanz = 3;
                        summonenemy = 26;
                        castchance = 5;
                    }
                    if (kartenobject[e][2] == 11) {
                        maxxdistanz = 5;
                        maxydistanz = 4;
                        summonenemy = 27;
                        castchance = 7;
                    }
                    if (kartenobject[e][2] == 12) {
                        maxxdistanz = 6;
                        maxydistanz = 5;
                        summonenemy = 28;
                        castchance = 8;
                    }

                    // Summoners cast more often with level, e.g. kind 7 at level 3 has castchance
                    // 7 + 2 = 9.
                    if (castchance > 1) {
                        castchance += kartenobject[e][3] - 1;
                    }
                    // Rows with mode 0 that are not summoners never move.
                    if (((kartenobject[e][5] & 3) >= 1 && (kartenobject[e][5] & 3) <= 3) || summonenemy >= 25) {
                        xdistanz = x - kartenobject[e][0];
                        ydistanz = y - kartenobject[e][1];
                        wunschfeldx = kartenobject[e][0];
                        wunschfeldy = kartenobject[e][1];
                        // Each axis steps one tile towards the hero; mode 3 rows hold still on an
                        // axis once within one tile.
                        if (xdistanz < maxxdistanz && xdistanz > -maxxdistanz && ydistanz < maxydistanz && ydistanz > -maxydistanz) {
                            if (xdistanz < 0) {
                                wunschfeldx = kartenobject[e][0] - 1;
                            }
                            if (xdistanz > 0) {
                                wunschfeldx = kartenobject[e][0] + 1;
                            }
                            if (ydistanz < 0) {
                                wunschfeldy = kartenobject[e][1] - 1;
                            }
                            if (ydistanz > 0) {
                                wunschfeldy = kartenobject[e][1] + 1;
                            }
                            // The exact value 3 in [5] is the following mode; any hundreds of hit
                            // points in [5] turn it off.
                            if (xdistanz < 2 && xdistanz > -2 && kartenobject[e][5] == 3) {
                                wunschfeldx = kartenobject[e][0];
                            }
                            if (ydistanz < 2 && ydistanz > -2 && kartenobject[e][5] == 3) {
                                wunschfeldy = kartenobject[e][1];
                            }
                            ist_frei = 0;

                            // The horizontal step is tried first and the vertical one only when it
                            // is blocked; a tile is free when its terrain is 2 to 9 and no row
                            // stands on it.
                            if (readmap(wunschfeldx, kartenobject[e][1]) > 1 && readmap(wunschfeldx, kartenobject[e][1]) < 10) {
                                ist_frei = 1;

                                for (i = 0; i <= 49; i++) {
                                    if (kartenobject[i][0] == wunschfeldx && kartenobject[i][1] == kartenobject[e][1]) {
                                        ist_frei = 0;
                                    }
                                }

                                if (ist_frei == 1) {
                                    if (summonenemy == 0) {
                                        // The row jumps to the new tile at once and is drawn [9]
                                        // pixels back, 12 at first and 4 less per tick, so the
                                        // slide takes three ticks.
                                        kartenobject[e][6] = (byte) -((wunschfeldx - kartenobject[e][0]) * 4);
                                        kartenobject[e][7] = 0;
                                        kartenobject[e][8] = 0;
                                        kartenobject[e][9] = (byte) (-kartenobject[e][6] * 3);
                                        kartenobject[e][10] = 0;
                                        kartenobject[e][0] = (byte) wunschfeldx;

                                        // A following person that reaches the area x < 5, y > 25
                                        // ends its quest.
                                        if (kartenobject[e][0] < 5 && kartenobject[e][1] > 25 && kartenobject[e][5] == 3) {
                                            kartenobject[e][5] = 0;
                                            kartenobject[e][4] = 6;
                                            to_dos--;
                                        }
                                    }
                                    // A summoner in range may instead place its summon kind on the
                                    // free tile, with chance castchance in 250 - 50 *
                                    // schwierigkeit per tick, e.g. 9 in 150 at schwierigkeit 2;
                                    // rows 40 to 49 take summons.
                                    if (summonenemy > 0 && extraobj[location] < 8) {
                                        if (zufall(250 - schwierigkeit * 50) < castchance) {
                                            for (i = 40; kartenobject[i][2] != 0 && i < 49; i++);
                                            if (i < 49 || kartenobject[i][2] == 0) {
                                                kartenobject[i][2] = (byte) summonenemy;
                                                kartenobject[i][3] = kartenobject[e][3];
                                                kartenobject[i][4] = (byte) (enemy[summonenemy][0] % 100);
                                                kartenobject[i][5] = 2;
                                                kartenobject[i][6] = (byte) -((wunschfeldx - kartenobject[e][0]) * 4);
                                                kartenobject[i][7] = 0;
                                                kartenobject[i][8] = 0;
                                                kartenobject[i][9] = (byte) (-kartenobject[i][6] * 3);
                                                kartenobject[i][10] = 0;
                                                kartenobject[i][0] = (byte) wunschfeldx;
                                                kartenobject[i][1] = kartenobject[e][1];
                                                extraobj[location]++;
                                            }
                                        }
                                    }
                                }
                            }

                            // Vertical step with the same rules.
                            if (ist_frei == 0 && readmap(kartenobject[e][0], wunschfeldy) > 1 && readmap(kartenobject[e][0], wunschfeldy) < 10) {
                                ist_frei = 1;
                                for (i = 0; i <= 49; i++) {
                                    if (kartenobject[i][0] == kartenobject[e][0] && kartenobject[i][1] == wunschfeldy) {
                                        ist_frei = 0;
                                    }
                                }

                                if (ist_frei == 1) {
                                    if (summonenemy == 0) {
                                        kartenobject[e][7] = (byte) -((wunschfeldy - kartenobject[e][1]) * 4);
                                        kartenobject[e][6] = 0;
                                        kartenobject[e][8] = 0;
                                        kartenobject[e][10] = (byte) (-kartenobject[e][7] * 3);
                                        kartenobject[e][9] = 0;
                                        kartenobject[e][1] = (byte) wunschfeldy;

                                        if (kartenobject[e][0] < 5 && kartenobject[e][1] > 25 && kartenobject[e][5] == 3) {
                                            kartenobject[e][5] = 0;
                                            kartenobject[e][4] = 6;
                                            to_dos--;
                                        }
                                    }
                                    if (summonenemy > 0 && extraobj[location] < 8) {
                                        if (zufall(250 - schwierigkeit * 50) < castchance) {
                                            for (i = 40; kartenobject[i][2] != 0 && i < 49; i++);
                                            if (i < 49 || kartenobject[i][2] == 0) {
                                                kartenobject[i][2] = (byte) summonenemy;
                                                kartenobject[i][3] = kartenobject[e][3];
                                                kartenobject[i][4] = (byte) enemy[summonenemy][0];
                                                kartenobject[i][5] = 2;
                                                kartenobject[i][7] = (byte) -((wunschfeldy - kartenobject[e][1]) * 4);
                                                kartenobject[i][6] = 0;
                                                kartenobject[i][8] = 0;
                                                kartenobject[i][10] = (byte) (-kartenobject[i][7] * 3);
                                                kartenobject[i][9] = 0;
                                                kartenobject[i][1] = (byte) wunschfeldy;
                                                kartenobject[i][0] = kartenobject[e][0];
                                                extraobj[location]++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Stunned rows count down; moving rows close their pixel offset, and motion ends
                // when both offsets reach 0.
                if (kartenobject[e][8] > 0) {
                    kartenobject[e][8]--;
                } else {
                    kartenobject[e][9] += kartenobject[e][6];
                    kartenobject[e][10] += kartenobject[e][7];
                    if (kartenobject[e][9] == 0 && kartenobject[e][10] == 0) {
                        kartenobject[e][6] = 0;
                        kartenobject[e][7] = 0;
                    }
                }
            }
        }
        // The summed damage of this pass is shown once in the first free message slot.
        生命 -= damagetaken;
        if (damagetaken > 0) {
            for (e = 0; e < 10 && sMessageDauer[e] != 0; e++);
            sMessage[e] = "-" + damagetaken;
            sMessageX[e] = (byte) x;
            sMessageY[e] = (byte) y;
            sMessageColor[e] = 255;
            sMessageAnim[e] = 0;
            sMessageDauer[e] = 7;
        }
        // Death opens screen 102 and resets level and experience.
        if (生命 < 0) {
            生命 = 0;

            showstats = 102;
            showpage = 0;
            maxhitpoints = 1;
            level = 1;
            experience = 1;
        }
    }

    /**
     * Hits every monster (kind below 30, x above 0) in the square of radius nr around (xx, yy),
     * e.g. radius 2 covers 5x5 tiles. Each takes mindamage + zufall(mindamage) minus its armour
     * and level penalty; unlike melee, the armour is not scaled by difficulty.
     */
    private void massenschaden(int xx, int yy, int mindamage, int maxdamage, int nr) {
        int messagenr, schaden, startx, starty, endx, endy;
        startx = xx - nr;
        starty = yy - nr;
        endx = xx + nr;
        endy = yy + nr;
        for (int i = 0; i < 50; i++) {
            if (kartenobject[i][0] >= startx && kartenobject[i][0] <= endx && kartenobject[i][1] >= starty && kartenobject[i][1] <= endy && kartenobject[i][2] < 30 && kartenobject[i][0] > 0) {
                showmessage = "---";
                for (messagenr = 0; messagenr < 10 && sMessageDauer[messagenr] != 0; messagenr++) ;
                sMessageX[messagenr] = kartenobject[i][0];
                sMessageY[messagenr] = kartenobject[i][1];
                int levelmod = kartenobject[i][3] - 1;
                sMessageAnim[messagenr] = 0;
                // The frost ring (radius 2) may stun non-summoned monsters for skills[15] * 2 + 12
                // ticks.
                if (nr == 2) {
                    if (zufall(20) - 5 < skills[15] && kartenobject[i][2] < 25) {
                        kartenobject[i][8] = (byte) (skills[15] * 2 + 12);
                    }
                }
                schaden = mindamage + zufall(mindamage);
                schaden -= enemy[kartenobject[i][2]][3];
                if (kartenobject[i][2] < 20) {
                    schaden -= (levelmod * (kartenobject[i][2] + 3)) / 4;
                }
                if (schaden < 0) {
                    schaden = 0;
                }
                showmessage = "+" + schaden;
                sMessageColor[messagenr] = 255;

                // Hit points decode as [4] + ([5] / 4) * 100, as in the melee attack.
                int j = kartenobject[i][4] + (kartenobject[i][5] / 4) * 100;
                j -= schaden;
                if (j < 0) {
                    j = 0;
                }
                kartenobject[i][4] = (byte) (j % 100);
                // [5] is rewritten with mode 2, so any monster hit by area damage chases the hero
                // from then on.
                kartenobject[i][5] = (byte) (2 + (j / 100) * 4);
                if (kartenobject[i][4] < 1 && kartenobject[i][5] / 4 == 0) {
                    enemydead(kartenobject[i][2], i, messagenr);
                }
                sMessage[messagenr] = showmessage;
                sMessageDauer[messagenr] = 7;
            }
        }
    }

    /**
     * Turns a killed monster's row into loot in place, or removes a summoned one. Experience =
     * enemy[kind][6] * (level + 1) / 2, e.g. kind 3 at level 2: 8 * 3 / 2 = 12.
     */
    private void enemydead(int engage, int engagenr, int messagenr) {
        int goldst = 0, gainedxp = 0, roll, i, wert;

        gainedxp = (enemy[engage][6] * (kartenobject[engagenr][3] + 1)) / 2;
        experience += gainedxp;
        if (engage < 25) {
            // Gold rolls [7] to [8] - 1 and scales the same way by level.
            goldst = enemy[engage][7] + zufall(enemy[engage][8] - enemy[engage][7]);
            goldst = (goldst * (kartenobject[engagenr][3] + 1)) / 2;

            showmessage = gainedxp + " 经验";
            sMessageColor[messagenr] = 65535;

            // wert 0 to 19: 0 to 3 drop a potion, 4 a rune, 5 to 19 gold.
            wert = zufall(20);
            if (wert < 4) { // Gold oder Item
                kartenobject[engagenr][3] = 1;
                if (goldst < 41) {
                    kartenobject[engagenr][4] = 1;
                }
                if (goldst > 40 && goldst < 101) {
                    kartenobject[engagenr][4] = 2;
                }
                if (goldst > 100) {
                    kartenobject[engagenr][4] = 3;
                }
                roll = zufall(100);
                if (roll < 智力) {
                    kartenobject[engagenr][4] = 4;
                }
            }

            if (wert == 4) { // Gutes Item
                // The rune's strength cap is (2 * kind + level) / 2, e.g. kind 3 at level 2 gives
                // 4; a rolled rune kind above it is rerolled to 1 to cap + 1, and the strength is
                // 1 to cap - kind + 1, at most 9.
                goldst = (engage * 2 + kartenobject[engagenr][3]) / 2;
                kartenobject[engagenr][3] = 3;
                roll = zufall(8) + 1;
                if (goldst < roll) {
                    roll = zufall(goldst + 1) + 1;
                }
                i = zufall(goldst - roll + 1) + 1;
                if (i > 9) {
                    i = 9;
                }
                kartenobject[engagenr][4] = (byte) (roll * 10 + i);
            }

            // Gold keeps units in [4] and hundreds in [5] / 4, the layout the pickup reads.
            if (wert > 4) { // Gold
                kartenobject[engagenr][4] = (byte) (goldst % 100);
                kartenobject[engagenr][5] = (byte) ((goldst / 100) * 4);
                kartenobject[engagenr][3] = 0;
            }
            // Kind 30 makes the row loot; masking [5] with 124 drops the movement mode so the loot
            // stays put.
            kartenobject[engagenr][2] = 30;
            kartenobject[engagenr][5] = (byte) (kartenobject[engagenr][5] & 124);
        }

        // Summoned monsters leave nothing and lower the summon count.
        if (engage >= 25 && engage < 30) {
            kartenobject[engagenr][5] = 0;
            kartenobject[engagenr][2] = 0;
            kartenobject[engagenr][0] = 99;
            extraobj[location]--;
            showkill = 1;
            showmessage = "行动受阻";
            sMessageColor[messagenr] = 16777215;
        }

        engage = 0;
        engagenr = 0;
    }

    /**
     * Maps keys to movex, movey and pressed: 2, 4, 6 and 8 move (2 also sets pressed 2), 1, 3, 5
     * and 9 set pressed, other keys use the game actions. Text paging, 5 and open overlays are
     * processed at once by calling tick here; tick is synchronized, so it never overlaps the frame
     * thread's tick.
     */
    public void keyPressed(int keyCode) {
        if (new_key_allowed == 1) {
            new_key_allowed = 0;
            int action = getGameAction(keyCode);

            // The '#' key is ignored entirely.
            if (keyCode != KEY_POUND) {
                movex = 0;
                movey = 0;

                switch (keyCode) {
                    // These keys are accepted but do nothing.
                    case KEY_STAR:
                    case KEY_NUM0:
                    case KEY_NUM7:
                        break;
                    case KEY_NUM1:
                        pressed = 1;
                        break;
                    case KEY_NUM2:
                        movey = -1;
                        pressed = 2;
                        break;
                    case KEY_NUM3:
                        pressed = 3;
                        break;
                    case KEY_NUM4:
                        movex = -1;
                        break;
                    case KEY_NUM5:
                        pressed = 5;
                        break;
                    case KEY_NUM6:
                        movex = 1;
                        break;
                    case KEY_NUM8:
                        movey = 1;
                        break;
                    case KEY_NUM9:
                        pressed = 9;
                        break;
                    default:
                        switch (action) {
                            case UP:
                                movey = -1;
                                break;
                            case LEFT:
                                movex = -1;
                                break;
                            case RIGHT:
                                movex = 1;
                                break;
                            case DOWN:
                                movey = 1;
                                break;
                            case FIRE:
                                pressed = 5;
                                break;
                        }
                        break;
                }

                // Each 5 pages forward by maxtextitems lines, e.g. 17 lines at 7 per page take
                // three presses. After the last page of a chapter banner, chapter 0 moves on to
                // text 10 and chapter 1, chapter 9 returns to the title, and otherwise play
                // starts.
                if (lines_of_text_remain > 0 && pressed == 5) {
                    lines_of_text_remain -= maxtextitems;
                    lines_of_text += maxtextitems;

                    if (lines_of_text_remain <= 0) {
                        lines_of_text_remain = 0; // last line reached

                        if (start == 10) {

                            if (chapter == 0) {
                                prepareTextoutput(10);
                                chapter = 1;
                            } else if (chapter == 9) {
                                restart();
                            } else {
                                start = 1;
                                showstats = 0;
                                showpage = 0;
                            }
                        } else if (start == 1 && showstats > 0) {
                            showstats = 0;
                        }
                    }
                    pressed = 0;
                }
                // While text is shown other keys are dropped, except on the travel screen 99 where
                // 1 must get through.
                if (lines_of_text_remain > 0 && showstats != 99) {
                    pressed = 0;
                }

                // 5 is handled at once instead of waiting for the next frame.
                if (pressed == 5) {
                    tick();
                    pressed = 0;
                }

                // Overlays react to keys immediately, and the input is cleared so the frame
                // thread's tick does not act on it again.
                if (showstats > 0 && start == 1) {
                    tick();
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }
            }
        }
    }

    /**
     * Returns to the title menu: drops the text source and sheets and reloads the logo; the world
     * arrays keep their contents until the next createWorld or load.
     */
    private void restart() {            // Neu Starten

        text = null;
        setGraphicsNull();

        logo = createImage("/inseln.png");

        start = 0;
        showstats = 0;
        showpage = 0;
    }

    /**
     * Only movement, 2 and 9 repeat while held; 1, 3 and 5 must be pressed again.
     */
    protected void keyRepeated(int keyCode) {
        if (new_key_allowed == 1) {
            new_key_allowed = 0;
            int action = getGameAction(keyCode);

            if (keyCode != KEY_POUND) {
                movex = 0;
                movey = 0;

                switch (keyCode) {
                    case KEY_NUM2:
                        movey = -1;
                        pressed = 2;
                        break;
                    case KEY_NUM4:
                        movex = -1;
                        break;
                    case KEY_NUM6:
                        movex = 1;
                        break;
                    case KEY_NUM8:
                        movey = 1;
                        break;
                    case KEY_NUM9:
                        pressed = 9;
                        break;
                    default:
                        switch (action) {
                            case UP:
                                movey = -1;
                                break;
                            case LEFT:
                                movex = -1;
                                break;
                            case RIGHT:
                                movex = 1;
                                break;
                            case DOWN:
                                movey = 1;
                                break;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Releasing any key cancels pending movement and action.
     */
    protected void keyReleased(int keyCode) {
        movex = 0;
        movey = 0;
        pressed = 0;
    }

    /**
     * Returns 0 to zahl - 1 from the absolute value of nextInt, or 0 when zahl is 0 or less, e.g.
     * zufall(3) gives 0, 1 or 2.
     */
    private int zufall(int zahl) {
        int x = random.nextInt();
        if (x < 0) {
            x *= -1;
        }
        if (zahl > 0) {
            x = x % zahl;
        } else {
            x = 0;
        }
        return x;
    }

    /**
     * Saves columns 0 to 6 of the live rows into slot speichern and loads slot laden; 7 for either
     * means skip saving or clear the live rows. Motion and stun columns 7 to 10 are zeroed on
     * every call.
     */
    private void copyobjects(int speichern, int laden) {
        int x = 0, y = 0;

        for (x = 0; x < 50; x++) {
            for (y = 0; y < 7; y++) {
                if (speichern < 7) {
                    kartenobjectsave[speichern][x][y] = kartenobject[x][y];
                }
                if (laden < 7) {
                    kartenobject[x][y] = kartenobjectsave[laden][x][y];
                } else {
                    kartenobject[x][y] = 0;
                }
            }
            for (y = 7; y < 11; y++) {
                kartenobject[x][y] = 0;
            }
        }
    }

    /**
     * Moves the generator's object rows into kartenobject and clears them at the source, so the
     * next generator call starts empty.
     */
    private void copyCreateobjects() {
        int x = 0, y = 0;

        for (x = 0; x < 50; x++) {
            for (y = 0; y < 7; y++) {
                kartenobject[x][y] = mapcr.kartenobject[x][y];
                mapcr.kartenobject[x][y] = 0;
            }
            for (y = 7; y < 11; y++) {
                kartenobject[x][y] = 0;
            }
        }
    }

    /**
     * Copies the generator's grid into the array for loc, using that location's size: 50x50,
     * 30x20, 20x20 or 30x30.
     */
    private void copyCreatemaps(int loc) {
        int x = 0, y = 0, wert = 0, xende = 0, yende = 0;

        if (loc == 0) {
            xende = 50;
            yende = 50;
        }
        if (loc == 1) {
            xende = 30;
            yende = 20;
        }
        if (loc == 2 || loc == 3 || loc == 4) {
            xende = 20;
            yende = 20;
        }
        if (loc > 4) {
            xende = 30;
            yende = 30;
        }

        for (x = 0; x < xende; x++) {
            for (y = 0; y < yende; y++) {
                wert = mapcr.karte[x][y];
                if (loc == 0) {
                    landkarte[x][y] = (byte) wert;
                }
                if (loc == 1) {
                    stadtkarte[x][y] = (byte) wert;
                }
                if (loc == 2) {
                    cavekarte[0][x][y] = (byte) wert;
                }
                if (loc == 3) {
                    cavekarte[1][x][y] = (byte) wert;
                }
                if (loc == 4) {
                    cavekarte[2][x][y] = (byte) wert;
                }
                if (loc == 5) {
                    dungeonkarte[0][x][y] = (byte) wert;
                }
                if (loc == 6) {
                    dungeonkarte[1][x][y] = (byte) wert;
                }
            }
        }
    }

    /**
     * Puts nr into the first empty slot; pickups check numberofitems first, while quest rewards
     * call it directly.
     */
    private void additem(int nr)
    {
		int i=0;
		while(items[i]!=0)
		{
			i++;
		}
		items[i] = nr;
    }
    /**
     * Returns the slot holding nr, or 5 when none of slots 0 to 4 does.
     */
    private int hasitem(int nr)
    {
		int i = 0;
		while(items[i]!=nr&&i<5)
		{
			i++;
		}
		return i;
    }
    /**
     * Removes slot nr by shifting later slots down; slot 4 takes items[5], which additem only
     * fills when five items are already held.
     */
    private void removeitem(int nr)
    {
		for (int i = nr; i <= 4; i++)
		{
			items[i] = items[i + 1];
		}
    }
    /**
     * Counts filled slots from the start, up to 4.
     */
    private int numberofitems()
    {
		int i = 0;
		while (items[i] != 0&&i<4)
		{
			i++;
		}
		return i;
    }
    /**
     * Fills the fixed tables: monster kinds 1 to 12 and 25 to 28, weapons 0 to 22, materials 0 to
     * 5, armours 1 to 19, skills 1 to 16, rune kinds 1 to 8 and item names 0 to 14.
     */
    private void setlists()
    {
		enemy[1][0] = 10;
		enemy[1][1] = 1;
		enemy[1][2] = 3;
		enemy[1][3] = 0;
		enemy[1][4] = 20;
		enemy[1][5] = 10;
		enemy[1][6] = 3;
		enemy[1][7] = 2;
		enemy[1][8] = 5;
		enemy[2][0] = 13;
		enemy[2][1] = 2;
		enemy[2][2] = 4;
		enemy[2][3] = 1;
		enemy[2][4] = 30;
		enemy[2][5] = 15;
		enemy[2][6] = 5;
		enemy[2][7] = 4;
		enemy[2][8] = 10;
		enemy[3][0] = 15;
		enemy[3][1] = 5;
		enemy[3][2] = 7;
		enemy[3][3] = 2;
		enemy[3][4] = 40;
		enemy[3][5] = 25;
		enemy[3][6] = 8;
		enemy[3][7] = 8;
		enemy[3][8] = 12;
		enemy[4][0] = 25;
		enemy[4][1] = 6;
		enemy[4][2] = 9;
		enemy[4][3] = 5;
		enemy[4][4] = 60;
		enemy[4][5] = 35;
		enemy[4][6] = 10;
		enemy[4][7] = 10;
		enemy[4][8] = 15;
		enemy[5][0] = 30;
		enemy[5][1] = 8;
		enemy[5][2] = 12;
		enemy[5][3] = 4;
		enemy[5][4] = 80;
		enemy[5][5] = 50;
		enemy[5][6] = 14;
		enemy[5][7] = 15;
		enemy[5][8] = 18;
		enemy[6][0] = 45;
		enemy[6][1] = 10;
		enemy[6][2] = 15;
		enemy[6][3] = 5;
		enemy[6][4] = 90;
		enemy[6][5] = 65;
		enemy[6][6] = 16;
		enemy[6][7] = 18;
		enemy[6][8] = 20;
		enemy[7][0] = 50;
		enemy[7][1] = 13;
		enemy[7][2] = 20;
		enemy[7][3] = 8;
		enemy[7][4] = 120;
		enemy[7][5] = 100;
		enemy[7][6] = 20;
		enemy[7][7] = 20;
		enemy[7][8] = 25;
		enemy[8][0] = 70;
		enemy[8][1] = 18;
		enemy[8][2] = 30;
		enemy[8][3] = 10;
		enemy[8][4] = 150;
		enemy[8][5] = 120;
		enemy[8][6] = 22;
		enemy[8][7] = 25;
		enemy[8][8] = 30;
		enemy[9][0] = 90;
		enemy[9][1] = 25;
		enemy[9][2] = 40;
		enemy[9][3] = 12;
		enemy[9][4] = 170;
		enemy[9][5] = 160;
		enemy[9][6] = 25;
		enemy[9][7] = 35;
		enemy[9][8] = 45;
		enemy[10][0] = 120;
		enemy[10][1] = 30;
		enemy[10][2] = 45;
		enemy[10][3] = 15;
		enemy[10][4] = 200;
		enemy[10][5] = 150;
		enemy[10][6] = 28;
		enemy[10][7] = 40;
		enemy[10][8] = 50;
		enemy[11][0] = 160;
		enemy[11][1] = 40;
		enemy[11][2] = 50;
		enemy[11][3] = 20;
		enemy[11][4] = 250;
		enemy[11][5] = 175;
		enemy[11][6] = 32;
		enemy[11][7] = 50;
		enemy[11][8] = 70;
		enemy[12][0] = 150;
		enemy[12][1] = 50;
		enemy[12][2] = 60;
		enemy[12][3] = 30;
		enemy[12][4] = 275;
		enemy[12][5] = 200;
		enemy[12][6] = 36;
		enemy[12][7] = 60;
		enemy[12][8] = 100;
		// Summoned kinds have 5 hit points, give no experience, nearly no defence and a high
		// attack.
		enemy[25][0] = 5;
		enemy[25][1] = 10;
		enemy[25][2] = 15;
		enemy[25][3] = 0;
		enemy[25][4] = 150;
		enemy[25][5] = 1;
		enemy[25][6] = 0;
		enemy[25][7] = 1;
		enemy[25][8] = 2;
		enemy[26][0] = 5;
		enemy[26][1] = 15;
		enemy[26][2] = 25;
		enemy[26][3] = 0;
		enemy[26][4] = 175;
		enemy[26][5] = 1;
		enemy[26][6] = 0;
		enemy[26][7] = 1;
		enemy[26][8] = 2;
		enemy[27][0] = 5;
		enemy[27][1] = 20;
		enemy[27][2] = 35;
		enemy[27][3] = 0;
		enemy[27][4] = 250;
		enemy[27][5] = 1;
		enemy[27][6] = 0;
		enemy[27][7] = 1;
		enemy[27][8] = 2;
		enemy[28][0] = 5;
		enemy[28][1] = 25;
		enemy[28][2] = 45;
		enemy[28][3] = 0;
		enemy[28][4] = 400;
		enemy[28][5] = 1;
		enemy[28][6] = 0;
		enemy[28][7] = 1;
		enemy[28][8] = 2;
		// Each weapon's [4] tens digit must match its family's skill index for the combat and
		// trainer formulas.
		weaponnames[0] = "拳头";
		weapons[0][0] = 1;
		weapons[0][1] = 2;
		weapons[0][2] = 20;
		weapons[0][3] = 0;
		weapons[0][4] = 0;
		weapons[0][5] = 0;
		weaponnames[1] = "短剑";
		weapons[1][0] = 4;
		weapons[1][1] = 8;
		weapons[1][2] = 20;
		weapons[1][3] = 10;
		weapons[1][4] = 11;
		weapons[1][5] = 25;
		weaponnames[2] = "长剑";
		weapons[2][0] = 7;
		weapons[2][1] = 12;
		weapons[2][2] = 40;
		weapons[2][3] = 16;
		weapons[2][4] = 11;
		weapons[2][5] = 100;
		weaponnames[3] = "劣质剑";
		weapons[3][0] = 12;
		weapons[3][1] = 20;
		weapons[3][2] = 60;
		weapons[3][3] = 24;
		weapons[3][4] = 12;
		weapons[3][5] = 250;
		weaponnames[4] = "斗剑";
		weapons[4][0] = 16;
		weapons[4][1] = 25;
		weapons[4][2] = 100;
		weapons[4][3] = 32;
		weapons[4][4] = 13;
		weapons[4][5] = 750;
		weaponnames[5] = "杀剑";
		weapons[5][0] = 30;
		weapons[5][1] = 40;
		weapons[5][2] = 150;
		weapons[5][3] = 45;
		weapons[5][4] = 14;
		weapons[5][5] = 1500;
		weaponnames[6] = "和平之剑";
		weapons[6][0] = 45;
		weapons[6][1] = 60;
		weapons[6][2] = 200;
		weapons[6][3] = 55;
		weapons[6][4] = 14;
		weapons[6][5] = 4000;
		weaponnames[7] = "手斧";
		weapons[7][0] = 6;
		weapons[7][1] = 10;
		weapons[7][2] = 20;
		weapons[7][3] = 14;
		weapons[7][4] = 23;
		weapons[7][5] = 30;
		weaponnames[8] = "轻斧";
		weapons[8][0] = 10;
		weapons[8][1] = 18;
		weapons[8][2] = 35;
		weapons[8][3] = 20;
		weapons[8][4] = 23;
		weapons[8][5] = 125;
		weaponnames[9] = "重斧";
		weapons[9][0] = 16;
		weapons[9][1] = 26;
		weapons[9][2] = 50;
		weapons[9][3] = 28;
		weapons[9][4] = 23;
		weapons[9][5] = 300;
		weaponnames[10] = "斗斧";
		weapons[10][0] = 25;
		weapons[10][1] = 35;
		weapons[10][2] = 80;
		weapons[10][3] = 36;
		weapons[10][4] = 24;
		weapons[10][5] = 900;
		weaponnames[11] = "战斧";
		weapons[11][0] = 40;
		weapons[11][1] = 55;
		weapons[11][2] = 120;
		weapons[11][3] = 48;
		weapons[11][4] = 24;
		weapons[11][5] = 2000;
		weaponnames[12] = "碎头斧";
		weapons[12][0] = 60;
		weapons[12][1] = 90;
		weapons[12][2] = 150;
		weapons[12][3] = 60;
		weapons[12][4] = 24;
		weapons[12][5] = 5000;
		weaponnames[13] = "短匕首";
		weapons[13][0] = 2;
		weapons[13][1] = 6;
		weapons[13][2] = 30;
		weapons[13][3] = 10;
		weapons[13][4] = 31;
		weapons[13][5] = 20;
		weaponnames[14] = "匕首";
		weapons[14][0] = 4;
		weapons[14][1] = 10;
		weapons[14][2] = 50;
		weapons[14][3] = 18;
		weapons[14][4] = 31;
		weapons[14][5] = 80;
		weaponnames[15] = "长匕首";
		weapons[15][0] = 8;
		weapons[15][1] = 15;
		weapons[15][2] = 75;
		weapons[15][3] = 24;
		weapons[15][4] = 31;
		weapons[15][5] = 200;
		weaponnames[16] = "残暴匕首";
		weapons[16][0] = 12;
		weapons[16][1] = 20;
		weapons[16][2] = 100;
		weapons[16][3] = 32;
		weapons[16][4] = 32;
		weapons[16][5] = 500;
		weaponnames[17] = "诅咒匕首";
		weapons[17][0] = 18;
		weapons[17][1] = 30;
		weapons[17][2] = 175;
		weapons[17][3] = 40;
		weapons[17][4] = 32;
		weapons[17][5] = 1200;
		weaponnames[18] = "暗杀匕首";
		weapons[18][0] = 30;
		weapons[18][1] = 50;
		weapons[18][2] = 250;
		weapons[18][3] = 50;
		weapons[18][4] = 33;
		weapons[18][5] = 3000;
		weaponnames[19] = "短法杖";
		weapons[19][0] = 4;
		weapons[19][1] = 10;
		weapons[19][2] = 25;
		weapons[19][3] = 10;
		weapons[19][4] = 41;
		weapons[19][5] = 50;
		weaponnames[20] = "法杖";
		weapons[20][0] = 6;
		weapons[20][1] = 14;
		weapons[20][2] = 50;
		weapons[20][3] = 16;
		weapons[20][4] = 42;
		weapons[20][5] = 200;
		weaponnames[21] = "长法杖";
		weapons[21][0] = 12;
		weapons[21][1] = 18;
		weapons[21][2] = 75;
		weapons[21][3] = 22;
		weapons[21][4] = 43;
		weapons[21][5] = 1000;
		weaponnames[22] = "大师之杖";
		weapons[22][0] = 20;
		weapons[22][1] = 35;
		weapons[22][2] = 100;
		weapons[22][3] = 30;
		weapons[22][4] = 44;
		weapons[22][5] = 2000;
		// Material rows scale damage, attack and price in percent; traders pick them by index.
		weaponnames_add[0] = "铁";
		weapons_add[0][0] = 100;
		weapons_add[0][1] = 100;
		weapons_add[0][2] = 100;
		weaponnames_add[1] = "银";
		weapons_add[1][0] = 125;
		weapons_add[1][1] = 120;
		weapons_add[1][2] = 150;
		weaponnames_add[2] = "钢";
		weapons_add[2][0] = 140;
		weapons_add[2][1] = 150;
		weapons_add[2][2] = 200;
		weaponnames_add[3] = "金";
		weapons_add[3][0] = 175;
		weapons_add[3][1] = 175;
		weapons_add[3][2] = 300;
		weaponnames_add[4] = "铂金";
		weapons_add[4][0] = 200;
		weapons_add[4][1] = 225;
		weapons_add[4][2] = 450;
		weaponnames_add[5] = "密银";
		weapons_add[5][0] = 250;
		weapons_add[5][1] = 275;
		weapons_add[5][2] = 700;
		// Armour rows: defence range, absorption, 耐力 needed and base price.
		armornames[1] = "布衣";
		armors[1][0] = 20;
		armors[1][1] = 1;
		armors[1][2] = 10;
		armors[1][3] = 50;
		armornames[2] = "皮衣";
		armors[2][0] = 40;
		armors[2][1] = 1;
		armors[2][2] = 14;
		armors[2][3] = 100;
		armornames[3] = "长袍";
		armors[3][0] = 75;
		armors[3][1] = 2;
		armors[3][2] = 10;
		armors[3][3] = 300;
		armornames[4] = "皮甲";
		armors[4][0] = 100;
		armors[4][1] = 4;
		armors[4][2] = 18;
		armors[4][3] = 250;
		armornames[5] = "斗篷";
		armors[5][0] = 125;
		armors[5][1] = 5;
		armors[5][2] = 12;
		armors[5][3] = 1000;
		armornames[6] = "锁子甲";
		armors[6][0] = 150;
		armors[6][1] = 7;
		armors[6][2] = 24;
		armors[6][3] = 500;
		armornames[7] = "锁子铠";
		armors[7][0] = 150;
		armors[7][1] = 9;
		armors[7][2] = 27;
		armors[7][3] = 750;
		armornames[8] = "胸甲";
		armors[8][0] = 200;
		armors[8][1] = 10;
		armors[8][2] = 30;
		armors[8][3] = 1250;
		armornames[9] = "板甲";
		armors[9][0] = 180;
		armors[9][1] = 12;
		armors[9][2] = 33;
		armors[9][3] = 1500;
		armornames[10] = "板铠";
		armors[10][0] = 150;
		armors[10][1] = 16;
		armors[10][2] = 35;
		armors[10][3] = 2000;
		armornames[11] = "黑袍";
		armors[11][0] = 200;
		armors[11][1] = 14;
		armors[11][2] = 25;
		armors[11][3] = 4000;
		armornames[12] = "战斗装";
		armors[12][0] = 250;
		armors[12][1] = 18;
		armors[12][2] = 38;
		armors[12][3] = 3000;
		armornames[13] = "战斗甲";
		armors[13][0] = 225;
		armors[13][1] = 22;
		armors[13][2] = 40;
		armors[13][3] = 5000;
		armornames[14] = "黑斗篷";
		armors[14][0] = 300;
		armors[14][1] = 12;
		armors[14][2] = 28;
		armors[14][3] = 8000;
		armornames[15] = "龙之胸甲";
		armors[15][0] = 275;
		armors[15][1] = 26;
		armors[15][2] = 44;
		armors[15][3] = 6500;
		armornames[16] = "龙之铠";
		armors[16][0] = 250;
		armors[16][1] = 32;
		armors[16][2] = 46;
		armors[16][3] = 9000;
		armornames[17] = "密银甲";
		armors[17][0] = 350;
		armors[17][1] = 34;
		armors[17][2] = 50;
		armors[17][3] = 12000;
		armornames[18] = "密银胸甲";
		armors[18][0] = 325;
		armors[18][1] = 38;
		armors[18][2] = 53;
		armors[18][3] = 14000;
		armornames[19] = "密银铠";
		armors[19][0] = 350;
		armors[19][1] = 45;
		armors[19][2] = 60;
		armors[19][3] = 20000;
		// Skill rows: requirement base, requirement step, attribute checked and gold step, as read
		// by the trainer screen.
		skillnames[1] = "剑";
		skillattribs[1][0] = 15;
		skillattribs[1][1] = 3;
		skillattribs[1][2] = 1;
		skillattribs[1][3] = 25;
		skillnames[2] = "斧";
		skillattribs[2][0] = 20;
		skillattribs[2][1] = 4;
		skillattribs[2][2] = 1;
		skillattribs[2][3] = 30;
		skillnames[3] = "匕首";
		skillattribs[3][0] = 15;
		skillattribs[3][1] = 4;
		skillattribs[3][2] = 2;
		skillattribs[3][3] = 35;
		skillnames[4] = "法杖";
		skillattribs[4][0] = 10;
		skillattribs[4][1] = 4;
		skillattribs[4][2] = 3;
		skillattribs[4][3] = 15;
		skillnames[5] = "力量重击";
		skillattribs[5][0] = 30;
		skillattribs[5][1] = 5;
		skillattribs[5][2] = 1;
		skillattribs[5][3] = 50;
		skillnames[6] = "一击必杀";
		skillattribs[6][0] = 40;
		skillattribs[6][1] = 4;
		skillattribs[6][2] = 2;
		skillattribs[6][3] = 75;
		skillnames[7] = "麻痹";
		skillattribs[7][0] = 30;
		skillattribs[7][1] = 4;
		skillattribs[7][2] = 2;
		skillattribs[7][3] = 50;
		skillnames[8] = "重生";
		skillattribs[8][0] = 20;
		skillattribs[8][1] = 4;
		skillattribs[8][2] = 1;
		skillattribs[8][3] = 30;
		skillnames[9] = "开锁";
		skillattribs[9][0] = 10;
		skillattribs[9][1] = 5;
		skillattribs[9][2] = 2;
		skillattribs[9][3] = 50;
		skillnames[10] = "恢复魔法";
		skillattribs[10][0] = 15;
		skillattribs[10][1] = 3;
		skillattribs[10][2] = 3;
		skillattribs[10][3] = 50;
		skillnames[11] = "治疗";
		skillattribs[11][0] = 15;
		skillattribs[11][1] = 4;
		skillattribs[11][2] = 3;
		skillattribs[11][3] = 25;
		skillnames[12] = "火之拳";
		skillattribs[12][0] = 15;
		skillattribs[12][1] = 3;
		skillattribs[12][2] = 3;
		skillattribs[12][3] = 25;
		skillnames[13] = "寒冰术";
		skillattribs[13][0] = 20;
		skillattribs[13][1] = 4;
		skillattribs[13][2] = 3;
		skillattribs[13][3] = 50;
		skillnames[14] = "火环术";
		skillattribs[14][0] = 30;
		skillattribs[14][1] = 3;
		skillattribs[14][2] = 3;
		skillattribs[14][3] = 100;
		skillnames[15] = "冲击波";
		skillattribs[15][0] = 35;
		skillattribs[15][1] = 4;
		skillattribs[15][2] = 3;
		skillattribs[15][3] = 150;
		skillnames[16] = "魔法盾";
		skillattribs[16][0] = 30;
		skillattribs[16][1] = 3;
		skillattribs[16][2] = 3;
		skillattribs[16][3] = 75;
		// Kinds 4 and 5 share a name but feed defence and absorption separately in
		// updatePlayerStats.
		runenames[1] = "生命";
		runeattribs[1][0] = 5;
		runeattribs[1][1] = 25;
		runenames[2] = "魔法";
		runeattribs[2][0] = 3;
		runeattribs[2][1] = 50;
		runenames[3] = "攻击";
		runeattribs[3][0] = 15;
		runeattribs[3][1] = 100;
		runenames[4] = "防御";
		runeattribs[4][0] = 20;
		runeattribs[4][1] = 250;
		runenames[5] = "防御";
		runeattribs[5][0] = 1;
		runeattribs[5][1] = 400;
		runenames[6] = "% 对不死族";
		runeattribs[6][0] = 15;
		runeattribs[6][1] = 300;
		runenames[7] = "伤害";
		runeattribs[7][0] = 2;
		runeattribs[7][1] = 400;
		runenames[8] = "% 对龙";
		runeattribs[8][0] = 10;
		runeattribs[8][1] = 500;
		// Ids 1 to 6 are keys; 10 to 14 are quest items checked by the dialogue code.
		itemnames[0] = "";
		itemnames[1] = "铁钥匙";
		itemnames[2] = "钢钥匙";
		itemnames[3] = "银钥匙";
		itemnames[4] = "金钥匙";
		itemnames[5] = "密银钥匙";
		itemnames[6] = "石钥匙";
		itemnames[7] = "";
		itemnames[8] = "";
		itemnames[9] = "";
		itemnames[10] = "队长的剑";
		itemnames[11] = "皮波";
		itemnames[12] = "地图的一角";
		itemnames[13] = "地图的一角";
		itemnames[14] = "一串香蕉";
	}

    /**
     * Fills trader nr with anzahl random offers: type, material, sockets and price.
     */
    private void createWeapontraderlist(int nr, int anzahl, int mintyp, int maxtyp, int minmaterial, int maxmaterial) {

        for (int entry = 0; entry < anzahl; entry++) {
            int wtyp = zufall(maxtyp - mintyp) + mintyp;
            // The base type 1 to 6 is capped, then 6 * zufall(4) picks the family: swords, axes,
            // daggers or staves.
            if (wtyp > 6) {
                wtyp = 6;
            }
            // Staff types 23 and 24 are cut to 22, the last staff row.
            wtyp += 6 * zufall(4);
            if (wtyp > 22) {
                wtyp = 22;
            }

            int wmaterial = zufall(maxmaterial - minmaterial) + minmaterial;
            // Sockets run 0 to the weapon's maximum, e.g. 0 to 3 for [4] = 23.
            int wslots = zufall(weapons[wtyp][4] % 10 + 1);
            weapontraderlist[nr][entry][0] = wtyp;
            weapontraderlist[nr][entry][1] = wmaterial;
            weapontraderlist[nr][entry][2] = wslots;
            // Price = trade value * material percent * (sockets + 5) / 5, e.g. type 8 (125) at
            // material 1 (150) with 2 sockets: 187 * 7 / 5 = 261.
            weapontraderlist[nr][entry][3] = weapons[wtyp][5] * weapons_add[wmaterial][2] / 100;
            weapontraderlist[nr][entry][3] = weapontraderlist[nr][entry][3] * (wslots + 5) / 5;

        }
    }

    /**
     * Fills armour trader nr with anzahl random offers: type, bonus amount, bonus kind and price.
     */
    private void createArmortraderlist(int nr, int anzahl, int mintyp, int maxtyp, int minboni, int maxboni) {

        for (int entry = 0; entry < anzahl; entry++) {
            int atyp = zufall(maxtyp - mintyp) + mintyp;
            if (atyp > 19) {
                atyp = 19;
            }

            // Bonus points roll minboni to maxboni - 1 and the kind 1 to 5; types 3 and 11 fix the
            // kind to 2 and types 5 and 14 to 4, each with one extra point.
            int aboni = zufall(maxboni - minboni) + minboni;
            int arunen = zufall(5) + 1;
            if (atyp == 3 || atyp == 11) {
                arunen = 2;
                aboni++;
            }
            if (atyp == 5 || atyp == 14) {
                arunen = 4;
                aboni++;
            }
            // No points means no bonus kind, which shows no bonus text and costs nothing extra.
            if (aboni == 0) {
                arunen = 0;
            }

            armortraderlist[nr][entry][0] = atyp;
            armortraderlist[nr][entry][1] = aboni * runeattribs[arunen][0];
            armortraderlist[nr][entry][2] = arunen;
            // Price = base * (100 + 10 * points) percent + runeattribs[kind][1] * points, e.g.
            // type 4 (250) with 2 points of kind 1: 300 + 50 = 350, amount 2 * 5 = 10.
            armortraderlist[nr][entry][3] = armors[atyp][3] * (100 + aboni * 10) / 100;
            armortraderlist[nr][entry][3] = armortraderlist[nr][entry][3] + runeattribs[arunen][1] * aboni;

        }
    }

    /**
     * Layer order on the map: terrain, corner dots between terrain types, weather, objects with
     * level marks, spell effects, floating messages, the hero and the three bars. Overlay screens,
     * the title, the chapter banner and text pages are drawn after in that order, so text covers
     * everything.
     */
    private void draw(Graphics g) {

        g.setFont(f);
        // The water tile switches every 5 frames.
        showwasser++;
        if (showwasser > 10) {
            showwasser = 0;
            water_add1 = -zufall(2);
            water_add2 = -zufall(2);
        }


        // Shift into the backfix sheet for weather variants, set by the ground tests of each tile.
        byte add_for_terain = 0;

        if (start > 0) { // zeichne game

            // The visible range grows by one tile on the side a partial tile is scrolled in.
            if (showstats == 0) { // draw map
                if (xoffsetmap < 0) {
                    start_x = -1;
                } else {
                    start_x = 0;
                }
                if (xoffsetmap > 0) {
                    end_x = show_x + 1;
                } else {
                    end_x = show_x;
                }
                if (yoffsetmap < 0) {
                    start_y = -1;
                } else {
                    start_y = 0;
                }
                if (yoffsetmap > 0) {
                    end_y = show_y + 1;
                } else {
                    end_y = show_y;
                }

                for (int xcount = start_x; xcount < end_x; xcount++) // draw map
                {
                    for (int ycount = start_y; ycount < end_y; ycount++) {

                        // show_grafiko picks a background row (0 to 7) or an objects2 row (8 up),
                        // with 99 meaning none. Ground codes 2, 3 and 11 to 15 follow the weather:
                        // under 20 degrees row 3, 4 or 5 as precipitation passes 1000 and 2500, 31
                        // to 69 degrees row 9, 81 to 119 degrees row 8.
                        int grafiko = readmap(xcount + xmap, ycount + ymap);
                        byte show_grafiko = 99;
                        if (grafiko == 0) {
                            show_grafiko = 0;
                        }
                        if (grafiko == 1 && showwasser < 5) { // wasserfläche 1
                            show_grafiko = 1;
                        }
                        if (grafiko == 1 && showwasser > 4) { // wasserfläche 2
                            show_grafiko = 2;
                        }

                        // gelaende je nach niederschlag und temperatur
                        if ((grafiko == 2 || grafiko == 3 || (grafiko >= 11 && grafiko <= 15)) && niederschlag_summe < 1000 && temperatur < 20) {
                            show_grafiko = 3;
                            add_for_terain = 0;
                        }

                        if ((grafiko == 2 || grafiko == 3 || (grafiko >= 11 && grafiko <= 15)) && niederschlag_summe > 999 && niederschlag_summe < 2500 & temperatur < 20) {
                            show_grafiko = 4;
                            add_for_terain = 16;
                        }
                        if ((grafiko == 2 || grafiko == 3 || (grafiko >= 11 && grafiko <= 15)) && niederschlag_summe > 2499 && temperatur < 20) { // schnee
                            show_grafiko = 5;
                            add_for_terain = 32;
                        }

                        if ((grafiko == 2 || grafiko == 3 || (grafiko >= 11 && grafiko <= 15)) && temperatur > 80 && temperatur < 120) {
                            show_grafiko = 8;
                            add_for_terain = 16;
                        }
                        if ((grafiko == 2 || grafiko == 3 || (grafiko >= 11 && grafiko <= 15)) && temperatur > 30 && temperatur < 70) {
                            show_grafiko = 9;
                            add_for_terain = 0;
                        }

                        if (grafiko == 4) {
                            show_grafiko = 6;
                        }
                        if (grafiko == 5) {
                            show_grafiko = 7;
                        }
                        // Each tile is clipped to its 16x16 cell so only one tile of the sheet
                        // shows.
                        g.clipRect(xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap, 16, 16);

                        // Codes 3 and 13 skip the base tile and use the backfix overlay below.
                        if (show_grafiko < 99 && grafiko != 3 && grafiko != 13) {
                            if (show_grafiko < 8) {
                                g.drawImage(background, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - show_grafiko * 16, 20);
                            }
                            if (show_grafiko > 7) {
                                g.drawImage(objects2, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - show_grafiko * 16, 20);
                            }

                        }
                        // Code 3 takes the backfix variant matching the current ground weather.
                        if (grafiko == 3) {
                            g.drawImage(backfix, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - add_for_terain, 20);
                        }
                        // Code 13 uses another backfix row, chosen by chapter as in loadGraphics.
                        if (grafiko == 13) {
                            if (chapter == 3 || chapter == 5 || chapter == 8) {
                                g.drawImage(backfix, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 32 - add_for_terain, 20);
                            } else {
                                g.drawImage(backfix, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 48 - add_for_terain, 20);
                            }
                        }

                        // Codes 11, 12, 14 and 15 add an object tile on top of the ground.
                        if (grafiko == 11) {
                            g.drawImage(objects, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 32, 20);
                        }
                        if (grafiko == 12) {
                            g.drawImage(objects, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 48, 20);
                        }
                        if (grafiko == 14) {
                            g.drawImage(objects2, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 96, 20);
                        }
                        if (grafiko == 15) {
                            g.drawImage(objects2, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 112, 20);
                        }
                        g.setClip(0, 0, w, h);
                    }
                }
                // gelaendetypen fuer die kanten
                for (int xcount = -2; xcount <= show_x + 1; xcount++) // draw map
                {
                    // Terrain classes for the corner pass over the view plus two tiles around it:
                    // 1 ground, 2 water (also outside the grid), 3 code 4, 4 code 5, 5 code 0, 0
                    // anything else.
                    for (int ycount = -2; ycount <= show_y + 1; ycount++) {
                        int grafiko;
                        if ((xmap + xcount) >= 0 && (ymap + ycount) >= 0 && (xmap + xcount) < xmapsize && (ymap + ycount) < ymapsize) {
                            grafiko = readmap(xcount + xmap, ycount + ymap);
                        } else {
                            grafiko = 1;
                        }
                        displayMatrix[xcount + 2][ycount + 2] = 0;
                        if (grafiko == 1)
                        {
                            displayMatrix[xcount + 2][ycount + 2] = 2;
                        }
                        if (grafiko == 2 || grafiko == 3 || grafiko == 13)
                        {
                            displayMatrix[xcount + 2][ycount + 2] = 1;
                        }
                        if (grafiko == 4)
                        {
                            displayMatrix[xcount + 2][ycount + 2] = 3;
                        }
                        if (grafiko == 5)
                        {
                            displayMatrix[xcount + 2][ycount + 2] = 4;
                        }
                        if (grafiko == 0)
                        {
                            displayMatrix[xcount + 2][ycount + 2] = 5;
                        }
                    }
                }
                // For each class 1 to 5 a colour is set and a 2x2 dot drawn in a tile's corner
                // when both neighbours at that corner have the class but the tile has another
                // nonzero class. Jumps in value skip classes: the overworld draws 1 and 2, the
                // city 1 to 3, caves 3 and 5, dungeons only 5.
                if (location < 9) {
                    for (int value = 1; value <= 5; value++) {

                        if (value == 1) { //  gras
                            if (niederschlag_summe < 2500 && temperatur < 20) {
                                g.setColor(0, 255, 0);
                            }
                            if (niederschlag_summe > 2499 && temperatur < 20) {
                                g.setColor(255, 255, 255);
                            }
                            if (temperatur > 30 && temperatur < 70) {
                                g.setColor(255, 255, 123);
                            }
                            if (temperatur > 90 && temperatur < 120) {
                                g.setColor(33, 24, 16);
                            }
                            if (location > 1) {
                                value = 3;

                            }
                        }
                        if (value == 2) { //  wasser
                            g.setColor(0, 0, 255);
                        }
                        if (value == 3) { //  stone
                            g.setColor(99, 41, 41);
                            if (location > 4) {
                                value = 5;

                            }
                        }
                        if (location == 0 && value == 3) {
                            value = 6;
                        }
                        if (value == 4) { //  holz
                            g.setColor(148, 60, 0);
                            if (location > 1 && location < 5) {
                                value = 5;

                            }
                        }

                        if (location == 1 && value == 4) {
                            value = 6;
                        }
                        if (value == 5) { //  koerner
                            g.setColor(127, 127, 127);
                        }

                        if (value < 6) {
                            for (int i = -2; i <= show_x + 1; i++) // draw map
                            {
                                for (int j = -2; j <= show_y + 1; j++) {


                                    // The matrix is offset by 2, so index i + 3 is tile i + 1,
                                    // drawn at (i + 1) * 16.
                                    if (displayMatrix[i + 3][j + 3] != value && displayMatrix[i + 3][j + 3] != 0) {
                                        if (displayMatrix[i + 3][j + 2] == value && displayMatrix[i + 2][j + 3] == value) {
                                            g.drawRect(i * 16 - xoffsetmap + 16, j * 16 - yoffsetmap + 16, 1, 1);
                                        }

                                        if (displayMatrix[i + 3][j + 2] == value && displayMatrix[i + 4][j + 3] == value) {
                                            g.drawRect(i * 16 - xoffsetmap + 14 + 16, j * 16 - yoffsetmap + 16, 1, 1);
                                        }


                                        if (displayMatrix[i + 3][j + 4] == value && displayMatrix[i + 2][j + 3] == value) {
                                            g.drawRect(i * 16 - xoffsetmap + 16, j * 16 - yoffsetmap + 14 + 16, 1, 1);
                                        }
                                        if (displayMatrix[i + 3][j + 4] == value && displayMatrix[i + 4][j + 3] == value) {
                                            g.drawRect(i * 16 - xoffsetmap + 14 + 16, j * 16 - yoffsetmap + 14 + 16, 1, 1);
                                        }

                                    }
                                }
                            }

                        }
                    }
                    g.setClip(0, 0, w, h);
                }
                //weather system

                if (location == 0) {
                    if (temperatur > 0) {
                        g.setColor(0, 0, 255);
                    }
                    if (temperatur <= 0) {
                        g.setColor(255, 255, 255);
                    }
                    if (temperatur <= 0 && niederschlag_summe > 500) {
                        // Cold with over 500 precipitation freezes the water picture.
                        showwasser = 0;  // flüsse frieren ein
                    }


                    // Drops build up while precipitation is on and fade one per frame when off.
                    if (is_niederschlag == 1) // bildung von tropfen
                    {
                        niederschlag_add++;
                        showwasser++;
                    }
                    if (is_niederschlag == 0) {
                        niederschlag_add--;
                    }
                    if (niederschlag_add > 28) {
                        niederschlag_add = 28;
                    }
                    if (niederschlag_add < 0) {
                        niederschlag_add = 0;
                    }


                    // Snow piles up only at or below 0 degrees and melts 30 per frame above.
                    if (temperatur <= 0) {
                        niederschlag_summe += niederschlag_add;
                    }


                    if (temperatur > 0) {
                        niederschlag_summe -= 30;
                    }

                    if (niederschlag_summe > 5000) {
                        niederschlag_summe = 5000;
                    }
                    if (niederschlag_summe < 0) {
                        niederschlag_summe = 0;
                    }

                    // wechsel
                    niederschlag_wechsel_zaehler--;
                    // When a counter runs out, precipitation is rerolled against
                    // niederschlag_chance and temperature within its band.
                    temperatur_wechsel_zaehler--;

                    if (niederschlag_wechsel_zaehler < 0) {
                        int i = zufall(100);

                        if (niederschlag_chance > i) {
                            is_niederschlag = 1;
                        } else {
                            is_niederschlag = 0;
                        }
                        niederschlag_wechsel_zaehler = niederschlag_wechsel;
                    }

                    if (temperatur_wechsel_zaehler < 0) {
                        temperatur = zufall(maxtemperatur - mintemperatur) + mintemperatur;

                        temperatur_wechsel_zaehler = temperatur_wechsel;
                    }

                }

                // Drops are drawn only on the overworld, one per active row.
                if (location == 0 && niederschlag_add > 0) {
                    for (int e = 1; e <= niederschlag_add; e++) {
                        if (niederschlag[e][2] == 4) {
                            niederschlag[e][2] = 0;
                        }
                        if (niederschlag[e][2] == 0) {
                            niederschlag[e][0] = zufall(w);
                            niederschlag[e][1] = zufall(h - 8);

                            niederschlag[e][2] = 1;
                        }
                        // A drop falls 1 pixel per frame, 4 above 0 degrees, for three frames,
                        // then respawns at a random spot.
                        if (niederschlag[e][2] < 4) {
                            niederschlag[e][2]++;
                            niederschlag[e][1]++;
                            if (temperatur > 0) {
                                niederschlag[e][1] += 3;
                            }
                            if (niederschlag[e][0] < 2) {
                                niederschlag[e][0] = 2;
                            }
                            if (niederschlag[e][0] > (w - 4)) {
                                niederschlag[e][0] = w - 4;
                            }
                            if (niederschlag[e][1] > (h - 7)) {
                                niederschlag[e][1] = h - 7;
                                niederschlag[e][2] = 4;
                            }
                        }
                        // Rain is a 4-pixel line, snow a dot.
                        if (temperatur > 0) {
                            g.drawLine(niederschlag[e][0], niederschlag[e][1], niederschlag[e][0], niederschlag[e][1] + 4);
                        }
                        if (temperatur <= 0) {
                            g.drawRect(niederschlag[e][0], niederschlag[e][1], 1, 1);
                        }
                    }
                }




                // Objects are drawn when inside the visible range; rows with x or y of 0 count as
                // unused.
                for (int e = 0; e <= 49; e++) { // draw objects with map-values
                    int xcount = kartenobject[e][0] - xmap;
                    int ycount = kartenobject[e][1] - ymap;

                    if (xcount >= (start_x) && xcount <= (end_x) && ycount >= (start_y) && ycount <= (end_y)) // noch auf dem Screen?
                    {
                        if (kartenobject[e][0] != 0 && kartenobject[e][1] != 0) {
                            int grafiko = kartenobject[e][2];
                            // Moving rows are drawn [9], [10] pixels back from their new tile.
                            g.clipRect(xcount * 16 - xoffsetmap - kartenobject[e][9], ycount * 16 - yoffsetmap - kartenobject[e][10], 16, 16);
                            // Monsters use row kind - 1 of the monster sheet, with the second
                            // frame 16 pixels to the left.
                            if (grafiko < 25) {
                                if (monsteranim < 2) {
                                    g.drawImage(monster, xcount * 16 - xoffsetmap - kartenobject[e][9], ycount * 16 - yoffsetmap - kartenobject[e][10] - (grafiko - 1) * 16, 20);
                                } else {
                                    g.drawImage(monster, xcount * 16 - xoffsetmap - kartenobject[e][9] - 16, ycount * 16 - yoffsetmap - kartenobject[e][10] - (grafiko - 1) * 16, 20);
                                }

                            }
                            if (grafiko == 25 || grafiko == 27) {
                                g.drawImage(objects, xcount * 16 - xoffsetmap - kartenobject[e][9], ycount * 16 - yoffsetmap - kartenobject[e][10] - 16 * 9, 20);
                            }
                            if (grafiko == 26 || grafiko == 28) {
                                g.drawImage(objects, xcount * 16 - xoffsetmap - kartenobject[e][9], ycount * 16 - yoffsetmap - kartenobject[e][10] - 16 * 10, 20);
                            }
                            if (grafiko == 30) {
                                g.drawImage(objects2, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 0, 20);
                            }
                            if (grafiko == 31) {
                                g.drawImage(objects, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 0 - 16 * 6, 20);
                            }
                            // Persons 40 to 44 switch to a frame three rows further down every
                            // other two ticks while [5] is nonzero.
                            if (grafiko >= 40 && grafiko <= 44) {
                                if (monsteranim >= 2 && kartenobject[e][5] != 0) {
                                    g.drawImage(objects2, xcount * 16 - xoffsetmap - kartenobject[e][9],
                                            ycount * 16 - yoffsetmap - kartenobject[e][10] - 16 - (grafiko - 40) * 16 - 16 * 3, 20);
                                } else {
                                    g.drawImage(objects2, xcount * 16 - xoffsetmap - kartenobject[e][9],
                                            ycount * 16 - yoffsetmap - kartenobject[e][10] - 16 - (grafiko - 40) * 16, 20);
                                }
                            }
                            if (grafiko == 45) {
                                g.drawImage(monster, xcount * 16 - xoffsetmap - kartenobject[e][9], ycount * 16 - yoffsetmap - kartenobject[e][10] - 160, 20);
                            }
                            if (grafiko == 50 || grafiko == 54) {
                                g.drawImage(objects, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 0, 20);
                            }
                            if (grafiko == 51) {
                                g.drawImage(objects, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 16 * 5, 20);
                            }
                            if (grafiko == 52) {
                                g.drawImage(objects, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 16 * 4, 20);
                            }
                            if (grafiko == 53) {
                                g.drawImage(objects, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 16 * 1, 20);
                            }
                            if (grafiko == 55) {
                                g.drawImage(background, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 16 * 8, 20);
                            }
                            if (grafiko == 56) {
                                g.drawImage(background, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 16 * 9, 20);
                            }
                            g.setClip(0, 0, w, h);
                            // Level mark above monsters: below 9 a blue bar with one dot per
                            // level, from 9 a red bar with level - 5 dots.
                            if (grafiko < 25) { // stufenanzeige ueber dem monster
                                int placey = ycount * 16 - 4 - yoffsetmap - kartenobject[e][10];
                                int placex = xcount * 16 + 8 - xoffsetmap - kartenobject[e][9];

                                if (kartenobject[e][3] < 9) {
                                    g.setColor(0, 0, 255);
                                    g.fillRect(placex - kartenobject[e][3], placey, kartenobject[e][3] * 2 + 1, 3);
                                    g.setColor(255, 255, 255);
                                    for (int i = 1; i <= kartenobject[e][3]; i++) {
                                        g.fillRect(placex - kartenobject[e][3] + 1, placey + 1, 1, 1);
                                        placex += 2;
                                    }
                                } else {
                                    g.setColor(255, 0, 0);
                                    g.fillRect(placex - 1, placey, (kartenobject[e][3] - 5) * 2 + 1, 3);
                                    g.setColor(0, 0, 255);
                                    for (int i = 1; i <= kartenobject[e][3] - 5; i++) {
                                        g.fillRect(placex, placey + 1, 1, 1);
                                        placex += 2;
                                    }
                                }

                            }

                        }
                    }
                }
                // Spell kinds 1 and 2 jitter an effect tile over the attacked monster; the others
                // draw around the hero.
                if (spellanim > 0) { // zaubereffekte
                    spellanim--;
                    if (spellanimkind < 3) {
                        g.clipRect((kartenobject[spellengagenr][0] - xmap) * 16 - xoffsetmap - kartenobject[spellengagenr][9],
                                (kartenobject[spellengagenr][1] - ymap) * 16 - yoffsetmap - kartenobject[spellengagenr][10], 16, 16);
                        g.drawImage(objects, (kartenobject[spellengagenr][0] - xmap) * 16 - xoffsetmap - kartenobject[spellengagenr][9] + zufall(10) - 5,
                                (kartenobject[spellengagenr][1] - ymap) * 16 - yoffsetmap - kartenobject[spellengagenr][10] - 16 * 6 - spellanimkind * 16, 20);
                        g.setClip(0, 0, w, h);
                    }
                    // Heal and shield draw ten vertical lines from the top of the screen down to
                    // the hero, spreading as spellanim falls.
                    if (spellanimkind == 3 || spellanimkind == 6) {
                        for (int e = 0; e < 10; e++) {
                            g.setColor(e * 16, e * 16, 255 - spellanim * 30);
                            g.drawLine(x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 + spellanim * e - spellanim * 5, 0, x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 + spellanim * e - spellanim * 5, y * 16 + yoffset - (ymap * 16 + yoffsetmap) + 8);
                        }
                    }
                    if (spellanimkind == 4) { // feuer ring
                        for (int e = 0; e < 5; e++) {
                            g.setColor(255 - spellanim * 30, e * 32, e * 32);
                            g.drawRoundRect(x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 - (24 - spellanim * 2 - e), y * 16 + yoffset - (ymap * 16 + yoffsetmap) + 8 - (24 - spellanim * 2 - e), 48 - spellanim * 4 - e * 2, 48 - spellanim * 4 - e * 2, 48 - spellanim * 4 - e * 2, 48 - spellanim * 4 - e * 2);
                        }
                    }
                    if (spellanimkind == 5) { // frost ring
                        for (int e = 0; e < 5; e++) {
                            g.setColor(e * 32, e * 32, 255 - spellanim * 30);
                            g.drawRoundRect(x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 - (36 - spellanim * 3 - e), y * 16 + yoffset - (ymap * 16 + yoffsetmap) + 8 - (36 - spellanim * 3 - e), 72 - spellanim * 6 - e * 2, 72 - spellanim * 6 - e * 2, 72 - spellanim * 6 - e * 2, 72 - spellanim * 6 - e * 2);
                        }
                    }
                }
                // Messages are placed at their tile and drift with sMessageAnim.
                for (int e = 0; e < 10; e++) {
                    if (sMessageDauer[e] > 0) {
                        g.setColor(sMessageColor[e]);
                        g.drawString(sMessage[e], sMessageX[e] * 16 - xmap * 16 - xoffsetmap, sMessageY[e] * 16 - ymap * 16 - yoffsetmap + sMessageAnim[e], 20);
                    }
                }


                // player
                int index = 0;
                // Hero sheet rows: 0 and 1 down, 2 and 3 up, 4 and 5 right, 6 and 7 left; standing
                // shows the down rows.
                if (goy > 0) {
                    index = 0; // runter
                }
                if (goy < 0) {
                    index = 2; // hoch
                }
                if (gox > 0) {
                    index = 4; // rechts
                }
                if (gox < 0) {
                    index = 6; // links
                }
                // The walk frame picks the second row of each pair.
                index = index + anim;
                g.clipRect(x * 16 + xoffset - (xmap * 16 + xoffsetmap), y * 16 + yoffset - (ymap * 16 + yoffsetmap), 16, 16);
                g.drawImage(hero, x * 16 + xoffset - (xmap * 16 + xoffsetmap), y * 16 + yoffset - (ymap * 16 + yoffsetmap) - index * 16, 20);
                g.setClip(0, 0, w, h);
                g.setColor(255, 255, 255); // Ränder
                // Three bars of (w - 12) / 3 pixels each, e.g. 38 on a 128-pixel screen.
                g.fillRect(4, 2, (w - 12) / 3, 6);
                g.setColor(0, 0, 0); // Bereich
                g.fillRect(5, 3, (w - 12) / 3 - 2, 4);

                // e.g. 生命 30 of 40 on a 38-pixel bar gives 28, filled as 26 inside the frame.
                int i = 生命 * ((w - 12) / 3) / maxhitpoints;
                g.setColor(0, 220 - manashieldanim % 10 * 16, 0);
                g.fillRect(5, 3, i - 2, 4);

                g.setColor(255, 255, 255); // Ränder
                g.fillRect(6 + (w - 12) / 3, 2, (w - 12) / 3, 6);
                g.setColor(0, 0, 0); // Bereich
                g.fillRect(7 + (w - 12) / 3, 3, (w - 12) / 3 - 2, 4);

                i = 魔法 * ((w - 12) / 3) / maxmanapoints;
                g.setColor(0, 0, 220);
                g.fillRect(7 + (w - 12) / 3, 3, i - 2, 4);
                // The enemy bar shows only while the last attacked row is still a monster.
                if (kartenobject[engagenr][2] > 0 && kartenobject[engagenr][2] < 30 && engage > 0 && engage < 30) {
                    g.setColor(255, 255, 255); // Ränder
                    g.fillRect(8 + (w - 12) / 3 * 2, 2, (w - 12) / 3, 6);
                    g.setColor(0, 0, 0); // Bereich
                    g.fillRect(9 + (w - 12) / 3 * 2, 3, (w - 12) / 3 - 2, 4);
                    // The full bar equals enemy[kind][0] * (2 * level + 3 + schwierigkeit) / 6,
                    // e.g. kind 3 at level 1 and schwierigkeit 1: 15 * 6 / 6 = 15 points.
                    i = ((w - 12) / 3) * (kartenobject[engagenr][4] + kartenobject[engagenr][5] / 4 * 100) / (enemy[engage][0] * (kartenobject[engagenr][3] * 2 + 3 + schwierigkeit) / 6);
                    g.setColor(255, 0, 0);
                    g.fillRect(9 + (w - 12) / 3 * 2, 3, i - 2, 4);
                }
            }

            // Status pages; showpage picks which one is drawn.
            if (showstats == 1) { // zeichne statsbildschirm
                // Clearing engage hides the enemy bar once the status screen was open.
                engage = 0;
                g.setColor(255, 255, 255);
                if (showpage == 0) { // hauptatributspunkte
                    g.drawString("力量:" + (力量), 0, 0, 20);
                    g.drawString("灵活:" + (灵活), w / 2, 0, 20);
                    g.drawString("智力:" + (智力), 0, (strHeight), 20);
                    g.drawString("耐力:" + (耐力), w / 2, (strHeight), 20);
                    g.drawString("生命:" + (生命) + "/" + maxhitpoints + "(" + maxhitpoints_nat + ")", 0, (strHeight * 2), 20);
                    g.drawString("魔法:" + (魔法) + "/" + maxmanapoints + "(" + maxmanapoints_nat + ")", 0, (strHeight * 3), 20);
                    g.setColor(255, 255, 0);
                    g.drawString("1:补给", 0, (strHeight * 4), 20);
                    g.drawString("2:菜单", 0, (strHeight * 5), 20);
                }

                if (showpage == 1) { // level etc
                    g.setColor(255, 255, 255);
                    g.drawString("等级:" + (level), 0, 0, 20);
                    g.drawString("金币:" + (金), 0, (strHeight * 1), 20);
                    g.drawString("经验:" + (experience), 0, (strHeight * 2), 20);
                    // Same threshold formula as the level-up check in checkAction.
                    g.drawString("升级:" + ((level + 1) * level * 50 / 2), 0, (strHeight * 3), 20);
                    g.drawString("技能:" + (skillpoints), 0, (strHeight * 4), 20);
                }

                if (showpage == 2) { // weapons and weapon add
                    g.setColor(255, 255, 255);
                    g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                    if (weapon[weapon_in_use] > 0) {
                        g.drawString("(" + weaponnames_add[weaponmaterial[weapon_in_use]] + ", 镶孔:" + weaponslots[weapon_in_use] + ")", 0, (strHeight * 1), 20);
                    }
                    // Damage and attack shown with the material percent but without skill bonuses;
                    // page 10 adds those.
                    int e2 = weapons[weapon[weapon_in_use]][0] * weapons_add[weaponmaterial[weapon_in_use]][0] / 100;
                    int e3 = weapons[weapon[weapon_in_use]][1] * weapons_add[weaponmaterial[weapon_in_use]][0] / 100;
                    g.drawString("" + e2 + " - " + e3 + " /攻:" + (weapons[weapon[weapon_in_use]][2] * weapons_add[weaponmaterial[weapon_in_use]][1] / 100), 0, (strHeight * 2), 20);
                    g.drawString("1: 切换武器", 0, (strHeight * 4), 20);
                    g.drawString("2: 详细信息", 0, (strHeight * 5), 20);
                }

                if (showpage == 3) { // armor
                    g.setColor(255, 255, 255);
                    g.drawString(armornames[armor], 0, 0, 20);
                    if (armor_special > 0) {
                        g.drawString("(+" + armor_special_ammount + " " + runenames[armor_special] + ")", 0, (strHeight * 1), 20);
                    }
                    g.drawString("防: " + armors[armor][0] + " - " + "伤害:" + armors[armor][1], 0, (strHeight * 2), 20);
                    g.setColor(255, 255, 0);
                    g.drawString("总合:", 0, (strHeight * 3), 20);
                    g.drawString("防: " + player_defense + " - " + "伤害:" + player_absorbs, 0, (strHeight * 4), 20);
                }

                // Skill rows: the first ten in grey, the spells from row 10 in yellow.
                if (showpage == 4) { // skills
                    g.setColor(255, 255, 255);
                    g.drawString("技能", 0, 0, 20);
                    g.drawString("2/8:上/下", 0, maxlistitems * strHeight + 1, 20);
                    g.setColor(0, 0, 255);
                    g.fillRect(0, strHeight + 1 + showitemcursor * strHeight, w, strHeight);

                    for (int e = showitempage; e < showitempage + maxlistitems - 1; e++) {
                        int ypositem = (e - showitempage) * strHeight + strHeight + 1;
                        if (e < 10) {
                            g.setColor(200, 200, 200);
                        } else {
                            g.setColor(200, 200, 0);
                        }
                        g.drawString("" + skillnames[e + 1], 0, ypositem, 20);

                        g.drawString("" + (skills[e + 1]), w - 25, ypositem, 20);
                    }
                }
                // Backpack runes from slot 10, shown as total effect and kind name.
                if (showpage == 5) { // runen
                    g.setColor(255, 255, 255);
                    g.drawString("符石:", 0, 0, 20);
                    g.drawString("1:选择 2/8:滚屏", 0, maxlistitems * strHeight + 1, 20);
                    g.setColor(0, 0, 255);
                    g.fillRect(0, strHeight + 1 + showitemcursor * strHeight, w, strHeight);
                    for (int e = showitempage; e < showitempage + maxlistitems - 1 && e < 10; e++) {

                        int ypositem = (e - showitempage) * strHeight + strHeight + 1;
                        g.setColor(200, 200, 200);
                        if (runes[e + 10] == 0) {
                            g.setColor(255, 0, 0);
                            g.drawString("--- 空 ---", 0, ypositem, 20);
                        } else {

                            g.setColor(180, 180, 180);
                            g.drawString("+" + runeattribs[runes[e + 10] / 10][0] * (runes[e + 10] % 10) + " " + runenames[runes[e + 10] / 10], 0, ypositem, 20);
                        }
                    }
                }

                if (showpage == 6) {
                    g.drawString("其他物品:", 0, 0, 20);
                    for (int e = 0; e < 4; e++) {
                        g.drawString(itemnames[items[e]], 0, 12 + e * (strHeight - 1), 20);
                    }
                }

                // Minimap: one pixel per overworld tile at (1, 1), only for seen 5x5 blocks.
                if (showpage == 7) { // statkarte
                    g.setColor(63, 63, 0);
                    g.fillRect(1, 1, 50, 50);
                    g.setColor(255, 255, 255);
                    g.drawString("地图", 55, 0, 20);
                    if (location > 0) {
                        g.drawString("无法显示", 20, h - 45, 20);
                        if (location == 1) {
                            g.drawString("在城市中", 20, h - 33, 20);
                        }
                        if (location > 1) {
                            g.drawString("在地牢里", 20, h - 33, 20);
                        }
                    }
                    // Cities, caves and dungeons show a notice instead of the map.
                    if (location == 0) {
                        for (int e = 0; e < 50; e++) {
                            for (int i = 0; i < 50; i++) {
                                if (kartograph[e / 5][i / 5] == 1) {

                                    if (readmap(e, i) == 13) {
                                        g.setColor(160, 160, 160);
                                    }
                                    if (readmap(e, i) == 1) {
                                        g.setColor(0, 0, 255);
                                    }
                                    if (readmap(e, i) == 2 || readmap(e, i) == 3) {
                                        g.setColor(0, 180, 0);
                                    }
                                    if (readmap(e, i) > 10 && readmap(e, i) != 13) {
                                        g.setColor(255, 255, 0);
                                        g.fillRect(e, i, 2, 2);
                                    }
                                    g.drawLine(e + 1, i + 1, e + 1, i + 1);
                                }

                            }
                        }
                        g.setColor(255, 255, 255);
                        g.drawLine(0, y, 51, y);
                        g.drawLine(x, 0, x, 51);
                    }
                }


                // Weapon details with the family skill bonus included, matching the attack
                // formula.
                if (showpage == 10) { // waffen einbau
                    int e2 = weapons[weapon[weapon_in_use]][0] * weapons_add[weaponmaterial[weapon_in_use]][0] / 100;
                    int e3 = weapons[weapon[weapon_in_use]][1] * weapons_add[weaponmaterial[weapon_in_use]][0] / 100;
                    int e4 = weapons[weapon[weapon_in_use]][2] * weapons_add[weaponmaterial[weapon_in_use]][1] / 100;
                    e2 = e2 * (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10 + 100) / 100; // fertigkeit verbesserung
                    e3 = e3 * (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10 + 100) / 100;
                    e4 = e4 * (skills[weapons[weapon[weapon_in_use]][4] / 10] * 15 + 100) / 100;
                    g.setColor(255, 255, 255);
                    g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                    g.setColor(255, 255, 0);
                    g.drawString("" + e2 + " - " + e3 + " /攻:" + e4, 0, (strHeight), 20);

                    // One line per socket: empty or the rune's total effect.
                    if (weaponslots[weapon_in_use] > 0) {
                        for (int e = 0; e < weaponslots[weapon_in_use]; e++) {
                            if (runes[weapon_in_use * 5 + e] == 0) {
                                g.setColor(255, 0, 0);
                                g.drawString("[尚未镶嵌]", 0, strHeight * (e + 2), 20);
                            } else {
                                g.setColor(0, 255, 0);
                                g.drawString("+" + runeattribs[runes[weapon_in_use * 5 + e] / 10][0] * (runes[weapon_in_use * 5 + e] % 10) + " " + runenames[runes[weapon_in_use * 5 + e] / 10], 0, strHeight * (e + 2), 20);
                            }
                        }
                    } else {
                        g.setColor(255, 0, 0);
                        g.drawString("[没有镶孔]", 0, strHeight * 3, 20);

                    }
                    g.setColor(255, 255, 255);
                    g.drawString("1:镶嵌符石 3:返回", 0, h - strHeight, 20);
                }

                // Potion page; the 魔法 potion line is compressed on short screens.
                if (showpage == 11) { // heilen
                    g.setColor(255, 255, 255);
                    g.drawString("生命:" + (生命) + "/" + maxhitpoints + "(" + maxhitpoints_nat + ")", 0, 0, 20);
                    g.drawString("魔法:" + (魔法) + "/" + maxmanapoints + "(" + maxmanapoints_nat + ")", 0, (strHeight), 20);
                    g.drawString("使用生命药水:", 0, strHeight * 2, 20);
                    g.drawString("1:+30(" + potions1 + ")2:+100(" + potions2 + ")", 0, strHeight * 3, 20);
                    g.drawString("3:+250(" + potions3 + ")", 0, strHeight * 4, 20);
                    if (h < 100) {
                        g.drawString("魔法药水: 9:+30(" + potions4 + ")", 0, strHeight * 5, 20);
                    } else {
                        g.drawString("使用魔法药水:", 0, strHeight * 5, 20);
                        g.drawString("9:+30(" + potions4 + ")", 0, strHeight * 6, 20);
                    }
                    g.drawString("5: 返回", 0, h - strHeight, 20);
                }
                if (showpage == 12) { // optionen
                    g.setColor(255, 255, 255);
                    g.drawString("菜单", 0, 0, 20);
                    g.drawString("1: 读档", 0, strHeight, 20);
                    g.drawString("2: 存档", 0, strHeight * 2, 20);
                    g.drawString("9: 退出游戏", 0, strHeight * 3, 20);
                    g.drawString("3: 返回", 0, h - strHeight, 20);
                }

                // Target weapon choice for a rune.
                if (showpage == 15) { // select 2 weapons
                    g.setColor(255, 255, 255);
                    g.drawString("选择镶石武器:", 0, 0, 20);
                    g.drawString("3:返回 5:回到游戏", 0, h - strHeight, 20);
                    g.drawString("9:丢弃", 0, strHeight * 3, 20);

                    // Green when the weapon's last socket is empty, the same test checkAction
                    // uses; for weapon 1 that slot is weaponslots[1] + 4.
                    if (weaponslots[0] > 0 && runes[weaponslots[0] - 1] == 0) {
                        g.setColor(0, 255, 0);
                    } else {
                        g.setColor(255, 0, 0);
                    }

                    g.drawString("1:" + weaponnames[weapon[0]], 0, strHeight, 20);
                    if (runes[weaponslots[1] + 4] == 0 && weaponslots[1] > 0) {
                        g.setColor(0, 255, 0);
                    } else {
                        g.setColor(255, 0, 0);
                    }
                    g.drawString("2:" + weaponnames[weapon[1]], 0, strHeight * 2, 20);

                }

                // Page hint for the cycling status pages only.
                if (showpage < 10) { // seitengedöns
                    g.setColor(255, 255, 255);
                    g.drawString("4:<<  6:>>  5:返回", 0, h - strHeight, 20);
                }
            } // ende von showstats == 1

            // Leave hint for traders, dialogues and the travel screen.
            if (showstats > 9 && showstats < 101) {
                g.setColor(255, 255, 255);
                g.drawString("5:离开", 0, h2 - strHeight + 3, 20);
            }

            // Healer; prices match the ones charged in checkAction.
            if (showstats == 10) { // healer
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("治疗师", 0, 0, 20);
                g.drawString("金币: " + 金, 0, strHeight, 20);
                g.drawString("1:恢复20生命=" + ((kartenobject[engagenr][4]) + 5) + "金币", 0, (strHeight * 2), 20);
                // The full heal shows the same whole-20 price that checkAction charges.
                g.drawString("2:完全恢复=" + ((maxhitpoints - 生命) / 20 * ((kartenobject[engagenr][4]) + 5)) + "金币", 0, (strHeight * 3), 20);
                g.drawString("生命: " + (生命) + "/" + maxhitpoints, 0, (strHeight * 4), 20);
                g.drawString("1,2:治疗 5:返回", 0, (strHeight * 6), 20);
            }
            if (showstats == 11) { // potion saler
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("药剂商", 0, 0, 20);
                g.drawString("金币:" + 金, 0, strHeight, 20);
                g.drawString("1:30HP=" + (kartenobject[engagenr][4] + 10) + " (" + potions1 + ")", 0, (strHeight * 2), 20);
                g.drawString("2:100HP=" + ((kartenobject[engagenr][4]) * 3 + 50) + " (" + potions2 + ")", 0, (strHeight * 3), 20);
                g.drawString("3:250HP=" + ((kartenobject[engagenr][4]) * 5 + 100) + " (" + potions3 + ")", 0, (strHeight * 4), 20);
                g.drawString("9:30MP=" + ((kartenobject[engagenr][4]) * 3 + 40) + " (" + potions4 + ")", 0, (strHeight * 5), 20);

                g.drawString("1,2,3,9:购买 5:返回", 0, (strHeight * 6), 20);
            }
            // Armour offer showpage of trader [4]; price and 耐力 turn red when they fail.
            if (showstats == 12) { // armor salver
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("防具 (" + (showpage + 1) + "/10)", 0, 0, 20);
                g.setColor(255, 255, 0);
                g.drawString(armornames[armortraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);
                if (armortraderlist[kartenobject[engagenr][4]][showpage][2] > 0) { // add
                    g.drawString("(+" + armortraderlist[kartenobject[engagenr][4]][showpage][1] + " " + runenames[armortraderlist[kartenobject[engagenr][4]][showpage][2]] + ")", 0, (strHeight * 2), 20);
                }
                g.setColor(255, 255, 255);
                int e2 = armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][0];
                int e3 = armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][1];
                g.drawString("防: " + e2 + " - 伤害:" + e3, 0, (strHeight * 3), 20);

                // Red when the offer costs more than the hero has.
                if (金 < armortraderlist[kartenobject[engagenr][4]][showpage][3]) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(180, 180, 180);
                }
                g.drawString("金币: " + armortraderlist[kartenobject[engagenr][4]][showpage][3] + " (" + 金 + ")", 0, (strHeight * 4), 20);

                e2 = armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][2];
                if (耐力 < e2) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(180, 180, 180);
                }
                g.drawString("耐力: " + e2 + " (" + 耐力 + ")", 0, (strHeight * 5), 20);

                g.setColor(255, 255, 255);
                g.drawString("1:购买 5:返回 6:下一个", 0, (strHeight * 6), 20);
            }

            // Weapon offer showpage of trader [4]; the requirement line names the attribute the
            // buy check uses.
            if (showstats == 13) { // weapon salver
                g.setColor(0, 127, 0);

                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("武器 (" + (showpage + 1) + "/10)", 0, 0, 20);
                g.setColor(255, 255, 0);
                g.drawString(weaponnames[weapontraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);
                g.setColor(255, 255, 255);
                g.drawString("(" + weaponnames_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]] + ", 镶孔:" + weapontraderlist[kartenobject[engagenr][4]][showpage][2] + ")", 0, (strHeight * 2), 20);
                int e2 = weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][0] * weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][0] / 100;
                int e3 = weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][1] * weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][0] / 100;
                g.drawString("" + e2 + " - " + e3 + " /攻:" + (weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][2] * weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][1] / 100), 0, (strHeight * 3), 20);

                if (金 < weapontraderlist[kartenobject[engagenr][4]][showpage][3]) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(180, 180, 180);
                }
                g.drawString("金币: " + weapontraderlist[kartenobject[engagenr][4]][showpage][3] + " (" + 金 + ")", 0, (strHeight * 4), 20);
                // Types below 13 check 力量, 13 to 18 灵活, the rest 智力.
                if (weapontraderlist[kartenobject[engagenr][4]][showpage][0] < 13) { // eq: force
                    if (力量 < weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1]) {
                        g.setColor(255, 0, 0);
                    } else {
                        g.setColor(180, 180, 180);
                    }
                    g.drawString("力量: " + (weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1]) + " (" + 力量 + ")", 0, (strHeight * 5), 20);
                } else {
                    if (weapontraderlist[kartenobject[engagenr][4]][showpage][0] < 19) { // eq: dex
                        if (灵活 < weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1]) {
                            g.setColor(255, 0, 0);
                        } else {
                            g.setColor(180, 180, 180);
                        }
                        g.drawString("灵活: " + (weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1]) + " (" + 灵活 + ")", 0, (strHeight * 5), 20);
                    } else { // eq: int
                        if (智力 < weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1]) {
                            g.setColor(255, 0, 0);
                        } else {
                            g.setColor(180, 180, 180);
                        }
                        g.drawString("智力: " + (weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1]) + " (" + 智力 + ")", 0, (strHeight * 5), 20);
                    }
                }
                g.setColor(255, 255, 255);
                g.drawString("1:购买 5:返回 6:下一个", 0, (strHeight * 6), 20);
            }
            // Asks which carried weapon the bought one replaces.
            if (showstats == 14) { // waffe ersetzen
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("武器 (" + (showpage + 1) + "/10)", 0, 0, 20);
                g.drawString(weaponnames[weapontraderlist[kartenobject[engagenr][4]][showpage][0]], 0, (strHeight), 20);

                g.setColor(180, 180, 180);
                g.drawString("替换哪个?", 0, strHeight * 2, 20);
                g.setColor(255, 255, 255);
                g.drawString("1:" + (weaponnames[weapon[0]]), 0, strHeight * 3, 20);
                g.drawString("2:" + (weaponnames[weapon[1]]), 0, strHeight * 4, 20);
                g.drawString("3:返回 5:回到游戏", 0, (strHeight * 6), 20);

            }


            // Trainer list: four attributes, then skills at rows 4 and up.
            if (showstats == 15) { // trainer
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("训练房", 0, 0, 20);
                g.drawString("2/8:上/下", 0, maxlistitems * strHeight + 1, 20);
                g.drawString("1:训练 5:离开", 0, (maxlistitems + 1) * strHeight + 1, 20);
                g.setColor(0, 0, 255);
                g.fillRect(0, strHeight + 1 + showitemcursor * strHeight, w, strHeight);

                // Rows 4 and up show skills[row - 3], matching the training handler.
                for (int e = showitempage; e < showitempage + maxlistitems - 1; e++) {
                    int ypositem = (e - showitempage) * strHeight + strHeight + 1;
                    g.setColor(200, 200, 200);
                    if (e < 4) {
                        if (e == 0) {
                            g.drawString("力量", 0, ypositem, 20);
                            g.drawString("" + (力量), w - 25, ypositem, 20);
                        }
                        if (e == 1) {
                            g.drawString("灵活", 0, ypositem, 20);
                            g.drawString("" + (灵活), w - 25, ypositem, 20);
                        }
                        if (e == 2) {
                            g.drawString("智力", 0, ypositem, 20);
                            g.drawString("" + (智力), w - 25, ypositem, 20);
                        }
                        if (e == 3) {
                            g.drawString("耐力", 0, ypositem, 20);
                            g.drawString("" + (耐力), w - 25, ypositem, 20);
                        }
                    } else {
                        g.drawString("" + skillnames[e - 3], 0, ypositem, 20);
                        g.drawString("" + (skills[e - 3]), w - 25, ypositem, 20);

                    }
                }
            }
            // Chest pins: set ones green, the current one green when a press now would succeed and
            // red otherwise, later ones grey.
            if (showstats == 20) { // truhenrätsel
                g.setColor(255, 255, 255);
                g.drawString("给箱子开锁", 0, 0, 20);
                g.drawString("1: 尝试  5:返回", 0, (strHeight * 6), 20);
                for (int e = 0; e < 5; e++) {
                    g.setColor(200, 200, 200);
                    g.fillRect(2 + e * 15, strHeight * 3, 12, 12);
                    if (e < truhenstelle) {
                        g.setColor(0, 255, 0);
                    }
                    if (e > truhenstelle) {
                        g.setColor(70, 70, 70);
                    }
                    // Same threshold as the chest check in checkAction.
                    if (e == truhenstelle && truhenanim > (9 + kartenobject[engagenr][3] - skills[9] * 3)) {
                        g.setColor(0, 255, 0);
                    }
                    if (e == truhenstelle && truhenanim <= (9 + kartenobject[engagenr][3] - skills[9] * 3)) {
                        g.setColor(255, 0, 0);
                    }
                    g.fillRect(2 + e * 15 + 1, strHeight * 3 + 1, 10, 10);
                }
            }
            // Computes the price and requirement of the selected row and stores them for the next
            // press in checkAction.
            if (showstats == 21) { // trainer

                goldcost = 0;
                spcost = 0;
                req_str = 0;
                req_dex = 0;
                req_int = 0;
                req_end = 0;
                int requires = 0;
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("训练", 0, 0, 20);
                g.setColor(200, 200, 200);
                if (showitempage + showitemcursor == 0) {
                    g.drawString("力量 :" + (力量), 0, strHeight + 1, 20);
                    // Attributes cost one point and 10 gold per full 10, e.g. 力量 24 costs 2 points
                    // and 20 gold.
                    goldcost = (力量 / 10) * 10;
                    spcost = 力量 / 10;
                }
                if (showitempage + showitemcursor == 1) {
                    g.drawString("灵活 :" + (灵活), 0, strHeight + 1, 20);
                    goldcost = (灵活 / 10) * 10;
                    spcost = 灵活 / 10;
                }
                if (showitempage + showitemcursor == 2) {
                    g.drawString("智力 :" + (智力), 0, strHeight + 1, 20);
                    goldcost = (智力 / 10) * 10;
                    spcost = 智力 / 10;
                }
                if (showitempage + showitemcursor == 3) {
                    g.drawString("耐力 :" + (耐力), 0, strHeight + 1, 20);
                    goldcost = (耐力 / 10) * 10;
                    spcost = 耐力 / 10;
                }
                if (showitempage + showitemcursor > 3) {
                    g.drawString("" + (skillnames[showitempage + showitemcursor - 3]) + " :" + skills[showitempage + showitemcursor - 3], 0, strHeight + 1, 20);
                    // Skills cost [3] * (level + 1) gold and level + 1 points and need [0] + [1] *
                    // level, e.g. skill 1 at level 2: 75 gold, 3 points and 21 力量.
                    goldcost = skillattribs[showitempage + showitemcursor - 3][3] * (skills[showitempage + showitemcursor - 3] + 1);
                    spcost = skills[showitempage + showitemcursor - 3] + 1;
                    requires = skillattribs[showitempage + showitemcursor - 3][0] + skillattribs[showitempage + showitemcursor - 3][1] * skills[showitempage + showitemcursor - 3];
                }


                g.drawString("+1 消耗:" + spcost + "技能 (" + skillpoints + ")", 0, strHeight * 2 + 4, 20);
                g.drawString("" + goldcost + "金币 (" + 金 + ")", 0, strHeight * 3 + 4, 20);
                // The requirement is stored only in the field of the attribute that skillattribs
                // names.
                if (showitempage + showitemcursor > 3) { // nur fuer skills
                    if (skillattribs[showitempage + showitemcursor - 3][2] == 1) {
                        g.drawString("需要力量:" + requires + " (" + 力量 + ")", 0, strHeight * 4 + 4, 20);
                        req_str = requires;
                    }
                    if (skillattribs[showitempage + showitemcursor - 3][2] == 2) {
                        g.drawString("需要灵活:" + requires + " (" + 灵活 + ")", 0, strHeight * 4 + 4, 20);
                        req_dex = requires;
                    }
                    if (skillattribs[showitempage + showitemcursor - 3][2] == 3) {
                        g.drawString("需要智力:" + requires + " (" + 智力 + ")", 0, strHeight * 4 + 4, 20);
                        req_int = requires;
                    }
                }// ende skill

                g.setColor(255, 255, 255);
                g.drawString("1:训练 3:返回", 0, (strHeight * 6), 20);

            }
            // Attack choice: two weapons, then the two attack spells, red while unlearned.
            if (showstats == 22) { // angriff auswählen
                g.setColor(255, 255, 255);
                g.drawString("选择攻击方式", 0, 0, 20);
                g.drawString("2/8:上/下 1:选择", 0, (6 * strHeight), 20);
                g.setColor(0, 0, 255);
                g.fillRect(0, strHeight + showitemcursor * strHeight, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString(weaponnames[weapon[0]], 0, strHeight, 20);
                g.drawString(weaponnames[weapon[1]], 0, strHeight * 2, 20);
                if (skills[12] > 0) {
                    g.setColor(200, 200, 0);
                } else {
                    g.setColor(255, 0, 0);
                }
                g.drawString(skillnames[12], 0, strHeight * 3, 20);
                if (skills[13] > 0) {
                    g.setColor(200, 200, 0);
                } else {
                    g.setColor(255, 0, 0);
                }
                g.drawString(skillnames[13], 0, strHeight * 4, 20);
            } // ende waffenauswahl

            // Spell list: each entry turns red when unlearned or when 魔法 is below its cost.
            if (showstats == 23) { // magie auswählen
                g.setColor(255, 255, 255);
                g.drawString("释放魔法", 0, 0, 20);
                g.drawString("2/8:上/下 1:选择", 0, (6 * strHeight), 20);
                g.setColor(0, 0, 255);
                g.fillRect(0, strHeight + showitemcursor * strHeight, w, strHeight);
                g.setColor(255, 255, 255);
                // Costs shown here match the ones charged at showstats 23.
                if (skills[11] > 0 && 魔法 >= skills[11] * 3 + 5) {
                    g.setColor(200, 200, 0);
                } else {
                    g.setColor(255, 0, 0);
                }
                g.drawString(skillnames[11], 0, strHeight * 1, 20);
                if (skills[14] > 0 && 魔法 >= skills[14] * 5 + 10) {
                    g.setColor(200, 200, 0);
                } else {
                    g.setColor(255, 0, 0);
                }
                g.drawString(skillnames[14], 0, strHeight * 2, 20);
                if (skills[15] > 0 && 魔法 >= skills[15] * 8 + 12) {
                    g.setColor(200, 200, 0);
                } else {
                    g.setColor(255, 0, 0);
                }
                g.drawString(skillnames[15], 0, strHeight * 3, 20);
                if (skills[16] > 0 && 魔法 >= skills[16] * 8 + 10) {
                    g.setColor(200, 200, 0);
                } else {
                    g.setColor(255, 0, 0);
                }
                g.drawString(skillnames[16], 0, strHeight * 4, 20);
            } // ende magieauswahl
            // Farewell after a purchase; 5 returns to the map.
            if (showstats == 24) { // Ende.
                g.setColor(255, 255, 255);
                g.drawString("谢谢你!", 0, 0, 20);
                g.drawString("再见!", 0, (strHeight * 1) + 1, 20);
                g.drawString("5: 返回", 0, (strHeight * 6), 20);
            }

            // Dialogue header; the lines come from the text pages.
            if (showstats == 26) { // npc
                g.setColor(200, 0, 0);
                g.fillRect(0, 0, w - 1, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("NPC: ", 2, 0, 20);
            }

            if (showstats >= 35 && showstats <= 36) { // koenig
                g.setColor(0, 200, 0);
                g.fillRect(0, 0, w - 1, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("国王: ", 2, 0, 20);
            }

            // Travel screen; 1 starts the next chapter.
            if (showstats == 99) { // weiterreisen
                g.setColor(0, 0, 255);
                g.fillRect(0, 0, w - 1, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("继续旅程 ", 2, 0, 20);
                g.drawString("1: 我们走", 0, (strHeight * 5), 20);

            }

            // Level-up screen over a blue gradient.
            if (showstats == 100) { // levelaufstieg
                for (int e = 0; e <= h; e++) {
                    g.setColor(0, 0, 255 * e / h);
                    g.drawLine(0, e, w, e);
                }
                g.setColor(255, 255, 0);
                g.drawString("等级 " + level + " 修练成功!", 3, 3, 20);
                // Old values are derived by reversing checkAction's gains, so they are right only
                // while the attributes are unchanged since the level up.
                g.drawString("生命:" + (maxhitpoints_nat - 6 - 耐力 / 4 - 力量 / 8 - 灵活 / 12 - 智力 / 15) + "->" + maxhitpoints_nat + "", 8, strHeight * 2, 20);
                g.drawString("魔法:" + (maxmanapoints_nat - 2 - 智力 / 8) + "->" + maxmanapoints_nat + "", 8, strHeight * 3, 20);
                g.drawString("技能:" + (skillpoints - 10) + "->" + skillpoints + "", 8, strHeight * 4, 20);
                g.drawString("5: 继续", 3, strHeight * 6, 20);
            }

            // Death screen; any key restarts through checkAction.
            if (showstats == 102) { // player bad
                g.setColor(255, 255, 255);
                g.fillRect((w) / 2 - 18, 0, 10, 40);
                g.fillRect((w) / 2 - 33, 10, 40, 10);
                g.drawString("你挂了...", 6, 43, 20);
                g.drawString("5: 重玩", 0, h - strHeight, 20);
            }
            // Save and load fade: red runs from 255 down to 15 over codes 150 to 170.
            if (showstats >= 150 && showstats <= 170) { // ueberblendung
                g.setColor(255 - (showstats - 150) * 12, 0, 0);
                g.fillRect(0, 0, w, h);
                g.setColor((showstats - 150) * 12, 0, 0);
                g.drawString("请稍等...", 2 + (showstats - 150), h / 2, 20);

            }
        }

        // Title screen: start 0 or 2 with showpage below 4.
        if ((start == 0 || start == 2) && showpage < 4) { // zeichne mainscreen
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, w, h);
            g.setColor(255, 255, 255);
            // The splash page lasts 20 frames, counted in spellanim, then the main menu follows.
            if (showpage == 3) {
                ausgabestring = "Lukas Brenner";
                spellanim++;
                if (spellanim == 20) {
                    spellanim = 0;
                    showpage = 0;
                }
            }
            if (showpage == 0) {
                ausgabestring = "按5键确定";
            }
            if (showpage == 1) {
                ausgabestring = "选择难度";
            }
            if (showpage == 2) {
                ausgabestring = "请稍等...";
            }

            // Vertical start: 0 on screens under 100 pixels, one line height from 100 to 199.
            int e = strHeight * (h / 100);

            int i = f.stringWidth(ausgabestring);
            // The logo is centred assuming 90 pixels of width.
            g.drawImage(logo, (w - 90) / 2, e, 20);
            if (showpage < 2) {
                g.setColor(0, 0, 255);
                g.fillRect((w - i) / 2, e + 43, i, strHeight);
            }
            g.setColor(233, 199, 175);
            g.drawString(ausgabestring, (w - i) / 2, e + strHeight + 45, 20);
            if (showpage < 2) {
                int value = f.stringWidth("<");
                g.drawString("<", (w - i) / 2 - value, e + 44, 20);
                g.drawString(">", (w - i) / 2 + i + 1, e + 44, 20);
            }
            g.setColor(255, 255, 255);
            if (showpage == 0 && showstats == 0) {
                ausgabestring = "新游戏";
            }
            if (showpage == 0 && showstats == 1) {
                ausgabestring = "读档";
            }
            if (showpage == 0 && showstats == 2) {
                ausgabestring = "退出游戏";
            }
            if (showpage == 1 && showstats == 0) {
                ausgabestring = "简单";
            }
            if (showpage == 1 && showstats == 1) {
                ausgabestring = "正常";
            }
            if (showpage == 1 && showstats == 2) {
                ausgabestring = "困难";
            }
            if (showpage == 2) {
                ausgabestring = "(c)04 Nordwind Games";
            }
            if (showpage == 3) {
                ausgabestring = "游戏作者:";
            }
            i = f.stringWidth(ausgabestring); // zentriert
            g.drawString(ausgabestring, (w - i) / 2, e + 43, 20);
        }
        // Chapter banner: blue for the introduction, green for the epilogue, red otherwise.
        if (start == 10) { // chapter anzeiger
            g.setColor(127, 0, 0);
            if (chapter == 0) {
                g.setColor(0, 0, 127);
                ausgabestring = "游戏说明";
            }

            if (chapter > 0 && chapter < 9) {
                ausgabestring = "章节 " + chapter;
            }
            if (chapter == 9) {
                g.setColor(0, 127, 0);
                ausgabestring = "后记";
            }

            g.fillRect(0, 0, w, h);

            g.setColor(255, 255, 255);
            g.drawString(ausgabestring, 0, 0, 20);
            // The title is drawn twice one pixel apart to look bolder.
            g.drawString(ausgabestring, 0, 1, 20);
        }


        // Text pages cover the screen from the second row, maxtextitems lines at a time.
        if (lines_of_text_remain > 0) {
            g.setColor(200, 200, 200);

            for (int e = lines_of_text; e < (lines_of_text + maxtextitems); e++) {

                g.drawString(textoutput[e], 0, strHeight * (e - lines_of_text + 1), 20);

            }
            g.setColor(255, 255, 255);
            // The hint says more while lines remain beyond this page and back on the last page.
            if (lines_of_text_remain > maxtextitems) {
                g.drawString("5: 更多", 0, strHeight * (maxtextitems + 1), 20);
            } else {
                g.drawString("5: 返回", 0, strHeight * (maxtextitems + 1), 20);
            }
        }

    } // ende draw

	/**
	 * Toggles between the map and status page 0.
	 */
	private void showmystats()
	{if (showstats==0) {showstats=1;showpage=0;}
	 else
	 {showstats=0;
	 }
	}
	
	/**
	 * Writes into the grid of the current location; location 7 and up write nothing.
	 */
	public void writemap(int x, int y,int wert)
	{if (location==0) landkarte[x][y]=(byte) wert;	
	 if (location==1) stadtkarte[x][y]=(byte) wert;
	 if (location==2) cavekarte[0][x][y]=(byte) wert;
	 if (location==3) cavekarte[1][x][y]=(byte) wert;
	 if (location==4) cavekarte[2][x][y]=(byte) wert;
	 if (location==5) dungeonkarte[0][x][y]=(byte) wert;
	 if (location==6) dungeonkarte[1][x][y]=(byte) wert;
	}
	/**
	 * Reads the grid of the current location, 0 for location 7 and up; callers keep x, y inside
	 * the current xmapsize and ymapsize.
	 */
	public int readmap(int x,int y)
	{int wert=0;
	 if (location==0) wert=landkarte[x][y];
	 if (location==1) wert=stadtkarte[x][y];
	 if (location==2) wert=cavekarte[0][x][y];
	 if (location==3) wert=cavekarte[1][x][y];
	 if (location==4) wert=cavekarte[2][x][y];
	 if (location==5) wert=dungeonkarte[0][x][y];
	 if (location==6) wert=dungeonkarte[1][x][y];
	 return wert;
	}

	/*
	* zur Aufbereitung des Textes in mehrere Zeilen
	*
	*/
	public void prepareTextoutput(int nr)
	{int zeile=0,zeilenbuchstabe=0,zeilenbuchstabe_start=0,gesamtbuchstabe=0,last_breakline=0,strW=0;
	 // Word-wraps text nr into textoutput: the line grows one character at a time, the position
	 // after the last space is remembered, and at w - 5 pixels the line is cut at that space, or
	 // at the current character when the line has none. lines_of_text_remain becomes the line
	 // count, which makes draw show the text.
	 String dertext=null;
	 
	 dertext=text.getOutput(nr);
	 // Only the first 25 lines are cleared before wrapping.
	 for(zeile=0;zeile<25;zeile++) textoutput[zeile]="";
	 zeile=0;
	 while (zeilenbuchstabe<dertext.length())
	 {zeilenbuchstabe++;
	  strW=f.stringWidth(dertext.substring(zeilenbuchstabe_start,zeilenbuchstabe));
	  
	  // A break point is the character after a space.
	  if (zeilenbuchstabe<dertext.length() && dertext.charAt(zeilenbuchstabe)==' ') last_breakline=zeilenbuchstabe+1;
	  // Lines are wrapped to 5 pixels less than the canvas width w. At the end of the text the
	  // rest is one line when it fits.
	  if (strW>=w-5 || zeilenbuchstabe==dertext.length())
	  {if (last_breakline==zeilenbuchstabe_start || strW<w-5) last_breakline=zeilenbuchstabe;
	   // The line ends at the break point and the next one starts there, dropping nothing but the
	   // line end.
	   textoutput[zeile]=dertext.substring(zeilenbuchstabe_start,last_breakline);
	   zeilenbuchstabe=last_breakline;
	   zeilenbuchstabe_start=last_breakline;
	   zeile++;
	  }
	 }
	 // The text starts at its first line.
	 lines_of_text=0;
	 lines_of_text_remain=zeile;
	}
	//********************************************************************//
	//****************Spielstand SPEICHERN********************************//
	//********************************************************************//
	private void savegame()
	{int xx,yy,c=0,i;
	 // The live objects are stored in their location slot first, so the save includes them.
	 copyobjects(location,location);
	 // One buffer is reused for all 19 records; c tracks how many bytes each record uses.
	 byte[] bb=new byte[901];
	 for (i=0;i<19;i++)
	 {c=0;
	  showstats=150+i;
	  repaint(0,0,getWidth(),getHeight());
	  serviceRepaints();			          
	  // Record 0 holds the hero, traders and explored map in 589 bytes; 1 to 3 the caves (400
	  // each), 4 and 5 the dungeons (900), 6 the city (600), 7 to 11 the overworld in 10-row bands
	  // (500) and 12 to 18 the object slots (350).
	  try{if (i==0)
 		  {bb[0] = (byte) 力量;bb[1] = (byte) 灵活;bb[2] = (byte) 智力;bb[3] = (byte) 耐力;
   		   // Larger numbers are split into base-100 digits, e.g. experience 12345 is stored as 1,
   		   // 23, 45.
   		   bb[4] = (byte) (experience/10000);
   		   bb[5] = (byte) (experience%10000/100);
   		   bb[6] = (byte) (experience%100);
   		   bb[7] = (byte) (maxmanapoints_nat/100);
   		   bb[8] = (byte) (maxmanapoints_nat%100);
   		   bb[9] = (byte) (魔法/100);
		   bb[10] = (byte) (魔法%100);
		   bb[11] = (byte) (maxhitpoints_nat/100);
		   bb[12] = (byte) (maxhitpoints_nat%100);
		   bb[13] = (byte) (生命/100);
		   bb[14] = (byte) (生命%100);
	       bb[15] = (byte) skillpoints;
		   bb[16] = (byte) (金/10000);
		   bb[17] = (byte) (金%10000/100);
		   bb[18] = (byte) (金%100);
		   bb[19] = (byte) potions1;
		   bb[20] = (byte) potions2;
		   bb[21] = (byte) potions3;
		   bb[22] = (byte) potions4;
		   // Runes fill bytes 23 to 42, skills 43 to 58 and the two weapons 59 to 64.
		   for (xx=0;xx<20;xx++)
		   {bb[23+xx] = runes[xx];
		   }
		   for (xx=0;xx<16;xx++)
		   {bb[43+xx] = (byte) skills[xx+1];
		   }
		   for (xx=0;xx<2;xx++)
		   {bb[59+xx*3] = (byte) weapon[xx];
		    bb[60+xx*3] = (byte) weaponmaterial[xx];
		    bb[61+xx*3] = (byte) weaponslots[xx];
		   }
		   bb[65] = (byte) weapon_in_use;
		   bb[66] = (byte) spell_in_use;
		   bb[67] = (byte) armor;
		   bb[68] = (byte) armor_special;
		   // Only the last two digits go here; the hundreds go to byte 588.
		   bb[69] = (byte) (armor_special_ammount%100);
		   bb[70] = (byte) chapter;
		   bb[71] = to_dos;
		   for (xx=0;xx<5;xx++)
		   {bb[72+xx] = (byte) items[xx];
		   }
  		   bb[77] = (byte) x;
		   bb[78] = (byte) y;
    	   bb[79] = (byte) xmap;
		   bb[80] = (byte) ymap;
		   bb[81] = (byte) location;
		   bb[82] = (byte) level;
		   bb[83] = (byte) temperatur;
		   bb[84] = (byte) mintemperatur;
		   bb[85] = (byte) maxtemperatur;
		   bb[86] = (byte) niederschlag_chance;
		   bb[87] = (byte) xmapsize;
		   bb[88] = (byte) ymapsize;
		   bb[89] = (byte) oldx;
  		   bb[90] = (byte) oldy;
		   bb[91] = (byte) schwierigkeit;
		   // Explored blocks at bytes 92 to 191, row by row.
		   for (yy=0;yy<10;yy++)
		   {for (xx=0;xx<10;xx++)
		    {bb[92+xx+yy*10]=kartograph[xx][yy];
		    }
		   }
		   // Weapon offers take 6 bytes each at 192 to 371, armour offers 7 bytes each at 372 to
		   // 581, for traders 0 to 2.
		   for (xx=0;xx<3;xx++)
		   {for (yy=0;yy<10;yy++)
		    {bb[192+xx*60 + yy*6]=(byte) weapontraderlist[xx][yy][0];
		     bb[193+xx*60 + yy*6]=(byte) weapontraderlist[xx][yy][1];
		     bb[194+xx*60 + yy*6]=(byte) weapontraderlist[xx][yy][2];
		     bb[195+xx*60 + yy*6]=(byte) (weapontraderlist[xx][yy][3]/10000);
		     bb[196+xx*60 + yy*6]=(byte) (weapontraderlist[xx][yy][3]%10000/100);
		     bb[197+xx*60 + yy*6]=(byte) (weapontraderlist[xx][yy][3]%100);
		     
		     bb[372+xx*70 + yy*7]=(byte) armortraderlist[xx][yy][0];
		     bb[373+xx*70 + yy*7]=(byte) (armortraderlist[xx][yy][1]/100);
		     bb[374+xx*70 + yy*7]=(byte) (armortraderlist[xx][yy][1]%100);
		     bb[375+xx*70 + yy*7]=(byte) armortraderlist[xx][yy][2];
		     bb[376+xx*70 + yy*7]=(byte) (armortraderlist[xx][yy][3]/10000);
		     bb[377+xx*70 + yy*7]=(byte) (armortraderlist[xx][yy][3]%10000/100);
		     bb[378+xx*70 + yy*7]=(byte) (armortraderlist[xx][yy][3]%100);
		    }
		   }
		   bb[588] = (byte) (armor_special_ammount/100);
		   
		   c=589;
		  }   
		  // Caves are written row by row, 20x20 each.
		  if (i>=1 && i<=3)
		  {for (yy=0;yy<20;yy++)
		   {for (xx=0;xx<20;xx++)
		    {bb[c] =cavekarte[i-1][xx][yy];
		     c++;
		    }
		   }
		  }
		  if (i>=4 && i<=5)
		  {for (yy=0;yy<30;yy++)
		   {for (xx=0;xx<30;xx++)
		    {bb[c] =dungeonkarte[i-4][xx][yy];
		     c++;
		    }
		   }
		  }
		  if (i==6)
		  {for (yy=0;yy<20;yy++)
		   {for (xx=0;xx<30;xx++)
		    {bb[c] =stadtkarte[xx][yy];
		     c++;
		    }
		   }
		  }
		  // The overworld is split into five bands of 10 rows, one per record, to fit the buffer.
		  if (i>=7 && i<=11)
		  {for (yy=(i-7)*10;yy<10+(i-7)*10;yy++)
		   {for (xx=0;xx<50;xx++)
		    {bb[c] =landkarte[xx][yy];
		     c++;
		    } 
		   } 
		  }
		  // The seven object slots, 50 rows of 7 columns each.
		  if (i>=12 && i<=18)
		  {for (xx=0;xx<50;xx++)
		   {for (yy=0;yy<7;yy++)
		    {bb[c] =kartenobjectsave[i-12][xx][yy];
		     c++;
		    } 
		   } 
		  }
		  // The store is created if missing; setRecord replaces record 1, and when that fails the
		  // bytes are added as a new record.
		  recordStore= RecordStore.openRecordStore("mysticsave"+i,true);
		  try {recordStore.setRecord(1,bb,0,c); 
		  	  } catch (RecordStoreException rse) {recordStore.addRecord(bb,0,c);}												
		  recordStore.closeRecordStore();
		  recordStore=null;
         } catch (RecordStoreException rse) 
         {生命=1;
          // On a failure 生命 is set to 1, the store is closed and the next record is tried.
          try {if (recordStore!=null) recordStore.closeRecordStore();} catch (RecordStoreException rse2) {}
          recordStore=null;
	 	 }
	 }
	 // Returns to the map after the fade.
	 showstats=0;
	}
	//********************************************************************//
	//****************Spielstand LADEN************************************//
	//********************************************************************//
	private boolean loadgame()
	{int xx,yy,c=0,i;
	 boolean return_value=true;
	 // Stores the live objects before they are overwritten, then reads the 19 records back in
	 // savegame's layout.
	 copyobjects(location,location);
	 byte[] bb=new byte[901];
	 for (i=0;i<19;i++)
	 {showstats=150+i;
      repaint(0,0,getWidth(),getHeight());
	  serviceRepaints();			          
	  c=0;
	  try	{	 
				// A missing store is created empty, so getRecord fails, the loop stops and false
				// is returned; records already read keep their new values.
				recordStore = RecordStore.openRecordStore("mysticsave"+i,true);
				recordStore.getRecord(1, bb, 0);
		  		recordStore.closeRecordStore();
		  		recordStore=null;
       			if (i==0)
		  		{力量=bb[0];灵活=bb[1];智力=bb[2];耐力=bb[3];
				 // Decodes the base-100 digits written by savegame.
				 experience=bb[4]*10000+bb[5]*100+bb[6];
				 maxmanapoints_nat=bb[7]*100+bb[8];
				 魔法=bb[9]*100+bb[10];
				 maxhitpoints_nat=bb[11]*100+bb[12];
				 生命=bb[13]*100+bb[14];
				 skillpoints=bb[15];
				 金=bb[16]*10000+bb[17]*100+bb[18];
				 potions1=bb[19];
				 potions2=bb[20];
				 potions3=bb[21];
				 potions4=bb[22];
				 for (xx=0;xx<20;xx++)
				 {runes[xx]=bb[23+xx];
				 }
				 for (xx=0;xx<16;xx++)
				 {skills[xx+1]=bb[43+xx];
				 }
				 for (xx=0;xx<2;xx++)
				 {weapon[xx]=bb[59+xx*3];
				  weaponmaterial[xx]=bb[60+xx*3];
				  weaponslots[xx]=bb[61+xx*3];
				 }
				 weapon_in_use=bb[65];
				 spell_in_use=bb[66];
				 armor=bb[67];
				 armor_special=bb[68];
				 armor_special_ammount=bb[69];
				 chapter=bb[70];
				 to_dos=bb[71];
				 for (xx=0;xx<5;xx++)
		  		 {items[xx]=bb[72+xx];
		  		 }
				 x=bb[77];
				 y=bb[78];
				 xmap=bb[79];
				 ymap=bb[80];
				 location=bb[81];
				 level=bb[82];
				 temperatur=bb[83];
				 mintemperatur=bb[84];
				 maxtemperatur=bb[85];
				 niederschlag_chance=bb[86];
				 xmapsize=bb[87];
				 ymapsize=bb[88];
				 oldx=bb[89];
				 oldy=bb[90];
				 schwierigkeit=bb[91];
				 for (yy=0;yy<10;yy++)
				 {for (xx=0;xx<10;xx++)
				  {kartograph[xx][yy]=bb[92+xx+yy*10];
				  }
				 }
				 for (xx=0;xx<3;xx++)
				 {for (yy=0;yy<10;yy++)
				  {weapontraderlist[xx][yy][0]=bb[192+xx*60 + yy*6];
				   weapontraderlist[xx][yy][1]=bb[193+xx*60 + yy*6];
				   weapontraderlist[xx][yy][2]=bb[194+xx*60 + yy*6];			
				   weapontraderlist[xx][yy][3]=bb[195+xx*60 + yy*6]*10000+bb[196+xx*60 + yy*6]*100+bb[197+xx*60 + yy*6];

				   armortraderlist[xx][yy][0]=bb[372+xx*70 + yy*7];
				   armortraderlist[xx][yy][1]=bb[373+xx*70 + yy*7]*100+bb[374+xx*70 + yy*7];
				   armortraderlist[xx][yy][2]=bb[375+xx*70 + yy*7];			
				   armortraderlist[xx][yy][3]=bb[376+xx*70 + yy*7]*10000+bb[377+xx*70 + yy*7]*100+bb[378+xx*70 + yy*7];
				  }
				 }
				 // Adds the hundreds stored at byte 588 to the remainder read from byte 69.
				 armor_special_ammount+=bb[588]*100;
	     
		  		 c=589;
				}
				if (i>=1 && i<=3)
		  		{for (yy=0;yy<20;yy++)
				 {for (xx=0;xx<20;xx++)
				  {cavekarte[i-1][xx][yy]=bb[c];
				   c++;
				  }
				}
				}
				if (i>=4 && i<=5)
				{for (yy=0;yy<30;yy++)
				 {for (xx=0;xx<30;xx++)
				  {dungeonkarte[i-4][xx][yy]=bb[c];
				   c++;
				  }
				}
				}
				if (i==6)
				{for (yy=0;yy<20;yy++)
				 {for (xx=0;xx<30;xx++)
				  {stadtkarte[xx][yy]=bb[c];
				   c++;
				  }
				}
				}
				if (i>=7 && i<=11)
		  		{for (yy=(i-7)*10;yy<10+(i-7)*10;yy++)
				 {for (xx=0;xx<50;xx++)
				  {landkarte[xx][yy]=bb[c];
				   c++;
				  } 
				} 
		  		}
				if (i>=12 && i<=18)
		  		{for (xx=0;xx<50;xx++)
				 {for (yy=0;yy<7;yy++)
				  {kartenobjectsave[i-12][xx][yy]=bb[c];
				   c++;
				  } 
				} 
		  		}
		  	} catch (RecordStoreException rse) 
         	  {i=19;return_value=false;
         	   try {if (recordStore!=null) recordStore.closeRecordStore();} catch (RecordStoreException rse2) {}
         	   recordStore=null;
             } 
		}
		   // Max values are rebuilt from the loaded armour and runes.
		   updatePlayerStats();
		   // Loads the saved location's object slot into the live table without saving over
		   // another slot.
		   copyobjects(7,location);
		   showstats=0;
		 return return_value;
	}

}
