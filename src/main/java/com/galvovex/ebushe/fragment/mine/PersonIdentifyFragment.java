/*
 * Runs a personal shop's identity form: company name, region, detail address, the person's name
 * and ID number, plus an ID card photo from the camera or gallery. A chosen photo is uploaded on a
 * worker thread, and imageHandler then shows a downscaled preview and keeps the returned path in
 * idCardImg. The region comes back from RegionActivity through onActivityResult into the province,
 * city and district fields. Submitting validates the inputs and posts them to a company name
 * check; only on status 1 are they posted again as the submission, whose success stores the new
 * ids and closes the host activity.
 */
package com.galvovex.ebushe.fragment.mine;

import android.app.AlertDialog;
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
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.mine.address.RegionActivity;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.IdentifySubmitResponse;
import com.galvovex.ebushe.utils.ImageUploadUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class PersonIdentifyFragment extends BaseFragment {


    /**
     * Destination of the camera capture; set by takePhoto and read back in onTakePhotoFinished,
     * which locates the photo through this file rather than the result intent.
     */
    private File mOutputFile;

    /**
     * 拍照的requestCode
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0;
    /**
     * 从相册中选择
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    /**
     * 公司地区
     */
    private static final int REQUEST_CODE_PICK_COMPANY_AREA = 1;

    /**
     * Latest decoded preview; replaced on each decode in imageHandler and recycled in
     * onDestroyView.
     */
    private Bitmap bitmap;

    /**
     * Server path of the uploaded ID card photo; while null or empty, submission is refused, and
     * the delete button clears it.
     */
    private String idCardImg;

    //门店-省名
    private String mCurrProviceName;

    //门店-市名
    private String mCurrCityName;

    //门店-区名
    private String mCurrDistrictName;

    //门店-详细地址
    private String mAddressDetail;
    @Bind(R.id.companyName)
    EditText companyName;
    @Bind(R.id.userName)
    EditText userName;
    @Bind(R.id.idCardNumber)
    EditText idCardNumber;
    @Bind(R.id.companyArea)
    TextView companyArea;
    @Bind(R.id.companyAddress)
    EditText companyAddress;
    @Bind(R.id.uploadImage)
    ImageView uploadImage;
    @Bind(R.id.imageInfo)
    ImageView imageInfo;
    @Bind(R.id.deleteImage)
    ImageView deleteImage;
    @Bind(R.id.rl_ImageShow)
    RelativeLayout rl_imageShow;
    @Bind(R.id.submitIdentify)
    TextView submitIdentify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getInflater().inflate(R.layout.fragment_person_identify, null);
        // Binding must come before initEvent, which dereferences the bound views.
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    /**
     * Every listener is this fragment, so all clicks meet in onClick and are dispatched there by
     * view id.
     */
    protected void initEvent() {
        uploadImage.setOnClickListener(this);
        submitIdentify.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        companyArea.setOnClickListener(this);
        // companyAddress has no case in onClick, so its clicks reach the default branch and do
        // nothing.
        companyAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyArea:
                Intent intent = new Intent(getActivity(), RegionActivity.class);
                startActivityForResult(intent,REQUEST_CODE_PICK_COMPANY_AREA);
                break;
            case R.id.uploadImage:
                // Dialog item indexes follow this array: 0 opens the camera, 1 the gallery, and 2
                // (cancel) matches neither check, so the dialog simply closes.
                String[] strs = new String[]{"拍照", "相册", "取消"};
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setItems(strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int whitch) {
                        if (whitch == 0) {
                            takePhoto();
                        } else if (1 == whitch) {
                            pickPhoto();
                        }
                    }
                });
                dialog.create();
                dialog.show();
                break;
            case R.id.deleteImage:
                // Hides the preview and clears idCardImg, so a later submit is refused until a new
                // photo is uploaded.
                rl_imageShow.setVisibility(View.GONE);
                imageInfo.setImageBitmap(null);
                idCardImg = null;
                break;
            //提交认证
            case R.id.submitIdentify:
                String companyType = "3";//个人门店入驻

                // Checks run in form order and stop at the first empty field, so only that field's
                // message shows; with a company name filled but no region, only the region message
                // appears.
                String companyNameStr = companyName.getText().toString();
                if (TextUtils.isEmpty(companyNameStr)) {
                    showToast("公司名不能为空!");
                    return;
                }

                String mCompanyArea = companyArea.getText().toString();
                // The area text is set in onActivityResult together with the province, city and
                // district names that are sent below.
                if (TextUtils.isEmpty(mCompanyArea)) {
                    showToast("公司地区不能为空!");
                    return;
                }

                mAddressDetail = companyAddress.getText().toString();
                if (TextUtils.isEmpty(mAddressDetail)) {
                    showToast("公司详细地址不能为空!");
                    return;
                }

                String legalPerson = userName.getText().toString();
                if (TextUtils.isEmpty(legalPerson)) {
                    showToast("姓名不能为空!");
                    return;
                }

                String idCard = idCardNumber.getText().toString();
                if (TextUtils.isEmpty(idCard)) {
                    showToast("身份证号不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(idCardImg)) {
                    showToast("请上传企业法人身份证照!");
                    return;
                }
                // The same params object goes first to the name check and, if that passes,
                // unchanged to the submission.
                RequestParams params = new RequestParams();
                params.put("userId", appInstance.userInfo.getUserId());
                params.put("companyType", companyType);
                params.put("companyName", companyNameStr);
                params.put("legalPerson", legalPerson);
                params.put("idCard", idCard);
                params.put("idCardImg", idCardImg);
                params.put("shopAddressProvince", mCurrProviceName);
                params.put("shopAddressCity", mCurrCityName);
                params.put("shopAddressDistrict", mCurrDistrictName);
                params.put("shopAddressDetail", mAddressDetail);
                checkName(params);
                break;
            default:
                break;
        }
    }

    //提交认证信息
    private void doSubmitIdentify(final RequestParams params) {
        // Posts the full form; on acceptance the response data carries the department, shop and
        // company ids for the user.
        RequestClient.post("http://mob.vendor.example/app/company/company_submitCompanyQualify.do", params, new LoadResponseLoginouthandler(
                getActivity(), new LoadDatahandler(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    IdentifySubmitResponse resp = mGson.fromJson(data, IdentifySubmitResponse.class);
                    if (resp != null) {
                        // Status 1 means accepted: the ids are copied into the shared user info so
                        // other screens see the new company, then the host activity closes; any
                        // other status shows the server's message and keeps the form.
                        if (resp.getStatus() == 1) {
                            appInstance.userInfo.setDeptId(resp.getData().getDeptId());
                            appInstance.userInfo.setShopId(resp.getData().getShopId());
                            appInstance.userInfo.setCompanyId(resp.getData().getCompanyId());
                            getActivity().finish();
                        } else {
                            showToast(resp.getMessage());
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }

                } catch (Exception e) {
                    // A parse failure is only printed, leaving the form as it is with no message
                    // to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                // Beyond the base handlers, a failed request is only logged.
                Log.i("error", "error" + error);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        }));


    }


    //校验公司名称，通过后再提交认证
    private void checkName(final RequestParams params) {
        // Posts all form fields to the name check; nothing is submitted unless this returns status
        // 1.
        RequestClient.post("http://mob.vendor.example/app/company/company_checkCompanyNameForQualify.do", params, new LoadResponseLoginouthandler(
                getActivity(), new LoadDatahandler(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        if (resp.getStatus() != 1) {
                            showToast(resp.getMessage());
                        } else {
                            // The submission is started through runOnUiThread, so it is issued
                            // from the main thread whichever thread delivers this callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doSubmitIdentify(params);
                                }
                            });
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
        // The three request codes 0, 2 and 1 are distinct, so each result reaches only its own
        // handling.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            onTakePhotoFinished(resultCode, data);
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            onPickPhotoFinished(resultCode, data);
        } else if(requestCode == REQUEST_CODE_PICK_COMPANY_AREA){
            // A null result intent, as when the picker is left without a choice, keeps the
            // previous region.
            if(data!=null){
                Bundle bundle = data.getExtras();
                String currentProvinceCode = bundle.getString("currntProvinceCode");
                mCurrProviceName = bundle.getString("currentProvinceName");
                String	currentCityCode = bundle.getString("currentCityCode");
                mCurrCityName = bundle.getString("currentCityName");
                String	currentAreaCode =bundle.getString("currentAreaCode");
                mCurrDistrictName = bundle.getString("currentAreaName");
                // The shown area is the three names joined with no separator, so province X, city
                // Y and district Z display as XYZ.
                companyArea.setText(mCurrProviceName+mCurrCityName+mCurrDistrictName);
            }
        }
    }


    /**
     * 上传图片
     *
     * @param filePath
     */
    private void doUploadImage(final String filePath) {
        // The progress dialog opened here is closed on every path through imageHandler.
        WaitingView.startProgressDialog(getActivity());
        final File file = new File(filePath);
        // The upload is a blocking network call, so it runs on a new thread and hands its result
        // to imageHandler instead of touching views.
        new Thread() {
            @Override
            public void run() {
                // Returns the server path, or ImageUploadUtil.FAILURE when the upload fails;
                // either value travels back in the message bundle along with the local path.
                String uploadPath = ImageUploadUtil.uploadImage(getActivity(), file,
                        "http://bms.vendor.example/UploadServlet");
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                bundle.putString("uploadPath", uploadPath);
                msg.setData(bundle);
                imageHandler.sendMessage(msg);
            }


        }.start();

    }

    //图片上传完成后回调正文
    private Handler imageHandler = new Handler() {
        @Override
        public void dispatchMessage(final Message msg) {
            // imageInfo is nulled in onDestroyView, so a result arriving after the view is gone
            // only closes the progress dialog.
            if (imageInfo == null || getActivity() == null) {
                WaitingView.stopProgressDialog();
                return;
            }
            String uploadPath = msg.getData().getString("uploadPath");
            String filePath = msg.getData().getString("filePath");
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decodes at a quarter of each side, so a 4000x3000 photo becomes a 1000x750 bitmap
            // using about a sixteenth of the memory.
            opt.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(filePath, opt);
            // 图片读不出或上传失败（"0"）时不显示，也不记作身份证照
            if (bitmap == null || ImageUploadUtil.FAILURE.equals(uploadPath)) {
                WaitingView.stopProgressDialog();
                return;
            }
            imageInfo.setImageBitmap(bitmap);
            // Only an image that both decoded and uploaded is recorded as the ID card photo.
            idCardImg = uploadPath;

            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            // Height over width keeps the preview's aspect ratio: a 1000x750 bitmap gives 0.75,
            // and on a 1080-pixel-wide screen the box is 1040 wide and (int)(1080*0.75-20) = 790
            // high, with 20-pixel left, top and bottom margins.
            float scale = (float) imageHeight / imageWidth;
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(appInstance.getScreenWidth() - 40, (int) (appInstance.getScreenWidth() * scale - 20));
            ll_params.leftMargin =20;
            ll_params.topMargin = 20;
            ll_params.bottomMargin = 20;
            rl_imageShow.setLayoutParams(ll_params);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_imageShow.setVisibility(View.VISIBLE);
                    WaitingView.stopProgressDialog();
                }
            });

        }
    };


    /**
     * 拍照
     */
    private void takePhoto() {
        // Names the file by the current time in milliseconds, so each shot gets a new file in
        // SystemConst.BASE_FOLDER.
        mOutputFile = new File(SystemConst.BASE_FOLDER, System.currentTimeMillis() + ".jpg");
        Uri uri = Uri.fromFile(mOutputFile);
        Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full-size image to this file rather than
        // returning it in the result intent.
        newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 从相册
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images; the chosen item's content uri comes back as data.getData().
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * 拍照结束后
     *
     * @param resultCode
     * @param data
     */
    private void onTakePhotoFinished(int resultCode, Intent data) {
        // Result codes other than cancelled or OK are ignored.
        if (resultCode == getActivity().RESULT_CANCELED) {
            Toast.makeText(getActivity(), "已取消照相操作", Toast.LENGTH_SHORT).show();
        } else if (resultCode == getActivity().RESULT_OK) {
            Intent intent = new Intent(getActivity(), ClipImageActivity.class);
            intent.putExtra("filePath", mOutputFile.getAbsolutePath());
            // The photo is uploaded straight from the capture file's path.
            String filePath = mOutputFile.getAbsolutePath();
            doUploadImage(filePath);

        }
    }

    /**
     * 选择图片结束后
     *
     * @param resultCode
     * @param data
     */
    private void onPickPhotoFinished(int resultCode, Intent data) {
        // As with the camera, result codes other than cancelled or OK do nothing.
        if (resultCode == getActivity().RESULT_CANCELED) {
            Toast.makeText(getActivity(), "已取消照片选择操作", Toast.LENGTH_SHORT).show();
        } else if (resultCode == getActivity().RESULT_OK) {

            String filePath = "";
            //如果大于等于4.4的话，调用此方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                filePath = getPath(getActivity(), data.getData());
            }
            else {
                //4.4以下用原来的方法获取路劲
                filePath = getRealPathFromURI(data.getData());
            }

            doUploadImage(filePath);
        }
    }

    // 根据uri获取图片的绝对路径
    public String getRealPathFromURI(Uri contentUri) {
        // Reads the file path from the DATA column of the first row, and returns null when the
        // query yields no rows.
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
        return res;
    }


    @Override
    public void onDestroyView() {
        // Nulling imageInfo first is what lets imageHandler recognise a destroyed view for uploads
        // still running.
        imageInfo = null;
        // Recycling releases the preview's pixel memory at once, since the view showing it is
        // being torn down.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;

        }
        super.onDestroyView();
        // Clears every bound view field through the matching ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
