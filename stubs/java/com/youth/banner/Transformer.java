package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Stand-in for the youth banner's page animations (not served): Default is the plain slide. */
public abstract class Transformer implements ViewPager.PageTransformer {
    /**
     * An instance here, whereas the library's Transformer fields hold transformer classes that the
     * banner instantiates itself.
     */
    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
