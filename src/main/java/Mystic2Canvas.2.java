import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mystic2Canvas extends FullCanvas implements Runnable {
	// Instanzvariablen
	// -------------------------------------------------------------------------------
	private final MysticIslands2MIDlet midlet;
	private Mystic2Text text;

	private Image hero_g;
	private int start = 0;
	private int movex = 0;
	private int movey = 0;
	private int pressed = 0;
	private int new_key_allowed = 1;
	private volatile Thread animationThread = null;
	private int show_x;
	private int show_y;

	private int x, y, xoffset, yoffset;
	private int xoffsetmap, yoffsetmap;
	private int xmap, ymap;

	private int showstats = 0;
	private int showpage = 3;
	private int schwierigkeit = 1;
	private int manashieldanim = 0;

	private byte to_dos = 1;
	private int chapter = 1;

	private int xmapsize = 50;
	private int ymapsize = 50;

	private int gox = 0;
	private int goy = 0;
	private int a_gox = 0;
	private int a_goy = 0;
	private int anim = 0;
	private int monsteranim = 0;

	private int fw;

	public byte[] sMessageDauer;
	public byte[] sMessageAnim;

	public int leftboarder = 3;
	public int rightboarder = 2;
	public int upboarder = 2;
	public int downboarder = 1;

	// Methoden
	// -------------------------------------------------------------------------------
	private static Image createImage(String filename) {
		Image image = null;
		try {
			// Returns null if the image cannot be read.
			image = Image.createImage(filename);
		} catch (IOException e) {
		}
		return image;
	}

	void stopAnimation() {
		animationThread = null;
	}

	// Animationszeugs
	public void run() {

		// Framespeed
		int millis_per_tick = 100;

		Thread currentThread = Thread.currentThread();

		try {
			// The loop ends once animationThread no longer points at this thread, e.g. after
			// stopAnimation() sets it to null; the current frame still finishes.
			while (currentThread == animationThread) {

				// neu zeichnen
				long startTime = System.currentTimeMillis();

				tick();
				repaint(0, 0, getWidth(), getHeight());

				// Andere Events nachsehen ..
				serviceRepaints();

				if (start == 0) {
				}

				// Geschwindigkeit
				long elapsedTime = System.currentTimeMillis() - startTime;
				if (elapsedTime < millis_per_tick) {
					synchronized (this) {
						// Waits only for the rest of the 100 ms frame (tick and paint took 30 ms,
						// so it waits 70 ms); wait() releases the monitor, so the synchronized
						// tick() is not blocked meanwhile.
						wait((int) (millis_per_tick - elapsedTime));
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
		g.fillRect(0, 0, getWidth(), getHeight());
		draw(g);
	}

	// Map neu ausrichten
	public void updateMapPostion() {
		// Centers the view on the hero, then clamps it: x=48, show_x=10 and xmapsize=50 give 43,
		// clamped to 40.
		xmap = x - show_x / 2;
		ymap = y - show_y / 2;

		if (xmap > xmapsize - show_x) {
			xmap = xmapsize - show_x;
		}
		if (ymap > ymapsize - show_y) {
			ymap = ymapsize - show_y;
		}
		// Checked after the upper clamp, so a map smaller than the view ends at 0.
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

		// Keeps the direction before it is zeroed below, so the map still scrolls on the step that
		// reaches the field.
		a_gox = gox;
		a_goy = goy;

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
				// Second 4-pixel step only if the hero is still past the border after the first,
				// so the map scrolls 4 or 8 pixels per tick.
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
			// Counts every message duration down to 0; sMessageDauer and sMessageAnim need at
			// least 10 entries.
			sMessageDauer[e]--;
			if (sMessageDauer[e] <= 0) {
				sMessageDauer[e] = 0;
			} else {
				sMessageAnim[e] -= 3;
			}
		}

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

		// Allows input again once per tick.
		new_key_allowed = 1;
	}

	public void checkStartup() {
		// showstats is the menu selection and wraps within 0..2.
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
		if (pressed == 5) {
			// Checked before the main menu, so choosing "Neu" only opens this page and does not
			// start a game in the same tick.
			if (showpage == 1) { // Schwierigkeit gewaehlt, neues Spiel
				initPlayer();
				schwierigkeit = showstats;
				chapter = 1;
				showpage = 2;
				// Shows page 2 before the slower world creation.
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				to_dos = createWorld(chapter);
				updatePlayerStats();
				start = 10;
				pressed = 0;
				hero_g = null;
			}

			if (showpage == 0 && showstats == 0) { // Menu . Neu
				showstats = 1;
				showpage = 1;
			}

			if (showpage == 0 && showstats == 1) { // Menu . Laden
				showpage = 2;

				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();

				hero_g = null;
				text = new Mystic2Text();
				setGraphicsNull();
				start = 1;
				showstats = 150;

				// Kein Spielstand: neues Spiel starten
				if (loadgame() == false) {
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
				loadGraphics();
			}
			if (showpage == 0 && showstats == 2) { // Menu . Beenden
				stopAnimation();
				midlet.exitRequested();
			}

			pressed = 0;
		}

		// Clears the direction so one key press moves the selection only once.
		movex = 0;
		movey = 0;
	}
}
