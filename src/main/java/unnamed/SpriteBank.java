package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Kho sprite cua tro choi va ham ve mot frame cua sprite
 */
public final class SpriteBank {
	/**
	 * Cac sprite, do MainMenu.loadImages() tai len
	 */
	public static MapData[] sprites = new MapData[7];

	/**
	 * Vi tri, hien thi va lat nguoc cua lan ve tiep theo
	 */
	public static int drawX = 0;
	public static int drawY = 0;
	public static boolean drawVisible = true;
	public static boolean drawMirrored = false;

	/**
	 * Ve frame <i>frame</i> cua sprite, tam tai (drawX, drawY): dong <i>frame</i> cua
	 * ba lop (sau, giua, truoc) la chi so cac anh trong tileImages, -1 la khong ve.
	 */
	public static void drawSprite(Graphics g, int frame, int tick, MapData map) {
		if (!drawVisible) {
			return;
		}
		drawLayer(g, map.layerBack[frame], map);
		drawLayer(g, map.layerMid[frame], map);
		drawLayer(g, map.layerFront[frame], map);
	}

	private static void drawLayer(Graphics g, short[] row, MapData map) {
		for (int i = 0; i < row.length; i++) {
			if (row[i] < 0) {
				continue;
			}
			Image img = map.tileImages[row[i]];
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
					drawMirrored ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : javax.microedition.lcdui.game.Sprite.TRANS_NONE,
					drawX, drawY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
