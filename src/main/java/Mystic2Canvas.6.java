import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that holds the whole game state and renders every screen from draw(). draw()
 * also advances per-frame state: the water animation counter, the weather, raindrops, spell
 * countdowns and the title splash timer. Calling it more often therefore speeds all of these up.
 */
class Mystic2Canvas extends FullCanvas implements Runnable {

    /**
     * Every Image here is used as a vertical strip of 16x16 frames. A frame is shown by clipping
     * to one 16x16 cell and drawing the whole image shifted up by frame*16.
     */
    private Image background;
    private Image backfix;
    private Image objects;
    private Image objects2;
    private Image monster;
    private Image hero_g;
    private Image hero;

    private int start = 0;
    private final int w;
    private final int h;
    private final int h2;

    private int show_x;
    private int show_y;
    private int x; // pos player
    private int y;
    private int xoffset = 0;
    private int yoffset = 0;
    private int xoffsetmap;
    private int yoffsetmap;
    private int xmap;
    private int ymap;
    private int showstats = 0;
    private int showpage = 3;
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
// spiel
    private int schwierigkeit = 1;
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
    private int manashieldanim = 0;
    private int player_defense = 0;
    private int player_absorbs = 0;
    private int[] weapon;
    private int[] weaponmaterial;
    private int[] weaponslots;
    private int weapon_in_use = 0; // nummer in array
    /**
     * Filled by createWeapontraderlist. The first index is the trader number read from
     * kartenobject[engagenr][4]. The shop screens page through the second index with showpage,
     * showing 0 to 9 as "/10".
     */
    private int[][][] weapontraderlist; // pro haendler: typ, material, slots, preis
    private int[][][] armortraderlist; // pro haendler: typ, bonus, rune, preis
    private int armor = 1;
    private int armor_special = 0; // wenn 0 dann kein name davor
    private int armor_special_ammount = 0;
    private int skillpoints = 0;
    private int[] skills;
    private int[][] skillattribs;
    private String[] skillnames;
    private String[] runenames;
    private int[][] runeattribs;
    private int[] items;
    /**
     * A stored value v means rune type v / 10, an index into runenames and runeattribs, at
     * strength v % 10. 0 means empty. Weapon n's slot s is at n*5 + s. For example, 23 is type 2
     * at strength 3 and shows as runeattribs[2][0]*3.
     */
    private byte[] runes; // 0-4: slots waffe 1, 5-9: slots waffe 2, ab 10: inventar
    private int chapter = 1; // angefangenes Chapter
    private int level = 1; // level
    private int experience = 0;
    private int 金 = 100;
    private int potions1 = 3;
    private int potions2 = 0;
    private int potions3 = 0;
    private int potions4 = 1;
    private int engage = 0;
    private int engagenr = 0;
    private int xmapsize = 50;
    private int ymapsize = 50;
    private int strHeight = 0;
    private int gox = 0;
    private int goy = 0;
    private int anim = 0; // helden
    private int monsteranim = 0;
    private int truhenanim = 0;
    private int truhenstelle = 0;
    private int spellanim = 0;
    private int spellanimkind = 0;
    private int spellengagenr = 0;

    /**
     * Indexed by map cell / 5. The 50x50 minimap therefore reads a 10x10 array.
     */
    public byte[][] kartograph; // aufgedeckte kartenbereiche (je 5x5 felder), 1 = gesehen
    /**
     * draw also reads [4], which is used as the trader row, the healer and potion price base and
     * part of the enemy bar. It reads [5] for the enemy bar and the frame switch of kinds 40 to
     * 44. A slot with x or y equal to 0 is skipped as unused, so objects can never sit on row or
     * column 0.
     */
    public byte[][] kartenobject;// Matrix mit Objekten auf der Karte (0:xpos, 1:ypos, 2:Nr_Obj, 3:Kraft, 9:anim_x, 10:anim_y)
    /**
     * Holds a terrain class per view cell, stored at view cell + 2. Rows and columns -2 to
     * show_x+1 are written. The corner pass reads up to index show_x+5, so the array needs at
     * least show_x+6 by show_y+6 entries.
     */
    public byte[][] displayMatrix;
    /**
     * Per drop: [0] x, [1] y, [2] phase. Phase 0 is free, 1 to 3 is falling and 4 is finished.
     * Entries 1 to niederschlag_add are used and index 0 never is, so at least 29 rows are needed
     * because niederschlag_add is capped at 28.
     */
    public byte[][] niederschlag;
    public int niederschlag_add = 0;  // anzahl der Regentropfen
    public int is_niederschlag = 0;
    /**
     * Clamped to 0 to 5000. At 1000 and above, ground tiles switch to the wet frame, and at 2500
     * and above to the snow frame.
     */
    public int niederschlag_summe = 0;// addierte Körner
    /**
     * Starts outside the mintemperatur to maxtemperatur range. Because temperatur_wechsel_zaehler
     * starts at 0, the first outdoor frame already rerolls it.
     */
    public int temperatur = 20;
    public int mintemperatur = -5;
    public int maxtemperatur = 5;
    public int niederschlag_chance = 60;
    public int temperatur_wechsel = 100;
    public int niederschlag_wechsel = 50;
    public int temperatur_wechsel_zaehler = 0;
    public int niederschlag_wechsel_zaehler = 0;
    public int water_add1,  water_add2;
    public int location = 0; // 0 = draussen, 1 = stadt, >1 = dungeon
    private int[][] enemy;
    /**
     * In index 4, for example, 32 means skill 3 and at most 2 rune slots. Elsewhere, / 10 gives
     * the skill index and % 10 the slot limit.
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
    private int[][] weapons_add;/*
     * 0: schadensmultiplikator in %
     * 1: angriffsmultiplikator in %
     * 2: handelswert in %
     */
    private String[] weaponnames_add;
    private int[][] armors;/*
     * 0: Defence
     * 1: Threshold
     * 2: benoetigte ausdauer
     * 3: handelswert
     */
    private String[] armornames;
    private String[] itemnames;
    public String ausgabestring;
    public String[] sMessage;
    public int[] sMessageColor;
    public byte[] sMessageDauer;
    public byte[] sMessageX, sMessageY, sMessageAnim;
    public int showwasser = 0;
    public Font f;
    private String[] textoutput;
    private int lines_of_text = 0;
    private int lines_of_text_remain = 0;
    /**
     * These are the visible cell range of the last map frame. The end values are exclusive for
     * tiles, but the object pass compares against them inclusively.
     */
    public int start_x, end_x, start_y, end_y;

