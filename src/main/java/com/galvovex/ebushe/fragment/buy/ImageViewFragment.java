/*
 * Shows one image full-screen in a PhotoView, taken either from a local file path or from a URL
 * through the shared image loader. newInstance stores the path, the URL and the sawtooth flag in
 * fields, and onCreateView inflates the layout and calls selectRandomImage, which prefers the
 * local path. A local file is decoded on the calling thread and passed to the view through Handler
 * message 0, which also stops the progress dialog; message 1 starts it. onDestroy drops pending
 * messages and recycles the decoded bitmap.
 */
package com.galvovex.ebushe.fragment.buy;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.custom.BaseFragment;
import com.cyriro.custom.PhotoView;
import com.cyriro.universalimageloader.core.DisplayImageOptions;
import com.cyriro.utils.WaitingView;
import com.galvovex.ebushe.R;

/**
 * 图片浏览 
 */

@SuppressLint("ValidFragment")
public class ImageViewFragment extends BaseFragment  {
	private PhotoView mImageView;
	/**
	 * Holds only the locally decoded image; it stays null on the URL path, so onDestroy recycles
	 * nothing in that case.
	 */
	private Bitmap bitmap;
	/**
	 * Loaded only when isSawtooth is set.
	 */
	private Bitmap sawtoothBM;
	private Thread baseThread;
	private String filePath;
	private String imgUrl;
	private boolean isSawtooth = false;
	
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// mImageView is nulled in onDestroy, so a late message 0 does nothing then.
				if (mImageView != null) {
					try {
						mImageView.setImageBitmap((bitmap));
					} catch (Exception e) {
						e.printStackTrace();
					}
					WaitingView.stopProgressDialog();
				}
				break;
			case 1:
				// getActivity is null once the fragment is detached, and the dialog needs a live
				// activity.
				if (getActivity() != null) {
					WaitingView.startProgressDialog(getActivity());
				}
				break;
			default:
				break;
			}

		}
	};


	/**
	 * 图片浏览
	 * @param filePath 本地图片路径
	 * @param imgUrl 网络图片地址
	 * @param isSawtooth 是否需要锯齿
	 */
	public static ImageViewFragment newInstance(String filePath,String imgUrl,boolean isSawtooth) {
		ImageViewFragment fragment = new ImageViewFragment();
		fragment.filePath = filePath;
		fragment.imgUrl = imgUrl;
		fragment.isSawtooth = isSawtooth;
		return fragment;
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getInflater().inflate(R.layout.common_image_view,
				null);
		if(isSawtooth){
			sawtoothBM = readBitMap(getActivity(), R.drawable.sawtooth_black);
		}
		mImageView = (PhotoView)view.findViewById(R.id.image);
		selectRandomImage();
		return view;
	}

	public void selectRandomImage() {
		// The local path wins when both are given, and nothing loads when both are empty. If
		// decodeFile returns null, for example for an unreadable file, no message is sent and the
		// view stays blank.
		if (!TextUtils.isEmpty(filePath)) {
			bitmap = BitmapFactory.decodeFile(filePath);
			if (bitmap != null) {
				mHandler.sendEmptyMessage(0);
			}
		}else if(!TextUtils.isEmpty(imgUrl))
		{
			//将缩略图变成原图进行地址加载
			imgUrl=imgUrl.replaceAll("_min","");
			// The rewrite above removes every "_min", not just a suffix, so "x/pic_min.jpg"
			// becomes "x/pic.jpg". The two option sets below differ only in showSawTooth.
			DisplayImageOptions options;
			if(isSawtooth){
				options = new DisplayImageOptions.Builder()
						.showWaterStamp(true)
						.showSawTooth(true)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.showImageOnLoading(
								R.drawable.img_load_fail)
								.showImageOnFail(
								R.drawable.img_load_fail)
								.build();

			}else{
				options = new DisplayImageOptions.Builder()
						.showWaterStamp(true)
						.cacheInMemory(true)
						.cacheOnDisc(true)
						.showImageOnLoading(
								R.drawable.img_load_fail)
								.showImageOnFail(
								R.drawable.img_load_fail)
								.build();
			}
			// No loading listener or progress listener is passed, so the loader handles the
			// placeholder and failure image itself.
			mImageLoader.displayImage(imgUrl, mImageView, options, null, null);
		}
	}

	@Override
	public void onDestroyView() {
		baseThread = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The pending messages are removed before recycling, so message 0 cannot hand the view a
		// recycled bitmap.
		if ((bitmap != null && !bitmap.isRecycled())) {
			mHandler.removeMessages(0);
			mHandler.removeMessages(1);
			bitmap.recycle();
			bitmap =null;
			mImageView=null;
			System.gc();
		}
		super.onDestroy();
	}
}
