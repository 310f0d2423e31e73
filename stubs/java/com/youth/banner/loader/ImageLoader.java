package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the youth banner's image loader (not served): the app makes and fills each page's view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Abstract here, whereas the library's loader gives a plain new ImageView unless it is
     * overridden.
     */
    public abstract ImageView createImageView(Context context);
}
