import com.nokia.mid.ui.FullCanvas;

class Mystic2Canvas extends FullCanvas implements Runnable {
	private final MysticIslands2MIDlet midlet;
	private int start = 0;

	private int movex = 0;
	private int movey = 0;
	private int pressed = 0;
	private int must_wait = 0;
	private int x;
	private int y;
	private int xoffset;
	private int yoffset;
	private int showstats = 0;
	private int showpage = 3;
	private int showitempage = 0;
	private int showitemcursor = 0;
	private int maxlistitems = 1;
	private int goldcost = 0;
	private int spcost = 0;
	private int req_str = 0;
	private int req_int = 0;
	private int req_dex = 0;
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
	private int 魔法盾 = 0;
	private int manashieldanim = 0;
	private int[] weapon; //index into weapons
	private int[] weaponmaterial; //material used
	private int[] weaponslots;
	private int weapon_in_use = 0;
	private int spell_in_use = 0;
	private int[][][] weapontraderlist; //[trader][itemnr][characteristics]
	private int[][][] armortraderlist;
	private int armor = 1;
	private int armor_special = 0;
	private int armor_special_ammount = 0;
	private int skillpoints = 0;
	private int[] skills;
	private int[][] runeattribs;
	private byte[] runes;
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
	private int xmapsize = 50;
	private int ymapsize = 50;
	private int gox = 0;
	private int goy = 0;
	private int anim = 0;
	private int truhenanim = 0;
	private int truhenstelle = 0;
	private int spellanim = 0;
	private int spellanimkind = 0;
	private int spellengagenr = 0;
	public byte[][] kartograph;
	public byte[][] kartenobject;
	//[n][0] is the x-location
	//[n][1] is the y-location
	//[n][2] decides the kind of object
	//[n][3] and [n][4] are special values used depending on the kind
	public int location = 0;
	private int[][] enemy;
	private int[][] weapons;
	private int[][] weapons_add;
	private int[][] armors;
	public String showmessage;
	public String[] sMessage;
	public int[] sMessageColor;
	public byte[] sMessageDauer;
	public byte[] sMessageX;
	public byte[] sMessageY;
	public byte[] sMessageAnim;
	public int showkill = 0;

