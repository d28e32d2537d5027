/*
 * Lets the equipment side rate and review the contractor of an order: four star rows, all preset
 * to five of five, and a review text of at most 300 characters. Submitting sends the scores, text
 * and the order, detail and target user ids taken from the extras, then returns to the
 * equipment-side order centre.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqSaveCommentEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.work.StarLayoutParams;
import com.sysavel.zzg.view.work.StarLinearLayout;

/**
 * 设备方评价项目方（ConstructionEvaluateActivity 的设备方版本）
 */
public class RentEvaluateActivity extends IActivity {
	private final StarLinearLayout[] stars = new StarLinearLayout[4];
	private EditText edtxt_evalua;

	@Override
	protected void initControls() {
		setContentView(R.layout.construcevaluate_main);
		edtxt_evalua = (EditText) findViewById(R.id.edtxt_evalua);
		int[] ids = { R.id.room_ratingbarbosst, R.id.room_ratingbarbosst2, R.id.room_ratingbarbosst3,
				R.id.room_ratingbarbosst4 };
		// One params object is shared by all four rows, so each starts at five selected stars out
		// of five.
		StarLayoutParams params = new StarLayoutParams().setNormalStar(getResources().getDrawable(R.drawable.huistar))
				.setSelectedStar(getResources().getDrawable(R.drawable.allstar)).setSelectable(true)
				.setSelectedStarNum(5).setTotalStarNum(5).setStarHorizontalSpace(30);
		for (int i = 0; i < ids.length; i++) {
			stars[i] = (StarLinearLayout) findViewById(ids[i]);
			stars[i].setStarParams(params);
		}
		findViewById(R.id.btn_VerifytheCardBub).setOnClickListener(this);
		super.initControls();
	}

	@Override
	public void onClick(View v) {
		String content = edtxt_evalua.getText().toString();
		// Longer text is refused here with a toast and nothing is sent.
		if (content.length() > 300) {
			ToastUtil.showToast("评价不能长于300个字");
			return;
		}
		ReqSaveCommentEnitity enitity = new ReqSaveCommentEnitity();
		enitity.setContent(content);
		// The same fixed values go with every review sent from this page.
		enitity.setImgSrc("");
		enitity.setIsAnonymous("1");
		// These ids are read from the extras at submit time; a missing extra is sent as null.
		enitity.setmId(getIntent().getStringExtra("detailId"));
		enitity.setOrderId(getIntent().getStringExtra("code"));
		enitity.setParentId("0");
		// Each score is turned into text by appending it to an empty string.
		enitity.setScore1(stars[0].getScore() + "");
		enitity.setScore2(stars[1].getScore() + "");
		enitity.setScore3(stars[2].getScore() + "");
		enitity.setScore4(stars[3].getScore() + "");
		enitity.setTargetUserId(getIntent().getStringExtra("createUserId"));
		enitity.setType("1");
		HttpUtil.request(this, ParseRequest.getRequestByObj("005001", enitity), new HttpUtil.HttpResultListener() {
			public void fail(Message message) {
				ToastUtil.showToast(message.obj.toString());
			}

			public void success(Message result) {
				ToastUtil.showToast("评价成功");
				Intent intent = new Intent(RentEvaluateActivity.this, RentIndentCenterActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an order centre already in the task and
				// closes the pages above it, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
