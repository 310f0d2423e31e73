package com.youth.banner.listener;

/** Stand-in for the youth banner's tap listener (not served). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
