import java.util.Random;

/**
 * Builds the maps of one island for Mystic2Canvas.createWorld: the island, the town, the caves and
 * the dungeons. Each create call fills karte and kartenobject for one map; the canvas copies both
 * with copyCreatemaps and copyCreateobjects before the next call.
 */
class Mystic2Create {

    public byte[][] karte; // [x][y], 2 bis 9 begehbar
    public byte[][] kartenobject; // 0:xpos, 1:ypos, 2:Nr_Obj, 3-5: je nach Objekt, 6: 0
    public int startlevel = 1;
    public int anzahl_caves, city_has_cave_key, city_has_dungeon_key, city_has_treasure;
    public int cave1_locked, cave1_has_key, cave2_locked, cave2_has_key;
    public int cave3_locked, cave3_has_key;
    public int dungeon1_locked, dungeon1_has_key, dungeon2_locked;

    final private int schwierigkeit;
    final private Random random;
    // Lebenspunkte der Gegnerarten 1 bis 12 wie enemy[art][0] in Mystic2Canvas.setlists
    final private int[] gegnerleben = {0, 10, 13, 15, 25, 30, 45, 50, 70, 90, 120, 160, 150};
    private int xsize, ysize, startx, starty;
    private int objectzaehler = 0;
    private int weiteste = 0;
    private int[][] abstand;
    private int[] schlange;

    Mystic2Create(int schwierigkeit) {
        this.schwierigkeit = schwierigkeit;
        random = new Random();
        karte = new byte[50][50];
        kartenobject = new byte[50][7];
        abstand = new int[50][50];
        schlange = new int[2500];
    }

    /**
     * The 50x50 island: water around a round island of grass with scattered obstacles, the town,
     * the caves, the two dungeons and enemies of the kinds minart to maxart.
     */
    public void createmap(int minart, int maxart, int minlevel, int maxlevel) {
        int x, y, r, i;
        neuekarte(50, 50, 25, 47, 1);
        for (x = 1; x < 49; x++) {
            for (y = 1; y < 49; y++) {
                r = 19 + zufall(4);
                if ((x - 25) * (x - 25) + (y - 24) * (y - 24) < r * r || (x > 21 && x < 29 && y > 37)) {
                    karte[x][y] = 2;
                    if (zufall(5) == 0) {
                        karte[x][y] = 3;
                    }
                    // Baeume, Felsen und Buesche
                    if (zufall(8) == 0 && (x < 23 || x > 27 || y < 44)) {
                        karte[x][y] = (byte) (11 + zufall(5));
                    }
                }
            }
        }

        // Stadt, Hoehlen 0 bis 2 und Dungeons 0 und 1; ein Schloss macht aus 52 und 54 die 51 und 53
        int[] schloss = {cave1_locked, cave2_locked, cave3_locked, dungeon1_locked, dungeon2_locked};
        setze(50, 0, 0, 0, 3, 0);
        for (i = 0; i < 5; i++) {
            r = i < 3 ? 52 : 54;
            if (i < anzahl_caves || i > 2) {
                setze(r - (schloss[i] > 0 ? 1 : 0), i < 3 ? i : i - 3, schloss[i], 0, 3, 0);
            }
        }
        for (i = 0; i < 22; i++) {
            gegner(minart, maxart, minlevel, maxlevel);
        }
        for (i = 0; i < 3; i++) {
            gold(10 + zufall(20) * startlevel);
        }
    }

    /**
     * The 30x20 town inside its wall: the king, healer, potion seller, the armour and weapon
     * traders of lists 0 to 2, the trainer, the keys caveKey and dungeonKey, and behind a gate the
     * treasure chest that key city_has_treasure opens.
     */
    public void createcitymap(int caveKey, int dungeonKey) {
        int x, y, i;
        neuekarte(30, 20, 15, 18, 0);
        for (x = 1; x < 29; x++) {
            for (y = 3; y < 19; y++) {
                karte[x][y] = 2;
                if (zufall(4) == 0) {
                    karte[x][y] = 3;
                }
                if (zufall(14) == 0) {
                    karte[x][y] = (byte) (11 + zufall(2));
                }
                // Strassen
                if (y == 3 || y == 10 || x == 15) {
                    karte[x][y] = 4;
                }
            }
        }
        karte[15][19] = 4;

        if (city_has_treasure > 0) {
            x = 2 + zufall(26);
            karte[x][1] = 4;
            karte[x][2] = 4;
            objekt(x, 2, 55, 0, city_has_treasure, 0);
            truhe(x, 1);
        }

        setze(44, 2, 0, 0, 2, 0);
        setze(41, 10, startlevel * 2 + zufall(4), 0, 2, 0);
        setze(41, 11, startlevel * 2 + zufall(4), 0, 2, 0);
        for (i = 0; i < 3; i++) {
            setze(42, 12, i, 0, 2, 0);
            setze(42, 13, i, 0, 2, 0);
        }
        setze(43, 15, 0, 0, 2, 0);
        if (caveKey > 0) {
            setze(30, 2, caveKey, 0, 2, 0);
        }
        if (dungeonKey > 0) {
            setze(30, 2, dungeonKey, 0, 2, 0);
        }
    }

