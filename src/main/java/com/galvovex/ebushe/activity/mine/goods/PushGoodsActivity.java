/*
 * Submits a set of selected goods to the server together with three yes/no push options chosen on
 * checkboxes. onCreate binds the views, reads the selected ids from the intent's selIds extra and
 * wires the listeners. Each checkbox listener keeps an int flag at 1 or 0. The confirm click sends
 * the user, shop, ids, type and flags in one post. When the reply parses, the server message is
 * shown, and exitAct is called only when status is 1.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.loopj.android.http.RequestParams;

public class PushGoodsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.businessType)
    CheckBox businessType;
    @Bind(R.id.friendsType)
    CheckBox friendsType;
    @Bind(R.id.matchRange)
    CheckBox matchRange;
    @Bind(R.id.confirmBtn)
    TextView confirmBtn;
    /**
     * Selected goods ids as one string, sent unchanged as goodsIdList; the launching intent must
     * have extras.
     */
    private String goodsIdList;

    /**
     * Sent as the type parameter; no code in this class changes it.
     */
    private int type=2;
    /**
     * Each flag starts at 1 and changes only in its checkbox's listener, which fires when the
     * checked state changes. The value sent therefore reflects toggles made, not a read of the box
     * at submit time; a box that is never touched sends 1.
     */
    private int pushBusinessCircle =1;
    private int pushFriendsCircle = 1;
    private int matchedSellScope =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_push_goods);

        ButterKnife.bind(this);

        // Read before initEvent, so goodsIdList is set before the confirm button can be clicked.
        goodsIdList = getIntent().getExtras().getString("selIds");
        initEvent();
    }

    protected void initEvent(){
        confirmBtn.setOnClickListener(this);
        // Checked maps to 1 and unchecked to 0; unchecking and then rechecking leaves the flag at
        // 1.
        businessType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    pushBusinessCircle = 1;
                }else{
                    pushBusinessCircle = 0;
                }
            }
        });

        friendsType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    pushFriendsCircle = 1;
                }else{
                    pushFriendsCircle = 0;
                }
            }
        });
        matchRange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    matchedSellScope = 1;
                }else{
                    matchedSellScope = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only confirmBtn is registered with this listener, so it is the only case handled.
        switch (id){
            case R.id.confirmBtn:
                doDealGoodsState();
                break;
        }
    }

    private void doDealGoodsState() {
        RequestParams param = new RequestParams();
        // Reads appInstance.userInfo directly, so a signed-in user is a precondition for pressing
        // confirm.
        param.put("userId", this.appInstance.userInfo.getUserId());
        param.put("shopId", this.appInstance.userInfo.getShopId());
        param.put("shopName", this.appInstance.userInfo.getShopName());
        param.put("goodsIdList", goodsIdList);
        param.put("type", String.valueOf(type));
        param.put("pushBusinessCircle", String.valueOf(pushBusinessCircle));
        param.put("pushFriendsCircle", String.valueOf(pushFriendsCircle));
        // Each int value is sent as its decimal string; for example, an unchecked matchRange sends
        // "0".
        param.put("matchedSellScope", String.valueOf(matchedSellScope));

        String url = "http://bms.market.example/app/goodsManage/goodsManage_newGoods.do";
        RequestClient.post(url, param,
                new LoadResponseLoginouthandler(PushGoodsActivity.this,
                        new LoadDatahandler(PushGoodsActivity.this) {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                try {
                                    BaseResponse result = mGson.fromJson(response, BaseResponse.class);
                                    if (result != null) {
                                        // The server message is shown whatever the status, so
                                        // non-success replies also show the server's text.
                                        showToast(result.getMessage());
                                        if (result.getStatus() == 1) {
                                            // Only status 1 leads to exitAct; any other status
                                            // leaves the screen open so the options can be changed
                                            // and sent again.
                                            exitAct();
                                        }
                                    } else {
                                        showToast(R.string.error_message_receive_error);
                                    }
                                } catch (Exception e) {
                                    // A parse exception gets the same receive-error toast as a
                                    // null result.
                                    e.printStackTrace();
                                    showToast(R.string.error_message_receive_error);
                                }

                            }

                            @Override
                            public void onFailure(String error, String content) {
                                super.onFailure(error, content);
                                Log.i("error", "error" + error);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        }));
    }
}
