/*
 * Shows a shop's profile and lets the owner edit it field by field. On creation it fetches the
 * shop's details and fills the avatar and text views. Tapping a field opens one of four things: a
 * text edit dialog, a category picker activity, a district picker, or a camera-or-gallery chooser.
 * Each accepted edit ends in doPostUpdate, which posts only the changed field with the shop and
 * user ids. The avatar goes from capture or pick to a crop activity, then to a background upload,
 * whose result reaches the main thread through mHandler and is saved as the logo.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.SerializableMap;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.ShopDetailResponse;
import com.galvovex.ebushe.utils.DistrictDialog;
import com.galvovex.ebushe.utils.ImageUploadUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {

  @Bind(R.id.shopAvatar)
  CircleImageView shopAvatar;
  @Bind(R.id.shopNameText)
  TextView        shopNameText;
  @Bind(R.id.contactText)
  TextView        contactText;
  @Bind(R.id.mainRangeText)
  TextView        mainRangeText;
  @Bind(R.id.rl_modifyMainRange)
  RelativeLayout  rlModifyMainRange;
  @Bind(R.id.addressText)
  TextView        addressText;
  @Bind(R.id.rl_modifyAddress)
  RelativeLayout  rlModifyAddress;
  @Bind(R.id.shopInfoText)
  TextView        shopInfoText;

  /**
   * Camera target file: set in takePhoto, read when the capture returns, and deleted by the upload
   * thread after the upload attempt.
   */
  private File mOutputFile;
  /**
   * Request codes for startActivityForResult, matched in onActivityResult; they must differ from
   * each other and from TYPE_REQUEST_CODE (3).
   */
  private static final int REQUEST_CODE_TAKE_PHOTO = 0;
  private static final int REQUEST_CODE_PICK_PHOTO = 1;
  private static final int REQUEST_CODE_CLIP_PHOTO = 2;
  private static final int TAKE_STATE              = 0;
  private static final int PICK_STATE              = 1;
  /**
   * Id of the field whose edit dialog is open; the confirm branch switches on it to pick which
   * doPostUpdate argument receives the input. It starts at 0, which matches no case.
   */
  private int              modifyTag               = 0;

  /**
   * Rebuilt on every tap of an editable text field; the cancel and confirm buttons dismiss it.
   */
  private Dialog modifyDialog;
  /**
   * Created on the first address tap and reused on later taps.
   */
  private DistrictDialog chosAddrDialog;
  private EditText inputModify;
  /**
   * District picker's last choice; doPostUpdate sends these three names when an address update is
   * requested.
   */
  private String   mCurrProviceName;
  private String   mCurrCityName;
  private String   mCurrDistrictName;

  /**
   * One handler for the screen's views and for the edit dialog's clear, cancel and confirm
   * buttons, chosen by view id.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.shopAvatar:
        // Item index 0 starts the camera and index 1 the gallery, so the order of the string array
        // must match.
        String[] strs = getResources().getStringArray(R.array.get_image_way);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setItems(strs, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int whitch) {
            if (whitch == 0) {
              takePhoto();
            }
            else if (1 == whitch) {
              pickPhoto();
            }
          }
        });
        dialog.create();
        dialog.show();
        break;
      case R.id.shopNameText:
      case R.id.contactText:
      case R.id.shopInfoText:
        // Dialog size is 4/5 of the screen width by 1/4 of its height; on a 1080x1920 screen that
        // gives 864x480.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(appInstance.getScreenWidth() * 4 / 5, appInstance.getScreenHeight() * 1 / 4);
        modifyDialog = new Dialog(this, R.style.MyDialog);
        modifyDialog.setCanceledOnTouchOutside(true);
        modifyDialog.show();
        View modifyView = getLayoutInflater().inflate(R.layout.dialog_modify, null);
        inputModify = (EditText) modifyView.findViewById(R.id.inputModify);
        // Prefills the input with the tapped view's current text; the cast holds because all three
        // ids in this case are TextViews.
        inputModify.setText(((TextView) view).getText());
        ImageView clear = (ImageView) modifyView.findViewById(R.id.clear);
        // The clear button routes back into this onClick, which empties inputModify.
        clear.setOnClickListener(this);
        TextView modifyTitle = (TextView) modifyView.findViewById(R.id.modifyTitle);
        switch (view.getId()) {
          case R.id.shopNameText:
            modifyTitle.setText(R.string.shop_name);
            modifyTag = R.id.shopNameText;
            break;
          case R.id.contactText:
            modifyTitle.setText(R.string.shop_tel);
            modifyTag = R.id.contactText;
            break;
          case R.id.shopInfoText:
            modifyTitle.setText(R.string.shop_introduce);
            modifyTag = R.id.shopInfoText;
            inputModify.setText(shopInfoText.getText());
            break;
          default:
            break;
        }
        // Cancel and confirm are looked up on the dialog only after setContentView, because before
        // that the dialog holds no such views.
        modifyDialog.setContentView(modifyView, params);
        TextView cancel = (TextView) modifyDialog.findViewById(R.id.cancel);
        TextView confirm = (TextView) modifyDialog.findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        break;
      case R.id.rl_modifyMainRange:
        // Passes the current name map under "name_map"; onActivityResult reads the updated map
        // back under the same key when TYPE_REQUEST_CODE returns.
        Intent intent = new Intent(ShopInfoActivity.this, ProductTypeActivity.class);
        intent.putExtra("do_pub", true);
        SerializableMap<String> sMap = new SerializableMap<>(nameMap);
        Bundle mapBundle = new Bundle();
        mapBundle.putSerializable("name_map", sMap);
        intent.putExtras(mapBundle);
        startActivityForResult(intent, TYPE_REQUEST_CODE);
        break;
      case R.id.addressText:
      case R.id.rl_modifyAddress:
        showAddressDialog();
        break;
      case R.id.clear:
        inputModify.setText("");
        break;
      case R.id.cancel:
        modifyDialog.dismiss();
        break;
      // Empty input is rejected with a toast and the dialog stays open. Otherwise the text goes
      // into the doPostUpdate slot that matches modifyTag, and the dialog closes without waiting
      // for the reply.
      case R.id.confirm:
        String inputStr = inputModify.getText().toString();
        if (TextUtils.isEmpty(inputStr)) {
          showToast(R.string.error_message_please_input_modify);
        }
        else {
          switch (modifyTag) {
            case R.id.shopNameText:
              doPostUpdate(inputStr, null, null, null, null, null);
              break;
            case R.id.contactText:
              doPostUpdate(null, inputStr, null, null, null, null);
              break;
            case R.id.shopInfoText:
              doPostUpdate(null, null, null, null, inputStr, null);
              break;
            default:
              break;
          }
          modifyDialog.dismiss();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Posts a partial shop update. shopId and updateUser are always sent; each text field is sent
   * only when it is non-null and non-empty, while sellScope is sent whenever it is non-null, even
   * if empty. shopAddressDetail works only as a switch: when it is non-empty, the three stored
   * district names are sent instead of its value. On status 1 only the name, phone and description
   * views are refreshed, since callers set the avatar, range and address views themselves.
   */
  private void doPostUpdate(final String shopName, final String shopServicePhone, final String shopAddressDetail, final String sellScope, final String shopDesc, final String logo) {
    RequestParams params = new RequestParams();
    params.put("shopId", appInstance.userInfo.getShopId());
    params.put("updateUser", appInstance.userInfo.getUserId());
    if (!TextUtils.isEmpty(shopName)) {
      params.put("shopName", shopName);
    }

    if (!TextUtils.isEmpty(shopServicePhone)) {
      params.put("shopServicePhone", shopServicePhone);
    }

    if (!TextUtils.isEmpty(shopDesc)) {
      params.put("shopDesc", shopDesc);
    }

    if (sellScope != null) {
      params.put("sellScope", sellScope);
    }
    if (!TextUtils.isEmpty(logo)) {
      params.put("logo", logo);
    }
    if (!TextUtils.isEmpty(shopAddressDetail)) {
      params.put("shopAddressProvince", mCurrProviceName);
      params.put("shopAddressCity", mCurrCityName);
      params.put("shopAddressDistrict", mCurrDistrictName);
    }

    RequestClient.post("http://mob.shopsite.example/app/shop/shop_uptShop.do", params, new LoadResponseLoginouthandler(ShopInfoActivity.this, new LoadDatahandler(this) {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onSuccess(String data) {
        super.onSuccess(data);
        try {
          // If parsing returns null or throws, a generic receive-error toast is shown. Otherwise
          // the server message is toasted whatever the status.
          BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
          if (resp != null) {
            showToast(resp.getMessage());
            if (resp.getStatus() == 1) {
              if (!TextUtils.isEmpty(shopName)) {
                shopNameText.setText(shopName);
              }
              if (!TextUtils.isEmpty(shopServicePhone)) {
                contactText.setText(shopServicePhone);
              }
              if (!TextUtils.isEmpty(shopDesc)) {
                shopInfoText.setText(shopDesc);
              }
            }

          }
          else {
            showToast(R.string.error_message_receive_error);
          }

        }
        catch (Exception e) {
          e.printStackTrace();
          showToast(R.string.error_message_receive_error);
        }
      }

      @Override
      public void onFailure(String error, String message) {
        super.onFailure(error, message);
        // After the base call, failure is only logged.
        Log.i("error", "error" + error);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }
    }));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ButterKnife.bind must come after setContentView and before initData and initEvent, because
    // both of them, and the detail callback, use the bound fields.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_info);
    ButterKnife.bind(this);
    initData();
    initEvent();
  }

  protected void initEvent() {
    // Both the address text and its row open the district picker.
    shopAvatar.setOnClickListener(this);
    shopNameText.setOnClickListener(this);
    addressText.setOnClickListener(this);
    contactText.setOnClickListener(this);
    shopInfoText.setOnClickListener(this);
    rlModifyMainRange.setOnClickListener(this);
    rlModifyAddress.setOnClickListener(this);
  }

  protected void initData() {
    // Makes sure the base folder exists before the camera writes its temp file into it, then
    // starts the detail request.
    File dir = new File(SystemConst.BASE_FOLDER);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    getShopInfo();
  }

  /**
   * Fetches the shop's details by shopId. On status 1 it fills all six display views, building the
   * image address by appending the returned logo path to a fixed host; any other status shows the
   * server message.
   */
  private void getShopInfo() {
    RequestParams params = new RequestParams();
    params.put("shopId", appInstance.userInfo.getShopId());
    RequestClient.post("http://mob.shopsite.example/app/shop/shop_checkShop.do", params, new LoadResponseLoginouthandler(ShopInfoActivity.this, new LoadDatahandler(this) {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onSuccess(String data) {
        super.onSuccess(data);
        try {
          ShopDetailResponse resp = mGson.fromJson(data, ShopDetailResponse.class);
          if (resp != null) {

            if (resp.getStatus() == 1) {
              mImageLoader.displayImage("http://bms.shopsite.example" + resp.getData().getLogo(), shopAvatar);
              shopNameText.setText(resp.getData().getShopName());
              contactText.setText(resp.getData().getShopServicePhone());
              mainRangeText.setText(resp.getData().getSellScope());
              if (resp.getData().getShopAddress() != null) {
                // Removes every literal "null" substring from the address, so
                // "ProvincenullDistrict" becomes "ProvinceDistrict".
                addressText.setText(resp.getData().getShopAddress().replaceAll("null", ""));
              }
              shopInfoText.setText(resp.getData().getShopDesc());
            }
            else
              showToast(resp.getMessage());

          }
          else {
            showToast(R.string.error_message_receive_error);
          }

        }
        catch (Exception e) {
          e.printStackTrace();
          showToast(R.string.error_message_receive_error);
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
      onTakePhotoFinished(resultCode, data);
    }
    else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
      onPickPhotoFinished(resultCode, data);
    }
    else if (requestCode == REQUEST_CODE_CLIP_PHOTO) {
      if (RESULT_OK == resultCode) {
        String uploadfilePath = data.getStringExtra("filePath");
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decodes the preview at 1/4 width and height, so a 2000x2000 crop shows as 500x500; the
        // upload still sends the full file.
        opt.inSampleSize = 4;

        Bitmap bitmap = BitmapFactory.decodeFile(uploadfilePath, opt);
        shopAvatar.setImageBitmap(bitmap);
        doUploadImage(uploadfilePath);
      }
    }
    else if (TYPE_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
      ctgyStr = data.getStringExtra("selJsonStr");
      SerializableMap serializableMap = (SerializableMap) data.getExtras().get("name_map");
      nameMap = serializableMap.getMap();
      mainRangeText.setText(data.getStringExtra("selContent"));
      doPostUpdate(null, null, null, ctgyStr, null, null);
    }
  }

  /**
   * uploadImage returns its result directly, so it runs on a new thread; the returned path goes to
   * mHandler, and doPostUpdate then runs on the thread that created the handler.
   */
  private void doUploadImage(String filePath) {
    final File file = new File(filePath);
    new Thread() {
      @Override
      public void run() {
        String avatarPath = ImageUploadUtil.uploadImage(ShopInfoActivity.this, file, "http://bms.shopsite.example/UploadServlet");
        Message msg = new Message();
        msg.obj = avatarPath;
        mHandler.sendMessage(msg);

        // The camera temp file and the cropped file are deleted after the upload attempt, whether
        // it succeeded or not; the preview bitmap was decoded before this.
        if (mOutputFile != null) {
          mOutputFile.delete();
        }
        if (file != null) {
          file.delete();
        }
      }
    }.start();

  }

  /**
   * Created as a field initializer on the main thread, so messages from the upload thread are
   * handled there. Overriding dispatchMessage without calling super means handleMessage is never
   * reached.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void dispatchMessage(Message msg) {
      // 上传失败（"0"）时不把它存作店铺头像
      if (!ImageUploadUtil.FAILURE.equals(msg.obj)) {
        doPostUpdate(null, null, null, null, null, String.valueOf(msg.obj));
      }
    }
  };

  /**
   * 拍照获取图片
   */
  private void takePhoto() {
    // Fixed file name, so each capture overwrites the previous temp file.
    mOutputFile = new File(SystemConst.BASE_FOLDER, "tempPic.tmp");
    Uri uri = Uri.fromFile(mOutputFile);

    Intent newIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    // With EXTRA_OUTPUT the camera writes the image to this file URI, and onTakePhotoFinished then
    // reads it through mOutputFile.
    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);

  }

  /**
   * 选择图片
   */
  private void pickPhoto() {
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
  }

  /**
   * 拍照结束
   */
  private void onTakePhotoFinished(int resultCode, Intent data) {
    if (resultCode == RESULT_CANCELED) {
      showToast(R.string.take_photo_cancel);
    }
    else if (resultCode == RESULT_OK) {
      // Result codes other than OK and CANCELED do nothing. On OK the captured file goes to the
      // crop activity, whose result comes back under REQUEST_CODE_CLIP_PHOTO.
      Intent intent = new Intent(ShopInfoActivity.this, ClipImageActivity.class);
      intent.putExtra("filePath", mOutputFile.getAbsolutePath());
      startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }
  }

  /**
   * 选择图片结束
   */
  private void onPickPhotoFinished(int resultCode, Intent data) {
    if (resultCode == RESULT_CANCELED) {
      showToast(R.string.pick_photo_cancel);
    }
    else if (resultCode == RESULT_OK) {

      Intent intent = new Intent(ShopInfoActivity.this, ClipImageActivity.class);

      String filePath;
      // On KitKat and later the picked URI is resolved with getPath; older versions query the DATA
      // column through getRealPathFromURI.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        filePath = getPath(ShopInfoActivity.this, data.getData());
      }
      else {
        filePath = getRealPathFromURI(data.getData());
      }
      intent.putExtra("filePath", filePath);
      startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }
  }

  /**
   * Returns the DATA column of the first row the content resolver gives for the URI, or null when
   * there are no rows; the cursor is closed in both cases.
   */
  public String getRealPathFromURI(Uri contentUri) {
    String res = null;
    String[] proj = {MediaStore.Images.Media.DATA};
    Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
    if (cursor.moveToFirst()) {
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      res = cursor.getString(column_index);
    }
    cursor.close();
    return res;
  }

  private void showAddressDialog() {
    // The finish and cancel listener is registered once, when the dialog is first created; later
    // taps reshow the same dialog.
    if (chosAddrDialog == null) {
      chosAddrDialog = new DistrictDialog(ShopInfoActivity.this);
      chosAddrDialog.initDialogData(new DistrictDialog.OnFinishListener() {
        @Override
        public void onClickFinish(String provinceName, String cityName, String districtName) {
          mCurrProviceName = provinceName;
          mCurrCityName = cityName;
          mCurrDistrictName = districtName;
          chosAddrDialog.dismiss();
          // When the province and city names are equal, the city is left out of the shown text, so
          // province "A", city "A", district "B" shows as "AB".
          if (mCurrProviceName.equals(mCurrCityName)) {
            addressText.setText(mCurrProviceName + mCurrDistrictName);
          }
          else {
            addressText.setText(mCurrProviceName + mCurrCityName + mCurrDistrictName);
          }
          // "address" is only a non-empty flag that tells doPostUpdate to send the three stored
          // names.
          doPostUpdate(null, null, "address", null, null, null);
        }

        @Override
        public void getDistrictCode(String provinceCode, String cityCode, String districtCode) {
        }

        @Override
        public void onClickCancel() {
          chosAddrDialog.dismiss();

        }
      });
      chosAddrDialog.show();
    }
    else {
      chosAddrDialog.show();
    }
  }

  /**
   * Category names exchanged with the picker; replaced by the map the picker returns.
   */
  private Map<String, String> nameMap  = new HashMap<String, String>();
  /**
   * Last selection string returned by the picker, posted as sellScope.
   */
  private String              ctgyStr;
  private static final int TYPE_REQUEST_CODE = 3;

}
