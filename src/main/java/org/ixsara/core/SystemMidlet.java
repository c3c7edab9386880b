/*
 * MIDlet whose showScene builds one shared canvas and display on the first call, then makes that
 * canvas current on each call; its lifecycle callbacks are empty.
 */
package org.ixsara.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SystemMidlet extends MIDlet {
	private SystemMidlet midlet;
	private static GameCanvas gameCanvas;
	private static Display display;

	/**
	 * Hiển thị Scene đang hoạt động ra màn hình
	 */
	public final void showScene(Scene gameController) {
		
		// Only the first call's scene is used, because the canvas keeps the scene it was built
		// with; later calls just show the same canvas again.
		if (SystemMidlet.gameCanvas == null) {
			this.midlet = this;
			SystemMidlet.gameCanvas = new GameCanvas(this.midlet, gameController);
			SystemMidlet.display = Display.getDisplay(this.midlet);
		}
		SystemMidlet.display.setCurrent(SystemMidlet.gameCanvas);
	}

	/**
	 *@see javax.microedition.midlet.MIDlet#startApp
	 */
	public void startApp() {
		
	}

	/**
	 *@see javax.microedition.midlet.MIDlet#pauseApp
	 */
	public void pauseApp() {
		
	}

	/**
	 * @see javax.microedition.midlet.MIDlet#destroyApp
	 */
	public void destroyApp(boolean unconditional) {
		
	}
}
