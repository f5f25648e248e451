/*
 * Lets the user request a sample pickup: it loads default contact, address and warehouse data from
 * the server, lets the user pick a district and one or more warehouses, checks the form and posts
 * it. onCreate binds the views, starts getSampleDetail and wires the click handlers.
 * getSampleDetail fills the form, the three filter maps and the current province, city and
 * district names, which the district dialog and the submit check both read. Chosen warehouses
 * build up in uploadPlaceStrs and uploadPlaceIds, and bools keeps the dialog's ticks between
 * openings; on submit, doAddTakeSample posts the form and closes the screen on status 1.
 */
package com.galvovex.ebushe.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.custom.NoEmojiEditText;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.SampleDefaultResponse;
import com.galvovex.ebushe.utils.DistrictDialog;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTakeSampleActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.numberMinus)
    ImageView numberMinus;
    @Bind(R.id.numberPlus)
    ImageView numberPlus;
    @Bind(R.id.linkName)
    EditText linkName;
    @Bind(R.id.mobile)
    EditText mobile;

    @Bind(R.id.baseAddress)
    TextView baseAddress;

    @Bind(R.id.address)
    NoEmojiEditText address;
    @Bind(R.id.storePlace)
    TextView storePlace;
    @Bind(R.id.otherDesc)
    NoEmojiEditText otherDesc;
    @Bind(R.id.confirmBtn)
    TextView confirmBtn;
    /**
     * Field and id names are crossed: this field holds the view with id ll_selectStorePlace, and
     * onClick switches on view ids, not on field names.
     */
    @Bind(R.id.ll_selectStorePlace)
    LinearLayout ll_chooseAddress;
    @Bind(R.id.ll_chooseAddress)
    LinearLayout ll_selectStorePlace;


    /**
     * whList feeds the filter maps; whAddressList supplies the warehouse picker's entries, whose
     * indices match bools.
     */
    private List<SampleDefaultResponse.WHAreaInfoBean> whList;
    private List<SampleDefaultResponse.WHAreaInfoBean> whAddressList;


    //选择地址
    private DistrictDialog chosAddrDialog;
    /**
     * Start as the server's default address and are then replaced by each district dialog choice;
     * the submit check and the request both read them.
     */
    private String mCurrProviceName;
    private String mCurrCityName;

    private String mCurrDistrictName;
    /**
     * Each chosen entry is followed by a comma, e.g. "3,7,"; an empty string means nothing is
     * chosen, and the trailing comma is cut off before display and upload.
     */
    private String uploadPlaceIds = "";
    private String uploadPlaceStrs = "";

    /**
     * Province names that have a warehouse; submit needs the current province to be a key here.
     */
    private Map<String, String> provinceShow = new HashMap<>();//地址库中省筛选列表
    /**
     * Maps city name to the warehouse id sent as sampleId; if two warehouses share a city, the
     * later one in whList wins because put overwrites.
     */
    private Map<String, String> cityShow = new HashMap<>();//地址库中市筛选列表
    /**
     * Submit is refused when the current district name is a key here.
     */
    private Map<String, String> districtFilter = new HashMap<>();//地址库中区筛选列表
    private Map<String, String> sampleMap = new HashMap<>();

    /**
     * Created on the first opening of the warehouse picker with one slot per whAddressList entry,
     * then handed back to each new dialog so earlier ticks show again.
     */
    private boolean[] bools = null;


    //生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_take_sample);
        ButterKnife.bind(this);
        // The request is asynchronous, so initEvent below runs first and the pickers can be opened
        // before the data arrive; the warehouse picker then finds a null list and shows a toast.
        getSampleDetail();
        initEvent();
    }

    //初始化事件
    protected void initEvent() {
        confirmBtn.setOnClickListener(this);
        ll_chooseAddress.setOnClickListener(this);
        ll_selectStorePlace.setOnClickListener(this);
        numberPlus.setOnClickListener(this);
        numberMinus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chooseAddress:
                showAddressDialog();
                break;
            //选择存仓地址
            case R.id.ll_selectStorePlace:

                // Names are joined with commas and split back into dialog labels, e.g. cities "A"
                // and "B" give "A,B" and then ["A","B"].
                String allStorePlace = "";
                if (whAddressList == null || whAddressList.size() == 0) {
                    showToast(R.string.no_store_place);
                    return;
                }

                if (bools == null) {
                    bools = new boolean[whAddressList.size()];
                }

                for (int i = 0; i < whAddressList.size(); i++) {
                    if (i == 0) {
                        allStorePlace += whAddressList.get(i).getWhCity();
                    } else {
                        allStorePlace += "," + whAddressList.get(i).getWhCity();
                    }
                }
                //配货地址
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMultiChoiceItems(allStorePlace.split(","), bools, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Ticking appends the entry, so the lists keep tick order: ticking B then
                        // A gives "B,A,".
                        if (isChecked) {
                            bools[which] = true;
                            uploadPlaceStrs += whAddressList.get(which).getWhCity() + ",";
                            uploadPlaceIds += whAddressList.get(which).getWhId() + ",";
                        } else {
                            bools[which] = false;
                            // Unticking removes the whole "name," piece again. Both strings are
                            // matched literally.
                            uploadPlaceStrs = ("," + uploadPlaceStrs).replace("," + whAddressList.get(which).getWhCity() + ",", ",").substring(1);
                            // The leading comma lets the first entry match the same ",x," pattern:
                            // with "3,7," unticking 3 gives ",3,7,", then ",7,", then "7,".
                            uploadPlaceIds = ("," + uploadPlaceIds).replace("," + whAddressList.get(which).getWhId() + ",", ",").substring(1);
                        }
                    }
                });
                // The strings change on every tick, so they already hold the choice; confirming
                // only copies the names into storePlace.
                dialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uploadPlaceStrs.length() == 0) {
                            storePlace.setText("");
                            return;
                        }
                        // Drops the trailing comma: "A,B," is shown as "A,B".
                        storePlace.setText(uploadPlaceStrs.substring(0, uploadPlaceStrs.length() - 1));
                    }
                });
                dialogBuilder.create();
                dialogBuilder.show();


                break;


            //提交
            case R.id.confirmBtn:

                // Checks run in form order; the first failing one shows its toast and stops the
                // submit.
                String linkNameStr = linkName.getText().toString();
                if (TextUtils.isEmpty(linkNameStr)) {
                    showToast(R.string.linkman_is_empty);
                    return;
                }

                String mobileStr = mobile.getText().toString();
                if (TextUtils.isEmpty(mobileStr)) {
                    showToast(R.string.error_message_mobile_null);
                    return;
                }

                String baseAddressStr = baseAddress.getText().toString();
                if (TextUtils.isEmpty(baseAddressStr)) {
                    showToast(R.string.take_sample_place_is_null);
                    return;
                }

                // The area is served only when province and city are known keys and the district
                // is not excluded; if the defaults never loaded, the maps are empty and this check
                // fails.
                if (!provinceShow.containsKey(mCurrProviceName) || !cityShow.containsKey(mCurrCityName) || districtFilter.containsKey(mCurrDistrictName)) {
                    showToast(R.string.take_sample_place_is_not_in_service);
                    return;
                }

                String addressStr = address.getText().toString();
                if (TextUtils.isEmpty(addressStr)) {
                    showToast(R.string.error_message_address_detail_null);
                    return;
                }

                // A non-empty value always ends with a comma, which makes the substring for
                // wareHouseIdList below valid.
                if (TextUtils.isEmpty(uploadPlaceIds)) {
                    showToast(R.string.store_address_is_null);
                    return;
                }

                RequestParams params = new RequestParams();
                params.put("userId", appInstance.userInfo.getUserId());
                params.put("linkName", linkNameStr);
                params.put("companyId", appInstance.userInfo.getCompanyId());
                params.put("mobile", mobileStr);
                params.put("prvince", mCurrProviceName);
                params.put("city", mCurrCityName);
                params.put("district", mCurrDistrictName);
                params.put("address", addressStr);
                params.put("number", "0");
                params.put("content", otherDesc.getText().toString());
                params.put("wareHouseIdList", uploadPlaceIds.substring(0, uploadPlaceIds.length() - 1));
                // Looks up the warehouse id stored for the current city name in cityShow.
                params.put("sampleId", cityShow.get(mCurrCityName));

                doAddTakeSample(params);

                break;
        }
    }


    //获取基本信息

    private void getSampleDetail() {


        // 网络请求:
        RequestParams params = new RequestParams();
        // The response arrives in the LoadDatahandler callbacks below.
        params.put("shopId", appInstance.userInfo.getShopId());
        RequestClient.post("http://mob.sample-shop.example/app/goodsReserve/goods_getReserveDefaultInfo.do", params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // Any exception while parsing or filling the form is caught and printed,
                    // leaving fields and maps as they were.
                    SampleDefaultResponse resp = mGson.fromJson(data, SampleDefaultResponse.class);
                    if (resp != null) {
                        if (resp.getStatus() == 1) {

                            linkName.setText(resp.getData().getImpoContact());
                            mobile.setText(resp.getData().getContactMobile());
                            String baseAddressText = resp.getData().getProvince() + resp.getData().getCity() + resp.getData().getDistrict();
                            // Concatenating a null part yields the text "null", which is removed:
                            // province "P", city null, district "D" gives "PnullD", shown as "PD".
                            baseAddress.setText(baseAddressText.replaceAll("null", ""));
                            address.setText(resp.getData().getCompanyAddress());

                            whList = resp.getData().getWhList();
                            whAddressList = resp.getData().getWhAddressList();

                            // Builds the service-area filters from every warehouse, adding the
                            // excluded districts of each warehouse that has a list.
                            for (int i = 0; i < whList.size(); i++) {
                                provinceShow.put(whList.get(i).getWhProvince(), whList.get(i).getWhProvince());
                                cityShow.put(whList.get(i).getWhCity(), whList.get(i).getWhId());
                                if (whList.get(i) != null && whList.get(i).getWhNoDistrict() != null) {
                                    for (int j = 0; j < whList.get(i).getWhNoDistrict().length; j++) {
                                        districtFilter.put(whList.get(i).getWhNoDistrict()[j], whList.get(i).getWhNoDistrict()[j]);
                                    }
                                }
                            }

                            // Set after the filters, so a submit without opening the district
                            // dialog checks the server's default area.
                            mCurrProviceName = resp.getData().getProvince();
                            mCurrCityName = resp.getData().getCity();
                            mCurrDistrictName = resp.getData().getDistrict();

                        } else {
                            // Any status other than 1 shows the server's own message.
                            showToast(resp.getMessage());
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //当请求失败时调用
            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error", "error" + error);
            }

            //当请求完成时调用
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * 提交取样信息
     */

    private void doAddTakeSample(RequestParams param) {

        // The server's message is shown for any parsed reply, but the screen closes only on status
        // 1.
        RequestClient.post("http://mob.sample-shop.example/app/goodsReserve/goods_addReserve.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        showToast(resp.getMessage());
                        if (resp.getStatus() == 1) {
                            finish();
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                Log.i("error", "error" + error);
            }

            public void onFinish() {
                super.onFinish();
            }
        }));

    }

    private void showAddressDialog() {
        // The dialog and its filter setup are created only on the first call; later calls show the
        // same instance again.
        if (chosAddrDialog == null) {
            chosAddrDialog = new DistrictDialog(this, true);
            chosAddrDialog.setShowFilter(provinceShow, cityShow, districtFilter, true, true, false);
            chosAddrDialog.initDialogData(new DistrictDialog.OnFinishListener() {
                @Override
                public void getDistrictCode(String provinceCode, String cityCode, String districtCode) {

                }

                @Override
                public void onClickFinish(final String provinceName, final String cityName, final String districtName) {
                    // An empty province means nothing was chosen; the toast is posted through
                    // runOnUiThread before the dialog is dismissed.
                    if (TextUtils.isEmpty(provinceName)) {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                showToast(R.string.no_take_sample_address);
                            }
                        });

                        chosAddrDialog.dismiss();
                    } else {
                        // A change to any part of the area clears the detail address, which
                        // belonged to the old area.
                        if (!provinceName.equals(mCurrProviceName) || !cityName.equals(mCurrCityName) || !districtName.equals(mCurrDistrictName)) {
                            address.setText("");
                        }
                        mCurrProviceName = provinceName;
                        mCurrCityName = cityName;
                        mCurrDistrictName = districtName;

                        chosAddrDialog.dismiss();
                        // When province and city have the same name, the city is left out of the
                        // label: "P", "P", "D" shows as "PD".
                        if (mCurrProviceName.equals(mCurrCityName)) {
                            baseAddress.setText(mCurrProviceName + mCurrDistrictName);
                        } else {
                            baseAddress.setText(mCurrProviceName + mCurrCityName + mCurrDistrictName);
                        }
                    }
                }

                @Override
                public void onClickCancel() {
                    chosAddrDialog.dismiss();
                }
            });
            chosAddrDialog.show();
        } else {
            chosAddrDialog.show();
        }
    }
}
