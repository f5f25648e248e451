/*
 * Lets the user enter a contact, phone numbers, a province/city/district and a street address,
 * then posts them to the server either as a new address or as an update of an existing one.
 * onCreate binds the views and wires the clicks. When an "address" extra is present it prefills
 * the form and the region names, and initTitleBar switches to edit wording. The region comes back
 * from RegionActivity through onActivityResult, which overwrites the current*Name fields and the
 * region button text. Confirm validates the fields in order and calls doAddOrUpdateAddress, which
 * finishes the screen once the server answers with status 1.
 */
package com.galvovex.ebushe.activity.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.galvovex.ebushe.bean.common.BaseResponse;
import com.galvovex.ebushe.bean.mine.AllAddressResponse;
import com.loopj.android.http.RequestParams;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.goBack) ImageView goBack;
    @Bind(R.id.tvAddressEditTitle) TextView tvAddressEditTitle;
    @Bind(R.id.rl_titleBar) RelativeLayout rlTitleBar;
    @Bind(R.id.nameInput) EditText nameInput;
    @Bind(R.id.telInput) EditText telInput;
    @Bind(R.id.otherTelInput) EditText otherTelInput;
    @Bind(R.id.PCDText) TextView PCDText;
    @Bind(R.id.PCDBtn) TextView PCDBtn;
    @Bind(R.id.addressInput) EditText addressInput;
    @Bind(R.id.confirmAdd) TextView confirmAdd;

    /**
     * Address being edited, or null when the screen adds a new one. It decides the titles in
     * initTitleBar, and the URL and addressId in doAddOrUpdateAddress.
     */
    private AllAddressResponse.AllAddressJsonBean addressbean;
    private StringBuilder regionAll;
    /**
     * Form values captured by the confirm click just before validation, so doAddOrUpdateAddress
     * sends exactly what was checked.
     */
    private String linkman, mobilephone, telephone, address, PCDTextStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        // initData must run before initTitleBar, because the title chosen depends on addressbean
        // having been read from the intent.
        initEvent();
        initData();
        initTitleBar();
    }

    protected void initEvent() {
        goBack.setOnClickListener(this);
        PCDBtn.setOnClickListener(this);
        confirmAdd.setOnClickListener(this);
    }

    protected void initData() {
        addressbean = (AllAddressResponse.AllAddressJsonBean) getIntent().getSerializableExtra("address");
        if (addressbean != null) {
            nameInput.setText(addressbean.getLinkman());
            telInput.setText(addressbean.getMobilephone());
            // The button shows the three region names joined with no separator, the same form
            // onActivityResult builds. The names are also kept in the current*Name fields, because
            // those, not this text, are what the request sends.
            PCDBtn.setText(addressbean.getProvinceName() + addressbean.getCityName() + addressbean.getDistrictName());
            currentProvinceName = addressbean.getProvinceName();
            currentCityName = addressbean.getCityName();
            currentAreaName = addressbean.getDistrictName();
            addressInput.setText(addressbean.getAddress());
        }
    }

    protected void initTitleBar() {
        if (addressbean == null) {
            tvAddressEditTitle.setText("新增地址");
            confirmAdd.setText("确认添加");
        } else {
            tvAddressEditTitle.setText("修改地址");
            confirmAdd.setText("保存修改");
        }
    }

    /**
     * Region chosen last, either copied from the edited address or returned by RegionActivity;
     * only the name fields are posted to the server.
     */
    private String currntProvinceCode, currentProvinceName, currentCityCode, currentCityName, currentAreaCode, currentAreaName;

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;

            case R.id.PCDBtn:
                Intent intent = new Intent(AddAddressActivity.this, RegionActivity.class);
                // The picker's reply arrives in onActivityResult.
                startActivityForResult(intent, 1);
                break;

            case R.id.confirmAdd:
                linkman = nameInput.getText().toString();
                mobilephone = telInput.getText().toString();
                telephone = otherTelInput.getText().toString();
                address = addressInput.getText().toString();
                PCDTextStr = PCDBtn.getText().toString();

                if (TextUtils.isEmpty(linkman)) {
                    showToast("联系人不能为空!");
                } else if (TextUtils.isEmpty(mobilephone)) {
                    showToast("联系电话不能为空!");
                } else if (TextUtils.isEmpty(PCDTextStr)) {
                    showToast("基础地址不能为空!");
                } else if (TextUtils.isEmpty(address)) {
                    showToast("详细地址不能为空!");
                } else {
                    doAddOrUpdateAddress();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("chenAR", "in onActivity");
        // A fresh builder per result keeps names from an earlier pick from being appended again.
        // When data is null, the button text and region fields keep their previous values.
        regionAll = new StringBuilder();
        if (data != null) {
            Log.d("chenAR", "data not null");
            Bundle b = data.getExtras();
            currntProvinceCode = b.getString("currntProvinceCode");
            currentProvinceName = b.getString("currentProvinceName");
            currentCityCode = b.getString("currentCityCode");
            currentCityName = b.getString("currentCityName");
            currentAreaCode = b.getString("currentAreaCode");
            currentAreaName = b.getString("currentAreaName");
            // Example: names "A", "B" and "C" give the button text "ABC".
            regionAll.append(currentProvinceName);
            regionAll.append(currentCityName);
            regionAll.append(currentAreaName);
            PCDBtn.setText(regionAll.toString());
        }
    }

    private void doAddOrUpdateAddress() {
        RequestParams params = new RequestParams();
        params.put("linkman", linkman);
        params.put("mobilephone", mobilephone);
        params.put("telephone", telephone);
        params.put("provinceName", currentProvinceName);
        params.put("cityName", currentCityName);
        params.put("districtName", currentAreaName);
        params.put("address", address);
        params.put("userId", appInstance.userInfo.getUserId());

        // Adding is the default. An edited address that carries an id switches to the update
        // endpoint and sends addressId, so the server changes that record instead of creating one.
        String url = "http://mob.market.example/app/address/address_addAddress.do";
        if (addressbean != null && addressbean.getAddressId() != null) {
            params.put("addressId", addressbean.getAddressId());
            url = "http://mob.market.example/app/address/address_updateAddress.do";
        }

        RequestClient.post(url, params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                    // Only status 1 closes the screen, and any other status leaves the form open
                    // with no message. A null parse result or a parse exception shows the
                    // receive-error toast.
                    if (resp != null) {
                        if (resp.getStatus() == 1) {
                            finish();
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.error_message_receive_error);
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
