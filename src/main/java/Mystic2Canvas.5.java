import com.nokia.mid.ui.FullCanvas;

/**
 * Full-screen Nokia canvas that also runs as a Runnable. The lookup tables below are filled by
 * setlists and indexed by fixed numbers.
 */
class Mystic2Canvas
    extends FullCanvas
    implements Runnable
{
    /**
     * Inventory slots holding item numbers. A value of 0 marks an empty slot, so item number 0 can
     * never be stored as a real item.
     */
    private int[] items;
    private String[] weaponnames;
    private int[][] weapons;
    private String[] weaponnames_add;
    private int[][] weapons_add;
    private String[] armornames;
    private int[][] armors;
    private int[][] enemy;
    private String[] skillnames;
    private int[][] skillattribs;
    private String[] runenames;
    private int[][] runeattribs;
    private String[] itemnames;
    /**
     * Stores nr in the first empty (zero) slot. Slots are filled front to back, so this appends
     * after the last stored item. There is no bound on the scan, so at least one zero slot must
     * exist when this is called.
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
     * Returns the slot index of the first occurrence of nr in slots 0-4, or 5 when it is not
     * there. For example, with items = {3, 7, 0, 0, 0, 0}, hasitem(7) returns 1 and hasitem(9)
     * returns 5.
     */
    private int hasitem(int nr)
    {
		int i = 0;
		// items[i] is tested before i<5, so items[5] is read when the search reaches index 5. The
		// array therefore needs at least six entries.
		while(items[i]!=nr&&i<5)
		{
			i++;
		}
		return i;
    }
    /**
     * nr is a slot index, not an item number. Each later slot moves one place left, and slot 4
     * takes the value of slot 5.
     */
    private void removeitem(int nr)
    {
		// Passing 5, the not-found result of hasitem, makes this loop run zero times, so nothing
		// is removed.
		for (int i = nr; i <= 4; i++)
		{
			items[i] = items[i + 1];
		}
    }
    /**
     * Counts the filled slots before the first zero, capped at 4. The result is always between 0
     * and 4, and only slots 0-4 are read.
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
     * Writes fixed stats into arrays that must already exist and be large enough. This method
     * allocates nothing. It needs at least 29 enemy rows of 9 columns, 23 weapon rows of 6, 6
     * weapons_add rows of 3, 20 armor rows of 4, 17 skill rows of 4, 9 rune rows of 2 and 15 item
     * names.
     */
    private void setlists()
    {
		// Only enemy rows 1-12 and 25-28 are set here. Row 0 and rows 13-24 keep whatever they
		// already held.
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
		// Rows 25-28 share the same values in columns 0, 3, 5, 6, 7 and 8. They differ only in
		// columns 1, 2 and 4.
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
		// Weapons are grouped by family: rows 0-6 are swords (row 0 is the bare fist), 7-12 axes,
		// 13-18 daggers and 19-22 staves. In column 4, the tens digit follows the family (1x, 2x,
		// 3x, 4x) and matches the skillnames index of that weapon kind.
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
		// Six rows indexed from 0, with three columns each. Row 0 holds 100 in every column, and
		// each later row is at least as high in all three.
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
		// Armor rows start at 1. Row 0 and armornames[0] are not set here.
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
		// Skill entries start at 1. Entries 1-4 match the four weapon families in the same order
		// as the tens digit of weapons column 4.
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
		// Rune entries start at 1, with two attributes each. Index 0 is not set here.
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
		// Entry 0 gets a name even though 0 is the empty-slot marker in items. Entries 7-9 are
		// also set without a name.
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
}
