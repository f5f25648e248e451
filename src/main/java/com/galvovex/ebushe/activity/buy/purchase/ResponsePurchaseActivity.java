/*
 * Lets the user answer a purchase request with a price or face-to-face pricing, a unit, a goods
 * source, a text reply, a supplier region and photos. Each photo is taken or picked, passed to
 * ClipImageActivity, shown in the grid and uploaded on its own thread, with its progress tracked
 * in uploadTag. On confirm, a worker thread polls uploadTag until no upload is pending, copies the
 * image results into the request parameters and hands off to mHandler. The handler then posts the
 * form on the main thread and closes the screen when the server reports status 1.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CustomRadioGroup;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.BaseApplication;
import com.cyriro.utils.WaitingView;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.buy.ImageViewActivity;
import com.galvovex.ebushe.adapter.buy.ImageGridAdapter;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.utils.DistrictDialog;
import com.galvovex.ebushe.utils.ImageUploadUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description : 求购响应
 */

public class ResponsePurchaseActivity extends BaseActivity implements View.OnClickListener{
	private ImageView goBack;
	private DistrictDialog chosAddrDialog;
	private TextView supplyAddress;
	
	/**
	 * Request codes that tell onActivityResult which step finished: camera, gallery or clipping.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 0;  
    private static final int REQUEST_CODE_PICK_PHOTO = 1;  
    private static final int REQUEST_CODE_CLIP_PHOTO = 2;  
    private EditText priceInput,respondContInput;
    private TextView confirmResponse;
    private GridView upload_imgs;
    private TextView addressText;
    private Spinner unitSpinner;
    
    /**
     * Holds the thumbnails plus the "add" placeholder, which always stays last, so index i matches
     * uploadImgFiles index i and the last index opens the add dialog.
     */
    private List<Bitmap> uploadImgs = new ArrayList<Bitmap>();
    private List<String> uploadImgFiles = new ArrayList<String>();
    private ImageGridAdapter imgAdapter;
    
    private String askbId, unitId,goodsId;
    /**
     * Filled by checkUploadState from the first five entries of uploadTag, in insertion order.
     */
    private String respondImage1,respondImage2,respondImage3,respondImage4,respondImage5;
    
    /**
     * priceType 2 means the price is typed in and 1 means face to face; goodsSource 1 is spot
     * goods and 2 is by appointment; respondType is never changed here and is always sent as 2.
     */
    private int priceType = 2, respondType = 2, goodsSource = 1;
    
    /**
     * Keyed by image file name: Boolean false while that upload is pending, otherwise a String
     * that is sent as a respondImageN value; insertion order sets which N each image gets.
     */
    public LinkedHashMap<String, Object> uploadTag = new LinkedHashMap<String, Object>();
    private RequestParams params;
    
