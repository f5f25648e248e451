/*
 * Shows a contract page in a web view, along with a title bar that shows the page's title and a
 * back icon. onCreate binds the views and sets up the web view's settings and clients. It then
 * builds the contract URL from intent extras and the signed-in user id, and loads it only when its
 * host matches the base host. The back icon and the system back key share the same rule: step back
 * through the web view's history, and close the screen only when there is nothing left to go back
 * to.
 */
package com.galvovex.ebushe.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;

import java.lang.reflect.Field;

public class ContractActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.wv_contract)
    WebView wvContract;

    @Bind(R.id.tv_contract_title)
    TextView tvContractTitle;

    @Bind(R.id.iv_contract_goback)
    ImageView ivContractGoback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        ButterKnife.bind(this);
        initEvent();

        // Copies each page title the web view reports into the title bar, so the header follows
        // whatever page is currently loaded.
        WebChromeClient mWcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                tvContractTitle.setText(title);
            }
        };
        // Turns off zoom and its on-screen controls, and enables JavaScript. Wide viewport
        // together with overview mode makes the page start zoomed out to fit the screen width.
        WebSettings webSetting  = wvContract.getSettings();
        webSetting.setSupportZoom(false);   //设置网页页面不可缩放
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setBuiltInZoomControls(false); //不显示放大缩小按钮
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        wvContract.setWebChromeClient(mWcc);
        wvContract.getSettings();
        wvContract.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * 获得焦点时通过反射将WebView的默认缩放比例重置为1.0
             * @param v
             * @param hasFocus
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, uses reflection to set the WebView's private mDefaultScale
                // field to 1.0. If the field does not exist on this platform version, the
                // NoSuchFieldException is caught and printed and the scale is left as it was.
                if(hasFocus) {
                    java.lang.reflect.Field field = null;
                    try {
                        field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat(wvContract, 1.0f);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Handles every link the user follows by loading it in this same web view. Returning true
        // stops the system from handing the URL to another app.
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("devUrl", "url-->" + url);
                view.loadUrl(url);
                return true;
            }
        };

        // The user id is read from the shared user info held by the app instance, and it is sent
        // as one of the URL's query parameters below.
        String userId = appInstance.userInfo.getUserId();
        Log.d("devContract", "userId->" + userId);

        String mContractUrlData = getIntent().getStringExtra("contractUrl");
        String mShopId = getIntent().getStringExtra("shopId");
        String mGoodsId = getIntent().getStringExtra("goodsId");
        String mGoodsNum = getIntent().getStringExtra("goodsNum");
        Log.d("devContract", String.valueOf(mContractUrlData));
        // When the contractUrl extra is null or empty, nothing is loaded and the screen stays
        // blank.
        if (!TextUtils.isEmpty(mContractUrlData)) {
            String baseUrl = "http://mobile.vendor.example";
            String contractUrl = baseUrl + mContractUrlData + "&userId=" + userId
                    + "&shopId=" + mShopId + "&goodsId=" + mGoodsId + "&goodsNum=" + mGoodsNum;
            String baseHost = Uri.parse(baseUrl).getHost();
            // The URL is loaded only if the host parsed from the combined URL equals the base
            // host, ignoring case. The link-handling client is attached only in that case;
            // otherwise a log line is written and nothing loads.
            if (baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(contractUrl).getHost())) {
                wvContract.setWebViewClient(wvc);
                wvContract.loadUrl(contractUrl);
            } else {
                Log.d("devContract", "unexpected contract url");
            }
        }
    }

    private void initEvent() {
        ivContractGoback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener (see initEvent), so every other id
        // falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_contract_goback:
                if (wvContract.canGoBack()) {
                    wvContract.goBack();
                } else {
                    finish();

                }
                break;

            default:
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the back icon: go back in the web view's
        // history first, and finish only when there is no page left to return to.
        if (wvContract.canGoBack()) {
            wvContract.goBack();
        } else {
            finish();
        }
    }
}
