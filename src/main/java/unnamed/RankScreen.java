package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.ixsara.core.GameCanvas;
import org.ixsara.core.Screen;
import org.ixsara.fjump.Background;

public final class RankScreen extends Screen {

	private int selected = 0;

	private int itemCount = 0;

	private int scrollY = 0;

	private int scrollSpeed = 0;

	String[] scores = null;

	private int scrollLimit=160;
	

	public RankScreen() {
		
	}

	public final void drawScreen(Graphics g) {
		Background.draw(g);
		TrigTables.drawOutlinedText("Xếp hạng điểm", GameCanvas.screenWidth / 2, 3, 17, 0xFFFFFF, 0x000000, g);
		
		if (scores != null) {
			itemCount = scores.length;

			if (scrollSpeed > 0) {
				if (scrollY > scrollLimit - (itemCount) * (GameCanvas.fontHeight + 3))
					scrollY -= scrollSpeed;
			}
			else if (scrollSpeed < 0) {
				if (scrollY < 0)
					scrollY -= scrollSpeed;
			}

			g.setClip(0, 20, GameCanvas.screenWidth, GameCanvas.screenHeight - 40);
			for (int i = 0; i < itemCount; i++) {
				int y = 20 + 5 + (GameCanvas.fontHeight + 3) * i + scrollY;
				TrigTables.drawOutlinedText(scores[i], GameCanvas.screenWidth / 2, y, 17, 0xFFFFFF, 0x000000, g);
			}
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		}

		TrigTables.drawOutlinedText("Trở lại", GameCanvas.screenWidth - 3, GameCanvas.screenHeight - 3, 40, 0xFFFFFF, 0x000000, g);

	}



	public final boolean onKey(int key) {

		switch (key) {
			case Canvas.KEY_NUM4:
			case -3:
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
				GameCanvas.state = GameCanvas.returnState;
				break;

			case Canvas.KEY_NUM2:
			case -1:
				scrollSpeed = 2;
				break;

			case Canvas.KEY_NUM8:
			case -2:
				scrollSpeed = -2;
				break;
		}
		return true;
	}

	public final boolean onPointer(int pointX, int pointY) {
		int textWidth = GameCanvas.font.stringWidth("Trở lại");
		int textHeight = GameCanvas.font.getHeight();
		if (Bounds.contains(pointX, pointY, GameCanvas.screenWidth - textWidth - 3, GameCanvas.screenHeight - textHeight - 3, textWidth, textHeight)) {
			onKey(-6);
		}
		else if (Bounds.contains(pointX, pointY, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight / 3)) {
			onKey(Canvas.KEY_NUM4);
		}
		else if (Bounds.contains(pointX, pointY, 0, GameCanvas.screenHeight * 2 / 3, GameCanvas.screenWidth, GameCanvas.screenHeight / 3)) {
			onKey(Canvas.KEY_NUM6);
		}
		return false;
	}
}