    /**
     * A 20x20 cave of floor in rock, dug out from the entrance at the bottom, with enemies of the
     * kinds 1 to maxart, chests, a potion, the key nr key and the item nr item.
     */
    public void createcave(int maxart, int key, int item) {
        int x = 11, y = 18, i;
        neuekarte(20, 20, 11, 18, 0);
        karte[11][19] = 4;
        for (i = 0; i < 400; i++) {
            karte[x][y] = 4;
            if (zufall(2) == 0) {
                x += zufall(3) - 1;
            } else {
                y += zufall(3) - 1;
            }
            x = grenze(x, 1, 18);
            y = grenze(y, 1, 18);
        }

        for (i = 0; i < 6; i++) {
            gegner(1, maxart, startlevel * 4 - 3, startlevel * 4 + 1);
        }
        for (i = 0; i < 2; i++) {
            truhe(0, 0);
        }
        setze(30, 1, 1 + zufall(4), 0, 2, 0);
        if (key > 0) {
            setze(30, 2, key, 0, 2, 0);
        }
        if (item > 0) {
            setze(30, 2, item, 0, 2, 0);
        }
    }

    /**
     * A 30x30 dungeon of stone floor. Its passages climb from the entrance room at the bottom
     * left only up and to the right, so from every tile a step left or down leads back out; an
     * escorted NPC that follows the player can always walk home. It holds enemies, chests, a rune,
     * the key nr key and the two specials: 0 nothing, below 100 an NPC that talks (text special),
     * from 100 on the item special - 100.
     */
    public void createdungeon(int minart, int maxart, int minlevel, int maxlevel, int special1, int special2, int key) {
        int x, y, i, e, gang, rechts;
        int[] wegx = new int[60];
        int[] wegy = new int[60];
        neuekarte(30, 30, 2, 28, 0);
        flaeche(1, 25, 4, 4);
        karte[2][29] = 5;

        // Hauptgang und zwei Abzweigungen
        for (gang = 0; gang < 3; gang++) {
            x = 3;
            y = 25;
            if (gang > 0) {
                e = 5 + zufall(20);
                x = wegx[e];
                y = wegy[e];
            }
            rechts = 3 + zufall(5);
            for (i = 0; i < 60 && x < 27 && y > 2; i++) {
                flaeche(x, y - 2, 3, 3);
                if (gang == 0) {
                    wegx[i] = x;
                    wegy[i] = y;
                }
                // ein Raum, dessen linke untere Ecke auf dem Gang liegt
                if (zufall(10) == 0) {
                    e = 3 + zufall(3);
                    flaeche(x, y - e + 1, 3 + zufall(4), e);
                }
                if (zufall(10) < rechts) {
                    x++;
                } else {
                    y--;
                }
            }
            // ein kurzer Gang hat keine Abzweigung
            for (; i < 60 && gang == 0; i++) {
                wegx[i] = x;
                wegy[i] = y;
            }
        }

        sonder(special1);
        sonder(special2);
        for (i = 0; i < 12; i++) {
            gegner(minart, maxart, minlevel, maxlevel);
        }
        for (i = 0; i < 2; i++) {
            truhe(0, 0);
        }
        setze(30, 3, (1 + zufall(8)) * 10 + grenze(1 + zufall(startlevel + 1), 1, 9), 0, 2, 0);
        if (key > 0) {
            setze(30, 2, key, 0, 2, 0);
        }
    }

    // Karte leeren: alles auf wert, keine Objekte
    private void neuekarte(int xs, int ys, int sx, int sy, int wert) {
        int x, y;
        for (x = 0; x < 50; x++) {
            for (y = 0; y < 50; y++) {
                karte[x][y] = (byte) wert;
                if (y < 7) {
                    kartenobject[x][y] = 0;
                }
            }
        }
        xsize = xs;
        ysize = ys;
        startx = sx;
        starty = sy;
        objectzaehler = 0;
    }

    // Rechteck aus Steinboden, innerhalb der Mauer
    private void flaeche(int x0, int y0, int breite, int hoehe) {
        for (int x = x0; x < x0 + breite; x++) {
            for (int y = y0; y < y0 + hoehe; y++) {
                if (x > 0 && y > 0 && x < xsize - 1 && y < ysize - 1) {
                    karte[x][y] = 5;
                }
            }
        }
    }

    private void sonder(int special) {
        if (special > 0 && special < 100) {
            setze(40, 1, special, 0, 2, 1);
        }
        if (special >= 100) {
            setze(30, 2, special - 100, 0, 2, 1);
        }
    }

