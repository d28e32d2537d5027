/*
 * Shows the about screen from layout about_main, then runs the base class setup.
 */
package com.sysavel.zzg.view.activity.main;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

/**
 * @类名：AboutActivity
 * @描述：关于
 */
public class AboutActivity extends IActivity{

    @Override
    protected void initControls() {
        setContentView(R.layout.about_main);
        super.initControls();

    }

}
