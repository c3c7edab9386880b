package unnamed;

public final class GameState {
	int startX = 0;

	int startY = 0;

	int speed = 0;

	boolean alive = true;

	int frame = 0;

	int jumpCount = 0;

	int timer = 0;

	int level = 0;

}
