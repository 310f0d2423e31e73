package com.tencent.smtt.sdk;

import android.os.Message;

/** Stand-in for the X5 kernel's WebChromeClient (not served); WebView bridges it to the system one. */
public class WebChromeClient {

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }
}
