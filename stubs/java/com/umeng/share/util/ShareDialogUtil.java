package com.umeng.share.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Umeng share SDK's ShareDialogUtil (not served): the system share sheet with the
 * title, the content and the url as text. The image is not shared.
 */
public class ShareDialogUtil {
    public static void shareDialog(Activity activity, String content, String url, String title, String img) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