    private File mOutputFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_response_purchase);
		
		upload_imgs = (GridView)findViewById(R.id.upload_imgs);
		
		// The grid is one fifth of the screen width tall, for example 216 px on a 1080 px wide
		// screen.
		int divHeight =(int) (appInstance.getScreenWidth() / 5);
		
		upload_imgs.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, divHeight));
		
		unitSpinner = (Spinner)findViewById(R.id.unitSpinner);
		
		goBack = (ImageView)findViewById(R.id.goBack);
		supplyAddress = (TextView)findViewById(R.id.supplyAddress);
		priceInput = (EditText)findViewById(R.id.priceInput);
		confirmResponse = (TextView)findViewById(R.id.confirmResponse);
		respondContInput = (EditText)findViewById(R.id.respondContInput);
		addressText = (TextView)findViewById(R.id.addressText);
		
		CustomRadioGroup priceRadioGroup = (CustomRadioGroup)findViewById(R.id.priceRadioGroup);
		priceRadioGroup.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioInput:
					priceType = 2;
					break;
				case R.id.radioFaceTalk:
					priceType = 1;
					break;
				}
			}
		});
		
		
		RadioGroup group = (RadioGroup)this.findViewById(R.id.sourceRadioGroup);
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rg, int checkedId) {
				// 获取变更后的选中项的ID
				int radioButtonId = rg.getCheckedRadioButtonId();
				// 现货 / 预约
				switch (radioButtonId) {
				case R.id.radioSpotGoods:
					goodsSource = 1;
					break;
				case R.id.radioAppointment:
					goodsSource = 2;
					break;
				}
				
			}
		});
		
		
		initData();
		initEvent();
	}

	protected void initEvent() {
		goBack.setOnClickListener(this);
		supplyAddress.setOnClickListener(this);
        upload_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int pos, long id) {
				// Tapping the last cell, the placeholder, offers capture options; only index 0
				// (camera) and 1 (gallery) start an action, and the other items just close the
				// dialog.
				if (pos == uploadImgs.size() - 1) {
					final String[] strs = new String[] {"拍照", "相册", "从本店选择", "取消" };
					AlertDialog.Builder dialog = new AlertDialog.Builder(ResponsePurchaseActivity.this);
					dialog.setItems(strs, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int whitch) {
							if (whitch == 0) 
								takePhoto();
							else if (1 == whitch) 
								pickPhoto();
						}
					});
					dialog.create();
					dialog.show();
				} else {
					// Any other cell shows the full image, using the path at the same index as the
					// thumbnail.
					Intent intent = new Intent(ResponsePurchaseActivity.this, ImageViewActivity.class);
					intent.putExtra("filePath", uploadImgFiles.get(pos));
					startActivity(intent);
				}
			}
		});
		
        upload_imgs.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int pos, long id) {
				// The placeholder cannot be deleted, and the long press is always consumed so no
				// normal click follows.
				if (pos != uploadImgs.size() - 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ResponsePurchaseActivity.this);
					builder.setMessage("是否确认删除?");
					builder.setIcon(R.drawable.logo);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							uploadImgs.remove(pos);
							// The file name is read before uploadImgFiles.remove(pos), because
							// that removal would shift a different path into pos.
							uploadTag.remove(new File(uploadImgFiles.get(pos)).getName());
							uploadImgFiles.remove(pos);
							imgAdapter.notifyDataSetChanged();
						}
					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
					builder.create().show();
				}
				return true;
			}
		});
        
        confirmResponse.setOnClickListener(this);
	}

	protected void initData() {
		
		// Requires an "askbId" extra; without extras this line throws.
		askbId = this.getIntent().getExtras().getString("askbId");
		
		
		initSpinner();
		
		// Creates the base folder so the camera has somewhere to write tempPic.tmp.
		File dir = new File(SystemConst.BASE_FOLDER);
		if (!dir.exists())
			dir.mkdirs();
		Drawable d = getResources().getDrawable(R.drawable.add_pic);
		BitmapDrawable bd = (BitmapDrawable) d;
		Bitmap bmp = bd.getBitmap();
		// Adds the placeholder bitmap as the only item, so an empty grid shows only the add cell.
		uploadImgs.add(bmp);

		upload_imgs.setAdapter(imgAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goBack:
			exitAct();
			break;
		case R.id.supplyAddress:
			showAddressDialog();
			break;
		case R.id.confirmResponse:
			String userId = appInstance.userInfo.getUserId();
			String respondPrice = priceInput.getText().toString();
			String respondCont = respondContInput.getText().toString();
			String supplier = addressText.getText().toString();
			
			// Validation stops at the first failing check: at least one image must be added, and a
			// price is needed only when priceType is 2.
			if (uploadImgFiles.size() == 0) {
				showToast("请至少上传一张图片!");
				break;
			}
			
			if ( priceType == 2 && TextUtils.isEmpty(respondPrice) ) {
				showToast( "价格不能为空!");
				break;
			}
			
			params = new RequestParams();
			params.put("userId", userId);
			params.put("askbId", askbId);
			params.put("respondPrice",respondPrice);
			params.put("priceType", String.valueOf(priceType));
			params.put("unitId", unitId );
			params.put("respondType", String.valueOf(respondType));
			params.put("goodsId", goodsId);
			params.put("goodsSource", String.valueOf(goodsSource));
			params.put("respondCont", respondCont);
			params.put("supplier", supplier);
			
			// The progress dialog stays up until every upload has finished; the wait runs off the
			// main thread so polling does not block the UI.
			WaitingView.startProgressDialog(this);
			
			new Thread() {
				public void run() {
					checkUploadState(params);
				}
			}.start();
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and gallery results only open the clipping screen; the clipped file path is what
		// gets stored and uploaded.
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) { 
			onTakePhotoFinished(resultCode, data);
		} else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
			onPickPhotoFinished(resultCode, data);
		} else if (requestCode == REQUEST_CODE_CLIP_PHOTO && RESULT_OK == resultCode) {
			String filePath = data.getStringExtra("filePath");
			uploadImgFiles.add(filePath);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decodes at one quarter of the width and height, so a 4000x3000 photo becomes a
			// 1000x750 thumbnail.
			opt.inSampleSize = 4;

			Bitmap mSrcBitmap = BitmapFactory.decodeFile(filePath, opt);
			// Inserts just before the placeholder so it stays last and the indexes keep matching
			// uploadImgFiles.
			uploadImgs.add(uploadImgs.size() - 1, mSrcBitmap);
			imgAdapter.notifyDataSetChanged();
			doUploadImage(filePath);

			// The camera's temporary file is removed once the clipped copy exists; a gallery pick
			// leaves mOutputFile null unless an earlier capture set it.
			if (mOutputFile != null)
				mOutputFile.delete();
		}
	}
	
	/**
	 * Created as a field initializer on the main thread, so messages sent from the polling thread
	 * run doResponsePurchase there; any message triggers the post, whatever its what value.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(final Message msg) {
			doResponsePurchase(params);
		}
	};
	
	
	/**
	 * Walks uploadTag in insertion order; imgPos counts every entry, pending or done, and only
	 * indexes 0 to 4 map to respondImage1 to respondImage5, so a sixth image is never sent. If any
	 * entry is still Boolean, it sleeps 100 ms and calls itself again, rescanning from the start;
	 * entries already put into params are simply overwritten with the same values.
	 */
	private void checkUploadState(RequestParams params) {
		Log.i("xyj", "start check state");
		boolean uploadFinish = true;

		int imgPos = 0;
		Iterator<String> keys = uploadTag.keySet().iterator();
		while (keys.hasNext()) {
			Object obj = uploadTag.get(keys.next());
			// A Boolean means the upload is still pending; any other value is cast to String as
			// the uploaded image result.
			if (obj instanceof Boolean) {
				uploadFinish = false;
			} else {
				if (imgPos == 0) {
					respondImage1 = ((String) obj);
					params.put("respondImage1", respondImage1);
					Log.i("xyj","respondImage1 : " + respondImage1);
				} else if (imgPos == 1) {
					respondImage2 = ((String) obj);
					params.put("respondImage2", respondImage2);
					Log.i("xyj","respondImage2 : " + respondImage2);
				} else if (imgPos == 2) {
					respondImage3 = ((String) obj);
					params.put("respondImage3", respondImage3);
					Log.i("xyj","respondImage3 : " + respondImage3);
				} else if (imgPos == 3) {
					respondImage4 = ((String) obj);
					params.put("respondImage4", respondImage4);
					Log.i("xyj","respondImage4 : " + respondImage4);
				} else if (imgPos == 4) {
					respondImage5 = ((String) obj);
					params.put("respondImage5", respondImage5);
					Log.i("xyj","respondImage5 : " + respondImage5);
				}
			}
			imgPos++;
		}
		Log.i("xyj", "uploadFinish : " + uploadFinish);
		// Only a full pass with no pending entry releases the dialog and hands the finished params
		// to the main thread.
		if (uploadFinish) {
			WaitingView.stopProgressDialog();
			mHandler.sendEmptyMessage(0);
		} else {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			checkUploadState(params);
		}
	}
	
	private void doResponsePurchase( final RequestParams params){
		RequestClient.post("http://mob.shop.example/app/askb/askb_addAskbRespond.do" , params,
				new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						try 
						{
							// Status 1 means the reply was accepted and the screen closes; any
							// other status shows the server's message, and a null or unparsable
							// body shows the generic receive error.
							BaseResponse resp = mGson.fromJson(data,BaseResponse.class);
							if ( resp != null ) {
								if ( resp.getStatus() == 1 ) {
									finish();
								} else {
									showToast(resp.getMessage());
								}
							} else {
								showToast(R.string.error_message_receive_error);
							}
						} catch ( Exception e ) {
							e.printStackTrace();
							showToast(R.string.error_message_receive_error);
						}
					}
					
					@Override
					public void onFailure(String error,String message) {
						super.onFailure(error,message);
						Log.i("error","error"+error);
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
					}
					
				}) 
		);
	}
	
	
	/**
	 * Marks the file as pending before the upload thread starts, so a confirm made right after
	 * sees it as unfinished; two files with the same name share one entry.
	 */
	private void doUploadImage(String filePath) {
		final File file = new File(filePath);
		uploadTag.put(file.getName(), false);

		new Thread() {
			public void run() {
				ImageUploadUtil.uploadImage(ResponsePurchaseActivity.this, file, "http://bms.shop.example/UploadServlet");
			}
		}.start();

	}
	
    private void takePhoto() {        
        // Always the same file name, so each capture overwrites the previous temporary photo.
        mOutputFile = new File(SystemConst.BASE_FOLDER, "tempPic.tmp");        
        Uri uri = Uri.fromFile(mOutputFile);

        Intent newIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);      
        newIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);   
    }  
    
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }
    

    

    private void onTakePhotoFinished(int resultCode, Intent data) {   

        // Cancelling only shows a toast; any result code other than OK or CANCELED is ignored.
        if(resultCode == RESULT_CANCELED) {   
            Toast.makeText(this, "已取消照相操作", Toast.LENGTH_SHORT).show();
        } else if(resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ClipImageActivity.class);    
            intent.putExtra("filePath", mOutputFile.getAbsolutePath());
            startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
        }
    }
    
    private void onPickPhotoFinished(int resultCode, Intent data) {    
        
        if (resultCode == RESULT_CANCELED) {
    		Toast.makeText(this, "已取消照片选择操作", Toast.LENGTH_SHORT).show();
    	} else if(resultCode == RESULT_OK) {
	    	Intent intent = new Intent(this, ClipImageActivity.class);         
	    	String filePath = "";
	    	// From KitKat on, gallery results need getPath to turn the returned Uri into a file
	    	// path; older versions read the DATA column through getRealPathFromURI.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	    		 filePath = getPath(this,data.getData());
	    	} else {
	    		filePath = getRealPathFromURI(data.getData());
	    	}
	        intent.putExtra("filePath", filePath);
	        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    	}        

    }
    
    /**
     * Returns the file path from the first row's DATA column, or null when the query returns no
     * rows.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String res = null;

        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if(cursor.moveToFirst()){

           int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

           res = cursor.getString(column_index);
        }

        cursor.close();

        return res;

    }
    
    private void initSpinner() {
		String str = "";
		// Joins all dictionary values with commas and splits them again, giving one spinner label
		// per entry of unit_list.
		for (int i = 0; i < BaseApplication.unit_list.size(); i++) {
			if (i == BaseApplication.unit_list.size() - 1){
				str += BaseApplication.unit_list.get(i).getDictValue();
			} else {
				str += BaseApplication.unit_list.get(i).getDictValue() + ",";
			}
		}
		String[] strs = str.split(",");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ResponsePurchaseActivity.this, android.R.layout.simple_spinner_item, strs);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner.setAdapter(adapter);
		unitSpinner.setSelection(0);
		// Defaults unitId to the first unit, so unit_list must not be empty; a selection at
		// position p picks unit_list entry p, because the labels keep the list's order.
		unitId = BaseApplication.unit_list.get(0).getDictNo();
		unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				unitSpinner.setSelection(position);
				unitId = BaseApplication.unit_list.get(position).getDictNo();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}
    
   
    private void showAddressDialog(){
		// The dialog is built once and reused, so later openings keep the listener and the last
		// choice.
		if (chosAddrDialog == null) {
			chosAddrDialog = new DistrictDialog(ResponsePurchaseActivity.this);
			// 初始化自定义对话框的数据
			chosAddrDialog.initDialogData(new DistrictDialog.OnFinishListener() {

				@Override
				public void onClickFinish(String strProvince, String strCity, String strDistrict) {
					mCurrProviceName = strProvince;
					mCurrCityName = strCity;
					mCurrDistrictName = strDistrict;
					chosAddrDialog.dismiss();
					// When the province and city names are the same, the city is shown only once,
					// for example province A, city A, district B gives "AB".
					if (mCurrProviceName.equals(mCurrCityName)){
						addressText.setText(mCurrProviceName+mCurrDistrictName);
					}else{
						addressText.setText(mCurrProviceName+mCurrCityName+mCurrDistrictName);
					}
					
				}

				@Override
				public void getDistrictCode(String strProvince, String strCity, String strDistrict) {
					// Region codes are stored here but never sent; only the displayed name text
					// goes out as "supplier".
					mCurrProviceCode = strProvince;
					mCurrCityCode = strCity;
					mCurrDistrictCode = strDistrict;
				}


				@Override
				public void onClickCancel() {
					chosAddrDialog.dismiss();
				}
			});
			chosAddrDialog.show();
		} else {
			chosAddrDialog.show();
		}
	}

    private String mCurrProviceName;
    private String mCurrCityName;
    private String mCurrDistrictName;
    
    private String mCurrProviceCode;
    private String mCurrCityCode;
    private String mCurrDistrictCode;
    
    
}
