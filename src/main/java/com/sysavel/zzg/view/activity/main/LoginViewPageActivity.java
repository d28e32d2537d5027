/*
 * Shows the two sign-in screens as swipeable pages. A LocalActivityManager starts LoginActivity
 * under id "0" and LogVerificatCodeActivity under id "1", and their decor views become the pages
 * of a ViewPager. Page 0 is password login and page 1 is the registration choice. The starting
 * page comes from User.isRegister, which is then reset to "0". The cu_zuo and cu_you buttons act
 * as markers: exactly one is visible and matches the current page, whether the page changes by
 * swiping or by tapping tvYanzm or tvPwd.
 */
package com.sysavel.zzg.view.activity.main;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginViewPageActivity extends IActivity {

    private ViewPager viewPager = null;

    /**
     * A {@link LocalActivityManager} is a helper object that will allow you to
     * emulate the lifecycle of the contained activities.
     */
    private LocalActivityManager manager = null;
    /**
     * View中存放的是LoginActivity和LogVerificatCodeActivity的视图
     */
    private ArrayList<View> listViews;
    // tabs页码
    TextView tvYanzm, tvPwd;
    Bundle savedInstanceState;
    Intent intent;

    private final Context context = LoginViewPageActivity.this;
    LoginActivity log;
    LogVerificatCodeActivity logver;
    Button cu_zuo,cu_you;

    @Override
    protected void initControls() {
        setContentView(R.layout.loginviewpage_main);
        // The manager is created and sent dispatchCreate before initView, which starts the
        // embedded activities through it.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        initView();
        super.initControls();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        cu_zuo = (Button)findViewById(R.id.cu_zuo);
        cu_you = (Button)findViewById(R.id.cu_you);
        listViews = new ArrayList<View>();
        /**
         * LoginActivity
         */
        try {
            log = (LoginActivity) manager.getActivity("0");
            // Each page is the decor view of an activity started by the manager, and the order in
            // which pages are added here is the page order.
            listViews.add(manager.startActivity("0", new Intent(context,
                    LoginActivity.class)).getDecorView());
            logver.setResult(0, intent);
        } catch (Exception e) {
        }
        /**
         * LogVerificatCodeActivity
         */
        try {
            logver = (LogVerificatCodeActivity) manager.getActivity("1");
            listViews.add(manager.startActivity("1", new Intent(context,
                    LogVerificatCodeActivity.class)).getDecorView());
            logver.setResult(1, intent);
        } catch (Exception e) {
        }
        // The adapter is built after both pages are added, so getCount sees the final list.
        MyPagerAdapter adapter = new MyPagerAdapter(listViews);
        viewPager.setAdapter(adapter);

        // A value of "1" opens on the registration choice page; any other value, including null,
        // opens password login.
        if("1".equals(User.isRegister)){
            viewPager.setCurrentItem(1);
            cu_zuo.setVisibility(View.INVISIBLE);
            cu_you.setVisibility(View.VISIBLE);
        }else {
            viewPager.setCurrentItem(0);
            cu_zuo.setVisibility(View.VISIBLE);
            cu_you.setVisibility(View.INVISIBLE);
        }
        // The flag is reset after use, so a later visit opens on page 0 unless isRegister is set
        // to "1" again.
        User.isRegister = "0";
        // Keeps the markers in step with swipes; positions other than 0 and 1 change nothing.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        cu_zuo.setVisibility(View.VISIBLE);
                        cu_you.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        cu_zuo.setVisibility(View.INVISIBLE);
                        cu_you.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tvYanzm = (TextView) findViewById(R.id.tvYanzm);
        tvPwd = (TextView) findViewById(R.id.tvPwd);
        // Tapping tvYanzm goes to page 0 and tvPwd goes to page 1. Each also sets the markers
        // directly, not only through onPageSelected.
        tvYanzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cu_zuo.setVisibility(View.VISIBLE);
                cu_you.setVisibility(View.INVISIBLE);
                tvYanzm.setTextColor(Color.parseColor("#FFFFFF"));
                tvPwd.setTextColor(Color.parseColor("#FFFFFF"));
                viewPager.setCurrentItem(0);
            }
        });

        tvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cu_zuo.setVisibility(View.INVISIBLE);
                cu_you.setVisibility(View.VISIBLE);
                tvPwd.setTextColor(Color.parseColor("#FFFFFF"));
                tvYanzm.setTextColor(Color.parseColor("#FFFFFF"));
                viewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * The pages are built once and kept in the list; the adapter only attaches and detaches them.
     */
    class MyPagerAdapter extends PagerAdapter {
        List<View> list;

        public MyPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is the
            // match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the view from the pager. The view stays in the list and is
            // re-added when the page comes back.
            container.removeView(list.get(position));
            return;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }
    }

}
