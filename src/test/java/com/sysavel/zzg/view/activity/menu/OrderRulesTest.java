/*
 * Tests the order screens against one status table under Robolectric, using the server fixture,
 * launch, loginAs and waitUntil inherited from AppTestBase and the order, row, text, child and
 * dialog helpers from OrderJobsTest. The list adapters of both sides are bound with one order per
 * status, and each row's status label and visible buttons are compared with the table. The detail
 * activities are launched once per status, and their title, action text and action colour are
 * compared. The accept and settlement dialogs are driven through each validation toast in turn,
 * and the server's order record is checked to change only once the input passes. Money arithmetic
 * and the date-time picker wheels are checked by reading back what is shown.
 */
package com.sysavel.zzg.view.activity.menu;

import static com.sysavel.zzg.view.activity.menu.OrderJobsTest.child;
import static com.sysavel.zzg.view.activity.menu.OrderJobsTest.dialog;
import static com.sysavel.zzg.view.activity.menu.OrderJobsTest.order;
import static com.sysavel.zzg.view.activity.menu.OrderJobsTest.row;
import static com.sysavel.zzg.view.activity.menu.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.model.response.ResOrderManageListEnitity;
import com.sysavel.zzg.util.DataUtil;
import com.sysavel.zzg.view.dialog.DateTimeDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class OrderRulesTest extends AppTestBase {

    /**
     * The index of each status here is the row index used by every expected table below, so all
     * tables must list their entries in this order. A table shorter than this array fails with an
     * index error in checkRows or checkDetails.
     */
    static final String[] STATUSES = {"ORDER_WAIT_ACCEPT", "ORDER_WAIT_PAY", "ORDER_HAVE_PAY", "ORDER_WAIT_CONFIRM",
            "ORDER_WAIT_APPROVE", "ORDER_WAIT_APPROVE_WAIT_COMMENT", "ORDER_SUCCESS", "ORDER_SUCCESS_WAIT_COMMENT",
            "ORDER_CLOSED", "ORDER_APPEAL", "ORDER_APPEAL_CONFIRM"};

    /**
     * Both users are created afresh before every test, and order() ties each order to both of
     * them. The later loginAs calls reuse these credentials.
     */
    JSONObject project;
    JSONObject owner;

    @Before
    public void users() {
        project = addUser("13900000001", "123456", "1");
        owner = addUser("13900000002", "123456", "2");
    }

    /** A list row's order as the list codes return it. */
    ResOrderManageListEnitity listed(String status) {
        // order() hands back the server's live record, as the later puts on it in the accept test
        // show. The clone keeps the list-only fields below out of that record.
        JSONObject o = (JSONObject) order(server, status, project, owner).clone();
        o.put("timeLimit", "2.0");
        o.put("advancePayMoney", "1000");
        return JSON.toJavaObject(o, ResOrderManageListEnitity.class);
    }

    /**
     * Returns the ids from the given list whose view is VISIBLE, in the order they were passed.
     * Callers must therefore list the expected ids in the same order as the ids argument. An id
     * missing from the row gives a null view and throws.
     */
    static List<Integer> visible(View row, int... ids) {
        List<Integer> shown = new ArrayList<Integer>();
        for (int id : ids) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }

    /** Binds each status in turn into the same (recycled) row, forwards then backwards. */
    void checkRows(BaseAdapter adapter, String[] texts, int[][] buttons,
            int... all) {
        // The row starts null, so the first getView inflates a row and every later call reuses it.
        // A button left visible by the previous status would then show up as an extra id.
        View row = null;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < STATUSES.length; n++) {
                // The second pass walks backwards. For example, pass 1 with n = 0 gives i = 10,
                // the last status, so each status is also bound over its other neighbour.
                int i = pass == 0 ? n : STATUSES.length - 1 - n;
                row = adapter.getView(i, row, null);
                // The status name is the assertion message, which names the failing row.
                assertEquals(STATUSES[i], texts[i], text(row, R.id.txt_orderStatus));
                List<Integer> want = new ArrayList<Integer>();
                for (int id : buttons[i]) {
                    want.add(id);
                }
                // List equality is order-sensitive, so buttons[i] must follow the order of the ids
                // passed as all.
                assertEquals(STATUSES[i], want, visible(row, all));
            }
        }
    }

    /** The list rows: each status's label and buttons, on both sides, also in recycled rows. */
    @Test
    public void listRowsFollowTheStatusTable() {
        int chat = R.id.txt_OnlinCommunicate;
        int call = R.id.txt_CommunicatEquipmentParty;
        List<ResOrderManageListEnitity> orders = new ArrayList<ResOrderManageListEnitity>();
        for (String s : STATUSES) {
            orders.add(listed(s));
        }
        ConstructionAllIndentAdapter projectSide = new ConstructionAllIndentAdapter(app());
        projectSide.setList(orders, true);
        int pay = R.id.txt_payAppointmentParagraph;
        int agree = R.id.txt_agreeSettleAccounts;
        int gps = R.id.txt_CheckGPS;
        int intervene = R.id.txt_serviceIntervene;
        int evaluate = R.id.txt_evaluate;
        int reorder = R.id.txt_arginOrders;
        // Each inner array is the set of buttons for the status at the same index. Chat and call
        // show for every status, and the remaining ids appear only where listed.
        checkRows(projectSide,
                new String[] {"等待设备方确认", "待支付", "已支付", "结算待确认", "审核结算", "审核结算,未评论", "订单已完成",
                        "订单成功,未评论", "订单关闭", "纠纷订单", "已发起结算后的纠纷订单"},
                new int[][] {{chat, call}, {chat, call, pay}, {chat, call, gps, intervene}, {chat, call, agree, intervene},
                        {chat, call}, {chat, call, evaluate}, {chat, call, reorder}, {chat, call, evaluate}, {chat, call},
                        {chat, call}, {chat, call, agree}},
                chat, call, pay, agree, gps, intervene, evaluate, reorder);

        RentAllIndentAdapter ownerSide = new RentAllIndentAdapter(app());
        ownerSide.setList(orders, true);
        int accept = R.id.txt_agreeSettleReceiving;
        int price = R.id.txt_EdtxtOrder;
        int settle = R.id.txt_submitSettlement;
        int editSettle = R.id.txt_UpdeteMoney;
        checkRows(ownerSide,
                new String[] {"待接单", "等待需方支付", "已支付", "结算待确认", "审核结算", "审核结算,未评论", "订单已完成",
                        "订单已完成,未评论", "订单关闭", "纠纷订单", "已发起结算后的纠纷订单"},
                new int[][] {{chat, call, accept}, {chat, call, price}, {chat, call, settle, intervene},
                        {chat, call, editSettle, intervene}, {chat, call}, {chat, call, evaluate}, {chat, call},
                        {chat, call, evaluate}, {chat, call}, {chat, call}, {chat, call}},
                chat, call, accept, price, settle, editSettle, intervene, evaluate);
    }

    /**
     * New orders' rows: a whole shift count shows as it is; an order without a shift count or a
     * confirmed amount yet binds, its shift count blank.
     */
    @Test
    public void listRowsOfNewOrders() {
        // The first order has a whole shift count, while the second has a blank count and a null
        // confirmed amount. Both must bind without throwing.
        ResOrderManageListEnitity whole = listed("ORDER_WAIT_ACCEPT");
        whole.setTimeLimit("2");
        ResOrderManageListEnitity none = listed("ORDER_WAIT_ACCEPT");
        none.setTimeLimit("");
        none.setConfirmMoney(null);
        ConstructionAllIndentAdapter projectSide = new ConstructionAllIndentAdapter(app());
        projectSide.setList(Arrays.asList(whole, none), true);
        RentAllIndentAdapter ownerSide = new RentAllIndentAdapter(app());
        ownerSide.setList(Arrays.asList(whole, none), true);
        for (BaseAdapter adapter : new BaseAdapter[] {projectSide, ownerSide}) {
            View row = row(adapter, 0);
            assertEquals("2", text(row, R.id.txt_machineTeam));
            // Position 1 is bound into the row just used for position 0. The blank count must
            // therefore overwrite the "2" left there.
            assertEquals("", text(adapter.getView(1, row, null), R.id.txt_machineTeam));
        }
    }

    <T extends Activity> void checkDetails(Class<T> cls, String[][] table) throws Exception {
        for (int i = 0; i < STATUSES.length; i++) {
            JSONObject o = order(server, STATUSES[i], project, owner);
            // Each status launches its own detail screen, with the order code passed as billCode
            // and the status passed alongside.
            final T detail = launch(cls, new Intent(app(), cls).putExtra("billCode", o.getString("code"))
                    .putExtra("status", STATUSES[i]));
            final View screen = detail.getWindow().getDecorView();
            // The action text starts empty and is filled once the details load, so a non-empty
            // txt_submit marks a loaded screen.
            waitUntil(() -> text(screen, R.id.txt_submit).length() > 0);
            // The colour is read by casting the background to ColorDrawable, so any other drawable
            // type throws here. Integer.toHexString gives the ARGB value in lowercase with alpha
            // first.
            assertEquals(STATUSES[i], Arrays.asList(table[i]), Arrays.asList(text(screen, R.id.txt_name),
                    text(screen, R.id.txt_submit),
                    Integer.toHexString(((ColorDrawable) screen.findViewById(R.id.lin_contactMe).getBackground()).getColor())));
        }
    }

    /** The detail screens: each status's title, action and action colour (grey waits, red evaluates), both sides. */
    @Test
    public void detailsFollowTheStatusTable() throws Exception {
        // These are toHexString forms of fully opaque colours, which is why each one starts with
        // ff.
        String blue = "ff1e88e5";
        String grey = "ffcccccc";
        String red = "ffff0000";
        loginAs("13900000001", "123456");
        checkDetails(ConstructionIndentActivity.class, new String[][] {{"等待接单", "马上电话联系", blue},
                {"已接单,待支付", "马上支付", blue}, {"已支付", "查看GPS", blue}, {"待结算", "同意支付", blue},
                {"审核结算", "去评价", grey}, {"审核结算", "去评价", red}, {"订单已完成", "重新下单", blue},
                {"订单已完成", "去评价", red}, {"订单关闭", "重新下单", blue}, {"纠纷订单", "等待处理", grey},
                {"纠纷订单", "等待处理", grey}});
        loginAs("13900000002", "123456");
        // This waits until the static User.userId has switched to the owner, so that the detail
        // screens load on the owner's side.
        waitUntil(() -> owner.getString("userId").equals(User.userId));
        checkDetails(RentIndentActivity.class, new String[][] {{"等待接单", "同意接单", blue},
                {"已接单,待支付", "修改价格", blue}, {"已支付", "查看GPS", blue}, {"待结算", "联系项目方", blue},
                {"审核结算", "去评价", grey}, {"审核结算", "去评价", red}, {"订单完成", "进入钱包", blue},
                {"订单完成", "去评价", blue}, {"订单关闭", "马上联系项目方", blue}, {"纠纷订单", "等待处理", grey},
                {"纠纷订单", "等待处理", grey}});
    }

    static void set(Dialog dialog, int id, String value) {
        ((TextView) dialog.findViewById(id)).setText(value);
    }

    /**
     * The toast check reads only the latest toast. A click that shows nothing would still pass if
     * the previous toast had the same text, which is why each step below expects a different
     * message.
     */
    static void okShows(Dialog dialog, String toast) {
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Accepting: the checks in their order, the shift count's floor, a refusal by the server, then the accept. */
    @Test
    public void acceptChecksInOrder() throws Exception {
        loginAs("13900000002", "123456");
        final JSONObject order = order(server, "ORDER_WAIT_ACCEPT", project, owner);
        User.orderStatus = "1";
        // child takes the list activity hosted by the indent center, whose adapter holds the
        // single waiting order.
        final RentAllIndentActivity list = child(launch(RentIndentCenterActivity.class));
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);
        row(list.allIndentAdapter, 0).findViewById(R.id.txt_agreeSettleReceiving).performClick();
        final Dialog d = dialog();
        // A shift count of "2" means the form has been filled from the order. The prefilled entry
        // and exit times are saved so they can be restored after the time checks.
        waitUntil(() -> "2".equals(text(d.getWindow().getDecorView(), R.id.txt_machineTeamNub)));
        String in = text(d.getWindow().getDecorView(), R.id.txt_ApproachTime);
        String out = text(d.getWindow().getDecorView(), R.id.txt_AppearanceTime);

        set(d, R.id.txt_setAminimumPrice, "abc");
        set(d, R.id.txt_MachineTeamPrice, "");
        // Both prices are wrong here, but only the minimum-price message shows, so the minimum
        // price is checked first. "99" then passes the format check, and the shift-price message
        // comes next.
        okShows(d, "保底价输入有误");
        set(d, R.id.txt_setAminimumPrice, "99");
        okShows(d, "台班价输入有误");
        set(d, R.id.txt_MachineTeamPrice, "500");
        // The payable is recomputed as 500 × 2 shifts = 1000.0 as soon as a shift price is typed.
        assertEquals("1000.0", text(d.getWindow().getDecorView(), R.id.txt_payment));
        set(d, R.id.txt_payment, "1,000");
        // A thousands separator fails the format check.
        okShows(d, "应付金额输入有误");
        set(d, R.id.txt_payment, "1000");
        // Range checks run only after every format check passes, and a minimum price of 99 is
        // below 100.
        okShows(d, "保底价不能少于100元");
        set(d, R.id.txt_setAminimumPrice, "600");
        // The shift price of 500 must not be below the minimum price of 600.
        okShows(d, "台班价不能少于保底价");
        set(d, R.id.txt_setAminimumPrice, "200");
        set(d, R.id.txt_payment, "150");
        // A payable of 150 is below the minimum price of 200.
        okShows(d, "应付款不能少于保底价");
        set(d, R.id.txt_payment, "1000");
        set(d, R.id.txt_AppearanceTime, in);
        // The exit time is set equal to the entry time, so it must be strictly later to pass.
        okShows(d, "出场时间必须大于进场时间");
        set(d, R.id.txt_AppearanceTime, out);
        set(d, R.id.txt_ApproachTime, DataUtil.getDateToStringhhmm(System.currentTimeMillis() - OrderJobsTest.DAY));
        // An entry time one day in the past is refused.
        okShows(d, "进场时间必须大于当前时间");
        set(d, R.id.txt_ApproachTime, in);
        // None of the refused attempts reached the server record.
        assertEquals("ORDER_WAIT_ACCEPT", order.getString("orderStatus"));

        // One step down from 2 shifts gives 1, and the payable becomes 500 × 1 = 500.0.
        d.findViewById(R.id.txt_jian).performClick();
        assertEquals("500.0", text(d.getWindow().getDecorView(), R.id.txt_payment));
        // The count cannot go below 1, and the refusal leaves it at 1.
        d.findViewById(R.id.txt_jian).performClick();
        assertEquals("请至少选择一个台班", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(d.getWindow().getDecorView(), R.id.txt_machineTeamNub));

        // The server record is closed without the form knowing. The accept is refused with the
        // refresh toast, and the dialog stays open so the user can try again.
        order.put("orderStatus", "ORDER_CLOSED");
        d.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "订单状态已变化，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        order.put("orderStatus", "ORDER_WAIT_ACCEPT");
        d.findViewById(R.id.btn_ok).performClick();
        // Once the status is restored the accept goes through. The order moves to waiting for
        // payment and keeps the form's payable of 500.0 and its shift count of 1.
        waitUntil(() -> "ORDER_WAIT_PAY".equals(order.getString("orderStatus")));
        assertEquals("500.0", order.getString("orderMoney"));
        assertEquals("1", order.getString("timeLimit"));
    }

    /** Starting a settlement: the amount, the proof and the note's length are checked in that order. */
    @Test
    public void settlementChecksInOrder() throws Exception {
        loginAs("13900000002", "123456");
        final JSONObject order = order(server, "ORDER_HAVE_PAY", project, owner);
        User.orderStatus = "1";
        final RentAllIndentActivity list = child(launch(RentIndentCenterActivity.class));
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);
        row(list.allIndentAdapter, 0).findViewById(R.id.txt_submitSettlement).performClick();
        Dialog d = dialog();
        set(d, R.id.txt_Clearing, "12.345");
        okShows(d, "请输入准确的结算金额");
        set(d, R.id.txt_Clearing, "1200");
        okShows(d, "请上传结算单");
        // A message with what 531 and the file URL as obj, handled by the list's handleUiMessage,
        // puts the proof image into the open dialog.
        list.handleUiMessage(Message.obtain(null, 531, server.fileBase() + "proof.jpg"));
        // The note is 101 characters long, one over the 100 limit; the first 100 of them are
        // accepted below.
        char[] note = new char[101];
        Arrays.fill(note, '时');
        set(d, R.id.ed_Reason, new String(note));
        okShows(d, "项目结算相关信息不能长于100个字");
        assertEquals("ORDER_HAVE_PAY", order.getString("orderStatus"));
        set(d, R.id.ed_Reason, new String(note, 0, 100));
        d.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "ORDER_WAIT_CONFIRM".equals(order.getString("orderStatus")));
        // The full 100-character note and the proof URL are the values stored on the server
        // record.
        assertEquals(100, order.getString("reason").length());
        assertEquals(server.fileBase() + "proof.jpg", order.getJSONArray("settleImgPaths").getString(0));
    }

    /** Money shown: the list's difference and struck-through price, the detail's price spread and negotiated adjustment. */
    @Test
    public void moneyArithmetic() throws Exception {
        ConstructionAllIndentAdapter adapter = new ConstructionAllIndentAdapter(app());
        // With the advance of 1000 set by listed, totals of 1200 and 800 show differences of +
        // 200.0 and − 200.0. The sign and spacing are part of the expected text.
        ResOrderManageListEnitity more = listed("ORDER_WAIT_APPROVE");
        more.setDeviceOrderTotalPrice("1200");
        ResOrderManageListEnitity less = listed("ORDER_WAIT_APPROVE");
        less.setDeviceOrderTotalPrice("800");
        // Setting the device price equal to the order total is the case in which the
        // struck-through price is GONE.
        less.setDeviceTotalPrice("800");
        adapter.setList(Arrays.asList(more, less), true);
        View row = row(adapter, 0);
        assertEquals(" + 200.0 元 ", text(row, R.id.txt_addPayMoney));
        TextView struck = (TextView) row.findViewById(R.id.txt_deviceTotalPrice);
        assertEquals(View.VISIBLE, struck.getVisibility());
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        row = row(adapter, 1);
        assertEquals(" - 200.0 元 ", text(row, R.id.txt_addPayMoney));
        assertEquals(View.GONE, row.findViewById(R.id.txt_deviceTotalPrice).getVisibility());

        loginAs("13900000001", "123456");
        // Each pair holds a confirmed amount and the spread text it should show. addPayMoney is
        // set to that amount minus 1000, giving 200 and −100, which match the spreads shown.
        for (String[] c : new String[][] {{"1200", " ￥ 200.0"}, {"900", "- ￥ 100.0"}}) {
            JSONObject o = order(server, "ORDER_WAIT_CONFIRM", project, owner);
            o.put("initOrderMoney", "1100");
            o.put("confirmMoney", c[0]);
            o.put("startConfirmMoney", c[0]);
            o.put("addPayMoney", String.valueOf(Integer.parseInt(c[0]) - 1000));
            final ConstructionIndentActivity detail = launch(ConstructionIndentActivity.class,
                    new Intent(app(), ConstructionIndentActivity.class).putExtra("billCode", o.getString("code"))
                            .putExtra("status", "ORDER_WAIT_CONFIRM"));
            final View screen = detail.getWindow().getDecorView();
            waitUntil(() -> "同意支付".equals(text(screen, R.id.txt_submit)));
            assertEquals(c[1], text(screen, R.id.txt_priceSpreadMoney));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_priceSpreadMoney).getVisibility());
            // The negotiated adjustment stays + ￥100.0 in both cases, with initOrderMoney fixed at
            // 1100.
            assertEquals("+ ￥100.0", text(screen, R.id.txt_negotiatedAdjustment));
            assertEquals(" ￥ " + c[0], text(screen, R.id.txt_Asettlement));
        }
    }

    /** Accepting with the shift price cleared: the count still steps and the payable stays. */
    @Test
    public void shiftCountStepsWithoutAPrice() throws Exception {
        loginAs("13900000002", "123456");
        order(server, "ORDER_WAIT_ACCEPT", project, owner);
        User.orderStatus = "1";
        final RentAllIndentActivity list = child(launch(RentIndentCenterActivity.class));
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);
        row(list.allIndentAdapter, 0).findViewById(R.id.txt_agreeSettleReceiving).performClick();
        final Dialog d = dialog();
        final View form = d.getWindow().getDecorView();
        waitUntil(() -> "2".equals(text(form, R.id.txt_machineTeamNub)));
        // The payable is captured before the price is cleared. With no price to multiply, stepping
        // the count up and back down must leave it unchanged.
        String payment = text(form, R.id.txt_payment);
        set(d, R.id.txt_MachineTeamPrice, "");
        d.findViewById(R.id.txt_jia).performClick();
        assertEquals("3", text(form, R.id.txt_machineTeamNub));
        d.findViewById(R.id.txt_jian).performClick();
        assertEquals("2", text(form, R.id.txt_machineTeamNub));
        assertEquals(payment, text(form, R.id.txt_payment));
    }

    /** Moves a wheel by whole rows with one drag, as a finger does; positive goes to later values. */
    static void drag(View wheel, int rows) {
        // One row is taken as 40 dp, scaled to pixels by the screen density. Moving the finger up
        // from y = 500 goes to later values; for example, rows = 2 at density 1 ends at y = 420,
        // and negative rows move down.
        float y = 500 - rows * 40 * wheel.getResources().getDisplayMetrics().density;
        // A single down, move and up sequence, all stamped at time 0, makes one drag rather than
        // several flings.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The date-time picker: the 31st turns into February's last day, 00:00 can be had, this year is kept. */
    @Test
    public void dateTimePickIsWhatIsShown() throws Exception {
        final String[] picked = new String[1];
        final DateTimeDialog.Builder picker = new DateTimeDialog.Builder(launch(Activity.class));
        // The listener records getDateTime at the moment OK is pressed, which is the value the
        // user saw.
        picker.setRightButton("确定", (dialog, which) -> picked[0] = picker.getDateTime());
        Dialog d = picker.create();
        // Only a right button was set, so the cancel button must not be shown.
        assertFalse(d.findViewById(R.id.btn_cancle).isShown());
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so dragging back by it reaches January, whose 31 days let
        // the day wheel reach 31.
        drag(d.findViewById(R.id.new_month), -today.get(Calendar.MONTH));
        drag(d.findViewById(R.id.new_day), 31 - today.get(Calendar.DATE));
        // Stepping on to February must clamp day 31 down to February's last day.
        drag(d.findViewById(R.id.new_month), 1);
        // From 09:31 back a whole turn more than to 00:00; a whole turn is 24 hours and 60 minutes.
        drag(d.findViewById(R.id.new_hour), -9 - 24);
        drag(d.findViewById(R.id.new_mins), -31 - 60);
        d.findViewById(R.id.btn_ok).performClick();
        // February's length is computed for the current year, so the test holds in leap years too.
        int february = new GregorianCalendar(today.get(Calendar.YEAR), Calendar.FEBRUARY, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        // The picker output has no zero padding on month, day, hour or minute, which gives forms
        // such as "-2-" and "0:0".
        assertEquals(today.get(Calendar.YEAR) + "-2-" + february + " 0:0", picked[0]);
    }
}