    /**
     * Hit points as the enemy bar in Mystic2Canvas.draw reads them: [4] the part below 100, [5]
     * the hundreds times 4 plus the moving mode 0 to 2.
     */
    private void gegner(int minart, int maxart, int minlevel, int maxlevel) {
        int art = grenze(minart + zufall(maxart - minart + 1), 1, 12);
        int stufe = grenze(minlevel + zufall(maxlevel - minlevel + 1), 1, 99);
        int leben = gegnerleben[art] * (stufe * 2 + 3 + schwierigkeit) / 6;
        setze(art, stufe, leben % 100, (leben / 100) * 4 + zufall(3), 4, 0);
    }

    private void gold(int menge) {
        setze(30, 0, menge % 100, (menge / 100) * 4, 2, 0);
    }

    // Truhe am Platz x,y (x 0: irgendwo): Schlossschwierigkeit -4 bis -1, Gold wie beim Goldhaufen
    private void truhe(int x, int y) {
        int menge = (20 + zufall(40)) * startlevel;
        if (x > 0) {
            objekt(x, y, 31, zufall(4) - 4, menge % 100, (menge / 100) * 4);
        } else {
            setze(31, zufall(4) - 4, menge % 100, (menge / 100) * 4, 2, 0);
        }
    }

    private void objekt(int x, int y, int art, int wert3, int wert4, int wert5) {
        kartenobject[objectzaehler][0] = (byte) x;
        kartenobject[objectzaehler][1] = (byte) y;
        kartenobject[objectzaehler][2] = (byte) art;
        kartenobject[objectzaehler][3] = (byte) wert3;
        kartenobject[objectzaehler][4] = (byte) wert4;
        kartenobject[objectzaehler][5] = (byte) wert5;
        kartenobject[objectzaehler][6] = 0;
        objectzaehler++;
    }

    /**
     * Puts an object on a free tile that the player reaches on foot, at least mindist steps from
     * the arrival tile (weit 1: in the farthest third). Slots 40 to 49 stay free for summons. An
     * object that stays put (chest, NPC, entrance) only goes where it cuts no tile and no other
     * object off.
     */
    private boolean setze(int art, int wert3, int wert4, int wert5, int mindist, int weit) {
        int versuch, x, y;
        int vorher = erreichbar();
        boolean fest = art == 31 || art >= 40;
        if (weit > 0) {
            mindist = weiteste * 2 / 3;
        }
        for (versuch = 0; versuch < 500 && objectzaehler < 40; versuch++) {
            x = 1 + zufall(xsize - 1);
            y = 1 + zufall(ysize - 1);
            if (abstand[x][y] >= mindist && !belegt(x, y)) {
                objekt(x, y, art, wert3, wert4, wert5);
                if (!fest || erreichbar() == vorher) {
                    return true;
                }
                objectzaehler--;
                kartenobject[objectzaehler][2] = 0;
                erreichbar();
            }
        }
        return false;
    }

    private boolean belegt(int x, int y) {
        for (int i = 0; i < objectzaehler; i++) {
            if (kartenobject[i][0] == x && kartenobject[i][1] == y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the map from the arrival tile over the tiles 2 to 9 and fills abstand with the number
     * of steps (-1 not reached). Chests, NPCs and entrances block (-2) and count as reached (-3)
     * once the player stands next to them; a gate opens with its key. Returns the number of tiles
     * and objects reached.
     */
    private int erreichbar() {
        int x, y, i, nx, ny, kopf = 0, ende = 1, n = 1;
        for (x = 0; x < 50; x++) {
            for (y = 0; y < 50; y++) {
                abstand[x][y] = -1;
            }
        }
        for (i = 0; i < objectzaehler; i++) {
            if (kartenobject[i][2] == 31 || (kartenobject[i][2] >= 40 && kartenobject[i][2] != 55)) {
                abstand[kartenobject[i][0]][kartenobject[i][1]] = -2;
            }
        }
        abstand[startx][starty] = 0;
        schlange[0] = startx * 50 + starty;
        weiteste = 0;
        while (kopf < ende) {
            x = schlange[kopf] / 50;
            y = schlange[kopf] % 50;
            kopf++;
            for (i = 0; i < 4; i++) {
                nx = x + (i == 0 ? 1 : 0) - (i == 1 ? 1 : 0);
                ny = y + (i == 2 ? 1 : 0) - (i == 3 ? 1 : 0);
                if (nx >= 0 && ny >= 0 && nx < xsize && ny < ysize && karte[nx][ny] > 1 && karte[nx][ny] < 10) {
                    if (abstand[nx][ny] == -2) {
                        abstand[nx][ny] = -3;
                        n++;
                    }
                    if (abstand[nx][ny] == -1) {
                        abstand[nx][ny] = abstand[x][y] + 1;
                        weiteste = abstand[nx][ny];
                        schlange[ende] = nx * 50 + ny;
                        ende++;
                        n++;
                    }
                }
            }
        }
        return n;
    }

    private int grenze(int wert, int min, int max) {
        if (wert < min) {
            wert = min;
        }
        if (wert > max) {
            wert = max;
        }
        return wert;
    }

    private int zufall(int zahl) {
        if (zahl > 0) {
            return random.nextInt(zahl);
        }
        return 0;
    }
}
