/*
 * Shows the tracking history of a shipment as a list. On creation it binds the views, reads the
 * shipper and logistic codes from the launching intent, attaches an adapter and posts those codes
 * to the logistics endpoint. A reply with status 1 replaces the shared trace list and refreshes
 * the adapter, while other replies show a toast. The adapter reads that same list, drawing the
 * first entry in green with a green line and later entries in their layout colors with a gray
 * line, and hides the separator under the last entry.
 */
package com.galvovex.ebushe.activity.mine;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.mine.DeliverInfoResponse;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DeliverInfoActivity extends BaseActivity {
    @Bind(R.id.deliverList)
    ListView deliverList;

    private DeliverInfoAdapter diAdapter;
    /**
     * Shared between the response handler and the adapter; it is cleared and refilled in place, so
     * the adapter, which keeps no copy, sees the new traces after notifyDataSetChanged.
     */
    private List<DeliverInfoResponse.TraceInfoBean> deliverInfos = new ArrayList<DeliverInfoResponse.TraceInfoBean>();
    private String shipperCode;
    private String logisticCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_info);
        // Binding must come before initData, which sets the adapter on deliverList.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Either code is null when the intent lacks that extra.
        shipperCode = getIntent().getStringExtra("shipperCode");
        logisticCode = getIntent().getStringExtra("logisticCode");
        // The adapter is attached before the request is sent, so the list shows empty until a
        // reply arrives.
        diAdapter = new DeliverInfoAdapter();
        deliverList.setAdapter(diAdapter);
        getDeliverData();
    }

    private void getDeliverData() {
        RequestParams params = new RequestParams();
        params.put("shipperCode", shipperCode);
        params.put("logisticCode", logisticCode);
        String url = "http://mob.shop.example/app/logistics/logistics_getOrderTracesByJson.do";
        RequestClient.post(url, params, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    DeliverInfoResponse dir = mGson.fromJson(data, DeliverInfoResponse.class);
                    if (dir != null) {
                        // Only status 1 fills the list; any other status shows the server's
                        // message and leaves the list as it was.
                        if (dir.getStatus() == 1) {
                            // A status of 1 without a trace list is treated as a bad reply, and
                            // the current list is left unchanged.
                            if (dir.getData() == null || dir.getData().getTraces() == null) {
                                showToast(R.string.error_message_receive_error);
                                return;
                            }
                            deliverInfos.clear();
                            deliverInfos.addAll(dir.getData().getTraces());
                            diAdapter.notifyDataSetChanged();
                        } else {
                            showToast(dir.getMessage());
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
                super.onFinish();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class DeliverInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return deliverInfos.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads deliverInfos by position directly rather than going through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated only when no recycled view is offered; its holder is stored as the
            // tag so a recycled row reuses the views already bound.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.deliver_info_list_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            DeliverInfoResponse.TraceInfoBean di = deliverInfos.get(position);
            vh.infoText.setText(di.getAcceptStation());
            vh.timeText.setText(di.getAcceptTime());
            // The first entry gets green text (48, 179, 103) and the green line; every other row
            // must be reset explicitly to the colors saved in its holder, because a recycled row
            // may still carry the green styling.
            if (position == 0) {
                vh.infoText.setTextColor(Color.rgb(48, 179, 103));
                vh.timeText.setTextColor(Color.rgb(48, 179, 103));
                vh.grayLine.setVisibility(View.GONE);
                vh.greenLine.setVisibility(View.VISIBLE);
            } else {
                vh.infoText.setTextColor(vh.defaultInfoColors);
                vh.timeText.setTextColor(vh.defaultTimeColors);
                vh.grayLine.setVisibility(View.VISIBLE);
                vh.greenLine.setVisibility(View.GONE);
            }
            // The separator is hidden only under the last row; with three traces, positions 0 and
            // 1 show it and position 2 hides it.
            if (position == deliverInfos.size() - 1) {
                vh.cutLine.setVisibility(View.GONE);
            } else {
                vh.cutLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {

            @Bind(R.id.infoText)
            TextView infoText;
            @Bind(R.id.timeText)
            TextView timeText;
            @Bind(R.id.cutLine)
            View cutLine;
            @Bind(R.id.greenLine)
            View greenLine;
            @Bind(R.id.grayLine)
            View grayLine;
            /**
             * Saved from the layout when the holder is built, before any row changes the colors,
             * so rows after the first can restore them.
             */
            ColorStateList defaultInfoColors;
            ColorStateList defaultTimeColors;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                defaultInfoColors = infoText.getTextColors();
                defaultTimeColors = timeText.getTextColors();
            }
        }
    }
}
