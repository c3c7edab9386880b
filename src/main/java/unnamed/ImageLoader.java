/*
 * Loads an image resource by path through the MIDP Image API, returning null when it cannot be
 * read.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * 加载图片的工具类
 */
public final class ImageLoader {

	/**
	 * 上一个图像
	 */
	private static Image lastImage;

	/**
	 * 加载图片.可以使用相对路径,就像是这样:
	 * <code>ImageLoader.loadImage("/ima/a.png");//进入到ima目录</code>
	 *
	 * @param path 路径
	 * @return 返回Image，加载失败时返回null
	 */
	public static final Image loadImage(final String path) {
		// Cleared first so a failed load leaves lastImage null instead of the previous image.
		lastImage = null;
		try {
			lastImage = Image.createImage(path);
		} catch (IOException e) {
			System.out.println(" ika.imageTools.createImage  Image load error:" + path);
			return null;
		}
		return lastImage;
	}
}
