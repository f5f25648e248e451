/*
 * Lets the user search goods by photo. A camera shot or gallery pick goes to a cropping screen,
 * the feature string it returns is posted to an image-search endpoint, and the matching goods fill
 * a two-column pull-to-refresh grid. The searchId from that first response lets later requests
 * filter the same results by categories chosen in a type screen and page through them. Searches
 * that follow an activity result start through mHandler messages (0 for the image search, 3 for
 * the category search), and each request's onFinish sends message 2 to hide the loading overlay.
 * currPage, totalPage, searchId, ctgyIds and the shared results list carry state between these
 * steps, so a category search only has a searchId once an image search has succeeded.
 */
package com.galvovex.ebushe.fragment.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.cyriro.universalimageloader.core.ImageLoader;
import com.cyriro.utils.SerializableMap;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.ClipImageActivity;
import com.galvovex.ebushe.activity.buy.GoodsDetailActivity;
import com.galvovex.ebushe.activity.buy.ProductTypeActivity;
import com.galvovex.ebushe.activity.buy.purchase.PubPurchaseActivity;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.search.SearchClothResponse;
import com.galvovex.ebushe.utils.SystemConst;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物模块之搜衣服的主页
 */
public class SearchClothFragment extends BaseFragment {

    /**
     * Request codes for onActivityResult. The camera and gallery results both lead to the crop
     * screen, and only the crop result starts an image search; TYPE_REQUEST_CODE, 1000, is kept
     * apart from these three.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0;
    private static final int REQUEST_CODE_PICK_PHOTO = 1;
    private static final int REQUEST_CODE_CLIP_PHOTO = 2;

    /**
     * Sized in onCreateView to the full screen width with a height of five eighths of it.
     */
    @Bind(R.id.takePic_bg)
    ImageView takePicBg;
    @Bind(R.id.searchSoon)
    ImageView searchSoon;
    @Bind(R.id.searchSenior)
    ImageView searchSenior;
    /**
     * llSearch1 and llSearch2 are the two option panels toggled by searchSoon and searchSenior;
     * onClick reads their VISIBLE or INVISIBLE state to decide whether to animate.
     */
    @Bind(R.id.llSearch2)
    LinearLayout llSearch2;
    @Bind(R.id.takePhoto2)
    ImageView takePhoto2;
    @Bind(R.id.pickPhoto2)
    ImageView pickPhoto2;
    @Bind(R.id.llPubPurchase)
    LinearLayout llPubPurchase;
    @Bind(R.id.llSearch1)
    LinearLayout llSearch1;
    @Bind(R.id.takePhoto1)
    ImageView takePhoto1;
    @Bind(R.id.pickPhoto1)
    ImageView pickPhoto1;
    @Bind(R.id.rlContent)
    RelativeLayout rlContent;

    /**
     * loadingImageView and progressCover form the loading overlay, shown by messages 0 and 3 and
     * hidden by message 2.
     */
    @Bind(R.id.loadingImageView)
    ImageView loadingImageView;
    @Bind(R.id.progressCover)
    View progressCover;

