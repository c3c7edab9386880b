package org.ixsara.fjump;

import org.ixsara.core.SystemMidlet;

public class NinjaMIDlet extends SystemMidlet {
	/**
	 * Thiết lập MIDlet để hiển thị Scene GameController làm màn hình trò chơi
	 */
	public NinjaMIDlet() {
		super.showScene(GameController.getInstance());
	}
}
