package com.valletro.homefragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 排行榜适配器
 */
public class StudyReportLookLeaderFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Titles decide getCount and fragments are looked up by the same index, so both lists need
     * equal length.
     */
    private List<String> mThemelistBeans;
    private List<Fragment> mFragments;

    public StudyReportLookLeaderFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mThemelistBeans.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mThemelistBeans.get(position);
    }

    /**
     * Keeps the given lists as they are. Call this before setAdapter, since getCount reads the
     * titles.
     */
    public void addTitlesAndFragments(List<String> data, List<Fragment> mFragments) {
        this.mThemelistBeans = data;
        this.mFragments = mFragments;
    }
}
