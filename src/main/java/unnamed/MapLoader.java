package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Doc du lieu sprite tu jar. Dinh dang rieng cua tro choi:
 * .ika: voi moi lop (sau, giua, truoc) mot so dong, mot so cot (int) roi cac short, dong f la frame f;
 * .bin: so anh (int), roi moi anh la do dai (int) va cac byte PNG.
 */
public final class MapLoader {

	public static void readLayers(String path, MapData map) {
		try {
			DataInputStream in = new DataInputStream(map.getClass().getResourceAsStream(path));
			map.layerBack = readLayer(in);
			map.layerMid = readLayer(in);
			map.layerFront = readLayer(in);
			in.close();
		} catch (IOException e) {
			System.out.println("map load error:" + path);
		}
	}

	private static short[][] readLayer(DataInputStream in) throws IOException {
		short[][] layer = new short[in.readInt()][in.readInt()];
		for (int r = 0; r < layer.length; r++) {
			for (int c = 0; c < layer[r].length; c++) {
				layer[r][c] = in.readShort();
			}
		}
		return layer;
	}

	public static void readTiles(String path, MapData map) {
		try {
			DataInputStream in = new DataInputStream(map.getClass().getResourceAsStream(path));
			map.tileImages = new Image[in.readInt()];
			for (int i = 0; i < map.tileImages.length; i++) {
				byte[] png = new byte[in.readInt()];
				in.readFully(png);
				map.tileImages[i] = Image.createImage(png, 0, png.length);
			}
			in.close();
		} catch (IOException e) {
			System.out.println("tile load error:" + path);
		}
	}
}
