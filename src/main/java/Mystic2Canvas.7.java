import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Mystic2Canvas extends FullCanvas implements Runnable
{

	//Grafikobjekte 
	public Font f;
	private Mystic2Text text;
	
	//sonstige Objekte
	private RecordStore recordStore = null;
	
	//Zeichnungsvorbereitung
	private final int w;
	private int x,y,xmap,ymap;
	private int showstats=0,showpage=3;

	//Held Stats
	private int schwierigkeit=1,生命=40,maxhitpoints_nat=40,魔法=10,maxmanapoints_nat=10;
	private int 力量 = 10,灵活=10,智力=10,耐力=10;
	
	private int[] weapon,weaponmaterial,weaponslots;
	private int weapon_in_use=0,spell_in_use=0;
	private int[][][] weapontraderlist;
	private int[][][] armortraderlist;
	private int armor=1,armor_special=0,armor_special_ammount=0;
	private int skillpoints=0;
	private int[] skills;
	private int[] items;
	private byte[] runes;
	private byte to_dos=1;
	private int chapter=1,level=1,experience=0,金=100,potions1=3,potions2=0,potions3=0,potions4=1;
	private int oldx=0,oldy=0;
	private int xmapsize=50,ymapsize=50;
	
	public byte[][] landkarte;
	public byte[][] kartograph;
	public byte[][] stadtkarte;
	public byte[][][] cavekarte;
	public byte[][][] dungeonkarte;
	public byte[][][] kartenobjectsave;
	public int temperatur=20,mintemperatur=-5,maxtemperatur=5,niederschlag_chance=60,location=0;
	
	private String[] textoutput;
	private int lines_of_text=0;
	private int lines_of_text_remain=0;
	
	private byte[] bb;

	private void showmystats()
	{if (showstats==0) {showstats=1;showpage=0;}
	 else
	 {showstats=0;
	 }
	}
	
	public void writemap(int x, int y,int wert)
	{if (location==0) landkarte[x][y]=(byte) wert;	
	 if (location==1) stadtkarte[x][y]=(byte) wert;
	 if (location==2) cavekarte[0][x][y]=(byte) wert;
	 if (location==3) cavekarte[1][x][y]=(byte) wert;
	 if (location==4) cavekarte[2][x][y]=(byte) wert;
	 if (location==5) dungeonkarte[0][x][y]=(byte) wert;
	 if (location==6) dungeonkarte[1][x][y]=(byte) wert;
	}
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
	 String dertext=null;
	 
	 dertext=text.getOutput(nr);
	 // Up to 25 lines are cleared. lines_of_text is the first line shown and lines_of_text_remain
	 // is the count.
	 for(zeile=0;zeile<25;zeile++) textoutput[zeile]="";
	 zeile=0;
	 while (zeilenbuchstabe<dertext.length()-1)
	 {zeilenbuchstabe++;
	  strW=f.stringWidth(dertext.substring(zeilenbuchstabe_start,zeilenbuchstabe));
	  
	  // Breaks go after the last space. If the line has no space, it breaks hard at the current
	  // character.
	  if (dertext.charAt(zeilenbuchstabe)==' ') last_breakline=zeilenbuchstabe+1;
	  // Lines are wrapped to 5 pixels less than the canvas width w. Text shorter than two
	  // characters yields no lines.
	  if (strW>=w-5 || zeilenbuchstabe==dertext.length()-1)
	  {if (last_breakline==zeilenbuchstabe_start) last_breakline=zeilenbuchstabe;
	   textoutput[zeile]=dertext.substring(zeilenbuchstabe_start,last_breakline);
	   zeilenbuchstabe=last_breakline;
	   zeilenbuchstabe_start=last_breakline;
	   zeile++;
	  }
	 }
	 lines_of_text=0;
	 lines_of_text_remain=zeile;
	}
	//********************************************************************//
	//****************Spielstand SPEICHERN********************************//
	//********************************************************************//
	private void savegame()
	{int xx,yy,c=0,i,l=0;
	 copyobjects(location,location);
	 // The save spans 19 record stores, "mysticsave0" to "mysticsave18", each holding its data in
	 // record 1. The buffer is sized for the largest record, a 30x30 dungeon of 900 bytes.
	 byte[] bb=new byte[901];
	 for (i=0;i<19;i++)
	 {c=0;
	  // Values 150 to 168 in showstats drive the progress screen, and serviceRepaints paints it
	  // before the blocking store calls.
	  showstats=150+i;
	  repaint(0,0,getWidth(),getHeight());
	  serviceRepaints();			          
	  try{if (i==0)
 		  {bb[0] = (byte) 力量;bb[1] = (byte) 灵活;bb[2] = (byte) 智力;bb[3] = (byte) 耐力;
   		   // Large values are split into base-100 digits, for example experience 12345 becomes 1,
   		   // 23, 45. The top byte is signed, so it holds at most 127.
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
		   // Layout: 0-22 stats, 23-42 runes, 43-58 skills 1 to 16 (skills[0] is not stored),
		   // 59-64 two weapons, 65-91 state and position, 92-191 the 10x10 kartograph.
		   for (xx=0;xx<20;xx++)
		   {bb[23+xx] = (byte) runes[xx];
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
		   bb[69] = (byte) (armor_special_ammount%100);
		   bb[70] = (byte) chapter;
		   bb[71] = (byte) to_dos;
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
		   for (yy=0;yy<10;yy++)
		   {for (xx=0;xx<10;xx++)
		    {bb[92+xx+yy*10]=kartograph[xx][yy];
		    }
		   }
		   // Weapon traders take 6 bytes per entry, 3x10x6 = 180 bytes at 192-371. Armor traders
		   // take 7 bytes, 210 bytes at 372-581.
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
		   // Bytes 582-587 stay unwritten. The upper part of armor_special_ammount sits here,
		   // apart from its lower part in byte 69.
		   bb[588] = (byte) (armor_special_ammount/100);
		   
		   // Record 0 is 589 bytes long. Caves are 400 bytes each, dungeons 900, the town 600.
		   c=589;
		  }   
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
		  if (i>=6 && i<=6)
		  {for (yy=0;yy<20;yy++)
		   {for (xx=0;xx<30;xx++)
		    {bb[c] =stadtkarte[xx][yy];
		     c++;
		    }
		   }
		  }
		  // The 50x50 land map is split into five records of 10 rows, 500 bytes each. Records
		  // 12-18 hold 50x7 object blocks of 350 bytes.
		  if (i>=7 && i<=11)
		  {for (yy=0+(i-7)*10;yy<10+(i-7)*10;yy++)
		   {for (xx=0;xx<50;xx++)
		    {bb[c] =landkarte[xx][yy];
		     c++;
		    } 
		   } 
		  }
		  if (i>=12 && i<=18)
		  {for (xx=0;xx<50;xx++)
		   {for (yy=0;yy<7;yy++)
		    {bb[c] =kartenobjectsave[i-12][xx][yy];
		     c++;
		    } 
		   } 
		  }
		  recordStore= RecordStore.openRecordStore("mysticsave"+i+"",true);
		  // The first save has no record 1, so setRecord throws and addRecord creates it. In an
		  // empty store the new record gets ID 1.
		  try {recordStore.setRecord(1,bb,0,c); 
		  	  } catch (RecordStoreException rse) {recordStore.addRecord(bb,0,c);}												
		  recordStore.closeRecordStore();
		  recordStore=null;
         } catch (RecordStoreException rse) 
         {生命=1;
	 	 }
	 }
	 bb=null;
	 showstats=0;
	}
	//********************************************************************//
	//****************Spielstand LADEN************************************//
	//********************************************************************//
	private boolean loadgame()
	{int xx,yy,c=0,i,l=0;
	 boolean return_value=true;
	 copyobjects(location,location);
	 byte[] bb=new byte[901];
	 for (i=0;i<19;i++)
	 {showstats=150+i;
      repaint(0,0,getWidth(),getHeight());
	  serviceRepaints();			          
	  c=0;
	  try	{	 
				recordStore = RecordStore.openRecordStore("mysticsave"+i+"",true);
				// getRecord copies into bb from offset 0. It only fits because no record exceeds
				// 901 bytes.
				recordStore.getRecord(1, bb, 0);
		  		recordStore.closeRecordStore();
		  		recordStore=null;
       			if (i==0)
		  		{力量=bb[0];灵活=bb[1];智力=bb[2];耐力=bb[3];
				 // This rebuilds the base-100 digits, for example 1*10000 + 23*100 + 45 = 12345.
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
				 // This must run after byte 69 has been assigned, because it adds the upper part
				 // onto that value.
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
				if (i>=6 && i<=6)
				{for (yy=0;yy<20;yy++)
				 {for (xx=0;xx<30;xx++)
				  {stadtkarte[xx][yy]=bb[c];
				   c++;
				  }
				}
				}
				if (i>=7 && i<=11)
		  		{for (yy=0+(i-7)*10;yy<10+(i-7)*10;yy++)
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
             } 
		}
		   updatePlayerStats();
		   copyobjects(7,location);
		   bb=null;
		   showstats=0;
		 return return_value;
	}

}
