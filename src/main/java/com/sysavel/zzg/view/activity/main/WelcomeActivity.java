/*
 * Shows the first-run guide: one pager page per image, each with its matching title, and a start
 * button only on the last page that opens the home page and closes this one. All pages are built
 * up front and handed to the pager as they are.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次安装的引导页，最后一页点"立即体验"进入首页
 */
public class WelcomeActivity extends IActivity {
    /**
     * Order matches R.array.guide_titles, which needs at least as many entries as there are
     * images.
     */
    private static final int[] GUIDES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected void initControls() {
        setContentView(R.layout.welcome_main);
        final List<View> pages = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(this);
        String[] titles = getResources().getStringArray(R.array.guide_titles);
        for (int i = 0; i < GUIDES.length; i++) {
            View page = inflater.inflate(R.layout.welcome_page, null);
            ((ImageView) page.findViewById(R.id.img_guide)).setImageResource(GUIDES[i]);
            ((TextView) page.findViewById(R.id.txt_guide)).setText(titles[i]);
            View start = page.findViewById(R.id.btn_start);
            // Only the last page keeps its start button; on the others it is removed from the
            // layout.
            if (i == GUIDES.length - 1) {
                start.setOnClickListener(this);
            } else {
                start.setVisibility(View.GONE);
            }
            pages.add(page);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.guidePager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The prebuilt page serves as its own key, so isViewFromObject can compare by identity
            // and destroyItem can remove the same view.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        super.initControls();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start) {
            startActivity(new Intent(this, NewIndexActivity.class));
            // Finishing means back from the home page does not return to the guide.
            finish();
        }
    }
}
