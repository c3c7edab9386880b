/*
 * Drives a GameScene built apart from the one the running game owns. It places GameState enemies
 * in the scene's targets vector by hand and steps the scene one render call at a time into an
 * off-screen 240x320 image. Fields of the scene and of its PlayerState are read and written by
 * reflection through Phone, so each check sees the state right after the frame that caused it. The
 * phone itself is left waiting on the sound question.
 */
package org.ixsara.fjump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of play, on a GameScene of its own drawn frame by frame while the phone waits on the sound question.
 */
public class GameSceneTest extends Phone {
	private Object scene;
	private Graphics graphics;

	@Before
	public void newScene() throws Exception {
		graphics = Image.createImage(240, 320).getGraphics();
		call("org.ixsara.fjump.MainMenu", "loadImages");
		scene = create("unnamed.GameScene");
		// A first render runs before any check, so values such as scrollY, which enemy() reads,
		// come from a drawn frame.
		call(scene, "render", graphics);
	}

	private int value(String field) throws Exception {
		return ((Integer) get(scene, field)).intValue();
	}

	private Object player() throws Exception {
		return get(scene, "playerState");
	}

	/** Puts an enemy of a kind (0 balcony, 2 dart on the wall, 3 flying dart, 4 bird) at (x, y) of the next frame. */
	private void enemy(int kind, int x, int y) throws Exception {
		// For a flying dart at (30, 256) with scrollY 0, scrollAtTop is 0 + 9 - 256 = -247 and
		// wallX is 30 - 512 / 3 = 30 - 170 = -140; a wall dart keeps wallX equal to x.
		Object enemy = create("unnamed.GameState");
		set(enemy, "kind", kind);
		set(enemy, "scrollAtTop", value("scrollY") + 9 - y);
		set(enemy, "wallX", kind == 2 ? x : x - (y << 1) / 3);
		((Vector) get(scene, "targets")).addElement(enemy);
	}

	private void draw(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			call(scene, "render", graphics);
		}
	}

	@Test
	public void wallHazardsFellTheNinjaAndLeapsCatchDartsAndBirds() throws Exception {
		enemy(2, 30, 256); // a dart on the wall, where the ninja hangs
		draw(1);
		// A wall dart where the ninja hangs gives state 4 after one frame, the same value a
		// balcony gives at the end.
		assertEquals(4, value("state"));

		// resetGame clears the fall, and key code 53, the 5 key, starts a leap before the next
		// enemies are placed.
		call(scene, "resetGame");
		call(scene, "handleKey", 53);
		enemy(3, 30, 256); // a flying dart, where the leap starts
		draw(1);
		assertEquals(5, value("state"));
		assertEquals(1, get(player(), "dartCount"));
		enemy(4, 48, 247); // a bird, one step further
		draw(1);
		// Catching a bird resets the dart run to zero, as PlayerState.onHit does.
		assertEquals(0, get(player(), "dartCount"));
		assertEquals(1, get(player(), "birdCount"));
		enemy(0, 0, 230); // a balcony in the way
		draw(1);
		assertEquals(4, value("state"));
	}

	@Test
	public void threeInARowGiveAPowerUpThatEnds() throws Exception {
		Object player = player();
		call(player, "onHit", 0);
		call(player, "onHit", 1);
		assertEquals(0, get(player, "birdCount"));
		call(player, "onHit", 1);
		call(player, "onHit", 0);
		assertEquals(0, get(player, "dartCount"));
		call(player, "onHit", 0);
		call(player, "onHit", 0);
		draw(1);
		// Three birds in a row turn into state 2 on the next frame, and the bird count starts
		// again from zero.
		assertEquals(2, value("state"));
		assertEquals(0, get(player, "birdCount"));
		set(player, "dartCount", 3);
		// Three darts, set directly, give state 6 instead.
		draw(1);
		assertEquals(6, value("state"));
		// Targets are cleared before each of the 100 frames so that no catch or hit disturbs the
		// count; 100 is PlayerState's hitLimit, and the state drops to 3 only on the 101st frame.
		for (int i = 0; i < 100; i++) {
			((Vector) get(scene, "targets")).removeAllElements();
			draw(1);
		}
		assertEquals(6, value("state"));
		draw(1);
		assertEquals(3, value("state"));
	}

	@Test
	public void gameOverMergesTheScoreIntoTheTenBestHighestFirst() throws Exception {
		// With scrollY 555 the score is 555 / 10 = 55, which lands between 60 and 50 and pushes
		// the lowest score, 10, out of the ten.
		storeScores(new int[] { 100, 90, 80, 70, 60, 50, 40, 30, 20, 10 });
		set(scene, "scrollY", 555);
		set(scene, "state", 4);
		set(scene, "stateTimer", 14);
		// At stateTimer 14 a key is ignored; only from 15 does a key leave game over for the menu
		// (state 2) and reset scrollY.
		call(scene, "handleKey", 49); // not over yet
		assertEquals(-1, state());
		set(scene, "stateTimer", 15);
		call(scene, "handleKey", 49);
		assertEquals(2, state());
		assertEquals(0, value("scrollY"));
		// A fresh SaveData loads from the record store, so the merged list is checked as stored,
		// not as held in memory.
		Object readBack = create("unnamed.SaveData");
		call(readBack, "load");
		assertArrayEquals(new int[] { 100, 90, 80, 70, 60, 55, 50, 40, 30, 20 }, (int[]) get(readBack, "scores"));
	}

	@Test
	public void pauseButtonPausesResumesAndLeavesAndZeroOnlyWorksPaused() throws Exception {
		// Key 48, the 0 key, does nothing while the game runs, and the Settings state stays at the
		// sound question's -1.
		call(scene, "handleKey", 48);
		assertEquals(-1, state());
		// A tap at (230, 310) pauses the scene; two frames later scrollY has not moved.
		call(scene, "handlePointer", 230, 310);
		assertEquals(true, get(scene, "paused"));
		int y = value("scrollY");
		draw(2);
		assertEquals(y, value("scrollY"));
		// While paused, a tap anywhere resumes; once running, the same tap starts a leap (state
		// 5).
		call(scene, "handlePointer", 120, 100);
		assertEquals(false, get(scene, "paused"));
		call(scene, "handlePointer", 120, 100);
		assertEquals(5, value("state"));
		// Two taps on the pause spot pause and then leave for the menu, which also clears paused.
		call(scene, "handlePointer", 230, 310);
		call(scene, "handlePointer", 230, 310);
		assertEquals(2, state());
		assertEquals(false, get(scene, "paused"));
	}
}
