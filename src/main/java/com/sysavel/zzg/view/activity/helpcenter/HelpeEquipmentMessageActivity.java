/*
 * Displays the helpequipmessage_main layout and then runs the base class's setup; it adds no
 * behavior of its own.
 */
package com.sysavel.zzg.view.activity.helpcenter;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

public class HelpeEquipmentMessageActivity extends IActivity {
    @Override
    protected void initControls() {
        setContentView(R.layout.helpequipmessage_main);
        super.initControls();
    }
}
