/*
 * Runs a province, city and district picker on one ListView. onCreate binds the views and wires
 * the listeners, then parses the cached district JSON. That JSON becomes a province list, a map
 * from province code to its cities and a map from city code to its districts. Each list click
 * moves the action state from 1 to 3 and swaps in a new RegionAdapter for the next level. Once the
 * depth given by the level extra (default 3) is reached, it returns the chosen codes and names as
 * RESULT_OK extras and finishes.
 */
package com.galvovex.ebushe.activity.mine.address;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.mine.RegionAdapter;
import com.galvovex.ebushe.bean.common.DistrictResponse;
import com.galvovex.ebushe.utils.DataCacheUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：选择地址的activity
 */
public class RegionActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.retitile)
    TextView retitile;
    @Bind(R.id.imageView_re_back)
    RelativeLayout imageViewReBack;
    @Bind(R.id.lititile)
    RelativeLayout lititile;
    @Bind(R.id.tvAddressSelected)
    TextView tvAddressSelected;
    @Bind(R.id.lvRegion)
    ListView lvRegion;
    private StringBuffer regionAll = new StringBuffer();
    RegionAdapter adapter;
    /**
     * Step of the picker: 1 shows provinces, 2 shows cities, 3 shows districts; it stays -1 until
     * initData sets it.
     */
    int action = -1;
    int level = 3;//默认选到区（3级），若是输入级别2，则输出到市级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region);
        // Binding must come first, because initEvent and initData both use the bound views.
        ButterKnife.bind(this);
        initEvent();
        initData();

    }

    protected void initEvent() {
        lvRegion.setOnItemClickListener(this);
        imageViewReBack.setOnClickListener(this);
    }

    protected void initData() {
        // With level 2 the pick ends after the city and the district fields stay null in the
        // result.
        level = getIntent().getIntExtra("level", 3);
        action = 1;
        initProvinceDatas();
        // On the first call no adapter exists yet, so one is built on provinceData; later calls
        // only refresh it.
        if (adapter == null) {
            adapter = new RegionAdapter(this, provinceData);
            lvRegion.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a request with transType 1014 and an empty transMessage object.
     */
    public JSONObject setjson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject transMessage = new JSONObject();
        try {
            jsonObject.put("transType", "1014");
            jsonObject.put("transMessage", transMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same shape as setjson with transType 1015 and the given parentid inside transMessage.
     */
    public JSONObject setjsonShi(String parentid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject message = new JSONObject();
        try {
            jsonObject.put("transType", "1015");
            message.put("parentid", parentid);
            jsonObject.put("transMessage", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same shape as setjsonShi but with transType 1016.
     */
    public JSONObject setjsonXian(String parentid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject message = new JSONObject();
        try {
            jsonObject.put("transType", "1016");
            message.put("parentid", parentid);
            jsonObject.put("transMessage", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 所有省
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市s
     */
    protected Map<String, List<DistrictResponse.DistrictInfoBean>> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市 values - 区s
     */
    protected Map<String, List<DistrictResponse.DistrictInfoBean>> mDistrictDatasMap = new HashMap<>();

    /**
     * key - 区 values - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();

    /**
     * Only provinceData feeds the list directly; cityData and districtData collect every city and
     * district across all provinces.
     */
    private List<DistrictResponse.DistrictInfoBean> provinceData = new ArrayList<>();
    private List<DistrictResponse.DistrictInfoBean> cityData = new ArrayList<>();
    private List<DistrictResponse.DistrictInfoBean> districtData = new ArrayList<>();

    /**
     * 解析缓存中省市区的JSON数据
     */

    protected void initProvinceDatas() {
        // Reads the full province, city and district tree from the local cache, so no request is
        // made here.
        String disJson = DataCacheUtils.findDistrictString();
        DistrictResponse resp = new Gson().fromJson(disJson, DistrictResponse.class);
        List<DistrictResponse.DistrictInfoBean> provinceList = resp.getData();
        // Walks the tree depth-first. For example, a province with code P and two cities adds one
        // entry to provinceData, maps P to those two cities and adds both to cityData. A province
        // or city whose children are null gets no map entry.
        for (int i = 0; i < provinceList.size(); i++) {
            provinceData.add(provinceList.get(i));
            List<DistrictResponse.DistrictInfoBean> cityList = provinceList.get(i).getData();
            if (cityList != null) {
                mCitisDatasMap.put(provinceList.get(i).getCode(), cityList);
                for (int j = 0; j < cityList.size(); j++) {
                    cityData.add(cityList.get(j));
                    List<DistrictResponse.DistrictInfoBean> districtList = cityList.get(j).getData();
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

    /**
     * 添加时用的参数
     */
    String currntProvinceCode, currentProvinceName, currentCityCode, currentCityName, currentAreaCode, currentAreaName;

    /**
     * 返回值
     */
    public void returnValues() {
        // Fields never set by a click are put as null.
        Bundle bundle = new Bundle();
        bundle.putString("currntProvinceCode", currntProvinceCode);
        bundle.putString("currentProvinceName", currentProvinceName);
        bundle.putString("currentCityCode", currentCityCode);
        bundle.putString("currentCityName", currentCityName);
        bundle.putString("currentAreaCode", currentAreaCode);
        bundle.putString("currentAreaName", currentAreaName);
        // The extras are added to the intent that started this activity, and that intent is handed
        // back as the result.
        setResult(RESULT_OK, getIntent().putExtras(bundle));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes whichever list the current adapter shows, and that list follows the
        // action step.
        switch (action) {
            case 1:
                Log.d("dev_add", "first--->");
                tvAddressSelected.setVisibility(View.VISIBLE);
                tvAddressSelected.setText(provinceData.get(position).getName());
                action = 2;
                currntProvinceCode = provinceData.get(position).getCode();
                currentProvinceName = provinceData.get(position).getName();
                updateCities();
                break;
            case 2:
                Log.d("dev_add", "second--->");
                action = 3;
                // This is the same list updateCities gave the adapter, so position lines up with
                // the clicked row.
                currentCityCode = mCitisDatasMap.get(currntProvinceCode).get(position).getCode();
                currentCityName = mCitisDatasMap.get(currntProvinceCode).get(position).getName();
                tvAddressSelected.setText(currentProvinceName + currentCityName);
                // At level 2 the city completes the pick; otherwise the district step follows.
                if (level == 2) {
                    returnValues();
                } else {
                    updateAreas();
                }
                break;
            case 3:
                Log.d("dev_add", "third--->");
                // Looks up the district list set by updateAreas, keyed by the city chosen in step
                // 2.
                currentAreaCode = mDistrictDatasMap.get(currentCityCode).get(position).getCode();
                currentAreaName = mDistrictDatasMap.get(currentCityCode).get(position).getName();
                tvAddressSelected.setText(currentProvinceName + currentCityName + currentAreaName);
                returnValues();
                break;
        }
    }

    /**
     * 根据当前的省，更新市列表
     */
    private void updateCities() {
        // If the province had null cities in the JSON, get returns null here.
        List<DistrictResponse.DistrictInfoBean> list = mCitisDatasMap.get(currntProvinceCode);

        // A new adapter is set rather than notifying the old one, because the list behind the view
        // changes.
        adapter = new RegionAdapter(this, list);
        lvRegion.setAdapter(adapter);
    }

    /**
     * 根据当前的市，更新区列表
     */
    private void updateAreas() {
        List<DistrictResponse.DistrictInfoBean> list = mDistrictDatasMap.get(currentCityCode);
        adapter = new RegionAdapter(this, list);
        lvRegion.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the picker without setting a result.
        switch (v.getId()) {
            case R.id.imageView_re_back:
                finish();
                break;
        }
    }
}
