/*
 * Shows and edits the signed-in user's profile: nickname, contact number, address and avatar, read
 * from and written back to the shared user info on the app instance. Every tap goes through one
 * onClick. Nickname and contact open an edit dialog whose confirm posts the change, while address
 * and password forward to other screens. The avatar path runs take or pick photo, then the clip
 * screen, then onActivityResult saves and shows the clipped image, and doUploadImage sends it on a
 * worker thread. mHandelr then turns the returned path into a profile update on the main thread.
 * modifyTag and inputModify carry state from opening the dialog to confirming it, and mOutputFile
 * carries state from capture to cleanup.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.CircleImageView;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.DisplayImageOptions;
import com.cyriro.utils.WaitingView;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.mine.address.AddressManagerActivity;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.utils.ImageUploadUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户中心
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife sets these fields in onCreate. They are null until then, so listeners and labels
     * can only be set after bind.
     */
    @Bind(R.id.userAvatar)
    CircleImageView userAvatar;
    @Bind(R.id.nickNameText)
    TextView nickNameText;
    @Bind(R.id.contactText)
    TextView contactText;
    @Bind(R.id.rl_modifyAddress)
    RelativeLayout rlModifyAddress;
    @Bind(R.id.goBack)
    ImageView goBack;
    @Bind(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.nickName)
    TextView nickName;
    @Bind(R.id.ll_shopName)
    LinearLayout llShopName;
    @Bind(R.id.nickNameEdit)
    ImageView nickNameEdit;
    @Bind(R.id.rl_modifyShopName)
    RelativeLayout rlModifyShopName;
    @Bind(R.id.contact)
    TextView contact;
    @Bind(R.id.ll_contact)
    LinearLayout llContact;
    @Bind(R.id.contactEdit)
    ImageView contactEdit;
    @Bind(R.id.rl_modifyShopTel)
    RelativeLayout rlModifyShopTel;
    @Bind(R.id.addressEdit)
    TextView addressEdit;
    @Bind(R.id.ll_addressEdit)
    LinearLayout llAddressEdit;
    @Bind(R.id.addressText)
    TextView addressText;
    @Bind(R.id.addressEditImg)
    ImageView addressEditImg;
    @Bind(R.id.rl_userInfo_changePwd)
    RelativeLayout rlUserInfoChangePwd;
    /**
     * Replaced each time an edit dialog opens. clear and confirm always act on the most recent
     * one.
     */
    private EditText inputModify;
    /**
     * Set when a dialog opens and read on confirm. Nothing resets it afterwards, so it keeps the
     * last edited id.
     */
    private int modifyTag = 0;//id of the view being modified, 0 if none
    private Dialog modifyDialog;
    /**
     * onActivityResult dispatches on these three request codes, so each must stay distinct.
     */
    private static final int REQUEST_CODE_CLIP_PHOTO = 2;
    private static final int REQUEST_CODE_PICK_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 0;
    /**
     * Set in takePhoto and read when the capture returns. It is deleted after an upload and stays
     * null until a photo has been taken.
     */
    private File mOutputFile;

    @Override
    public void onClick(View view) {
        // One listener serves both the screen's views and the clear, cancel and confirm views
        // inside the edit dialog.
        switch (view.getId()) {
            case R.id.userAvatar: {
                // Index 0 of the array starts the camera and index 1 the gallery, so the array
                // order must match these branches. Any other index does nothing.
                String[] strs = getResources().getStringArray(R.array.get_image_way);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setItems(strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            takePhoto();
                        } else if (1 == which) {
                            pickPhoto();
                        }
                    }
                });
                dialog.create();
                // show() on the builder builds and displays its own dialog.
                dialog.show();
                break;
            }
            // No break here: a nickname tap falls through into the contact case. Both open the
            // same dialog, told apart only by the inner switch.
            case R.id.nickNameText:

            case R.id.contactText: {
                // The dialog is four fifths of the screen width by a quarter of its height. On a
                // 1080 by 1920 screen that is 864 by 480 pixels.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(appInstance.getScreenWidth() * 4 / 5, appInstance.getScreenHeight() * 1 / 4);
                modifyDialog = new Dialog(this, R.style.MyDialog);
                modifyDialog.setCanceledOnTouchOutside(true);
                modifyDialog.show();
                View modifyView = getLayoutInflater().inflate(R.layout.dialog_modify, null);

                inputModify = (EditText) modifyView.findViewById(R.id.inputModify);
                // Prefills the input with the tapped label's current text. The cast holds because
                // only the two TextViews reach this case.
                inputModify.setText(((TextView) view).getText());
                ImageView clear = (ImageView) modifyView.findViewById(R.id.clear);
                clear.setOnClickListener(this);
                TextView modifyTitle = (TextView) modifyView.findViewById(R.id.modifyTitle);

                switch (view.getId()) {
                    case R.id.contactText:
                        modifyTitle.setText(R.string.contact_way);
                        modifyTag = R.id.contactText;

                        break;

                    case R.id.nickNameText:
                        modifyTitle.setText(R.string.nickname);
                        modifyTag = R.id.nickNameText;
                        break;
                }


                // Setting the content with params gives the dialog the computed size instead of
                // the layout's own.
                modifyDialog.setContentView(modifyView, params);
                // cancel and confirm are looked up on the dialog, which finds them only after
                // setContentView has attached the view.
                TextView cancel = (TextView) modifyDialog.findViewById(R.id.cancel);
                TextView confirm = (TextView) modifyDialog.findViewById(R.id.confirm);
                cancel.setOnClickListener(this);
                confirm.setOnClickListener(this);

                //开启软键盘
                Timer timer = new Timer();
                // The 200 ms delay lets the dialog come up before the keyboard is toggled. The
                // TimerTask runs on the Timer's own thread, not the UI thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 200);
                break;
            }

            case R.id.rl_modifyAddress: {
                forward(AddressManagerActivity.class);
                break;
            }
            case R.id.rl_userInfo_changePwd: {
                forward(ChangePwdActivity.class);
                break;
            }

            case R.id.clear: {
                // Only empties the input, and the dialog stays open.
                inputModify.setText("");
                break;
            }
            case R.id.cancel: {
                modifyDialog.dismiss();
                break;
            }

            case R.id.confirm: {
                String inputStr = inputModify.getText().toString();
                // Empty input is rejected with a toast, and the dialog stays open for another try.
                if (TextUtils.isEmpty(inputStr)) {
                    showToast(R.string.error_message_please_input_modify);
                } else {
                    // modifyTag picks the single field to send. The other two arguments are null,
                    // so doPostUpdate leaves them out of the request.
                    switch (modifyTag) {
                        case R.id.contactText:
                            doPostUpdate(null, inputStr, null);
                            break;

                        case R.id.nickNameText:
                            doPostUpdate(inputStr, null, null);
                            break;
                    }
                    // The dialog closes as soon as the request is sent. The label changes later,
                    // in onSuccess, and only if the server accepts the change.
                    modifyDialog.dismiss();
                }


                break;
            }
        }

    }

    /**
     * Sends the user id plus only the non-empty values among nickname, mobile and logo, so each
     * call changes just what it was given. For example, doPostUpdate(null, "123", null) posts
     * userId and mobile only. On status 1 the same values are copied into the shared user info and
     * the matching labels. The server message is toasted whatever the status.
     */
    private void doPostUpdate(final String nickName, final String mobile, final String avatarPath) {
        RequestParams params = new RequestParams();
        params.put("userId", appInstance.userInfo.getUserId());
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);

        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("mobile", mobile);

        }
        if (!TextUtils.isEmpty(avatarPath)) {
            params.put("logo", avatarPath);
        }
        RequestClient.post("http://mob.appserver.example/app/user/user_updateUserInfo.do", params,
                new LoadResponseLoginouthandler(UserInfoActivity.this, new LoadDatahandler(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            // A malformed or empty response throws into the catch below, which
                            // only prints the trace, so no toast appears.
                            final BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                            // Only status 1 counts as success. Any other status leaves local data
                            // unchanged but still shows the server message.
                            if (resp.getStatus() == 1) {
                                //更新nickname
                                if (!TextUtils.isEmpty(nickName)) {
                                    appInstance.userInfo.setNickname(nickName);
                                    nickNameText.setText(nickName);
                                }
                                //更新手机号
                                if (!TextUtils.isEmpty(mobile)) {
                                    appInstance.userInfo.setUserMobile(mobile);
                                    contactText.setText(mobile);
                                }
                                // 更新头像
                                if (!TextUtils.isEmpty(avatarPath)) {
                                    // The avatar view already shows the local bitmap, so only the
                                    // stored logo path changes here.
                                    appInstance.userInfo.setLogo(avatarPath);
                                }
                            }
                            // The toast is posted to the UI thread explicitly. resp is final so
                            // the Runnable can read it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(resp.getMessage());
                                }
                            });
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
                        // Stops the waiting dialog on every finish, success or failure. This ends
                        // the dialog that mHandelr opened before an avatar upload.
                        WaitingView.stopProgressDialog();
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // bind must come before initEvent and initData, which both use the bound fields.
        ButterKnife.bind(this);
        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initEvent() {
        userAvatar.setOnClickListener(this);
        rlModifyAddress.setOnClickListener(this);
        nickNameText.setOnClickListener(this);
        contactText.setOnClickListener(this);
        rlUserInfoChangePwd.setOnClickListener(this);
    }

    /**
     * Creates the base folder that the camera and avatar files are written into, then fills the
     * labels and avatar from the stored user info.
     */
    protected void initData() {
        File dir = new File(SystemConst.BASE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //初始化nickName用户名 或者 手机号
        nickNameText.setText(appInstance.userInfo.getNickname());
        contactText.setText(appInstance.userInfo.getUserMobile());
        addressText.setText(appInstance.userInfo.getAddress());
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.image_center)
                .build();
        // The stored logo is a server-relative path joined onto the host. If the image fails to
        // load, the default image is shown instead.
        mImageLoader.displayImage("http://bms.appserver.example" + appInstance.userInfo.getLogo(), userAvatar,defaultOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results only start the clip screen. The clip result alone leads to
        // saving and uploading.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            onTakePhotoFinished(resultCode, data);
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            onPickPhotoFinished(resultCode, data);
        } else if (requestCode == REQUEST_CODE_CLIP_PHOTO) {
            if (RESULT_OK == resultCode) {
                // The clip screen returns its output under the same filePath key it was started
                // with.
                String uploadFilePath = data.getStringExtra("filePath");
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // With inSampleSize 4 a 2000 by 2000 clip decodes as 500 by 500 pixels.
                opt.inSampleSize = 4;//缩小为原来的16分之一
                Bitmap bitmap = BitmapFactory.decodeFile(uploadFilePath, opt);

                File dir = new File(SystemConst.BASE_FOLDER + "avatar");
                // The copy is named after the user id, so each new avatar for the same user
                // overwrites the last one.
                File file = new File(SystemConst.BASE_FOLDER + "avatar/" + appInstance.userInfo.getUserId() + ".jpg");

                if (!dir.exists()) {
                    // mkdir creates only the last level, so it depends on the base folder made in
                    // initData.
                    dir.mkdir();
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the file cannot be opened, the copy is skipped but the avatar is still shown
                // and uploaded.
                if (fos != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The preview is the downsampled bitmap. The upload sends the full clipped file at
                // uploadFilePath, not the copy just written.
                userAvatar.setImageBitmap(bitmap);
                //Upload the file to the avatar server
                //return headIcon to the server
                doUploadImage(uploadFilePath);
            }
        }
    }

    /**
     * The upload returns its result directly, so it runs on a new thread. Progress and result
     * reach the main thread through mHandelr messages 0 and 1. Afterwards the camera file and the
     * clipped file are deleted whatever the upload returned.
     */
    private void doUploadImage(String filePath) {

        final File file = new File(filePath);
        new Thread() {

            @Override
            public void run() {
                // Message 0 opens the waiting dialog on the main thread before the upload starts.
                mHandelr.sendEmptyMessage(0);
                //path, important
                String avatarPath = ImageUploadUtil.uploadImage(UserInfoActivity.this, file,
                        "http://bms.appserver.example/UploadServlet");
                // Message 1 carries the returned path in obj. The handler checks it against
                // FAILURE before using it.
                Message msg = new Message();
                msg.obj = avatarPath;
                msg.what = 1;
                mHandelr.sendMessage(msg);

                /**
                 拍照上传的文件和上传之后返回的要删除
                 */
                if (mOutputFile != null) {
                    // Deleting after the message is sent does not affect the handler, which needs
                    // only the returned path.
                    mOutputFile.delete();
                }
                if (file != null) {
                    file.delete();
                }
            }
        }.start();
    }

    private void takePhoto() {
        // mOutputFile用来存放照相后的原图
        mOutputFile = new File(SystemConst.BASE_FOLDER, "tempPic.tmp");
        Uri uri = Uri.fromFile(mOutputFile);
        // 开启照相机
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定用以保存照片的文件路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    private void pickPhoto() {

        final Intent intent = new Intent(Intent.ACTION_PICK, null);

        // Asks for any image from external media storage. onPickPhotoFinished turns the returned
        // data Uri into a file path.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    private void onTakePhotoFinished(int resultCode, Intent data) {
        // A canceled capture shows a toast. Result codes other than OK and canceled are ignored.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, R.string.take_photo_cancel, Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK) {
            final Intent intent = new Intent(this, ClipImageActivity.class);
            // The clip screen gets the camera file's absolute path under filePath, the key it also
            // returns.
            intent.putExtra("filePath", mOutputFile.getAbsolutePath());
            startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
        }
    }

    private void onPickPhotoFinished(int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, R.string.pick_photo_cancel, Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK) {
            final Intent intent = new Intent(this, ClipImageActivity.class);
            String filePath;
            // The Uri is resolved to a path one of two ways depending on SDK level. The clip
            // screen needs a plain file path either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                filePath = getPath(this, data.getData());
            } else {
                filePath = getRealPathFromURI(data.getData());
            }
            intent.putExtra("filePath", filePath);
            startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
        }
    }

    /**
     * Queries the media DATA column for the Uri and returns the first row's value, or null when
     * there is no row.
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

    /**
     * Created during construction on the main thread, so the progress dialog and doPostUpdate
     * calls made here run on the UI thread.
     */
    private Handler mHandelr = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    WaitingView.startProgressDialog(UserInfoActivity.this);
                    break;
                case 1:
                    // 上传失败（"0"）时不把它存作头像
                    if (ImageUploadUtil.FAILURE.equals(msg.obj)) {
                        WaitingView.stopProgressDialog();
                        break;
                    }
                    //服务器端的地址与本地的对应起来
                    doPostUpdate(null, null, String.valueOf(msg.obj));
                    break;
            }
        }
    };
}