    /**
     * Replaced by llContent once an image search succeeds; nothing in this class shows it again.
     */
    @Bind(R.id.ll_takeView)
    LinearLayout llTakeView;

    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.ll_searchInSearch)
    LinearLayout llSearchInSearch;
    @Bind(R.id.ll_searchAgain)
    LinearLayout llSearchAgain;
    /**
     * Shown whenever results is empty after a response with status 1.
     */
    @Bind(R.id.noResult)
    TextView noResult;
    @Bind(R.id.refreshGV)
    PullToRefreshGridView refreshGV;

    /**
     * The GridView wrapped by refreshGV, taken in onCreateView; item clicks and column layout are
     * set on it.
     */
    private GridView resultGrid;
    /**
     * The background of loadingImageView, so that background must be an AnimationDrawable or the
     * cast in onCreateView fails.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Feature string returned by the crop screen and sent as "feature" by searchClothByImage.
     */
    private String fileFeature;
    /**
     * The cropped file path from the crop screen, handed to PubPurchaseActivity when llPubPurchase
     * is tapped.
     */
    private String purchasePath;
    /**
     * Temporary file the camera writes into; onTakePhotoFinished rebuilds the same path rather
     * than reading this field.
     */
    private File mOutputFile;
    private String mOutputFilePath;
    /**
     * Slide-and-fade animations built once in onCreateView and shared by both panels.
     */
    private AnimationSet showAniSet;
    private AnimationSet hideAniSet;
    /**
     * 0 until a panel is opened, 1 after searchSoon and 2 after searchSenior; with 2 the photo
     * buttons only show a toast.
     */
    private int searchTag;
    /**
     * Read from R.dimen.m_space in onCreateView; used both as grid spacing and in the cell width
     * sum in getView.
     */
    private int paddingWidth;

    /**
     * Renders each GoodsInfoBean as an image, name and price card. It holds the same list object
     * as the fragment's results, so in-place changes to that list appear after
     * notifyDataSetChanged.
     */
    class ResultGridAdapter extends BaseAdapter {

        private ImageLoader mImageLoader;
        private Context mContext;
        private List<GoodsInfoBean> results;

        public List<GoodsInfoBean> getResults() {
            return results;
        }

        public void setResults(List<GoodsInfoBean> results) {
            this.results = results;
        }

        public ResultGridAdapter(Context context, List<GoodsInfoBean> results) {
            mImageLoader = ImageLoader.getInstance();
            this.mContext = context;
            this.results = results;
        }


        /**
         * Reads the list size directly, so the list must not be null while the grid is attached;
         * onCreateView makes sure of that.
         */
        @Override
        public int getCount() {
            return results.size();
        }

        /**
         * Item clicks look goods up in results by position in initEvent, not through getItem or
         * getItemId.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a card only when no recycled view is given and keeps its ViewHolder in the view
         * tag, so a reused view skips the view lookups.
         */
        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.result_grid_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // With two columns, positions 0 and 1 form the top row, so only they show paddView as
            // a spacer; recycled views must hide it again, hence the else branch.
            if (pos == 0 || pos == 1) {
                holder.paddView.setVisibility(View.VISIBLE);
            } else {
                holder.paddView.setVisibility(View.GONE);
            }
            GoodsInfoBean sr = results.get(pos);
            // Cell width is the screen width minus three paddings (left edge, column gap, right
            // edge), halved. For a 1080 screen and 20 padding: (1080 - 60) / 2 = 510 wide, and 3 *
            // 510 / 4 = 382 tall after integer division.
            int imageWidth = (appInstance.getScreenWidth() - paddingWidth * 3) / 2;
            int imageHeight = 3 * imageWidth / 4;
            // The same size is applied twice, as RelativeLayout params to the image and
            // LinearLayout params to its container, so both boxes match.
            LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            holder.imageInfo.setLayoutParams(rl_params);
            holder.rlSawImage.setLayoutParams(ll_params);
            // The bean's image path is appended to a fixed host prefix, so getDefaultImgPath must
            // be a path relative to that host.
            mImageLoader.displayImage("http://app.example" + sr.getDefaultImgPath(), holder.imageInfo);
            holder.name.setText(sr.getGoodsName());
            // A null or empty first price shows the negotiable-price text instead of a formatted
            // price.
            if (!TextUtils.isEmpty(sr.getGoodsPrice1())) {
                holder.goodsPrice.setText(getString(R.string.format_price, sr.getGoodsPrice1()));
            } else {
                holder.goodsPrice.setText(R.string.price_negotiable);
            }
            return view;
        }

        /**
         * Binds the five card views once per inflated item through ButterKnife.
         */
        class ViewHolder {

            @Bind(R.id.paddView)
            View paddView;
            @Bind(R.id.imageInfo)
            ImageView imageInfo;
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.goodsPrice)
            TextView goodsPrice;
            @Bind(R.id.rl_sawImage)
            RelativeLayout rlSawImage;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * results is the one list shared with the adapter: searches clear and refill it instead of
     * replacing it. onDestroyView sets it to null, and onCreateView rebuilds it.
     */
    private ResultGridAdapter resultAdapter;
    private List<GoodsInfoBean> results = new ArrayList<GoodsInfoBean>();
    /**
     * Returned by a successful image search and sent with every category search.
     */
    private String searchId;
    /**
     * Category ids returned by ProductTypeActivity; null until the first pick.
     */
    private String ctgyIds;
    /**
     * Pages are 1-based. Pull-up increments currPage before comparing it with totalPage, and a
     * failed later page is stepped back in onFailure.
     */
    private int currPage = 1;
    private int totalPage = 1;
    private final int TYPE_REQUEST_CODE = 1000;
    /**
     * Passed to ProductTypeActivity and replaced by the map it returns, so the picker reopens with
     * the previous selection.
     */
    private Map<String, String> nameMap = new HashMap<String, String>();

    /**
     * Single click dispatcher for the views registered in initEvent. progressCover and
     * loadingImageView fall through to default: they take the click and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the content area hides whichever panel is open.
            case R.id.rlContent:
                if (llSearch1.getVisibility() == View.VISIBLE) {
                    llSearch1.setVisibility(View.INVISIBLE);
                    llSearch1.startAnimation(hideAniSet);
                }
                if (llSearch2.getVisibility() == View.VISIBLE) {
                    llSearch2.setVisibility(View.INVISIBLE);
                    llSearch2.startAnimation(hideAniSet);
                }
                break;

            case R.id.llPubPurchase:
                Bundle bundle = new Bundle();
                bundle.putString("purchasePath", purchasePath);
                forward(PubPurchaseActivity.class, bundle);
                break;
            case R.id.searchSoon:
                // The panels exclude each other: opening one hides the other. The visibility
                // checks stop an animation replaying on a panel already in the wanted state.
                if (llSearch1.getVisibility() == View.INVISIBLE) {
                    llSearch1.setVisibility(View.VISIBLE);
                    llSearch1.startAnimation(showAniSet);
                }
                if (llSearch2.getVisibility() == View.VISIBLE) {
                    llSearch2.setVisibility(View.INVISIBLE);
                    llSearch2.startAnimation(hideAniSet);
                }
                searchTag = 1;
                break;
            case R.id.searchSenior:
                if (llSearch2.getVisibility() == View.INVISIBLE) {
                    llSearch2.setVisibility(View.VISIBLE);
                    llSearch2.startAnimation(showAniSet);
                }
                if (llSearch1.getVisibility() == View.VISIBLE) {
                    llSearch1.setVisibility(View.INVISIBLE);
                    llSearch1.startAnimation(hideAniSet);
                }
                searchTag = 2;
                break;
            // Both panels' camera buttons share this branch; the recorded searchTag, not the
            // button, decides what happens.
            case R.id.takePhoto1:
            case R.id.takePhoto2:
                if (searchTag == 2) {
                    showToast(R.string.func_building);
                } else {
                    takePhoto();
                }
                break;
            case R.id.pickPhoto1:
            case R.id.pickPhoto2:
                if (searchTag == 2) {
                    showToast(R.string.func_building);
                } else {
                    pickPhoto();
                }
                break;
            // Opens the category picker with the current nameMap; its answer arrives in
            // onActivityResult under TYPE_REQUEST_CODE.
            case R.id.ll_searchInSearch:
                Intent intent = new Intent(getActivity(), ProductTypeActivity.class);
                intent.putExtra("do_pub", true);
                SerializableMap<String> sMap = new SerializableMap<>(nameMap);
                Bundle mapBundle = new Bundle();
                mapBundle.putSerializable("name_map", sMap);
                intent.putExtras(mapBundle);
                startActivityForResult(intent, TYPE_REQUEST_CODE);
                break;
            case R.id.ll_searchAgain:
                // Dialog index 0 starts the camera and index 1 the gallery, so the order of
                // R.array.get_image_way must match.
                String[] strs = getResources().getStringArray(R.array.get_image_way);
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setItems(strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takePhoto();
                        } else if (1 == which) {

                            pickPhoto();
                        }
                    }
                });
                dialog.create();
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Binds views, lays out the banner and grid, builds the panel animations, and calls initEvent
     * last, because that method registers listeners on the bound views and on resultGrid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_cloth, null);
        ButterKnife.bind(this, view);
        // Banner height is five eighths of the screen width, e.g. 1080 wide gives 675 tall.
        int imageWidth = appInstance.getScreenWidth();
        int imageHeight = 5 * imageWidth / 8;
        takePicBg.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        resultGrid = refreshGV.getRefreshableView();
        paddingWidth = (int) getResources().getDimension(R.dimen.m_space);
        // Two columns with paddingWidth as the gap and side padding, the same three paddings the
        // cell width in getView subtracts.
        resultGrid.setNumColumns(2);
        resultGrid.setHorizontalSpacing(paddingWidth);
        resultGrid.setPadding(paddingWidth, 0, paddingWidth, 0);
        resultGrid.setBackgroundColor(Color.WHITE);
        // results is null only after onDestroyView, so a view recreated later gets a fresh list
        // before the adapter is built around it.
        if (results == null) {
            results = new ArrayList<GoodsInfoBean>();
        }
        resultAdapter = new ResultGridAdapter(getActivity(), results);
        resultGrid.setAdapter(resultAdapter);
        takePicBg.setImageBitmap(readBitMap(getActivity(), R.drawable.search_cloth_bg));
        animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
        showAniSet = new AnimationSet(true);
        // The show set slides a panel down from one own height above into place while fading in,
        // over 300 ms. The hide set below slides it up by its own height while fading out.
        TranslateAnimation translate1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        translate1.setDuration(300);
        showAniSet.addAnimation(translate1);
        AlphaAnimation alpha1 = new AlphaAnimation(0.0f, 1.0f);
        alpha1.setDuration(300);
        showAniSet.addAnimation(alpha1);
        hideAniSet = new AnimationSet(true);
        TranslateAnimation translate2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        translate2.setDuration(300);
        hideAniSet.addAnimation(translate2);
        AlphaAnimation alpha2 = new AlphaAnimation(1.0f, 0.0f);
        alpha2.setDuration(300);
        hideAniSet.addAnimation(alpha2);
        initEvent();
        return view;
    }

    /**
     * Registers this fragment as click listener, opens goods detail on item taps, and wires
     * pull-down and pull-up to the category search.
     */
    protected void initEvent() {
        rlContent.setOnClickListener(this);
        progressCover.setOnClickListener(this);
        loadingImageView.setOnClickListener(this);

        searchSoon.setOnClickListener(this);
        searchSenior.setOnClickListener(this);
        takePhoto1.setOnClickListener(this);
        pickPhoto1.setOnClickListener(this);
        takePhoto2.setOnClickListener(this);
        pickPhoto2.setOnClickListener(this);
        llPubPurchase.setOnClickListener(this);

        llSearchAgain.setOnClickListener(this);
        llSearchInSearch.setOnClickListener(this);

        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check keeps a tap from reading past the end of results.
                if (position < results.size()) {
                    Bundle bundle = new Bundle();
                    String goodsId = results.get(position).getGoodsId();
                    bundle.putString("goodsId", goodsId);
                    bundle.putBoolean("isSearchCloth", true);
                    forward(GoodsDetailActivity.class, bundle);
                }
            }
        });

        refreshGV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts from page 1; searchInSearch clears results when currPage is
                // 1.
                currPage = 1;
                searchInSearch();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                currPage++;
                // Once currPage passes totalPage, only a toast is shown and no request is sent.
                if (currPage > totalPage) {
                    showToast(R.string.no_more_goods_data);
                    // Ends the refresh state by a posted Runnable, so it runs after this listener
                    // returns; the null check covers a view destroyed in between.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshGV != null) {
                                refreshGV.onRefreshComplete();
                            }
                        }
                    });
                } else {
                    searchInSearch();
                }
            }
        });
    }

    /**
     * Two chains meet here: camera or gallery, then crop, then image search; and type picker, then
     * category search. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            onTakePhotoFinished(resultCode, data);
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            onPickPhotoFinished(resultCode, data);
        } else if (requestCode == REQUEST_CODE_CLIP_PHOTO) {
            // The crop screen returns the feature string and file path; message 0, delayed 300 ms,
            // shows the overlay and runs the image search.
            if (Activity.RESULT_OK == resultCode) {
                fileFeature = data.getStringExtra("fileFeature");
                purchasePath = data.getStringExtra("filePath");
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        } else if (TYPE_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {//返回
                ctgyIds = data.getStringExtra("ctgyIds");//选择类型界面返回的type
                // The returned name_map is kept so the next picker launch starts from it.
                Bundle bundle = data.getExtras();
                SerializableMap serializableMap = (SerializableMap) bundle.get("name_map");
                nameMap = serializableMap.getMap();
                // A new category choice restarts paging with an empty list; message 3, delayed 300
                // ms, shows the overlay and runs the category search.
                results.clear();
                currPage = 1;
                mHandler.sendEmptyMessageDelayed(3, 300);
            }
        }

    }

    //以图搜衣
    private void searchClothByImage() {
        // Posts the feature with a user id and search type "1". On status 1 it resets paging,
        // swaps the take view for the result view, stores searchId and replaces results.
        RequestParams param = new RequestParams();
        param.put("feature", fileFeature);
        // With no logged-in user the fixed id "sys" is sent instead.
        if (appInstance.userInfo != null) {
            param.put("userId", appInstance.userInfo.getUserId());
        } else {
            param.put("userId", "sys");
        }
        param.put("searchType", "1");
        RequestClient.post("http://app.example/app/searchImage/searchImage_searchGoodsByImage.do", param,
                new LoadResponseLoginouthandler(getActivity(),
                        new LoadDatahandler(getActivity(), false) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                try {
                                    SearchClothResponse resp = mGson.fromJson(data, SearchClothResponse.class);
                                    if (resp != null) {
                                        if (resp.getStatus() == 1) {
                                            currPage = 1;
                                            // totalPage from this response limits later pull-ups.
                                            totalPage = resp.getData().getTotalPage();
                                            llTakeView.setVisibility(View.GONE);
                                            llContent.setVisibility(View.VISIBLE);
                                            searchId = resp.getData().getSearchId();
                                            results.clear();
                                            results.addAll(resp.getData().getGoodsList());
                                            if (results.size() == 0) {
                                                noResult.setVisibility(View.VISIBLE);
                                            } else {
                                                noResult.setVisibility(View.GONE);
                                            }
                                            // The adapter already holds results, so a notify is
                                            // enough to redraw it.
                                            resultAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(resp.getMessage());
                                        }
                                    } else {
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
                                // Message 2 hides the overlay on success and failure alike.
                                mHandler.sendEmptyMessage(2);
                                super.onFinish();
                            }
                        }));
    }

    //在结果中按分类搜索
    private void searchInSearch() {
        // Posts searchId, ctgyIds and the current page. Page 1 replaces results; later pages are
        // appended, e.g. page 2's goods go after page 1's.
        RequestParams param = new RequestParams();
        param.put("searchId", searchId);
        param.put("ctgyIds", ctgyIds);
        param.put("page", String.valueOf(currPage));
        RequestClient.post("http://app.example/app/searchImage/searchImage_searchResultsByCtgy.do", param,
                new LoadResponseLoginouthandler(getActivity(),
                        new LoadDatahandler(getActivity(), false) {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                try {
                                    SearchClothResponse resp = mGson.fromJson(data, SearchClothResponse.class);
                                    if (resp != null) {
                                        if (resp.getStatus() == 1) {
                                            // totalPage is refreshed on every page, since the
                                            // category filter can change it.
                                            totalPage = resp.getData().getTotalPage();
                                            List<GoodsInfoBean> list = resp.getData().getGoodsList();
                                            if (currPage == 1) {
                                                results.clear();
                                            }
                                            results.addAll(list);
                                            if (results.size() == 0) {
                                                noResult.setVisibility(View.VISIBLE);
                                            } else {
                                                noResult.setVisibility(View.GONE);
                                            }
                                            resultAdapter.setResults(results);
                                            resultAdapter.notifyDataSetChanged();
                                        } else {
                                            showToast(resp.getMessage());
                                        }
                                    } else {
                                        showToast(R.string.error_message_receive_error);
                                    }
                                    // The adapter is refreshed even on a non-success status, so
                                    // the grid matches whatever the list now holds.
                                    resultAdapter.setResults(results);
                                    resultAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String error, String content) {
                                super.onFailure(error, content);
                                Log.i("error", "error" + error);
                                // A failed later page is requested again on the next pull-up.
                                if (currPage > 1) {
                                    currPage--;
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Ends the pull-to-refresh state and hides the overlay, since
                                // either one may have started this request.
                                super.onFinish();
                                if (refreshGV != null) {
                                    refreshGV.onRefreshComplete();
                                }
                                mHandler.sendEmptyMessage(2);
                            }
                        }));
    }

    /**
     * The camera writes the full-size image to a fixed temporary file under BASE_FOLDER, so each
     * shot overwrites the previous one.
     */
    private void takePhoto() {
        mOutputFilePath = SystemConst.BASE_FOLDER + "/tempPic.tmp";
        mOutputFile = new File(mOutputFilePath);
        Uri uri = Uri.fromFile(mOutputFile);
        Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(newIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Gallery picker limited to image types in external media.
     */
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED are handled. On success the crop screen gets the same
     * fixed temp path the camera wrote to, since no image data comes back in the intent.
     */
    private void onTakePhotoFinished(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), R.string.take_photo_cancel, Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), ClipImageActivity.class);
            mOutputFilePath = SystemConst.BASE_FOLDER + "/tempPic.tmp";
            intent.putExtra("filePath", mOutputFilePath);
            intent.putExtra("search_cloth", true);
            startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
        }
    }

    private void onPickPhotoFinished(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(getActivity(), R.string.pick_photo_cancel, Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), ClipImageActivity.class);
            String filePath;
            // From KITKAT on the path comes from getPath; earlier versions use getRealPathFromURI
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                filePath = getPath(getActivity(), data.getData());
            } else {
                filePath = getRealPathFromURI(data.getData());
            }
            intent.putExtra("filePath", filePath);
            intent.putExtra("search_cloth", true);
            startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
        }

    }

    /**
     * Queries the media DATA column for the Uri and returns the first row's value, or null when
     * the query finds no row.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    /**
     * Pending messages are removed first, so no delayed search or overlay change runs against
     * released views. The list and adapter are dropped next, and views are unbound after super.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        takePicBg = null;
        results.clear();
        resultAdapter.notifyDataSetChanged();
        results = null;
        resultAdapter = null;
        refreshGV.removeAllViews();
        resultGrid = null;
        animationDrawable = null;
        showAniSet = null;
        hideAniSet = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Message codes: 0 shows the overlay and runs the image search, 1 requests pages in a loop, 2
     * hides the overlay, and 3 shows the overlay and runs the category search. Case 2 checks for
     * null because request callbacks can send it after onDestroyView has cleared fields.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingImageView.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    progressCover.setVisibility(View.VISIBLE);
                    searchClothByImage();
                    break;

                case 1:
                    // Sends a request for each page from currPage to totalPage, stopping if
                    // totalPage is -1. Each call reads currPage before the increment, so each
                    // request asks for a different page.
                    while (currPage <= totalPage && totalPage != -1) {
                        searchInSearch();
                        currPage++;
                    }
                    break;
                case 2:
                    if (loadingImageView != null) {
                        loadingImageView.setVisibility(View.GONE);
                    }
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    if (progressCover != null) {
                        progressCover.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    loadingImageView.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                    progressCover.setVisibility(View.VISIBLE);
                    searchInSearch();
                    break;
                default:
                    break;
            }
        }
    };
}
