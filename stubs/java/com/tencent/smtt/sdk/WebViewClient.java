package com.tencent.smtt.sdk;

/** Stand-in for the X5 kernel's WebViewClient (not served); WebView bridges it to the system one. */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
