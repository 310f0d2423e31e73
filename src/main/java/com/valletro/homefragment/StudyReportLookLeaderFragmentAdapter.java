/*
 * Supplies the ranking pager's pages from two parallel lists set by addTitlesAndFragments. That
 * method must be called before the adapter is given to a ViewPager, because getCount reads the
 * title list.
 */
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
    private List<String> mTitles;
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
        return mTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Stores the caller's list references as given, so the two lists are shared with the caller
     * rather than copied.
     */
    public void addTitlesAndFragments(List<String> data, List<Fragment> mFragments) {
        this.mTitles = data;
        this.mFragments = mFragments;
    }
}
