/*
 * Lets the user view a goods item's colours, pick its unit and edit tiered price rows, then
 * returns the rows and the chosen unit id to the caller. The intent extras supply "colorProp",
 * "priceList" and "unitId". initData fills the colour grid and price list, initSpinner builds the
 * unit chooser from BaseApplication.unit_list, and onClick adds price rows or confirms. Each row
 * is a PriceInfoBean whose description is "start|end" and whose price is read back from the
 * EditTexts of the list's child views, with child i treated as row i of prices. Confirming sends
 * "priceList" and "unitId" back with RESULT_OK.
 */
package com.galvovex.ebushe.activity.mine.goods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.AllGridView;
import com.cyriro.custom.AllListView;
import com.cyriro.custom.BaseActivity;
import com.cyriro.utils.BaseApplication;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.adapter.mine.ColorInfoAdapter;
import com.galvovex.ebushe.adapter.mine.PriceInfoAdapter;
import com.galvovex.ebushe.bean.common.PriceInfoBean;
import com.galvovex.ebushe.bean.common.SelectParam;

import java.util.ArrayList;

/**
 * 商品规格（颜色、单位、价格）
 */
public class GoodsStandardActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.colorGrid)
    AllGridView colorGrid;
    @Bind(R.id.unitSpinner)
    Spinner unitSpinner;
    @Bind(R.id.priceInfoList)
    AllListView priceInfoList;
    @Bind(R.id.ll_addPrice)
    LinearLayout ll_addPrice;
    @Bind(R.id.noColorTip)
    TextView noColorTip;
    @Bind(R.id.confirmBtn)
    TextView confirmBtn;
    private ColorInfoAdapter colorAdapter;
    private PriceInfoAdapter priceAdapter;
    private ArrayList<PriceInfoBean> prices = new ArrayList<>();
    /**
     * Only the first entry's value is used, split on "|" into colour labels.
     */
    private ArrayList<SelectParam> colorProp = new ArrayList<>();
    /**
     * Dict number of the selected unit; it is updated by the spinner and returned on confirm.
     */
    private String unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_standard);
        ButterKnife.bind(this);

        initData();
        initSpinner();
        initEvent();

        // The m_space dimension, converted to whole pixels, is used for both grid spacings and all
        // four paddings.
        int padd = (int)this.getResources().getDimension(R.dimen.m_space);
        colorGrid.setVerticalSpacing(padd);
        colorGrid.setHorizontalSpacing(padd);
        colorGrid.setPadding(padd,padd,padd,padd);

    }

    private void initEvent() {
        ll_addPrice.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    private void initData() {
        colorProp = getIntent().getExtras().getParcelableArrayList("colorProp");
        // A null or empty colour list, or an empty first value, shows noColorTip instead of
        // filling the grid.
        if(colorProp == null || colorProp.size() == 0){
            noColorTip.setVisibility(View.VISIBLE);
        }else{
            String colorStrs = colorProp.get(0).getValue();
            if(TextUtils.isEmpty(colorStrs)){
                noColorTip.setVisibility(View.VISIBLE);
            }else{
                // The first colour property's value is a "|"-separated list; for example,
                // "red|blue" gives two grid cells.
                colorAdapter = new ColorInfoAdapter(this,colorStrs.split("\\|"));
                colorGrid.setAdapter(colorAdapter);
            }
        }

        prices = getIntent().getExtras().getParcelableArrayList("priceList");
        if(prices == null){
            prices = new ArrayList<>();
        }
        // An empty list gets one starter row with price -1 and description "1|", that is, start 1
        // and a blank end.
        if(prices.size() == 0){
            PriceInfoBean bean = new PriceInfoBean();
            bean.setPrice(-1);
            bean.setPriceDesc("1|");
            prices.add(bean);
        }
        // onCreate calls initData before initSpinner, so unitId is still null here. The first unit
        // in unit_list is taken, or "1" when the list is empty.
        if(TextUtils.isEmpty(unitId)){
            if(BaseApplication.unit_list.size() > 0){
                unitId = BaseApplication.unit_list.get(0).getDictNo();
            }else{
                unitId = TextUtils.isEmpty(unitId) ? "1" : unitId;
            }

        }
        // The unit label beside each price is looked up in unit_map by this id, and "元" is passed
        // as the adapter's last argument.
        priceAdapter = new PriceInfoAdapter(this,prices,BaseApplication.unit_map.get(unitId),"元");
        priceInfoList.setAdapter(priceAdapter);
    }

    private void initSpinner() {
        // The caller's unitId decides which spinner entry is selected at first.
        unitId = getIntent().getExtras().getString("unitId");
        if(BaseApplication.unit_list != null && BaseApplication.unit_list.size() != 0){
            String str = "";
            int selPos = 0;
            // Joins the unit names with commas and records the index whose dict number equals
            // unitId. If several match, the last one wins; with no match, entry 0 stays selected.
            for (int i =0;i<BaseApplication.unit_list.size();i++) {
                if (unitId.equals(BaseApplication.unit_list.get(i).getDictNo())) {
                    selPos = i;
                }
                if (i == BaseApplication.unit_list.size() - 1) {
                    str += BaseApplication.unit_list.get(i).getDictValue();
                } else {
                    str += BaseApplication.unit_list.get(i).getDictValue() + ",";
                }
            }
            // Splitting on commas gives one spinner item per unit only as long as no unit name
            // itself contains a comma.
            String[] strs = str.split(",");
            ArrayAdapter adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, strs);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            unitSpinner.setAdapter(adapter);
            unitSpinner.setSelection(selPos);
            unitId = BaseApplication.unit_list.get(0).getDictNo();
            // Picking a unit updates unitId and the unit label shown in every price row.
            unitSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    unitSpinner.setSelection(position);
                    unitId = BaseApplication.unit_list.get(position).getDictNo();
                    priceAdapter.setUnitStr(BaseApplication.unit_list.get(position).getDictValue());
                    priceAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons start from the adapter's current price list. The list's last child view is
        // taken to hold the last price row.
        prices = priceAdapter.getPriceInfos();
        int lastPos = prices.size() - 1;
        View lastView = priceInfoList.getChildAt(lastPos);
        String endEditStr = null,priceEditStr = null,startEditStr = null;
        // Inside this switch, each break after a toast leaves the switch without adding a row or
        // finishing.
        switch (view.getId()){
            case R.id.ll_addPrice:
                // When the last row's view exists, that row is checked and saved before a new one
                // is added. There must be fewer than 5 rows, a non-empty end, an end above the
                // start after truncation to int, and a non-empty, parsable price.
                if (lastView != null){
                    EditText endEdit = (EditText)lastView.findViewById(R.id.end);
                    EditText priceEdit = (EditText)lastView.findViewById(R.id.price);
                    TextView startEdit = (TextView)lastView.findViewById(R.id.start);
                    endEditStr = endEdit.getText().toString();
                    priceEditStr = priceEdit.getText().toString();
                    startEditStr = startEdit.getText().toString();
                    if(prices.size() >= 5){
                        Toast.makeText(this,R.string.price_num_5, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(endEditStr)){
                        Toast.makeText(this,R.string.add_price_tip, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(!TextUtils.isEmpty(startEditStr) && !TextUtils.isEmpty(endEditStr)){
                        try {
                            // Values are truncated, so start "3" and end "3.9" both become 3 and
                            // are rejected because end <= start.
                            int startF = (int)Float.parseFloat(startEditStr);
                            int endF = (int)Float.parseFloat(endEditStr);
                            if(endF <= startF){
                                Toast.makeText(this,R.string.start_price_is_big_than_end,Toast.LENGTH_SHORT).show();
                                break;
                            }
                        } catch (NumberFormatException e) {
                            Toast.makeText(this,R.string.price_format_error,Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            break;
                        }
                    }
                    if(TextUtils.isEmpty(priceEditStr)){
                        Toast.makeText(this,R.string.last_price_must_over_zero,Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The row's range is stored as "start|end", for example "1|10".
                    prices.get(lastPos).setPriceDesc(startEditStr + "|" + endEditStr);
                    try{
                        float priceNum = Float.parseFloat(priceEditStr);
                        prices.get(lastPos).setPrice(priceNum);
                    }catch (NumberFormatException e){
                        // An unparsable price is rejected.
                        Toast.makeText(this,R.string.price_format_error,Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        break;
                    }

                }
                // The new row starts one above the previous end, so end "10" gives "11|". With no
                // last row view, endEditStr is null, so "0" gives "1|". An end that cannot be
                // parsed here is used as is.
                String newDescStr = TextUtils.isEmpty(endEditStr) ? "0" :endEditStr;
                PriceInfoBean newBean = new PriceInfoBean();
                try{
                    int newDesc = (int)Float.parseFloat(newDescStr);
                    newBean.setPriceDesc((newDesc + 1) + "|");
                }catch (NumberFormatException e){
                    newBean.setPriceDesc(newDescStr + "|");
                    e.printStackTrace();
                }
                prices.add(newBean);
                priceAdapter.notifyDataSetChanged();
                break;
            case R.id.confirmBtn:
                // Copies every visible row's start, end and price back into prices by child index.
                // An empty price becomes 0, while a non-empty, unparsable price shows an error and
                // returns without finishing.
                for(int i = 0; i < priceInfoList.getChildCount(); i ++){
                    View tempView = priceInfoList.getChildAt(i);
                    EditText endEdit = (EditText)tempView.findViewById(R.id.end);
                    EditText priceEdit = (EditText)tempView.findViewById(R.id.price);
                    TextView startEdit = (TextView)tempView.findViewById(R.id.start);
                    endEditStr = endEdit.getText().toString();
                    priceEditStr = priceEdit.getText().toString();
                    startEditStr = startEdit.getText().toString();
                    prices.get(i).setPriceDesc(startEditStr + "|" + endEditStr);
                    try{
                        float priceNum = Float.parseFloat(priceEditStr);
                        prices.get(i).setPrice(priceNum);
                    }catch (NumberFormatException e){
                        if(!TextUtils.isEmpty(priceEditStr)){
                            Toast.makeText(this,R.string.price_format_error,Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            return;
                        }
                        prices.get(i).setPrice(0);
                        e.printStackTrace();
                    }

                }
                // After the loop these strings hold the last row's values, so only the last row's
                // range is checked here.
                if(!TextUtils.isEmpty(startEditStr) && !TextUtils.isEmpty(endEditStr)){
                    try {
                        int startF = (int)Float.parseFloat(startEditStr);
                        int endF = (int)Float.parseFloat(endEditStr);
                        if(endF <= startF){
                            Toast.makeText(this,R.string.start_price_is_big_than_end,Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(this,R.string.price_format_error,Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        break;
                    }
                }

                // The last row must have a price; if it is empty, confirming is blocked.
                if(prices.size() > 0 && TextUtils.isEmpty(priceEditStr)){
                    Toast.makeText(this,R.string.last_price_must_over_zero,Toast.LENGTH_SHORT).show();
                    break;
                }

                // The caller receives the edited rows under "priceList" and the unit's dict number
                // under "unitId".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("priceList",prices);
                bundle.putString("unitId",unitId);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

}
