/*
 * Contract for a screen that the canvas draws every frame and sends input to.
 */
package org.ixsara.core;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {
	public abstract void render(Graphics offscreen);
	public abstract boolean handleKey(int keyCode);
	public abstract boolean handlePointer(int x, int y);
}
