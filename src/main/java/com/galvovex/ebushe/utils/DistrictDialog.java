/*
 * Shows a three-wheel picker for province, city and district inside a dialog and reports the
 * chosen names and codes to a listener. initDialogData parses cached district JSON with Gson into
 * province lists and into city and district lists keyed by parent code. With filtering on, it
 * keeps only names allowed by filter maps. It then fills the province wheel and cascades into the
 * city and district wheels. Every wheel move goes through onChanged, which rebuilds the lower
 * wheels and keeps the current name and code fields in step, and Finish hands those fields to the
 * listener. When filtering, setShowFilter must run before initDialogData, since the filtered parse
 * reads the filter maps.
 */
package com.galvovex.ebushe.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.DistrictResponse;
import com.galvovex.ebushe.bean.common.DistrictResponse.DistrictInfoBean;
import com.galvovex.ebushe.utils.WheelUtil.ArrayWheelAdapter;
import com.galvovex.ebushe.utils.WheelUtil.OnWheelChangedListener;
import com.galvovex.ebushe.utils.WheelUtil.WheelView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictDialog extends Dialog implements OnWheelChangedListener, View.OnClickListener {

	private Context mContext;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;

	/**
	 * Maps a province code to its city list; onChanged, updateCities and updateAreas all find
	 * cities here by the code of the selected province.
	 */
	protected Map<String, List<DistrictInfoBean>> mCitisDatasMap = new HashMap<String, List<DistrictInfoBean>>();

	/**
	 * Maps a city code to its district list, read whenever the city wheel or province wheel
	 * changes.
	 */
	protected Map<String, List<DistrictInfoBean>> mDistrictDatasMap = new HashMap<String, List<DistrictInfoBean>>();

	/**
	 * 邮政编码Map *
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/**
	 * 所有省 *
	 */
	protected String[] mProvinceDatas;

	/**
	 * Holds the provinces in wheel order, so provinceData.get(mViewProvince.getCurrentItem()) is
	 * always the selected province.
	 */
	private List<DistrictInfoBean> provinceData = new ArrayList<DistrictInfoBean>();
	/**
	 * Filled with every kept city during parsing, then replaced in onChanged by the selected
	 * province's city list.
	 */
	private List<DistrictInfoBean> cityData = new ArrayList<DistrictInfoBean>();
	/**
	 * Like cityData: first every kept district, then the selected city's list once onChanged runs
	 * for a city or district wheel.
	 */
	private List<DistrictInfoBean> districtData = new ArrayList<DistrictInfoBean>();

	protected String mCurrentProviceName;
	protected String mCurrentProviceCode;

	protected String mCurrentCityCode;
	protected String mCurrentCityName;

	/**
	 * Start as empty strings, unlike the province and city fields, which stay null until
	 * updateCities runs.
	 */
	protected String mCurrentDistrictName = "";
	protected String mCurrentDistrictCode = "";

	/**
	 * Wheel positions saved when Finish is pressed and applied by the setCurrentItem calls at the
	 * end of initDialogData.
	 */
	private int firIndex = 0;
	private int secIndex = 0;
	private int thrIndex = 0;

	private OnFinishListener listener;
	private AlertDialog chosAddrDialog;
	private Map<String, String> proFilter, cityFilter, disFilter;
	private boolean isProShow, isCityShow, isDisShow;
	/**
	 * Picks the filtered or full parse in initDialogData, and changes Finish: an empty province
	 * list becomes a cancel only when this is false.
	 */
	private boolean isFilter = false;

	public DistrictDialog(Context context) {
		super(context, R.style.MyDialog);

		this.mContext = context;
	}

	@TargetApi(11)
	public DistrictDialog(Context context, boolean isFilter) {
		super(context, R.style.MyDialog);

		this.mContext = context;
		this.isFilter = isFilter;
	}

	/**
	 * Builds the content view, wires the wheels and buttons, loads the data and fills the wheels;
	 * with filtering on, setShowFilter must have been called first.
	 */
	public void initDialogData(OnFinishListener listener) {
		this.listener = listener;

		View view = LayoutInflater.from(mContext).inflate(R.layout.choose_address_dialog, null);
		setContentView(view);
		setCanceledOnTouchOutside(true);

		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);

		if (isFilter) {
			initProvinceDatasWithFilter();
		} else {
			initProvinceDatas();
		}

		ArrayWheelAdapter<DistrictInfoBean> arrAdapter = new ArrayWheelAdapter<DistrictInfoBean>(mContext, provinceData);
		mViewProvince.setViewAdapter(arrAdapter);

		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);

		// updateCities reads provinceData.get of the current item, so it is skipped when parsing
		// yielded no provinces, leaving the city and district wheels without adapters.
		if (provinceData.size() > 0) {
			updateCities();
		}

		TextView dialogCancel = (TextView) view.findViewById(R.id.dialogCancel);
		dialogCancel.setOnClickListener(this);
		TextView dialogFinish = (TextView) view.findViewById(R.id.dialogFinish);
		dialogFinish.setOnClickListener(this);

		// Applies the positions saved by an earlier Finish on this object; on a new dialog all
		// three are 0.
		mViewProvince.setCurrentItem(firIndex);
		mViewCity.setCurrentItem(secIndex);
		mViewDistrict.setCurrentItem(thrIndex);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		cityData = mCitisDatasMap.get(provinceData.get(mViewProvince.getCurrentItem()).getCode());

		if (wheel != mViewProvince && cityData != null && cityData.size() != 0) {
			districtData = mDistrictDatasMap.get(cityData.get(mViewCity.getCurrentItem()).getCode());
		}

		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
			mCurrentCityName = cityData.get(newValue).getName();
			mCurrentCityCode = cityData.get(newValue).getCode();
		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = districtData.get(newValue).getName();
			mCurrentDistrictCode = districtData.get(newValue).getCode();
		}
	}

	/**
	 * 解析省市区的Json数据
	 */
	protected void initProvinceDatas() {
		// Reads the district JSON through DataCacheUtils; a parse error is caught and printed,
		// keeping whatever the loops had added before it.
		String disJson = DataCacheUtils.findDistrictString();

		try {
			DistrictResponse resp = new Gson().fromJson(disJson, DistrictResponse.class);
			// Only a status of 1 is accepted; any other response leaves all lists and maps empty.
			if (resp != null && resp.getStatus() == 1) {
				List<DistrictInfoBean> provinceList = resp.getData();
				for (int i = 0; i < provinceList.size(); i++) {
					provinceData.add(provinceList.get(i));
					List<DistrictInfoBean> cityList = provinceList.get(i).getData();
					if (cityList != null) {
						// Keyed by province code; a province with a null city list gets no entry,
						// which updateCities turns into one blank city.
						mCitisDatasMap.put(provinceList.get(i).getCode(), cityList);

						for (int j = 0; j < cityList.size(); j++) {
							cityData.add(cityList.get(j));
							List<DistrictInfoBean> districtList = cityList.get(j).getData();
							if (districtList != null) {
								mDistrictDatasMap.put(cityList.get(j).getCode(), districtList);

								for (int k = 0; k < districtList.size(); k++) {
									districtData.add(districtList.get(k));
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析省市区的Json数据
	 */
	protected void initProvinceDatasWithFilter() {
		List<DistrictInfoBean> provinceList = null;
		String disJson = DataCacheUtils.findDistrictString();

		try {
			DistrictResponse resp = new Gson().fromJson(disJson, DistrictResponse.class);
			if (resp != null && resp.getStatus() == 1) {
				provinceList = resp.getData();
				for (int i = 0; i < provinceList.size(); i++) {
					if ((proFilter.containsKey(provinceList.get(i).getName()) && isProShow) || (!proFilter.containsKey(provinceList.get(i).getName()) && !isProShow)) {
						provinceData.add(provinceList.get(i));
						List<DistrictInfoBean> cityList = provinceList.get(i).getData();
						if (cityList != null) {
							List<DistrictInfoBean> tempCityList = new ArrayList<DistrictInfoBean>();
							for (int j = 0; j < cityList.size(); j++) {
								if ((cityFilter.containsKey(cityList.get(j).getName()) && isCityShow) || (!cityFilter.containsKey(cityList.get(j).getName()) && !isCityShow)) {
									cityData.add(cityList.get(j));
									tempCityList.add(cityList.get(j));

									List<DistrictInfoBean> districtList = cityList.get(j).getData();
									if (districtList != null) {
										List<DistrictInfoBean> tempDisList = new ArrayList<DistrictInfoBean>();
										for (int k = 0; k < districtList.size(); k++) {
											if ((disFilter.containsKey(districtList.get(k).getName()) && isDisShow) || (!disFilter.containsKey(districtList.get(k).getName()) && !isDisShow)) {
												districtData.add(districtList.get(k));
												tempDisList.add(districtList.get(k));
											}
										}
										// Stored even when every district was filtered out;
										// updateAreas then sees an empty list and shows one blank
										// district.
										mDistrictDatasMap.put(cityList.get(j).getCode(), tempDisList);
									}
								}
							}
							// Stored even if empty, which updateCities turns into a single blank
							// city.
							mCitisDatasMap.put(provinceList.get(i).getCode(), tempCityList);
						}
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = provinceData.get(pCurrent).getName();
		mCurrentProviceCode = provinceData.get(pCurrent).getCode();

		List<DistrictInfoBean> cities = mCitisDatasMap.get(provinceData.get(pCurrent).getCode());
		if (cities == null || cities.size() == 0) {
			cities = new ArrayList<DistrictInfoBean>();
			DistrictInfoBean district = new DistrictInfoBean();
			district.setName("");
			district.setCode("");
			cities.add(district);
		}
		ArrayWheelAdapter<DistrictInfoBean> arrAdapter = new ArrayWheelAdapter<DistrictInfoBean>(mContext, cities);
		mViewCity.setViewAdapter(arrAdapter);
		mViewCity.setCurrentItem(0);

		mCurrentCityName = cities.get(0).getName();
		mCurrentCityCode = cities.get(0).getCode();

		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int pCurrent = mViewProvince.getCurrentItem();
		int cCurrent = mViewCity.getCurrentItem();

		List<DistrictInfoBean> areas = null;
		List<DistrictInfoBean> tempList = mCitisDatasMap.get(provinceData.get(pCurrent).getCode());

		if (tempList != null && tempList.size() != 0) {
			String areaid = tempList.get(cCurrent).getCode();
			areas = mDistrictDatasMap.get(areaid);
			if (areas == null || areas.size() == 0) {
				areas = new ArrayList<DistrictInfoBean>();
				DistrictInfoBean district = new DistrictInfoBean();
				district.setName("");
				district.setCode("");
				areas.add(district);
			}
		} else {
			areas = new ArrayList<DistrictInfoBean>();
			DistrictInfoBean district = new DistrictInfoBean();
			district.setName("");
			district.setCode("");
			areas.add(district);
		}
		ArrayWheelAdapter<DistrictInfoBean> arrAdapter = new ArrayWheelAdapter<DistrictInfoBean>(mContext, areas);
		mViewDistrict.setViewAdapter(arrAdapter);
		mViewDistrict.setCurrentItem(0);

		mCurrentDistrictName = areas.get(0).getName();
		mCurrentDistrictCode = areas.get(0).getCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialogCancel:
				listener.onClickCancel();
				break;
			case R.id.dialogFinish:
				// With filtering on, an empty province list falls through and reports whatever the
				// current fields hold.
				if (provinceData.isEmpty() && !isFilter) {
					listener.onClickCancel();
					break;
				}
				// Saved so a later initDialogData call on this object opens at the same positions.
				firIndex = mViewProvince.getCurrentItem();
				secIndex = mViewCity.getCurrentItem();
				thrIndex = mViewDistrict.getCurrentItem();

				// Names are sent before codes, in two separate listener calls carrying the same
				// selection.
				listener.onClickFinish(mCurrentProviceName, mCurrentCityName, mCurrentDistrictName);

				listener.getDistrictCode(mCurrentProviceCode, mCurrentCityCode, mCurrentDistrictCode);
				break;
		}
	}

	/**
	 * Callbacks for the two buttons; one Finish calls onClickFinish, then getDistrictCode.
	 */
	public interface OnFinishListener {
		void onClickCancel();

		void onClickFinish(String provinceName, String city, String districtName);

		void getDistrictCode(String provinceCode, String city, String districtCode);
	}

	/**
	 * Sets the name-keyed filter maps and, per level, whether listed names are kept (true) or
	 * dropped (false); only the map keys are consulted.
	 */
	public void setShowFilter(Map<String, String> proFilter, Map<String, String> cityFilter, Map<String, String> disFilter, boolean isProShow, boolean isCityShow, boolean isDisShow) {
		this.proFilter = proFilter;
		this.cityFilter = cityFilter;
		this.disFilter = disFilter;
		this.isProShow = isProShow;
		this.isCityShow = isCityShow;
		this.isDisShow = isDisShow;
	}

}
