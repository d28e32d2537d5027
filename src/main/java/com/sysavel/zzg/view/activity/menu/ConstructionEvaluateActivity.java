/*
 * Collects a four-part star rating and a written comment for a finished order and submits them
 * with request "005001". initControls reads the "detailId", "deviceUserId" and "code" extras.
 * initView gives all four star rows the same parameters, each starting at 5 of 5 selected. The
 * debounced submit button checks the comment length, then builds a ReqSaveCommentEnitity from the
 * extras, the four scores, the text and fixed values. On success it shows a toast and returns to
 * ConstructionIndentCenterActivity, clearing the activities above it.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.controller.util.HttpUtil.HttpResultListener;
import com.sysavel.zzg.model.request.ReqSaveCommentEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.work.StarLayoutParams;
import com.sysavel.zzg.view.work.StarLinearLayout;

import java.util.Calendar;

public class ConstructionEvaluateActivity extends IActivity {

    private StarLinearLayout room_ratingbarbosst2;
    private StarLinearLayout room_ratingbarbosst3;
    private StarLinearLayout room_ratingbarbosst4;

    private StarLinearLayout starsLayout;

    /**
     * One parameter object, configured once in initView and handed to all four star rows.
     */
    StarLayoutParams params = new StarLayoutParams();

    Button btn_VerifytheCardBub;

    private EditText edtxt_evalua;

    /**
     * Sent as the comment's mId.
     */
    String detailId;

    /**
     * Sent as targetUserId.
     */
    String deviceUserId;

    /**
     * Sent as orderId.
     */
    String code;

    @Override
    protected void initControls() {
        setContentView(R.layout.construcevaluate_main);

        detailId = getIntent().getStringExtra("detailId");

        deviceUserId = getIntent().getStringExtra("deviceUserId");

        code = getIntent().getStringExtra("code");

        initView();

        super.initControls();
    }

    private void initView() {

        btn_VerifytheCardBub = (Button) findViewById(R.id.btn_VerifytheCardBub);

        btn_VerifytheCardBub.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                submitEvaluation();
            }
        });

        edtxt_evalua = (EditText) findViewById(R.id.edtxt_evalua);

        starsLayout = (StarLinearLayout) findViewById(R.id.room_ratingbarbosst);
        room_ratingbarbosst2 = (StarLinearLayout) findViewById(R.id.room_ratingbarbosst2);
        room_ratingbarbosst3 = (StarLinearLayout) findViewById(R.id.room_ratingbarbosst3);
        room_ratingbarbosst4 = (StarLinearLayout) findViewById(R.id.room_ratingbarbosst4);
        // Every row starts fully selected, so an untouched row scores 5.
        params.setNormalStar(getResources().getDrawable(R.drawable.huistar))
                .setSelectedStar(getResources().getDrawable(R.drawable.allstar))
                .setSelectable(true).setSelectedStarNum(5).setTotalStarNum(5).setStarHorizontalSpace(30); // 星星的间距
        starsLayout.setStarParams(params);
        room_ratingbarbosst2.setStarParams(params);
        room_ratingbarbosst3.setStarParams(params);
        room_ratingbarbosst4.setStarParams(params);
    }

    /**
     * Rejects comments longer than 300 chars as counted by String.length. 300 passes, and an empty
     * comment passes as well.
     */
    private boolean checkInput() {
        boolean bl_valide = true;

        String content = edtxt_evalua.getText().toString();

        if (content.length() > 300) {
            ToastUtil.showToast("评价不能长于300个字");
            bl_valide = false;
        }

        return bl_valide;

    }

    /**
     * 提交评价
     */
    public void submitEvaluation() {
        // If the check fails, its toast has already been shown and nothing is sent.
        if (checkInput()) {

            String evalua = edtxt_evalua.getText().toString();

            ReqSaveCommentEnitity enitity = new ReqSaveCommentEnitity();

            enitity.setContent(evalua);

            // imgSrc, isAnonymous, parentId and type are fixed strings, sent the same whatever the
            // user enters.
            enitity.setImgSrc("");

            enitity.setIsAnonymous("1");

            enitity.setmId(detailId);

            enitity.setOrderId(code);

            enitity.setParentId("0");

            // Each score is turned into a string by concatenating it with "".
            enitity.setScore1(starsLayout.getScore() + "");

            enitity.setScore2(room_ratingbarbosst2.getScore() + "");

            enitity.setScore3(room_ratingbarbosst3.getScore() + "");

            enitity.setScore4(room_ratingbarbosst4.getScore() + "");

            enitity.setTargetUserId(deviceUserId);

            enitity.setType("2");

            HttpUtil.request(ConstructionEvaluateActivity.this,
                    ParseRequest.getRequestByObj("005001",
                            enitity),
                    new HttpResultListener() {
                        public void fail(Message message) {

                            // The server message is shown and the form stays filled, so the user
                            // can try again.
                            ToastUtil.showToast(message.obj.toString());

                        }

                        public void success(Message result) {

                            ToastUtil.showToast("评价成功");

                            Intent intent = new Intent(ConstructionEvaluateActivity.this, ConstructionIndentCenterActivity.class);

                            // Same return path as after an appeal: any existing
                            // ConstructionIndentCenterActivity is reused and the activities above
                            // it are cleared.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            startActivity(intent);

                            finish();

                        }
                    });

        }
    }

    /**
     * 防止多次点击
     *
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        protected abstract void onNoDoubleClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Works like the listener in ConstructServiceInterveneActivity: only clicks more than
            // 1000 ms after the last accepted one run, and ignored clicks do not reset the timer.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
    }
}