    /**
     * Fills anzahl offers for trader nr. The base type is clamped to 6, then shifted by 6 times
     * zufall(4) into one of the type groups and clamped to 22. For example, base 4 with zufall(4)
     * returning 2 gives type 16. Requires weapontraderlist[nr] to have anzahl rows of 4 ints.
     */
    private void createWeapontraderlist(int nr, int anzahl, int mintyp, int maxtyp, int minmaterial, int maxmaterial) {

        for (int entry = 0; entry < anzahl; entry++) {
            int wtyp = zufall(maxtyp - mintyp) + mintyp;
            if (wtyp > 6) {
                wtyp = 6;
            }
            wtyp += 6 * zufall(4);
            if (wtyp > 22) {
                wtyp = 22;
            }

            int wmaterial = zufall(maxmaterial - minmaterial) + minmaterial;
            // The slot count comes from the type's % 10 digit, so an offer never asks for more
            // slots than weapons[type][4] allows.
            int wslots = zufall(weapons[wtyp][4] % 10 + 1);
            weapontraderlist[nr][entry][0] = wtyp;
            weapontraderlist[nr][entry][1] = wmaterial;
            weapontraderlist[nr][entry][2] = wslots;
            // Price is the base value times the material percent, then raised by 20% per slot.
            // Each step truncates. For example, base 200 with a 150% material gives 300, and 2
            // slots give 300*7/5 = 420.
            weapontraderlist[nr][entry][3] = weapons[wtyp][5] * weapons_add[wmaterial][2] / 100;
            weapontraderlist[nr][entry][3] = weapontraderlist[nr][entry][3] * (wslots + 5) / 5;

        }

        return;
    }

    /**
     * Fills anzahl armor offers for trader nr. Types above 19 are clamped. Types 3 and 11 always
     * get rune 2, and types 5 and 14 always get rune 4, each with one extra bonus level.
     * runeattribs needs a row for every rune number that can come out here.
     */
    private void createArmortraderlist(int nr, int anzahl, int mintyp, int maxtyp, int minboni, int maxboni) {

        for (int entry = 0; entry < anzahl; entry++) {
            int atyp = zufall(maxtyp - mintyp) + mintyp;
            if (atyp > 19) {
                atyp = 19;
            }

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
            // A bonus of 0 forces rune 0. The shop screen shows the bonus line only for rune > 0,
            // so such an offer shows no bonus.
            if (aboni == 0) {
                arunen = 0;
            }

            armortraderlist[nr][entry][0] = atyp;
            // Stores the displayed bonus amount, bonus level times the rune's per-level value, not
            // the level itself.
            armortraderlist[nr][entry][1] = aboni * runeattribs[arunen][0];
            armortraderlist[nr][entry][2] = arunen;
            // Price is the base value plus 10% per bonus level, plus the rune's per-level cost
            // times the bonus level. For example, base 100, level 2 and rune cost 15 give
            // 100*120/100 + 30 = 150.
            armortraderlist[nr][entry][3] = armors[atyp][3] * (100 + aboni * 10) / 100;
            armortraderlist[nr][entry][3] = armortraderlist[nr][entry][3] + runeattribs[arunen][1] * aboni;

        }

        return;
    }

