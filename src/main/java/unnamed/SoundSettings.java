/*
 * Handles the sound prompt and sound-toggle keys by normalized key code, keeping the flag in
 * Settings and one lazily built music player.
 */
package unnamed;

import org.ixsara.core.Settings;

public final class SoundSettings {
	private static MusicPlayer music;

	public static void applySoundChoice(int index) {
		switch (index) {
			case -5:
			case -6: /* bien nao cung mo */
			case 53:
				Settings.soundEnabled = true;

				// The player is built once; only -5, -6 and 53 start playback, while -7 builds it
				// silently.
				if (music == null) {
					music = new MusicPlayer("/images/music.mid", 0);
					MusicPlayer.startPlayback();
				}
				Settings.state = 2;
				return;

			case -7:

				Settings.soundEnabled = false;

				if (music == null) {
					music = new MusicPlayer("/images/music.mid", 0);

				}
				Settings.state = 2;

				break;

		}

	}

public static 	void toggleSound(int index) {
		switch (index) {
			case -6:
			case -7:

				try {
					if (music != null) {
						music.updatePlayback();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// -6 and -7 apply the current flag to playback and return to the saved state;
				// other keys only flip the flag.
				Settings.state = Settings.returnState;
				break;
			case 52:
				Settings.soundEnabled = !Settings.soundEnabled;
				return;
			case 53:
				Settings.soundEnabled = !Settings.soundEnabled;
				return;
			case 54:
				Settings.soundEnabled = !Settings.soundEnabled;
				return;

			case -1:
			case -2:
			case -3:
			case -4:
			case -5:

				Settings.soundEnabled = !Settings.soundEnabled;
				return;

		}

	}
}
