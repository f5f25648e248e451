/*
 * Shows a web page named by intent extras, with an optional title. The address is the supplied
 * domain plus pageUrl, or the default host plus pageUrl when no domain is given. Link clicks load
 * inside the same view. Both the on-screen back button and the hardware back key step back through
 * the view's history first, and close the screen only when no history is left.
 */
package com.galvovex.ebushe.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyriro.custom.BaseActivity;
import com.galvovex.ebushe.R;

/**
 * 推荐点击进入使用webview作为显示
 */
public class WebPageActivity extends BaseActivity {

    @Bind(R.id.webContent)
    WebView webContent;
    @Bind(R.id.goBack)
    ImageView goBack;
    @Bind(R.id.titleText)
    TextView titleText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_news);
        ButterKnife.bind(this);

        WebSettings webSettings = webContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);


        // getExtras() returns null when the screen starts without extras, so callers must pass
        // them. pageUrl is joined to the host with no separator added, so a host "h" and a pageUrl
        // "/p" give "h/p".
        String pageUrl = getIntent().getExtras().getString("pageUrl");
        String titleStr = getIntent().getExtras().getString("titleText");
        String domain = getIntent().getExtras().getString("domain");

        // With no title extra, the label keeps the layout's own text.
        if (!TextUtils.isEmpty(titleStr))
            titleText.setText(titleStr);

        if(TextUtils.isEmpty(domain)){
            webContent.loadUrl("http://mob.appserver.example" + pageUrl);
        }else {

            webContent.loadUrl(domain + pageUrl);
        }

        //覆盖webView
        webContent.setWebViewClient(new webViewClient());

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webContent.canGoBack())
                    webContent.goBack();
                else
                    WebPageActivity.this.finish();

            }
        });
    }


    //返回键的事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下了返回键并且webview可以回退
        if (keyCode == KeyEvent.KEYCODE_BACK && webContent.canGoBack()) {
            //使用 Webview的回退方法
            webContent.goBack();
            // Returning true consumes the key, so the screen stays open.
            return true;
        } else {
            //否则调用Activity的方法,不执行goBack 方法
            if (keyCode == KeyEvent.KEYCODE_BACK)
                finish();
        }
        // Reached after finish() for the back key and for every other key. None of them call the
        // superclass handler.
        return false;
    }

    //Web视图
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested link in this view and returns true to mark the URL as handled.
            view.loadUrl(url);
            return true;
        }
    }
}
