package unnamed;

/**
 * Trang thai cua ninja: vung va cham va so phi tieu / canh chim bat lien tiep
 */
public final class PlayerState {
	/**
	 * Vung va cham
	 */
	public int boxX = 0;
	public int boxY = 0;
	public int boxWidth = 0;
	public int boxHeight = 0;

	/**
	 * So khung hinh da qua cua luot tang suc, va so khung hinh toi da (100 x 50 ms = 5 giay)
	 */
	public int hitCount = 0;
	public int hitLimit = 100;

	/**
	 * So phi tieu va canh chim bat duoc lien tiep
	 */
	public int dartCount = 0;
	public int birdCount = 0;

	/**
	 * Bat duoc mot phi tieu (1) hoac mot canh chim (0); bat loai nay thi dem lai loai kia
	 */
	public void onHit(int kind) {
		if (kind == 1) {
			dartCount++;
			birdCount = 0;
		} else {
			birdCount++;
			dartCount = 0;
		}
	}
}
