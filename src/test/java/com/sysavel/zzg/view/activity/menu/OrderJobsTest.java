/*
 * Walks the order flow from both sides: the project user (type "1",
 * ConstructionIndentCenterActivity) and the device owner (type "2", RentIndentCenterActivity),
 * through their lists, details, acceptance, settlement, intervention and evaluation. order()
 * writes records into the server's "order" table and returns the same objects, so tests either
 * change fields to drive the app or watch the app's requests change them. Each centre hosts a list
 * activity, reached through child(); dialogs come from ShadowDialog and started screens from the
 * shadows. Static state on User and on the detail activities (txt_time, isFirstLoad, orderStatus)
 * carries across screens, so tests set it or check that it is cleared.
 */
package com.sysavel.zzg.view.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.view.activity.map.MapGpsActivity;
import com.sysavel.zzg.view.activity.wallet.OrderPayActivity;
import com.sysavel.zzg.view.work.StarLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

public class OrderJobsTest extends AppTestBase {

    /**
     * One day in milliseconds; the final long factor makes the product a long, which keeps later
     * sums with the current time from overflowing.
     */
    static final long DAY = 24 * 3600 * 1000L;

    JSONObject project;
    JSONObject owner;

    /**
     * Runs before each test: a project user (type "1") and an owner (type "2"), both with password
     * 123456. Their records carry the userId and mobi fields that order() copies.
     */
    @Before
    public void users() {
        project = addUser("13900000001", "123456", "1");
        owner = addUser("13900000002", "123456", "2");
    }

    /** An order record as 011001 makes it (shifts as the app sends them, without a decimal part). */
    static JSONObject order(StandInServer server, String status, JSONObject project, JSONObject owner) {
        // Every amount is "1000", which equals devicePrice 500 times timeLimit 2. inTime and
        // outTime fall two and four days ahead of creation.
        long now = System.currentTimeMillis();
        JSONObject o = new JSONObject();
        o.put("code", "D" + server.nextId());
        o.put("detailId", server.nextId());
        o.put("orderStatus", status);
        o.put("createTime", String.valueOf(now));
        o.put("createUserId", project.getString("userId"));
        o.put("createUserMobile", project.getString("mobi"));
        o.put("deviceUserId", owner.getString("userId"));
        o.put("deviceUserMobile", owner.getString("mobi"));
        o.put("deviceId", "77");
        o.put("deviceCode", "1234567");
        o.put("deviceName", "三一挖掘机 SY75");
        o.put("devicePrice", "500");
        o.put("deviceTotalPrice", "500");
        o.put("deviceBasePrice", "200");
        o.put("orderBasePrice", "200");
        o.put("timeLimit", "2");
        o.put("deviceLimit", "2");
        o.put("inTime", String.valueOf(now + 2 * DAY));
        o.put("outTime", String.valueOf(now + 4 * DAY));
        for (String key : new String[] {"orderMoney", "initOrderMoney", "deviceOrderTotalPrice", "confirmMoney"}) {
            o.put(key, "1000");
        }
        o.put("projectName", "滨江工地");
        o.put("projectAddress", "杭州市滨江区江南大道1号");
        o.put("projectImgPaths", new JSONArray().fluentAdd("http://img/1.jpg").fluentAdd("http://img/2.jpg"));
        o.put("linkman", "王工");
        o.put("telephone", "13900000001");
        // Accept and payment times exist only once an order has left the waiting-to-accept and
        // waiting-to-pay stages.
        if (!status.equals("ORDER_WAIT_ACCEPT") && !status.equals("ORDER_WAIT_PAY")) {
            o.put("acceptTime", String.valueOf(now));
            o.put("paymentTime", String.valueOf(now));
        }
        server.table("order").add(o);
        return o;
    }

    JSONObject order(String status) {
        return order(server, status, project, owner);
    }

