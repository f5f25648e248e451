/*
 * Feeds a list of tiered price rows. Each PriceInfoBean holds a range "start|end" in priceDesc
 * plus a price, and each row shows them next to the shared unit strings. getView inflates or
 * reuses a row, caches it in viewMap under its position (which getItem returns), fills in the
 * start, end and price text, and wires the delete button. A delete merges the removed row's start
 * into the next row's range, removes the bean and calls notifyDataSetChanged. The setters change
 * fields without notifying, so the caller must refresh the list itself.
 */
package com.galvovex.ebushe.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.common.PriceInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详细信息ListView适配器
 *
 */
public class PriceInfoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PriceInfoBean> priceInfos;
    /**
     * Holds the last row View handed out for each position. After a delete, entries for positions
     * past the new size stay in the map.
     */
    private Map<Integer, View> viewMap = new HashMap<>();

    private String unitStr; // 第一个单位String
    private String priceUnitStr; // 单价单位String

    public String getUnitStr() {
        return unitStr;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public String getPriceUnitStr() {
        return priceUnitStr;
    }

    public void setPriceUnitStr(String priceUnitStr) {
        this.priceUnitStr = priceUnitStr;
    }

    public ArrayList<PriceInfoBean> getPriceInfos() {
        return priceInfos;
    }

    public void setPriceInfos(ArrayList<PriceInfoBean> priceInfos) {
        this.priceInfos = priceInfos;
    }

    public PriceInfoAdapter(Context mContext, ArrayList<PriceInfoBean> priceInfos, String unitStr, String priceUnitStr) {
        this.mContext = mContext;
        this.priceInfos = priceInfos;
        this.unitStr = unitStr;
        this.priceUnitStr = priceUnitStr;
    }

    @Override
    public int getCount() {
        // priceInfos is dereferenced directly, so it must be non-null before the list asks for its
        // count.
        return this.priceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the cached row View rather than the bean, or null for a position that has not
        // been shown yet.
        return viewMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View priceView, ViewGroup parent) {
        ViewHolder holder;
        if (priceView == null) {
            priceView = LayoutInflater.from(mContext).inflate(R.layout.goods_price_item_view, null);
            holder = new ViewHolder(priceView);
            priceView.setTag(holder);
        } else {
            holder = (ViewHolder) priceView.getTag();
        }
        // Written on every call, so a recycled View ends up under its newest position while older
        // positions may still map to it.
        viewMap.put(position, priceView);
        final PriceInfoBean currBean = priceInfos.get(position);
        // The range is split on "|", which is escaped because split takes a regex. For example,
        // "10|20" gives ["10","20"], while "10|" gives ["10"] because trailing empty strings are
        // dropped, so end shows blank.
        final String[] descs = currBean.getPriceDesc().split("\\|");
        try {
            // A numeric start is truncated to a whole number, so "2.5" shows as "2". Text that is
            // not a number is shown as is.
            holder.start.setText(String.valueOf((int) Float.parseFloat(descs[0])));
        } catch (NumberFormatException e) {
            holder.start.setText(descs[0]);
            e.printStackTrace();
        }
        if (descs.length == 2) {
            try {
                holder.end.setText(String.valueOf((int) Float.parseFloat(descs[1])));
            } catch (NumberFormatException e) {
                holder.end.setText(descs[1]);
                e.printStackTrace();
            }
        } else {
            holder.end.setText("");
        }

        // A negative price shows a blank field. A price of 3.5 shows as "3.5", while 3.0 shows as
        // "3" because the fraction check fails.
        if (currBean.getPrice() >= 0) {
            if (currBean.getPrice() > (int) currBean.getPrice()) {
                holder.price.setText(String.valueOf(currBean.getPrice()));
            } else {
                holder.price.setText(String.valueOf((int) currBean.getPrice()));
            }
        } else {
            holder.price.setText("");
        }

        final int editPos = position;
        holder.deletePriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads the list at click time, not currBean. With rows "0|10",
                // "10|20", "20|", deleting row 0 rewrites the next row to "0|20", and the list
                // becomes "0|20", "20|". If the next row is "20|" it becomes "0|". Deleting the
                // last row changes no other row.
                String[] currDescs = priceInfos.get(editPos).getPriceDesc().split("\\|");
                if (editPos + 1 < priceInfos.size()) {
                    String[] nextDescs = priceInfos.get(editPos + 1).getPriceDesc().split("\\|");
                    if (nextDescs.length == 2) {
                        priceInfos.get(editPos + 1).setPriceDesc(currDescs[0] + "|" + nextDescs[1]);
                    } else {
                        priceInfos.get(editPos + 1).setPriceDesc(currDescs[0] + "|");
                    }
                }
                priceInfos.remove(editPos);
                notifyDataSetChanged();
            }
        });

        // Each row's end is tied to the next row's start, so only the last tier's end can be
        // typed.
        if (position < priceInfos.size() - 1) {
            holder.end.setEnabled(false);
        } else {
            holder.end.setEnabled(true);
        }

        // Both unit labels show the same unitStr.
        holder.unitStr1.setText(unitStr);
        holder.unitStr2.setText(unitStr);
        holder.priceUnitStr.setText(priceUnitStr);

        return priceView;
    }

    class ViewHolder {
        @Bind(R.id.unitStr1)
        TextView unitStr1;
        @Bind(R.id.unitStr2)
        TextView unitStr2;
        @Bind(R.id.priceUnitStr)
        TextView priceUnitStr;
        @Bind(R.id.start)
        TextView start;
        @Bind(R.id.end)
        EditText end;
        @Bind(R.id.price)
        EditText price;
        @Bind(R.id.deletePriceBtn)
        ImageView deletePriceBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
