/*
 * Main menu scene: each render frame draws the shared background, lazily creates the item sprites
 * and title image, bobs the logo between y 15 and 25, and slides a row of labels so the selected
 * one eases to screen centre. Key input either moves the selection, clamped to 0..4, or sets
 * Settings.returnState and Settings.state to switch to another screen. Pointer taps are turned
 * into the same key codes, so both inputs share one path.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.ixsara.core.GameCanvas;
import org.ixsara.core.Scene;
import org.ixsara.core.Settings;
import org.ixsara.fjump.GameController;
import org.ixsara.fjump.MainMenu;

/**
 * 游戏主界面
 */
public final class MenuScreen extends Scene {

	/**
	 * 中间的点
	 */
	private Sprite[] items = null;
	/**
	 * 菜单名
	 */
	private String[] labels = {"Sếp hạng", "Bắt đầu", "Cài đặt", "Giới thiệu", "Thoát"};
	private Image titleImage = null;
	/**
	 * Index into labels; the cases in handleKey follow the label order, so reordering labels
	 * changes what each entry does.
	 */
	private int selected = 1;//当前选中菜单项
	/**
	 * X of the first label, eased toward targetX every frame rather than jumping.
	 */
	private int scrollX = 320;
	private String version = "Ver.1.1";
	/**
	 * logo移动量
	 */
	private int logoY;
	/**
	 * logo移动方向
	 */
	private boolean logoDown = true;

	/**
	 * 绘制
	 *
	 * @param g Graphics
	 */
	public final void render(final Graphics g) {
		MainMenu.drawBackground(g);
		MainMenu.loadImages();

		// Lazy setup on the first frame; titleImage must be loaded here before its width is read
		// below.
		if (items == null) {
			items = new Sprite[labels.length];
			for (int i = 0; i < items.length; i++) {
				//构造中间的点
				items[i] = new Sprite(0, 0, 0, 1, true);
			}
			titleImage = ImageLoader.loadImage("/images/title.png");
		}
		//Logo
		if (logoDown) {
			// easeTowards always lands exactly on its target, because within 5 it moves by 1, so
			// the equality checks do flip direction.
			logoY = easeTowards(logoY, 25);
			if (logoY == 25) {
				logoDown = !logoDown;
			}
		} else {
			logoY = easeTowards(logoY, 15);
			if (logoY == 15) {
				logoDown = !logoDown;
			}
		}

		if (Settings.screenWidth > titleImage.getWidth() + 20) {
			g.drawImage(titleImage, 20, logoY, 0);
		} else {
			g.drawImage(titleImage, 0, logoY, 0);
		}
		final int centerX = Settings.screenWidth / 2;
		final int centerY = Settings.screenHeight - 30;
		// Example: width 240, selected 1 gives -(80) + 120 = 40; label i then sits at 40 + 80i,
		// putting label 1 at the centre, 120.
		final int targetX = -(selected * Settings.screenWidth / 3) + centerX;
		final int spacing = Settings.screenWidth / 3;

		TrigTables.drawOutlinedText(version, Settings.screenWidth - 5, 5, Graphics.TOP | Graphics.RIGHT, 0xffffff, 0, g);

		scrollX = easeTowards(scrollX, targetX);
		g.setColor(0x405808);
		g.fillArc(centerX - 25, centerY - 25, 50, 20, 0, 360);
		g.setColor(0xb0d800);
		g.drawArc(centerX - 25, centerY - 25, 50, 20, 0, 360);

		for (int i = 0; i < labels.length; i++) {
			items[i].x = scrollX + spacing * i;
			items[i].y = centerY - 35;
			items[i].draw(g);
			TrigTables.drawOutlinedText(labels[i], scrollX + spacing * i, centerY, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff, 0, g);
		}
	}

	/**
	 * Three groups of key codes: select, next and previous; it always returns false.
	 */
	public final boolean handleKey(final int key) {
		switch (key) {
			case -6:
			case -5:
			case 53:
				switch (selected) {
					case 1:
						Settings.returnState = 2; //开始游戏界面
						Settings.state = 3;
						//make sure we release all resources in the menu screen first!
						if (GameController.gameScreen != null) {
							// The game is reset and the menu background dropped before the gc
							// call, so memory is freed before play starts.
							GameController.gameScreen.resetGame();
						}
						MainMenu.background = null;
						System.gc();
						break;
					case 0:
						Settings.returnState = 2;
						Settings.state = 7;
						if (GameController.rankScreen != null) {
							RankScreen scorescr = GameController.rankScreen;
							try {
								// On any exception the trace is printed and scores may stay partly
								// filled.
								GameController.records.load();
								scorescr.scores = new String[GameController.records.scores.length];
								for (int i = 0; i < GameController.records.scores.length; i++) {
									scorescr.scores[i] = new StringBuffer("Sếp số").append(i + 1).append("Được").append(":    ").append(GameController.records.scores[i]).toString();
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
						break;
					case 3:
						Settings.returnState = 2;
						Settings.state = 6;
						break;
					case 2:
						//设置画面
						Settings.returnState = 2;
						Settings.state = 5; //设置界面
						break;
					case 4:
						//退出
						GameCanvas.stop();
						break;
				}
				break;
			//下一项
			case -4:
			case -2:
			case 54:
			case 56:
				selected++;
				if (selected > labels.length - 1) {
					selected = labels.length - 1;
				}
				break;
			case -3:
			case -1:
			case 52:
			case 50:
				selected--;
				if (selected < 0) {
					selected = 0;
				}
		}
		return false;
	}

	public final boolean handlePointer(final int x, final int y) {
		final int centerX = Settings.screenWidth / 2;
		final int centerY = Settings.screenHeight - 30;
		// An 80x60 box round the centre selects; taps to its left go back and to its right go
		// forward; it always returns true.
		if (Bounds.contains(x, y, centerX - 40, centerY - 30, 80, 60)) {
			//select事件
			handleKey(-5);
		} else if (Bounds.contains(x, y, 0, centerY - 30, centerX - 40, 60)) {
			handleKey(-3);
		} else if (Bounds.contains(x, y, centerX + 40, centerY - 30, Settings.screenWidth, 60)) {
			handleKey(-4);
		}
		return true;
	}

	/**
	 * @param cur 当前值
	 * @param end 目标值
	 * @return 向目标靠近一步后的值
	 */
	private static int easeTowards(int cur, final int end) {
		// Step size grows with distance, and a positive dif always takes one extra unit off.
		// Example: 320 toward 40, dif 280, gives 320 - 30 - 1 = 289.
		int dif = cur - end;
		if (dif != 0) {
			if (dif < -70) {
				cur += 30;
			} else if (dif < -50) {
				cur += 20;
			} else if (dif < -40) {
				cur += 16;
			} else if (dif < -30) {
				cur += 12;
			} else if (dif < -20) {
				cur += 8;
			} else if (dif < -10) {
				cur += 4;
			} else if (dif < -5) {
				cur += 2;
			} else if (dif < 0) {
				++cur;
			} else if (dif > 70) {
				cur -= 30;
			} else if (dif > 50) {
				cur -= 20;
			} else if (dif > 40) {
				cur -= 16;
			} else if (dif > 30) {
				cur -= 12;
			} else if (dif > 20) {
				cur -= 8;
			} else if (dif > 10) {
				cur -= 4;
			} else if (dif > 5) {
				cur -= 2;
			}
			if (dif > 0) {
				--cur;
			}
		}
		return cur;
	}
}
