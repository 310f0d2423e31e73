/*
 * Full-screen album viewer that pages through application.list, one ImageDetailFragment per index.
 * The title shows a "current/total" counter. onCreate installs the adapter and the page listener,
 * then jumps to the extra_image index before writing the first counter.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valletro.app.BaseAppCompatActivity;
import com.valletro.building.R;
import com.valletro.util.ImageDetailFragment;
import com.valletro.util.ImageWorker;

/**
 * @Description: 相册大图浏览：从点击的那张（extra_image）翻看 MyApplication.list
 */
public class HDXCImageActivity extends BaseAppCompatActivity implements View.OnClickListener {
	TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		findViewById(R.id.title_bar_layout).setBackgroundColor(changeColorUtil.color());
		findViewById(R.id.leftBtn).setBackgroundResource(R.drawable.arrow_left_nor);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// FragmentStatePagerAdapter drops off-screen fragments and keeps only their saved state,
		// which suits long image lists.
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return ImageDetailFragment.newInstance(position);
			}

			@Override
			public int getCount() {
				return application.list.size();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based, so position 2 of five images shows "3/5".
				title_text.setText((position + 1) + "/" + application.list.size());
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("extra_image", 0));
		// Written here because page-selected callbacks fire only on a change, so starting at page
		// 0 would leave the title empty. getCurrentItem also reflects ViewPager clamping an
		// out-of-range extra.
		title_text.setText((pager.getCurrentItem() + 1) + "/" + application.list.size());
	}

	public ImageWorker getImageWorker() {
		return null;
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
