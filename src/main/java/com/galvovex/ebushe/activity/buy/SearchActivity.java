/*
 * A search entry screen offering three ways to search: typing a key, tapping a fixed hot-search
 * word, or tapping a past search. Each way forwards search_key and the current search_type to
 * SearchResultActivity. A drop-down popup switches search_type between goods and shops, and the
 * value is read at the moment of each click, so the chosen type applies to all three ways. Hot
 * words are built once as TextViews during creation. History is reread from the search_history
 * preferences on every resume. The soft keyboard is hidden whenever the screen pauses.
 */
package com.galvovex.ebushe.activity.buy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyriro.custom.BaseActivity;
import com.custom.vg.list.CustomAdapter;
import com.galvovex.ebushe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索Activity
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_hotSearchHolder;

	private EditText searchInput;
	private ImageView searchBtn;
	private RelativeLayout rl_typeSwitch;
	private TextView typeSwitch; // 搜索类别

	private ListView historyList;

	private HistoryAdapter historyAdapter;

	private List<String> historys = new ArrayList<String>();

	// 1 = 商品, 2 = 店铺
	private int search_type = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_typeSwitch:
			showPopupWindow(v);
			break;
		case R.id.searchBtn:
			// The key is sent exactly as typed, including an empty string; nothing here trims it
			// or writes it to history.
			String search_key = searchInput.getText().toString();
			Bundle data = new Bundle();
			data.putString("search_key", search_key);
			data.putInt("search_type", search_type);
			forward(SearchResultActivity.class, data);
			break;
		// Both popup items share this listener; popupWindow is non-null here because these views
		// exist only inside the popup it holds.
		case R.id.searchGoods:
			typeSwitch.setText("商品");
			searchInput.setHint("请输入商品名称");
			search_type = 1;
			popupWindow.dismiss();
			break;
		case R.id.searchShop:
			typeSwitch.setText("店铺");
			searchInput.setHint("请输入店铺名称");
			search_type = 2;
			popupWindow.dismiss();
			break;
		}
	}

	/**
	 * Holds the most recent popup; each showPopupWindow call builds a new one, and the two item
	 * cases dismiss this one.
	 */
	private PopupWindow popupWindow;

	private void showPopupWindow(View view) {
		// 获得布局文件中的View视图
		View popView = getLayoutInflater().inflate(R.layout.search_pop_window, null);
		TextView searchGoods = (TextView) popView.findViewById(R.id.searchGoods);
		TextView searchShop = (TextView) popView.findViewById(R.id.searchShop);
		searchGoods.setOnClickListener(this);
		searchShop.setOnClickListener(this);
		// The last argument makes the popup focusable, so it takes touches and back presses;
		// together with outside-touchable and a background, a tap outside dismisses it.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);// 设置点击pop外围时，pop退出
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_bg));
		// Anchored just below the tapped type switch.
		popupWindow.showAsDropDown(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		rl_typeSwitch = (RelativeLayout) findViewById(R.id.rl_typeSwitch);
		typeSwitch = (TextView) findViewById(R.id.typeSwitch);
		searchBtn = (ImageView) findViewById(R.id.searchBtn);
		historyList = (ListView) findViewById(R.id.historyList);
		ll_hotSearchHolder = (LinearLayout) findViewById(R.id.ll_hotSearchHolder);
		searchInput = (EditText) findViewById(R.id.searchInput);

		// initData creates historyAdapter, which getHistoryData needs in onResume; onCreate always
		// finishes before onResume runs.
		initData();

		initEvent();

	}

	protected void initEvent() {
		rl_typeSwitch.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// pos indexes the activity's historys, the same list object the adapter displays.
				String search_key = historys.get(pos);
				Bundle data = new Bundle();
				data.putString("search_key", search_key);
				data.putInt("search_type", search_type);
				forward(SearchResultActivity.class, data);
			}
		});
	}

	protected void initData() {
		// 热门搜索
		getHotSearchData();
		historyAdapter = new HistoryAdapter(this, historys);
		historyList.setAdapter(historyAdapter);

	}

	@Override
	public void onResume() {
		// History is reread on every resume, not only at creation, so the list shows what was
		// stored while this screen was hidden.
		getHistoryData();
		super.onResume();
	}

	// 初始化热门搜索
	private void getHotSearchData() {
		List<String> hotSearchs = new ArrayList<String>();
		hotSearchs.add("蕾丝");
		hotSearchs.add("印花");
		hotSearchs.add("针织");
		hotSearchs.add("睫毛");
		hotSearchs.add("人棉");
		hotSearchs.add("梭织");
		hotSearchs.add("纯棉");
		hotSearchs.add("提花");
		hotSearchs.add("花边");
		// One styled TextView is made per word and added in list order, each with 10 px left and
		// right margins.
		for (int i = 0; i < hotSearchs.size(); i++) {
			TextView text = new TextView(this);
			text.setTextAppearance(this, R.style.hot_search_style);
			text.setBackgroundResource(R.drawable.hot_search_bg);
			text.setText(hotSearchs.get(i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.rightMargin = 10;
			text.setLayoutParams(params);
			// The word is copied to a final local so each listener keeps its own word;
			// search_type, by contrast, is read when the word is tapped.
			final String search_key = hotSearchs.get(i);
			text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putString("search_key", search_key);
					data.putInt("search_type", search_type);
					forward(SearchResultActivity.class, data);
				}
			});
			ll_hotSearchHolder.addView(text);
		}
	}

	/**
	 * List adapter over words: it inflates hot_search_item for each row and reuses rows through a
	 * ViewHolder kept in the view tag. getItem returns null and getItemId returns 0 for every
	 * position.
	 */
	class HotSearchAdapter extends CustomAdapter {

		private Context mContext;
		private List<String> hotSearchs;

		public List<String> getHotSearchs() {
			return hotSearchs;
		}

		public void setHotSearchs(List<String> hotSearchs) {
			this.hotSearchs = hotSearchs;
		}

		public HotSearchAdapter(Context mContext, List<String> hotSearchs) {
			this.hotSearchs = hotSearchs;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return hotSearchs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			ViewHolder vh = null;
			// A row is inflated only when no recycled view is passed in; otherwise the holder in
			// the recycled view's tag supplies the TextView.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.hot_search_item, null);
				vh.tv = (TextView) convertView.findViewById(R.id.key_name);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final String hotSearch = hotSearchs.get(position);
			vh.tv.setText(hotSearch);
			return convertView;
		}

		public class ViewHolder {
			public TextView tv;

		}
	}

	/**
	 * Stored history is one string with entries joined by '#'. The list is cleared first, and
	 * empty pieces are skipped, so "a##b#" yields [a, b], and a missing key (default "") yields an
	 * empty list.
	 */
	private void getHistoryData() {
		historys.clear();
		SharedPreferences sharedPreferences = getSharedPreferences("search_history", Context.MODE_PRIVATE);
		String historyStr = sharedPreferences.getString("history", "");
		String[] strs = historyStr.split("#");
		for (int i = 0; i < strs.length; i++) {
			if (!TextUtils.isEmpty(strs[i])) {
				historys.add(strs[i]);
			}
		}
		// The adapter was built over this same list object, so setHistorys keeps that reference
		// and notifyDataSetChanged redraws the rows.
		historyAdapter.setHistorys(historys);
		historyAdapter.notifyDataSetChanged();
	}


	@Override
	protected void onPause() {
		// Hides the soft keyboard tied to the search field's window, e.g. when leaving for the
		// results screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		super.onPause();
	}

	/**
	 * Shows each stored string in a newly inflated history_list_item row, ignoring the recycled
	 * view. It returns null for getItem and 0 for getItemId, so clicks are resolved through
	 * historys in initEvent instead.
	 */
	class HistoryAdapter extends BaseAdapter {

		private Context mContext;
		private List<String> historys;

		public List<String> getHistorys() {
			return historys;
		}

		public void setHistorys(List<String> historys) {
			this.historys = historys;
		}

		public HistoryAdapter(Context mContext, List<String> historys) {
			this.historys = historys;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return historys.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.history_list_item, null);
			// 获取历史记录
			TextView historyText = (TextView) v.findViewById(R.id.historyText);
			historyText.setText(historys.get(pos));
			return v;
		}

	}
}
