/*
 * Plays the game through the phone's display the way a user would, with key codes and taps. Each
 * check waits on the game's own loop rather than stepping it. Phone restarts the MIDlet before
 * every check, so each starts from the sound question, and menu() answers it with no sound before
 * it reaches the main menu. Results are read from Settings, from GameController and its screens,
 * from the music Player and from the record store.
 */
package org.ixsara.fjump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * One test for each job of ../shared/JOBS.md, played by keys and taps on the phone.
 */
public class JobsTest extends Phone {
	/**
	 * The menu starts on item 1, so select opens it straight away and gives state 3, the running
	 * game.
	 */
	private Object startGame() throws Exception {
		menu();
		key(-5);
		assertEquals(3, state());
		return screen("gameScreen");
	}

	private int scrollY(Object game) throws Exception {
		return ((Integer) get(game, "scrollY")).intValue();
	}

	@Test
	public void startAsksForSoundOnTheFullScreenGameCanvas() throws Exception {
		// The game draws on a full-screen GameCanvas, sized 240x320, whose scene is the controller
		// singleton.
		assertEquals("org.ixsara.core.GameCanvas", display.getCurrent().getClass().getName());
		assertSame(controller(), get(display.getCurrent(), "scene"));
		assertTrue(display.isFullScreenMode());
		assertEquals(240, get(SETTINGS, "screenWidth"));
		assertEquals(320, get(SETTINGS, "screenHeight"));
		assertEquals(-1, state());
		pixel(10, 10, 0x203060); // the menu's background behind the question
	}

	@Test
	public void yesTurnsSoundOnAndStartsTheMusic() throws Exception {
		// Key -6 answers yes: sound is on, the music plays and the main menu (state 2) follows.
		key(-6);
		assertEquals(2, state());
		assertEquals(true, get(SETTINGS, "soundEnabled"));
		assertEquals(Player.STARTED, music().getState());
	}

	@Test
	public void mainMenuMovesTheChoiceAndOpensIt() throws Exception {
		Object menu = menu();
		pixel(120, 50, 0xe68c1e); // the title
		assertEquals(1, get(menu, "selected"));
		key(-4);
		assertEquals(2, get(menu, "selected"));
		key(-5);
		// Item 2 opens state 5 and records 2, the menu, as the state to return to.
		assertEquals(5, state());
		assertEquals(2, ((Byte) get(SETTINGS, "returnState")).intValue());
	}

	@Test
	public void playScrollsTheWallsAndALeapCrossesToTheOtherWall() throws Exception {
		Object game = startGame();
		// scrollY passes 50 without any key, so the walls scroll on their own.
		waitFor("scrolling", () -> scrollY(game) > 50);
		pixel(120, 5, 0x90c8f0); // the sky
		assertEquals(3, get(game, "state"));
		assertEquals(true, get(game, "facingLeft"));
		// Key 53 (5) starts a leap, state 5; landing gives state 3 again, with facingLeft flipped
		// to false.
		key(53);
		assertEquals(5, get(game, "state"));
		waitFor("the other wall", () -> ((Integer) get(game, "state")).intValue() == 3);
		assertEquals(false, get(game, "facingLeft"));
	}

	@Test
	public void softKeyPausesAnyKeyResumesAndZeroGoesToTheMenu() throws Exception {
		Object game = startGame();
		// Key -6 pauses, and three frames later scrollY has not moved; key 52 (4), an ordinary
		// key, then resumes.
		key(-6);
		assertEquals(true, get(game, "paused"));
		int y = scrollY(game);
		frames(3);
		assertEquals(y, scrollY(game));
		key(52);
		assertEquals(false, get(game, "paused"));
		waitFor("scrolling", () -> scrollY(game) > y);
		// Key -7 and then 0 (48) end the run and return to the menu.
		key(-7);
		key(48);
		assertEquals(2, state());
	}

