/*
 * Shows one supplier's response to a purchase request and lets the buyer confirm it. onCreate
 * binds the views, reads respondId, askbId and source from the intent extras, and wires the
 * listeners. Each onResume posts respondId to the detail endpoint and fills the views from the
 * parsed reply. A goods id in the reply shows one goods image; otherwise the inner adapter fills a
 * grid from the image list. Clicking the confirm view posts askbId and respondId to a second
 * endpoint.
 */
package com.galvovex.ebushe.activity.buy.purchase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyriro.custom.AllGridView;
import com.cyriro.custom.BaseActivity;
import com.cyriro.request.LoadDatahandler;
import com.cyriro.request.LoadResponseLoginouthandler;
import com.cyriro.request.RequestClient;
import com.cyriro.universalimageloader.core.ImageLoader;
import com.galvovex.ebushe.R;
import com.galvovex.ebushe.bean.buy.purchase.SupplyDetailResponse;
import com.galvovex.ebushe.utils.DateFormatUtil;
import com.loopj.android.http.RequestParams;

/**
 * Handles clicks for the confirm view itself, so onClick dispatches on the view id.
 */
public class SupplyDetailActivity extends BaseActivity implements View.OnClickListener {

  private ImageView goodImage;
  private AllGridView supplyImgGrid;
  private SupplyImageAdapter imgAdapter;
  private TextView content;
  private TextView address;
  private TextView handDate;
  private TextView time;
  private TextView shopName;
  private TextView shopTel;
  /**
   * Set once in initData from the intent extras and sent with both requests, so they must be
   * present before onResume runs.
   */
  private String askbId;
  private String respondId;
  /**
   * Read from the "source" extra in initData.
   */
  private int source;
  private TextView responseConfirm;
  private ImageLoader mImageLoader = ImageLoader.getInstance();
  /**
   * Starts as an empty array and is replaced by the server's image list only when the reply has no
   * goods id.
   */
  private String[] imgs = new String[]{};

  @Override
  public void onClick(View v) {
    // Only the confirm view is registered with this listener, in initEvent.
    switch (v.getId()) {
      case R.id.responseConfirm:
        doConfirmRespond();
        break;
    }
  }

