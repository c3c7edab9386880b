package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.ixsara.core.Settings;

/**
 * Lớp xử lý âm thanh trò chơi
 */
public final class MusicPlayer {
	/**
	 * Đối tượng xử lý âm thanh thực tế
	 */
	private static Player player;

	/**
	 * Mảng chứa các định dạng âm thành có thể xử lý được trong trò chơi.
	 */
	private String[] mimeTypes = { "audio/midi", "audio/x-wav" };

	/**
	 * Hàm tạo tải một âm thanh với đường dẫn là biến tham số của hàm, luôn
	 * dùng định dạng đầu tiên trong mảng định dạng, và chuẩn bị để chơi lặp.
	 * 
	 * @param resource
	 *            Đường dẫn tài nguyên cần tải lên
	 * @param formatValue
	 *            Không được sử dụng
	 */
	public MusicPlayer(String resource, int formatValue) {
		if (MusicPlayer.player != null) {
			try {
				MusicPlayer.player.stop();
			} catch (Exception e) {
				System.out.println("sound stop error");
			}
			MusicPlayer.player.close();
			MusicPlayer.player = null;
		}
		try {
			InputStream is = this.getClass().getResourceAsStream(resource);
			MusicPlayer.player = Manager.createPlayer(is, this.mimeTypes[0]);
			MusicPlayer.player.realize();
			MusicPlayer.player.setLoopCount(-1);
			MusicPlayer.player.prefetch();
			is.close();
		} catch (Exception e) {
			System.out.println("this sound error");
			e.printStackTrace();
		}
	}

	/**
	 * Bật / tắt âm thanh trò chơi
	 */
	public final void updatePlayback() {
		if (Settings.soundEnabled && MusicPlayer.player.getState() == Player.STARTED) {
			return;
		}

		if (Settings.soundEnabled && MusicPlayer.player.getState() != Player.STARTED) {
			MusicPlayer.startPlayback();
			return;
		}

		if (!Settings.soundEnabled && MusicPlayer.player.getState() == Player.STARTED) {
			try {
				MusicPlayer.player.stop();
			} catch (Exception e) {
				System.out.println("soun_play error");
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * Bắt đầu chơi âm thành nếu âm thanh được bật
	 */
	public static void startPlayback() {
		if (Settings.soundEnabled) {
			try {
				System.out.println("music start");
				MusicPlayer.player.start();
			} catch (Exception e) {
				System.out.println("sound_play error");
				e.printStackTrace();
			}
			return;
		}
	}
}
