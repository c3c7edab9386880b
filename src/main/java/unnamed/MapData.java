package unnamed;

import javax.microedition.lcdui.Image;

public final class MapData {

	/**
	 * 地图的三层数据
	 */
	public short[][] layerBack;
	public short[][] layerMid;
	public short[][] layerFront;

	public Image[] tileImages; //地图素材
	public int scrollOffset; //卷轴偏移量

	/**
	 * 构造一个地图  <br>
	 *
	 * @param configPath 开图的配置文件路径
	 * @param tilePath 地图的图片块
	 */
	public MapData(final String configPath, final String tilePath) {
		//*******************************************读地图逻辑数据*************************************************************/
		scrollOffset = 0;
		MapLoader.readLayers(configPath, this); //读取地图层数据
		MapLoader.readTiles(tilePath, this);  //读取图片块

	}

}
