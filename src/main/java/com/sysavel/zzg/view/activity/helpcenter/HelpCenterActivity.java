/*
 * Shows a menu of seven rows, each of which opens its own help screen. initControls sets the
 * layout, then initView looks up each row and sends its clicks to onClick. onClick picks the
 * target activity by the clicked view's id and starts it with task flags that reuse an existing
 * instance.
 */
package com.sysavel.zzg.view.activity.helpcenter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

public class HelpCenterActivity extends IActivity {
    @Override
    protected void initControls() {
        // The layout must be set before initView, because findViewById finds none of the rows
        // until it is.
        setContentView(R.layout.helpcenter_main);
        initView();
        super.initControls();
    }

    LinearLayout lin_findEquipment;
    LinearLayout lin_Orders;
    LinearLayout lin_chat;
    LinearLayout lin_wallet;
    LinearLayout lin_Authent;
    LinearLayout lin_checkSysNews;
    LinearLayout lin_equipmentMessage;

    private void initView() {
        lin_findEquipment = (LinearLayout) findViewById(R.id.lin_findEquipment);
        lin_findEquipment.setOnClickListener(this);
        lin_Orders = (LinearLayout) findViewById(R.id.lin_Orders);
        lin_Orders.setOnClickListener(this);
        lin_chat = (LinearLayout) findViewById(R.id.lin_chat);
        lin_chat.setOnClickListener(this);
        lin_wallet = (LinearLayout) findViewById(R.id.lin_wallet);
        lin_wallet.setOnClickListener(this);
        lin_Authent = (LinearLayout) findViewById(R.id.lin_Authent);
        lin_Authent.setOnClickListener(this);
        lin_checkSysNews = (LinearLayout) findViewById(R.id.lin_checkSysNews);
        lin_checkSysNews.setOnClickListener(this);
        lin_equipmentMessage = (LinearLayout) findViewById(R.id.lin_equipmentMessage);
        lin_equipmentMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id with no case, so such clicks start nothing.
        Intent i = null;
        switch (v.getId()) {
            case R.id.lin_findEquipment:
                i = new Intent(this, HelpFindEquipmentActivity.class);
                break;
            case R.id.lin_Orders:
                i = new Intent(this, HelpOrderActivity.class);
                break;
            case R.id.lin_equipmentMessage:
                i = new Intent(this, HelpeEquipmentMessageActivity.class);
                break;
            case R.id.lin_wallet:
                i = new Intent(this, HelpWalletActivity.class);
                break;
            case R.id.lin_Authent:
                i = new Intent(this, HelpAuthenActivity.class);
                break;
            case R.id.lin_checkSysNews:
                i = new Intent(this, HelpCheckSysNewsActivity.class);
                break;
            case R.id.lin_chat:
                i = new Intent(this, HelpChatActivity.class);
                break;
        }
        if (i != null) {
            // With CLEAR_TOP and SINGLE_TOP, if the target is already in the task, the activities
            // above it are closed and the existing instance receives the intent through
            // onNewIntent instead of being recreated.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }

    }
}