  // 采购商确认响应
  private void doConfirmRespond() {
    // Sends both ids so the server can identify which response to which request is being
    // confirmed.
    RequestParams parms = new RequestParams();
    parms.put("askbId", askbId);
    parms.put("respondId", respondId);
    RequestClient.post("http://mob.tradeapp.example/app/askb/askb_myAskbRespondTrans.do", parms, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onSuccess(String object) {
        super.onSuccess(object);
        try {
          // The reply body is only logged here; the screen is neither changed nor reloaded after a
          // confirm.
          Log.i("xyj", "" + object);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(String error, String msg) {
        super.onFailure(error, msg);
        Log.i("error", "error" + error);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }

    }));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supply_detail);
    goodImage = (ImageView) findViewById(R.id.goodsImage);
    supplyImgGrid = (AllGridView) findViewById(R.id.supplyImgGrid);
    // These are pixel values, and the adapter sizes each cell as (screen width - 100) / 5 so that
    // the spacing and padding fit around them.
    supplyImgGrid.setPadding(10, 10, 10, 10);
    supplyImgGrid.setHorizontalSpacing(20);
    supplyImgGrid.setVerticalSpacing(20);
    content = (TextView) findViewById(R.id.content);
    address = (TextView) findViewById(R.id.address);
    handDate = (TextView) findViewById(R.id.deliverDate);
    time = (TextView) findViewById(R.id.time);
    shopName = (TextView) findViewById(R.id.shopName);
    shopTel = (TextView) findViewById(R.id.shopTel);
    responseConfirm = (TextView) findViewById(R.id.responseConfirm);
    // initData runs before initEvent and before the first onResume, so respondId and askbId are
    // filled when the first request is sent.
    initData();
    initEvent();
  }

  protected void initEvent() {
    supplyImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      /**
       * Callback method to be invoked when an item in this AdapterView has
       * been clicked.
       *
       * @param parent   The AdapterView where the click happened.
       * @param view     The view within the AdapterView that was clicked (this
       *                 will be a view provided by the adapter)
       * @param position The position of the view in the adapter.
       * @param id       The row id of the item that was clicked.
       */
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
    responseConfirm.setOnClickListener(this);
  }

  protected void initData() {
    // getExtras() is dereferenced directly, so the launching intent must carry extras.
    respondId = getIntent().getExtras().getString("respondId");
    askbId = getIntent().getExtras().getString("askbId");
    source = getIntent().getExtras().getInt("source");

  }

  @Override
  public void onResume() {
    // The detail is fetched on every resume, so the page reloads whenever the user returns to it.
    getSupplyData();
    super.onResume();
  }

  private void getSupplyData() {
    RequestParams parms = new RequestParams();
    parms.put("respondId", respondId);

    RequestClient.post("http://mob.tradeapp.example/app/askb/askb_myAskbRespondDetail.do", parms, new LoadResponseLoginouthandler(this, new LoadDatahandler(this) {

      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onSuccess(String object) {
        super.onSuccess(object);
        try {
          // A JSON parse error is caught below and shown as the generic receive-error toast.
          SupplyDetailResponse response = mGson.fromJson(object, SupplyDetailResponse.class);
          if (null != response) {
            // Status 1 is treated as success; any other status shows the server's own message
            // instead.
            if (response.getStatus() == 1) {
              SupplyDetailResponse.SupplyDetailJsonBean bean = response.getSucc_resp();
              if (null != bean) {
                // A non-empty goods id chooses the single goods image and leaves the grid alone;
                // otherwise the grid is shown with the listed images.
                if (!TextUtils.isEmpty(bean.getGoodsId())) {
                  goodImage.setVisibility(View.VISIBLE);
                  // A square one fifth of the screen width, e.g. 1080 / 5 = 216 pixels per side.
                  goodImage.setLayoutParams(new LinearLayout.LayoutParams(appInstance.getScreenWidth() / 5, appInstance.getScreenWidth() / 5));
                  // Image paths in the reply are relative and are joined to the image host prefix.
                  mImageLoader.displayImage("http://bms.tradeapp.example" + bean.getImagePath(), goodImage);
                } else {
                  supplyImgGrid.setVisibility(View.VISIBLE);
                  imgs = bean.getImageList();
                  imgAdapter = new SupplyImageAdapter(SupplyDetailActivity.this, imgs);
                  supplyImgGrid.setAdapter(imgAdapter);
                }
                content.setText("采购详情:" + bean.getContent());
                address.setText("供货地址:" + bean.getSupplier());
                // The delivery time is reformatted with a pattern that uses Chinese year, month
                // and day characters.
                handDate.setText("交货日期:" + DateFormatUtil.parseStringDate(bean.getDeliverTime(), "yyyy年MM月dd日"));
                time.setText(DateFormatUtil.parseStringDateToBefore(bean.getOptTime()));
                shopName.setText(bean.getName());
                shopTel.setText(bean.getMobile());
              }
            } else {
              showToast(response.getMsg());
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
      public void onFailure(String error, String msg) {
        super.onFailure(error, msg);
        Log.i("error", "error" + error);
      }

      @Override
      public void onFinish() {
        super.onFinish();
      }

    }));
  }

  /**
   * Supplies one square ImageView per image path for the grid.
   */
  class SupplyImageAdapter extends BaseAdapter {
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private Context mContext;
    private String[] imgs;

    public String[] getImgs() {
      return imgs;
    }

    public void setImgs(String[] imgs) {
      this.imgs = imgs;
    }

    public SupplyImageAdapter(Context context, String[] imgs) {
      this.mContext = context;
      this.imgs = imgs;
    }

    @Override
    public int getCount() {
      // The array comes straight from the reply, so it must not be null.
      return imgs.length;
    }

    @Override
    public Object getItem(int position) {
      // Returns null and 0 because the grid's item-click handler ignores both the item and its id.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Builds a new ImageView on every call and does not reuse convertView.
      ImageView iv = new ImageView(mContext);
      // Five columns fit after 100 pixels of padding and spacing, e.g. (1080 - 100) / 5 = 196
      // pixels.
      int imgWidth = (appInstance.getScreenWidth() - 100) / 5;
      iv.setLayoutParams(new AbsListView.LayoutParams(imgWidth, imgWidth));
      mImageLoader.displayImage("http://bms.tradeapp.example" + imgs[position], iv);
      return iv;
    }
  }
}
