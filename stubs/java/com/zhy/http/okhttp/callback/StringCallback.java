package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Stand-in for the okhttputils library's string callback (not served): the answer as text, or the error. */
public abstract class StringCallback {
    /**
     * The library's string callback also has onBefore, onAfter and progress hooks, which are not
     * called or declared here.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
