/*
 * Wraps Universal Image Loader's display options and adds two overlays drawn by a post-processor.
 * The Builder forwards each standard setting to the library builder it holds and only records the
 * two overlay flags. build() attaches a StampProcessor when either flag is set and then builds the
 * library options, which ImageLoader takes through getOptions.
 */
package com.cyriro.universalimageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 图片显示选项：Universal Image Loader的选项，加上本库的水印（showWaterStamp）和锯齿边（showSawTooth）。
 */
public class DisplayImageOptions {

	private final com.nostra13.universalimageloader.core.DisplayImageOptions options;

	private DisplayImageOptions(Builder builder) {
		if (builder.showWaterStamp || builder.showSawTooth) {
			// With neither flag set, no processor is added and the loaded image is shown as it is.
			builder.builder.postProcessor(new StampProcessor(builder.showWaterStamp, builder.showSawTooth));
		}
		this.options = builder.builder.build();
	}

	/**
	 * 交给Universal Image Loader的选项
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions getOptions() {
		return options;
	}

	public static class Builder {

		/**
		 * Standard settings go straight into this library builder; the two flags are only applied
		 * at build().
		 */
		private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

		private boolean showWaterStamp = false;

		private boolean showSawTooth = false;

		/**
		 * 加载中显示的图片
		 */
		public Builder showImageOnLoading(int imageRes) {
			builder.showImageOnLoading(imageRes);
			return this;
		}

		/**
		 * 加载失败时显示的图片
		 */
		public Builder showImageOnFail(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		public Builder cacheInMemory(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		/**
		 * 同cacheOnDisk
		 */
		public Builder cacheOnDisc(boolean cacheOnDisc) {
			builder.cacheOnDisk(cacheOnDisc);
			return this;
		}

		public Builder cacheOnDisk(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		public Builder displayer(BitmapDisplayer displayer) {
			builder.displayer(displayer);
			return this;
		}

		/**
		 * 右下角加半透明的logo水印
		 */
		public Builder showWaterStamp(boolean showWaterStamp) {
			this.showWaterStamp = showWaterStamp;
			return this;
		}

		/**
		 * 叠加锯齿边（sawtooth_black），画法同SawtoothImageView
		 */
		public Builder showSawTooth(boolean showSawTooth) {
			this.showSawTooth = showSawTooth;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}

	/**
	 * 显示前处理加载好的图片：在一张新图上先画原图，再画锯齿边和水印；原图（可能在内存缓存里）不动。
	 */
	private static class StampProcessor implements BitmapProcessor {

		private final boolean showWaterStamp;

		private final boolean showSawTooth;

		StampProcessor(boolean showWaterStamp, boolean showSawTooth) {
			this.showWaterStamp = showWaterStamp;
			this.showSawTooth = showSawTooth;
		}

		@Override
		public Bitmap process(Bitmap bitmap) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Resources res = BaseApplication.getContext().getResources();
			// ARGB_8888 gives the new bitmap an alpha channel, which the SRC_ATOP overlay uses.
			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			// 先画原图
			canvas.drawBitmap(bitmap, 0, 0, null);
			if (showSawTooth) {
				// 同SawtoothImageView：锯齿图按自身大小画在左上角，表现模式为SRC_ATOP
				Bitmap sawtoothBM = BitmapFactory.decodeResource(res, R.drawable.sawtooth_black);
				// Source and destination are the same rect, so the sawtooth is drawn unscaled;
				// parts beyond a smaller image fall outside the canvas.
				Rect fullRect = new Rect(0, 0, sawtoothBM.getWidth(), sawtoothBM.getHeight());
				Paint paint = new Paint();
				// SRC_ATOP keeps the result's alpha, so the sawtooth shows only where the photo
				// already has pixels.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
				canvas.drawBitmap(sawtoothBM, fullRect, fullRect, paint);
			}
			if (showWaterStamp) {
				// 水印：logo，宽为图宽的1/5，右下角，半透明
				Bitmap stampBM = BitmapFactory.decodeResource(res, R.drawable.logo);
				// For a 1000x800 image and a 200x100 logo, the stamp is 200x100 with a 20 px
				// margin and covers 780..980 by 680..780; the minimum of 1 keeps a tiny image from
				// getting an empty stamp.
				int stampWidth = Math.max(1, width / 5);
				int stampHeight = Math.max(1, stampWidth * stampBM.getHeight() / stampBM.getWidth());
				int margin = stampWidth / 10;
				Rect dst = new Rect(width - margin - stampWidth, height - margin - stampHeight,
						width - margin, height - margin);
				// Filtering smooths the logo as it is scaled, and alpha 128 of 255 is about half
				// opacity.
				Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
				paint.setAlpha(128);
				// A null source rect draws the whole logo scaled into dst.
				canvas.drawBitmap(stampBM, null, dst, paint);
			}
			return result;
		}
	}
}
