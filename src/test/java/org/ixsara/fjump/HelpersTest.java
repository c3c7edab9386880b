/*
 * Calls static helpers of the game by name on classes the phone loaded: a text loader, a rectangle
 * overlap test, a point-in-box test, and a sprite loaded from its .ika and .bin pair. The sprite
 * is drawn into a 100x100 image whose pixels are then read back.
 */
package org.ixsara.fjump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The game's own helpers that the screens rest on: text lines, hit tests and sprites.
 */
public class HelpersTest extends Phone {

	/**
	 * Takes two rectangles, each given as x, y, width, height.
	 */
	private boolean intersect(int... r) throws Exception {
		return (Boolean) call("unnamed.TrigTables", "rectsIntersect", r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7]);
	}

	/**
	 * Takes a point (x, y), then a box given as x, y, width, height.
	 */
	private boolean contains(int... p) throws Exception {
		return (Boolean) call("unnamed.Bounds", "contains", p[0], p[1], p[2], p[3], p[4], p[5]);
	}

	@Test
	public void loadLinesDropsTheCarriageReturnOfEachLine() throws Exception {
		// The expected strings carry no carriage return, although each line of the file ends in
		// one.
		assertArrayEquals(new String[] { "Ninja Jump", "Phiên bản 1.1", "Nhóm phát triển: IXSARA", "Hình và nhạc: tạm để trống" },
				(String[]) call("unnamed.TrigTables", "loadLines", "/config/about.txt"));
	}

	@Test
	public void rectanglesThatTouchIntersectAndOnePixelApartDoNot() throws Exception {
		// Edges count as inside: (0, 0) at 10x10 ends at 10, where the second rectangle starts, so
		// the two meet. Moving it to 11 on either axis leaves a gap, whichever rectangle comes
		// first.
		assertEquals(true, intersect(0, 0, 10, 10, 10, 10, 5, 5));
		assertEquals(true, intersect(10, 10, 5, 5, 0, 0, 10, 10));
		assertEquals(false, intersect(0, 0, 10, 10, 11, 0, 5, 5));
		assertEquals(false, intersect(11, 0, 5, 5, 0, 0, 10, 10));
		assertEquals(false, intersect(0, 0, 10, 10, 0, 11, 5, 5));
		assertEquals(false, intersect(0, 11, 5, 5, 0, 0, 10, 10));
	}

	@Test
	public void boundsHoldTheirEdgesAndNothingPast() throws Exception {
		// The box at (5, 5), 10 wide and 20 high, spans x 5 to 15 and y 5 to 25 inclusive, so both
		// far corners hold and 4, 16, 4 and 26 fall outside.
		assertEquals(true, contains(5, 5, 5, 5, 10, 20));
		assertEquals(true, contains(15, 25, 5, 5, 10, 20));
		assertEquals(false, contains(4, 10, 5, 5, 10, 20));
		assertEquals(false, contains(16, 10, 5, 5, 10, 20));
		assertEquals(false, contains(10, 4, 5, 5, 10, 20));
		assertEquals(false, contains(10, 26, 5, 5, 10, 20));
	}

	@Test
	public void aSpriteOfTheGameLoadsAndDrawsItsFrames() throws Exception {
		Object map = type("unnamed.MapData").getConstructor(String.class, String.class)
				.newInstance("/images/ninja_climb.ika", "/images/ninja_climb.bin");
		// ninja_climb has two frames in each layer and two tile images.
		assertEquals(2, ((short[][]) get(map, "layerBack")).length);
		assertEquals(2, ((Image[]) get(map, "tileImages")).length);
		// A new mutable image is white, so any pixel that is not white was drawn by the sprite.
		Image image = Image.createImage(100, 100);
		set("unnamed.SpriteBank", "drawX", 50);
		set("unnamed.SpriteBank", "drawY", 50);
		set("unnamed.SpriteBank", "drawMirrored", true);
		call("unnamed.SpriteBank", "drawSprite", image.getGraphics(), 1, 0, map);
		int[] rgb = new int[41];
		// Reads x 30 to 70 on row 50: the frame's middle is 0x323232, while both ends, 20 pixels
		// out, stay white.
		image.getRGB(rgb, 0, 41, 30, 50, 41, 1); // across frame 1, 30 pixels wide, centred on x 50
		assertEquals(0xffffff, rgb[0] & 0xffffff);
		assertEquals(0x323232, rgb[20] & 0xffffff);
		assertEquals(0xffffff, rgb[40] & 0xffffff);
		set("unnamed.SpriteBank", "drawVisible", false);
		// With drawVisible false, drawSprite returns before any layer, so frame 0 leaves the
		// earlier centre pixel unchanged.
		call("unnamed.SpriteBank", "drawSprite", image.getGraphics(), 0, 0, map);
		image.getRGB(rgb, 0, 1, 50, 50, 1, 1);
		assertEquals(0x323232, rgb[0] & 0xffffff);
	}
}