    /**
     * Draws one frame. start > 0 is the game, with the sub-screen chosen by showstats and
     * showpage. start 0 or 2 is the title, and start 10 is the chapter card. The text pager is
     * drawn last so it overlays whatever screen is active.
     */
    private void draw(Graphics g) {

        if (strHeight <= 0) {
            g.setFont(f);
        }
        g.setFont(f);
        // Counts frames from 0 to 10. Water tiles use frame 1 while the counter is 0 to 4 and
        // frame 2 for 5 to 10, so the water flickers once per cycle.
        showwasser++;
        if (showwasser > 10) {
            showwasser = 0;
            water_add1 = -zufall(2);
            water_add2 = -zufall(2);
        }


        byte add_for_terain = 0;

        if (start > 0) { // zeichne game

            if (showstats == 0) { // draw map
                // While the camera is scrolled part-way into a tile, one extra row or column is
                // drawn on the side moving into view. Without it, a 16-pixel gap would open at
                // that edge.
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

                        int grafiko = readmap(xcount + xmap, ycount + ymap);
                        // 99 means no plain background tile. Only the type-specific draws below
                        // apply.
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
                        // clipRect intersects with the current clip, so the full-screen setClip at
                        // the end of each cell is required. Without it, every later tile would be
                        // clipped to an ever smaller area and vanish.
                        g.clipRect(xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap, 16, 16);

                        // Types 3 and 13 take their frame from backfix instead of background,
                        // offset by add_for_terain.
                        if (show_grafiko < 99 && grafiko != 3 && grafiko != 13) {
                            if (show_grafiko < 8) {
                                // Frames 0 to 7 come from background. Frames 8 and 9 come from
                                // objects2 at the same vertical offset, 8*16 and 9*16 pixels down.
                                g.drawImage(background, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - show_grafiko * 16, 20);
                            }
                            if (show_grafiko > 7) {
                                g.drawImage(objects2, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - show_grafiko * 16, 20);
                            }

                        }
                        if (grafiko == 3) {
                            g.drawImage(backfix, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - add_for_terain, 20);
                        }
                        if (grafiko == 13) {
                            // These chapters use the frame 32 pixels down for type 13. All others
                            // use the frame at 48.
                            if (chapter == 3 || chapter == 5 || chapter == 8) {
                                g.drawImage(backfix, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 32 - add_for_terain, 20);
                            } else {
                                g.drawImage(backfix, xcount * 16 - xoffsetmap, ycount * 16 - yoffsetmap - 48 - add_for_terain, 20);
                            }
                        }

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
                // value is the loop variable, so the reassignments below also skip later passes.
                // Outdoors, classes 1 and 2 are drawn, then 3 becomes 6 and the loop ends. In a
                // town, classes 1 to 3 are drawn. In locations 2 to 4, class 3 is drawn in the
                // stone colour and class 5 in grey. From 5 on, only class 5 is drawn.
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
                            // In dungeons, the ground pass is replaced by the stone pass. The
                            // ground colour chosen above is then overwritten by the stone colour.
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


                                    // For cell i+1, indexes i+2 and i+4 are the left and right
                                    // neighbours, and j+2 and j+4 are the neighbours above and
                                    // below. A 2x2 dot goes into each corner where both touching
                                    // neighbours have the current class, rounding the boundary.
                                    // drawRect with size 1 covers 2 pixels, so the offset 14 puts
                                    // the dot in the last two pixels of the tile.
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
                    // Resetting the counter every frame holds water tiles on frame 1, so rivers
                    // look frozen.
                    if (temperatur <= 0 && niederschlag_summe > 500) {
                        showwasser = 0;  // flüsse frieren ein
                    }


                    // While it precipitates, the drop count ramps up by 1 per frame and water
                    // animates twice as fast. Afterwards the count falls by 1 per frame. Both are
                    // clamped to 0 to 28.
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


                    // Snow builds up by the current drop count per frame while freezing and melts
                    // by 30 per frame above 0. At full precipitation from zero, the ramp adds 406
                    // in 28 frames. Reaching 1000, the wet tiles, takes about 50 frames, and
                    // reaching 2500, snow, about 103. Melting from 5000 takes 167 frames.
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
                    temperatur_wechsel_zaehler--;

                    // Both counters drop once per frame and reroll only after passing below 0.
                    // niederschlag_chance is compared with zufall(100) as a percentage, so 60
                    // means precipitation whenever the roll is below 60.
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
                        // The new temperature is zufall(max - min) + min. With the defaults -5 and
                        // 5, this is offset from -5.
                        temperatur = zufall(maxtemperatur - mintemperatur) + mintemperatur;

                        temperatur_wechsel_zaehler = temperatur_wechsel;
                    }

                }

                if (location == 0 && niederschlag_add > 0) {
                    for (int e = 1; e <= niederschlag_add; e++) {
                        // A finished drop is recycled in the same frame: phase 4 goes to 0, then
                        // respawns at a random position in the upper h-8 pixels.
                        if (niederschlag[e][2] == 4) {
                            niederschlag[e][2] = 0;
                        }
                        if (niederschlag[e][2] == 0) {
                            niederschlag[e][0] = (byte) (zufall(w) + 0);
                            niederschlag[e][1] = (byte) (zufall(h - 8) + 0);

                            niederschlag[e][2] = 1;
                        }
                        // Each frame a drop moves down 1 pixel, or 4 when it is rain, and advances
                        // one phase. It lives until phase 4 or until it reaches h-7.
                        if ((int) niederschlag[e][2] < 4) {
                            niederschlag[e][2]++;
                            niederschlag[e][1]++;
                            if (temperatur > 0) {
                                niederschlag[e][1] += 3;
                            }
                            if (niederschlag[e][0] < 2) {
                                niederschlag[e][1] = 2;
                            }
                            if (niederschlag[e][0] > (w - 4)) {
                                niederschlag[e][0] = (byte) (w - 4);
                            }
                            if (niederschlag[e][1] > (h - 7)) {
                                niederschlag[e][1] = (byte) (h - 7);
                                niederschlag[e][2] = 4;
                            }
                        }
                        if (temperatur > 0) {
                            g.drawLine(niederschlag[e][0], niederschlag[e][1], niederschlag[e][0], niederschlag[e][1] + 4);
                        }
                        if (temperatur <= 0) {
                            g.drawRect(niederschlag[e][0], niederschlag[e][1], 1, 1);
                        }
                    }
                }




                // All 50 object slots are scanned every frame. [9] and [10] are pixel offsets
                // subtracted from the cell position, so moving objects can be drawn between cells.
                for (int e = 0; e <= 49; e++) { // draw objects with map-values
                    int xcount = kartenobject[e][0] - xmap;
                    int ycount = kartenobject[e][1] - ymap;

                    if (xcount >= (start_x) && xcount <= (end_x) && ycount >= (start_y) && ycount <= (end_y)) // noch auf dem Screen?
                    {
                        if (kartenobject[e][0] != 0 && kartenobject[e][1] != 0) {
                            int grafiko = kartenobject[e][2];
                            g.clipRect(xcount * 16 - xoffsetmap - kartenobject[e][9], ycount * 16 - yoffsetmap - kartenobject[e][10], 16, 16);
                            // Kinds 1 to 24 are monsters, one 16-pixel row per kind in monster.
                            // When monsteranim is 2 or more, the sheet moves 16 pixels left so the
                            // second column shows through the clip.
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
                            if (grafiko >= 40 && grafiko <= 44) {
                                // For kinds 40 to 44, a non-zero [5] together with the second
                                // animation phase shows the frame three rows further down.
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
                            // Marks a monster's [3] above its sprite. Below 9 it is a blue bar
                            // 2*[3]+1 pixels wide centred on the tile with [3] white dots. At 9
                            // and above it is a red bar with [3]-5 blue dots. For example, 3 gives
                            // a 7-pixel blue bar with 3 dots, and 10 gives an 11-pixel red bar
                            // with 5 dots.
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
                // spellanim counts down once per frame and also drives colour and size. setColor
                // rejects components outside 0 to 255, and 255 - spellanim*30 is computed after
                // the decrement. A spell must therefore start with spellanim at 9 or less.
                if (spellanim > 0) { // zaubereffekte
                    spellanim--;
                    // Kinds 0 to 2 are drawn on the target object, spellengagenr, from objects
                    // rows 6 to 8. The frame jitters horizontally each frame.
                    if (spellanimkind < 3) {
                        g.clipRect((kartenobject[spellengagenr][0] - xmap) * 16 - xoffsetmap - kartenobject[spellengagenr][9],
                                (kartenobject[spellengagenr][1] - ymap) * 16 - yoffsetmap - kartenobject[spellengagenr][10], 16, 16);
                        g.drawImage(objects, (kartenobject[spellengagenr][0] - xmap) * 16 - xoffsetmap - kartenobject[spellengagenr][9] + zufall(10) - 5,
                                (kartenobject[spellengagenr][1] - ymap) * 16 - yoffsetmap - kartenobject[spellengagenr][10] - 16 * 6 - spellanimkind * 16, 20);
                        g.setClip(0, 0, w, h);
                    }
                    // Ten lines from the top of the screen to the player's centre, spaced
                    // spellanim pixels apart. They converge as spellanim runs down.
                    if (spellanimkind == 3 || spellanimkind == 6) {
                        for (int e = 0; e < 10; e++) {
                            g.setColor(e * 16, e * 16, 255 - spellanim * 30);
                            // The player's screen position is the world pixel (x*16 + xoffset)
                            // minus the camera pixel (xmap*16 + xoffsetmap). The same holds for y.
                            g.drawLine(x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 + spellanim * e - spellanim * 5, 0, x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 + spellanim * e - spellanim * 5, y * 16 + yoffset - (ymap * 16 + yoffsetmap) + 8);
                        }
                    }
                    // With spellanim falling, the radius 24 - 2*spellanim grows, so the ring
                    // expands outward from the player.
                    if (spellanimkind == 4) { // feuer ring
                        for (int e = 0; e < 5; e++) {
                            g.setColor(255 - spellanim * 30, e * 32, e * 32);
                            g.drawRoundRect(x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 - (24 - spellanim * 2 - e), y * 16 + yoffset - (ymap * 16 + yoffsetmap) + 8 - (24 - spellanim * 2 - e), 48 - spellanim * 4 - e * 2, 48 - spellanim * 4 - e * 2, 48 - spellanim * 4 - e * 2, 48 - spellanim * 4 - e * 2);
                        }
                    }
                    if (spellanimkind == 5) { // frost ring
                        for (int e = 0; e < 5; e++) {
                            g.setColor(e * 32, e * 32, 255 - spellanim * 30);
                            g.drawRoundRect(x * 16 + xoffset - (xmap * 16 + xoffsetmap) + 8 - (36 - spellanim * 3 - e), y * 16 + yoffset - (ymap * 16 + yoffsetmap) + 8 - (36 - spellanim * 3 - e), 71 - spellanim * 6 - e * 2, 76 - spellanim * 6 - e * 2, 76 - spellanim * 6 - e * 2, 76 - spellanim * 6 - e * 2);
                        }
                    }
                }
                // Messages use map-cell coordinates converted like tiles. sMessageAnim adds a
                // vertical pixel shift. Only slots with a positive sMessageDauer are drawn.
                for (int e = 0; e < 10; e++) {
                    if (sMessageDauer[e] > 0) {
                        g.setColor(sMessageColor[e]);
                        g.drawString(sMessage[e], sMessageX[e] * 16 - xmap * 16 - xoffsetmap, sMessageY[e] * 16 - ymap * 16 - yoffsetmap + sMessageAnim[e], 20);
                    }
                }


                // player
                int index = 0;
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
                index = index + anim;
                g.clipRect(x * 16 + xoffset - (xmap * 16 + xoffsetmap), y * 16 + yoffset - (ymap * 16 + yoffsetmap), 16, 16);
                g.drawImage(hero, x * 16 + xoffset - (xmap * 16 + xoffsetmap), y * 16 + yoffset - (ymap * 16 + yoffsetmap) - index * 16, 20);
                g.setClip(0, 0, w, h);
                g.setColor(255, 255, 255); // Ränder
                // Three bars of (w-12)/3 pixels each. For example, at w = 128 each bar is 38
                // pixels, and a value of 20 out of 40 fills 19 pixels. The fill is drawn 2 pixels
                // short to stay inside the border.
                g.fillRect(4, 2, (w - 12) / 3, 6);
                g.setColor(0, 0, 0); // Bereich
                g.fillRect(5, 3, (w - 12) / 3 - 2, 4);

                // maxhitpoints and maxmanapoints are divisors here and must never be 0.
                int i = 生命 * ((w - 12) / 3) / maxhitpoints;
                // manashieldanim tints the first bar. Its last digit steps the green from 220 down
                // to 76.
                g.setColor(0, 220 - manashieldanim % 10 * 16, 0);
                g.fillRect(5, 3, i - 2, 4);

                g.setColor(255, 255, 255); // Ränder
                g.fillRect(6 + (w - 12) / 3, 2, (w - 12) / 3, 6);
                g.setColor(0, 0, 0); // Bereich
                g.fillRect(7 + (w - 12) / 3, 3, (w - 12) / 3 - 2, 4);

                i = 魔法 * ((w - 12) / 3) / maxmanapoints;
                g.setColor(0, 0, 220);
                g.fillRect(7 + (w - 12) / 3, 3, i - 2, 4);
                // The enemy bar is shown only while engaged with a map object of kind 1 to 29 and
                // an engage value of 1 to 29.
                if (kartenobject[engagenr][2] > 0 && kartenobject[engagenr][2] < 30 && engage > 0 && engage < 30) {
                    g.setColor(255, 255, 255); // Ränder
                    g.fillRect(8 + (w - 12) / 3 * 2, 2, (w - 12) / 3, 6);
                    g.setColor(0, 0, 0); // Bereich
                    g.fillRect(9 + (w - 12) / 3 * 2, 3, (w - 12) / 3 - 2, 4);
                    // Current value is [4] + ([5] / 4)*100, so [5] counts only in whole steps of
                    // 4. Maximum is enemy[engage][0] * ([3]*2 + 3 + schwierigkeit) / 6. For
                    // example, 30 * 8 / 6 = 40, and [4] = 20 then fills half the bar. The maximum
                    // must be at least 1, or the division fails.
                    i = ((w - 12) / 3) * (kartenobject[engagenr][4] + kartenobject[engagenr][5] / 4 * 100) / (enemy[engage][0] * (kartenobject[engagenr][3] * 2 + 3 + schwierigkeit) / 6);
                    g.setColor(255, 0, 0);
                    g.fillRect(9 + (w - 12) / 3 * 2, 3, i - 2, 4);
                }
            }

            if (showstats == 1) { // zeichne statsbildschirm
                // Opening any stats page clears the engagement on every frame it is shown.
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
                    // The next level needs (level + 1) * level * 25. For example, level 3 needs
                    // 300.
                    g.drawString("升级:" + ((level + 1) * level * 50 / 2), 0, (strHeight * 3), 20);
                    g.drawString("技能:" + (skillpoints), 0, (strHeight * 4), 20);
                }

                if (showpage == 2) { // weapons and weapon add
                    g.setColor(255, 255, 255);
                    g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                    if (weapon[weapon_in_use] > 0) {
                        g.drawString("(" + weaponnames_add[weaponmaterial[weapon_in_use]] + ", 镶孔:" + weaponslots[weapon_in_use] + ")", 0, (strHeight * 1), 20);
                    }
                    // Damage is scaled by the material's [0] percent and attack by its [1]
                    // percent. For example, 4 to 8 with 125% shows as 5 to 10.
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

                if (showpage == 4) { // skills
                    g.setColor(255, 255, 255);
                    g.drawString("技能", 0, 0, 20);
                    g.drawString("2/8:上/下", 0, maxlistitems * strHeight + 1, 20);
                    g.setColor(0, 0, 255);
                    g.fillRect(0, strHeight + 1 + showitemcursor * strHeight, w, strHeight);

                    // Shows maxlistitems - 1 entries from showitempage. List entry e is skill e +
                    // 1, so skill 0 is never listed. Skills from 11 on are shown in yellow.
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
                if (showpage == 5) { // runen
                    g.setColor(255, 255, 255);
                    g.drawString("符石:", 0, 0, 20);
                    g.drawString("1:选择 2/8:滚屏", 0, maxlistitems * strHeight + 1, 20);
                    g.setColor(0, 0, 255);
                    g.fillRect(0, strHeight + 1 + showitemcursor * strHeight, w, strHeight);
                    // Inventory runes start at runes[10], after the two weapons' five slots each.
                    for (int e = showitempage; e < showitempage + maxlistitems - 1; e++) {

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

                // Minimap at 1 pixel per map cell for a 50x50 area. Only cells whose 5x5 block is
                // marked in kartograph are drawn. Towns and dungeons show only a text notice.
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


                if (showpage == 10) { // waffen einbau
                    int e2 = weapons[weapon[weapon_in_use]][0] * weapons_add[weaponmaterial[weapon_in_use]][0] / 100;
                    int e3 = weapons[weapon[weapon_in_use]][1] * weapons_add[weaponmaterial[weapon_in_use]][0] / 100;
                    int e4 = weapons[weapon[weapon_in_use]][2] * weapons_add[weaponmaterial[weapon_in_use]][1] / 100;
                    // The weapon's skill, its [4] / 10, adds 10% damage and 15% attack per level.
                    // For example, skill 2 gives damage *120/100 and attack *130/100.
                    e2 = e2 * (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10 + 100) / 100; // fertigkeit verbesserung
                    e3 = e3 * (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10 + 100) / 100;
                    e4 = e4 * (skills[weapons[weapon[weapon_in_use]][4] / 10] * 15 + 100) / 100;
                    g.setColor(255, 255, 255);
                    g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                    g.setColor(255, 255, 0);
                    g.drawString("" + e2 + " - " + e3 + " /攻:" + e4, 0, (strHeight), 20);

                    if (weaponslots[weapon_in_use] > 0) {
                        for (int e = 0; e < weaponslots[weapon_in_use]; e++) {
                            // Slot e of the weapon in use is runes[weapon_in_use*5 + e]. A value
                            // of 0 shows as an empty slot.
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

                if (showpage == 15) { // select 2 weapons
                    g.setColor(255, 255, 255);
                    g.drawString("选择镶石武器:", 0, 0, 20);
                    g.drawString("3:返回 5:回到游戏", 0, h - strHeight, 20);
                    g.drawString("9:丢弃", 0, strHeight * 3, 20);

                    if (runes[weaponslots[0]] == 0 && weaponslots[0] > 0) {
                        g.setColor(0, 255, 0);
                    } else {
                        g.setColor(255, 0, 0);
                    }

                    g.drawString("1:" + weaponnames[weapon[0]], 0, strHeight, 20);
                    if (runes[weaponslots[1] + 5] == 0 && weaponslots[1] > 0) {
                        g.setColor(0, 255, 0);
                    } else {
                        g.setColor(255, 0, 0);
                    }
                    g.drawString("2:" + weaponnames[weapon[1]], 0, strHeight * 2, 20);

                }

                // Pages 0 to 9 are browsed with 4 and 6. Pages from 10 on draw their own key
                // hints.
                if (showpage < 10) { // seitengedöns
                    g.setColor(255, 255, 255);
                    g.drawString("4:<<  6:>>  5:返回", 0, h - strHeight, 20);
                }
            } // ende von showstats == 1

            // Every dialog screen from 10 to 100 gets the leave hint, placed with h2 rather than
            // h.
            if (showstats > 9 && showstats < 101) {
                g.setColor(255, 255, 255);
                g.drawString("5:离开", 0, h2 - strHeight + 3, 20);
            }

            if (showstats == 10) { // healer
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("治疗师", 0, 0, 20);
                g.drawString("金币: " + 金, 0, strHeight, 20);
                // The price per 20 points is [4] + 5. A full heal charges only whole 20-point
                // steps. For example, 50 missing with [4] = 3 costs 2*8 = 16, and fewer than 20
                // missing costs 0.
                g.drawString("1:恢复20生命=" + ((kartenobject[engagenr][4]) + 5) + "金币", 0, (strHeight * 2), 20);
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
                // All potion prices rise with the dealer's [4].
                g.drawString("1:30HP=" + (kartenobject[engagenr][4] + 10) + " (" + potions1 + ")", 0, (strHeight * 2), 20);
                g.drawString("2:100HP=" + ((kartenobject[engagenr][4]) * 3 + 50) + " (" + potions2 + ")", 0, (strHeight * 3), 20);
                g.drawString("3:250HP=" + ((kartenobject[engagenr][4]) * 5 + 100) + " (" + potions3 + ")", 0, (strHeight * 4), 20);
                g.drawString("9:30MP=" + ((kartenobject[engagenr][4]) * 3 + 40) + " (" + potions4 + ")", 0, (strHeight * 5), 20);

                g.drawString("1,2,3,9:购买 5:返回", 0, (strHeight * 6), 20);
            }
            if (showstats == 12) { // armor salver
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                // On shop screens, showpage is reused as the offer index, and
                // kartenobject[engagenr][4] selects the trader row. Prices turn red when 金 is too
                // low, and requirements turn red when the stat is too low.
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
                // Types 0 to 12 check 力量, 13 to 18 check 灵活, and from 19 on check 智力. The
                // requirement is weapons[type][3] plus the material index. For example, a base of
                // 15 with material 2 needs 17.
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


            // Entries 0 to 3 are the four attributes. From 4 on, entry e shows skill e - 3, so the
            // list starts at skill 1.
            if (showstats == 15) { // trainer
                g.setColor(0, 127, 0);
                g.fillRect(0, 0, w, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("训练房", 0, 0, 20);
                g.drawString("2/8:上/下", 0, maxlistitems * strHeight + 1, 20);
                g.drawString("1:训练 5:离开", 0, (maxlistitems + 1) * strHeight + 1, 20);
                g.setColor(0, 0, 255);
                g.fillRect(0, strHeight + 1 + showitemcursor * strHeight, w, strHeight);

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
            if (showstats == 20) { // truhenrätsel
                g.setColor(255, 255, 255);
                g.drawString("给箱子开锁", 0, 0, 20);
                g.drawString("1: 尝试  5:返回", 0, (strHeight * 6), 20);
                // Five lock boxes. Boxes before truhenstelle are green, and boxes after it are
                // dark.
                for (int e = 0; e < 5; e++) {
                    g.setColor(200, 200, 200);
                    g.fillRect(2 + e * 15, strHeight * 3, 12, 12);
                    if (e < truhenstelle) {
                        g.setColor(0, 255, 0);
                    }
                    if (e > truhenstelle) {
                        g.setColor(70, 70, 70);
                    }
                    // The current box turns green once truhenanim passes 9 + [3] - skills[9]*3.
                    // Each level of skill 9 lowers the threshold by 3. For example, [3] = 2 with
                    // skill 1 gives 8.
                    if (e == truhenstelle && truhenanim > (9 + kartenobject[engagenr][3] - skills[9] * 3)) {
                        g.setColor(0, 255, 0);
                    }
                    if (e == truhenstelle && truhenanim <= (9 + kartenobject[engagenr][3] - skills[9] * 3)) {
                        g.setColor(255, 0, 0);
                    }
                    g.fillRect(2 + e * 15 + 1, strHeight * 3 + 1, 10, 10);
                }
            }
            if (showstats == 21) { // trainer

                // goldcost, spcost and req_* are reset and recomputed on every frame of this
                // screen. Their values always match the entry currently shown.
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
                    // An attribute costs (value / 10)*10 gold and value / 10 skill points. For
                    // example, 27 costs 20 gold and 2 points, and any value below 10 costs
                    // nothing.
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
                    // A skill costs skillattribs[s][3]*(level + 1) gold and level + 1 points. It
                    // needs skillattribs[s][0] + skillattribs[s][1]*level in the attribute
                    // selected by skillattribs[s][2]: 1, 2 or 3.
                    goldcost = skillattribs[showitempage + showitemcursor - 3][3] * (skills[showitempage + showitemcursor - 3] + 1);
                    spcost = skills[showitempage + showitemcursor - 3] + 1;
                    requires = skillattribs[showitempage + showitemcursor - 3][0] + skillattribs[showitempage + showitemcursor - 3][1] * skills[showitempage + showitemcursor - 3];
                }


                g.drawString("+1 消耗:" + spcost + "技能 (" + skillpoints + ")", 0, strHeight * 2 + 4, 20);
                g.drawString("" + goldcost + "金币 (" + 金 + ")", 0, strHeight * 3 + 4, 20);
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

            if (showstats == 23) { // magie auswählen
                g.setColor(255, 255, 255);
                g.drawString("释放魔法", 0, 0, 20);
                g.drawString("2/8:上/下 1:选择", 0, (6 * strHeight), 20);
                g.setColor(0, 0, 255);
                g.fillRect(0, strHeight + showitemcursor * strHeight, w, strHeight);
                g.setColor(255, 255, 255);
                // A spell is shown as usable only with skill above 0 and enough 魔法. Costs: skill
                // 11 needs 3n + 5, 14 needs 5n + 10, 15 needs 8n + 12, 16 needs 8n + 10. For
                // example, skills[11] = 2 needs 11.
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
            if (showstats == 24) { // Ende.
                g.setColor(255, 255, 255);
                g.drawString("谢谢你!", 0, 0, 20);
                g.drawString("再见!", 0, (strHeight * 1) + 1, 20);
                g.drawString("5: 返回", 0, (strHeight * 6), 20);
            }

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

            if (showstats == 99) { // weiterreisen
                g.setColor(0, 0, 255);
                g.fillRect(0, 0, w - 1, strHeight);
                g.setColor(255, 255, 255);
                g.drawString("继续旅程 ", 2, 0, 20);
                g.drawString("1: 我们走", 0, (strHeight * 5), 20);

            }

            if (showstats == 100) { // levelaufstieg
                // Vertical gradient from black at the top to full blue at the bottom, 255*e/h per
                // line.
                for (int e = 0; e <= h; e++) {
                    g.setColor(0, 0, 255 * e / h);
                    g.drawLine(0, e, w, e);
                }
                g.setColor(255, 255, 0);
                g.drawString("等级 " + level + " 修练成功!", 3, 3, 20);
                // The previous values are recomputed by subtracting this level's gains. For 生命 the
                // gain is 6 + 耐力/4 + 力量/8 + 灵活/12 + 智力/15, which is 9 with all four at 10. For 魔法
                // it is 2 + 智力/8. Skill points always gain 10.
                g.drawString("生命:" + (maxhitpoints_nat - 6 - 耐力 / 4 - 力量 / 8 - 灵活 / 12 - 智力 / 15) + "->" + maxhitpoints_nat + "", 8, strHeight * 2, 20);
                g.drawString("魔法:" + (maxmanapoints_nat - 2 - 智力 / 8) + "->" + maxmanapoints_nat + "", 8, strHeight * 3, 20);
                g.drawString("技能:" + (skillpoints - 10) + "->" + skillpoints + "", 8, strHeight * 4, 20);
                g.drawString("5: 继续", 3, strHeight * 6, 20);
            }

            if (showstats == 102) { // player bad
                g.setColor(255, 255, 255);
                g.fillRect((w) / 2 - 18, 0, 10, 40);
                g.fillRect((w) / 2 - 33, 10, 40, 10);
                g.drawString("你挂了...", 6, 43, 20);
                g.drawString("5: 重玩", 0, h - strHeight, 20);
            }
            // Values 150 to 170 fade the screen red from 255 down to 15 in steps of 12. The text
            // colour rises inversely and the text slides right 1 pixel per step.
            if (showstats >= 150 && showstats <= 170) { // ueberblendung
                g.setColor(255 - (showstats - 150) * 12, 0, 0);
                g.fillRect(0, 0, w, h);
                g.setColor((showstats - 150) * 12, 0, 0);
                g.drawString("请稍等...", 2 + (showstats - 150), h / 2, 20);

            }
        }

        // On the title screen, showstats is reused as the menu selection, 0 to 2.
        if ((start == 0 || start == 2) && showpage < 4) { // zeichne mainscreen
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, w, h);
            g.setColor(255, 255, 255);
            // Page 3 is a splash that spellanim times for 20 frames before switching to page 0.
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
            if (showpage == 0) {
                ausgabestring = "按5键确定";
            }
            if (showpage == 1) {
                ausgabestring = "选择难度";
            }
            if (showpage == 2) {
                ausgabestring = "请稍等...";
            }

            // h / 100 truncates, so screens under 100 pixels tall put the logo at the very top.
            // For example, h = 208 places it two text lines down.
            int e = (strHeight * (h / 100));
            if (e < 0) {
                e *= 2;
            }

            int i = f.stringWidth(ausgabestring);
            // The logo is centred as if 90 pixels wide.
            g.drawImage(hero_g, (w - 90) / 2, e, 20);
            // Only selectable pages, 0 and 1, get the highlight box and the < > arrows around the
            // centred text.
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

            // Chapter 0 uses a blue card, 1 to 8 red and 9 green. The title is drawn twice, 1
            // pixel apart, to thicken it.
            g.fillRect(0, 0, w, h);

            g.setColor(255, 255, 255);
            g.drawString(ausgabestring, 0, 0, 20);
            g.drawString(ausgabestring, 0, 1, 20);
        }


        // The pager always draws maxtextitems lines from lines_of_text, even on the last page.
        // textoutput must therefore hold entries up to lines_of_text + maxtextitems - 1.
        if (lines_of_text_remain > 0) {
            g.setColor(200, 200, 200);

            for (int e = lines_of_text; e < (lines_of_text + maxtextitems); e++) {

                g.drawString(textoutput[e], 0, strHeight * (e - lines_of_text + 1), 20);

            }
            g.setColor(255, 255, 255);
            // The key label reads "more" while more lines remain than fit on one page, and "back"
            // on the final page.
            if (lines_of_text_remain > maxtextitems) {
                g.drawString("5: 更多", 0, strHeight * (maxtextitems + 1), 20);
            } else {
                g.drawString("5: 返回", 0, strHeight * (maxtextitems + 1), 20);
            }
        }

    } // ende draw

}
