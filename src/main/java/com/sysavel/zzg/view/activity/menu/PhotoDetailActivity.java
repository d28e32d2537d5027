/*
 * Shows a swipeable full-screen gallery of images loaded from the given addresses, starting at the
 * given index, with a "current/total" counter. Each page is a zoomable image built when the pager
 * asks for it, and tapping any image closes the gallery. The counter is set once at start and
 * again on each page change.
 */
package com.sysavel.zzg.view.activity.menu;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.work.lading.touch_image.TouchImageView;
import com.sysavel.zzg.view.work.lading.touch_image.UrlTouchImageView;

import java.util.ArrayList;

/**
 * 图片大图浏览：extra "imagePath" 为图片地址列表，"ID" 为起始下标；可缩放，点击图片返回
 */
public class PhotoDetailActivity extends IActivity {

	ViewPager photoPager;
	TextView txt_photoIndex;
	ArrayList<String> imagePath;

	@Override
	protected void initControls() {
		setContentView(R.layout.photodetail_main);
		imagePath = getIntent().getStringArrayListExtra("imagePath");
		// With no list the pager has no pages and the counter stays blank.
		if (imagePath == null) {
			imagePath = new ArrayList<String>();
		}
		photoPager = (ViewPager) findViewById(R.id.photoPager);
		txt_photoIndex = (TextView) findViewById(R.id.txt_photoIndex);
		photoPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imagePath.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				UrlTouchImageView image = new UrlTouchImageView(PhotoDetailActivity.this);
				// Each page gets a new view loaded from its address; destroyItem drops it when the
				// pager no longer keeps it.
				image.setUrl(imagePath.get(position));
				image.setOnclick(new TouchImageView.Onclick() {
					@Override
					public void onClick() {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		photoPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int index = Integer.parseInt(getIntent().getStringExtra("ID"));
		// The counter reads the pager's position back, so it shows the page the pager actually
		// settled on.
		photoPager.setCurrentItem(index);
		showIndex(photoPager.getCurrentItem());
		super.initControls();
	}

	private void showIndex(int position) {
		// 1-based for display: index 1 of 3 images reads "2/3".
		txt_photoIndex.setText(imagePath.isEmpty() ? "" : (position + 1) + "/" + imagePath.size());
	}
}
