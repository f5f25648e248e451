package com.galvovex.ebushe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GetBitmapByPath {
	/**
	 * 图片的长边不超过这个像素数，大图按2的倍数缩小后解码
	 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 根据文件路径读取图片。A file that is missing or is no image gives null.
	 * E.g. a 4000×3000 photo is decoded at a quarter of each side, 1000×750.
	 */
	public static Bitmap get(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sampleSize = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, opts);
	}
}
