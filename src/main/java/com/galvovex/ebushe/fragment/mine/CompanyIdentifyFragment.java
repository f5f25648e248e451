/*
 * Runs a multi-step company verification form. Each press of dealBtn first checks the name, area,
 * address and registration number fields, then moves through steps 0 to 2, one per document image
 * (business license, ID card, premises photo). A step advances only after that step's image has
 * been uploaded and its returned path stored. Camera or gallery results go to doUploadImage, which
 * uploads on a worker thread. imageHandler then decodes a preview and files the returned path
 * under the current value of currStep. After step 3 the next press runs checkName, which chains
 * into doSubmitIdentify. On success, doSubmitIdentify stores the returned ids on the user and
 * closes the activity.
 */
package com.galvovex.ebushe.fragment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.WaitingView;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.mine.address.RegionActivity;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.IdentifySubmitResponse;
import com.galvovex.ebushe.utils.ImageUploadUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class CompanyIdentifyFragment extends BaseFragment {

	/**
	 * These request codes must stay distinct because onActivityResult picks its branch by
	 * comparing them.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 0;
	private static final int REQUEST_CODE_PICK_PHOTO = 2;
	private static final int REQUEST_CODE_PICK_COMPANY_AREA = 1;
	@Bind(R.id.companyName)                            EditText companyName;
	@Bind(R.id.companyNumber)                          EditText companyNumber;
	@Bind(R.id.infoTitle)                              TextView infoTitle;
	@Bind(R.id.infoTip)                                TextView infoTip;
	@Bind(R.id.uploadImage)                            ImageView uploadImage;
	@Bind(R.id.deleteImage)                            ImageView deleteImage;
	@Bind(R.id.imageInfo)                              ImageView imageInfo;
	@Bind(R.id.dealBtn)                                TextView dealBtn;
	@Bind(R.id.rl_ImageShow)                           RelativeLayout rl_ImageShow;
	@Bind(R.id.licenseImage)                           ImageView licenseImage;
	@Bind(R.id.licenseText)							   TextView licenseText;
	@Bind(R.id.idCardImage)                            ImageView idCardImage;
	@Bind(R.id.idCardText)							   TextView idCardText;
	@Bind(R.id.envImage)							   ImageView envImage;
	@Bind(R.id.envText)							       TextView envText;
	@Bind(R.id.ll_uploadImages)                        LinearLayout ll_uploadImages;
	@Bind(R.id.rl_uploadDealBar)                       RelativeLayout rl_uploadDealBar;
	@Bind(R.id.companyAddress)                         EditText companyAddress;
	@Bind(R.id.companyArea)                            TextView companyArea;
	/**
	 * Set by takePhoto before the camera starts and read back in onTakePhotoFinished. It must
	 * survive until the result arrives.
	 */
	private File mOutputFile;
	/**
	 * Goes 0 → 1 → 2 → 3 only through dealBtn. It selects which of the three path fields
	 * imageHandler fills and which thumbnail the next dealBtn press fills.
	 */
	private int currStep = 0;
	
	/**
	 * Upload paths returned by the server for each step. An empty value blocks advancing past that
	 * step.
	 */
	private String businessLicenseUrl;
	private String idCardImg;
	private String companyEnvImg;
	
	/**
	 * Records which thumbnail is shown in the preview: 0 for license, 1 for ID card, 2 for
	 * premises.
	 */
	private int imageSwitchTag = 0;
	/**
	 * The last decoded preview. dealBtn copies it into the finished step's thumbnail, so it must
	 * belong to the image uploaded for that step. onDestroyView recycles it.
	 */
	private Bitmap bitmap;
	
	/**
	 * Filled from RegionActivity's result and sent with the final submission.
	 */
	private String mCurrProviceName;
	private String mCurrCityName;
	private String mCurrDistrictName;
	private String mAddressDetail;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=getInflater().inflate(R.layout.fragment_company_identify, null);
		// The views must be bound before initEvent, which dereferences them.
		ButterKnife.bind(this,view);
		initEvent();
		return view;
	}

	/**
	 * Sends all clicks to this fragment's onClick.
	 */
	protected void initEvent() {
		uploadImage.setOnClickListener(this);
		dealBtn.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		licenseImage.setOnClickListener(this);
		idCardImage.setOnClickListener(this);
		envImage.setOnClickListener(this);
		companyArea.setOnClickListener(this);
		companyAddress.setOnClickListener(this);
		
	}

	/**
	 * 分步上传认证图片，全部上传完成后提交认证
	 */
	@Override
	public void onClick(View v) {
		// Thumbnail height is a third of the screen width. For example, 1080 px gives 360 px.
		int height=appInstance.getScreenWidth()/3;
		LinearLayout.LayoutParams ll_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		switch (v.getId()) {
		case R.id.dealBtn:
			// The company type is sent as a fixed value, 2.
			String companyType="2";
			String companyNameStr=companyName.getText().toString();
			if(TextUtils.isEmpty(companyNameStr)){
				showToast("公司名称不能为空!");
				return;
			}
			String mCompanyArea=companyArea.getText().toString();
			if(TextUtils.isEmpty(mCompanyArea)){
				showToast("公司地区不能为空!");
				return;
			}
			mAddressDetail=companyAddress.getText().toString();
			if(TextUtils.isEmpty(mAddressDetail)){
				showToast("公司详细地址不能为空!");
				return;
			}
			final String businessLicenseNo=companyNumber.getText().toString();
			if(TextUtils.isEmpty(businessLicenseNo)){
				showToast("工商注册号不能为空!");
				return;
			}
			// Each step first requires its image's path. It then turns the preview into that
			// step's thumbnail, clears the preview and shows the next step's title and tip.
			if(currStep == 0){
				if(TextUtils.isEmpty(businessLicenseUrl)){
					showToast("请上传营业执照!");
					return;
				}
				currStep = 1;
				infoTitle.setText(R.string.id_card_image);
				infoTip.setText(R.string.id_card_image_tip);
				ll_uploadImages.setVisibility(View.VISIBLE);
				licenseImage.setLayoutParams(ll_params);
				idCardImage.setLayoutParams(ll_params);
				envImage.setLayoutParams(ll_params);
				licenseImage.setImageBitmap(bitmap);
				licenseText.setText(R.string.company_license);
				imageInfo.setImageBitmap(null);
				rl_ImageShow.setVisibility(View.GONE);
			}else if(currStep == 1){
				if(TextUtils.isEmpty(idCardImg)){
					showToast("请上传企业法人身份证照!");
					return;
				}
				currStep = 2;
				infoTitle.setText(R.string.company_env_image);
				infoTip.setText(R.string.company_env_image_tip);
				idCardImage.setImageBitmap(bitmap);
				idCardText.setText(R.string.id_card_image);
				imageInfo.setImageBitmap(null);
				rl_ImageShow.setVisibility(View.GONE);
			}else if(currStep == 2){
				if(TextUtils.isEmpty(companyEnvImg)){
					showToast("请上传公司环境门头照!");
					return;
				}
				currStep = 3;
				// Hides the upload bar after the third image. At that point the next press submits
				// instead of advancing.
				rl_uploadDealBar.setVisibility(View.GONE);
				envImage.setImageBitmap(bitmap);
				envText.setText(R.string.company_env_image);
				imageInfo.setImageBitmap(null);
				rl_ImageShow.setVisibility(View.GONE);
				dealBtn.setText(R.string.submit_identify);
			}else{
				// Step 3 and later: collects every field, including the region names from
				// onActivityResult and the address read above.
				final RequestParams params = new RequestParams();
				params.put("userId", appInstance.userInfo.getUserId());
				params.put("companyType", companyType);
				params.put("companyName", companyNameStr);
				params.put("businessLicenseNo", businessLicenseNo);
				params.put("businessLicenseUrl", businessLicenseUrl);
				params.put("idCardImg", idCardImg);
				params.put("companyEnvImg", companyEnvImg);
				params.put("shopAddressProvince", mCurrProviceName);
				params.put("shopAddressCity", mCurrCityName);
				params.put("shopAddressDistrict", mCurrDistrictName);
				params.put("shopAddressDetail", mAddressDetail);
				// The name check runs first, and submission happens only if it returns status 1.
				checkName(params);
			}
			break;
		case R.id.companyArea:
			Intent intent = new Intent(getActivity(), RegionActivity.class);
			startActivityForResult(intent,REQUEST_CODE_PICK_COMPANY_AREA);
			break;
		case R.id.licenseImage:
			// Shows a tapped thumbnail at full width in the preview. An empty thumbnail does
			// nothing. The cast assumes the drawable came from setImageBitmap.
			if(licenseImage.getDrawable() != null){
				imageSwitchTag = 0;
				rl_ImageShow.setVisibility(View.VISIBLE);
				imageInfo.setImageDrawable(licenseImage.getDrawable());
				resetImageInfoWidth(((BitmapDrawable) licenseImage.getDrawable()).getBitmap());
			}
			break;
		case R.id.idCardImage:
			if(idCardImage.getDrawable() != null){
				imageSwitchTag = 1;
				rl_ImageShow.setVisibility(View.VISIBLE);
				imageInfo.setImageDrawable(idCardImage.getDrawable());
				resetImageInfoWidth(((BitmapDrawable) idCardImage.getDrawable()).getBitmap());
			}
			break;
		case R.id.envImage:
			if(envImage.getDrawable() != null){
				imageSwitchTag = 2;
				rl_ImageShow.setVisibility(View.VISIBLE);
				imageInfo.setImageDrawable(envImage.getDrawable());
				resetImageInfoWidth(((BitmapDrawable) envImage.getDrawable()).getBitmap());
			}
			break;
		case R.id.uploadImage:
			// Dialog item 0 opens the camera and item 1 opens the gallery. Any other index does
			// nothing.
			String[] strs=getResources().getStringArray(R.array.get_image_way);
			AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
			dialog.setItems(strs, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int whitch) {
					if(whitch==0){
						takePhoto();
					}else if(1==whitch){
						pickPhoto();
					}
				}
			});
			dialog.create();
			dialog.show();
			break;
		case R.id.deleteImage:
			// Only hides the preview. The path already stored for the step stays set.
			imageInfo.setImageBitmap(null);
			rl_ImageShow.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Sizes the preview to the image's aspect ratio. For example, screen 1080 and bitmap 800×600
	 * give scale 0.75, width 1040, and height (int)(810−20)=790. The height uses the full screen
	 * width, not the width minus 40.
	 */
	private void resetImageInfoWidth(Bitmap bitmap){
		int imageWidth=bitmap.getWidth();
		int imageHeight=bitmap.getHeight();
		float scale= (float) imageHeight/imageWidth;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(appInstance.getScreenWidth()-40, (int)(appInstance.getScreenWidth()*scale-20));
		params.leftMargin=20;
		params.topMargin=20;
		params.bottomMargin=20;
		rl_ImageShow.setLayoutParams(params);
	}
	
	/**
	 * 提交企业认证信息
	 */
	private void doSubmitIdentify(RequestParams params) {
		// On status 1, copies the department, shop and company ids into userInfo and finishes the
		// host activity. Other statuses show the server message. A null parse result shows a
		// generic receive error. Exceptions are printed and dropped.
		RequestClient.post("https://api.example/app/company/company_submitCompanyQualify.do", params,
				new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							IdentifySubmitResponse resp=mGson.fromJson(data, IdentifySubmitResponse.class);
							if (resp != null) {
								if (resp.getStatus() == 1) {
									appInstance.userInfo.setDeptId(resp.getData()
											.getDeptId());
									appInstance.userInfo.setShopId(resp.getData()
											.getShopId());
									appInstance.userInfo.setCompanyId(resp
											.getData().getCompanyId());
									getActivity().finish();
								} else {
									showToast(resp.getMessage());
								}
							} else {
								showToast(R.string.error_message_receive_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
						Log.i("error", "error" + error);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				}));
	}
	
	/**
	 * 校验公司名称，通过后提交认证
	 */
	private void checkName(final RequestParams params) {
		// Posts the same params to the name-check endpoint. Status 1 passes those params unchanged
		// to doSubmitIdentify on the UI thread. Any other status shows the server's message, and
		// no submission follows.
		RequestClient.post("https://api.example/app/company/company_checkCompanyNameForQualify.do", params,
				new LoadResponseLoginouthandler(getActivity(), new LoadDatahandler(getActivity()) {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try {
							BaseResponse resp=mGson.fromJson(data, BaseResponse.class);
							if (resp != null) {
								if (resp.getStatus() == 1) {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											doSubmitIdentify(params);
										}
									});
								} else {
									showToast(resp.getMessage());
								}
							} else {
								showToast(R.string.error_message_receive_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
						Log.i("error", "error" + error);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

				}));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routes the result by request code. Area results with no intent data are ignored.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			onTakePhotoFinished(resultCode, data);
		} else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
			onPickPhotoFinished(resultCode, data);
		} else if (requestCode == REQUEST_CODE_PICK_COMPANY_AREA) {
			if(data == null){
				return;
			}
			// Only the three names are kept. For example, province A, city B and district C make
			// the label "ABC".
			Bundle b = data.getExtras();
			b.getString("currntProvinceCode");
			mCurrProviceName = b.getString("currentProvinceName");
			b.getString("currentCityCode");
			mCurrCityName = b.getString("currentCityName");
			b.getString("currentAreaCode");
			mCurrDistrictName = b.getString("currentAreaName");
			companyArea.setText("" + mCurrProviceName + mCurrCityName + mCurrDistrictName);
		}
	}
	
	/**
	 * Shows a progress dialog, uploads on a new thread, and hands both the local path and the
	 * result to imageHandler. The dialog is closed only in that handler.
	 */
	private void doUploadImage(final String filePath){
		WaitingView.startProgressDialog(getActivity());
		final File file =new File(filePath);
		new Thread(){
			public void run() {
				// The result is passed on as-is. The handler drops a failed upload ("0").
				String uploadPath=ImageUploadUtil.uploadImage(getActivity(),file,"https://upload.example/UploadServlet");
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("filePath", filePath);
				bundle.putString("uploadPath", uploadPath);
				msg.setData(bundle);
				imageHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Handles each finished upload. It decodes a preview, stores the path for the current step,
	 * and sizes and shows the preview.
	 */
	private Handler imageHandler=new Handler(){
		public void dispatchMessage(Message msg) {
			// The view may be destroyed before the upload ends. onDestroyView nulls imageInfo, so
			// this check stops work on a dead view.
			if(imageInfo == null || getActivity() == null){
				WaitingView.stopProgressDialog();
				return;
			}
			String uploadPath=msg.getData().getString("uploadPath");
			String filePath=msg.getData().getString("filePath");
			BitmapFactory.Options opt=new BitmapFactory.Options();
			// Decodes at a quarter of the width and height. For example, a 4000×3000 photo becomes
			// 1000×750.
			opt.inSampleSize=4;
			bitmap=BitmapFactory.decodeFile(filePath, opt);
			// If decoding or the upload fails, no path is stored, but bitmap has already been
			// replaced by this decode.
			if(bitmap == null || ImageUploadUtil.FAILURE.equals(uploadPath)){
				WaitingView.stopProgressDialog();
				return;
			}
			// At step 3 or beyond, no path field changes, though the preview is still shown.
			switch (currStep) {
			case 0:
				businessLicenseUrl = uploadPath;
				break;
			case 1:
				idCardImg = uploadPath;
				break;
			case 2:
				companyEnvImg = uploadPath;
				break;
			}
			// Uses the same sizing as resetImageInfoWidth.
			imageInfo.setImageBitmap(bitmap);
			int imageWidth=bitmap.getWidth();
			int imageHeight=bitmap.getHeight();
			float scale= (float) imageHeight/imageWidth;
			LinearLayout.LayoutParams ll_params=new LinearLayout.LayoutParams(appInstance.getScreenWidth()-40, (int) (appInstance.getScreenWidth()*scale-20));
			ll_params.leftMargin=20;
			ll_params.topMargin=20;
			ll_params.bottomMargin=20;
			rl_ImageShow.setLayoutParams(ll_params);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rl_ImageShow.setVisibility(View.VISIBLE);
					WaitingView.stopProgressDialog();
				}
			});
		}
	};

	private void takePhoto() {
		// Determine Uri of camera image to save.
		mOutputFile = new File(SystemConst.BASE_FOLDER, String.valueOf(System.currentTimeMillis()) + ".jpg");
		// The camera writes the full image to this file, so onTakePhotoFinished reads the file
		// rather than the returned intent.
		Uri uri = Uri.fromFile(mOutputFile);

		Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
	}

	private void pickPhoto() {
		// Asks for any image from external media storage.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
	}

	private void onTakePhotoFinished(int resultCode, Intent data) {
		String memo;
		// Cancel shows a toast. Any result other than OK or cancel is ignored.
		if (resultCode == getActivity().RESULT_CANCELED) {
			memo = "已取消照相操作";
			Toast.makeText(getActivity(), memo, Toast.LENGTH_SHORT).show();
		} else if (resultCode == getActivity().RESULT_OK) {
			// Uses the file chosen in takePhoto.
			String filePath = mOutputFile.getAbsolutePath();
			doUploadImage(filePath);
		}
	}

	private void onPickPhotoFinished(int resultCode, Intent data) {
		String memo;
		if (resultCode == getActivity().RESULT_CANCELED) {
			memo = "已取消照片选择操作";
			Toast.makeText(getActivity(), memo, Toast.LENGTH_SHORT).show();
		} else if (resultCode == getActivity().RESULT_OK) {
			String filePath = null;
			// 判断系统版本，因为4.4之后,需要对uri进行解析
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// On KitKat and later, getPath resolves the picked uri. Older versions query
				// MediaStore through getRealPathFromURI.
				filePath = getPath(getActivity(), data.getData());
			} else {
				Uri imgpathUri = data.getData();
				filePath = getRealPathFromURI(imgpathUri);
			}
			doUploadImage(filePath);
		}
	}

	/**
	 * Returns the DATA column of the first row for the uri, or null when the cursor has no rows.
	 * The cursor is closed in both cases.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	@Override
	public void onDestroyView() {
		// Nulling these before unbind makes imageHandler's null check stop any upload that
		// finishes later.
		licenseImage = null;
		idCardImage = null;
		envImage = null;
		imageInfo = null;
		// Frees the last preview's pixels. Setting the field to null keeps a recycled bitmap from
		// being reused.
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
}
