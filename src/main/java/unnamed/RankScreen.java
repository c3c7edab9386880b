/*
 * Draws a scrollable list of score lines under a header, with a back label at bottom right, and
 * maps keys and taps to scroll and exit actions. The handlers only set scrollSpeed or leave by
 * setting Settings.state to Settings.returnState. render applies the speed every frame within
 * limits. Nothing is listed while scores is null.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.ixsara.core.Scene;
import org.ixsara.core.Settings;
import org.ixsara.fjump.MainMenu;

public final class RankScreen extends Scene {

	private int selected = 0;

	private int itemCount = 0;

	private int scrollY = 0;

	private int scrollSpeed = 0;

	/**
	 * One text line per entry. The constructor leaves it null, in which case render draws only the
	 * header and back label.
	 */
	String[] scores = null;

	private int scrollLimit=160;
	

	public RankScreen() {
		
	}

	public final void render(Graphics g) {
		MainMenu.drawBackground(g);
		TrigTables.drawOutlinedText("Xếp hạng điểm", Settings.screenWidth / 2, 3, 17, 0xFFFFFF, 0x000000, g);
		
		if (scores != null) {
			itemCount = scores.length;

			if (scrollSpeed > 0) {
				// Scrolling up stops at scrollLimit minus item count times fontHeight+3; scrolling
				// down stops at 0.
				if (scrollY > scrollLimit - (itemCount) * (Settings.fontHeight + 3))
					scrollY -= scrollSpeed;
			}
			else if (scrollSpeed < 0) {
				if (scrollY < 0)
					scrollY -= scrollSpeed;
			}

			g.setClip(0, 20, Settings.screenWidth, Settings.screenHeight - 40);
			for (int i = 0; i < itemCount; i++) {
				// Line i is placed 25 pixels from the top plus (fontHeight+3)*i, shifted by
				// scrollY.
				int y = 20 + 5 + (Settings.fontHeight + 3) * i + scrollY;
				TrigTables.drawOutlinedText(scores[i], Settings.screenWidth / 2, y, 17, 0xFFFFFF, 0x000000, g);
			}
			g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
		}

		TrigTables.drawOutlinedText("Trở lại", Settings.screenWidth - 3, Settings.screenHeight - 3, 40, 0xFFFFFF, 0x000000, g);

	}



	public final boolean handleKey(int key) {

		switch (key) {
			case Canvas.KEY_NUM4:
			case -3:
				// Clamped to 0..2. Any change also stops and resets scrolling.
				selected--;
				scrollSpeed = 0;
				if (selected < 0)
					selected = 0;
				scrollY = 0;
				break;

			case Canvas.KEY_NUM6:
			case -4:
				selected++;
				scrollSpeed = 0;
				if (selected > 2)
					selected = 2;
				scrollY = 0;
				break;


			case -6:
			case -7:
				Settings.state = Settings.returnState;
				break;

			case Canvas.KEY_NUM2:
			case -1:
				// Directions are the reverse of IntroScreen: the up keys move content up by
				// decreasing scrollY, and the down keys move it back toward 0.
				scrollSpeed = 2;
				break;

			case Canvas.KEY_NUM8:
			case -2:
				scrollSpeed = -2;
				break;
		}
		// Always reports the key as handled.
		return true;
	}

	public final boolean handlePointer(int pointX, int pointY) {
		int textWidth = Settings.font.stringWidth("Trở lại");
		int textHeight = Settings.font.getHeight();
		if (Bounds.contains(pointX, pointY, Settings.screenWidth - textWidth - 3, Settings.screenHeight - textHeight - 3, textWidth, textHeight)) {
			handleKey(-6);
		}
		else if (Bounds.contains(pointX, pointY, 0, 0, Settings.screenWidth, Settings.screenHeight / 3)) {
			handleKey(Canvas.KEY_NUM4);
		}
		else if (Bounds.contains(pointX, pointY, 0, Settings.screenHeight * 2 / 3, Settings.screenWidth, Settings.screenHeight / 3)) {
			handleKey(Canvas.KEY_NUM6);
		}
		// Returns false even when a tap was acted on.
		return false;
	}
}
