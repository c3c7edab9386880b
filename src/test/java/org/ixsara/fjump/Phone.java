package org.ixsara.fjump;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Base of the tests: each test starts NinjaMIDlet afresh on MicroEmulator's headless 240x320 phone,
 * its record store in memory, the game's classes loaded by the phone as on a real one (so the test
 * reaches them by name), and presses keys and taps through the phone's display.
 */
public abstract class Phone {
	protected static final String SETTINGS = "org.ixsara.core.Settings";

	protected MIDlet midlet;
	protected DisplayAccess display;

	@Before
	public void startPhone() throws Exception {
		// A new phone for every test. Its classes come from target/classes through the phone's own
		// class loader.
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml", "--appclasspath",
				new File("target/classes").getAbsolutePath(), "org.ixsara.fjump.NinjaMIDlet" });
		midlet = MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// backBuffer is set only once a frame has been drawn.
		waitFor("the first frame", () -> get(SETTINGS, "backBuffer") != null);
	}

	@After
	public void stopPhone() throws Exception {
		// Stops the game loop and waits for the MIDlet to go, so the next test's phone starts
		// alone.
		call("org.ixsara.core.GameCanvas", "stop");
		waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}

	protected Class<?> type(String name) throws Exception {
		// The game's classes must be loaded through the MIDlet's class loader. The same name
		// loaded by the test's own loader would be a different class.
		return midlet.getClass().getClassLoader().loadClass(name);
	}

	/** A field of an object, or a static field when the object is a class name. */
	protected Object get(Object owner, String name) throws Exception {
		// Because a String owner means a class name, this cannot read a field of a String object.
		return field(owner, name).get(owner instanceof String ? null : owner);
	}

	protected void set(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner instanceof String ? null : owner, value);
	}

	private Field field(Object owner, String name) throws Exception {
		Field f = (owner instanceof String ? type((String) owner) : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** A method of an object, or a static method when the object is a class name. */
	protected Object call(Object owner, String name, Object... args) throws Exception {
		// Picks the first declared method with that name and number of arguments. Overloads with
		// the same count are told apart by nothing, and getDeclaredMethods gives no set order.
		for (Method m : (owner instanceof String ? type((String) owner) : owner.getClass()).getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				// Reflection unboxes Integer and Boolean arguments for primitive parameters.
				return m.invoke(owner instanceof String ? null : owner, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	protected Object create(String name) throws Exception {
		return type(name).getDeclaredConstructor().newInstance();
	}

	/** The game's music player. */
	protected Player music() throws Exception {
		return (Player) get("unnamed.MusicPlayer", "player");
	}

	protected int state() throws Exception {
		return ((Byte) get(SETTINGS, "state")).intValue();
	}

	protected void key(int keyCode) throws Exception {
		display.keyPressed(keyCode);
		handled();
	}

	protected void tap(int x, int y) throws Exception {
		display.pointerPressed(x, y);
		handled();
	}

	/** Waits for the phone to hand on the events before it, then for about two frames. */
	private void handled() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the events queued before it, so once the latch opens the key or
		// tap has been handled.
		display.getDisplay().callSerially(done::countDown);
		// The result is not checked, so after 10 seconds the test goes on anyway.
		done.await(10, TimeUnit.SECONDS);
		frames(2);
	}

	/** Lets the game's loop draw about n frames. */
	protected void frames(int n) throws InterruptedException {
		// The loop draws a frame in about 60 ms.
		Thread.sleep(n * 60L);
	}

	/** Waits for the frames to show a colour at a point. */
	protected void pixel(int x, int y, int colour) throws Exception {
		int[] rgb = new int[1];
		waitFor(Integer.toHexString(colour) + " at " + x + "," + y, () -> {
			((Image) get(SETTINGS, "backBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
			return (rgb[0] & 0xffffff) == colour;
		});
	}

	protected interface Condition {
		boolean holds() throws Exception;
	}

	protected void waitFor(String what, Condition condition) throws Exception {
		// Polls every 20 ms for up to 10 seconds, then fails with the thing it was waiting for.
		for (long end = System.currentTimeMillis() + 10000; !condition.holds();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Waits for GameController to make one of its screens, and returns it. */
	protected Object screen(String name) throws Exception {
		waitFor(name, () -> get("org.ixsara.fjump.GameController", name) != null);
		return get("org.ixsara.fjump.GameController", name);
	}

	protected Object controller() throws Exception {
		return call("org.ixsara.fjump.GameController", "getInstance");
	}

	/** Stores ten scores through the game's SaveData, as an earlier game would have, and returns that SaveData. */
	protected Object storeScores(int[] scores) throws Exception {
		Object records = get("org.ixsara.fjump.GameController", "records");
		// Loaded first so the other saved fields keep their values when only the scores are
		// replaced.
		call(records, "load");
		set(records, "scores", scores);
		call(records, "save");
		return records;
	}

	/** Answers the sound question with "Không" if it is asked, waits for the main menu and returns its MenuScreen. */
	protected Object menu() throws Exception {
		// State -1 is the sound question.
		if (state() == -1) {
			key(-7);
		}
		waitFor("the main menu", () -> get(controller(), "menuScreen") != null);
		return get(controller(), "menuScreen");
	}
}
