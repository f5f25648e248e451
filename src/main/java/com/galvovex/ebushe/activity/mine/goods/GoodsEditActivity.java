/*
 * Edits an existing goods item. It fills the form from the launching intent's extras, lets the
 * user change product types, price tiers, description and supply mode through child screens, and
 * posts the whole form to a server endpoint on save. onCreate binds the views, initData reads the
 * extras and builds the image pager with its dot indicator, and initEvent attaches the click and
 * page listeners. Child screens report back through onActivityResult, which overwrites the shared
 * fields that postGoodsUpdate later reads. isEdit is set only after a returned price edit, and it
 * makes the back key ask for confirmation.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.BaseApplication;
import com.cyriro.utils.SerializableMap;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.ImageViewActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.adapter.buy.ImagePagerAdapter;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.common.PriceInfoBean;
import com.galvovex.ebushe.bean.common.ProductTypeInfoBean;
import com.galvovex.ebushe.bean.common.SelectParam;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsEditActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.goodsName)
    EditText goodsName;
    @Bind(R.id.rlStandard)
    RelativeLayout rlStandard;
    @Bind(R.id.deliver_cost)
    EditText deliverCost;
    @Bind(R.id.rlProType)
    RelativeLayout rlProType;
    @Bind(R.id.proTypeText)
    TextView proTypeText;
    @Bind(R.id.goodSN)
    TextView goodSN;
    @Bind(R.id.goodsDescribe)
    TextView goodsDescribe;
    @Bind(R.id.rlGoodsDescribe)
    RelativeLayout rlGoodsDescribe;
    @Bind(R.id.standardState)
    TextView standardState;
    @Bind(R.id.saveBtn)
    TextView saveBtn;
    @Bind(R.id.rlGoodsSource)
    RelativeLayout rlGoodsSource;
    @Bind(R.id.sourceText)
    TextView sourceText;
    @Bind(R.id.sourceCheck)
    CheckBox sourceCheck;
    @Bind(R.id.rl_imageInfo)
    RelativeLayout rl_imageInfo;
    @Bind(R.id.goodImgPager)
    ViewPager goodImgPager;
    @Bind(R.id.ll_dotHolder)
    LinearLayout ll_dotHolder;

    /**
     * Taken unchanged from the extras; it is passed to the standard screen and sent in the update
     * request.
     */
    private String goodsId;
    /**
     * Relative image paths. Each one is appended to a fixed host prefix for loading, and the array
     * is handed unchanged to the image viewer.
     */
    private String[] goodsImageList;
    private ArrayList<ProductTypeInfoBean> productTypeList;
    private String goodsDescribeStr;
    /**
     * Passed through to the standard screen; this class never reads its contents.
     */
    private ArrayList<SelectParam> colorProp;
    /**
     * Price tiers. A null or empty list marks the standard as unedited, and postGoodsUpdate sends
     * at most the first five.
     */
    private ArrayList<PriceInfoBean> priceList;
    private String unitId;
    /**
     * Supply mode, sent as goodsSupply. The user's toggling sets it to 1 when checked and 2 when
     * unchecked. Until then it keeps the value from the extras, which is 0 when the key is absent.
     */
    private int goodsSource;
    /**
     * One page per image for the pager. Its size also sets how many indicator dots are drawn.
     */
    private List<View> mListViews = new ArrayList<>();
    private ImagePagerAdapter imgAdapter;
    private static final int PRODUCT_TYPE_REQUEST_CODE = 1000;
    private static final int GOODS_STANDARD_REQUEST_CODE = 1001;
    private static final int GOODS_DESCRIBE_REQUEST_CODE = 1002;
    /**
     * Comma-joined product type names shown in proTypeText.
     */
    private String selContent;
    /**
     * Set only by the product type screen's result. While it is empty, the update request leaves
     * out productType.
     */
    private String selJsonStr;
    private Dialog modifyDialog;
    /**
     * Maps product type id to name. It is built from the extras, handed to the type screen, and
     * replaced by the map that screen returns.
     */
    private Map<String,String> nameMap = new HashMap<>();
    /**
     * True for 300 ms after a tap on an image page; a tap while it is still true counts as the
     * second tap.
     */
    private boolean clicked = false;
    /**
     * Set only when the standard screen returns OK; while false, back leaves without a prompt.
     */
    private boolean isEdit = false;

    @Override
    public void onDestroy() {
        mListViews.clear();
        if (imgAdapter!=null){
            imgAdapter.notifyDataSetChanged();
        }
        mListViews = null;
        imgAdapter = null;
        goodImgPager = null;
        rl_imageInfo.removeAllViews();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to precede initData and initEvent, since both use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    /**
     * Sends clicks on the four rows and the save button to this activity's onClick, and redraws
     * the dot indicator whenever the selected page changes.
     */
    private void initEvent() {
        rlProType.setOnClickListener(this);
        rlStandard.setOnClickListener(this);
        rlGoodsDescribe.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        rlGoodsSource.setOnClickListener(this);
        goodImgPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are rebuilt rather than toggled. With 3 pages and position 1 selected,
                // the loop adds normal, focused, normal.
                ll_dotHolder.removeAllViews();

                // The s_space dimension is truncated to whole pixels and used as left and right
                // padding on each dot.
                int smallPadding = (int) (getResources().getDimension(R.dimen.s_space));
                for (int i = 0; i < mListViews.size(); i++) {
                    ImageView dotView = new ImageView(GoodsEditActivity.this);
                    if (position == i) {
                        dotView.setImageResource(R.drawable.dot_focused);
                    } else {
                        dotView.setImageResource(R.drawable.dot_normal);
                    }
                    dotView.setPadding(smallPadding, 0, smallPadding, 0);
                    ll_dotHolder.addView(dotView);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // The launching intent must carry extras, because the bundle is dereferenced without a
        // check.
        Bundle bundle = getIntent().getExtras();
        goodsId = bundle.getString("goodsId");
        String goodsCd = bundle.getString("goodsCd");
        String goodsNameStr = bundle.getString("goodsName");
        colorProp = bundle.getParcelableArrayList("colorProp");
        priceList = bundle.getParcelableArrayList("priceList");
        unitId = bundle.getString("unitId");
        goodsImageList = bundle.getStringArray("goodsImageList");
        // Index of the image that shows the sawtooth marker, 0 when absent. It is also forwarded
        // to the image viewer.
        final int defaultPos = bundle.getInt("defaultPos", 0);
        // The item code follows a fixed label prefix; a missing code appears as the text null.
        goodSN.setText("商品编号:" + goodsCd);

        // Without an image array, no pages, dots, sizing or adapter are set up.
        if (goodsImageList != null) {
            for (int i=0;i< goodsImageList.length;i++) {
                View sawToothView = this.getLayoutInflater().inflate(R.layout.sawtooth_image_view, null);
                ImageView iv = (ImageView) sawToothView.findViewById(R.id.imageInfo);
                // The picture fills its page and is center-cropped, so images of other ratios are
                // trimmed to the 4:3 box sized below.
                iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // mImageLoader comes from the superclass; the stored path is appended to the host
                // prefix.
                mImageLoader.displayImage("http://bms.vendor.example" + goodsImageList[i], iv);
                // pos captures this loop index for the listener and tells the viewer which image
                // was tapped.
                final int pos = i;
                sawToothView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap within 300 ms opens the full-screen image viewer
                        if (!clicked) {
                            clicked = true;
                            // A new Handler clears the flag after 300 ms, so only a second tap
                            // within that window reaches the else branch.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clicked = false;
                                }
                            }, 300);
                        } else {
                            // The viewer receives the full path array, the marked index and the
                            // tapped index.
                            Bundle bundle = new Bundle();
                            bundle.putStringArray("imgUrlArray", goodsImageList);
                            bundle.putInt("defaultPos", defaultPos);
                            bundle.putInt("pos",pos);
                            forward(ImageViewActivity.class, bundle);
                            GoodsEditActivity.this.overridePendingTransition(R.anim.fade_in, 0);
                        }
                    }
                });
                ImageView sawtooth = (ImageView) sawToothView.findViewById(R.id.sawtooth);
                // Only the page at defaultPos shows the sawtooth marker; if defaultPos is outside
                // the array, no page shows it.
                if (i == defaultPos) {
                    sawtooth.setVisibility(View.VISIBLE);
                } else {
                    sawtooth.setVisibility(View.GONE);
                }

                mListViews.add(sawToothView);
            }

            int smallPadding = (int) (getResources().getDimension(R.dimen.s_space));
            // Dots are drawn only for two or more pages, with the first one focused to match the
            // pager's starting page.
            if (mListViews.size() > 1) {
                ll_dotHolder.removeAllViews();
                for (int i = 0; i < mListViews.size(); i++) {
                    ImageView dotView = new ImageView(GoodsEditActivity.this);
                    if (i == 0) {
                        dotView.setImageResource(R.drawable.dot_focused);
                    } else {
                        dotView.setImageResource(R.drawable.dot_normal);
                    }
                    dotView.setPadding(smallPadding, 0, smallPadding, 0);
                    ll_dotHolder.addView(dotView);
                }
            }
            // The image box spans the screen width at a 4:3 ratio. A width of 1080 gives 1080 * 3
            // / 4 = 810, and integer division drops any fraction.
            int imageWidth = appInstance.getScreenWidth();
            int imageHeight = imageWidth *3 / 4;
            rl_imageInfo.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageHeight));
            imgAdapter = new ImagePagerAdapter(mListViews);
            goodImgPager.setAdapter(imgAdapter);
        }

        // The standard row reads as unedited in red when no price tiers arrived, and as edited in
        // gray otherwise.
        if (priceList == null || priceList.size() == 0) {
            standardState.setText(R.string.unedit);
            standardState.setTextColor(getResources().getColor(R.color.main_red));
        } else {
            standardState.setText(R.string.edited);
            standardState.setTextColor(getResources().getColor(R.color.gray_font));
        }
        // Names are joined in list order: types A and B give "A,B". Each id is also put in
        // nameMap, so a repeated id keeps its last name.
        productTypeList = bundle.getParcelableArrayList("productTypeList");
        if (productTypeList != null) {
            selContent = "";
            if (productTypeList != null) {
                for (int i = 0; i < productTypeList.size(); i++) {
                    if (i == 0) {
                        selContent += productTypeList.get(i).getName();
                    } else {
                        selContent += ("," + productTypeList.get(i).getName());
                    }
                    nameMap.put(productTypeList.get(i).getId(),productTypeList.get(i).getName());
                }
            }
            proTypeText.setText(selContent);
        }
        goodsName.setText(goodsNameStr);
        goodsDescribeStr = bundle.getString("goodsDescribe");
        goodsDescribe.setText(goodsDescribeStr);
        // Delivery cost always starts as the formatted 0.0 price, whatever the extras hold.
        deliverCost.setText(getString(R.string.format_price,"0.0"));
        goodsSource = bundle.getInt("goodsSource");
        // Only a supply value of exactly 1 starts the checkbox checked; any other value shows the
        // appointment text.
        if (goodsSource == 1) {
            sourceCheck.setChecked(true);
            sourceText.setText(R.string.spot_goods);
        } else {
            sourceCheck.setChecked(false);
            sourceText.setText(R.string.appointment);
        }
        // The listener is attached after the initial setChecked, so setting the starting state
        // does not overwrite goodsSource from the extras.
        sourceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    goodsSource = 1;
                    sourceText.setText(R.string.spot_goods);
                } else {
                    goodsSource = 2;
                    sourceText.setText(R.string.appointment);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlProType:
                // The type screen gets do_pub and the current id-to-name map wrapped in a
                // SerializableMap under name_map. Its result arrives under
                // PRODUCT_TYPE_REQUEST_CODE.
                Intent intent = new Intent(this, ProductTypeActivity.class);
                intent.putExtra("do_pub", true);
                SerializableMap<String> sMap = new SerializableMap<>(nameMap);
                Bundle mapBundle = new Bundle();
                mapBundle.putSerializable("name_map", sMap);
                intent.putExtras(mapBundle);
                startActivityForResult(intent, PRODUCT_TYPE_REQUEST_CODE);
                break;
            case R.id.rlStandard:
                // The current tiers, color properties, unit and item id go to the standard screen;
                // its OK result replaces priceList and unitId.
                intent = new Intent(this, GoodsStandardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("colorProp", colorProp);
                bundle.putParcelableArrayList("priceList", priceList);
                bundle.putString("unitId", unitId);
                bundle.putString("goodsId", goodsId);
                intent.putExtras(bundle);
                startActivityForResult(intent, GOODS_STANDARD_REQUEST_CODE);
                break;
            case R.id.rlGoodsSource:
                // Toggling the checkbox already runs the listener installed in initData. The lines
                // below set the same goodsSource and text for the new state.
                sourceCheck.setChecked(!sourceCheck.isChecked());
                if (sourceCheck.isChecked()) {
                    goodsSource = 1;
                    sourceText.setText(R.string.spot_goods);
                } else {
                    goodsSource = 2;
                    sourceText.setText(R.string.appointment);
                }
                break;
            case R.id.rlGoodsDescribe:
                intent = new Intent(this, GoodsDescribeActivity.class);
                // The current description is passed in for editing and read back under the same
                // key.
                intent.putExtra("describe_input", goodsDescribeStr);
                startActivityForResult(intent, GOODS_DESCRIBE_REQUEST_CODE);
                break;
            case R.id.saveBtn:
                postGoodsUpdate();
                break;
            default:
                break;
        }

    }

    private void postGoodsUpdate() {
        // Builds a form with the user id, item id, five price slots, the optional description,
        // type JSON and name, the supply mode and the unit, then posts it. A reply status of 1
        // closes the screen.
        RequestParams param = new RequestParams();
        param.put("userId", BaseApplication.getInstance().userInfo.getUserId());
        param.put("goodsId", goodsId);
        // Up to five price tiers; the last tier's description keeps only its lower bound
        for (int i = 0; i < 5; i++) {
            if (priceList != null && i < priceList.size()) {
                param.put("goodsPrice" + (i + 1), priceList.get(i).getPrice()+"");
                // For tiers A, B, C: slots 1 and 2 send their description unchanged. Slot 3 sends
                // the text before the first "|" plus "|", so "10|20" becomes "10|". Slots 4 and 5
                // send an empty price and description. Tiers beyond the fifth are not sent.
                if (i == priceList.size() - 1) {
                    String lastDescStr = priceList.get(i).getPriceDesc();
                    lastDescStr = lastDescStr.split("\\|")[0] + "|";
                    param.put("goodsPrice" + (i + 1) + "Desc", lastDescStr);
                } else {
                    param.put("goodsPrice" + (i + 1) + "Desc", priceList.get(i).getPriceDesc());
                }
            } else {
                // Unused slots are still sent as empty strings, so the request always carries all
                // ten price keys.
                param.put("goodsPrice" + (i + 1), "");
                param.put("goodsPrice" + (i + 1) + "Desc", "");
            }
        }
        // Description, product types and name are added only when non-empty; an empty field is
        // left out rather than sent blank.
        if (!TextUtils.isEmpty(goodsDescribeStr)) {
            param.put("goodsDescribe", goodsDescribeStr);
        }
        if (!TextUtils.isEmpty(selJsonStr)) {
            param.put("productType", selJsonStr);
        }
        String goodsNameStr = goodsName.getText().toString();
        if (!TextUtils.isEmpty(goodsNameStr)) {
            param.put("goodsName", goodsNameStr);
        }
        param.put("goodsSupply", goodsSource+"");
        // A null or empty unit id is sent as 0.
        param.put("unitId",TextUtils.isEmpty(unitId)?"0":unitId);
        RequestClient.post("http://bms.vendor.example/app/goodsManage/goodsManage_updateGoodsInfo.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // A null parse result shows a generic receive error. Otherwise the server
                    // message is toasted whatever the status, and only status 1 exits. Parse
                    // exceptions are printed, and the screen stays open.
                    BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        showToast(resp.getMessage());
                        if(resp.getStatus()==1) {
                            exitAct();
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
                // Failures are only logged, so the screen stays open with the form intact for
                // another save.
                Log.i("error","error" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the form unchanged.
        if (RESULT_OK == resultCode) {
            if (PRODUCT_TYPE_REQUEST_CODE == requestCode) {
                // The type screen's result must include name_map, since its map is read without a
                // null check. All three fields are replaced together.
                selContent = data.getStringExtra("selContent");
                SerializableMap serializableMap = (SerializableMap)data.getExtras().get("name_map");
                nameMap = serializableMap.getMap();
                selJsonStr = data.getStringExtra("selJsonStr");
                proTypeText.setText(selContent);

            } else if (GOODS_DESCRIBE_REQUEST_CODE == requestCode) {
                goodsDescribeStr = data.getStringExtra("describe_input");
                goodsDescribe.setText(goodsDescribeStr);
            } else if (GOODS_STANDARD_REQUEST_CODE == requestCode) {
                // Only a returned standard edit sets isEdit. The returned list replaces priceList,
                // so the next save sends the new tiers.
                isEdit = true;
                standardState.setText(R.string.edited);
                standardState.setTextColor(getResources().getColor(R.color.gray_font));
                priceList = data.getExtras().getParcelableArrayList("priceList");
                unitId = data.getExtras().getString("unitId");
            }

        }
    }

    @Override
    public void onBackPressed() {
        // With an unsaved standard edit, back opens a confirmation dialog instead of leaving.
        if (isEdit){
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void showExitDialog() {
        // The dialog is 4/5 of the screen width and 1/4 of its height, so a 1080 by 1920 screen
        // gives 864 by 480.
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(appInstance.getScreenWidth() * 4 / 5, appInstance.getScreenHeight() * 1 / 4);
        modifyDialog = new Dialog(this, R.style.MyDialog);
        // Touching outside dismisses the dialog, the same as cancel.
        modifyDialog.setCanceledOnTouchOutside(true);
        modifyDialog.show();
        View confirmView = this.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        modifyDialog.setContentView(confirmView, param);
        ((TextView) confirmView.findViewById(R.id.messageTip)).setText(R.string.exit_tip);
        ((TextView) confirmView.findViewById(R.id.content)).setText(R.string.you_has_edit_content);
        TextView cancel = ((TextView) confirmView.findViewById(R.id.cancel));
        cancel.setText(R.string.cancel);
        TextView confirm = ((TextView) confirmView.findViewById(R.id.confirm));
        confirm.setText(R.string.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyDialog.dismiss();
            }
        });
        // Confirm leaves through exitAct, the same call a successful save uses, without sending
        // the form. Cancel only dismisses, keeping the screen and its edits.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAct();
            }
        });
    }
}
