/*
 * Lets the user pick 男 or 女 with two radio buttons, each inside a tappable row, and saves only
 * that choice with request code "001020", the code ProfileActivity uses for full saves. On success
 * it reopens ProfileActivity and finishes; on failure it only shows a toast.
 */
package com.sysavel.zzg.view.activity.profile;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.view.activity.base.IActivity;

/*****************************************************
 * 描     述：选择性别 
 * Class     ProfileEditSexActivity
 *****************************************************/
public class ProfileEditSexActivity extends IActivity implements View.OnClickListener{

	RadioButton edt_nansex;// 男
	RadioButton edt_nvsex;// 女
	Button btn_save;
	String sex;
	LinearLayout layout_nansex;
	LinearLayout layout_nvsex;

	@Override
	protected void initControls() {
		setContentView(R.layout.profile_sex);

		edt_nansex = (RadioButton) findViewById(R.id.edt_nansex);
		edt_nvsex = (RadioButton) findViewById(R.id.edt_nvsex);
		btn_save = (Button) findViewById(R.id.btn_save);
		layout_nansex= (LinearLayout) findViewById(R.id.layout_nansex);
		layout_nvsex= (LinearLayout) findViewById(R.id.layout_nvsex);
		
		layout_nansex.setOnClickListener(this);
		layout_nvsex.setOnClickListener(this);
		edt_nansex.setOnClickListener(this);
		edt_nvsex.setOnClickListener(this);
	
		btn_save.setOnClickListener(this);
		super.initControls();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//男设置
		case R.id.layout_nansex:
			// A row tap sets both buttons explicitly, so exactly one stays checked.
			edt_nvsex.setChecked(false);
			edt_nansex.setChecked(true);
			break;
		// A RadioButton checks itself when tapped, so this case only clears the other button.
		case R.id.edt_nansex:
			edt_nvsex.setChecked(false);
			break;
		//女设置
		case R.id.layout_nvsex:
			edt_nvsex.setChecked(true);
			edt_nansex.setChecked(false);
			break;
		case R.id.edt_nvsex:
			edt_nansex.setChecked(false);
			break;
		//保存设置
		case R.id.btn_save:
			
			// Save is disabled before the request so a second tap cannot send it again.
			btn_save.setEnabled(false);
			// This local sex hides the field of the same name. The value sent is the checked
			// button's code, "2" for 女 and "1" for 男, as ProfileActivity sends it.
			String sex = edt_nvsex.isChecked() ? "2" : "1";
			hideSoftInput();
			ParseRequest.clear();
			ParseRequest.addHashtable("sex",sex );
			HttpUtil.request(this, ParseRequest.getRequestByHashtable("001020"), new HttpUtil.HttpResultListener() {

				@Override
				public void fail(Message msg) {
					System.out.println(msg);
					ToastUtil.showToast(msg.obj.toString());
				}

				@Override
				public void success(Message msg) {
					// CLEAR_TOP with SINGLE_TOP brings an existing ProfileActivity forward instead
					// of stacking a new one.
					Intent intent = new Intent(ProfileEditSexActivity.this,ProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
				}
			});
			break;
		default:
			break;
		}
		
	}
}
