/*
 * Shows the user's saved addresses and lets them add, edit, delete or toggle the default flag.
 * When opened with isNeedResult, it instead lets them pick one address to hand back to the caller.
 * The list is fetched again on every onResume, so returning from AddAddressActivity refreshes it.
 * Delete and default changes go through setOrCaceldefaultFlg, which refetches the whole list after
 * a status-1 reply. The adapter and the activity share one list object, which getAllAddress
 * refills in place before calling notifyDataSetChanged.
 */
package com.galvovex.ebushe.activity.mine.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.galvovex.ebushe.bean.mine.AllAddressResponse.AllAddressJsonBean;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.goBack) ImageView goBack;
    @Bind(R.id.rl_titleBar) RelativeLayout rlTitleBar;
    @Bind(R.id.addressList) ListView addressList;
    @Bind(R.id.addAddress) TextView addAddress;
    private AddressListAdapter adapter;
    /**
     * The same instance is handed to the adapter in initData. It must be cleared and refilled, not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<AllAddressJsonBean> addresses = new ArrayList<>();
    /**
     * Set by getView to the position of a row drawn with defaultFlg 1; if several rows carry the
     * flag, the last one drawn wins.
     */
    private int preDefaultAddressIndex = -1;
    /**
     * Read once from the "isNeedResult" extra; when true, tapping a row returns that address, and
     * otherwise row taps do nothing.
     */
    private boolean isNeedResult;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        initEvent();
        initData();
    }

    protected void initEvent() {
        goBack.setOnClickListener(this);
        addAddress.setOnClickListener(this);
        addressList.setOnItemClickListener(this);
    }

    protected void initData() {
        isNeedResult = getIntent().getBooleanExtra("isNeedResult", false);
        adapter = new AddressListAdapter(AddressManagerActivity.this, addresses);
        addressList.setAdapter(adapter);
    }

    @Override public void onResume() {
        // The fetch runs on every resume, including the one right after onCreate, which is where
        // the list is first loaded.
        getAllAddress();
        super.onResume();
    }

    private void getAllAddress() {
        RequestParams param = new RequestParams();
        param.put("userId", appInstance.userInfo.getUserId());

        RequestClient.post("http://mob.market.example/app/address/address_getAddress.do", param, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override public void onStart() {
                super.onStart();
            }

            @Override public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    AllAddressResponse resp = mGson.fromJson(data, AllAddressResponse.class);
                    if (resp != null) {
                        if (resp.getStatus() == 1) {
                            // The list is cleared only after a status-1 reply, so a failed or
                            // non-1 response leaves the previous rows on screen.
                            addresses.clear();
                            List<AllAddressJsonBean> addressesList = resp.getSucc_resp();
                            if (addressesList != null) {
                                for (int i = 0; i < addressesList.size(); i++) {
                                    addresses.add(addressesList.get(i));
                                }
                            }
                            // This is called even when the server sends no list, so a null or
                            // empty succ_resp empties the screen.
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(resp.getMsg());
                        }
                    } else {
                        showToast(R.string.error_message_receive_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(String error, String content) {
                super.onFailure(error, content);
                Log.i("error", "error" + error);
            }

            @Override public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Posts one change for the address at index. With isDel false it sends defaultFlg 0 or 1 to
     * the update endpoint, and with isDel true it calls the delete endpoint with defaultFlg 0. The
     * index must still be valid in addresses, because the id is read before the request is sent.
     * On status 1 the list is refetched, so the displayed flags come from the server.
     */
    private void setOrCaceldefaultFlg(boolean isDel, final int index, final int defaultFlg) {
        RequestParams params = new RequestParams();
        params.put("addressId", addresses.get(index).getAddressId());
        params.put("defaultFlg", Integer.toString(defaultFlg));
        params.put("userId", appInstance.userInfo.getUserId());

        String url = "http://mob.market.example/app/address/address_updateAddress.do";
        if (isDel) {
            url = "http://mob.market.example/app/address/address_deleteAddress.do";
        }

        RequestClient.post(url, params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override public void onStart() {
                super.onStart();
            }

            @Override public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    Log.d("chen", "data-->" + data);
                    BaseResponse resp = mGson.fromJson(data, BaseResponse.class);
                    if (resp != null) {
                        if (resp.getStatus() == 1) {
                            // 重新获取数据
                            getAllAddress();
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

            @Override public void onFailure(String error, String content) {
                super.onFailure(error, content);
                Log.i("error", "error" + error);
            }

            @Override public void onFinish() {
                super.onFinish();
            }
        }));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.addAddress:
                forward(AddAddressActivity.class);
                break;

            default:
                break;
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isNeedResult) {
            Intent intent = new Intent();
            // The caller reads back these extras (full address text, contact name, mobile and
            // address id), which are returned with RESULT_OK before this screen closes.
            intent.putExtra("addressStr", addresses.get(position).getAllAddress());
            intent.putExtra("linkName", addresses.get(position).getLinkman());
            intent.putExtra("mobilePhone", addresses.get(position).getMobilephone());
            intent.putExtra("addressId", addresses.get(position).getAddressId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Renders the shared addresses list; the row buttons call back into the activity's request and
     * navigation methods.
     */
    class AddressListAdapter extends BaseAdapter {
        private Context mContext;
        private List<AllAddressJsonBean> addresses;

        public AddressListAdapter(Context mContext, List<AllAddressJsonBean> addresses) {
            this.mContext = mContext;
            this.addresses = addresses;
        }

        @Override public int getCount() {
            return addresses.size();
        }

        @Override public Object getItem(int position) {
            return position;
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A view is inflated and its children are cached in a ViewHolder
            // tag only when convertView is null, and reused rows take the holder from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.address_list_item, null);
                holder.tvContactName = (TextView) convertView.findViewById(R.id.tvContactName);
                holder.tvContactMobile = (TextView) convertView.findViewById(R.id.tvContactMobile);
                holder.addressText = (TextView) convertView.findViewById(R.id.addressText);
                holder.editBtn = (TextView) convertView.findViewById(R.id.editBtn);
                holder.deleteBtn = (TextView) convertView.findViewById(R.id.deleteBtn);
                holder.defaultRadio = (TextView) convertView.findViewById(R.id.defaultRadio);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AllAddressJsonBean bean = addresses.get(position);

            holder.tvContactName.setText(bean.getLinkman());
            holder.tvContactMobile.setText(bean.getMobilephone());
            holder.addressText.setText(bean.getAllAddress());
            // A default row shows the checked icon, records its position and copies its full
            // address into appInstance.userInfo, so the stored address follows whichever row the
            // server marks as default.
            if (bean.getDefaultFlg() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.green_check_true);// 获取一个Drawable的资源
                // setCompoundDrawables only draws a drawable whose bounds are set, so the icon is
                // sized to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.defaultRadio.setCompoundDrawables(drawable, null, null, null); // 设置进来
                preDefaultAddressIndex = position;
                appInstance.userInfo.setAddress(bean.getAllAddress());
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.green_check_false);// 获取一个Drawable的资源
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.defaultRadio.setCompoundDrawables(drawable, null, null, null); // 设置进来
            }

            // Listeners are set again on every getView call; otherwise a recycled row would act on
            // the bean and index of the row it showed before.
            final int index = position;
            holder.defaultRadio.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The local flag is flipped first and the new value is sent. The icon changes
                    // only after the refetch triggered by a status-1 reply redraws the list.
                    if (bean.getDefaultFlg() == 1) {
                        bean.setDefaultFlg(0);
                        setOrCaceldefaultFlg(false, index, 0);
                    } else {
                        bean.setDefaultFlg(1);
                        setOrCaceldefaultFlg(false, index, 1);
                    }
                }
            });
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Deletion reuses the flag request, sending defaultFlg 0 along with the id.
                    setOrCaceldefaultFlg(true, index, 0);
                }
            });
            holder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean travels as the Serializable "address" extra, which
                    // AddAddressActivity.initData reads to prefill the form and switch to edit
                    // mode and the update URL.
                    bundle.putSerializable("address", bean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tvContactName, tvContactMobile, addressText, editBtn, deleteBtn, defaultRadio;
        }
    }
}
