/*
 * Lets a logged-in user publish a new purchase request or edit an existing one, passed in as a
 * serialized "purchase" extra, by filling a form, attaching images and posting it to the server.
 * Images come from the camera or the gallery, pass through the clip screen, and are uploaded on a
 * worker thread. Each returned path goes to mHandler, which inserts it into mUploadResUrls just
 * before the trailing "add" entry that the grid shows as the add tile. Category and region come
 * back from picker screens through onActivityResult, and the three checkboxes set integer flags.
 * onClick validates the form and builds RequestParams, which doPubPurchase posts, opening the
 * user's purchase list on success.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.UnitSpinner;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.BaseApplication;
import com.cyriro.utils.DensityUtil;
import com.cyriro.utils.WaitingView;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.buy.ImageViewActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.activity.mine.LoginActivity;
import com.galvovex.ebushe.activity.mine.address.RegionActivity;
import com.galvovex.ebushe.adapter.buy.PubPurchaseImgsAdapter;
import com.galvovex.ebushe.bean.buy.purchase.MyPurchaseResponse;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.utils.ImageUploadUtil;
import com.galvovex.ebushe.utils.SystemConst;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 发布求购界面
 */
public class PubPurchaseActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @Bind(R.id.gv_pubPurchase_imags)
    GridView gvPubPurchaseImags;
    @Bind(R.id.et_pubPurchase_num)
    EditText etPubPurchaseNum;
    @Bind(R.id.llSpinner)
    LinearLayout llSpinner;
    @Bind(R.id.tv_pubPurchase_area)
    TextView tvPubPurchaseArea;
    @Bind(R.id.et_pubPurchase_other)
    EditText etPubPurchaseOther;
    @Bind(R.id.tv_pubPurchase_confirmPub)
    TextView tvPubPurchaseConfirmPub;
    @Bind(R.id.cb_pubPurchase_businessCircle)
    CheckBox cbPubPurchaseBusinessCircle;
    @Bind(R.id.cb_pubPurchase_friendCircle)
    CheckBox cbPubPurchaseFriendCircle;
    @Bind(R.id.cb_pubPurchase_operateCircle)
    CheckBox cbPubPurchaseOperateCircle;

    /**
     * Built over mUploadResUrls; the handler calls notifyDataSetChanged on it after each insert.
     */
    private PubPurchaseImgsAdapter pubpurchaseImgsAdapter;
    private UnitSpinner unitSpinner;
    private RequestParams params;
    /**
     * Request codes for startActivityForResult; onActivityResult routes on these values, so each
     * must stay distinct.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0;
    private static final int REQUEST_CODE_PICK_PHOTO = 1;
    private static final int REQUEST_CODE_CLIP_PHOTO = 2;
    private static final int TYPE_REQUEST_CODE = 3;
    private static final int REQUEST_CODE_PICK_ADDRESS = 4;

    /**
     * Camera output target; set by takePhoto and deleted once its clipped copy has been sent for
     * upload.
     */
    private File mOutputFile;

    /**
     * Dictionary number of the chosen unit; it starts as the first entry of
     * BaseApplication.unit_list and follows the spinner selection after that.
     */
    private String unitId;

    @Bind(R.id.et_pubPurchase_title)
    EditText etPubPurchaseTitle;
    @Bind(R.id.tv_myPurchase_title)
    TextView tvMyPurchaseTitle;

    /**
     * Non-null only in edit mode, where it supplies askbId and the fallback goods types on save.
     */
    MyPurchaseResponse.PurchaseInfoBean mPurchase;

    private String ctgyStr;
    private String askbGoodsType1;
    private String askbGoodsType2;
    private String purchaseType;
    private String supplier;
    private String transType;
    private String deliveryTime;
    private String amount;
    private String askbTitle;
    private String askbCont;
    RadioGroup rgPubPurchaseSendType;
    private String sendType;
    private String endDate;
    @Bind(R.id.tv_pubPurchase_type)
    TextView tvPubPurchaseType;

    private String askbImage1;
    private String askbImage2;
    private String askbImage3;
    private String askbImage4;
    private String askbImage5;

    /**
     * Iterated in insertion order by checkUploadState, which reads a Boolean value as an upload
     * still pending and a String as a finished image path.
     */
    public LinkedHashMap<String, Object> uploadTag =
            new LinkedHashMap<String, Object>();

    /**
     * Paths of clipped files that have been sent for upload.
     */
    private List<String> uploadImgFiles = new ArrayList<String>();

    /**
     * Server paths of the uploaded images, ending with the "add" marker once initData has run;
     * image i sits at index i, so the marker's index equals the image count.
     */
    private List<String> mUploadResUrls = new ArrayList<String>();

    /**
     * Each flag is 1 while its checkbox is checked and 0 otherwise; onClick sends them as strings
     * and derives sendType from them.
     */
    private int pushBusinessCircle;
    private int pushFriendsCircle;
    private int matchedSellScope;

    /**
     * Views must be bound before initData fills them and before initEvent attaches listeners to
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_purchase);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    /**
     * Fills the form in edit mode, starts an upload for any image path passed in, appends the add
     * marker, and sets up the grid and the unit spinner.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Tile width for four columns after a 40dp margin: with a 1080px screen and dip2px
        // returning 120, (1080 - 120) / 4 = 240px.
        int width = (BaseApplication.getInstance().getScreenWidth() - DensityUtil.dip2px(this, 40)) / 4;
        // Edit mode: the existing image paths are copied in first, so they come before the marker
        // that is appended below.
        if (bundle != null && bundle.getSerializable("purchase") != null) {
            mPurchase = (MyPurchaseResponse.PurchaseInfoBean) bundle.getSerializable("purchase");
            tvMyPurchaseTitle.setText("编辑求购");

            for (int i = 0; i < mPurchase.getImageUrlList().size(); i++) {
                mUploadResUrls.add(mPurchase.getImageUrlList().get(i));
            }
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setPadding(10, 10, 10, 10);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
            iv.setLayoutParams(params);
            // The area view is set twice; the supplier address is set last, so it is the value
            // that shows.
            etPubPurchaseTitle.setText(mPurchase.getTitle());
            etPubPurchaseNum.setText(mPurchase.getAmount());
            tvPubPurchaseArea.setText(mPurchase.getSupplier());
            etPubPurchaseOther.setText(mPurchase.getContent());
            tvPubPurchaseArea.setText(mPurchase.getSupplierAddress());


            // Category names are joined with no separator, so names "A" and "B" display as "AB".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mPurchase.getCtgyStrList().size(); i++) {
                sb.append(mPurchase.getCtgyStrList().get(i).getName());
            }
            tvPubPurchaseType.setText(sb.toString());
            purchaseType = mPurchase.getAskbGoodsType();
            tvPubPurchaseConfirmPub.setText("保存求购信息");
        }

        // An image path handed in by the caller is uploaded at once; its result reaches mHandler
        // only after initData returns, by which time the marker is already in the list.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("purchasePath"))) {
            doUploadImage(bundle.getString("purchasePath"));
        }

        Drawable d = getResources().getDrawable(R.drawable.pub_purchase_img);
        Drawable drawable = d;
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bmp = bd.getBitmap();
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(bmp);
        iv.setPadding(10, 10, 10, 10);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, width);
        iv.setLayoutParams(params);
        // Marker for the add tile. It must be appended last and stay last, because onItemClick,
        // the handler and onClick all treat the final index as the tile rather than an image.
        mUploadResUrls.add("add");
        pubpurchaseImgsAdapter = new PubPurchaseImgsAdapter(this, mUploadResUrls);
        gvPubPurchaseImags.setAdapter(pubpurchaseImgsAdapter);
        initSpinner();
    }

    /**
     * The activity's own onClick and onItemClick handle the grid and the clickable text views;
     * each checkbox only mirrors its state into an int flag.
     */
    private void initEvent() {
        gvPubPurchaseImags.setOnItemClickListener(this);
        //选择类型
        tvPubPurchaseType.setOnClickListener(this);
        tvPubPurchaseArea.setOnClickListener(this);
        //保存求购信息
        tvPubPurchaseConfirmPub.setOnClickListener(this);
        cbPubPurchaseBusinessCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    pushBusinessCircle = 1;
                } else {
                    pushBusinessCircle = 0;
                }
            }
        });
        cbPubPurchaseFriendCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    pushFriendsCircle = 1;
                } else {
                    pushFriendsCircle = 0;
                }
            }
        });
        cbPubPurchaseOperateCircle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    matchedSellScope = 1;
                } else {
                    matchedSellScope = 0;
                }
            }
        });

    }

    /**
     * Seeds unitId from the first unit so that a value is sent even if the user never touches the
     * spinner; an empty unit_list makes get(0) throw. A selection maps the spinner position
     * directly to the same unit_list index, so the spinner's entries must follow unit_list order.
     */
    private void initSpinner() {
        unitId = BaseApplication.unit_list.get(0).getDictNo();
        unitSpinner = new UnitSpinner(this, unitId);
        llSpinner.addView(unitSpinner);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                unitId = BaseApplication.unit_list.get(arg2)
                        .getDictNo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * The last position is the add tile. For example, with two images the list is [a, b, add] of
     * size 3, so position 2 opens the camera/album/cancel chooser, while positions 0 or 1 open the
     * viewer with the host prefixed to the stored path.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.d("devtake", "c-->" + position + "--size--" + mUploadResUrls.size());
        if (position == mUploadResUrls.size() - 1) {
            String[] strs = {"拍照", "相册", "取消"};
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setItems(strs, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int whitch) {
                    // Choice 2, cancel, matches neither branch, so tapping it only closes the
                    // dialog.
                    if (whitch == 0) {
                        takePhoto();
                    } else if (1 == whitch) {
                        pickPhoto();
                    }

                }
            });
            dialog.create();
            dialog.show();
        } else {
            //跳转至查看大图
            Intent intent = new Intent(this, ImageViewActivity.class);
            intent.putExtra("imgUrl", "http://bms.shop.example" + mUploadResUrls.get(position));
            startActivity(intent);
        }
    }

    /**
     * The camera writes the full image to tempPic.tmp in the base folder through EXTRA_OUTPUT, so
     * onTakePhotoFinished uses that file and ignores the returned intent. Every capture reuses and
     * overwrites the same file.
     */
    private void takePhoto() {
        Log.d("devtake", "c-->pickPhoto");
        mOutputFile = new File(SystemConst.BASE_FOLDER, "tempPic.tmp");
        Uri uri = Uri.fromFile(mOutputFile);
        Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Opens the gallery limited to images; the chosen content Uri comes back in
     * onPickPhotoFinished.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        String IMAGE_UNSPECIFIED = "image/*";
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_UNSPECIFIED);
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }


    /**
     * Routes each result by request code. Camera and gallery results both lead to the clip screen,
     * and the clip result starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            onTakePhotoFinished(resultCode, data);
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            onPickPhotoFinished(resultCode, data);
        } else if (requestCode == REQUEST_CODE_CLIP_PHOTO) {
            //剪裁完成
            if (RESULT_OK == resultCode) {
                // The clip screen returns the clipped file's path under "filePath"; the server
                // path it yields is added to the grid later, through mHandler.
                String outFilePath = data.getStringExtra("filePath");
                uploadImgFiles.add(outFilePath);
                doUploadImage(outFilePath);
                // mOutputFile is only ever assigned the app's own tempPic.tmp, so this removes the
                // camera temp file and never a gallery original.
                if (null != mOutputFile) {
                    //删除原始照片文件
                    mOutputFile.delete();
                }
            }
        } else if (TYPE_REQUEST_CODE == requestCode) {
            // The category picker returns the selected JSON, both goods-type levels, the purchase
            // type and the display text; these replace any values loaded for editing.
            if (RESULT_OK == resultCode) {
                ctgyStr = data.getStringExtra("selJsonStr");
                askbGoodsType1 = data.getStringExtra("askbGoodsType1");
                askbGoodsType2 = data.getStringExtra("askbGoodsType2");
                purchaseType = data.getStringExtra("purchaseType");
                tvPubPurchaseType.setText(data.getStringExtra("selContent"));
                Log.d("devctgy", "c-->" + askbGoodsType1 + "--" + askbGoodsType2);
            }
        } else if (requestCode == REQUEST_CODE_PICK_ADDRESS) {
            // The result data is checked for null because the region picker may return no data,
            // and then nothing changes; otherwise the province and city names are shown joined
            // with no separator.
            if (data != null) {
                Bundle b = data.getExtras();
                if (b != null) {
                    tvPubPurchaseArea.setText(b.getString("currentProvinceName") + b.getString("currentCityName"));
                }
            }
        }
    }

    /**
     * Runs the blocking upload on a new thread and passes the result to mHandler, so the list and
     * adapter are changed only on the main thread. A reply of "0" sends what 0, which falls to the
     * handler's default branch, so nothing is added.
     */
    private void doUploadImage(final String filePath) {
        Log.i("imgup", "uploadbegin->" + filePath);
        final File file = new File(filePath);
        new Thread() {
            @Override
            public void run() {
                Log.i("imgup", "uploadbegin");
                String respondUrl = ImageUploadUtil.uploadImage(PubPurchaseActivity.this, file, "http://bms.shop.example/UploadServlet");
                Log.i("imgup", "uploadbegin-->" + respondUrl);
                if (respondUrl.equals("0")) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    // 插入到末尾的添加按钮之前
                    mHandler.sendMessage(mHandler.obtainMessage(1, respondUrl));
                }

            }
        }.start();
    }

    /**
     * Created on the main thread together with the activity, so its messages are dispatched there.
     * A what 1 message carries a server path that is inserted at size() - 1, before the marker:
     * [a, add] becomes [a, b, add].
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mUploadResUrls.add(mUploadResUrls.size() - 1, (String) msg.obj);
                    for (int i = 0; i < mUploadResUrls.size(); i++) {
                        Log.d("devUNA", i + "---" + mUploadResUrls.get(i));
                    }
                    pubpurchaseImgsAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cancel shows a toast and returns, OK sends the camera file to the clip screen, and any other
     * code is only logged.
     */
    private void onTakePhotoFinished(int resultCode, Intent data) {
        Log.d("devtake", "c-->" + resultCode);
        switch (resultCode) {
            case RESULT_CANCELED:
                Toast.makeText(this, "已取消照相操作", Toast.LENGTH_SHORT).show();
                return;
            case RESULT_OK:
                Log.d("devtake", "c-->xxxx");
                //进入剪裁页面
                Intent intent = new Intent(this, ClipImageActivity.class);
                // Rebuilds the same temp path when the field is null, so the clip screen still
                // receives the camera file.
                if (mOutputFile == null) {
                    mOutputFile = new File(SystemConst.BASE_FOLDER, "tempPic.tmp");
                }

                intent.putExtra("filePath", mOutputFile.getAbsolutePath());
                startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);

                break;
            default:
                Log.d("devtake", "c-->xxxx");
                break;
        }
    }

    /**
     * On OK the picked Uri is turned into a file path, through getPath on KitKat and later and
     * through a MediaStore query on earlier versions, and is handed to the clip screen.
     */
    private void onPickPhotoFinished(int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_CANCELED:
                Toast.makeText(this, "已取消照片选择操作", Toast.LENGTH_SHORT).show();
                return;
            case RESULT_OK:
                Intent intent = new Intent(this, ClipImageActivity.class);

                String uriStr;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uriStr = getPath(this, data.getData());
                } else {
                    uriStr = getRealPathFromURI(data.getData());
                }


                intent.putExtra("filePath", uriStr);
                startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the DATA column of the first row, returns null when the query has no rows, and closes
     * the cursor in both cases.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pubPurchase_type:
                // 选择类型
                Intent intent = new Intent(this, ProductTypeActivity.class);
                intent.putExtra("do_pub", true);
                startActivityForResult(intent, TYPE_REQUEST_CODE);
                break;
            case R.id.tv_pubPurchase_area:
                // 选择地区
                Intent intentArea = new Intent(PubPurchaseActivity.this, RegionActivity.class);
                intentArea.putExtra("level", 2);
                startActivityForResult(intentArea, REQUEST_CODE_PICK_ADDRESS);
                break;
            // Saving requires login; without it the login screen opens and nothing is sent.
            case R.id.tv_pubPurchase_confirmPub:
                // 保存求购信息
                if (!appInstance.isLogin) {
                    forward(LoginActivity.class);
                    return;
                }
                String userId = appInstance.userInfo.getUserId();
                String amount = etPubPurchaseNum.getText().toString();
                String supplier = tvPubPurchaseArea.getText().toString();
                String askbTitle = etPubPurchaseTitle.getText().toString();
                String askType = tvPubPurchaseType.getText().toString();
                String askbCont = etPubPurchaseOther.getText().toString();

                // In edit mode with no new category picked, the stored goods types are reused, so
                // validation passes without picking the category again.
                if (TextUtils.isEmpty(askbGoodsType1) && mPurchase != null) {
                    askbGoodsType1 = mPurchase.getAskbGoodsType1();
                }
                if (TextUtils.isEmpty(askbGoodsType2) && mPurchase != null) {
                    askbGoodsType2 = mPurchase.getAskbGoodsType2();
                }

                // 列表末项是添加按钮，不算图片
                if (mUploadResUrls.size() <= 1) {
                    showToast("请至少上传一张图片!");
                    return;
                }
                if (TextUtils.isEmpty(askbTitle)) {
                    showToast("求购标题不能为空!");
                    return;
                }
                // These are null checks rather than isEmpty checks, so an empty string returned by
                // the picker passes this test.
                if (null == askbGoodsType1 || null == askbGoodsType2) {
                    showToast("求购类型不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(askType)) {
                    showToast("求购类型不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(amount)) {
                    showToast("求购数量不能为空!");
                    return;
                }
                // The quantity must parse as a positive int: "12" passes, "0" is rejected as not
                // above zero, and "1.5" or a number beyond int range hits NumberFormatException.
                // The original text, not the parsed number, is what gets sent.
                try {
                    int amountInt = Integer.parseInt(amount);
                    if (amountInt <= 0) {
                        showToast("求购数量必须大于0!");
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToast("请输入正确的求购数量!");
                    return;
                }
                if (TextUtils.isEmpty(supplier)) {
                    showToast("请选择供货地址!");
                    return;
                }

                // A fresh params object is built on each save; askbId is added only when the item
                // being edited has a non-empty id.
                params = new RequestParams();

                if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getId())) {
                    params.put("askbId", mPurchase.getId());
                }
                params.put("userId", userId);
                params.put("ctgyStr", ctgyStr);
                params.put("askbGoodsType", purchaseType);
                params.put("amount", amount);
                params.put("unitId", unitId);
                params.put("supplier", supplier);

                // Sends every entry except the trailing marker as askbImage1, askbImage2 and so
                // on: [a, b, add] gives askbImage1=a and askbImage2=b.
                for (int i = 0; i < mUploadResUrls.size() - 1; i++) {
                    String key = "askbImage" + (i + 1);
                    Log.d("devKey", key);
                    params.put(key, mUploadResUrls.get(i));
                }
                params.put("askbTitle", askbTitle);
                params.put("askbGoodsType1", askbGoodsType1);
                params.put("askbGoodsType2", askbGoodsType2);
                params.put("askbCont", askbCont);

                // sendType is "2" only when all three checkboxes are checked; any other
                // combination sends "1".
                if (pushFriendsCircle == 1 && pushBusinessCircle == 1 && matchedSellScope == 1) {
                    params.put("sendType", "2");
                } else {
                    params.put("sendType", "1");
                }

                params.put("pushBusinessCircle", String.valueOf(pushBusinessCircle));
                params.put("pushFriendsCircle", String.valueOf(pushFriendsCircle));
                params.put("matchedSellScope", String.valueOf(matchedSellScope));

                doPubPurchase(params);
                break;
            default:
                break;
        }
    }


    /**
     * Walks uploadTag in insertion order and counts every entry, so the first five entries map to
     * askbImage1 through askbImage5 when they hold String paths. Any Boolean value marks the set
     * unfinished. When nothing is pending, it stops the progress dialog and sends what 0 to
     * mHandler; otherwise it sleeps the calling thread for 100 ms and calls itself again until
     * every entry is a String.
     */
    private void checkUploadState(final RequestParams params) {
        Log.i("imgup", "start check state");
        boolean uploadFinish = true;
        int imgPos = 0;
        Iterator<String> keyIterator = uploadTag.keySet().iterator();
        while (keyIterator.hasNext()) {
            Object obj = uploadTag.get(keyIterator.next());
            if (obj instanceof Boolean) {
                uploadFinish = false;
            } else {
                if (imgPos == 0) {
                    askbImage1 = (String) obj;
                    params.put("askbImage1", askbImage1);
                    Log.i("imgup", "askbImage1 : " + askbImage1);
                } else if (imgPos == 1) {
                    askbImage2 = (String) obj;
                    params.put("askbImage2", askbImage2);
                    Log.i("imgup", "askbImage2 : " + askbImage2);
                } else if (imgPos == 2) {
                    askbImage3 = (String) obj;
                    params.put("askbImage3", askbImage3);
                    Log.i("imgup", "askbImage3 : " + askbImage3);
                } else if (imgPos == 3) {
                    askbImage4 = (String) obj;
                    params.put("askbImage4", askbImage4);
                    Log.i("imgup", "askbImage4 : " + askbImage4);
                } else if (imgPos == 4) {
                    askbImage5 = (String) obj;
                    params.put("askbImage5", askbImage5);
                    Log.i("imgup", "askbImage5 : " + askbImage5);
                }
            }
            imgPos++;
        }
        Log.i("imgup", "uploadFinish : " + uploadFinish);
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


    /**
     * Posts the form through RequestClient. A parsed response always shows its message, and status
     * 1 also opens MyPurchaseActivity and finishes this screen. A null or unparsable body shows
     * the receive-error string, and a failure is logged.
     */
    private void doPubPurchase(RequestParams params) {
        Log.d("devdpp", "data->http://mob.shop.example/app/askb/askb_saveAskbPageInfo.do");
        RequestClient.post("http://mob.shop.example/app/askb/askb_saveAskbPageInfo.do", params,
                new LoadResponseLoginouthandler(
                        this,
                        new LoadDatahandler(this) {
                            @Override
                            public void onStart() {
                                super.onStart();

                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                Log.d("devctgy", "data->" + data);
                                try {
                                    BaseResponse resp = mGson.fromJson(
                                            data, BaseResponse.class);
                                    if (resp != null) {
                                        showToast(resp.getMessage());
                                        if (resp.getStatus() == 1) {
                                            //跳转至我的求购界面
                                            forward(MyPurchaseActivity.class);
                                            finish();
                                        }
                                    } else {
                                        showToast(R.string.error_message_receive_error);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast(R.string.error_message_receive_error);
                                }

                            }

                            @Override
                            public void onFailure(String error, String msg) {
                                super.onFailure(error, msg);
                                Log.i("error", "error" + error);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        }

                )
        );
    }

    /**
     * Opens a date picker set to today from a China-locale calendar and writes the choice into
     * textView as year/month/day, with the month shifted to 1-based so that monthOfYear 0 prints
     * as 1.
     */
    private void pickDate(final TextView textView) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Log.d("devDs", "ds" + year + monthOfYear + dayOfMonth);
                // monthOfYear 从0开始
                textView.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            }
        }, year, month, day);
        dlg.show();
    }

}
