/*
 * Package-visible mutable fields only; ints start at zero, onLeftWall at true.
 */
package unnamed;

public final class GameState {
	int scrollAtTop = 0;

	int wallX = 0;

	int kind = 0;

	boolean onLeftWall = true;

	int boxX = 0;

	int boxY = 0;

	int boxWidth = 0;

	int boxHeight = 0;

}
