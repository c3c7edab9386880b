package org.ixsara.fjump;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.ixsara.core.Settings;

import unnamed.MapData;
import unnamed.SpriteBank;

/**
 * Lớp tĩnh dùng để thể hiện menu chính
 */
public final class MainMenu {
	/**
	 * Ảnh nền menu
	 */
	public static Image background = null;

	/**
	 * Vẽ ảnh nền Main Menu
	 * 
	 * @param graphics
	 *            Đối tượng vẽ mà ảnh nền sẽ vẽ lên
	 */
	public static void drawBackground(Graphics graphics) {
		/**
		 * Tải ảnh nền cho menu chính và BẮT LẤY lỗi nếu có khi tải ảnh lên
		 */
		if (MainMenu.background == null) {
			try {
				MainMenu.background = Image.createImage("/images/mainmenu_bg.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/*
		 * Xóa sạch màn hình, sau đó vẽ ảnh nền căn giữa màn hình
		 */
		if (graphics != null) {
			graphics.setColor(0x000000);
			graphics.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight);
			graphics.drawImage(background, Settings.screenWidth / 2, Settings.screenHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Tải tất cả các ảnh của trò chơi, sau đó đưa vào mảng {@link SpriteBank#sprites}.
	 */
	public static void loadImages() {
		/*
		 * Chỉ kiểm tra sprite đầu tiên, vì tất cả các sprite được tải cùng lúc.
		 */
		if (SpriteBank.sprites[0] == null) {
			SpriteBank.sprites[0] = new MapData("/images/enemy_bia.ika", "/images/enemy_bia.bin");
			SpriteBank.sprites[1] = new MapData("/images/enemy_bird.ika", "/images/enemy_bird.bin");
			SpriteBank.sprites[2] = new MapData("/images/ninja_bird.ika", "/images/ninja_bird.bin");
			SpriteBank.sprites[3] = new MapData("/images/ninja_climb.ika", "/images/ninja_climb.bin");
			SpriteBank.sprites[4] = new MapData("/images/ninja_fail.ika", "/images/ninja_fail.bin");
			SpriteBank.sprites[5] = new MapData("/images/ninja_jump.ika", "/images/ninja_jump.bin");
			SpriteBank.sprites[6] = new MapData("/images/ninja_fly.ika", "/images/ninja_fly.bin");
		}
	}
}
