/*
 * Shows a list of payment options, one row for each entry of the list passed in. getView reuses
 * rows through a ViewHolder stored in the view tag. It picks an icon from the entry's pay-mode
 * code, fills in the name and description, and draws a checked or unchecked mark from the entry's
 * check flag. The list is held by reference, so a caller changes the selection by editing the
 * entries and then calling notifyDataSetChanged.
 */
package com.galvovex.ebushe.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.buy.PaymentResponse;

import java.util.List;

/**
 * 支付方式的Adapter
 */
public class PaymentAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as given, not copied, so the count and the rows follow whatever the caller later stores
     * in it.
     */
    private List<PaymentResponse.Payment> mPayments;

    public PaymentAdapter(Context context, List<PaymentResponse.Payment> payments) {
        this.mContext = context;
        this.mPayments = payments;
    }

    @Override
    public int getCount() {
        return mPayments.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_payment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Three exact codes each map to a drawable. Any other code leaves the icon as it was,
        // which on a recycled row is the previous entry's image.
        if (mPayments.get(position).getPayModeCode().equals("alipaymobile")) {
            holder.ivPaymentIcon.setImageResource(R.drawable.img_zhifubao);
        } else if (mPayments.get(position).getPayModeCode().equals("wxpay")) {
            holder.ivPaymentIcon.setImageResource(R.drawable.img_weixing);
        } else if (mPayments.get(position).getPayModeCode().equals("bankpay")) {
            holder.ivPaymentIcon.setImageResource(R.drawable.img_yinglian);
        }
        
        holder.tvPaymentName.setText(mPayments.get(position).getPayModeName());
        holder.tvPaymentDetail.setText(mPayments.get(position).getPayModeDesc());
        
        // Both branches set the mark, so a recycled row never shows another entry's state.
        if (mPayments.get(position).isCheck()) {
            holder.ivPaymentCheck.setImageResource(R.drawable.green_check_true);
        } else {
            holder.ivPaymentCheck.setImageResource(R.drawable.green_check_false);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_payment_icon)
        ImageView ivPaymentIcon;
        @Bind(R.id.tv_payment_name)
        TextView tvPaymentName;
        @Bind(R.id.tv_payment_detail)
        TextView tvPaymentDetail;
        @Bind(R.id.iv_payment_check)
        ImageView ivPaymentCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
