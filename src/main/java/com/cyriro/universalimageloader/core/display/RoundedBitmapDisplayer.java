/*
 * Exposes the library's rounded-corner displayer in this package with no behaviour of its own, so
 * it can be handed to DisplayImageOptions.Builder.displayer.
 */
package com.cyriro.universalimageloader.core.display;

/**
 * 圆角显示，交给Universal Image Loader的RoundedBitmapDisplayer。
 */
public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

	/**
	 * @param cornerRadiusPixels 圆角半径（像素）
	 */
	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
