import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Image;

class Mystic2Canvas extends FullCanvas implements Runnable {

    private Mystic2Text text;
    private Mystic2Create mapcr;
    private Image hero_g;
    private int start = 0, movex = 0, movey = 0, pressed = 0, new_key_allowed = 1;
    private final Random random;
    private int x, y, showstats = 0, showpage = 3, maxtextitems = 1, schwierigkeit = 1, 生命 = 40, maxhitpoints = 40, 智力 = 10,
            魔法盾 = 0, manashieldanim = 0, player_defense = 0, player_absorbs = 0;
    private int skills[], extraobj[];
    private byte to_dos = 1;
    private int chapter = 1, level = 1, experience = 0, engage = 0, engagenr = 0;
    private int damagetaken = 0;
    public byte landkarte[][], stadtkarte[][], cavekarte[][][], dungeonkarte[][][], kartenobject[][], kartenobjectsave[][][];
    public int location = 0;
    private int enemy[][];
    public String showmessage, sMessage[];
    public int sMessageColor[];
    public byte sMessageDauer[], sMessageX[], sMessageY[], sMessageAnim[];
    public int showkill = 0;
    private int lines_of_text = 0, lines_of_text_remain = 0;

    public void moveEnemys() {
        int e = 0, i, schaden = 0, trefferchance, gegnerart, levelmod, 防御, trefferwurf, maxxdistanz = 0, maxydistanz = 0, xdistanz, ydistanz, wunschfeldx, wunschfeldy, ist_frei = 0, summonenemy = 0, castchance = 1;
        damagetaken = 0;
        for (e = 0; e <= 49; e++) {
            // An object acts only when it has no step in progress ([6], [7]) and no attack pause
            // ([8]). Otherwise the else branch below advances its animation.
            if (kartenobject[e][6] == 0 && kartenobject[e][7] == 0 && kartenobject[e][8] == 0) {
                // enemy stands next to the player: attack
                if ((kartenobject[e][0] == x - 1 || kartenobject[e][0] == x + 1) && kartenobject[e][1] == y || (kartenobject[e][1] == y - 1 || kartenobject[e][1] == y + 1) && kartenobject[e][0] == x) {
                    if (kartenobject[e][2] < 30 && kartenobject[e][2] > 0) {
                        // Six frames of pause after each attack, counted down below.
                        kartenobject[e][8] = 6;
                        levelmod = kartenobject[e][3] - 1;
                        gegnerart = kartenobject[e][2];
                        trefferchance = enemy[gegnerart][4];
                        if (gegnerart < 20) {
                            // The level bonus to hit applies only to types under 20.
                            trefferchance += gegnerart * levelmod + ((enemy[gegnerart][4] * levelmod) / 3);
                        }
                        // Difficulty scales the value to schwierigkeit*25+75 percent: 75% at 0,
                        // 100% at 1, 125% at 2. The same factor is applied to damage below.
                        trefferchance = (trefferchance * (schwierigkeit * 25 + 75)) / 100;
                        trefferwurf = zufall(trefferchance);
                        防御 = zufall(player_defense);
                        // With player_defense 0 the defence roll is always 0, so any roll above 0
                        // hits.
                        if (trefferwurf > 防御) {
                            if (gegnerart < 25) {
                                schaden = enemy[gegnerart][1] + zufall(enemy[gegnerart][2] - enemy[gegnerart][1]) + ((levelmod * (gegnerart + 2)) / 3) + ((enemy[gegnerart][1] * levelmod) / 8);
                            }
                            if (gegnerart >= 25) {
                                schaden = schaden = enemy[gegnerart][1] + zufall(enemy[gegnerart][2] - enemy[gegnerart][1]) + ((enemy[gegnerart][1] * levelmod) / 8);
                            }
                            schaden = (schaden * (schwierigkeit * 25 + 75)) / 100;
                            if (manashieldanim > 0) {
                                // The shield cuts 5% per point of skills[16] and then a flat 魔法盾.
                                // With skills[16]=4 a 20-point hit becomes 16 - 魔法盾.
                                schaden = (schaden * (100 - (skills[16] * 5))) / 100 - 魔法盾;
                            }
                            schaden -= player_absorbs;
                            if (schaden < 0) {
                                schaden = 0;
                            }
                            damagetaken += schaden;
                        }
                        // Types 25 to 29 are summoned creatures that vanish after one attack.
                        // [0]=99 parks them off the map, and they leave the location's summon
                        // count.
                        if (kartenobject[e][2] >= 25 && kartenobject[e][2] < 30) {
                            kartenobject[e][5] = 0;
                            kartenobject[e][2] = 0;
                            kartenobject[e][0] = 99;
                            extraobj[location]--;
                        }
                    }
                } else {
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

                    // Only casters get a cast chance above 1; it rises by one per level above 1.
                    if (castchance > 1) {
                        castchance += kartenobject[e][3] - 1;
                    }
                    // Objects move only in modes 1 to 3 or when they are casters; mode 0 stays
                    // still.
                    if (((kartenobject[e][5] & 3) >= 1 && (kartenobject[e][5] & 3) <= 3) || summonenemy >= 25) {
                        xdistanz = x - kartenobject[e][0];
                        ydistanz = y - kartenobject[e][1];
                        wunschfeldx = kartenobject[e][0];
                        wunschfeldy = kartenobject[e][1];
                        // The player must be inside the mode's box, strictly closer than
                        // maxxdistanz columns and maxydistanz rows, before the object reacts.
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
                            // In mode 3, within one column or row of the player, the object holds
                            // that axis.
                            if (xdistanz < 2 && xdistanz > -2 && kartenobject[e][5] == 3) {
                                wunschfeldx = kartenobject[e][0];
                            }
                            if (ydistanz < 2 && ydistanz > -2 && kartenobject[e][5] == 3) {
                                wunschfeldy = kartenobject[e][1];
                            }
                            ist_frei = 0;

                            // Only map values 2 to 9 are walkable. The horizontal step is tried
                            // first, and the vertical step only when it is blocked.
                            if (readmap(wunschfeldx, kartenobject[e][1]) > 1 && readmap(wunschfeldx, kartenobject[e][1]) < 10) {
                                ist_frei = 1;

                                // Any object standing on the target field blocks it, loot
                                // included.
                                for (i = 0; i <= 49; i++) {
                                    if (kartenobject[i][0] == wunschfeldx && kartenobject[i][1] == kartenobject[e][1]) {
                                        ist_frei = 0;
                                    }
                                }

                                if (ist_frei == 1) {
                                    // Casters never move. The free field is used only as the place
                                    // for the summoned creature.
                                    if (summonenemy == 0) {
                                        // [6] is the per-frame pixel step, and [9] starts at three
                                        // steps the other way and counts back to zero. Moving one
                                        // field right gives [6]=-4 and [9]=12, then 8, 4, 0 over
                                        // three frames.
                                        kartenobject[e][6] = (byte) -((wunschfeldx - kartenobject[e][0]) * 4);
                                        kartenobject[e][7] = 0;
                                        kartenobject[e][8] = 0;
                                        kartenobject[e][9] = (byte) (-kartenobject[e][6] * 3);
                                        kartenobject[e][10] = 0;
                                        kartenobject[e][0] = (byte) wunschfeldx;

                                        // A mode-3 object that reaches x below 5 and y above 25
                                        // stops, gets [4]=6, and counts off one to_dos entry.
                                        if (kartenobject[e][0] < 5 && kartenobject[e][1] > 25 && kartenobject[e][5] == 3) {
                                            kartenobject[e][5] = 0;
                                            kartenobject[e][4] = 6;
                                            to_dos--;
                                        }
                                    }
                                    if (summonenemy > 0 && extraobj[location] < 8) {
                                        // With schwierigkeit 1 the roll is 0 to 199, so a level-1
                                        // caster with castchance 7 summons with 7 in 200 odds.
                                        if (zufall(250 - schwierigkeit * 50) < castchance) {
                                            // Summons use only slots 40 to 49. The loop stops at
                                            // 49, and that slot is taken only if it is empty.
                                            for (i = 40; kartenobject[i][2] != 0 && i < 49; i++);
                                            if (i < 49 || kartenobject[i][2] == 0) {
                                                kartenobject[i][2] = (byte) summonenemy;
                                                kartenobject[i][3] = kartenobject[e][3];
                                                // The summon's starting hit points come from
                                                // enemy[summonenemy][0]. With [5]=2 they walk in
                                                // mode 2 with no hundreds.
                                                kartenobject[i][4] = (byte) (enemy[summonenemy][0] % 100);
                                                kartenobject[i][5] = (byte) (2);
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

                            // This runs only when the horizontal step did not happen, so an object
                            // never steps diagonally.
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
                                                kartenobject[i][5] = (byte) 2;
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
                // Attack pause counts down first; the step offset advances only once it reaches 0.
                if (kartenobject[e][8] > 0) {
                    kartenobject[e][8]--;
                } else {
                    kartenobject[e][9] += kartenobject[e][6];
                    kartenobject[e][10] += kartenobject[e][7];
                    // When both offsets reach 0 the step is complete and the object can act again.
                    if (kartenobject[e][9] == 0 && kartenobject[e][10] == 0) {
                        kartenobject[e][6] = 0;
                        kartenobject[e][7] = 0;
                    }
                }
            }
        }
        // Damage from all adjacent enemies is summed and subtracted once, with a single floating
        // number.
        生命 -= damagetaken;
        if (damagetaken > 0) {
            // Takes the first of 10 message slots whose duration is 0; each message lasts 7 ticks.
            for (e = 0; e < 10 && sMessageDauer[e] != 0; e++);
            sMessage[e] = "-" + damagetaken;
            sMessageX[e] = (byte) x;
            sMessageY[e] = (byte) y;
            // 255 is 0x0000FF as an RGB int.
            sMessageColor[e] = 255;
            sMessageAnim[e] = 0;
            sMessageDauer[e] = 7;
        }
        // Death triggers only below zero; exactly 0 hit points leaves the player alive.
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
     * Hits every object with a type below 30 inside the square of half-width nr around (xx, yy):
     * nr 2 covers 5 by 5 fields. Column 0 is skipped.
     */
    private void massenschaden(int xx, int yy, int mindamage, int maxdamage, int nr) {
        int ZZ, schaden, startx, starty, endx, endy;
        startx = xx - nr;
        starty = yy - nr;
        endx = xx + nr;
        endy = yy + nr;
        for (int i = 0; i < 50; i++) {
            if (kartenobject[i][0] >= startx && kartenobject[i][0] <= endx && kartenobject[i][1] >= starty && kartenobject[i][1] <= endy && kartenobject[i][2] < 30 && kartenobject[i][0] > 0) {
                showmessage = "---";
                for (ZZ = 0; ZZ < 10 && sMessageDauer[ZZ] != 0; ZZ++) ;
                sMessageX[ZZ] = kartenobject[i][0];
                sMessageY[ZZ] = kartenobject[i][1];
                int levelmod = kartenobject[i][3] - 1;
                sMessageAnim[ZZ] = 0;
                if (nr == 2) {
                    if (zufall(20) - 5 < skills[15] && kartenobject[i][2] < 25) {
                        kartenobject[engagenr][8] = (byte) (skills[15] * 2 + 12);
                    }
                }
                // Damage runs from mindamage to 2*mindamage-1 before armour enemy[type][3].
                schaden = mindamage + zufall(mindamage);
                schaden -= enemy[kartenobject[i][2]][3];
                if (engage < 20) {
                    schaden -= (levelmod * (kartenobject[i][2] + 3)) / 4;
                }
                if (schaden < 0) {
                    schaden = 0;
                }
                showmessage = "+" + schaden;
                sMessageColor[ZZ] = 255;

                // Hit points are split over two bytes: [4] holds the part below 100 and [5]/4 the
                // hundreds, so [4]=35 with [5]=6 gives 35 + 1*100 = 135.
                int j = kartenobject[i][4] + (kartenobject[i][5] / 4) * 100;
                j -= schaden;
                if (j < 0) {
                    j = 0;
                }
                kartenobject[i][4] = (byte) (j % 100);
                // The low two bits of [5] are the movement mode; this always writes mode 2, so a
                // damaged enemy walks toward the player. For example 135 - 40 = 95 gives [4]=95
                // and [5]=2.
                kartenobject[i][5] = (byte) (2 + (j / 100) * 4);
                // Death requires both the low part and the hundreds to be 0.
                if (kartenobject[i][4] < 1 && kartenobject[i][5] / 4 == 0) {
                    enemydead(kartenobject[i][2], i, ZZ);
                }
                sMessage[ZZ] = showmessage;
                sMessageDauer[ZZ] = 7;
            }
        }
    }

    private void enemydead(int engage, int engagenr, int ZZ) {
        int goldst = 0, gainedxp = 0, roll, i, wert;

        // XP and gold scale by (level+1)/2: full value at level 1, double at level 3.
        gainedxp = (enemy[engage][6] * (kartenobject[engagenr][3] + 1)) / 2;
        experience += gainedxp;
        if (engage < 25) {
            goldst = enemy[engage][7] + zufall(enemy[engage][8] - enemy[engage][7]);
            goldst = (goldst * (kartenobject[engagenr][3] + 1)) / 2;

            showmessage = gainedxp + " 经验";
            sMessageColor[ZZ] = 65535;

            // wert is 0 to 19: 0-3 give item tiers by gold amount (4 in 20), 4 gives a good item
            // (1 in 20), 5 and above give gold (15 in 20).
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
                // 智力 is the percent chance to raise the drop to tier 4.
                if (roll < 智力) {
                    kartenobject[engagenr][4] = 4;
                }
            }

            if (wert == 4) { // Gutes Item
                // The good-item code is roll*10+i, with roll 1 to 8 and i 1 to 9. Type 10 at level
                // 2 gives goldst 11, so roll 3 allows i up to 9, e.g. 39.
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

            if (wert > 4) { // Gold
                // Gold uses the same split as hit points: 250 gold gives [4]=50 and [5]=8.
                kartenobject[engagenr][4] = (byte) (goldst % 100);
                kartenobject[engagenr][5] = (byte) ((goldst / 100) * 4);
                kartenobject[engagenr][3] = 0;
            }
            // Type 30 turns the dead enemy's slot into loot; [3] marks the kind: 0 gold, 1 tier
            // item, 3 good item.
            kartenobject[engagenr][2] = 30;
            // Masking with 124 keeps the hundreds bits and clears the movement bits, so the loot
            // never moves.
            kartenobject[engagenr][5] = (byte) (kartenobject[engagenr][5] & 124);
        }

        if (engage >= 25 && engage < 30) {
            kartenobject[engagenr][5] = 0;
            kartenobject[engagenr][2] = 0;
            kartenobject[engagenr][0] = 99;
            extraobj[location]--;
            showkill = 1;
            showmessage = "行动受阻";
            sMessageColor[ZZ] = 16777215;
        }

        engage = 0;
        engagenr = 0;
    }

    public void keyPressed(int keyCode) {
        // Only one key is handled until new_key_allowed is set back to 1.
        if (new_key_allowed == 1) {
            new_key_allowed = 0;
            int action = getGameAction(keyCode);

            // 35 is the '#' key code; it is ignored entirely.
            if (keyCode != 35) {
                movex = 0;
                movey = 0;

                // Number keys are matched before game actions so 2/4/6/8 move whatever the device
                // maps to them.
                switch (keyCode) {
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

                int currentKey = keyCode;

                // Confirm while text remains pages forward by maxtextitems lines and is consumed,
                // so it does not also trigger tick().
                if (lines_of_text_remain > 0 && pressed == 5) {
                    lines_of_text_remain -= maxtextitems;
                    lines_of_text += maxtextitems;

                    if (lines_of_text_remain <= 0) {
                        lines_of_text_remain = 0; // last line reached

                        // At the end of intro text, chapter 0 chains to text 10, chapter 9
                        // restarts, and any other chapter enters play.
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
                // While text remains, every other key is discarded unless showstats is 99.
                if (lines_of_text_remain > 0 && showstats != 99) {
                    pressed = 0;
                }

                if (pressed == 5) {
                    tick();
                    pressed = 0;
                }

                if (showstats > 0 && start == 1) {
                    tick();
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }
            }
        }
    }

    private void restart() {            // Neu Starten

        text = null;
        setGraphicsNull();

        hero_g = createImage("/inseln.png");

        start = 0;
        showstats = 0;
        showpage = 0;
    }

    protected void keyRepeated(int keyCode) {
        if (new_key_allowed == 1) {
            new_key_allowed = 0;
            int engagenr = 0, levelmod = 0;
            int action = getGameAction(keyCode);

            if (keyCode != 35) {
                movex = 0;
                movey = 0;

                // Held keys repeat only movement and keys 2 and 9, so holding confirm does not
                // page text.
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

                int currentKey = keyCode;
            }
        }
    }

    protected void keyReleased(int keyCode) {
        // Releasing any key stops movement and clears the pending action.
        movex = 0;
        movey = 0;
        pressed = 0;
    }

    private int zufall(int zahl) {
        int x = 0;
        x = random.nextInt();
        if (x < 0) {
            x *= -1;
        }
        // zahl of 0 or below yields 0; otherwise the absolute random value is reduced modulo zahl.
        if (zahl > 0) {
            x = x % zahl;
        } else {
            x = 0;
        }
        return x;
    }

    private void copyobjects(int speichern, int laden) {
        int x = 0, y = 0;

        // Only columns 0 to 6 are saved or loaded. Animation columns 7 to 10 are zeroed so
        // restored objects do not resume mid-step. speichern or laden of 7 or more skips the save,
        // or clears the objects.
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

    private void copyCreateobjects() {
        int x = 0, y = 0;

        // Moves the generated objects over and zeroes the generator's copy, so it cannot be taken
        // twice.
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

    private void copyCreatemaps(int loc) {
        int x = 0, y = 0, wert = 0, xende = 0, yende = 0;

        // Sizes per location: 0 is 50x50, 1 is 30x20, 2 to 4 are 20x20 caves, and 5 and 6 are
        // 30x30 dungeons. Higher values write nowhere.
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
}
