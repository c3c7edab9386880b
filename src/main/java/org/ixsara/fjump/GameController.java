/*
 * Routes key presses, pointer taps and drawing to the screen that matches Settings.state: -1 is
 * the sound prompt, 2 the menu, 3 the game, 5 sound options, 6 the intro and 7 the rank screen.
 * The menu, game and intro screens are created lazily inside render, and the input handlers call
 * them without a null check. So render must run at least once in a state before input for that
 * state arrives. Sound screens go through static SoundSettings methods rather than an instance.
 */
package org.ixsara.fjump;

import javax.microedition.lcdui.Graphics;

import org.ixsara.core.Scene;
import org.ixsara.core.Settings;

import unnamed.Bounds;
import unnamed.GameScene;
import unnamed.IntroScreen;
import unnamed.MenuScreen;
import unnamed.RankScreen;
import unnamed.SaveData;
import unnamed.SoundSettings;
import unnamed.TrigTables;

public final class GameController extends Scene {
	private SoundSettings soundToggle = null;
	private MenuScreen menuScreen = null;
	private static IntroScreen introScreen = null;
	public static GameScene gameScreen = null;
	public static RankScreen rankScreen = new RankScreen();
	public static SaveData records = new SaveData();

	private static GameController instance;

	/**
	 * Lazy singleton: the first call creates the controller, and later calls return the same
	 * object.
	 */
	public static GameController getInstance() {
		if (GameController.instance == null) {
			GameController.instance = new GameController();
		}
		return GameController.instance;
	}

	/**
	 * States without a case, such as 1 and 4, ignore the key. The result is false in every state.
	 */
	public final boolean handleKey(int keyCode) {
		switch (Settings.state) {
			case 3:

				GameController.gameScreen.handleKey(keyCode);
				break;
			case -1:
				SoundSettings.applySoundChoice(keyCode);
				break;

			case 5:
				SoundSettings.toggleSound(keyCode);
				break;

			case 6:
				GameController.introScreen.onKey(keyCode);
				break;

			case 7:
				GameController.rankScreen.handleKey(keyCode);
				break;

			case 2:
				this.menuScreen.handleKey(keyCode);
				break;
		}

		return false;
	}

	public final void render(Graphics offscreen) {
		switch (Settings.state) {
			// States 1 and 4 return without drawing, so whatever is already in the back buffer
			// stays on screen.
			case 1:
				return;
			case 3 :
				if (GameController.gameScreen == null) {
					GameController.gameScreen = new GameScene();

				}

				GameController.gameScreen.render(offscreen);
				break;
			case -1 : /* state mac dinh */
				if (this.soundToggle == null) {
					this.soundToggle = new SoundSettings();
				}
				/*
				 * State mac dinh de lua chon co mo am thanh hay khong.
				 */
				MainMenu.drawBackground(offscreen);
				// The three labels are drawn with 3-pixel insets from the bottom-right and 5 from
				// the left. handlePointer rebuilds its hit boxes from these same offsets, so
				// moving a label means changing both places.
				TrigTables.drawOutlinedText("Bật âm thanh ?", Settings.screenWidth / 2, Settings.screenHeight / 2, Graphics.BOTTOM
						| Graphics.HCENTER, 0xffffff, 255, offscreen);
				TrigTables.drawOutlinedText("Có", 5, Settings.screenHeight - 3, Graphics.BOTTOM | Graphics.LEFT,
						0xffffff, 255, offscreen);
				TrigTables.drawOutlinedText("Không", Settings.screenWidth - 3, Settings.screenHeight - 3, Graphics.BOTTOM
						| Graphics.RIGHT, 0xffffff, 255, offscreen);
				return;
			case 4:
				return;
			case 5:
				/*
				 * GIAO DIEN CUA SoundSettings
				 */
				MainMenu.drawBackground(offscreen);

				TrigTables.drawOutlinedText("===Tùy chọn===", Settings.screenWidth / 2, 30,
						Graphics.BOTTOM | Graphics.HCENTER, 0xffffff, 255, offscreen);
				if (Settings.soundEnabled) {
					TrigTables.drawOutlinedText("Âm nhạc: mở", Settings.screenWidth / 2, 60, Graphics.BOTTOM
							| Graphics.HCENTER, 0xffffff, 255, offscreen);
				} else {
					TrigTables.drawOutlinedText("Âm nhạc: tắt", Settings.screenWidth / 2, 60, Graphics.BOTTOM
							| Graphics.HCENTER, 0xffffff, 255, offscreen);
				}
				TrigTables.drawOutlinedText("Trở lại", Settings.screenWidth - 3, Settings.screenHeight - 3, Graphics.BOTTOM
						| Graphics.RIGHT, 0xffffff, 255, offscreen);

				break;

			case 6:
				if (GameController.introScreen == null) {
					GameController.introScreen = new IntroScreen();
				}
				GameController.introScreen.drawScreen(offscreen);
				break;
			case 7:
				// rankScreen is created eagerly at class load, so this branch only runs if
				// something sets it back to null.
				if (GameController.rankScreen == null) {
					GameController.rankScreen = new RankScreen();
				}
				GameController.rankScreen.render(offscreen);
				break;
			case 2:

				if (this.menuScreen == null) {
					this.menuScreen = new MenuScreen();
				}
				this.menuScreen.render(offscreen);
				break;

		}

	}

	/**
	 * Taps are turned into the same calls the key path makes. The result is false in every state.
	 */
	public final boolean handlePointer(int x, int y) {
		switch (Settings.state) {
			case 3:
				GameController.gameScreen.handlePointer(x, y);
				break;
			case -1:
				/*
				 * Vi tri lua chon cua button CO va KHONG.
				 */
				int btnWidth = Settings.font.stringWidth("Có");
				// Each hit box spans one font height upward from the label's bottom edge at
				// screenHeight - 3. With a 16-pixel font on a 320 screen, that is y from 301 to
				// 317. Bounds.contains includes both edges.
				int btnHeight = Settings.font.getHeight();
				if (Bounds
						.contains(x, y, 5, Settings.screenHeight - 3 - btnHeight, btnWidth, btnHeight)) {
					// The tap reuses the key path, passing -6 for the left label and -7 for the
					// right one.
					SoundSettings.applySoundChoice(-6);
				}
				btnWidth = Settings.font.stringWidth("Không");
				if (Bounds.contains(x, y, Settings.screenWidth - 3 - btnWidth, Settings.screenHeight - 3 - btnHeight,
						btnWidth, btnHeight)) {
					SoundSettings.applySoundChoice(-7);
				}
				break;

			case 5:

				/*
				 * Vi tri cua button TRO LAI; cham vao cho khac se bat/tat am
				 * thanh. Ham se goi den toggleSound(int)
				 */
				int btnRevertWidth = Settings.font.stringWidth("Trở lại");
				// On a 240-wide screen with a label width w, the "Trở lại" box runs from x = 237 -
				// w to 237.
				int btnRevertHeight = Settings.font.getHeight();
				if (Bounds.contains(x, y, Settings.screenWidth - 3 - btnRevertWidth,
						Settings.screenHeight - 3 - btnRevertHeight, btnRevertWidth, btnRevertHeight)) {
					SoundSettings.toggleSound(-6);
				} else {
					// 53 is passed as a key code, so any tap outside the button is treated like
					// that key press.
					SoundSettings.toggleSound(53);
				}
				break;
			case 6:
				GameController.introScreen.onPointer(x, y);
				break;
			case 7:
				GameController.rankScreen.handlePointer(x, y);
				break;
			case 2:
				this.menuScreen.handlePointer(x, y);

				break;
		}
		return false;
	}

}
