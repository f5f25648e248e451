/*
 * Shows a goods item passed in the launching intent and lets the user answer an ASKB request with
 * it. onCreate sets the layout and binds the views. initData then reads the "askId" string and the
 * "goods" parcelable from the extras and fills in the name and image, and initEvent wires the two
 * buttons. Submit posts the user id, goods id, request id and typed text to the respond endpoint,
 * and closes the screen only on success; re-pick simply closes it.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ConfirmGoodsActivity extends BaseActivity implements View.OnClickListener {

    private List<View> mListViews = new ArrayList<View>();

    @Bind(R.id.goBack)
    ImageView goBack;
    @Bind(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.iv_confirmGoods_goodsImg)
    ImageView ivConfirmGoodsGoodsImg;
    @Bind(R.id.tv_confirmGoods_goodsName)
    TextView tvConfirmGoodsGoodsName;
    @Bind(R.id.et_confirmGoods_other)
    EditText etConfirmGoodsOther;
    @Bind(R.id.btn_confirmgoods_rePick)
    Button btnConfirmgoodsRePick;
    @Bind(R.id.btn_confirmgoods_submit)
    Button btnConfirmgoodsSubmit;

    GoodsInfoBean goods;
    String askbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmgoods);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout; initData and initEvent then rely on the bound fields being set.
        ButterKnife.bind(this);// activity绑定初始化的方式.
        initData();
        initEvent();
    }

    /**
     * Reads the extras without checking them, so the launching intent must carry both keys. The
     * value under the "askId" key is kept in askbId, which submitMyGoods later sends as the askbId
     * parameter.
     */
    private void initData(){
        Bundle extras = getIntent().getExtras();
        this.askbId = extras.getString("askId");
        this.goods = extras.getParcelable("goods");

        Log.d("chenGoods", "name->"+ goods.getGoodsName());

        tvConfirmGoodsGoodsName.setText(goods.getGoodsName());
        // The bean's default image path is appended directly to a fixed host prefix and loaded
        // into the image view through the inherited mImageLoader.
        mImageLoader.displayImage("http://images.example" + goods.getDefaultImgPath(), ivConfirmGoodsGoodsImg);
    }

    public void initEvent() {
        btnConfirmgoodsRePick.setOnClickListener(this);
        btnConfirmgoodsSubmit.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; only the two buttons registered in initEvent send
     * clicks here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirmgoods_rePick:
                // Re-pick closes the screen without setting a result and returns to whatever
                // started it.
                finish();
                break;
            case R.id.btn_confirmgoods_submit:
                submitMyGoods();
                break;
        }
    }

    /**
     * Sends the reply as a form post. On success the result is only logged and the activity
     * closes; after a failure the user stays on this screen.
     */
    public void submitMyGoods(){
        //            userId: 用户ID
        //            goodsId: 商品ID
        //            askbId: ASKB需求ID
        //            respondCont: 回复需求的描述内容
        String useridurl = "http://api.example/app/askb/askb_addAskbRespond.do";
        RequestParams param = new RequestParams();

        // userId is read from the application-wide user info. respondCont is whatever text is in
        // the field, possibly empty, because it is not checked before sending.
        param.put("userId", appInstance.userInfo.getUserId());
        param.put("goodsId", goods.getGoodsId());
        param.put("askbId", askbId);
        param.put("respondCont", etConfirmGoodsOther.getText().toString());
        // The LoadDatahandler callbacks are wrapped in a LoadResponseLoginouthandler before being
        // handed to RequestClient.post together with the URL and parameters.
        RequestClient.post(useridurl, param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this, false) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Log.d("chenMyGoods", "data->" + data);
                // The qualified outer reference is needed because "this" inside the anonymous
                // handler refers to the handler, not to the activity.
                ConfirmGoodsActivity.this.finish();
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                // A failure is only logged here; the screen stays open so the user can submit
                // again.
                Log.i("error", "error" + error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }
}