    /** The list screen a centre hosts (its window's decor, a separate id namespace, is the container's child). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T child(Activity centre) {
        // The centre's indent_container holds the hosted list activity's window as child 0, and
        // list_indent's context is that activity. The cast is unchecked, so the caller's target
        // type must match the centre.
        return (T) ((ViewGroup) centre.findViewById(R.id.indent_container)).getChildAt(0).findViewById(R.id.list_indent).getContext();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(android.widget.BaseAdapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    /**
     * Returns the most recently shown dialog, whichever screen opened it.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    <T extends Activity> T detail(Class<T> cls, JSONObject order) {
        // Opens a detail the same way the lists do, with the order's code and current status as
        // extras.
        return launch(cls, new Intent(app(), cls).putExtra("billCode", order.getString("code"))
                .putExtra("status", order.getString("orderStatus")));
    }

    /** Waits for the activity of that class to be started (replies arrive on the main looper) and takes its intent. */
    Intent startedNext(final Activity from, final Class<?> cls) throws Exception {
        // Checks the class as well, because earlier starts (such as a splash) can still be queued.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(from).getNextStartedActivity();
    }

    String status(JSONObject order) {
        return order.getString("orderStatus");
    }

    /**
     * The host's media scanner, which Android asks for a camera's file:// output of an app targeting
     * below R; it hands the file's own Uri back.
     */
    /** D1: the project side's centre lists its orders in progress by pages, shows its guide once, refreshes on the broadcast. */
    @Test
    public void d1ProjectCentreListsPagesAndRefreshes() throws Exception {
        loginAs("13900000001", "123456");
        // The in-progress list (status "1") leaves out the closed order: 11 paid plus 1 waiting
        // makes 12, and the first page shows 10.
        order("ORDER_CLOSED");
        for (int i = 0; i < 11; i++) {
            order("ORDER_HAVE_PAY");
        }
        JSONObject newest = order("ORDER_WAIT_ACCEPT");
        ConstructionIndentCenterActivity centre = launch(ConstructionIndentCenterActivity.class,
                new Intent(app(), ConstructionIndentCenterActivity.class).putExtra("status", "1"));
        final ConstructionAllIndentActivity list = child(centre);
        // The static isFirstLoad turns false once the centre's first load is done.
        waitUntil(() -> list.allIndentAdapter.getCount() == 10 && !ConstructionIndentCenterActivity.isFirstLoad);
        assertEquals("等待设备方确认", text(row(list.allIndentAdapter, 0), R.id.txt_orderStatus));
        // The machine-team column shows timeLimit "2".
        assertEquals("2", text(row(list.allIndentAdapter, 0), R.id.txt_machineTeam));

        View tips = centre.getWindow().getDecorView().findViewWithTag("ShowIndentView");
        // The guide overlay is found by its tag, and its btn_sure removes it from the window.
        tips.findViewById(R.id.btn_sure).performClick();
        assertNull(centre.getWindow().getDecorView().findViewWithTag("ShowIndentView"));

        newest.put("orderStatus", "ORDER_WAIT_PAY");
        // The refresh broadcast makes the list reload, so the changed status of the newest order
        // shows in row 0.
        app().sendBroadcast(new Intent(ConstructionAllIndentActivity.BROADCAST_ACTION_ORDER_REFRESH));
        waitUntil(() -> "待支付".equals(text(row(list.allIndentAdapter, 0), R.id.txt_orderStatus)));

        PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.list_indent);
        // A pull-up requests the second page and adds the remaining 2 orders.
        pull(pull, true);
        ListView rows = pull.getRefreshableView();
        waitUntil(() -> list.allIndentAdapter.getCount() == 12);