	public void checkAction() {
		int i = 0;
		int e = 0;
		int levelmod = 0;
		// Level n needs n*(n+1)*25 experience: 50 for level 2, 150 for level 3. At most one level
		// is gained per call; any surplus applies on following calls.
		if (experience >= (level + 1) * level * 50 / 2) {
			level++;
			skillpoints += 10;
			// Integer division drops fractions; with all four attributes at 10 this adds 6+2+1+0+0
			// = 9.
			maxhitpoints_nat += (6 + 耐力 / 4 + 力量 / 8 + 灵活 / 12 + 智力 / 15);
			maxmanapoints_nat += (2 + 智力 / 8);
			// The stats update must come first so that 生命 and 魔法 are refilled to the new maxima.
			updatePlayerStats();
			生命 = maxhitpoints;
			魔法 = maxmanapoints;
			engage = 0;
			engagenr = 0;
			movex = 0;
			movey = 0;
			showstats = 100;
		}

		if ((movex != 0) || (movey != 0) || (pressed != 0))
			showkill = 0;

		if ((pressed == 5) && (showstats == 0) && (must_wait == 0) && (gox == 0) && (goy == 0)) {
			showstats = 1;
			showpage = 0;
			pressed = 0;
		}

		if (showstats == 0) {
			// This relies on maxhitpoints and maxmanapoints never being 0. Regeneration only rolls
			// below 50% plus 4% per skill level, so skills[8]=2 rolls below 58%.
			i = (生命 * 100) / maxhitpoints;
			if (i < (50 + skills[8] * 4)) {
				i = zufall(25);
				if (i < skills[8]) {
					生命 += zufall(skills[8] + 1) + 1;
					if (生命 > maxhitpoints)
						生命 = maxhitpoints;
				}
			}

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

		if ((showstats == 0) && (gox == 0) && (goy == 0) && (must_wait == 0)) {

			if (pressed == 1) {
				showstats = 22;
				pressed = 0;
			}
			if (pressed == 3) {
				showstats = 23;
				pressed = 0;
			}
			// This exit check must run before the edge clamping below. Clamping zeroes movex and
			// movey, so the step off the map would never be seen. Only the bottom, left and right
			// edges lead back to the overworld at oldx and oldy.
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

			if (readmap(x + movex, y + movey) > 1 && readmap(x + movex, y + movey) < 10
					&& (movex != 0 || movey != 0)) {

				//walk
				
				engage = 0;
				// All 50 object slots are scanned; when several share the tile, the last match
				// wins. levelmod comes from [3] and raises enemy defence and armour below 20.
				for (e = 0; e <= 49; e++) {
					if (kartenobject[e][0] == x + movex && kartenobject[e][1] == y + movey) {
						engage = kartenobject[e][2];
						engagenr = e;
						levelmod = kartenobject[e][3] - 1;
						engagenr = e;
					}
				}

				// The player steps onto the target tile first. Blocking objects (attacks, chests,
				// dialogue, locks) then undo the step with x -= movex, so those branches must keep
				// subtracting the same movex and movey.
				x += movex;
				y += movey;
				gox = movex * 4;
				goy = movey * 4;
				xoffset = -movex * 16;
				yoffset = -movey * 16;
				anim = 0;

				if (engage > 0 && engage < 30) {
					// attacking takes time
					showmessage = "---";
					for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
						;
					sMessageX[e] = kartenobject[engagenr][0];
					sMessageY[e] = kartenobject[engagenr][1];
					sMessageAnim[e] = 0;

					// These mana conditions must stay identical to the cost checks at 284, 325 and
					// 334. Otherwise a cast could take cast time or skip the hit roll without mana
					// being charged.
					if (spell_in_use != 0
							&& (spell_in_use != 1 || 魔法 >= (skills[12] + 2))
							&& (spell_in_use != 2 || 魔法 >= (skills[13] * 2 + 1))) {
						must_wait += 4;
						//casting takes time
					} else {
						// Attack delay depends on the weapon class band: below 20 costs 5, 20..29
						// costs 7, 30..39 costs 3, and 40 and up costs 6 - skills[4]/4.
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

					x -= movex;
					y -= movey;

					xoffset = 0;
					yoffset = 0;
					gox = 0;
					goy = 0;

					//Trefferchance

					int trefferchance = weapons[weapon[weapon_in_use]][2]
							* weapons_add[weaponmaterial[weapon_in_use]][1] / 100;

					int add_trefferchance = 0;

					// The tens digit of the weapon class picks the skill, so class 23 uses
					// skills[2]. For example base 60 with material 120 gives 72, and skills[2]=2
					// scales it by 130% to 93.
					trefferchance = trefferchance
							* (skills[weapons[weapon[weapon_in_use]][4] / 10] * 15 + 100) / 100;

					for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
						// A rune value's tens digit is its type and its units digit is its
						// strength. Each weapon owns the five rune slots from weapon_in_use*5. For
						// example rune 63 with runeattribs[6][0]=10 raises the chance by 30%.
						if ((runes[i] > 60) && (runes[i] < 70)
								&& (engage == 5 || engage == 8))
							trefferchance = (trefferchance * (runeattribs[6][0] * (runes[i] % 10) + 100))
									/ 100;
						if ((runes[i] > 80) && (runes[i] < 90) && (engage == 11))
							trefferchance = (trefferchance * (runeattribs[8][0] * (runes[i] % 10) + 100))
									/ 100;
					}

					if (armor_special == 3)
						trefferchance += armor_special_ammount;

					for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
						if ((runes[i] > 30) && (runes[i] < 40))
							trefferchance += (runeattribs[3][0] * (runes[i] % 10));
					}

					trefferchance += add_trefferchance;

					int trefferwurf = zufall(trefferchance);

					int 防御 = zufall(enemy[engage][5]);

					if (engage < 20)
						防御 = zufall(enemy[engage][5] + engage * (levelmod) * 2);

					int schaden = 0;
					damagemade = 0;

					// At schwierigkeit 1 defence stays at 100%; each further step adds 25%. The
					// same factor scales the armour subtraction at 347.
					防御 = 防御 * (schwierigkeit * 25 + 75) / 100;

					if ((trefferwurf > 防御 || (spell_in_use == 1 && 魔法 >= (skills[12] + 2)) || (spell_in_use == 2 && 魔法 >= (skills[13] * 2 + 1)))) {
						//hit

						schaden = ((zufall(weapons[weapon[weapon_in_use]][1]
								- weapons[weapon[weapon_in_use]][0])
								+ weapons[weapon[weapon_in_use]][0])
								* weapons_add[weaponmaterial[weapon_in_use]][0] / 100);

						// Base damage lies between weapons[][0] and weapons[][1] and is then
						// scaled by the material percentage in weapons_add[][0].
						int add_schaden = 0;

						if (armor_special == 7)
							schaden += armor_special_ammount;

						for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
							if ((runes[i] > 70) && (runes[i] < 80))
								schaden += (runeattribs[7][0] * (runes[i] % 10));
						}

						schaden = schaden
								* (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10 + 100)
								/ 100;

						schaden = schaden * (skills[5] * 10 + 100) / 100;

						i = zufall(15);
						// For example skills[6]=3 multiplies the damage by 230%.
						if (i < skills[6])
							schaden = schaden * (200 + skills[6] * 10) / 100;

						i = zufall(15);
						if (i < skills[7])
							kartenobject[engagenr][8] = (byte) (skills[7] / 2 + 8);

						for (i = weapon_in_use * 5; i < weapon_in_use * 5 + 5; i++) {
							if ((runes[i] > 60) && (runes[i] < 70) && engage >= 5 && engage <= 7)
								schaden = (schaden * (runeattribs[6][0] * (runes[i] % 10) + 100))
										/ 100;
							if ((runes[i] > 80) && (runes[i] < 90) && engage == 11)
								schaden = (schaden * (runeattribs[8][0] * (runes[i] % 10) + 100))
										/ 100;
						}

						// A spell replaces the weapon damage computed above, so weapon, rune and
						// critical modifiers do not apply to it. Enemy armour at 347 still does.
						// For example skills[12]=3 gives 12+5+zufall(12)+3.
						if (spell_in_use == 1 && 魔法 >= (skills[12] + 2)) {
							魔法 -= (skills[12] + 2);
							schaden = ((skills[12] * 4) + 5 + zufall(skills[12] * 4) + (skills[12]
									* skills[12] / 3));
							spellanim = 6;
							spellanimkind = 1;
							spellengagenr = engagenr;
						}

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

						schaden -= enemy[engage][3] * (75 + schwierigkeit * 25) / 100;

						if (engage < 20)
							schaden -= (levelmod) * (engage + 3) / 4;

						if (schaden < 0)
							schaden = 0;

						damagemade = schaden;

						showmessage = "+" + new Integer(schaden).toString();
						sMessageColor[e] = 255; //blue
						
						// enemy hit points: units in [4], hundreds in the upper bits of [5]
						i=(kartenobject[engagenr][4]+((int)(kartenobject[engagenr][5]/4))*100);
						
						i -= schaden;
						if(i<0)
							i=0;
						// Hit points are split across two bytes: [4] holds 0..99 and [5] holds the
						// hundreds from bit 2 up, keeping its low two bits. For example 250 hit
						// points minus 60 damage leaves 190, stored as [4]=90 with hundreds 1 in
						// [5]. Since [5] is a signed byte, 31 hundreds is the most it can hold
						// (31*4+3 = 127).
						kartenobject[engagenr][4] = (byte)(i%100);
						kartenobject[engagenr][5] = (byte)((kartenobject[engagenr][5]&3)+(int)(i/100)*4);

						if (kartenobject[engagenr][4] < 1 && ((int)(kartenobject[engagenr][5]/4))==0) {
							enemydead(engage, engagenr, e);
						}
					} else {
						showmessage = "失误";
						sMessageColor[e] = 8355711;
					}
					sMessage[e] = showmessage;
					sMessageDauer[e] = 10;
				} else {

					if (engage == 30) {
						for (e = 0; e < 10 && sMessageDauer[e] != 0; e++)
							;
						showmessage = "";
						sMessageColor[e] = 65535;
						sMessageX[e] = kartenobject[engagenr][0];
						sMessageY[e] = kartenobject[engagenr][1];
						sMessageAnim[e] = 0;

						if (kartenobject[engagenr][3] == 0) {

							// gold

							金 += kartenobject[engagenr][4];
							// The hundreds of the gold amount sit in bits 2..6 of [5], giving
							// 0..31 hundreds; the units are in [4]. The total carried is capped at
							// 179999.
							金 += (((kartenobject[engagenr][5] & 0x7c) / 4) * 100);
							if (金 > 179999)
								金 = 179999;
							showmessage = new Integer(
									kartenobject[engagenr][4]
											+ (((kartenobject[engagenr][5] & 0x7c) / 4) * 100))
									.toString()
									+ " 金币";
							// Setting x to 99 and kind to 0 takes the object off the map, so the
							// scan at 190 can no longer match it.
							kartenobject[engagenr][0] = 99;
							kartenobject[engagenr][2] = 0;
							kartenobject[engagenr][5] = 0;
						}

						if (kartenobject[engagenr][3] == 1) {

							// potions

							if (kartenobject[engagenr][4] == 1) {
								// Each potion kind has its own cap of 49, 29, 19 or 49. When the
								// cap is reached the bracketed text is shown and the object stays
								// on the map.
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

						if (kartenobject[engagenr][3] == 2) {

							// items

							if (numberofitems() < 5) {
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

						if (kartenobject[engagenr][3] == 3) {

							// runes

							int slot = 0;
							// Backpack runes live in slots 10..19, and i = 20 ends the loop. slot
							// 0 can mean "none free" because no backpack slot is 0.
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

					if (engage >= 40 && engage <= 49) {

						x -= movex;
						y -= movey;
			
						xoffset = 0;
						yoffset = 0;
						gox = 0;
						goy = 0;
			
						showpage = 0;

						// For dialogue, [4] is a state. Rewriting it to 7 or 5 makes the next
						// visit show the follow-up text, and each finished task lowers to_dos.
						if (kartenobject[engagenr][3] < 10) {
			
							if (kartenobject[engagenr][3] == 1) {
								prepareTextoutput(kartenobject[engagenr][4]);
			
								if (kartenobject[engagenr][4] == 13 && hasitem(10) < 5) {
									removeitem(hasitem(10));
									kartenobject[engagenr][4] = 7;
									to_dos--;
									prepareTextoutput(14);
								} else if ((kartenobject[engagenr][4] == 14) || (kartenobject[engagenr][4] == 54)) {
									kartenobject[engagenr][4] = 7;
								} else if ((kartenobject[engagenr][4] == 15) || (kartenobject[engagenr][4] == 24)
										|| (kartenobject[engagenr][4] == 25) || (kartenobject[engagenr][4] == 43)
										|| (kartenobject[engagenr][4] == 73)
										|| (kartenobject[engagenr][4] == 74)
										|| (kartenobject[engagenr][4] == 83)) {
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
									kartenobject[engagenr][0] = 99;
									kartenobject[engagenr][2] = 0;
									if (chapter == 8) {
										//next chapter
										chapter=9;
										prepareTextoutput(90);
										start = 10;
									}
								}
			
								showstats = 26;
							}
			
							if (kartenobject[engagenr][3] == 2) {
			
								if (kartenobject[engagenr][4] == 0) {
									// Chapter texts are numbered chapter*10+1 and +2, e.g. 31 and
									// 32 in chapter 3. The second one is only reached once to_dos
									// is 0.
									prepareTextoutput(chapter * 10 + 1);
									if (to_dos == 0) {
										kartenobject[engagenr][4] = 2;
										prepareTextoutput(chapter * 10 + 2);
									}
									showstats = 35;
								} else if (kartenobject[engagenr][4] == 1) {
									prepareTextoutput(chapter * 10 + 2);
									kartenobject[engagenr][4]++;
									showstats = 35;
								} else {
									prepareTextoutput(9);
									showstats = 99;
								}
							}
						}
			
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

					if (engage == 50) {
						copyobjects(0, 1);
						location = 1;
						// x already holds the step target, so subtracting the move stores the tile
						// the player came from as the return point.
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
						// 5 at 691. copyobjects runs before location changes.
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

		// Pages 0..7 cycle with left and right; pages 10 and above are sub-pages that ignore it.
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
					// The cursor stays inside the visible window while showitempage scrolls. Their
					// sum is bounded by 15, 9 or 19 depending on the list.
					if (showitemcursor >= (maxlistitems - 1)) {
						showitempage++;
						showitemcursor--;
					}
				}
			}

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
				// Backpack runes are addressed from index 10, matching the slots filled at 477.
				if (pressed == 1 && runes[showitempage + showitemcursor + 10] > 0) {
					showpage = 15;
					pressed = 0;
					movex = 0;
					movey = 0;
				}
			}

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

			if (showpage == 15) {
				if (pressed > 0 && pressed < 3) {
					if (weaponslots[pressed - 1] > 0) {
						// weaponslots holds how many rune slots the weapon has. A rune is only
						// inserted while the last allowed slot is empty, and it goes into the
						// first empty one of the five. For example with 3 slots, index w*5+2 must
						// be free.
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
				if (pressed == 9) {
					runes[showitemcursor + showitempage + 10] = 0;
					showpage = 5;
					pressed = 0;
				}
			}
		}

		if (showstats > 0) {
			gox = 0;
			goy = 0;
			engagenr = engagenr;
			// Screens above 100 cannot be closed with key 5.
			if (pressed == 5 && showstats < 101)
				showstats = 0;
			if (showstats == 10) {
				if (pressed == 1
						&& 金 >= (kartenobject[engagenr][4] + 5)
						&& 生命 != maxhitpoints) {
					生命 += 20;
					金 -= (kartenobject[engagenr][4] + 5);
					if (生命 > maxhitpoints)
						生命 = maxhitpoints;
				}

				// A full heal costs (price+5) per whole 20 missing; a remainder under 20 is free.
				// For example missing 70 at [4]=10 costs 3*15 = 45.
				if (pressed == 2
						&& 金 >= (((maxhitpoints - 生命) / 20) * (kartenobject[engagenr][4] + 5))
						&& 生命 != maxhitpoints) {
					金 -= (((maxhitpoints - 生命) / 20) * (kartenobject[engagenr][4] + 5));
					生命 = maxhitpoints;
				}
			}

			if (showstats == 11) {
				// For example [4]=10 prices the potions at 20, 80, 150 and 70.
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

				if (showstats == 13) {
					if (pressed == 1
							&& weapontraderlist[kartenobject[engagenr][4]][showpage][3] <= 金) {
						e = weapontraderlist[kartenobject[engagenr][4]][showpage][0];
						i = weapons[e][3]
								+ weapontraderlist[kartenobject[engagenr][4]][showpage][1];
						// Weapon ids below 13 need 力量, 13..18 need 灵活, and 19 and above need 智力.
						// The requirement is the base requirement plus the material value.
						if ((e < 13 && 力量 >= i) || (e > 12 && e < 19 && 灵活 >= i)
								|| (e > 18 && 智力 >= i)) {
							showstats = 14;
							pressed = 0;
						}
					}
				}

			}

			// Gold is only charged here, once a hand is chosen. The new weapon's five rune slots
			// are cleared because the old runes are not kept.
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
				truhenanim++;
				if (truhenanim > 9)
					truhenanim = 0;

				if (pressed == 1) {
					// A press succeeds only late in the 0..9 cycle; a higher [3] makes this harder
					// and skills[9] easier. Five successes turn the chest into kind 30 with [3]=0,
					// which 389 treats as gold. A miss closes the screen.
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

			if (showstats == 21) {
				// skillup

				if (pressed == 1 && 金 >= goldcost && skillpoints >= spcost) {
					// Cursor 0..3 raises attributes, and higher entries map to skills[index-3], so
					// entry 4 raises skills[1].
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
					// matching the costs at 216.
					if (showitemcursor < 2) {
						weapon_in_use = showitemcursor;
						spell_in_use = 0;
						updatePlayerStats();
						showstats = 0;
					}
					if (showitemcursor > 1
							&& skills[10 + showitemcursor] > 0) {
						spell_in_use = showitemcursor - 1;
						showstats = 0;
					}
					if (pressed == 5)
						showstats = 0;
				}
			}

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

					if (showitemcursor == 3 && skills[16] > 0
							&& 魔法 >= 10 + skills[16] * 8) {
						showstats = 0;
						spellanim = 6;
						spellanimkind = 6;
						魔法 -= 10 + skills[16] * 8;
						// For example skills[16]=5 gives 13+3+1 = 17 and an animation length of
						// 280.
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

			if (showstats == 30) {
				e = hasitem(kartenobject[engagenr][4]);
				if (e < 4) {
					removeitem(e);
					showstats = 34;
					i = kartenobject[engagenr][4];
					// The item id minus 6 becomes the reward tier, paid at 1224 as
					// tier*startlevel*20 gold.
					kartenobject[engagenr][4] = (byte) (i - 6);
					kartenobject[engagenr][3] = 34;
				}
			}

			if (showstats == 34) {
				e = kartenobject[engagenr][4];
				if (e < 4) {
					金 += kartenobject[engagenr][4] * startlevel * 20;
				}
				kartenobject[engagenr][3] = 25;
			}

			if (showstats == 99 && pressed == 1) {
				chapter++;
				showstats = 0;
				pressed = 0;
				start = -1;
				// createWorld returns the number of tasks the new chapter needs.
				to_dos = createWorld(chapter);
			}
			if (showstats == 102 && 0 < pressed) {
				restart();
				start = 0;
				showstats = 0;
				showpage = 0;
			}
			pressed = 0;
			movex = 0;
			movey = 0;
		}

		// must_wait counts down once per call and never goes below 0.
		must_wait--;
		if (must_wait < 0) {
			must_wait = 0;
		}

		// Input counts for one call only, so a key press is never handled twice.
		pressed = 0;

	}

}
