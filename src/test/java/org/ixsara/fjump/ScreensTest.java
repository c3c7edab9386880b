/*
 * Checks the edge cases of the screens by key codes and taps: which keys each screen ignores,
 * where its choice stops at the ends, and which areas respond to taps. Sound is read from Settings
 * and from the music Player, which is kept across the steps of a check.
 */
package org.ixsara.fjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The sound question, the settings, the menu and the intro screen, by keys and taps.
 */
public class ScreensTest extends Phone {
	private Object sound() throws Exception {
		return get(SETTINGS, "soundEnabled");
	}

	@Test
	public void soundQuestionAndSettingsByKeysAndTaps() throws Exception {
		key(-1); // other keys than the soft keys, select and 5
		key(49);
		// Neither -1 nor 49 (the 1 key) answers the question, so state stays -1.
		assertEquals(-1, state());
		tap(8, 310); // "Có"
		assertEquals(2, state());
		assertEquals(true, sound());
		Player music = music();
		assertEquals(Player.STARTED, music.getState());
		set(SETTINGS, "state", (byte) -1);
		// Setting state back to -1 asks the question again, this time answered by a tap in the
		// lower right corner.
		tap(235, 310); // "Không"
		assertEquals(2, state());
		assertEquals(false, sound());

		menu();
		// Key 54 (6) moves the choice from 1 to 2 and 53 (5) opens the settings. There, 4, -1, a
		// tap at (120, 100) and select each toggle the sound, while 0 does not.
		key(54);
		key(53);
		key(52);
		assertEquals(true, sound());
		key(-1);
		assertEquals(false, sound());
		tap(120, 100);
		assertEquals(true, sound());
		key(48); // no toggle
		assertEquals(true, sound());
		key(-5);
		assertEquals(false, sound());
		tap(230, 312); // "Trở lại"
		assertEquals(2, state());
		assertEquals(false, sound());
		// Leaving with sound off stops the music that the earlier yes started.
		assertNotEquals(Player.STARTED, music.getState());
	}

	@Test
	public void menuStopsAtItsEndsAndTapsMoveAndOpen() throws Exception {
		Object menu = menu();
		// Keys -3 and 50 (2) both move left and stop at 0; key 6 moves right and stops at 4.
		key(-3);
		key(50);
		assertEquals(0, get(menu, "selected"));
		for (int i = 0; i < 5; i++) {
			key(54);
		}
		assertEquals(4, get(menu, "selected"));
		// Taps at the left and right of the bottom row step the choice by one; a tap in the middle
		// opens the chosen item.
		tap(20, 290);
		assertEquals(3, get(menu, "selected"));
		tap(220, 290);
		assertEquals(4, get(menu, "selected"));
		key(-3);
		key(-3);
		tap(120, 300);
		assertEquals(5, state());
		// Key -6 leaves the settings; a tap far from the carousel then changes neither the state
		// nor the choice.
		key(-6);
		tap(120, 100); // far from the carousel
		assertEquals(2, state());
		assertEquals(2, get(menu, "selected"));
	}

	@Test
	public void introTabsStopAtTheirEndsAndThePictureScrolls() throws Exception {
		menu();
		// Key 56 (8) twice moves right to item 3, and 5 opens the intro.
		key(56);
		key(56);
		key(53);
		assertEquals(6, state());
		Object intro = screen("introScreen");
		// Tabs stop at 2 on the right, and a tap at the top centre picks tab 1.
		key(-4);
		key(54);
		assertEquals(2, get(intro, "tab"));
		tap(120, 5);
		assertEquals(1, get(intro, "tab"));
		// Key -2 moves the picture's scrollY below -40, and -1 brings it back to 0.
		key(-2);
		waitFor("the picture scrolled", () -> ((Integer) get(intro, "scrollY")).intValue() < -40);
		key(-1);
		waitFor("the picture back", () -> ((Integer) get(intro, "scrollY")).intValue() == 0);
		// Key 52 (4) and -3 move left and stop at tab 0.
		key(52);
		key(-3);
		assertEquals(0, get(intro, "tab"));
		tap(230, 312); // "Trở lại"
		assertEquals(2, state());
		// Leaving the intro sets tutorialImage to null.
		assertNull(get(intro, "tutorialImage"));
	}
}
