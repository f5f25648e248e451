/*
 * Shows the merchant responses to one purchase request as a pull-to-refresh list and opens the
 * chosen response's goods detail. onCreate sets the layout and binds the views. initData then
 * builds an empty-state text, reads purchase_id from the intent, attaches an adapter over
 * mRespondItems and posts one request. The success callback appends the returned items into that
 * same list and notifies the adapter. A click maps the row position back to an index in
 * mRespondItems and forwards that item's goods id.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.adapter.mine.AskRespondAdapter;
import com.galvovex.ebushe.bean.mine.MyAskbReListResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看接单
 */
public class MyAskbRespondListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    /*following fields are binded by ButterKnife*/
    /*返回按钮*/
    @Bind(R.id.goBack)
    ImageView goBack;
    /*标题栏*/
    @Bind(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    /*接单列表*/
    @Bind(R.id.ptrlv_myaskrespond_list)
    PullToRefreshListView ptrlvMyaskrespondList;

    //接单列表的数据
    List<MyAskbReListResponse.RespondItem> mRespondItems = new ArrayList<MyAskbReListResponse.RespondItem>();
    AskRespondAdapter mAskResopndAdapter;
    /**
     * Id of the purchase request, sent as askbId; it must be set before getRespondPurchaseData
     * runs.
     */
    String purchase_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaskrespond);

        // Binding must follow setContentView, because the views are looked up in the layout it
        // installs, and must come before initData, which uses ptrlvMyaskrespondList.
        ButterKnife.bind(this);

        initData();
        initEvent();

    }

    private void initData() {
        /*设置空view*/
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("暂无商家接单！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        emptyView.setVisibility(View.GONE);
        ptrlvMyaskrespondList.setEmptyView(emptyView);
        //设置适配器
        purchase_id = getIntent().getExtras().getString("purchase_id");
        // The purchase_id read just above comes from the intent's extras, so the launching intent
        // must carry a bundle holding that key.
        mAskResopndAdapter = new AskRespondAdapter(MyAskbRespondListActivity.this,mRespondItems);
        ptrlvMyaskrespondList.setAdapter(mAskResopndAdapter);
        // This class calls the request only here, so the list is filled from a single response.
        getRespondPurchaseData();
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        ptrlvMyaskrespondList.setOnItemClickListener(this);
    }

    /**
     * 联网查询我的求购里面的接单
     */
    private void getRespondPurchaseData() {
        String url = "http://mob.market.example/app/askb/askb_myAskbRespondList.do";
        Log.d("chenRespond","askId->http://mob.market.example/app/askb/askb_myAskbRespondList.do?askbId="+purchase_id);
        RequestParams param = new RequestParams();
        param.put("askbId",purchase_id);
        RequestClient.post(url,param,new LoadResponseLoginouthandler(MyAskbRespondListActivity.this,new LoadDatahandler(MyAskbRespondListActivity.this, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MyAskbReListResponse respondListResponse = mGson.fromJson(response, MyAskbReListResponse.class);
                // Items are added only when the body parses and status equals 1; any other status
                // leaves the list as it was.
                if (respondListResponse!=null&&respondListResponse.getStatus()==1){
                    // Appends without clearing the list. For example, two successful loads of 3
                    // items would leave 6 rows.
                    for (int i=0;i<respondListResponse.getData().getRespondList().size();i++){
                        mRespondItems.add(respondListResponse.getData().getRespondList().get(i));
                    }
                    mAskResopndAdapter.notifyDataSetChanged();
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
       Bundle bundle =new Bundle();
       // The click position is treated as one past the list index: position 1 reads
       // mRespondItems.get(0), and position 3 reads item 2. Only the goods id is passed on.
       bundle.putString("goodsId",mRespondItems.get(i-1).getGoodsId());
       forward(GoodsDetailActivity.class,bundle);
    }

}
