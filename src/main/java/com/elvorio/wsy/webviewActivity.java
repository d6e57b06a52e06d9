/*
 * Full-screen browser page whose whole content is a WebView made in code, loading the URL passed
 * in the GlobalConst.WEB_LOAD_URL extra.
 */
package com.elvorio.wsy;

import android.os.Bundle;
import android.webkit.WebView;

public class webviewActivity extends UIBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(GlobalConst.WEB_LOAD_URL));
    }
}
