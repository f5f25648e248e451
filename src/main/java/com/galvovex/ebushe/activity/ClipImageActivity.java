/*
 * Loads an image from the path passed in the intent, turns it upright from its EXIF orientation,
 * and shows it in a clip layout for cropping. Tapping the finish button saves the clipped bitmap
 * as a JPEG under SystemConst.BASE_FOLDER and returns its absolute path as the filePath result
 * extra. When the activity was opened with search_cloth set, a comma-separated feature vector from
 * FeatureExtract is also returned as fileFeature. The bitmap field is shared by loading, clipping
 * and onDestroy, which recycles whichever bitmap the field last held.
 */
package com.galvovex.ebushe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.ClipImageLayout;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.mobile.FeatureExtract;
import com.galvovex.ebushe.utils.GetBitmapByPath;
import com.galvovex.ebushe.utils.SystemConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.id_clipImageLayout)
	ClipImageLayout mClipImageLayout;

	@Bind(R.id.finishBtn)
	Button finishBtn;

	private Bitmap bitmap;

	private boolean search_cloth = false;// 是否由搜索衣服进入

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finishBtn:
			try {
				Intent intent = new Intent();
				// Replaces the loaded bitmap with the clipped one, so from here on onDestroy
				// recycles only the clipped result.
				bitmap = mClipImageLayout.clip();
				if (search_cloth) {
					FeatureExtract fe = new FeatureExtract();
					fe.init();
					float[] feature = fe.extractFeature(bitmap);
					String featureStr = "";
					// Joins values with commas and no trailing separator, e.g. {0.5, 1.0} becomes
					// "0.5,1.0"; an empty array leaves the string empty.
					for (int i = 0; i < feature.length; i++) {
						if (i == feature.length - 1)
							featureStr += feature[i];
						else
							featureStr += feature[i] + ",";
					}
					fe.release();
					intent.putExtra("fileFeature", featureStr);
				}
				// The millisecond timestamp is appended directly to BASE_FOLDER, so that constant
				// has to supply any path separator.
				File file = new File(SystemConst.BASE_FOLDER
						+ System.currentTimeMillis() + ".jpg");
				FileOutputStream fos = new FileOutputStream(file);
				// Quality 100 is the highest JPEG setting; the finally block closes the stream
				// even when compression throws.
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}

				intent.putExtra("filePath", file.getAbsolutePath());
				// Reached only when clipping, feature extraction and the write all succeed; any
				// exception skips setResult and finish and leaves the activity open.
				setResult(RESULT_OK, intent);

				finish();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_image);
		ButterKnife.bind(this);
		initData();
		initEvent();

	}

	protected void initEvent() {
		finishBtn.setOnClickListener(this);
	}

	protected void initData() {
		// 获取路径
		String filePath = getIntent().getStringExtra("filePath");
		search_cloth = getIntent().getBooleanExtra("search_cloth", false);
		bitmap = GetBitmapByPath.get(filePath);
		// A path that cannot be decoded closes the activity before the clip layout is touched.
		if (bitmap == null) {
			finish();
			return;
		}
		int angle = readPictureDegree(filePath);
		if (angle != 0) {
			Matrix m = new Matrix();
			int mWidth = bitmap.getWidth();
			int mHeight = bitmap.getHeight();
			m.setRotate(angle); // 旋转angle度
			// createBitmap with the rotation matrix builds a new bitmap, e.g. a 4000x3000 image
			// tagged 90 degrees becomes 3000x4000; the true flag turns on filtering while it
			// resamples.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, m, true);// 从新生成图片
		}

		mClipImageLayout.setImageBitmap(bitmap);
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotation tags map to degrees; any other orientation value, or a
			// file whose EXIF cannot be read, gives 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
}
