/*
 * Lets the user pick product categories from a four-level tree read from the local cache, then
 * either returns the picks to the caller or opens a search with them. Three tab buttons choose the
 * top level, and their index selTag selects an entry of the tree. The second level fills
 * secTypeList, and showSelectType builds grids of third- or fourth-level items for the chosen
 * second-level entry. Item taps toggle entries in nameMap, which maps category id to name and is
 * the shared record of the selection. On confirm, doRemoveType prunes a fresh copy of the cached
 * tree down to the selected branches, which is then serialized and either returned as the activity
 * result or passed to SearchResultActivity.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AutoFitGridView;
import com.cyriro.custom.BaseActivity;
import com.cyriro.utils.SerializableMap;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.buy.ProductTypeListAdapter;
import com.galvovex.ebushe.bean.buy.ProductTypeResponse;
import com.galvovex.ebushe.bean.common.ProductTypeInfoBean;
import com.galvovex.ebushe.utils.DataCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductTypeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rl_goSearch)
    RelativeLayout rlGoSearch;
    @Bind(R.id.fabricBtn)
    TextView fabricBtn;
    @Bind(R.id.sampleBtn)
    TextView sampleBtn;
    @Bind(R.id.accessBtn)
    TextView accessBtn;
    @Bind(R.id.secTypeList)
    ListView secTypeList;
    @Bind(R.id.thirdTypeHolder)
    LinearLayout thirdTypeHolder;
    @Bind(R.id.confirmView)
    TextView confirmView;
    @Bind(R.id.rl_productType_search)
    RelativeLayout rlProductTypeSearch;

    /**
     * Tree parsed once in getTypeDada and used only for display; confirm parses its own copy
     * because pruning changes lists in place.
     */
    private ProductTypeResponse resp;
    // 显示的二级分类列表
    private List<ProductTypeInfoBean> secondTypes = new ArrayList<>();
    /**
     * Adapter for secTypeList; changeTypeList hands it a new second-level list and resets its
     * highlighted row.
     */
    private ProductTypeListAdapter secTypeListAdapter;

    // true=发表页点击 false=首页点击
    private boolean do_pub;

    /**
     * JSON of the pruned tree's data, or empty when nothing remains after pruning.
     */
    private String selJsonStr = "";
    /**
     * Selected names joined with commas, built only on the publish path.
     */
    private String selContent = "";
    /**
     * Index of the highlighted row in secTypeList; reset to 0 on every tab change.
     */
    private int secListCurrPos = 0;
    /**
     * Selected category ids mapped to their names; may be replaced by a map passed in through the
     * name_map extra, and the same map instance is handed to every grid.
     */
    private Map<String, String> nameMap = new HashMap<>();

    /**
     * Index of the top-level entry shown: 0 for fabricBtn, 1 for sampleBtn, 2 for accessBtn. Index
     * 2 is laid out and pruned by its third level instead of its fourth.
     */
    private int selTag = 0;
    /**
     * Comma-joined ids of the first- and second-level entries that survive pruning; doRemoveType
     * appends to them and each confirm resets them.
     */
    private String askbGoodsType1 = "";
    private String askbGoodsType2 = "";
    private String askbGoodsType3 = "";

    // 是否清空
    private boolean isClear = false;

    /**
     * Set from the showSearch extra and decides whether rlGoSearch is visible.
     */
    private boolean isShowSearch = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.rl_goSearch:
                forward(SearchActivity.class);
                break;
            // 面料
            case R.id.fabricBtn:
                // Tapping the tab already shown does nothing, so the list and the current picks
                // are kept.
                if (selTag != 0) {
                    fabricBtn.setTextColor(Color.rgb(220, 66, 52));
                    sampleBtn.setTextColor(Color.rgb(188, 188, 188));
                    accessBtn.setTextColor(Color.rgb(188, 188, 188));
                    selTag = 0;
                    changeTypeList(0);

                    // When the caller passed isClear, switching tabs drops every pick, including
                    // picks made on other tabs.
                    if (isClear) {
                        nameMap.clear();
                    }
                }
                break;
            // 辅料
            case R.id.accessBtn:
                if (selTag != 2) {
                    accessBtn.setTextColor(Color.rgb(220, 66, 52));
                    sampleBtn.setTextColor(Color.rgb(188, 188, 188));
                    fabricBtn.setTextColor(Color.rgb(188, 188, 188));
                    selTag = 2;
                    changeTypeList(2);
                    if (isClear) {
                        nameMap.clear();
                    }
                }
                break;
            // 样本
            case R.id.sampleBtn:
                if (selTag != 1) {
                    sampleBtn.setTextColor(Color.rgb(220, 66, 52));
                    fabricBtn.setTextColor(Color.rgb(188, 188, 188));
                    accessBtn.setTextColor(Color.rgb(188, 188, 188));
                    selTag = 1;
                    changeTypeList(1);
                    if (isClear) {
                        nameMap.clear();
                    }
                }
                break;

            // 确认
            case R.id.confirmView:
                // Parsed again from the cache instead of reusing resp, because doRemoveType
                // removes entries from the lists it is given and resp must stay whole for display.
                String jsonData = DataCacheUtils.findProductTypeString();
                ProductTypeResponse returnBean = mGson.fromJson(jsonData, ProductTypeResponse.class);

                List<ProductTypeInfoBean> level2List = new ArrayList<>();

                // If the parse yields null or has no data, level2List stays the empty list and
                // selJsonStr ends up empty.
                if (returnBean != null && returnBean.getData() != null) {
                    level2List = returnBean.getData().getData();
                }

                if (level2List != null) {
                    doRemoveType(level2List);
                }

                // The surviving tree is wrapped in a new data bean that keeps the top-level id and
                // name from resp. Example: picks under only the first tab leave level2List with
                // one entry, and that single branch is what gets serialized.
                if (level2List != null && level2List.size() > 0) {
                    returnBean.setData(new ProductTypeResponse.ProductTypeJsonBean());
                    returnBean.getData().setData(level2List);
                    returnBean.getData().setId(resp.getData().getId());
                    returnBean.getData().setName(resp.getData().getName());

                    selJsonStr = mGson.toJson(returnBean.getData());
                } else {
                    selJsonStr = "";
                }

                /** 发表 */
                if (do_pub) {
                    // HashMap iteration order is not fixed, so the order of names here, and of ids
                    // in ctgyIds, can vary. Example: {a: Cotton, b: Silk} gives "Cotton,Silk,"
                    // before the trailing comma is cut.
                    for (Iterator<String> i = nameMap.keySet()
                            .iterator(); i.hasNext(); ) {
                        String key = i.next();
                        String name = nameMap.get(key);
                        selContent = selContent + (name == null ? "" : name) + ",";
                    }
                    if (!TextUtils.isEmpty(selContent)) {
                        // A null map value leaves its slot empty in the string.
                        if (selContent.length() != 0)
                            selContent = selContent.substring(0, selContent.length() - 1);
                        else
                            selContent = "";
                    } else {
                        selContent = "";
                    }

                    Intent intent = new Intent();
                    intent.putExtra("selContent", selContent);
                    intent.putExtra("selJsonStr", selJsonStr);
                    SerializableMap<String> sMap = new SerializableMap<>(nameMap);
                    Bundle mapBundle = new Bundle();
                    mapBundle.putSerializable("name_map", sMap);
                    intent.putExtras(mapBundle);

                    // Keys are joined with the separator placed before every key after the first,
                    // so no trimming is needed; keys a and b give "a,b".
                    String ctgyIds = "";
                    for (Iterator<String> is = nameMap.keySet()
                            .iterator(); is.hasNext(); ) {
                        if (TextUtils.isEmpty(ctgyIds)) {
                            ctgyIds += is.next();
                        } else {
                            ctgyIds += "," + is.next();
                        }
                    }
                    intent.putExtra("ctgyIds", ctgyIds);
                    intent.putExtra("askbGoodsType1", askbGoodsType1);
                    intent.putExtra("askbGoodsType2", askbGoodsType2);
                    // The caller receives the names, the pruned JSON, the map itself and the id
                    // strings, and this screen then closes.
                    setResult(RESULT_OK, intent);
                    finish();
                    /** 首页 */
                } else {
                    // Only the pruned JSON and a search_type of 1 are passed on this path; the
                    // names and id strings are not sent.
                    Bundle bundle = new Bundle();
                    bundle.putString("searchJson", selJsonStr);
                    bundle.putInt("search_type", 1);
                    //首页
                    forward(SearchResultActivity.class, bundle);
                }
                // Cleared because doRemoveType appends to these strings; without this, a second
                // confirm would repeat the ids from the first.
                askbGoodsType1 = "";
                askbGoodsType2 = "";

                break;
            default:
                break;
        }
    }

    /**
     * Shows the second level of the top-level entry at index type, plus the third and fourth
     * levels of its first child. An index beyond the tree's size is ignored, so with only two
     * top-level entries accessBtn changes colours but not the lists.
     */
    private void changeTypeList(int type) {
        if (resp.getData().getData().size() > type) {
            secondTypes = resp.getData().getData().get(type).getData();
            secTypeListAdapter.setSecondTypeList(secondTypes);
            secListCurrPos = 0;
            secTypeListAdapter.setSelPostion(secListCurrPos);
            secTypeListAdapter.notifyDataSetChanged();
            List<ProductTypeInfoBean> selList = new ArrayList<ProductTypeInfoBean>();
            // Assumes the chosen top-level entry has at least one second-level child; the first is
            // shown because the highlight was just reset to 0.
            selList.add(secondTypes.get(0));
            showSelectType(selList);
        }
    }

    // 去掉未选中的分类，并记录保留下来的一级、二级分类id
    private void doRemoveType(List<ProductTypeInfoBean> level2List) {
        //一级循环
        for (int i = 0, realPos1 = -1; i < level2List.size(); i++) {
            // realPos1 counts original positions: when entry i is removed, i steps back but
            // realPos1 still advances. Example: if entry 0 is removed, i returns to 0 for the old
            // entry 1 while realPos1 becomes 1, so the index-2 rule still reaches the original
            // third entry.
            realPos1 += 1;
            List<ProductTypeInfoBean> list3 = level2List.get(i).getData();
            //二级循环
            for (int j = 0; j < list3.size(); j++) {
                List<ProductTypeInfoBean> list4 = list3.get(j).getData();
                //三级循环
                for (int k = 0; k < list4.size(); k++) {
                    List<ProductTypeInfoBean> list5 = list4.get(k).getData();
                    //四级循环
                    for (int l = 0; l < list5.size(); l++) {
                        String id5 = list5.get(l).getId();
                        if (!nameMap.containsKey(id5)) {
                            // After a removal the index steps back so the element shifted into
                            // this slot is checked. Example: list5 [A, B] with only B selected
                            // removes A at 0, l becomes -1, and the next pass checks B at 0.
                            list5.remove(l);
                            l--;
                        }
                    }
                    // Outside original index 2, a third-level entry is kept only while some
                    // fourth-level child is still selected; index 2 is judged by the third-level
                    // id itself, matching how showSelectType builds its grid when selTag is 2.
                    if (realPos1 != 2) {
                        if (list5.size() == 0) {
                            list4.remove(k);
                            k--;
                        }
                    } else {
                        // 辅料直接按三级分类是否选中筛选
                        String id4 = list4.get(k).getId();
                        if (!nameMap.containsKey(id4)) {
                            list4.remove(k);
                            k--;
                        }
                    }
                }
                // A second-level entry with no third-level children left is removed; a kept one
                // adds its id to askbGoodsType2.
                if (list4.size() == 0) {
                    list3.remove(j);
                    j--;
                } else {
                    if (TextUtils.isEmpty(askbGoodsType2))
                        askbGoodsType2 += list3.get(j).getId();
                    else
                        askbGoodsType2 += "," + list3.get(j).getId();
                }
            }
            // Same rule one level up: a top-level entry survives only with a remaining child, and
            // its id goes into askbGoodsType1.
            if (list3.size() == 0) {
                level2List.remove(i);
                i--;
            } else {
                if (TextUtils.isEmpty(askbGoodsType1))
                    askbGoodsType1 += level2List.get(i).getId();
                else
                    askbGoodsType1 += "," + level2List.get(i).getId();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_type);
        // Binding must come before initData, which reads rlGoSearch and secTypeList.
        ButterKnife.bind(this);

        initData();
        initEvent();
    }

    protected void initData() {
        do_pub = getIntent().getBooleanExtra("do_pub", false);
        isClear = getIntent().getBooleanExtra("isClear", false);
        isShowSearch = getIntent().getBooleanExtra("showSearch", false);
        if (isShowSearch) {
            rlGoSearch.setVisibility(View.VISIBLE);
        } else {
            rlGoSearch.setVisibility(View.GONE);
        }

        // A map passed under name_map replaces the empty one, so earlier picks show as selected
        // and are kept on confirm.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SerializableMap sMap = (SerializableMap) getIntent().getExtras()
                    .getSerializable("name_map");
            if (sMap != null)
                nameMap = sMap.getMap();
        }

        // The adapter starts with the empty list; getTypeDada fills it through changeTypeList.
        secTypeListAdapter = new ProductTypeListAdapter(this, secondTypes);
        secTypeList.setAdapter(secTypeListAdapter);

        getTypeDada();
    }

    private void getTypeDada() {
        try {
            String jsonData = DataCacheUtils.findProductTypeString();
            // Status 1 is the only case that shows the tree; otherwise the server message or a
            // generic error is shown and the lists stay empty. Any exception while reading or
            // parsing is printed, and the screen is left as it is.
            resp = mGson.fromJson(jsonData, ProductTypeResponse.class);
            if (resp != null) {
                if (resp.getStatus() == 1) {
                    changeTypeList(0);
                } else {
                    showToast(resp.getMessage());
                }
            } else
                showToast(R.string.error_message_receive_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示三级分类与四级分类
    private void showSelectType(List<ProductTypeInfoBean> selList) {
        // 首先清空三级分类
        thirdTypeHolder.removeAllViews();
        // 显示三级分类与四级分类
        for (int i = 0; i < selList.size(); i++) {
            final List<ProductTypeInfoBean> thirdTypes = (selList.get(i).getData());
            // On the accessBtn tab the grid holds third-level items with the title hidden; on the
            // other tabs each third-level entry gets a titled section with a grid of its
            // fourth-level items.
            if (selTag == 2) {
                View view = getLayoutInflater().inflate(
                        R.layout.third_type_view, null);
                TextView tv = (TextView) view.findViewById(R.id.thirdTypeName);
                tv.setVisibility(View.GONE);
                final AutoFitGridView agv = (AutoFitGridView) view
                        .findViewById(R.id.forthTypeList);
                agv.setNameMap(nameMap);

                for (int j = 0; j < thirdTypes.size(); j++) {
                    final View nameView = getLayoutInflater().inflate(
                            R.layout.child_type_grid_item, null);
                    TextView name = (TextView) nameView
                            .findViewById(R.id.name);
                    name.setText(thirdTypes.get(j).getName());
                    // pos and selId are copied into finals so that each click listener keeps its
                    // own item.
                    final int pos = j;
                    final String selId = thirdTypes.get(pos).getId();
                    name.setTag(selId);
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap toggles the id in nameMap, then the item view is taken out and
                            // put back at its own index so it keeps its place in the grid.
                            if (!nameMap.containsKey(selId)) {
                                nameMap.put(selId, thirdTypes
                                        .get(pos).getName());
                            } else
                                nameMap.remove(selId);
                            agv.setNameMap(nameMap);
                            agv.removeViewAt(pos);
                            agv.addView(nameView, pos);
                        }
                    });
                    agv.addView(nameView);
                }
                thirdTypeHolder.addView(view);
            } else {
                // One section per third-level entry; all grids share nameMap, so picks in any
                // section join the same selection.
                for (int j = 0; j < thirdTypes.size(); j++) {
                    String name = (thirdTypes.get(j).getName());
                    View view = getLayoutInflater().inflate(
                            R.layout.third_type_view, null);
                    TextView tv = (TextView) view
                            .findViewById(R.id.thirdTypeName);
                    tv.setText(name);
                    final List<ProductTypeInfoBean> forthTypes = (thirdTypes
                            .get(j).getData());
                    final AutoFitGridView agv = (AutoFitGridView) view
                            .findViewById(R.id.forthTypeList);
                    agv.setNameMap(nameMap);
                    for (int k = 0; k < forthTypes.size(); k++) {
                        final View nameView = getLayoutInflater().inflate(
                                R.layout.child_type_grid_item, null);
                        TextView nameText = (TextView) nameView
                                .findViewById(R.id.name);
                        nameText.setText(forthTypes.get(k).getName());
                        final int pos = k;
                        final String selId = forthTypes.get(pos).getId();
                        nameText.setTag(selId);
                        nameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!nameMap.containsKey(selId)) {
                                    nameMap.put(selId, forthTypes
                                            .get(pos).getName());
                                } else
                                    nameMap.remove(selId);
                                agv.setNameMap(nameMap);
                                agv.removeViewAt(pos);
                                agv.addView(nameView, pos);
                            }
                        });
                        agv.addView(nameView);
                    }
                    thirdTypeHolder.addView(view);
                }
            }
        }
    }

    protected void initEvent() {
        secTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // Tapping the highlighted row does nothing; another row shows its children and
                // moves the highlight.
                if (secListCurrPos != pos) {
                    List<ProductTypeInfoBean> selList = new ArrayList<ProductTypeInfoBean>();
                    selList.add(secondTypes.get(pos));
                    showSelectType(selList);
                    secListCurrPos = pos;
                    secTypeListAdapter.setSelPostion(secListCurrPos);
                    secTypeListAdapter.notifyDataSetChanged();

                    // With isClear, picking another second-level row discards all earlier picks.
                    if (isClear) {
                        nameMap.clear();
                    }
                }
            }
        });

        // This activity's onClick handles the confirm view, the search row and the three tabs.
        confirmView.setOnClickListener(this);
        rlGoSearch.setOnClickListener(this);
        fabricBtn.setOnClickListener(this);
        sampleBtn.setOnClickListener(this);
        accessBtn.setOnClickListener(this);
    }

}
