/*
 * Edits up to six named goods columns for either the shop home page or the special area, depending
 * on state. onCreateView loads the current columns from the server, and addColumnData turns each
 * one into a grid view. The add, rename and delete actions keep titleList, allGoodsList and
 * adapterList in step with the child order of ll_shopGoodsHolder. Picking goods starts
 * ChooseGoodsActivity from the host activity, and refresh appends the picked goods to the column
 * recorded in curr_edit_pos. Save and preview flatten the columns into request parameters and post
 * them through doUpdateShop.
 */
package com.galvovex.ebushe.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AllGridView;
import com.cyriro.custom.BaseFragment;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.activity.buy.ShopDetailActivity;
import com.galvovex.ebushe.activity.mine.ChooseGoodsActivity;
import com.galvovex.ebushe.adapter.mine.EditGridAdapter;
import com.galvovex.ebushe.bean.buy.goods.GoodsInfoBean;
import com.galvovex.ebushe.bean.buy.shop.ShopHomePageResponse;
import com.galvovex.ebushe.bean.buy.shop.ShopSpecialResponse;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's fragment-constructor check is suppressed; newInstance sets state, which the arguments
 * keep for a fragment the system recreates.
 */
@SuppressLint("ValidFragment")
public class ShopDecorateFragment extends BaseFragment {
	
    /**
     * These are the values of state. CHOOSE_GOODS_HOME selects the home-page column request, and
     * state is also the homeType sent on save.
     */
    public static final int CHOOSE_GOODS_HOME=1;
    public static final int CHOOSE_GOODS_SPECIAL=2;
	private int state;//1 首页， 2，专区
	@Bind(R.id.ll_shopGoodsHolder)LinearLayout ll_shopGoodsHolder;
	@Bind(R.id.previewBtn) TextView previewBtn;
	@Bind(R.id.ll_addInfo) LinearLayout ll_addInfo;
	@Bind(R.id.saveBtn) TextView saveBtn;
	private Dialog infoDialog;
	private EditText inputInfo;
	/**
	 * Index into the three parallel lists of the column whose grid was last tapped to add goods;
	 * refresh appends to that column.
	 */
	private int curr_edit_pos;
	/**
	 * adapterList, allGoodsList and titleList are parallel lists. Entry i of each belongs to the
	 * ith child of ll_shopGoodsHolder, and every add, delete and reload changes all three
	 * together.
	 */
	private List<EditGridAdapter> adapterList=new ArrayList<>();
	private List<List<GoodsInfoBean>> allGoodsList=new ArrayList<>();
	private List<String> titleList=new ArrayList<>();
	/**
	 * Rows of the last special-area and home responses; they are only read to rebuild the columns
	 * on load.
	 */
	private List<ShopSpecialResponse.ColumnInfoBean> shopGoods1=new ArrayList<>();
	private List<ShopHomePageResponse.ColumnInfoBean>shopGoods2=new ArrayList<>();
	
	/**
	 * state is stored both in the field and in the arguments Bundle, so a recreated instance can
	 * read it back in onCreateView.
	 */
	public static ShopDecorateFragment newInstance(int state){
		ShopDecorateFragment fragment=new ShopDecorateFragment();
		fragment.state=state;
		Bundle args=new Bundle();
		args.putInt("state", state);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If the key is absent, the current field value is kept as the fallback.
		if(getArguments()!=null){
			state=getArguments().getInt("state", state);
		}
		View view=inflater.inflate(R.layout.fragment_shop_decorate,null);
		ButterKnife.bind(this,view);
		// Fresh lists are made on every view creation because onDestroyView sets them to null.
		titleList=new ArrayList<>();
		allGoodsList=new ArrayList<>();
		adapterList=new ArrayList<>();
		shopGoods1=new ArrayList<>();
		shopGoods2=new ArrayList<>();
		// initData must run after the bind, since the response handlers write into
		// ll_shopGoodsHolder.
		initData();
		initEvent();
		return view;
	}
	
	private void initEvent() {
		// The fragment itself is the listener, and onClick dispatches all three buttons by id.
		saveBtn.setOnClickListener(this);
		previewBtn.setOnClickListener(this);
		ll_addInfo.setOnClickListener(this);
	}
	
	private void initData() {
		// Only a state of 1 fetches the home columns; 2 or any other value fetches the special
		// area.
		if(CHOOSE_GOODS_HOME==state){
			getShopHomeData();
		}else{
			getShopSpecialData();
		}
   }


