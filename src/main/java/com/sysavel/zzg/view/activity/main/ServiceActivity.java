/*
 * Shows the service-centre screen by inflating its layout and leaving the rest to IActivity.
 */
package com.sysavel.zzg.view.activity.main;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

/**
 * 服务中心
 */
public class ServiceActivity extends IActivity {
    @Override
    protected void initControls() {
        setContentView(R.layout.service_main);
        super.initControls();
    }
}
