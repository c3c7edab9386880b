package org.ixsara.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class Settings {
	/**
	 * Thời gian tối thiểu của mỗi khung hình (ms)
	 */
	public static byte frameMillis = 50;

	/**
	 * Chiều rộng khung hình
	 */
	public static int screenWidth = 240;

	/**
	 * Chiều cao khung hình
	 */
	public static int screenHeight = 320;

	/**
	 * Font mặc định của trò chơi
	 */
	public static Font font;
	
	public final static int fontHeight = (font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL)).getHeight();

	/**
	 * Có bật âm thanh cho trò chơi không?
	 */
	public static boolean soundEnabled = true;

	/**
	 * Giá trị trạng thái trò chơi sau khi chuyển sang trạng thái khác
	 */
	public static byte returnState = -1;

	/**
	 * Trạng thái trò chơi
	 */
	public static byte state = -1;
	
	public static Image backBuffer;
	
	public static byte selection = 0;
	
	static {
		font.charWidth('\u5766');
	}
}
