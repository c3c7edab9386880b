/*
 * Runs one level of a vertical wall-jumping game inside a Scene. render is called once per frame
 * and both advances and draws the world, while handleKey and handlePointer change the player's
 * mode. scrollY grows by speed on each unpaused frame and drives everything else: it spawns a new
 * target each time it crosses another screen height, it positions targets, walls and laundry, and
 * scrollY / 10 is the score. Each frame, render draws every target and the player and updates
 * their hit boxes before testing the boxes against each other, so collisions use the positions
 * drawn in that same frame. The int field state selects the player's mode, and resetGame returns
 * the shared level state to its starting values.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.ixsara.core.Scene;
import org.ixsara.core.Settings;
import org.ixsara.fjump.GameController;

public final class GameScene extends Scene {
	/**
	 * While true, render stops advancing scrollY and the fall timer and draws the pause panel;
	 * keys -1 to -5 and 1 to 9 clear it, and -6 or -7 toggle it.
	 */
	private boolean paused = false;
	private String pauseTitle = "Tạm dừng trò chơi";
	private String pauseMenuHint = "Ấn phím 0 để về menu chính";
	private String pauseChooseHint = "Để tùy chọn trò chơi";
	/**
	 * All seven sprites are created together on the first render call. Each is reused for every
	 * object of its kind by moving it and drawing it again, so one sprite can be drawn many times
	 * per frame.
	 */
	private Sprite dartSprite = null;
	private Sprite birdSprite = null;
	private Sprite birdPowerSprite = null;
	private Sprite aimSprite = null;
	private Sprite hitSprite = null;
	private Sprite dartPowerSprite = null;
	private Sprite leapSprite = null;
	/**
	 * Holds the player's hit box, which render rewrites for the current state before the collision
	 * tests, plus the pickup counters and hitCount; resetGame replaces it with a fresh instance.
	 */
	private PlayerState playerState = new PlayerState();
	// 2 and 6: power-up runs, 3: waiting on the wall, 4: falling, 5: jumping across
	private int state = 3;
	/**
	 * Which wall the player is on or leaps from; true means the left wall. A finished leap flips
	 * it, and touching a balcony or overhang sets it to that obstacle's side.
	 */
	private boolean facingLeft = true;
	/**
	 * Index of the last band of screenHeight in scrollY that spawned a target; render compares it
	 * with scrollY / screenHeight so that each band spawns only once.
	 */
	private int lastSpawnSlot = 0;
	private String scorePrefix = "Phi tiêu X ";
	private String birdPrefix = "Cánh chim X ";
	/**
	 * Live targets, each a GameState whose screen y is scrollY - scrollAtTop.
	 */
	private Vector targets = new Vector();
	/**
	 * Frame index of the current leap, from 0 to 10; the other player states reset it to 0.
	 */
	private int sweepCount = 0;
	/**
	 * Frames spent falling in state 4; above 14 the game-over panel shows and the next key stores
	 * the score.
	 */
	private int stateTimer = 0;
	private Image scoreBarImage = null;
	private Image pauseButtonImage = null;
	private Image laundryImage = null;
	private Image cloudImage = null;
	private Image backgroundImage = null;
	private Image backImage1 = null;
	private Image backImage2 = null;
	private Image backImage3 = null;
	private Image leftImage = null;
	private Image rightImage = null;
	private Image balconyImage = null;
	private Image overhangImage = null;
	private Image wallLeftImage = null;
	private Image wallRightImage = null;
	/**
	 * Pixels scrolled per unpaused frame; it also divides scrollY for the parallax layers.
	 */
	private int speed = 9;
	/**
	 * Total distance climbed; targets, starting walls and laundry are placed relative to it.
	 */
	private int scrollY = 0;
	/**
	 * Frames since the laundry last restarted; laundryStartY records scrollY at that restart, so
	 * the laundry's screen y is scrollY - laundryStartY - its height.
	 */
	private int laundryTimer = 0;
	private int laundryStartY = 0;
	private boolean laundryVisible = false;

	/**
	 * Advances and draws one frame in a fixed order: scroll, lazy loading, background, spawning,
	 * targets and their boxes, the player and its box, collisions, mode changes, then the
	 * overlays. Collisions read boxes written earlier in the same call, so moving the player block
	 * after the collision loop would test boxes left over from the previous frame.
	 */
	public final void render(Graphics graphics) {
		// Scrolling happens first. In state 4 the fall branch subtracts speed again, so the world
		// holds still while the player falls.
		if (!this.paused) {
			this.scrollY += this.speed;
		}

		// Every image loads on the first frame, keyed on backgroundImage being null. A failed load
		// is only printed, and the drawing below needs every image to be present.
		if (this.backgroundImage == null) {
			try {
				this.backgroundImage = Image.createImage("/images/background_backback.png");
				this.backImage1 = Image.createImage("/images/background_back1.png");
				this.backImage2 = Image.createImage("/images/background_back2.png");
				this.backImage3 = Image.createImage("/images/background_back3.png");
				this.leftImage = Image.createImage("/images/background_left.png");
				this.rightImage = Image.createImage("/images/background_right.png");
				this.balconyImage = Image.createImage("/images/balcony.png");
				this.overhangImage = Image.createImage("/images/overhang.png");
				this.wallLeftImage = Image.createImage("/images/wall_left.png");
				this.wallRightImage = Image.createImage("/images/wall_right.png");
				this.laundryImage = Image.createImage("/images/laundry.png");
				this.pauseButtonImage = Image.createImage("/images/pause_button.png");
				this.scoreBarImage = Image.createImage("/images/score_bar.png");
				this.cloudImage = Image.createImage("/images/cloud.png");
			} catch (IOException err) {
				err.printStackTrace();
			}
		}

		graphics.setColor(16766590);
		graphics.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight);

		// Tiles the backdrop across the screen: screenWidth / width + 1 copies also cover a
		// partial last tile. For example, 240 / 100 + 1 = 3 tiles covering 300 px.
		for (int tile = 0; tile < Settings.screenWidth / this.backgroundImage.getWidth() + 1; ++tile) {
			graphics.drawImage(this.backgroundImage, tile * this.backgroundImage.getWidth(), 0, 0);
		}

		graphics.drawImage(this.cloudImage, Settings.screenWidth / 10, Settings.screenHeight / 20, 0);
		graphics.drawImage(this.cloudImage, Settings.screenWidth / 2, Settings.screenHeight / 4, 0);
		graphics.drawImage(this.cloudImage, Settings.screenWidth / 8, Settings.screenHeight / 2, 0);
		// Three parallax layers start at one third of the screen height and sink as scrollY grows,
		// with the nearest sinking fastest. With speed 9 and scrollY 900, they move down 1, 4 and
		// 20 px.
		int layer3Y = Settings.screenHeight / 3 + this.scrollY / (this.speed * 100);
		int layer2Y = Settings.screenHeight / 3 + this.scrollY / (this.speed * 25);
		int layer1Y = Settings.screenHeight / 3 + this.scrollY / (this.speed * 5);
		// Once a layer has sunk far enough that its image ends above the screen bottom, the gap
		// under it is filled with a flat colour.
		if (layer3Y + this.backImage3.getHeight() < Settings.screenHeight) {
			graphics.setColor(15777872);
			graphics.fillRect(0, layer3Y + this.backImage3.getHeight(), Settings.screenWidth, Settings.screenHeight);
		}

		graphics.drawImage(this.backImage3, 80, layer3Y, 0);
		if (layer3Y + this.backImage2.getHeight() < Settings.screenHeight) {
			graphics.setColor(14196792);
			graphics.fillRect(0, layer2Y + this.backImage2.getHeight(), Settings.screenWidth, Settings.screenHeight);
		}

		graphics.drawImage(this.backImage2, 0, layer2Y, 0);
		if (layer3Y + this.backImage1.getHeight() < Settings.screenHeight) {
			graphics.setColor(12617760);
			graphics.fillRect(0, layer1Y + this.backImage1.getHeight(), Settings.screenWidth, Settings.screenHeight);
		}

		graphics.drawImage(this.backImage1, 0, layer1Y, 0);
		// wallOffset cycles from 0 up to the tile height, so the wall tiles appear to slide down.
		// Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) hang each tile above its y, and the 3
		// extra tiles cover the rows the offset exposes.
		int wallOffset = this.scrollY % this.wallLeftImage.getHeight();

		for (int wall = 0; wall < Settings.screenHeight / this.wallLeftImage.getHeight() + 3; ++wall) {
			graphics.drawImage(this.wallLeftImage, 0, wallOffset + wall * this.wallLeftImage.getHeight(), 36);
			graphics.drawImage(this.wallRightImage, Settings.screenWidth, wallOffset + wall * this.wallRightImage.getHeight(), 40);
		}

		// All seven sprites are built once, keyed on aimSprite; they differ only in their third
		// argument.
		if (this.aimSprite == null) {
			this.dartSprite = new Sprite(0, 0, 0, 0, true);
			this.birdSprite = new Sprite(0, 0, 1, 0, true);
			this.birdPowerSprite = new Sprite(0, 0, 2, 0, true);
			this.aimSprite = new Sprite(0, 0, 3, 0, true);
			this.hitSprite = new Sprite(0, 0, 4, 0, true);
			this.dartPowerSprite = new Sprite(0, 0, 6, 0, true);
			this.leapSprite = new Sprite(0, 0, 5, 0, true);
		}

		// Spawns one target each time scrollY crosses a multiple of screenHeight. With
		// screenHeight 320, scrollY moving from 315 to 324 changes the slot from 0 to 1 and places
		// a target at scrollAtTop 964, two screens ahead.
		int currentSlot = this.scrollY / Settings.screenHeight;
		if (currentSlot != this.lastSpawnSlot) {
			System.out.println("createEnemy");
			GameState enemy = new GameState();
			enemy.scrollAtTop = this.scrollY + (Settings.screenHeight << 1);
			// Kind and side come from the clock. Kinds 0 and 1 draw the balcony and overhang
			// images, 2 a still dart sprite, 3 a moving dart sprite and 4 a moving bird sprite.
			enemy.kind = (int) (System.currentTimeMillis() % 5L);
			if (System.currentTimeMillis() % 2L == 0) {
				enemy.onLeftWall = true;
			} else {
				enemy.onLeftWall = false;
			}

			// wallX is the inner edge of the chosen wall, where sprites are anchored.
			if (enemy.onLeftWall) {
				enemy.wallX = this.wallLeftImage.getWidth();
			} else {
				enemy.wallX = Settings.screenWidth - this.wallRightImage.getWidth();
			}
			// When the clock's remainder mod 10 is at most 5, a kind 2 spawn also adds a kind 3
			// target with the same position and side, inserted just before it.
			if (enemy.kind == 2 && System.currentTimeMillis() % 10L <= 5L) {
				GameState extra = new GameState();
				extra.kind = 3;
				extra.scrollAtTop = enemy.scrollAtTop;
				extra.wallX = enemy.wallX;
				extra.onLeftWall = enemy.onLeftWall;
				this.targets.addElement(extra);
			}
			this.targets.addElement(enemy);
			this.lastSpawnSlot = currentSlot;
		}

		if (this.targets.size() > 0) {
			for (int t = 0; t < this.targets.size(); ++t) {
				GameState enemy = (GameState) this.targets.elementAt(t);
				// Screen y starts at minus two screen heights and grows by speed each frame. A
				// target is drawn, and its box updated, only once y exceeds -100, so a target not
				// yet near the screen keeps its earlier box values.
				if (this.scrollY - enemy.scrollAtTop > -100) {
					switch (enemy.kind) {
					case 0:
						if (enemy.onLeftWall) {
							graphics.drawImage(this.balconyImage, 0, this.scrollY - enemy.scrollAtTop, 0);
							enemy.boxX = 0;
							enemy.boxY = this.scrollY - enemy.scrollAtTop;
							enemy.boxWidth = this.balconyImage.getWidth();
							enemy.boxHeight = this.balconyImage.getHeight();
						} else {
							// The right-side copy is mirrored (transform 2, TRANS_MIRROR) and
							// anchored TOP|RIGHT (24) at the screen's right edge, so its box
							// starts at screenWidth minus the image width.
							graphics.drawRegion(this.balconyImage, 0, 0, this.balconyImage.getWidth(),
									this.balconyImage.getHeight(), 2, Settings.screenWidth, this.scrollY - enemy.scrollAtTop, 24);
							enemy.boxX = Settings.screenWidth - this.balconyImage.getWidth();
							enemy.boxY = this.scrollY - enemy.scrollAtTop;
							enemy.boxWidth = this.balconyImage.getWidth();
							enemy.boxHeight = this.balconyImage.getHeight();
						}
						break;
					case 1:
						if (enemy.onLeftWall) {
							graphics.drawImage(this.overhangImage, 0, this.scrollY - enemy.scrollAtTop, 0);
							enemy.boxX = 0;
							enemy.boxY = this.scrollY - enemy.scrollAtTop;
							enemy.boxWidth = this.overhangImage.getWidth();
							enemy.boxHeight = this.overhangImage.getHeight();
						} else {
							graphics.drawRegion(this.overhangImage, 0, 0, this.overhangImage.getWidth(),
									this.overhangImage.getHeight(), 2, Settings.screenWidth, this.scrollY - enemy.scrollAtTop, 24);
							enemy.boxX = Settings.screenWidth - this.overhangImage.getWidth();
							enemy.boxY = this.scrollY - enemy.scrollAtTop;
							enemy.boxWidth = this.overhangImage.getWidth();
							enemy.boxHeight = this.overhangImage.getHeight();
						}
						break;
					case 2:
						if (enemy.onLeftWall) {
							// A kind 2 target stays at the wall, with a 20 by 40 box centred on
							// the sprite point.
							this.dartSprite.x = enemy.wallX;
							this.dartSprite.frame = 0;
							this.dartSprite.y = this.scrollY - enemy.scrollAtTop;
							this.dartSprite.mirrored = true;
							this.dartSprite.draw(graphics);
							enemy.boxX = enemy.wallX - 10;
							enemy.boxY = this.scrollY - enemy.scrollAtTop - 20;
							enemy.boxHeight = 40;
							enemy.boxWidth = 20;
						} else {
							this.dartSprite.x = enemy.wallX;
							this.dartSprite.frame = 0;
							this.dartSprite.y = this.scrollY - enemy.scrollAtTop;
							this.dartSprite.mirrored = false;
							this.dartSprite.draw(graphics);
							enemy.boxX = enemy.wallX - 10;
							enemy.boxY = this.scrollY - enemy.scrollAtTop - 20;
							enemy.boxHeight = 40;
							enemy.boxWidth = 20;
						}
						break;
					case 3:
						if (enemy.onLeftWall) {
							// The shift binds more loosely than the minus, so x moves inward by
							// two thirds of the screen y: at y 90 the sprite is 60 px from the
							// wall, which gives a diagonal path. The 40 by 40 box stays centred on
							// the sprite.
							this.dartSprite.x = enemy.wallX + (this.scrollY - enemy.scrollAtTop << 1) / 3;
							this.dartSprite.y = this.scrollY - enemy.scrollAtTop;
							this.dartSprite.mirrored = true;
							this.dartSprite.frame = 1;
							this.dartSprite.draw(graphics);
							enemy.boxX = enemy.wallX + (this.scrollY - enemy.scrollAtTop << 1) / 3 - 20;
							enemy.boxY = this.scrollY - enemy.scrollAtTop - 20;
							enemy.boxHeight = 40;
							enemy.boxWidth = 40;
						} else {
							this.dartSprite.x = enemy.wallX - (this.scrollY - enemy.scrollAtTop << 1) / 3;
							this.dartSprite.y = this.scrollY - enemy.scrollAtTop;
							this.dartSprite.mirrored = false;
							this.dartSprite.frame = 1;
							this.dartSprite.draw(graphics);
							enemy.boxX = enemy.wallX - (this.scrollY - enemy.scrollAtTop << 1) / 3 - 20;
							enemy.boxY = this.scrollY - enemy.scrollAtTop - 20;
							enemy.boxHeight = 40;
							enemy.boxWidth = 40;
						}
						break;
					case 4:
						if (enemy.onLeftWall) {
							// Birds follow the same diagonal path and use the same box as kind 3
							// darts.
							this.birdSprite.x = enemy.wallX + (this.scrollY - enemy.scrollAtTop << 1) / 3;
							this.birdSprite.y = this.scrollY - enemy.scrollAtTop;
							this.birdSprite.mirrored = true;
							this.birdSprite.frame = 0;
							this.birdSprite.draw(graphics);
							enemy.boxX = enemy.wallX + (this.scrollY - enemy.scrollAtTop << 1) / 3 - 20;
							enemy.boxY = this.scrollY - enemy.scrollAtTop - 20;
							enemy.boxHeight = 40;
							enemy.boxWidth = 40;
						} else {
							this.birdSprite.x = enemy.wallX - (this.scrollY - enemy.scrollAtTop << 1) / 3;
							this.birdSprite.y = this.scrollY - enemy.scrollAtTop;
							this.birdSprite.mirrored = false;
							this.birdSprite.frame = 0;
							this.birdSprite.draw(graphics);
							enemy.boxX = enemy.wallX - (this.scrollY - enemy.scrollAtTop << 1) / 3 - 20;
							enemy.boxY = this.scrollY - enemy.scrollAtTop - 20;
							enemy.boxHeight = 40;
							enemy.boxWidth = 40;
						}
					}
				}
			}
		}

		// Draws the player for the current mode and rewrites its hit box; the collision loop below
		// reads only this box.
		switch (this.state) {
		// Bird power run: the player sits mid-screen with a 120 px box, and each frame adds one to
		// hitCount, which ends the run once it passes hitLimit.
		case 2:
			this.birdPowerSprite.x = Settings.screenWidth / 2;
			this.birdPowerSprite.y = Settings.screenHeight * 3 / 5;
			this.birdPowerSprite.mirrored = false;
			this.birdPowerSprite.draw(graphics);
			this.playerState.boxX = this.birdPowerSprite.x - 60;
			this.playerState.boxY = this.birdPowerSprite.y - 60;
			this.playerState.boxWidth = 120;
			this.playerState.boxHeight = 120;
			++this.playerState.hitCount;
			this.stateTimer = 0;
			this.sweepCount = 0;
			break;
		// Waiting on the wall at four fifths of the screen height, with a 60 px box around the
		// sprite point.
		case 3:
			if (this.facingLeft) {
				this.aimSprite.x = this.wallLeftImage.getWidth();
				this.aimSprite.y = (Settings.screenHeight << 2) / 5;
				this.aimSprite.mirrored = true;
				this.aimSprite.draw(graphics);
			} else {
				this.aimSprite.x = Settings.screenWidth - this.wallRightImage.getWidth();
				this.aimSprite.y = (Settings.screenHeight << 2) / 5;
				this.aimSprite.mirrored = false;
				this.aimSprite.draw(graphics);
			}

			this.playerState.boxX = this.aimSprite.x - 30;
			this.playerState.boxY = this.aimSprite.y - 30;
			this.playerState.boxWidth = 60;
			this.playerState.boxHeight = 60;
			this.stateTimer = 0;
			this.sweepCount = 0;
			break;
		// Falling: stateTimer counts frames, and speed is taken back out of scrollY so the world
		// stops. stepSize splits the wall gap into 14 steps. For timer 0 to 7 the player moves one
		// step inward per frame and rises stepSize / 2 * timer; a gap of 200 gives stepSize 14 and
		// a 49 px rise at timer 7.
		case 4:
			if (!this.paused) {
				++this.stateTimer;
				this.scrollY -= this.speed;
			}
			int stepSize = (Settings.screenWidth - this.wallRightImage.getWidth() - this.wallLeftImage.getWidth()) / 14;
			if (this.stateTimer <= 7) {
				if (this.facingLeft) {
					this.hitSprite.x = this.wallLeftImage.getWidth() + stepSize * this.stateTimer;
					this.hitSprite.y = (Settings.screenHeight << 2) / 5 - stepSize / 2 * triangleWave(this.stateTimer, 14);
					this.hitSprite.mirrored = true;
					this.hitSprite.frame = 0;
					this.hitSprite.draw(graphics);
				} else {
					this.hitSprite.x = Settings.screenWidth - this.wallRightImage.getWidth()
							- stepSize * this.stateTimer;
					this.hitSprite.y = (Settings.screenHeight << 2) / 5 - stepSize / 2 * triangleWave(this.stateTimer, 14);
					this.hitSprite.mirrored = false;
					this.hitSprite.frame = 0;
					this.hitSprite.draw(graphics);
				}
			} else {
				if (this.facingLeft) {
					this.hitSprite.x = Settings.screenWidth / 2;
					this.hitSprite.y = (Settings.screenHeight << 2) / 5 - stepSize / 2 * 5 + (this.stateTimer - 5) * 10;
					this.hitSprite.mirrored = true;
					this.hitSprite.frame = 1;
					this.hitSprite.draw(graphics);
				} else {
					this.hitSprite.x = Settings.screenWidth / 2;
					this.hitSprite.y = (Settings.screenHeight << 2) / 5 - stepSize / 2 * 5 + (this.stateTimer - 5) * 10;
					this.hitSprite.mirrored = false;
					this.hitSprite.frame = 1;
					this.hitSprite.draw(graphics);
				}
			}

			// A falling player gets a 1 by 1 box at the origin, away from where the player is
			// drawn.
			this.playerState.boxX = 0;
			this.playerState.boxY = 0;
			this.playerState.boxWidth = 1;
			this.playerState.boxHeight = 1;
			break;
		// Leap: sweepCount runs from 0 to 10, moving one tenth of the wall gap per frame, so step
		// 10 lands on the far wall. The arc height is stepSize / 2 * triangleWave(sweepCount, 10),
		// which peaks at step 5; with a gap of 200 the peak is 10 * 5 = 50 px.
		case 5:
			// The leap animation restarts from its first frame at the start of each leap.
			if (this.sweepCount == 0) {
				this.leapSprite.tick = 0;
				this.leapSprite.frame = 0;
			}

			stepSize = (Settings.screenWidth - this.wallRightImage.getWidth() - this.wallLeftImage.getWidth()) / 10;
			if (this.facingLeft) {
				this.leapSprite.x = this.wallLeftImage.getWidth() + stepSize * this.sweepCount;
				this.leapSprite.y = (Settings.screenHeight << 2) / 5 - stepSize / 2 * triangleWave(this.sweepCount, 10);
				this.leapSprite.mirrored = true;
				this.leapSprite.draw(graphics);
			} else {
				this.leapSprite.x = Settings.screenWidth - this.wallRightImage.getWidth() - stepSize * this.sweepCount;
				this.leapSprite.y = (Settings.screenHeight << 2) / 5 - stepSize / 2 * triangleWave(this.sweepCount, 10);
				this.leapSprite.mirrored = false;
				this.leapSprite.draw(graphics);
			}

			this.playerState.boxX = this.leapSprite.x - 30;
			this.playerState.boxY = this.leapSprite.y - 40;
			this.playerState.boxWidth = 60;
			this.playerState.boxHeight = 60;
			this.stateTimer = 0;
			++this.sweepCount;
			// After 11 frames the leap ends, and the player switches walls and waits again.
			if (this.sweepCount > 10) {
				this.sweepCount = 0;
				this.facingLeft = !this.facingLeft;
				this.state = 3;
			}
			break;
		// Dart power run: like state 2 but with an 80 px box; hitCount times it in the same way.
		case 6:
			this.dartPowerSprite.x = Settings.screenWidth / 2;
			this.dartPowerSprite.y = Settings.screenHeight * 3 / 5;
			this.dartPowerSprite.mirrored = false;
			this.dartPowerSprite.draw(graphics);
			this.playerState.boxX = this.dartPowerSprite.x - 40;
			this.playerState.boxY = this.dartPowerSprite.y - 40;
			this.playerState.boxWidth = 80;
			this.playerState.boxHeight = 80;
			++this.playerState.hitCount;
			this.stateTimer = 0;
			this.sweepCount = 0;
		}

		// Tests every target against the player box drawn this frame. Balconies and overhangs
		// always start a fall toward their side. The three sprite kinds start a fall while the
		// player waits on the wall; otherwise they are removed, with kind 3 calling onHit(1) and
		// kind 4 calling onHit(0).
		if (this.targets.size() > 0) {
			for (int t = 0; t < this.targets.size(); ++t) {
				GameState enemy = (GameState) this.targets.elementAt(t);
				switch (enemy.kind) {
				case 0:
					if (TrigTables.rectsIntersect(enemy.boxX, enemy.boxY, enemy.boxWidth, enemy.boxHeight,
							this.playerState.boxX, this.playerState.boxY, this.playerState.boxWidth, this.playerState.boxHeight)) {
						this.facingLeft = enemy.onLeftWall;
						this.state = 4;
					}
					break;
				case 1:
					if (TrigTables.rectsIntersect(enemy.boxX, enemy.boxY, enemy.boxWidth, enemy.boxHeight,
							this.playerState.boxX, this.playerState.boxY, this.playerState.boxWidth, this.playerState.boxHeight)) {
						this.facingLeft = enemy.onLeftWall;
						this.state = 4;
					}
					break;
				case 2:
					if (TrigTables.rectsIntersect(enemy.boxX, enemy.boxY, enemy.boxWidth, enemy.boxHeight,
							this.playerState.boxX, this.playerState.boxY, this.playerState.boxWidth, this.playerState.boxHeight)) {
						if (this.state == 3) {
							this.state = 4;
						} else {
							// After a removal the index steps back, never below zero.
							this.targets.removeElement(enemy);
							if (--t < 0) {
								t = 0;
							}
						}
					}
					break;
				case 3:
					if (TrigTables.rectsIntersect(enemy.boxX, enemy.boxY, enemy.boxWidth, enemy.boxHeight,
							this.playerState.boxX, this.playerState.boxY, this.playerState.boxWidth, this.playerState.boxHeight)) {
						if (this.state == 3) {
							this.state = 4;
						} else {
							this.playerState.onHit(1);
							this.targets.removeElement(enemy);
							if (--t < 0) {
								t = 0;
							}
						}
					}
					break;
				case 4:
					if (TrigTables.rectsIntersect(enemy.boxX, enemy.boxY, enemy.boxWidth, enemy.boxHeight,
							this.playerState.boxX, this.playerState.boxY, this.playerState.boxWidth, this.playerState.boxHeight)) {
						if (this.state == 3) {
							this.state = 4;
						} else {
							this.playerState.onHit(0);
							this.targets.removeElement(enemy);
							if (--t < 0) {
								t = 0;
							}
						}
					}
				}

				// Targets more than 100 px below the screen are dropped.
				if (this.scrollY - enemy.scrollAtTop > Settings.screenHeight + 100) {
					this.targets.removeElementAt(t);
					if (--t < 0) {
						t = 0;
					}
				}
			}
		}

		// Three darts start the dart power run and three birds start the bird power run, each
		// resetting its counter and hitCount. The bird check comes second, so it wins when both
		// counters reach 3 in the same frame.
		if (this.playerState.dartCount == 3) {
			this.playerState.dartCount = 0;
			this.playerState.hitCount = 0;
			this.state = 6;
		}

		if (this.playerState.birdCount == 3) {
			this.playerState.birdCount = 0;
			this.playerState.hitCount = 0;
			this.state = 2;
		}

		// In this method hitCount rises only in states 2 and 6, so this ends a power run after
		// about hitLimit + 1 frames and returns the player to the wall.
		if (this.playerState.hitCount > this.playerState.hitLimit) {
			this.playerState.hitCount = 0;
			this.state = 3;
		}

		// Both counters are drawn at the same top-left point with anchor 20 (TOP|LEFT).
		if (this.playerState.dartCount > 0) {
			TrigTables.drawOutlinedText(this.scorePrefix + this.playerState.dartCount, 5, 5, 20, 16777215, 0,
					graphics);
		}

		if (this.playerState.birdCount > 0) {
			TrigTables.drawOutlinedText(this.birdPrefix + this.playerState.birdCount, 5, 5, 20, 16777215, 0, graphics);
		}

		// The starting walls are drawn only during the first two screens of climbing, and they
		// move down with scrollY.
		if (this.scrollY < Settings.screenHeight << 1) {
			graphics.drawImage(this.leftImage, 0, Settings.screenHeight - this.leftImage.getHeight() + this.scrollY, 0);
			graphics.drawImage(this.rightImage, Settings.screenWidth, Settings.screenHeight - this.rightImage.getHeight() + this.scrollY, 24);
		}

		// laundryTimer counts every frame, paused or not. Every 101st frame restarts the laundry
		// just above the top of the screen, even if the previous pass is still visible.
		++this.laundryTimer;
		if (this.laundryTimer > 100) {
			this.laundryVisible = true;
			this.laundryStartY = this.scrollY;
			this.laundryTimer = 0;
		}

		if (this.laundryVisible) {
			graphics.drawImage(this.laundryImage, 0,
					this.scrollY - this.laundryStartY - this.laundryImage.getHeight(), 0);
			// The laundry is hidden once it has moved a screen height plus twice its own height.
			if (this.scrollY - this.laundryStartY > Settings.screenHeight + (this.laundryImage.getHeight() << 1)) {
				this.laundryVisible = false;
			}
		}

		// The score is scrollY / 10, so 4567 gives 456. The bar image is right-anchored (24) just
		// past the text width, and the pause button sits in the bottom-right corner, which is the
		// area handlePointer tests.
		String scoreText = this.scrollY / 10 + " Điểm";
		graphics.drawImage(this.scoreBarImage, Settings.font.stringWidth(scoreText) + 5,
				Settings.screenHeight - (Settings.font.getHeight() + 5), 24);
		graphics.drawImage(this.pauseButtonImage, Settings.screenWidth, Settings.screenHeight, 40);
		TrigTables.drawOutlinedText(scoreText, 0, Settings.screenHeight, 36, 16777215, 0, graphics);
		int startY;
		String text;
		// Game over shows once the fall has lasted more than 14 frames. The panel fills the middle
		// third of the screen, with white 3 px rules at its top and bottom; handleKey uses the
		// same test to store the score.
		if (this.state == 4 && this.stateTimer > 14) {
			startY = Settings.screenHeight / 3;
			graphics.setColor(0);
			graphics.fillRect(0, startY, Settings.screenWidth, startY);
			graphics.setColor(16777215);
			graphics.fillRect(0, startY, Settings.screenWidth, 3);
			graphics.setColor(16777215);
			graphics.fillRect(0, startY + startY - 3, Settings.screenWidth, 3);
			text = "Bạn đã thất bại";
			TrigTables.drawOutlinedText(text, Settings.screenWidth / 2, startY + 10, 17, 16777215,
					0, graphics);
			text = "Bạn đã đạt điểm số" + this.scrollY / 10 + "Điểm";
			TrigTables.drawOutlinedText(text, Settings.screenWidth / 2,
					startY + 10 + Settings.font.getHeight(), 17, 16777215, 0, graphics);
			text = "Hãy cố gắng thêm";
			TrigTables.drawOutlinedText(text, Settings.screenWidth / 2,
					startY + 10 + (Settings.font.getHeight() << 1), 17, 16777215, 0, graphics);
		}

		// Drawn last, so the pause panel covers everything else, including the game-over panel.
		if (this.paused) {
			startY = Settings.screenHeight / 3;
			graphics.setColor(0);
			graphics.fillRect(0, startY, Settings.screenWidth, startY);
			graphics.setColor(16777215);
			graphics.fillRect(0, startY, Settings.screenWidth, 3);
			graphics.setColor(16777215);
			graphics.fillRect(0, startY + startY - 3, Settings.screenWidth, 3);
			TrigTables.drawOutlinedText(this.pauseTitle, Settings.screenWidth / 2,
					startY + 10, 17, 16777215, 0, graphics);
			TrigTables.drawOutlinedText(this.pauseMenuHint, Settings.screenWidth / 2,
					startY + 10 + Settings.font.getHeight(), 17, 16777215, 0, graphics);
			TrigTables.drawOutlinedText(this.pauseChooseHint, Settings.screenWidth / 2,
					startY + 10 + (Settings.font.getHeight() << 1), 17, 16777215, 0, graphics);
		}

	}

	/**
	 * Returns the level to its starting mode on the left wall, with no targets and zero scroll; a
	 * new PlayerState clears the counters. Laundry timing and speed are left unchanged.
	 */
	public final void resetGame() {
		this.targets.removeAllElements();
		this.lastSpawnSlot = 0;
		this.state = 3;
		this.facingLeft = true;
		this.scrollY = 0;
		this.stateTimer = 0;
		this.sweepCount = 0;
		this.paused = false;
		this.playerState = new PlayerState();
	}

	/**
	 * Rises with position up to period / 2, then falls back. With period 10, positions 0 to 10
	 * give 0,1,2,3,4,5,4,3,2,1,0.
	 */
	private static int triangleWave(int position, int period) {
		return position <= period / 2 ? position : period - position;
	}

	/**
	 * Always returns false. While the game-over panel shows, any key first stores the score, sets
	 * Settings.state to 2 and resets the game. The key is then still handled below, so a movement
	 * key also starts a leap in the fresh game.
	 */
	public final boolean handleKey(int keyCode) {
		if (this.state == 4 && this.stateTimer > 14) {
			// merge the final score into the stored high-score table, highest first
			GameController.records.load();
			// Slot 10 takes the new score, which assumes the stored table has ten entries or
			// fewer.
			int[] scores = new int[11];

			for (int i = 0; i < GameController.records.scores.length; ++i) {
				scores[i] = GameController.records.scores[i];
			}

			scores[10] = this.scrollY / 10;
			int[] intArray = scores;
			int length = intArray.length;
			// Bubble sort into descending order. Copying back only the stored table's length drops
			// the lowest entry: with stored scores ending 40, 30, a new 45 goes above 40 and 30
			// falls off the end.
			for (int pass = 0; pass < length; ++pass) {
				for (int i = 0; i < length - pass - 1; ++i) {
					int current = intArray[i];
					int next = intArray[i + 1];
					if (current < next) {
						intArray[i] = next;
						intArray[i + 1] = current;
					}
				}
			}

			for (int i = 0; i < GameController.records.scores.length; ++i) {
				GameController.records.scores[i] = scores[i];
			}

			GameController.records.save();
			Settings.state = 2;
			this.resetGame();
		}

		// -6 and -7 toggle pause. Keys -1 to -5 and digit keys 1 to 9 (codes 49 to 57) resume play
		// and start a leap. Key 0 (48) leaves the game only while paused.
		switch (keyCode) {
		case -7:
		case -6:
			this.paused = !this.paused;
			break;
		case -5:
		case -4:
		case -3:
		case -2:
		case -1:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			if (this.paused) {
				this.paused = false;
			}

			// Leaps start only from the waiting state, so presses during a leap or a fall do
			// nothing.
			if (this.state == 3) {
				this.state = 5;
			}
			break;
		case 48:
			if (this.paused) {
				Settings.state = 2;
				this.resetGame();
			}
		}

		return false;
	}

	/**
	 * Maps touches onto keys. The 60 by 60 bottom-right square, where the pause button is drawn,
	 * toggles pause, or leaves the game while paused. A touch anywhere else resumes play when
	 * paused and otherwise acts as key 1, starting a leap.
	 */
	public final boolean handlePointer(int x, int y) {
		if (this.paused) {
			if (Bounds.contains(x, y, Settings.screenWidth - 60, Settings.screenHeight - 60, 60, 60)) {
				this.handleKey(48);
			} else {
				this.handleKey(-7);
			}
		} else if (Bounds.contains(x, y, Settings.screenWidth - 60, Settings.screenHeight - 60, 60, 60)) {
			this.handleKey(-7);
		} else {
			this.handleKey(49);
		}

		return false;
	}
}
