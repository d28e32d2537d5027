/*
 * Robolectric tests that drive the wallet, trading record, withdrawal, recharge, order-pay and
 * bank-card screens against the rows in server.table(...). Each test usually logs in, seeds
 * "trade" or "order" rows, launches a screen, clicks its views and waits with waitUntil for the
 * asynchronous result before checking view text, toasts, started intents and the tables. WeChat's
 * answer depends on the static WXAPIFactory.userPays, which the @After method clears. The login,
 * trade and WeChat helpers must run in that order: trade stamps rows with the user that login
 * created.
 */
package com.sysavel.zzg.view.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.view.activity.main.MainActivity;
import com.sysavel.zzg.view.activity.main.NewIndexActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class WalletJobsTest extends AppTestBase {

    /**
     * Milliseconds in a day. Trades dated 40 * DAY back always fall in an earlier calendar month,
     * because no month is longer than 31 days.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @After
    public void nobodyPays() {
        // userPays is static, so it outlives the test. Without this reset, a test that set it to
        // true would make every later WeChat payment succeed.
        WXAPIFactory.userPays = false;
    }

    /**
     * The row created by login. trade() copies its userId, and tradingRecordPagesAndMonthBill
     * removes it and adds it back.
     */
    private JSONObject user;

    /**
     * An empty openId leaves the user without WeChat: the wallet shows the not-bound status and a
     * withdrawal asks for binding first.
     */
    private void login(String openId) throws Exception {
        user = addUser("13900000001", "123456", "1");
        user.put("openId", openId);
        user.put("wxName", "老王");
        // Set for every logged-in test before any wallet screen opens.
        // walletGuideShowsTwoStepsOnce skips login and is the only test that expects the guide.
        app().getSharedPreferences(MainActivity.SHAREDPREFERENCES_WALLENT, Context.MODE_PRIVATE).edit()
                .putBoolean("first_new_wallent", true).commit();
        // Drops the activity that logging in started, so later getNextStartedActivity checks only
        // see what the screens under test start.
        shadowOf(loginAs("13900000001", "123456")).clearNextStartedActivities();
    }

    /**
     * Adds one trade row for the logged-in user. tradeNo comes from server.nextId() and is never
     * repeated, commission is fixed at 2.00, and createTime is epoch milliseconds held as a
     * string.
     */
    private JSONObject trade(String type, String status, String amount, long createTime) {
        JSONObject t = new JSONObject();
        t.put("userId", user.getString("userId"));
        t.put("tradeNo", "T" + server.nextId());
        t.put("type", type);
        t.put("status", status);
        t.put("amount", amount);
        t.put("commissionAmount", "2.00");
        t.put("billCode", "B1");
        t.put("createTime", String.valueOf(createTime));
        server.table("trade").add(t);
        return t;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Text of the newest toast. It keeps returning an old message until ShadowToast.reset() clears
     * it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs the tasks already posted to the main looper, so that results posted there are on screen
     * before the asserts.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets WeChat's answer come back: the callback activity the stand-in started runs. */
    private void weChatAnswers(final Activity from) throws Exception {
        // Blocks until the screen has started the callback activity. It only peeks, so started()
        // can still take that activity.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        started(from);
        idle();
    }

    /** E1: the figures come from the user's trades; amounts mask and show again; WeChat refuses binding; service call. */
    @Test
    public void walletShowsFiguresMasksAndRefusesWeChat() throws Exception {
        login("");
        // Expected figures: 100 recharged minus the 30 pending and 20 completed withdrawals leaves
        // 50 available. The 30 is not yet available, and the total is 50 + 30 = 80. The failed 10
        // changes nothing, and the withdrawn total is 30 + 20 = 50.
        long now = System.currentTimeMillis();
        trade("1", "1", "100.00", now);
        trade("3", "1", "30.00", now);
        trade("3", "6", "20.00", now);
        trade("3", "7", "10.00", now);
        final WalletActivity wallet = launch(WalletActivity.class);
        // The figures load asynchronously. Once the available amount shows, the other figures are
        // asserted without waiting.
        waitUntil(() -> "50.00".equals(text(wallet, R.id.amount_available)));
        assertEquals("80.00", text(wallet, R.id.amount_all));
        assertEquals("30.00", text(wallet, R.id.amount_not_available));
        assertEquals("4笔", text(wallet, R.id.txt_trans_count));
        assertEquals("50.00元", text(wallet, R.id.txt_withdraw_count));

        TextView all = (TextView) wallet.findViewById(R.id.amount_all);
        // txt_yj toggles masking of the total: the first click hides it with a password
        // transformation, the second shows it again.
        wallet.findViewById(R.id.txt_yj).performClick();
        assertTrue(all.getTransformationMethod() instanceof PasswordTransformationMethod);
        wallet.findViewById(R.id.txt_yj).performClick();
        assertFalse(all.getTransformationMethod() instanceof PasswordTransformationMethod);

        wallet.findViewById(R.id.lin_bind_wx).performClick();
        weChatAnswers(wallet);
        assertEquals("微信绑定失败，请稍后再试", toast());
        assertEquals("未绑定", text(wallet, R.id.txt_bind_status));

        wallet.findViewById(R.id.txt_phone).performClick();
        // phone_right is the dialog's confirming button. It must start a dial intent with the
        // service number.
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_right).performClick();
        assertEquals("tel:4000000000", shadowOf(wallet).getNextStartedActivity().getDataString());
    }

    /** E1's first-use guide: two steps, then not again. */
    @Test
    public void walletGuideShowsTwoStepsOnce() {
        WalletActivity wallet = launch(WalletActivity.class);
        ViewGroup content = (ViewGroup) wallet.findViewById(android.R.id.content);
        // The guide steps are found by their tags under the content view. Confirming a step must
        // remove it before the next step is looked up.
        content.findViewWithTag("ShowWallentView0").findViewById(R.id.btn_sure).performClick();
        assertNull(content.findViewWithTag("ShowWallentView0"));
        content.findViewWithTag("ShowWallentView1").findViewById(R.id.btn_sure).performClick();
        assertNull(content.findViewWithTag("ShowWallentView1"));
        // A fresh launch shows no guide, so having seen it must persist beyond the activity.
        content = (ViewGroup) launch(WalletActivity.class).findViewById(android.R.id.content);
        assertNull(content.findViewWithTag("ShowWallentView0"));
    }

    /** E2: the trading record loads 10 a page, the next on a pull up; the month bill holds that month's only. */
    @Test
    public void tradingRecordPagesAndMonthBill() throws Exception {
        login("");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 9; i++) {
            // Times of now - i keep all nine distinct and in this month. The three rows below are
            // at least 40 days old.
            trade("1", "1", "1.00", now - i);
        }
        for (int i = 0; i < 3; i++) {
            trade("1", "1", "1.00", now - 40 * DAY - i);
        }
        final TradingRecordActivity record = launch(TradingRecordActivity.class);
        // The first page takes 10 of the 12 rows: the nine recent ones and one old one.
        waitUntil(() -> record.billadapter.getCount() == 10);
        // With the user row gone, the next page fails with the please-log-in toast. Re-adding it
        // lets the next pull load the remaining 2 rows, for 12.
        server.table("user").remove(user);
        pull(record.listviewBill, true);
        waitUntil(() -> "请先登录".equals(toast()));
        server.table("user").add(user);
        pull(record.listviewBill, true);
        waitUntil(() -> record.billadapter.getCount() == 12);

        record.findViewById(R.id.txt_checkMonthBill).performClick();
        final BillActivity bill = started(record);
        // Only the nine rows from this month count, not the three older ones.
        waitUntil(() -> bill.billadapter.getCount() == 9);
        // Calendar.MONTH counts from 0, hence + 1. In March the title is "3月账单".
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月账单", text(bill, R.id.txt_billMonth));
    }

    /** Trade rows name each type, and a withdrawal's status as pending, in progress, done or failed. */
    @Test
    public void tradeRowsNameTypesAndWithdrawalStatus() throws Exception {
        login("");
        // Each entry gives the seeded type and status, then the expected type label, status label
        // and withdrawal-status label. An empty label means none is shown.
        String[][] rows = {
                {"1", "1", "充值", "充值成功", ""},
                {"3", "2", "提现", "提现", "待审核"},
                {"3", "5", "提现", "提现", "提现中"},
                {"3", "6", "提现", "提现成功", ""},
                {"3", "7", "提现", "提现", "提现失败"},
                {"4", "1", "支付", "支付成功", ""},
                {"5", "1", "结算", "结算成功", ""},
                {"6", "1", "退款", "退款成功", ""},
                {"7", "1", "佣金", "扣除成功", ""}};
        long now = System.currentTimeMillis();
        for (int i = 0; i < rows.length; i++) {
            // Times decrease with i, which keeps the adapter's positions in the array's order for
            // the getView(i) checks.
            trade(rows[i][0], rows[i][1], "9.00", now - i);
        }
        final TradingRecordActivity record = launch(TradingRecordActivity.class);
        waitUntil(() -> record.billadapter.getCount() == rows.length);
        for (int i = 0; i < rows.length; i++) {
            View row = record.billadapter.getView(i, null, record.listviewBill.getRefreshableView());
            String[] r = rows[i];
            assertEquals(r[2], text(row, R.id.txt_type));
            assertEquals(r[3], text(row, R.id.txt_status));
            assertEquals(r[4], text(row, R.id.txt_statussh));
            assertEquals(" ￥ 9.00", text(row, R.id.txt_amount));
        }
        // Position 6 is the type-5 settlement row, which shows the 2.00 commission that trade()
        // stores.
        View settlement = record.billadapter.getView(6, null, record.listviewBill.getRefreshableView());
        assertEquals("(佣金 ￥ 2.00)", text(settlement, R.id.txt_commissionAmount));
        // Position 1's view carries a pending label. Reusing it as convertView for position 3, a
        // completed withdrawal, must hide that label rather than keep the stale text.
        View pending = record.billadapter.getView(1, null, record.listviewBill.getRefreshableView());
        record.billadapter.getView(3, pending, record.listviewBill.getRefreshableView());
        assertEquals(View.GONE, pending.findViewById(R.id.txt_statussh).getVisibility());
    }

    /** E3: a withdrawal from the available balance is recorded as a pending withdrawal in fen-exact yuan. */
    @Test
    public void withdrawRecordsPendingWithdrawal() throws Exception {
        login("wx-open-1");
        // Only one 100.00 recharge, so the available balance is 100.00. Binding comes from the
        // non-empty openId and wxName that login set.
        trade("1", "1", "100.00", System.currentTimeMillis());
        final WalletActivity wallet = launch(WalletActivity.class);
        waitUntil(() -> "100.00".equals(text(wallet, R.id.amount_available)));
        wallet.findViewById(R.id.lin_withdrawDeposit).performClick();
        final WithdrawDepositActivity withdraw = started(wallet);
        assertEquals("可用余额：100.00元", text(withdraw, R.id.txt_balance));
        assertEquals("老王", text(withdraw, R.id.txt_bindingWeixin));
        ((EditText) withdraw.findViewById(R.id.edt_money)).setText("30.5");
        assertTrue(withdraw.findViewById(R.id.btn_ok).isEnabled());
        // "30.5" must be stored as "30.50", type 3 (withdrawal) with status 1. The new row is
        // index 1, after the seeded recharge at index 0.
        withdraw.findViewById(R.id.btn_ok).performClick();
        waitUntil(withdraw::isFinishing);
        assertEquals("提现申请已提交，请耐心等待找重工审核", toast());
        JSONObject t = server.table("trade").get(1);
        assertEquals("3", t.getString("type"));
        assertEquals("1", t.getString("status"));
        assertEquals("30.50", t.getString("amount"));
    }

    /** E3's checks run in order (binding, format, balance, minimum of 100 fen); the server checks the balance again. */
    @Test
    public void withdrawChecksInOrder() throws Exception {
        login("");
        trade("1", "1", "50.00", System.currentTimeMillis());
        // The screen is given 80.00 as its balance while the server only holds 50.00. Local checks
        // pass against 80 but the server's check fails.
        WithdrawDepositActivity withdraw = launch(WithdrawDepositActivity.class,
                new Intent(app(), WithdrawDepositActivity.class).putExtra("amount", "80.00"));
        EditText money = (EditText) withdraw.findViewById(R.id.edt_money);
        View ok = withdraw.findViewById(R.id.btn_ok);
        money.setText("0.5");
        // 0.5 is also below the minimum, yet the binding message comes first, which proves binding
        // is checked first.
        ok.performClick();
        assertEquals("请先绑定微信", toast());
        // Sets the static binding directly, so the later checks get past binding.
        User.openId = "wx-open-1";
        money.setText("1.234");
        assertFalse(ok.isEnabled());
        // performClick calls the listener even on a disabled button, so the three-decimal format
        // check still gives its toast.
        ok.performClick();
        assertEquals("请输入合法金额", toast());
        money.setText("80.01");
        ok.performClick();
        assertEquals("钱包余额不足", toast());
        money.setText("0.99");
        ok.performClick();
        assertEquals("提现金额不能少于1元", toast());
        // Clears the earlier insufficient-balance toast, so waitUntil only passes on the server's
        // answer.
        ShadowToast.reset();
        // 60 passes every local check (60 ≤ 80) but exceeds the server's 50. The screen stays open
        // and no withdrawal row is added.
        money.setText("60");
        ok.performClick();
        waitUntil(() -> "钱包余额不足".equals(toast()));
        assertFalse(withdraw.isFinishing());
        assertEquals(1, server.table("trade").size());
    }

    /** E4: WeChat leaves a recharge unpaid; once the test pays, it is recorded (sent in fen) and success shows. */
    @Test
    public void rechargeThroughWeChat() throws Exception {
        login("");
        PayActivity unpaid = launch(PayActivity.class);
        ((EditText) unpaid.findViewById(R.id.edt_money)).setText("12.5");
        unpaid.findViewById(R.id.btn_ok).performClick();
        // With userPays false, WeChat's answer is a cancel. The prepay row still holds the amount
        // in fen: 12.5 yuan is 1250.
        weChatAnswers(unpaid);
        assertEquals("取消充值", toast());
        assertNull(shadowOf(unpaid).getNextStartedActivity());
        assertTrue(server.table("trade").isEmpty());
        assertEquals(1250L, server.table("prepay").get(0).getLongValue("amount"));

        WXAPIFactory.userPays = true;
        PayActivity pay = launch(PayActivity.class);
        ((EditText) pay.findViewById(R.id.edt_money)).setText("12.5");
        pay.findViewById(R.id.btn_ok).performClick();
        weChatAnswers(pay);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        List<JSONObject> trades = server.table("trade");
        assertEquals(1, trades.size());
        assertEquals("1", trades.get(0).getString("type"));
        // The trade row is written only after payment, in yuan with two decimals: 12.5 becomes
        // "12.50".
        assertEquals("12.50", trades.get(0).getString("amount"));
    }

    /** E4: a paid order becomes ORDER_HAVE_PAY with its payment recorded; it can't be paid again. */
    @Test
    public void orderPayThroughWeChat() throws Exception {
        login("");
        JSONObject order = new JSONObject();
        order.put("code", "B1001");
        order.put("orderStatus", "ORDER_WAIT_PAY");
        // createUserId ties the order to the logged-in user.
        order.put("createUserId", User.userId);
        server.table("order").add(order);
        WXAPIFactory.userPays = true;
        Intent intent = new Intent(app(), OrderPayActivity.class).putExtra("billCode", "B1001").putExtra("amount", "300.00");
        OrderPayActivity pay = launch(OrderPayActivity.class, intent);
        assertEquals("300.00", text(pay, R.id.txt_money));
        pay.findViewById(R.id.btn_orderpay_ok).performClick();
        weChatAnswers(pay);
        assertEquals(View.GONE, pay.findViewById(R.id.lin_order_pay).getVisibility());
        // peek, not get, leaves the success activity for started(pay) to take.
        assertEquals(OrderPaySuccessActivity.class.getName(), shadowOf(pay).peekNextStartedActivity().getComponent().getClassName());
        OrderPaySuccessActivity done = started(pay);
        done.findViewById(R.id.btn_order_again).performClick();
        assertEquals(NewIndexActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // The same JSONObject put in the table is read back, so the server changed the stored
        // order's status.
        assertEquals("ORDER_HAVE_PAY", order.getString("orderStatus"));
        JSONObject t = server.table("trade").get(0);
        assertEquals("4", t.getString("type"));
        assertEquals("B1001", t.getString("billCode"));
        assertEquals("300.00", t.getString("amount"));

        // The same intent is used again on an already paid order. It must be refused with a toast
        // and start nothing.
        final OrderPayActivity again = launch(OrderPayActivity.class, intent);
        again.findViewById(R.id.btn_orderpay_ok).performClick();
        waitUntil(() -> "订单当前不能支付".equals(toast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** E5: the bank cards screen opens with its rows. */
    @Test
    public void bankCardsScreenListsCards() {
        // No rows are seeded and nobody logs in, yet three cards show. The card number keeps only
        // its last four digits.
        MyBankCardActivity cards = launch(MyBankCardActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.listviewBankCard);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("建设银行", text(row, R.id.txt_bankName));
        assertEquals("信用卡", text(row, R.id.txt_CardType));
        assertEquals("**** **** **** **** 0733", text(row, R.id.txt_CardNub));
    }
}
