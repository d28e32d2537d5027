/*
 * Hosts the map home page as a child activity inside its own frame, takes over two of that page's
 * title buttons, and forwards the one kind of result the child starts through its parent. On first
 * use it chains two guide overlays. The local activity manager must be created before the child
 * starts, and each lifecycle step of this activity is passed on to it so the child is resumed,
 * paused and destroyed along with the host.
 */
package com.sysavel.zzg.view.activity.main;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.equipmen.RentalEquipmentActivity;
import com.sysavel.zzg.view.activity.news.NewsActivity;
import com.sysavel.zzg.view.work.newsview.BaseTipsView;
import com.sysavel.zzg.view.work.newsview.ShowNewsView0;
import com.sysavel.zzg.view.work.newsview.ShowNewsView2;

/**
 * 首页：以子 Activity 承载地图首页 IndexActivity，接管它的标题按钮，
 * 转交它经 getParent() 发起的结果，首次进入时显示引导浮层
 */
public class NewIndexActivity extends IActivity {
    /**
     * Results with this request code belong to the hosted index page; others stay here.
     */
    private static final int REQUEST_POI_SEARCH = 0x6f;
    private LocalActivityManager manager;
    private IndexActivity index;

    @Override
    protected void initControls() {
        setContentView(R.layout.newindex_main);
        // true runs one child at a time; dispatchCreate moves the manager into the created state
        // before the child is started.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(null);
        View content = manager.startActivity("index", new Intent(this, IndexActivity.class)).getDecorView();
        ((ViewGroup) findViewById(R.id.frame_index)).addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The child instance is fetched under the same "index" id so its buttons can be rewired to
        // this activity's onClick.
        index = (IndexActivity) manager.getActivity("index");
        index.btn_newsinfo.setOnClickListener(this);
        index.leftBtn.setOnClickListener(this);
        // Tips show while the flag is false, including when it was never stored.
        if (!getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAMES, MODE_PRIVATE)
                .getBoolean("first_new_jidao", false)) {
            showTips(new ShowNewsView0(this), new ShowNewsView2(this));
        }
        super.initControls();
    }

    /**
     * The second overlay's listener is set, and the overlay shown, only once the first is
     * confirmed, so the two appear strictly one after the other.
     */
    private void showTips(BaseTipsView first, final BaseTipsView second) {
        first.setOnSureListener(new BaseTipsView.OnSureListener() {
            @Override
            public void onSure(BaseTipsView view) {
                view.dismiss(NewIndexActivity.this);
                second.setOnSureListener(new BaseTipsView.OnSureListener() {
                    @Override
                    public void onSure(BaseTipsView view) {
                        view.dismiss(NewIndexActivity.this);
                    }
                });
                second.show(NewIndexActivity.this);
            }
        });
        first.show(this);
    }

    @Override
    public void onClick(View view) {
        if (view == index.btn_newsinfo) {
            // User type "2" opens RentalEquipmentActivity; every other type, including null, opens
            // MyLogActivity.
            startActivity(new Intent(this, "2".equals(User.type) ? RentalEquipmentActivity.class : MyLogActivity.class));
        } else if (view == index.leftBtn) {
            startActivity(new Intent(this, NewsActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POI_SEARCH) {
            index.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        // The child is destroyed before the host, while the host is still valid.
        manager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }
}