	@Test
	public void aFallEndsTheGameAndTheScoreIsStored() throws Exception {
		Object game = startGame();
		// Waiting for scrollY to pass 60 makes the score, scrollY / 10, at least 6.
		waitFor("a score above the first run's fives", () -> scrollY(game) > 60);
		// By the formula in GameSceneTest's enemy helper, scrollAtTop = scrollY + 9 - y, this puts
		// the balcony at y 239 at the moment it is added.
		Object balcony = create("unnamed.GameState"); // on the left wall, at the ninja
		set(balcony, "scrollAtTop", scrollY(game) - 230);
		((Vector) get(game, "targets")).addElement(balcony);
		// Keys are ignored until stateTimer reaches 15, so the wait is for a value above 14 before
		// pressing 5.
		waitFor("game over", () -> ((Integer) get(game, "stateTimer")).intValue() > 14);
		assertEquals(4, get(game, "state"));
		int score = scrollY(game) / 10;
		key(53);
		assertEquals(2, state());
		// Record 1 holds a boolean and then the top score as an int; with no scores stored before,
		// this run's score comes first.
		RecordStore store = RecordStore.openRecordStore("ikaninjajump", false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		in.readBoolean();
		assertEquals(score, in.readInt());
		store.closeRecordStore();
	}

	@Test
	public void rankShowsTheStoredScoresAndGoesBack() throws Exception {
		set(storeScores(new int[] { 90, 80, 70, 60, 50, 40, 30, 20, 10, 5 }), "scores", new int[10]);
		// The SaveData's in-memory scores were zeroed after storing, so the 90 and 5 checked below
		// can only come from the record store.
		menu();
		// Key -3 moves the choice from 1 to 0, and select opens the rank screen, state 7.
		key(-3);
		key(-5);
		assertEquals(7, state());
		String[] lines = (String[]) get(get("org.ixsara.fjump.GameController", "rankScreen"), "scores");
		assertEquals(10, lines.length);
		// Each line joins the rank number and the padded score, with no space after the number.
		assertEquals("Sếp số1Được:    90", lines[0]);
		assertEquals("Sếp số10Được:    5", lines[9]);
		key(-7);
		assertEquals(2, state());
	}

	@Test
	public void settingsToggleTheMusicAndBackAppliesIt() throws Exception {
		menu();
		// Key -4 moves to item 2 and select opens the settings (state 5), where key 5 turns on the
		// sound that menu() left off.
		key(-4);
		key(-5);
		assertEquals(5, state());
		key(53);
		assertEquals(true, get(SETTINGS, "soundEnabled"));
		// Going back with -7 to the menu starts the music, since sound is now on.
		key(-7);
		assertEquals(2, state());
		assertEquals(Player.STARTED, music().getState());
	}

	@Test
	public void introShowsItsTabsAndGoesBack() throws Exception {
		menu();
		// Two -4 moves reach item 3, the intro (state 6).
		key(-4);
		key(-4);
		key(-5);
		assertEquals(6, state());
		Object intro = screen("introScreen");
		String text = new String(Files.readAllBytes(Paths.get("src/main/resources/config/intro.txt")), StandardCharsets.UTF_8);
		// introText holds intro.txt split at CRLF, and the intro opens on tab 1.
		assertArrayEquals(text.split("\r\n"), (String[]) get(intro, "introText"));
		assertEquals(1, get(intro, "tab"));
		// tutorialImage appears only after the screen opens, so the check waits for it before
		// switching tabs.
		waitFor("the picture", () -> get(intro, "tutorialImage") != null);
		key(-3);
		assertEquals(0, get(intro, "tab"));
		// A tap at (220, 5) goes from tab 0 to tab 2, so a tap picks a tab by its place rather
		// than by one step.
		tap(220, 5);
		assertEquals(2, get(intro, "tab"));
		key(-6);
		assertEquals(2, state());
	}

	@Test
	public void exitStopsTheLoopAndDestroysTheMidlet() throws Exception {
		menu();
		// Three moves right from item 1 reach item 4; opening it stops the canvas loop, and the
		// MIDlet is then destroyed.
		for (int i = 0; i < 3; i++) {
			key(-4);
		}
		key(-5);
		assertEquals(false, get("org.ixsara.core.GameCanvas", "running"));
		waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
