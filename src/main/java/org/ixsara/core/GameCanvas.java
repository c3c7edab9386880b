/*
 * Runs a full-screen canvas whose own thread asks for a repaint each frame and sleeps off the rest
 * of Settings.frameMillis, until stop() ends the loop and the midlet is shut down. Until a back
 * buffer exists, paints clear the screen black and record its size, then create the buffer; after
 * that each paint renders the scene into the buffer. Key codes are normalized before reaching the
 * scene.
 */
package org.ixsara.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
	private SystemMidlet midlet;
	/**
	 * Static, so stop() ends the loop of whichever canvas thread is running; nothing in this class
	 * sets it back to true.
	 */
	private static boolean running = true;
	private Scene scene = null;

	private static long frameStart; // thời điểm bắt đầu sinh khung hình
	private static long frameEnd; // thời điểm kết thúc sinh khung hình

	private Graphics offscreen;

	public GameCanvas(SystemMidlet midlet, Scene gameScene) {
		this.setFullScreenMode(true);

		this.midlet = midlet;
		this.scene = gameScene;
		
		Settings.state = -1;

		new Thread(this).start();
	}

	public final void run() {
		while (GameCanvas.running) {
			GameCanvas.frameStart = System.currentTimeMillis();
			this.repaint();

			GameCanvas.frameEnd = System.currentTimeMillis();

			try {
				// repaint() only queues a paint, so the measured time is mostly the request. With
				// frameMillis 50 and 12 ms spent the thread sleeps 38 ms; past the budget it still
				// sleeps 1 ms.
				if (GameCanvas.frameEnd - GameCanvas.frameStart < Settings.frameMillis) {
					Thread.sleep(Settings.frameMillis - (GameCanvas.frameEnd - GameCanvas.frameStart));
				} else {
					Thread.sleep(1);
				}
			} catch (InterruptedException ie) {

			}
		}
		// Leaving the loop runs the midlet's cleanup, then tells the platform it has ended.
		this.midlet.destroyApp(true);
		this.midlet.notifyDestroyed();
	}

	public static void stop() {
		GameCanvas.running = false;
	}

	/**
	 * Counts paints made without a back buffer: the first records the screen size, the second
	 * builds the buffer at that size.
	 */
	private int paintStep = 0;

	public final void paint(Graphics gc) {
		if (Settings.backBuffer != null) {
			// The scene draws the whole frame off screen before one drawImage copies it out, so no
			// half-drawn frame appears.
			this.offscreen = Settings.backBuffer.getGraphics();
			this.offscreen.setFont(Settings.font);
			this.scene.render(this.offscreen);
			gc.drawImage(Settings.backBuffer, 0, 0, 0);
		} else {
			gc.setFont(Settings.font);
			gc.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
			gc.clipRect(0,0, Settings.screenWidth, Settings.screenHeight);
			Settings.screenWidth = getWidth();
			Settings.screenHeight = getHeight();
			
			paintScreen(gc);
			switch(this.paintStep) {
				case 1:
					Settings.backBuffer = Image.createImage(Settings.screenWidth, Settings.screenHeight);
					break;
				case 2:
					Settings.state = -1;
					break;
			}
			
			this.paintStep++;
		}
	}
	
	private void paintScreen(Graphics gc) {
		Settings.screenWidth = this.getWidth();
		Settings.screenHeight = this.getHeight();
		gc.setColor(0x0);
		gc.fillRect(0,0, Settings.screenWidth, Settings.screenHeight);
		
	}

	public final void keyPressed(int key) {
		int keyCode = this.convertKey(key);

		this.scene.handleKey(keyCode);

	}

	public final void keyReleased(int keyCode) {
		keyCode = this.convertKey(keyCode);
	}

	public final void pointerDragged(int x, int y) {
		int o[] = GameCanvas.convertPointer(x, y);
	}

	public final void pointerPressed(int x, int y) {
		System.out.println("convert start:" + x + "," + y);
		int o[] = GameCanvas.convertPointer(x, y);

		System.out.println("convert end:" + x + "," + y);
		this.scene.handlePointer(o[0], o[1]);
	}

	public final void pointerReleased(int x, int y) {
		int o[] = GameCanvas.convertPointer(x, y);

	}

	private static int[] convertPointer(int x, int y) {
		int p[] = new int[2];
		p[0] = x;
		p[1] = y;

		p[0] = x; /* Giữ nguyên giá trị như mặc định */
		p[1] = y;

		return p;
	}

	/**
	 * Number keys, star and pound pass unchanged. Direction game actions become -1 to -4, and
	 * other codes listed below fold into -5 to -8, so 21 and -6 both give -6. A code that
	 * getGameAction rejects comes back unchanged.
	 */
	private int convertKey(int k) {
		if ((k >= Canvas.KEY_NUM0 && k <= Canvas.KEY_NUM9) || k == Canvas.KEY_STAR || k == Canvas.KEY_POUND) {
			return k;
		}
		int gkey;
		
		try {
			gkey = this.getGameAction(k);
		} catch (Exception e) {
			return k;
		}

		switch (gkey) {
		case Canvas.UP:
			return -1;
		case Canvas.DOWN:
			return -2;
		case Canvas.LEFT:
			return -3;
		case Canvas.RIGHT:
			return -4;
		}

		// quy đổi mã phím mềm của các dòng máy khác nhau về một mã chung
		switch (k) {
		case -20:
		case 20:
		case -5:
		case 5:
		case 8:
			return -5;
		case -21:
		case 21:
		case -6:
		case 6:
			return -6;
		case -22:
		case 22:
		case -7:
		case 7:
			return -7;
		case -8:
			return -8;
		}
		return k;
	}
	
}
