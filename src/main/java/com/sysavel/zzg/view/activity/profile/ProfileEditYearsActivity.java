/*
 * Screen with one year text field and a save button, plus a static helper that turns a yyyy-MM-dd
 * birthday into whole years. Save only checks the field: an empty one shows a toast and takes
 * focus, otherwise the button is disabled and the keyboard hidden.
 */
package com.sysavel.zzg.view.activity.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**************************************************
 * 描     述：选择年龄 
 * Class     ProfileEditYearsActivity
 **************************************************/
public class ProfileEditYearsActivity extends IActivity implements View.OnClickListener {

	TextView txt_year;
	Button btn_save;
	
	@Override
	protected void initControls() {
		setContentView(R.layout.profile_years);
		
		txt_year = (TextView) findViewById(R.id.txt_year);
		btn_save = (Button) findViewById(R.id.btn_save);
		txt_year.setFocusable(true);  
		txt_year.setEnabled(true);  	
		
		btn_save.setOnClickListener(this);
		txt_year.setOnClickListener(this);
		super.initControls();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btn_save:
			if (txt_year.getText().toString().equals("")) {
				ToastUtil.showToast("你还没有输入年龄!");
				txt_year.requestFocus();
			} else {
				
				btn_save.setEnabled(false);
				hideSoftInput();
				
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Returns "0" for an empty, unparseable or future date. Otherwise it returns the whole part of
	 * days divided by 365. For example, 3651 days gives about 10.003, formatted "10" and returned
	 * as "10"; 1826 days gives "05", which intValue turns into "5".
	 */
	public final static String calculateAge(String birthday) { 
		
		if(TextUtils.isEmpty(birthday)){
			return "0";
		}else{
			SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd"); 
			try {
				Date birthdayDate = smf.parse(birthday);
				 // Today is formatted and parsed back so both dates fall at midnight and the
				 // difference counts whole days.
				 Date currDate =  smf.parse(smf.format(new Date()));
				
			    if (birthdayDate.getTime()>currDate.getTime()){
			    	return "0";
			    }else{
			    	// Both ends are counted, e.g. 182 days apart gives 183. 183/365 is about
			    	// 0.501, which DecimalFormat rounds down to "00", so the result is 0.
			    	long days = (currDate.getTime()-birthdayDate.getTime())/(1000*60*60*24) + 1;  //同一天按一天计算
					DecimalFormat df = new DecimalFormat("00");
					df.setRoundingMode(RoundingMode.DOWN);
					String year = df.format(days/365.0f);
					return TextUtils.isEmpty(year)?"0":String.valueOf(new Double(year).intValue());
			    }
				
				
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}
		return "0";
	}
}