        // The pull-to-refresh ListView has a header at position 0, so position 1 is the first
        // order, the newest one.
        rows.performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ConstructionIndentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newest.getString("code"), open.getStringExtra("billCode"));

        // Launching the centre without a status extra sets User.orderStatus to "0", and the guide
        // does not come back.
        ConstructionIndentCenterActivity all = launch(ConstructionIndentCenterActivity.class);
        final ConstructionAllIndentActivity allList = child(all);
        waitUntil(() -> allList.allIndentAdapter.getCount() == 10);
        assertEquals("0", User.orderStatus);
        assertNull(all.getWindow().getDecorView().findViewWithTag("ShowIndentView"));
    }

    /** D1: on both sides' lists, a pull-up whose page fails to come (the server errs) leaves that page to the next pull-up. */
    @Test
    public void d1FailedPageComesWithTheNextPullUp() throws Exception {
        final List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < 12; i++) {
            // Inserting at index 0 keeps the newest order first, which is the order the handler
            // serves pages in.
            rows.add(0, order("ORDER_HAVE_PAY"));
        }
        // The flag is held in an array so the server handler can read it while the test flips it.
        final boolean[] down = {false};
        // Each side pairs a login mobile with the call code its list uses; the handler below
        // replaces the server's answer for that code.
        String[][] sides = {{"13900000001", "011020"}, {"13900000002", "012020"}};
        for (String[] side : sides) {
            loginAs(side[0], "123456");
            server.on(side[1], call -> {
                if (down[0]) {
                    throw new IllegalStateException("gateway down");
                }
                // Serves the slice of rows that currentPage and pageSize select, so paging follows
                // what the app asked for.
                return StandInServer.rows(rows, call.req.getIntValue("currentPage"), call.req.getIntValue("pageSize"));
            });
            Class<? extends Activity> centre = "011020".equals(side[1]) ? ConstructionIndentCenterActivity.class : RentIndentCenterActivity.class;
            final Activity list = child(launch(centre));
            final PullToRefreshListView shown = (PullToRefreshListView) list.findViewById(R.id.list_indent);
            // The adapter counts the list's header and footer too, so 10 data rows show as 12.
            waitUntil(() -> shown.getRefreshableView().getAdapter().getCount() == 10 + 2);
            down[0] = true;
            // Remembers the toast count, so the failed pull-up is seen by its new toast and not by
            // a change in rows.
            final int toasts = ShadowToast.shownToastCount();
            pull(shown, true);
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            down[0] = false;
            // With the server back, the next pull-up requests the failed page again and adds the
            // last 2 rows.
            pull(shown, true);
            waitUntil(() -> shown.getRefreshableView().getAdapter().getCount() == 12 + 2);
        }
    }

    /** D2: the detail of an order waiting for payment counts down and pays; photos and chat open. */
    @Test
    public void d2ProjectDetailCountsDownAndPays() throws Exception {
        loginAs("13900000001", "123456");
        JSONObject order = order("ORDER_WAIT_PAY");
        // waitTime is an hour ahead, so one idle second leaves the countdown at 00:59:5x.
        order.put("waitTime", String.valueOf(System.currentTimeMillis() + 3600 * 1000L));
        final ConstructionIndentActivity detail = detail(ConstructionIndentActivity.class, order);
        waitUntil(() -> "已接单,待支付".equals(text(detail.getWindow().getDecorView(), R.id.txt_name)));
        assertEquals(View.GONE, detail.findViewById(R.id.txt_serviceIntervene).getVisibility());
        idleFor(1000);
        // txt_time is a static field on the detail class, so the test reads it without an
        // instance.
        assertTrue(ConstructionIndentActivity.txt_time.getText().toString().matches("00:59:5\\d"));
        assertEquals("1000", text(detail.getWindow().getDecorView(), R.id.txt_AmountPaid));

        detail.findViewById(R.id.photo2).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), photos.getComponent().getClassName());
        // Clicking photo2 passes "1" as ID together with both image paths.
        assertEquals("1", photos.getStringExtra("ID"));
        assertEquals(2, photos.getStringArrayListExtra("imagePath").size());
        detail.findViewById(R.id.txt_onlineChat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.getString("userId"), chat.getStringExtra("userId"));

        assertEquals("马上支付", text(detail.getWindow().getDecorView(), R.id.txt_submit));
        detail.findViewById(R.id.lin_contactMe).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount paid is the order's orderMoney, and the detail finishes once payment starts.
        assertEquals("1000", pay.getStringExtra("amount"));
        assertEquals(order.getString("code"), pay.getStringExtra("billCode"));
        assertTrue(detail.isFinishing());
    }

    /** D3: agreeing to the owner's settlement from the list; cancelling first closes the dialog without a crash. */
    @Test
    public void d3AgreeToSettlementFromTheList() throws Exception {
        loginAs("13900000001", "123456");
        JSONObject order = order("ORDER_WAIT_CONFIRM");
        order.put("startConfirmMoney", "1200");
        // The settlement dialog shows confirmMoney, here 1200.
        order.put("confirmMoney", "1200");
        order.put("settleImgPaths", new JSONArray().fluentAdd("http://img/settle.jpg"));
        final ConstructionAllIndentActivity list = child(launch(ConstructionIndentCenterActivity.class));
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);

        row(list.allIndentAdapter, 0).findViewById(R.id.txt_agreeSettleAccounts).performClick();
        final Dialog first = dialog();
        waitUntil(() -> "1200".equals(text(first.getWindow().getDecorView(), R.id.txt_Clearing)));
        first.findViewById(R.id.btn_cancle).performClick();
        // Cancel must only close the dialog; the same button is clicked again below.
        assertTrue(!first.isShowing());

        row(list.allIndentAdapter, 0).findViewById(R.id.txt_agreeSettleAccounts).performClick();
        dialog().findViewById(R.id.btn_ok).performClick();
        // Agreeing posts the change, and the list then starts the centre, which the test waits for
        // before checking the record.
        startedNext(list, ConstructionIndentCenterActivity.class);
        assertEquals("ORDER_WAIT_APPROVE_WAIT_COMMENT", status(order));
    }

    /** D4: a service intervention sends the reason the user checked, from the paid stage's reasons or, once settling, the settlement's. */
    @Test
    public void d4InterventionSendsTheCheckedReason() throws Exception {
        loginAs("13900000001", "123456");
        // Each case gives the starting status, the number of reasons listed, the status after the
        // appeal and the text of reason 1.
        for (String[] c : new String[][] {{"ORDER_HAVE_PAY", "3", "ORDER_APPEAL", "设备与描述不符"},
                {"ORDER_WAIT_APPROVE_WAIT_COMMENT", "2", "ORDER_APPEAL_CONFIRM", "结算单与实际施工不符"}}) {
            JSONObject order = order(c[0]);
            ConstructionIndentActivity detail = detail(ConstructionIndentActivity.class, order);
            waitUntil(() -> detail.findViewById(R.id.txt_serviceIntervene).getVisibility() == View.VISIBLE);
            detail.findViewById(R.id.txt_serviceIntervene).performClick();
            final ConstructServiceInterveneActivity intervene = started(detail);
            waitUntil(() -> intervene.serviceadater.getCount() == Integer.parseInt(c[1]));

            row(intervene.serviceadater, 1).findViewById(1).performClick(); // each radio takes its row's position as id
            ((EditText) intervene.findViewById(R.id.edtxt)).setText("挖机型号不对");
            intervene.findViewById(R.id.btn_submit).performClick();
            // The server moves the order to the appeal status once the app submits, and stores the
            // reason and remark.
            waitUntil(() -> c[2].equals(status(order)));
            assertEquals(c[3], order.getString("appealReason"));
            assertEquals("挖机型号不对", order.getString("appealRemark"));
        }
    }

    /** D5: evaluating with the stars (all five fit a row); the project side's list then drops "未评论". */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void d5EvaluateWithStars() throws Exception {
        loginAs("13900000001", "123456");
        JSONObject order = order("ORDER_WAIT_APPROVE_WAIT_COMMENT");
        ConstructionIndentActivity detail = detail(ConstructionIndentActivity.class, order);
        waitUntil(() -> "去评价".equals(text(detail.getWindow().getDecorView(), R.id.txt_submit)));
        detail.findViewById(R.id.lin_contactMe).performClick();
        ConstructionEvaluateActivity evaluate = started(detail);
        idleFor(100);
        // At 360dp wide, the fifth star must lie entirely inside the window, or it could not be
        // tapped.
        View fifth = ((StarLinearLayout) evaluate.findViewById(R.id.room_ratingbarbosst)).getChildAt(4);
        int[] at = new int[2];
        fifth.getLocationInWindow(at);
        assertTrue(fifth.getWidth() > 0 && at[0] + fifth.getWidth() <= evaluate.getWindow().getDecorView().getWidth());
        ((StarLinearLayout) evaluate.findViewById(R.id.room_ratingbarbosst2)).getChildAt(2).performClick();
        ((EditText) evaluate.findViewById(R.id.edtxt_evalua)).setText("设备准时进场");
        evaluate.findViewById(R.id.btn_VerifytheCardBub).performClick();
        // The second bar's third star gives score2 "3"; the first bar, left untouched, sends 5.
        final List<JSONObject> comments = server.table("comment");
        waitUntil(() -> comments.size() == 1);
        JSONObject c = comments.get(0);
        assertEquals("5", c.getString("score1"));
        assertEquals("3", c.getString("score2"));
        assertEquals(owner.getString("userId"), c.getString("targetUserId"));
        // The project side's comment refers to the order by detailId under "mId".
        assertEquals(order.getString("detailId"), c.getString("mId"));
        // After submitting, the evaluation screen opens the centre again.
        startedNext(evaluate, ConstructionIndentCenterActivity.class);

        final ConstructionAllIndentActivity list = child(launch(ConstructionIndentCenterActivity.class));
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);
        // The order stays in the same status, and the list now shows 审核结算 for it.
        assertEquals("审核结算", text(row(list.allIndentAdapter, 0), R.id.txt_orderStatus));
    }

    /** D6: the owner's centre lists only the owner's orders, shows its guide once and opens the detail. */
    @Test
    public void d6OwnerCentreListsOwnOrders() throws Exception {
        loginAs("13900000002", "123456");
        JSONObject other = addUser("13900000003", "123456", "2");
        // This order belongs to another owner and must not appear in this owner's list.
        order(server, "ORDER_WAIT_ACCEPT", project, other);
        JSONObject mine = order("ORDER_WAIT_ACCEPT");
        // User.orderStatus is static and outlives screens, so it is set before the centre reads
        // it.
        User.orderStatus = "0";
        RentIndentCenterActivity centre = launch(RentIndentCenterActivity.class);
        final RentAllIndentActivity list = child(centre);
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);
        assertEquals("待接单", text(row(list.allIndentAdapter, 0), R.id.txt_orderStatus));
        centre.getWindow().getDecorView().findViewWithTag("ShowIndentView2").findViewById(R.id.btn_sure).performClick();
        assertNull(centre.getWindow().getDecorView().findViewWithTag("ShowIndentView2"));
        // A second centre launch does not show the guide again.
        assertNull(launch(RentIndentCenterActivity.class).getWindow().getDecorView().findViewWithTag("ShowIndentView2"));

        ((PullToRefreshListView) list.findViewById(R.id.list_indent)).getRefreshableView().performItemClick(null, 1, 0);
        // Position 1 is the first order, after the list's header.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RentIndentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mine.getString("code"), open.getStringExtra("billCode"));
        assertEquals("ORDER_WAIT_ACCEPT", open.getStringExtra("status"));
    }

    /** D7: the owner's detail of a new order counts down to accept; a paid one shows the device's GPS; chat opens. */
    @Test
    public void d7OwnerDetail() throws Exception {
        loginAs("13900000002", "123456");
        final RentIndentActivity waiting = detail(RentIndentActivity.class, order("ORDER_WAIT_ACCEPT"));
        waitUntil(() -> "等待接单".equals(text(waiting.getWindow().getDecorView(), R.id.txt_name)));
        assertEquals("同意接单", text(waiting.getWindow().getDecorView(), R.id.txt_submit));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.txt_updatePrice).getVisibility());
        // With no waitTime set, a new order's countdown starts near two hours, so after one second
        // it reads 01:59:5x.
        idleFor(1000);
        assertTrue(RentIndentActivity.txt_time.getText().toString().matches("01:59:5\\d"));

        final RentIndentActivity paid = detail(RentIndentActivity.class, order("ORDER_HAVE_PAY"));
        // A paid order's main button opens the GPS screen with deviceCode as gpsId.
        waitUntil(() -> "查看GPS".equals(text(paid.getWindow().getDecorView(), R.id.txt_submit)));
        paid.findViewById(R.id.lin_contactMe).performClick();
        Intent gps = shadowOf(paid).getNextStartedActivity();
        assertEquals(MapGpsActivity.class.getName(), gps.getComponent().getClassName());
        assertEquals("1234567", gps.getStringExtra("gpsId"));
        paid.findViewById(R.id.txt_onlineChat).performClick();
        assertEquals(project.getString("userId"), shadowOf(paid).getNextStartedActivity().getStringExtra("userId"));
    }

    /**
     * D7: a new order's detail, without settlement or first price yet, shows its status and counts
     * down on both sides; once closed, its countdown no longer writes into the next detail.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void d7NewOrderDetailCountsDownUntilClosed() throws Exception {
        // The same checks run for both sides, each logged in as the user who sees that detail.
        for (Object[] side : new Object[][] {{ConstructionIndentActivity.class, project}, {RentIndentActivity.class, owner}}) {
            Class<? extends Activity> cls = (Class<? extends Activity>) side[0];
            JSONObject user = (JSONObject) side[1];
            loginAs(user.getString("mobi"), "123456");
            // Login sets User.userId asynchronously; the detail depends on it, so the test waits.
            waitUntil(() -> user.getString("userId").equals(User.userId));
            JSONObject fresh = order("ORDER_WAIT_ACCEPT");
            // Without the settlement and first-price fields, the detail must still show its status
            // and count down.
            fresh.remove("confirmMoney");
            fresh.remove("initOrderMoney");
            // Building the controller directly lets the test destroy this detail while another one
            // opens later.
            ActivityController<? extends Activity> first = Robolectric.buildActivity(cls, new Intent(app(), cls)
                    .putExtra("billCode", fresh.getString("code")).putExtra("status", status(fresh))).setup();
            final View screen = first.get().getWindow().getDecorView();
            waitUntil(() -> "等待接单".equals(text(screen, R.id.txt_name)));
            idleFor(1000);
            assertTrue(text(screen, R.id.txt_time).matches("01:59:5\\d"));
            first.pause().stop().destroy();
            // Destroying the detail clears the public static txt_time, which is read here by
            // reflection.
            assertNull(cls.getField("txt_time").get(null));

            // A detail for an order under approval shows 审核中..., and two more seconds must not let
            // an old countdown overwrite it.
            final View next = detail(cls, order("ORDER_WAIT_APPROVE")).getWindow().getDecorView();
            waitUntil(() -> "审核中...".equals(text(next, R.id.txt_time)));
            idleFor(2000);
            assertEquals("审核中...", text(next, R.id.txt_time));
        }
    }

    /** D8: accepting from the list with more shifts and another price, then changing the price. */
    @Test
    public void d8AcceptThenChangePrice() throws Exception {
        loginAs("13900000002", "123456");
        JSONObject order = order("ORDER_WAIT_ACCEPT");
        // The static filter picks the list the centre shows; it is set before launch.
        User.orderStatus = "1";
        final RentAllIndentActivity list = child(launch(RentIndentCenterActivity.class));
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);

        row(list.allIndentAdapter, 0).findViewById(R.id.txt_agreeSettleReceiving).performClick();
        final Dialog accept = dialog();
        // The accept dialog starts from the order: 2 shifts at 500 each, 1000 in total.
        waitUntil(() -> "2".equals(text(accept.getWindow().getDecorView(), R.id.txt_machineTeamNub)));
        assertEquals("500", text(accept.getWindow().getDecorView(), R.id.txt_MachineTeamPrice));
        assertEquals("1000", text(accept.getWindow().getDecorView(), R.id.txt_payment));
        accept.findViewById(R.id.txt_jia).performClick();
        ((EditText) accept.findViewById(R.id.txt_MachineTeamPrice)).setText("450");
        // One more shift at the new price gives 3 × 450 = 1350.0, formatted as a double.
        assertEquals("1350.0", text(accept.getWindow().getDecorView(), R.id.txt_payment));
        accept.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "ORDER_WAIT_PAY".equals(status(order)));
        assertEquals("1350.0", order.getString("orderMoney"));
        // The accept request updates the order's money, shifts and price, and moves it to
        // ORDER_WAIT_PAY.
        assertEquals("3", order.getString("timeLimit"));
        assertEquals("450", order.getString("devicePrice"));
        waitUntil(() -> "等待需方支付".equals(text(row(list.allIndentAdapter, 0), R.id.txt_orderStatus)));

        row(list.allIndentAdapter, 0).findViewById(R.id.txt_EdtxtOrder).performClick();
        final Dialog change = dialog();
        waitUntil(() -> "1350.0".equals(text(change.getWindow().getDecorView(), R.id.txt_payment)));
        ((EditText) change.findViewById(R.id.txt_MachineTeamPrice)).setText("400");
        change.findViewById(R.id.btn_ok).performClick();
        // Changing the price keeps 3 shifts: 3 × 400 = 1200.0, and the status does not change.
        waitUntil(() -> "1200.0".equals(order.getString("orderMoney")));
        assertEquals("ORDER_WAIT_PAY", status(order));
    }

    /** D9: starting a settlement with a photographed proof (its fields wide enough to read), then editing the pending settlement. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void d9SettlementWithProofThenEdit() throws Exception {
        loginAs("13900000002", "123456");
        JSONObject order = order("ORDER_HAVE_PAY");
        User.orderStatus = "1";
        RentIndentCenterActivity centre = launch(RentIndentCenterActivity.class);
        final RentAllIndentActivity list = child(centre);
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);

        row(list.allIndentAdapter, 0).findViewById(R.id.txt_submitSettlement).performClick();
        Dialog settle = dialog();
        ((EditText) settle.findViewById(R.id.txt_Clearing)).setText("1200");
        EditText reason = (EditText) settle.findViewById(R.id.ed_Reason);
        reason.setText("多干了半天");
        idleFor(100);
        // At 360dp, the reason text must fit inside the field's width after padding.
        assertTrue(reason.getPaint().measureText("多干了半天") <= reason.getWidth() - reason.getTotalPaddingLeft() - reason.getTotalPaddingRight());
        settle.findViewById(R.id.txt_PhotoUpload).performClick();
        // A gallery pick returns a content Uri to the centre, which opens the picker for the
        // dialog.
        shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.cloud/images/1")));
        settle.findViewById(R.id.txt_TakePhoto).performClick();
        // The camera intent carries a file path as EXTRA_OUTPUT; the test writes 4 bytes there
        // itself and returns OK with no data.
        Intent camera = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(centre).receiveResult(camera, Activity.RESULT_OK, null);
        // jsImage is set once the photo has been uploaded, and it holds the file's URL on the
        // server.
        waitUntil(() -> list.allIndentAdapter.settlementBuilder.jsImage != null);
        String proof = list.allIndentAdapter.settlementBuilder.jsImage;
        settle.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "ORDER_WAIT_CONFIRM".equals(status(order)));
        assertEquals("1200", order.getString("confirmMoney"));
        assertEquals(proof, order.getJSONArray("settleImgPaths").getString(0));
        // The server stored exactly the 4 bytes that were written, found by cutting fileBase off
        // the URL.
        assertEquals(4, server.file(proof.substring(server.fileBase().length())).length);
        waitUntil(() -> "结算待确认".equals(text(row(list.allIndentAdapter, 0), R.id.txt_orderStatus)));

        row(list.allIndentAdapter, 0).findViewById(R.id.txt_UpdeteMoney).performClick();
        final Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.txt_Clearing)).setText("1100");
        edit.findViewById(R.id.btn_ok).performClick();
        // The edit dialog refuses OK without a new photo and shows this toast. It then reloads
        // 1200 and keeps the earlier proof, so a second OK goes through.
        assertEquals("请上传结算单", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "1200".equals(text(edit.getWindow().getDecorView(), R.id.txt_Clearing)));
        assertEquals(proof, list.allIndentAdapter.settlementBuilder.jsImage);
        ((EditText) edit.findViewById(R.id.txt_Clearing)).setText("1100");
        edit.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "1100".equals(order.getString("confirmMoney")));
        // An edit also stamps editConfirmTime, and the order stays waiting for confirmation.
        assertNotNull(order.getString("editConfirmTime"));
        assertEquals("ORDER_WAIT_CONFIRM", status(order));
    }

    /** D10: the owner asks for a service intervention on a pending settlement. */
    @Test
    public void d10OwnerIntervenes() throws Exception {
        loginAs("13900000002", "123456");
        JSONObject order = order("ORDER_WAIT_CONFIRM");
        RentIndentActivity detail = detail(RentIndentActivity.class, order);
        waitUntil(() -> "待结算".equals(text(detail.getWindow().getDecorView(), R.id.txt_name)));
        detail.findViewById(R.id.txt_serviceIntervene).performClick();
        final RentServiceInterveneActivity intervene = started(detail);
        final ListView reasons = (ListView) intervene.findViewById(R.id.ListViewService);
        // A pending settlement offers the owner two reasons; radios use their row position as id,
        // so id 1 is the second reason.
        waitUntil(() -> reasons.getAdapter().getCount() == 2);
        reasons.getAdapter().getView(1, null, reasons).findViewById(1).performClick();
        intervene.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "ORDER_APPEAL_CONFIRM".equals(status(order)));
        assertEquals("项目方要求降低结算金额", order.getString("appealReason"));
        // After submitting, the intervention screen opens the owner's centre.
        startedNext(intervene, RentIndentCenterActivity.class);
    }

    /** D10: the owner evaluates the project side from the list. */
    @Test
    public void d10OwnerEvaluates() throws Exception {
        loginAs("13900000002", "123456");
        JSONObject order = order("ORDER_SUCCESS_WAIT_COMMENT");
        // The list the centre shows depends on this static filter.
        User.orderStatus = "0";
        final RentAllIndentActivity list = child(launch(RentIndentCenterActivity.class));
        waitUntil(() -> list.allIndentAdapter.getCount() == 1);
        row(list.allIndentAdapter, 0).findViewById(R.id.txt_evaluate).performClick();
        RentEvaluateActivity evaluate = started(list);
        ((StarLinearLayout) evaluate.findViewById(R.id.room_ratingbarbosst4)).getChildAt(0).performClick();
        evaluate.findViewById(R.id.btn_VerifytheCardBub).performClick();
        final List<JSONObject> comments = server.table("comment");
        waitUntil(() -> comments.size() == 1);
        // The first star of the fourth bar gives score4 "1"; type "1" marks the owner's comment.
        assertEquals("1", comments.get(0).getString("score4"));
        assertEquals("1", comments.get(0).getString("type"));
        assertEquals(project.getString("userId"), comments.get(0).getString("targetUserId"));
        // The owner's comment refers to the order by its code under "orderId", unlike the project
        // side's "mId".
        assertEquals(order.getString("code"), comments.get(0).getString("orderId"));
    }
}
