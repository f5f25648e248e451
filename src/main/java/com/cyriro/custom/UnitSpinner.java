/*
 * Shows unit names from the shared BaseApplication.unit_list and preselects the entry whose dictNo
 * equals unitId. When that list is empty, it posts a dictionary request. A successful reply
 * replaces the shared list and fills unit_map, and once the request finishes the spinner is built
 * from the new list. An error status shows the server message in a toast, and a null parse result
 * shows a fixed error toast.
 */
package com.cyriro.custom;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.DictDataResponse;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class UnitSpinner extends Spinner {
	private Context mContext;
	private String unitId;
	public UnitSpinner(Context context, String unitId) {
		super(context);
		this.mContext = context;
		this.unitId = unitId;
		initData();
	}
	
	/**
	 * With a null or empty shared list nothing is shown yet; the dictionary is fetched and this
	 * method runs again when the request finishes with a filled list.
	 */
	private void initData(){
		if(BaseApplication.unit_list != null && BaseApplication.unit_list.size() != 0){
			String strItems = "";
			// Stays 0 when no dictNo matches; with duplicate dictNo values the last match wins. A
			// null unitId throws at the equals call.
			int index = 0;
			for (int i = 0; i < BaseApplication.unit_list.size(); i++) {
				if(unitId.equals(BaseApplication.unit_list.get(i).getDictNo())){
					index = i;
				}
				// Values are joined with commas and split back, e.g. kg and box give "kg,box" and
				// then two items, so positions line up with index only while no value contains a
				// comma.
				if(i == BaseApplication.unit_list.size() - 1){
					strItems += BaseApplication.unit_list.get(i).getDictValue();
				}else{
					strItems += BaseApplication.unit_list.get(i).getDictValue() + ",";
				}
			}//按“,”分割还原为数组
			String[] strings = strItems.split(",");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item, strings);
			//设置下拉列表项的风格
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//设置适配器 
			setAdapter(adapter); 
			setSelection(index);
		}else{ 
			//获取数据字典 
			getDictData();
		}
	}
	
	/**
	 * 获取数据字典
	 */
	private void getDictData(){
		RequestParams params = new RequestParams();
		// Four dictionaries are requested, but only the unit_id list is read from the reply.
		params.put("dictList", "unit_id,askb_type,price_unit,width_unit");
		RequestClient.post("http://mob.shop.example/app/common/data_getDictInfo.do", params, new LoadResponseLoginouthandler(mContext,new LoadDatahandler(mContext, false) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(final String data) {
				super.onSuccess(data);
				Log.d("chenwidth", "data-->" + data);
				DictDataResponse response = new Gson().fromJson(data, DictDataResponse.class);
				if(response != null){
					// Status 1 is taken as success; any other status shows the server's message.
					if(response.getStatus() == 1){
						if(response.getData() != null && response.getData().getUnit_id() != null){
							List<DictDataResponse.DictInfoBean> units = response.getData().getUnit_id();
							// The shared list is replaced, while unit_map keeps earlier entries
							// and overwrites a dictNo already present.
							BaseApplication.unit_list = units;
							for (int i = 0; i < units.size(); i++) {
								BaseApplication.unit_map.put(units.get(i).getDictNo(), units.get(i).getDictValue());
							}
						}
					}else{
						Toast.makeText(UnitSpinner.this.mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(UnitSpinner.this.mContext, R.string.error_message_receive_error, Toast.LENGTH_SHORT).show();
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
				// Builds the adapter if the list was filled; otherwise the spinner stays empty.
				if(BaseApplication.unit_list != null && BaseApplication.unit_list.size() != 0){
					UnitSpinner.this.initData();
				}
			}
		}));
	}
	
}
