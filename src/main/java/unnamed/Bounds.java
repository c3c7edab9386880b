package unnamed;

/**
 * Lop tien ich phuc vu va cham
 */
public final class Bounds {
	/**
	 * Kiem tra xem diem co nam trong hinh chu nhat hay khong
	 * 
	 * @param Px
	 *            Toa do X cua diem
	 * @param Py
	 *            Toa do Y cua diem
	 * @param Rx
	 *            Toa do X cua goc tren ben trai hinh chu nhat
	 * @param Ry
	 *            Toa do Y cua goc tren ben trai hinh chu nhat
	 * @param Rw
	 *            Chieu rong hinh chu nhat
	 * @param Rh
	 *            Chieu cao hinh chu nhat
	 * @return <b>true</b> neu diem (<i>Px</i>,<i>Py</i>) nam trong hinh chu nhat
	 *         (<i>Rx</i>,<i>Ry</i>,<i>Rw</i>,<i>Rh</i>); Nguoc lai la <b>false</b>
	 */
	public static boolean contains(int Px, int Py, int Rx, int Ry, int Rw, int Rh) {
		if (Px >= Rx && Px <= Rx + Rw && Py >= Ry && Py <= Ry + Rh) {
			return true;
		} else {
			return false;
		}
	}
}
