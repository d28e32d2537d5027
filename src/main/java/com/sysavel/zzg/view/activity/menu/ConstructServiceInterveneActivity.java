/*
 * Shows the dispute reasons the server offers for an order and submits an appeal with the chosen
 * reason and a typed remark. initControls reads the "code" and "orderStatus" extras and maps the
 * status into the static User.ServiceStatus. It then builds the views and calls listIssueModel,
 * which fetches the reasons with request "013001" and sizes the list to show every row. The submit
 * button is debounced; it calls appealServiceOrder, which sends request "011004". On success it
 * returns to ConstructionIndentCenterActivity and finishes. Every request starts by clearing the
 * static ParseRequest table, so requests must not be built in parallel.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.controller.util.HttpUtil.HttpResultListener;
import com.sysavel.zzg.model.response.ResIssueModelEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConstructServiceInterveneActivity extends IActivity implements View.OnClickListener {

    /**
     * Order code from the "code" extra, sent unchanged as "code" in the appeal.
     */
    String code;

    ServiceInterveneAdapter serviceadater;

    Button btn_submit;

    EditText edtxt;

    private ListView ListViewService;

    String pkid;

    /**
     * Backing rows for serviceadater. listIssueModel only appends to it, and nothing in this class
     * clears it.
     */
    List<ResIssueModelEnitity> listService = new ArrayList<ResIssueModelEnitity>();

    String orderStatus;

    protected void initControls() {

        setContentView(R.layout.serviceintervene_main);

        code = getIntent().getStringExtra("code");

        orderStatus = getIntent().getStringExtra("orderStatus");

        // The caller must pass an "orderStatus" extra, because a missing one throws here. Paid
        // orders take the first stage's reasons, orders past it the settlement stage's.
        if (orderStatus.equals("ORDER_HAVE_PAY")) { // 已付款

            User.ServiceStatus = "1";

        } else if (orderStatus.equals("ORDER_WAIT_CONFIRM") || orderStatus.equals("ORDER_WAIT_APPROVE_WAIT_COMMENT")) { // 待确认

            User.ServiceStatus = "2";

        }

        // initView must run before listIssueModel, because the fetch callback uses serviceadater
        // and ListViewService, which initView assigns.
        initView();
        listIssueModel();
        super.initControls();
    }

    /**
     * 设置ListView高度,根据自适应
     *
     * @param lv
     */
    public void setListViewHeightBasedOnChildren(ListView lv) {
        ListAdapter lva = lv.getAdapter();
        if (lva == null) {
            return;
        }

        int h = 0;
        for (int i = 0; i < lva.getCount(); i++) {
            View lvsi = lva.getView(i, null, lv);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            lvsi.measure(0, 0);
            h += lvsi.getMeasuredHeight();
        }

        android.view.ViewGroup.LayoutParams lvl = lv.getLayoutParams();
        // Example: 3 rows of 120 px with a 2 px divider give 360 + 2 * 2 = 364 px.
        lvl.height = h + lv.getDividerHeight() * (lva.getCount() - 1);
        lv.setLayoutParams(lvl);
    }

    /**
     * Changes only the button's background and text colour by whether the remark is empty. The
     * click listener stays attached either way.
     */
    private void changeButton() {
        String content = edtxt.getText().toString();
        if (!StringUtil.isEmpty(content)) {
            btn_submit.setBackgroundResource(R.drawable.btngrblue);
            btn_submit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            btn_submit.setBackgroundResource(R.drawable.input_bar_bg_normal1);
            btn_submit.setTextColor(Color.parseColor("#808080"));
        }
    }

    private void initView() {

        ListViewService = (ListView) findViewById(R.id.ListViewService);

        edtxt = (EditText) findViewById(R.id.edtxt);

        edtxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button style follows the text as it is typed or
                // deleted.
                changeButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                hideSoftInput();
                appealServiceOrder();
            }
        });

        // The adapter is built over the same listService list that the fetch callback later fills.
        serviceadater = new ServiceInterveneAdapter(this, listService);
        ListViewService.setAdapter(serviceadater);
        serviceadater.setSelect(0);
    }

    /**
     * 获取申诉列表
     *
     */
    public void listIssueModel() {

        // Drops keys left over from any earlier request in the shared static table.
        ParseRequest.clear();

        User.type = "1";
        ParseRequest.addHashtable("userType", "1");
        // Uses the value initControls derived from orderStatus. If the status matched neither
        // branch, whatever value was stored earlier is sent.
        ParseRequest.addHashtable("orderStatus", User.ServiceStatus);

        HttpUtil.request(ConstructServiceInterveneActivity.this, ParseRequest.getRequestByHashtable("013001"),
                new HttpResultListener() {
                    public void fail(Message message) {
                        ToastUtil.showToast(message.obj.toString());
                    }

                    public void success(Message result) {

                        // A null or empty result leaves the list unchanged, but the height is
                        // still recalculated below.
                        List<ResIssueModelEnitity> list = ParseResponse.getRespList(result.obj.toString(),
                                ResIssueModelEnitity.class);
                        if (list != null && list.size() > 0) {
                            for (ResIssueModelEnitity received : list) {
                                // Each row is copied into a new entity that carries only pkId and
                                // remark.
                                ResIssueModelEnitity issue = new ResIssueModelEnitity();
                                System.out.println(received.getPkId());
                                System.out.println(received.getRemark());
                                // pkid ends up holding the last row's id. appealServiceOrder sends
                                // it as disputeId when no row is checked, and it stays null if no
                                // row arrived.
                                pkid = received.getPkId();
                                issue.setPkId(pkid);

                                issue.setRemark(received.getRemark());
                                listService.add(issue);
                            }
                            serviceadater.setList(listService);
                        }
                        // Must run after setList so that the rows just added are measured.
                        setListViewHeightBasedOnChildren(ListViewService);
                    }
                });

    }

    /**
     * 提交申诉
     *
     */
    public void appealServiceOrder() {

        hideSoftInput();

        String content = edtxt.getText().toString();

        // Clears the shared table before building this request's own three keys.
        ParseRequest.clear();
        ParseRequest.addHashtable("code", code);
        // checkedPosition of -1 means no row is checked. In that case pkid keeps the value the
        // fetch left in it.
        if (serviceadater.checkedPosition != -1)
            pkid = serviceadater.getItem(serviceadater.checkedPosition).getPkId();
        ParseRequest.addHashtable("disputeId", pkid);
        ParseRequest.addHashtable("remark", content);
        HttpUtil.request(ConstructServiceInterveneActivity.this, ParseRequest.getRequestByHashtable("011004"),
                new HttpResultListener() {
                    public void success(Message result) {

                        Intent intent = new Intent(ConstructServiceInterveneActivity.this, ConstructionIndentCenterActivity.class);

                        // CLEAR_TOP with SINGLE_TOP reuses an existing
                        // ConstructionIndentCenterActivity in the task and removes the activities
                        // above it. finish() then also closes this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        startActivity(intent);
                        finish();
                    }

                    // Only logs to standard output. The user sees no message and stays on this
                    // screen with the remark intact.
                    public void fail(Message error) {
                        System.out.println("appealServiceOrder excute failed *********************");
                        System.out.println("appealServiceOrder error:" + error);
                    }
                });
    }

    /**
     * 防止多次点击
     *
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        /**
         * Drops clicks that come within 1000 ms of the last accepted click.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        protected abstract void onNoDoubleClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // lastClickTime starts at 0, so the first click always passes. Ignored clicks do not
            // move the timestamp. Example: clicks at 5000, 5800 and 6001 ms run, are dropped, and
            // run again.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
    }
}