	private void getShopSpecialData() {
		RequestParams param=new RequestParams();
		// The special-area request sends only shopId, while the home request also sends userId.
		param.put("shopId",appInstance.userInfo.getShopId());
		RequestClient.post("http://mob.marketplace.example/app/shopHomeCol/shopHomeCol_specialAreaList.do",param, new LoadResponseLoginouthandler(getActivity(),new LoadDatahandler(getActivity()) {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					ShopSpecialResponse resp= mGson.fromJson(data,ShopSpecialResponse.class);
					if(resp!=null){
						if(resp.getStatus()==1){
							if (resp.getData() != null) {
								// On status 1 the holder view and all three parallel lists are
								// emptied before rebuilding, so a reload replaces the columns
								// rather than appending to them. A status other than 1 shows the
								// server message. A null parse result shows the generic receive
								// error, and parse exceptions are only printed.
								shopGoods1.clear();
								shopGoods1.addAll(resp.getData());
								ll_shopGoodsHolder.removeAllViews();
								titleList.clear();
								allGoodsList.clear();
								adapterList.clear();
								for (int i = 0; i < shopGoods1.size(); i++) {
									addColumnData(shopGoods1.get(i).getColumnName(),shopGoods1.get(i).getColumnGoods());
								}
							}
						}else{
							showToast(resp.getMessage());
						}
					}else{
						showToast(R.string.error_message_receive_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String error,String message) {
				super.onFailure(error,message);
				Log.i("error", "error" + error);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		}));
	}
    
    public void getShopHomeData(){
		RequestParams params = new RequestParams();
		params.put("shopId",appInstance.userInfo.getShopId());
		params.put("userId",appInstance.userInfo.getUserId());
        RequestClient.post("http://mob.marketplace.example/app/shopHomeCol/shopHomeCol_shopDetail.do", params, new LoadResponseLoginouthandler(getActivity(),new LoadDatahandler(getActivity()) {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					ShopHomePageResponse resp= mGson.fromJson(data,ShopHomePageResponse.class);
					if(resp!=null){
						if(resp.getStatus()==1){
							if (resp.getData() != null) {
								shopGoods2.clear();
								// The home response nests its columns one level deeper, under
								// getData().getColumnList(), unlike the flat special-area list.
								shopGoods2.addAll(resp.getData().getColumnList());
								ll_shopGoodsHolder.removeAllViews();
								titleList.clear();
								allGoodsList.clear();
								adapterList.clear();
								for (int i = 0; i < shopGoods2.size(); i++) {
									addColumnData(shopGoods2.get(i).getColumnName(),shopGoods2.get(i).getColumnGoods());
								}
							}
						}else{
							showToast(resp.getMessage());
						}
					}else{
						showToast(R.string.error_message_receive_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String error,String message) {
				super.onFailure(error,message);
				Log.i("error", "error" + error);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		}));
      }
    
    @Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.saveBtn:
				RequestParams params=new RequestParams();
				// Six column slots are always sent, column1 to column6. A slot i below
				// titleList.size() gets that column's title and its goods ids joined with "|", so
				// ids a, b, c give "a|b|c" and an empty column gives "". Slots past the last
				// column get an empty name and empty ids, so with two columns, column3 to column6
				// are sent blank.
				for (int i = 0; i < 6; i++) {
					if(titleList.size()>i){
						params.put("column"+(i+1)+"Name",titleList.get(i));
						List<GoodsInfoBean> goods=allGoodsList.get(i);
						String goodsIds="";
						for (int j = 0; j < goods.size(); j++) {
							// The separator is left off after the last id, so no trailing "|" is
							// sent.
							if(j==goods.size()-1){
								goodsIds+=goods.get(j).getGoodsId();
							}else{
								goodsIds+=goods.get(j).getGoodsId()+"|";
							}
						}
						params.put("column"+(i+1)+"GoodsIds",goodsIds);
					}else{
						params.put("column"+(i+1)+"Name","");
						params.put("column"+(i+1)+"GoodsIds","");
					}
				 }
				// homeType uses the same state value that chose the load request, marking which
				// page the columns belong to.
				params.put("homeType",String.valueOf(state));
				params.put("shopId",appInstance.userInfo.getShopId());
				params.put("updateUser",appInstance.userInfo.getUserId());
				doUpdateShop(params,false);
				break;
			// cancel, clear and confirm reach this switch only from the add-column dialog, whose
			// buttons are bound to this fragment. The rename dialog in addColumnData uses its own
			// listeners instead.
			case R.id.cancel:
				infoDialog.dismiss();
				break;
			case R.id.clear:
				inputInfo.setText("");
				break;
			case R.id.confirm:
				String columnNameStr = inputInfo.getText().toString();
				if (TextUtils.isEmpty(columnNameStr)) {
					showToast(R.string.please_input_column_name);
				} else {
					// A new column starts with an empty goods list, and refresh later appends
					// picked goods to it.
					addColumnData(columnNameStr,new ArrayList<GoodsInfoBean>());
					infoDialog.dismiss();
				}
				break;
			case R.id.ll_addInfo:
				// The cap of six child views matches the six column slots sent on save.
				if(ll_shopGoodsHolder.getChildCount()>=6){
					showToast(R.string.column_max_number_6);
					return;
				}
				// The dialog is 4/5 of the screen width and 1/4 of its height; on a 1080 by 1920
				// screen that is 864 by 480.
				ViewGroup.LayoutParams vg_params = new ViewGroup.LayoutParams(appInstance.getScreenWidth() * 4 / 5,appInstance.getScreenHeight() * 1 / 4);
				infoDialog = new Dialog(getActivity(), R.style.MyDialog);
				infoDialog.setCanceledOnTouchOutside(true);
				infoDialog.show();
				View modifyView = getInflater().inflate(R.layout.dialog_modify, null);
				inputInfo = (EditText) modifyView.findViewById(R.id.inputModify);
				inputInfo.setHint(R.string.please_input_column_name);
				ImageView clear = (ImageView)modifyView.findViewById(R.id.clear);
				clear.setOnClickListener(this);
				TextView modifyTip=(TextView)modifyView.findViewById(R.id.modifyTip);
				TextView columnName=(TextView)modifyView.findViewById(R.id.modifyTitle);
				modifyTip.setText(R.string.please_input);
				columnName.setText(R.string.column_name);
				infoDialog.setContentView(modifyView,vg_params);
				TextView cancel = (TextView) infoDialog.findViewById(R.id.cancel);
				TextView confirm = (TextView) infoDialog.findViewById(R.id.confirm);
				cancel.setOnClickListener(this);
				confirm.setOnClickListener(this);
				break;
			// Preview sends the same parameters as save but passes true, so a successful update
			// then opens the shop page.
			case R.id.previewBtn:
				RequestParams params1=new RequestParams();
				for (int i = 0; i < 6; i++) {
					if(titleList.size()>i){
						params1.put("column"+(i+1)+"Name",titleList.get(i));
						List<GoodsInfoBean> goods=allGoodsList.get(i);
						String goodsIds="";
						for (int j = 0; j < goods.size(); j++) {
							if(j==goods.size()-1){
								goodsIds+=goods.get(j).getGoodsId();
							}else{
								goodsIds+=goods.get(j).getGoodsId()+"|";
							}
						}
						params1.put("column"+(i+1)+"GoodsIds",goodsIds);
					}else{
						params1.put("column"+(i+1)+"Name","");
						params1.put("column"+(i+1)+"GoodsIds","");
					}
				}
				params1.put("homeType",String.valueOf(state));
				params1.put("shopId",appInstance.userInfo.getShopId());
				params1.put("updateUser",appInstance.userInfo.getUserId());
				doUpdateShop(params1,true);
				break;
			default:
				break;
		}
	}
    
    /**
     * Posts the column layout. The server message is shown for any non-null parsed response. Only
     * status 1 with gotoHomePage set forwards to ShopDetailActivity with the user's shopId.
     */
    private void doUpdateShop(RequestParams params,final boolean gotoHomePage){
		RequestClient.post("http://mob.marketplace.example/app/shop/shop_opeShopHomePage.do", params, new LoadResponseLoginouthandler(getActivity(),new LoadDatahandler(getActivity()) {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					BaseResponse resp= mGson.fromJson(data,BaseResponse.class);
					if(resp!=null){
						showToast(resp.getMessage());
						if(resp.getStatus()==1&&gotoHomePage){
							Bundle bundle=new Bundle();
							bundle.putString("shopId",appInstance.userInfo.getShopId());
							forward(ShopDetailActivity.class,bundle);
						}
					}else{
						showToast("接收数据失败!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String error,String message) {
				super.onFailure(error,message);
				Log.i("error", "error" + error);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		}));
	}
    
	@Override
	public void onDestroyView() {
		// The lists are emptied and dropped, and the holder's child views are removed, before the
		// superclass teardown and the ButterKnife unbind; onCreateView recreates the lists.
		titleList.clear();
		titleList=null;
		allGoodsList.clear();
		allGoodsList=null;
		adapterList.clear();
		adapterList=null;
		ll_shopGoodsHolder.removeAllViews();
		ll_shopGoodsHolder=null;
		infoDialog=null;
		shopGoods1.clear();
		shopGoods1=null;
		shopGoods2.clear();
		shopGoods2=null;
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	

	/**
	 * Expects an Intent carrying goodsImage, goodsId and goodsName extras, and appends the new
	 * goods to the column at curr_edit_pos. The list held in allGoodsList is the one the column's
	 * adapter was created with. setGoods followed by notifyDataSetChanged redraws the grid with
	 * the extra item.
	 */
	public void refresh(Intent data) {
		GoodsInfoBean bean=new GoodsInfoBean();
		bean.setGoodsImage(data.getStringExtra("goodsImage"));
		bean.setGoodsId(data.getStringExtra("goodsId"));
		bean.setGoodsName(data.getStringExtra("goodsName"));
		allGoodsList.get(curr_edit_pos).add(bean);
		adapterList.get(curr_edit_pos).setGoods(allGoodsList.get(curr_edit_pos));
		adapterList.get(curr_edit_pos).notifyDataSetChanged();
	}
	
	/**
	 * Builds one column view from shop_edit_view with a name label, a delete button and a goods
	 * grid. It registers the column in the three parallel lists and adds the view last to
	 * ll_shopGoodsHolder, so its list index equals its child index.
	 */
	private void addColumnData(String columnName,final List<GoodsInfoBean>goods){
		final View shopGoodsView = getInflater().inflate(R.layout.shop_edit_view, null);
		final TextView infoName = (TextView) shopGoodsView.findViewById(R.id.infoName);
		ImageView deleteBtn = (ImageView) shopGoodsView.findViewById(R.id.deleteBtn);
		infoName.setText(columnName);
		AllGridView editGrid = (AllGridView) shopGoodsView.findViewById(R.id.editGrid);
		// The m_space dimension is used for the horizontal and vertical grid spacing and for the
		// padding on all four sides.
		int paddingWidth= (int) getResources().getDimension(R.dimen.m_space);
		editGrid.setHorizontalSpacing(paddingWidth);
		editGrid.setVerticalSpacing(paddingWidth);
		editGrid.setPadding(paddingWidth,paddingWidth,paddingWidth,paddingWidth);
		final EditGridAdapter adapter=new EditGridAdapter(getActivity(),goods);
		editGrid.setAdapter(adapter);
		titleList.add(columnName);
		allGoodsList.add(goods);
		adapterList.add(adapter);
		// the column's index is looked up on each click, since earlier columns may have been deleted
		editGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps on existing goods positions do nothing; only a position at or past
				// goods.size() starts goods selection. The call goes through the host activity
				// with state as the request code, so the result is delivered to the activity
				// rather than to this fragment.
				if(position>=goods.size()){
					Intent intent=new Intent(getActivity(), ChooseGoodsActivity.class);
					curr_edit_pos=ll_shopGoodsHolder.indexOfChild(shopGoodsView);
					getActivity().startActivityForResult(intent,state);
				}
			 }
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The same index is removed from the view and from all three lists, which keeps
				// the columns after it aligned.
				int edit_pos=ll_shopGoodsHolder.indexOfChild(shopGoodsView);
				ll_shopGoodsHolder.removeViewAt(edit_pos);
				titleList.remove(edit_pos);
				allGoodsList.remove(edit_pos);
				adapterList.remove(edit_pos);
			}
		});
		infoName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The rename dialog uses the same size rule as the add dialog and is prefilled
				// with the current column name.
				ViewGroup.LayoutParams vg_params = new ViewGroup.LayoutParams(appInstance.getScreenWidth() * 4 / 5,appInstance.getScreenHeight() * 1 / 4);
				infoDialog = new Dialog(getActivity(), R.style.MyDialog);
				infoDialog.setCanceledOnTouchOutside(true);
				infoDialog.show();
				View modifyView = getInflater().inflate(R.layout.dialog_modify, null);
				inputInfo = (EditText) modifyView.findViewById(R.id.inputModify);
				inputInfo.setHint(R.string.please_input_column_name);
				ImageView clear = (ImageView)modifyView.findViewById(R.id.clear);
				clear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						inputInfo.setText("");
					}
				});
				TextView columnName=(TextView)modifyView.findViewById(R.id.modifyTitle);
				columnName.setText(R.string.column_name);
				inputInfo.setText(infoName.getText());
				infoDialog.setContentView(modifyView,vg_params);
				TextView cancel = (TextView) modifyView.findViewById(R.id.cancel);
				TextView confirm = (TextView) modifyView.findViewById(R.id.confirm);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						infoDialog.dismiss();
					}
				});
				confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(TextUtils.isEmpty(inputInfo.getText().toString())){
							showToast(R.string.please_input_column_name);
						}else{
							// Only the title and the label change; the goods list and adapter at
							// that index stay as they are.
							int edit_pos=ll_shopGoodsHolder.indexOfChild(shopGoodsView);
							titleList.remove(edit_pos);
							titleList.add(edit_pos,inputInfo.getText().toString());
							infoName.setText(inputInfo.getText().toString());
							infoDialog.dismiss();
						}
					}
				});
				
			}
		});
		ll_shopGoodsHolder.addView(shopGoodsView);
	}
}
