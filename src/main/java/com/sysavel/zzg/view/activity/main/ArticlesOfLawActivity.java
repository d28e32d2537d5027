/*
 * Shows the articles-of-law screen from layout articlesoflaw_main, then runs the base class setup.
 */
package com.sysavel.zzg.view.activity.main;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

/**
 * @类名：ArticlesOfLawActivity
 * @描述：条例说明
 */
public class ArticlesOfLawActivity extends IActivity{

    @Override
    protected void initControls() {
        setContentView(R.layout.articlesoflaw_main);

        super.initControls();
    }


}
