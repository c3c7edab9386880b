package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Lop hien thi va dieu khien sprite
 */
public final class Sprite {
	/**
	 * Vi tri x cua sprite
	 */
	public int x = 0;

	/**
	 * Vi tri y cua sprite
	 */
	public int y = 0;

	/**
	 * Co hien thi hay khong
	 */
	public boolean visible = true;

	/**
	 * Chi so cua sprite trong SpriteBank.sprites[]
	 */
	private int animIndex = 0;

	/**
	 * Frame xac dinh
	 */
	public int frame = 0;

	/**
	 * Tick xac dinh
	 */
	public int tick = 0;

	/**
	 * Ve lat nguoc theo chieu ngang hay khong
	 */
	public boolean mirrored = false;

	public Sprite(int imageW, int imageH, int animindex, int startX, boolean hasAnim) {
		this.animIndex = animindex;
		this.x = startX;
		this.visible = true;
		this.frame = 0;
		this.tick = 0;
	}

	public final void draw(Graphics gc) {
		SpriteBank.drawX = this.x;
		SpriteBank.drawY = this.y;
		SpriteBank.drawVisible = this.visible;
		SpriteBank.drawMirrored = this.mirrored;
		SpriteBank.drawSprite(gc, this.frame, this.tick, SpriteBank.sprites[this.animIndex]);

		this.y = SpriteBank.drawY;
	}
}
