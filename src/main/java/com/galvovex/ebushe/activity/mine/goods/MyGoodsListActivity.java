/*
 * Lists the signed-in merchant's shop goods in a pull-to-refresh grid and lets the user pick one
 * to confirm against a purchase request. onCreate binds the views, then initView styles the grid
 * and the empty text. initData reads askbId and attaches an adapter over goods, and getMyGoods
 * posts the shop id and page number and appends the parsed list. A tap forwards the chosen
 * GoodsInfoBean together with askbId to ConfirmGoodsActivity, so askbId passes through this screen
 * unchanged.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.galvovex.ebushe.adapter.mine.GoodsGridListAdapter;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.mine.GoodsManagerResponse;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商品列表
 */
public class MyGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /*following fields are binded by ButterKnife*/
    /*返回按钮*/
    @Bind(R.id.goBack)
    ImageView goBack;
    /*标题栏*/
    @Bind(R.id.rl_titleBar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.ptrgv_myGoodsList_list)
    PullToRefreshGridView ptrgvMyGoodsListList;

    /**
     * Backing list for goodsGridListAdapter; onSuccess appends into it and onItemClick indexes it
     * by grid position.
     */
    List<GoodsInfoBean> goods = new ArrayList<GoodsInfoBean>();
    private GoodsGridListAdapter goodsGridListAdapter;
    private GridView goodsResGrid;
    private String shopId;
    /**
     * Purchase request id, read from the intent in initData and forwarded on item click; it is
     * null if the extra is absent.
     */
    private String askbId;
    /**
     * Sent as the page parameter. It starts at 1, and no code in this class changes it.
     */
    private int currentPage = 1;
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygoodslist);

        ButterKnife.bind(this);

        // initView runs before initData, so the empty view and grid spacing are in place before
        // the adapter is attached and data arrives.
        initView();

        initData();

        initEvent();
    }

    /**
     * 设置布局
     */
    private void initView(){
        /*设置空view*/
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText("你店铺里没有商品喔！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        emptyView.setVisibility(View.GONE);
        ptrgvMyGoodsListList.setEmptyView(emptyView);
        goodsResGrid = ptrgvMyGoodsListList.getRefreshableView();
        // getDimension returns pixels as a float and the cast truncates them, so 10.5 becomes 10.
        // The same value pads all four edges and separates the cells, so edge gaps equal the gaps
        // between cells.
        int m_space = (int) getResources().getDimension(R.dimen.m_space);
        goodsResGrid.setPadding(m_space, m_space, m_space, m_space);
        goodsResGrid.setHorizontalSpacing(m_space);
        goodsResGrid.setVerticalSpacing(m_space);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // getStringExtra returns null when the extra is missing, and that null is then forwarded
        // as-is on click.
        askbId = getIntent().getStringExtra("askbId");
        goodsGridListAdapter = new GoodsGridListAdapter(MyGoodsListActivity.this, goods);
        ptrgvMyGoodsListList.setAdapter(goodsGridListAdapter);
        getMyGoods();
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        ptrgvMyGoodsListList.setOnItemClickListener(this);
    }

    /**
     * 获取商家商品列表
     */
    public void getMyGoods() {
        String url ="http://bms.market.example/app/goodsManage/goodsManage_getGoodsInfo.do";
        RequestParams param =new RequestParams();
        // With no userInfo, nothing is posted and the grid stays empty, with no message shown.
        if (appInstance.userInfo!=null){
            param.put("shopId",appInstance.userInfo.getShopId());
            param.put("page",String.valueOf(currentPage));
            RequestClient.post(url,param,new LoadResponseLoginouthandler(MyGoodsListActivity.this,new LoadDatahandler(MyGoodsListActivity.this, false) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    Log.d("chenMyGoods","data->"+response);
                    try {
                        GoodsManagerResponse result =  mGson.fromJson(response,GoodsManagerResponse.class);
                        // The response status is not checked here. Any parsed body with a list has
                        // it appended, and nothing is cleared first.
                        if (result != null && result.getData() != null && result.getData().getList() != null){
                            for (int i=0;i<result.getData().getList().size();i++){
                                // Each item is appended to goods, the list the adapter was built
                                // with, before the adapter is notified.
                                goods.add(result.getData().getList().get(i));
                            }
                            //刷新数据
                            goodsGridListAdapter.notifyDataSetChanged();
                        }else{
                            // This toast appears when the body parses but has no data or no list;
                            // a parse exception only prints its stack trace.
                            showToast(R.string.error_message_receive_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    /**
     *点击商品跳转到确认商品页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as the index into goods; for example, the third cell
        // opens goods.get(2).
        GoodsInfoBean goodsInfoBean=goods.get(position);
        Bundle bundle = new Bundle();
        // Stored under the key askId rather than askbId, so the receiving screen must read askId.
        bundle.putString("askId", askbId);
        bundle.putParcelable("goods", goodsInfoBean);
        Log.d("chenGoods","n->"+goodsInfoBean.getGoodsName());
        forward(ConfirmGoodsActivity.class, bundle);
    }

}
