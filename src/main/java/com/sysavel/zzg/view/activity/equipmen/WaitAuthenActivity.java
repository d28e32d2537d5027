/*
 * Shows a waiting screen with two buttons: one closes it, the other opens AddEquipmentActivity in
 * its place.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

public class WaitAuthenActivity extends IActivity implements View.OnClickListener {

    Button btn_backIndex;
    Button btn_addeq;

    @Override
    protected void initControls() {
        setContentView(R.layout.wait_main);
        btn_backIndex = (Button) findViewById(R.id.btn_backIndex);
        btn_addeq = (Button) findViewById(R.id.btn_addeq);
        btn_addeq.setOnClickListener(this);
        btn_backIndex.setOnClickListener(this);
        super.initControls();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and are ignored.
        switch (v.getId()){
            case R.id.btn_backIndex: finish(); break;
            // Finishing after starting the add-equipment screen means Back from there skips this
            // screen.
            case R.id.btn_addeq:
                Intent i=new Intent(this,AddEquipmentActivity.class);
                startActivity(i);
                finish();
                break;
        }
    }
}
