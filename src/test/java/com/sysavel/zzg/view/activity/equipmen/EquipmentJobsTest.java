/*
 * Drives the equipment owner's and buyer's screens end to end in Robolectric against the test
 * server. Each test asserts both what the screens show and the rows the server's tables end up
 * holding. Fixtures go straight into the server's device, order and site tables, and users are
 * logged in before a screen launches, so the screen's first request already sees them. A screen
 * started for a result is worked through pick, which launches it, runs a Step on it and feeds its
 * result back. place, pickPlace, photo and dateTime answer the address, gallery and date popups in
 * the same way, and asynchronous replies are awaited with waitUntil or idleFor rather than
 * assumed.
 */
package com.sysavel.zzg.view.activity.equipmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PlaceRegistry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.DemoHelper;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.model.request.ResDeviceManageListEnitity;
import com.sysavel.zzg.view.activity.map.MapLocationClientActivity;
import com.sysavel.zzg.view.sortlist.SortModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StandInServer;

/** Jobs C1-C6 (equipment owner's screens and confirming an order) and the rules they rest on. */
public class EquipmentJobsTest extends AppTestBase {

    /**
     * A callback that works a launched screen. It may throw, so waits and lookups inside pick's
     * lambdas need no try blocks.
     */
    private interface Step<T> {
        void run(T activity) throws Exception;
    }

    // ---- fixtures and screen helpers ----

    private JSONObject owner() throws Exception {
        // Registers this phone and password with the third argument "2" and logs in before any
        // screen launches. The returned row's userId is what ties devices and orders to this
        // account.
        JSONObject owner = addUser("13900000002", "123456", "2");
        loginAs("13900000002", "123456");
        return owner;
    }

    /**
     * Starts from one fixed excavator row (type 0101, spec 010101, base price 1000, three image
     * paths, both coordinate pairs at 23.13/113.32) and overrides its id, owner, name and price.
     * The live object is added to the device table and returned, so later asserts read changes the
     * server makes to it.
     */
    private JSONObject device(JSONObject owner, String name, int price) {
        JSONObject d = JSON.parseObject("{\"code\":\"1234567890\",\"typeCode\":\"0101\",\"typeName\":\"小型挖掘机\","
                + "\"brandCode\":\"B01\",\"brandName\":\"三一\",\"specCode\":\"010101\",\"specName\":\"SY75C\","
                + "\"madeDate\":\"2015\",\"basePrice\":1000,\"remark\":\"车况良好\",\"saleStatus\":\"1\",\"status\":\"1\","
                + "\"orderCount\":\"0\",\"address\":\"广州市天河区体育西路\",\"blat\":\"23.13\",\"blng\":\"113.32\","
                + "\"lat\":\"23.13\",\"lng\":\"113.32\",\"imgMain\":\"http://img/1.jpg\","
                + "\"imgPaths\":[\"http://img/1.jpg\",\"http://img/2.jpg\",\"http://img/3.jpg\"]}");
        // A fresh id per device lets toggle and edit requests find this exact row.
        d.put("id", server.nextId());
        d.put("userId", owner.getString("userId"));
        d.put("name", name);
        d.put("price", price);
        server.table("device").add(d);
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the application's most recent PopupWindow and fails unless it is still showing, so a
     * helper never works a popup that was already dismissed.
     */
    private static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /**
     * Unwraps a HeaderViewListAdapter so counts and positions cover data rows only, not header or
     * footer views; a plain adapter passes through unchanged.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String names(ListView list) {
        List<String> names = new ArrayList<String>();
        // Reads each data row's SortModel name and prints the whole list as "[a, b]", so a full
        // order can be checked in one assert.
        for (int i = 0; i < rows(list).getCount(); i++) {
            names.add(((SortModel) rows(list).getItem(i)).getName());
        }
        return names.toString();
    }

    /**
     * Builds a new view for the data row at the position, so it reflects the adapter's current
     * data rather than a view already on screen.
     */
    private static View row(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    /** Opens the screen {@code from} started for a result, lets {@code choose} work it, and hands its result back. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T pick(Activity from, Step<T> choose) throws Exception {
        // A start for a result is also recorded as a plain start. Consuming that plain entry first
        // keeps a later getNextStartedActivity check on from from seeing it.
        shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        // The screen class comes from the started intent's component, and that same intent is
        // launched so the screen sees the caller's extras.
        T screen = launch((Class<T>) Class.forName(request.intent.getComponent().getClassName()), request.intent);
        choose.run(screen);
        // A screen that has not finished has handed back no result, so the test fails here before
        // receiveResult.
        assertTrue(screen.isFinishing());
        // Delivers the screen's result code and intent to from's onActivityResult against the
        // original request intent.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Forgets the screens started so far. */
    private static void drain(Activity a) {
        // Each loop runs until its queue returns null, emptying both the plain and the for-result
        // queues.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
        }
    }

    /** Taps {@code id}, which starts the address screen, and answers it with a place as that screen does. */
    private static void place(Activity a, int id) {
        // The address screen is never launched. The tap's for-result request is answered directly
        // with RESULT_OK and address and coordinate extras, which gets validation tests past the
        // location check. The tap's plain start entry stays queued.
        click(a, id);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("maddres", "广州市天河区").putExtra("mlatitude", "23.13").putExtra("mlongitude", "113.32"));
    }

    /** Whether the pull-up label row shows (a page is being loaded). */
    private static boolean loadingMore(ListView list) {
        // Uses the full adapter, so the last position is the footer; count minus one on the
        // unwrapped adapter would be a data row instead.
        ListAdapter all = list.getAdapter();
        return ((android.view.ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Searches the address screen for a known place (the stand-in map's places, in 广州) and picks it. */
    private void pickPlace(Activity from, String name, String address, double lat, double lng) throws Exception {
        // Clearing first makes the search return only this one place, so the first result row is
        // it.
        PlaceRegistry.clear();
        PlaceRegistry.add(name, address, "广州市", lat, lng);
        // The caller must already have tapped the control that starts MapLocationClientActivity
        // for a result; pick then launches that screen.
        this.<MapLocationClientActivity>pick(from, map -> {
            type(map, R.id.main_search_address, name);
            ListView places = (ListView) map.findViewById(R.id.poi_list_data);
            // Search results arrive asynchronously, so the row click waits for at least one
            // result.
            waitUntil(() -> places.getAdapter().getCount() > 0);
            places.performItemClick(null, 0, 0);
        });
    }

    /** Picks a picture from the gallery into an image slot: it is uploaded (001014 + Qiniu) and shown. */
    private void photo(Activity a, int slot) throws Exception {
        // A temp file with a few bytes is enough here. Its path goes into the shared static
        // AppTestBase.picture before the gallery pick.
        File picture = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        AppTestBase.picture = picture.getPath();
        click(a, slot);
        popup().findViewById(R.id.txt_Album_selection).performClick();
        // Consumes the plain start as pick does, which leaves the gallery request next in the
        // for-result queue.
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Counting toasts before the result means an older toast with the same text cannot satisfy
        // the wait; only a new one can.
        int shown = ShadowToast.shownToastCount();
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitUntil(() -> ShadowToast.shownToastCount() > shown && "图片上传成功".equals(toast()));
        // Gives the screen a short further run after the success toast before the caller
        // continues.
        idleFor(10);
    }

    /** Sets the shown date-time popup to the day {@code days} from today at {@code hour}:00 and confirms it. */
    private static void dateTime(int days, int hour) {
        // The date is computed when called. For example, days 1 and hour 8 give tomorrow at 08:00.
        // Calendar and DatePicker.updateDate both count months from zero, so the month passes
        // through unchanged.
        View pop = popup();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) pop.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) pop.findViewById(R.id.time_picker)).setCurrentHour(hour);
        ((TimePicker) pop.findViewById(R.id.time_picker)).setCurrentMinute(0);
        // Only the OK button applies the picked date and time to the screen's field.
        pop.findViewById(R.id.btn_date_ok).performClick();
    }

    /**
     * Passes the device's id, name, prices, owner id, base coordinates, address and main image as
     * string extras, so a price of 800 arrives as "800". The distance is fixed at "1200".
     */
    private Intent orderIntent(JSONObject device) {
        return new Intent(app(), ConfirmAnOrderActivity.class).putExtra("mageId", device.getString("id"))
                .putExtra("mageName", device.getString("name")).putExtra("price", device.getString("price"))
                .putExtra("basePrice", device.getString("basePrice")).putExtra("userid", device.getString("userId"))
                .putExtra("blat", device.getString("blat")).putExtra("blng", device.getString("blng"))
                .putExtra("facilityLocation", device.getString("address")).putExtra("distance", "1200")
                .putExtra("mainImgSrc", device.getString("imgMain"));
    }

    // ---- one test a job ----

    /** C1: the dashboard counts the owner's devices and orders (030001), shows unread chat, and opens every entry. */
    @Test
    public void c1DashboardCountsAndEntries() throws Exception {
        // The owner is added without owner(), so the login happens only after the buyer's chat
        // message is sent.
        JSONObject owner = addUser("13900000002", "123456", "2");
        JSONObject d = device(owner, "三一小型挖掘机 SY75C", 800);
        // A device of another owner must not be counted; the device count asserted below is 1.
        device(addUser("13900000003", "123456", "2"), "别人的设备", 500);
        // Adds two orders on the owner's device, one waiting for acceptance and one paid. This
        // gives an order count of 2 and a waiting count of 1.
        for (String status : new String[] {"ORDER_WAIT_ACCEPT", "ORDER_HAVE_PAY"}) {
            server.table("order").add(new JSONObject().fluentPut("code", server.nextId()).fluentPut("orderStatus", status)
                    .fluentPut("deviceId", d.getString("id")).fluentPut("deviceUserId", owner.getString("userId")));
        }
        // nanoTime gives a buyer chat id that no earlier test used.
        String buyer = "buyer" + System.nanoTime();
        // Logs into the chat as the buyer, sends one text to the owner's userId and logs out. The
        // owner then logs in with exactly one unread message.
        EMClient.getInstance().login(buyer, "pwd", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("设备明天能用吗？", owner.getString("userId")));
        EMClient.getInstance().logout(false);
        loginAs("13900000002", "123456");
        waitUntil(() -> DemoHelper.getUnreadMsgCountTotal() == 1);

        // Built through a controller rather than launch, so the test can pause and resume the same
        // dashboard later.
        ActivityController<RentalEquipmentActivity> dashboard = Robolectric.buildActivity(RentalEquipmentActivity.class).setup();
        RentalEquipmentActivity home = dashboard.get();
        // The counts come from an asynchronous reply, so the test waits until the device count has
        // text before reading any of them.
        waitUntil(() -> text(home, R.id.txt_device_count).length() > 0);
        assertEquals("1台", text(home, R.id.txt_device_count));
        assertEquals("2笔", text(home, R.id.txt_order_count));
        assertEquals("1笔", text(home, R.id.txt_jdNub));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_receiveNews).getVisibility());
        assertEquals("1", text(home, R.id.txt_msg_num));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_msg_num).getVisibility());
        // Opening the chat with the buyer reads the message. The pause and resume make the
        // dashboard count again, and the badge is then hidden as INVISIBLE.
        launch(ChatActivity.class, new Intent(app(), ChatActivity.class).putExtra("userId", buyer));
        dashboard.pause().resume();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.txt_msg_num).getVisibility());

        // entries and screens are parallel arrays: tapping entries[i] must start a screen whose
        // class name ends with screens[i].
        int[] entries = {R.id.lin_rentalmage, R.id.lin_addRental, R.id.lin_waitOrder, R.id.lin_allIndent,
                R.id.lin_myWallet, R.id.lin_myNews, R.id.lin_waitAutnen, R.id.btn_set};
        String[] screens = {"EquipmentMageActivity", "AddEquipmentActivity", "RentIndentCenterActivity",
                "RentIndentCenterActivity", "WalletActivity", "chat.ui.MainActivity", "AuthenticatActivity", "SetActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            assertTrue(screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
            // Both order entries open RentIndentCenterActivity and differ only in
            // User.orderStatus: "1" for the waiting orders and "0" for all orders.
            if (i == 2 || i == 3) {
                assertEquals(i == 2 ? "1" : "0", User.orderStatus);
            }
        }
        click(home, R.id.lin_phone);
        // The phone entry shows a dialog, and confirming it starts a dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.phone_right).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
    }

    /** C2: my equipment lists the owner's devices (020001); the toggle stops taking orders (020013). */
    @Test
    public void c2MyEquipmentAndOrderTakingToggle() throws Exception {
        JSONObject owner = owner();
        JSONObject d = device(owner, "三一小型挖掘机 SY75C", 800);
        JSONObject loader = device(owner, "柳工装载机 CLG856", 600);
        device(addUser("13900000003", "123456", "2"), "别人的设备", 500);
        EquipmentMageActivity mine = launch(EquipmentMageActivity.class);
        // The adapter belongs to the ListView inside PullToRefreshListView, not to the wrapper
        // itself.
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list_equip)).getRefreshableView();
        // Only this owner's two devices come back; the third belongs to another user.
        waitUntil(() -> rows(list).getCount() == 2);
        View row = row(list, 0);
        assertEquals("三一小型挖掘机 SY75C", ((TextView) row.findViewById(R.id.txt_brand)).getText().toString());
        assertEquals("800/台班", ((TextView) row.findViewById(R.id.txtpay)).getText().toString());
        // The toggle shows on for saleStatus "1". Tapping it sends 020013, and the server writes
        // "0" into the same d object.
        ToggleButton toggle = (ToggleButton) row.findViewById(R.id.tg_ReceiveMessage);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        waitUntil(() -> "状态更新成功".equals(toast()));
        assertEquals("0", d.getString("saleStatus"));

        // The recycled row shows the other device without a request; a refused tap sends one and is set back.
        ShadowToast.reset();
        // Passing the old row as convertView rebinds the same views to the second device. The
        // toggle then shows the loader's state, checked, with no request sent; the single toast
        // counted below is the later refusal.
        rows(list).getView(1, row, list);
        assertTrue(toggle.isChecked());
        // Removing the loader from the table makes the next toggle request fail with a not-found
        // toast.
        server.table("device").remove(loader);
        toggle.performClick();
        waitUntil(() -> "设备不存在".equals(toast()));
        // The idle shows that no second toast follows. The refused toggle is set back to checked,
        // and d stays untouched.
        idleFor(500);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(toggle.isChecked());
        assertEquals("0", d.getString("saleStatus"));

        // Shown again, the first device keeps its new state; a refusal coming back after that leaves it alone.
        toggle.performClick();
        // The tap just made is for the loader and will be refused. Before that reply arrives, the
        // row is rebound to d, which shows off.
        rows(list).getView(0, row, list);
        assertFalse(toggle.isChecked());
        // Once the refusal's toast arrives, the toggle still shows d's off state: a late refusal
        // must not reset a row that now shows another device.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        idleFor(500);
        assertFalse(toggle.isChecked());
        assertEquals("0", d.getString("saleStatus"));
    }

    /** C3: a device added through the type, brand and model pickers, year, GPS, address, prices and photos (020010). */
    @Test
    public void c3AddEquipment() throws Exception {
        JSONObject owner = owner();
        AddEquipmentActivity add = launch(AddEquipmentActivity.class);
        assertEquals("添加设备", text(add, R.id.txt_name));
        // The equipment-status block stays hidden when adding a device.
        assertEquals(View.GONE, add.findViewById(R.id.lin_EquipStatus).getVisibility());

        click(add, R.id.lin_equipType);
        // In the type picker, the second first-level item and then the first second-level item
        // give the type shown below. pick requires the picker to finish.
        this.<EquipmenActivity>pick(add, types -> {
            // The first-level list or its adapter may not exist yet, so the test waits for both
            // before clicking.
            waitUntil(() -> types.findViewById(R.id.listViewFirst) != null
                    && ((ListView) types.findViewById(R.id.listViewFirst)).getAdapter() != null);
            ((ListView) types.findViewById(R.id.listViewFirst)).performItemClick(null, 1, 1);
            ((ListView) types.findViewById(R.id.listViewSecond)).performItemClick(null, 0, 0);
        });
        assertEquals("小型装载机", text(add, R.id.txt_equipType));
        click(add, R.id.lin_trademark);
        this.<TradeMarkActivity>pick(add, brands -> {
            ListView list = (ListView) brands.findViewById(R.id.sortlist);
            waitUntil(() -> list.getAdapter() != null);
            // The brand scan starts at position 1 and stops at the first row with that name;
            // position 0 is never checked.
            int at = 1;
            while (!"柳工".equals(((SortModel) list.getItemAtPosition(at)).getName())) {
                at++;
            }
            list.performItemClick(null, at, at);
        });
        assertEquals("柳工", text(add, R.id.txt_trademark));
        click(add, R.id.lin_model);
        this.<ChoosemodelActivity>pick(add, models -> {
            ListView list = (ListView) models.findViewById(R.id.listChooseStand);
            waitUntil(() -> list.getAdapter() != null);
            // Exactly one model is offered for the picked brand and type.
            assertEquals(1, list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
        });
        assertEquals("ZL30", text(add, R.id.txt_model));
        click(add, R.id.txt_manufactureYear);
        // Confirming the year popup unchanged keeps its default four-digit year, and the saved
        // madeDate must match it.
        popup().findViewById(R.id.btn_ok).performClick();
        String year = text(add, R.id.txt_manufactureYear);
        assertEquals(4, year.length());
        // Ten digits pass the GPS-number checks that addEquipmentChecksRunInOrder walks through.
        type(add, R.id.edtxt_GPSfacility, "8613579246");
        click(add, R.id.lin_facilityLocation);
        // The picked place's coordinates, 23.137 and 113.327, are what the saved lat and lng must
        // hold.
        pickPlace(add, "天河体育中心", "广州市天河区天河路299号", 23.137, 113.327);
        assertEquals("广州市天河区天河路299号", text(add, R.id.txt_facilityLocation));
        type(add, R.id.edtxt_rentalPrice, "650");
        type(add, R.id.edxt_equipVendibility, "1300");
        // Each of the three photos uploads, which gives three imgPaths and an imgMain under the
        // server's file base.
        photo(add, R.id.image_1);
        photo(add, R.id.image_2);
        photo(add, R.id.image_3);
        type(add, R.id.ed, "2016年出厂，保养良好");
        click(add, R.id.btn_ok);
        // Saving is asynchronous, so the test waits for the screen to finish and then checks
        // RESULT_OK.
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The device can be looked up by owner because this owner has no other device.
        JSONObject d = server.find("device", "userId", owner.getString("userId"));
        // The saved name joins the picked brand, type and model.
        assertEquals("柳工小型装载机 ZL30", d.getString("name"));
        assertEquals("020101", d.getString("specCode"));
        assertEquals(year, d.getString("madeDate"));
        assertEquals("8613579246", d.getString("code"));
        assertEquals("23.137", d.getString("lat"));
        assertEquals("113.327", d.getString("lng"));
        assertEquals("1", d.getString("saleStatus"));
        assertEquals(3, d.getJSONArray("imgPaths").size());
        assertTrue(d.getString("imgMain").startsWith(server.fileBase()));
        assertEquals(650, d.getIntValue("price"));

        // The lease list for code "0201", the first four digits of the saved specCode "020101",
        // must show exactly the new device.
        InfoEquipmenActivity lease = launch(InfoEquipmenActivity.class,
                new Intent(app(), InfoEquipmenActivity.class).putExtra("code", "0201"));
        ListView found = ((PullToRefreshListView) lease.findViewById(R.id.list_carinfo)).getRefreshableView();
        waitUntil(() -> rows(found).getCount() == 1);
        assertEquals("柳工小型装载机 ZL30", ((ResDeviceManageListEnitity) rows(found).getItem(0)).getName());
    }

    /** C4: editing loads the device (020002) and saves the changes (020011); the list then shows them. */
    @Test
    public void c4EditEquipment() throws Exception {
        JSONObject d = device(owner(), "三一小型挖掘机 SY75C", 800);
        EquipmentMageActivity mine = launch(EquipmentMageActivity.class);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list_equip)).getRefreshableView();
        waitUntil(() -> rows(list).getCount() == 1);
        // The row's edit control starts AddEquipmentActivity for a result, and pick launches it
        // with that intent.
        row(list, 0).findViewById(R.id.lin_edtxt).performClick();
        this.<AddEquipmentActivity>pick(mine, edit -> {
            // The device loads with 020002 after launch, so the test waits for the type text
            // before checking fields.
            waitUntil(() -> text(edit, R.id.txt_equipType).length() > 0);
            assertEquals("编辑设备", text(edit, R.id.txt_name));
            assertEquals("确认修改", text(edit, R.id.btn_ok));
            assertEquals("三一", text(edit, R.id.txt_trademark));
            assertEquals("SY75C", text(edit, R.id.txt_model));
            assertEquals("广州市天河区体育西路", text(edit, R.id.txt_facilityLocation));
            assertEquals("800", text(edit, R.id.edtxt_rentalPrice));
            click(edit, R.id.lin_standard);
            // Takes the standards screen that the edit form started.
            ChooseStandardActivity standards = started(edit);
            type(standards, R.id.edittext, "中挖(30-50)");
            // Adding a typed spec grows the list from one entry to two. An empty spec is refused
            // with a toast and leaves the count at 2.
            click(standards, R.id.additem);
            assertEquals(2, ((ListView) standards.findViewById(R.id.listChooseStand)).getAdapter().getCount());
            type(standards, R.id.edittext, "");
            click(standards, R.id.additem);
            assertEquals("规格不能为空", toast());
            assertEquals(2, ((ListView) standards.findViewById(R.id.listChooseStand)).getAdapter().getCount());
            type(edit, R.id.edtxt_rentalPrice, "900");
            // Switching order-taking off here is why saleStatus becomes "0" after saving.
            click(edit, R.id.tb_receiveOrder);
            click(edit, R.id.btn_ok);
            waitUntil(edit::isFinishing);
        });
        // The server updated d in place, so the saved price and status can be read from it
        // directly.
        assertEquals(900, d.getIntValue("price"));
        assertEquals("0", d.getString("saleStatus"));
        // The list reloads after the edit result, so the test waits for the row to show the new
        // price.
        waitUntil(() -> "900/台班".equals(((TextView) row(list, 0).findViewById(R.id.txtpay)).getText().toString()));
    }

    /** C5: work sites: add (107001), list (107003), edit (107004/107006) and delete by swipe (107002). */
    @Test
    public void c5WorkSites() throws Exception {
        JSONObject me = owner();
        ProjectMageActivity sites = launch(ProjectMageActivity.class);
        // The no-data view appears once the first, empty reply arrives.
        waitUntil(() -> sites.findViewById(R.id.txt_no).getVisibility() == View.VISIBLE);
        click(sites, R.id.btn_signins);
        this.<EdtextOrderActivity>pick(sites, form -> {
            assertEquals("添加项目", text(form, R.id.txt_edName));
            type(form, R.id.txt_equipName, "珠江新城二期");
            type(form, R.id.txt_name, "王工");
            type(form, R.id.txt_phone, "13700000000");
            // Forgets earlier starts, so the checks below count only what the next tap starts.
            drain(form);
            // The city row must start the map screen exactly once: one for-result entry and one
            // plain entry. Both are consumed, so the txt_equipcity tap below is the one pickPlace
            // handles.
            click(form, R.id.lin_equipcity);
            assertNotNull(shadowOf(form).peekNextStartedActivityForResult());
            shadowOf(form).getNextStartedActivity();
            assertNull("the map screen starts once", shadowOf(form).getNextStartedActivity());
            shadowOf(form).getNextStartedActivityForResult();
            click(form, R.id.txt_equipcity);
            pickPlace(form, "珠江新城工地", "广州市天河区珠江新城花城大道", 23.1195, 113.3245);
            type(form, R.id.ed_projectDescribe, "基坑开挖");
            // Switching default on is why the saved site has isDefault "1".
            click(form, R.id.tg_default);
            photo(form, R.id.image_1);
            click(form, R.id.btn_ok);
            waitUntil(form::isFinishing);
        });
        ListView list = (ListView) sites.findViewById(R.id.listProjectMeg);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // projectBLAT holds the picked place's latitude.
        JSONObject site = server.find("site", "userId", me.getString("userId"));
        assertEquals("1", site.getString("isDefault"));
        assertEquals("23.1195", site.getString("projectBLAT"));
        assertEquals("广州市天河区珠江新城花城大道", ((TextView) row(list, 0).findViewById(R.id.txt_projecLocation)).getText().toString());

        // The row's edit control opens the same form in edit mode, with the existing fields loaded
        // before the test types.
        row(list, 0).findViewById(R.id.txt_edtextProject).performClick();
        this.<EdtextOrderActivity>pick(sites, form -> {
            waitUntil(() -> text(form, R.id.txt_equipName).length() > 0);
            assertEquals("编辑项目", text(form, R.id.txt_edName));
            assertEquals("王工", text(form, R.id.txt_name));
            type(form, R.id.txt_equipName, "珠江新城三期");
            click(form, R.id.btn_ok);
            waitUntil(form::isFinishing);
        });
        // The server updated the same site object in place.
        assertEquals("珠江新城三期", site.getString("projectName"));
        waitUntil(() -> "珠江新城三期".equals(((TextView) row(list, 0).findViewById(R.id.txt_projectName)).getText().toString()));

        // Swiping to the row's delete view empties the site table and drops the adapter to zero
        // rows.
        row(list, 0).findViewById(R.id.delete).performClick();
        waitUntil(() -> "删除成功".equals(toast()));
        assertTrue(server.table("site").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** C6: an order on a new site (107001 then 011001) waits for the owner to accept it. */
    @Test
    public void c6ConfirmAnOrder() throws Exception {
        // The owner exists but is not logged in; the buyer is the one who orders.
        JSONObject d = device(addUser("13900000002", "123456", "2"), "三一小型挖掘机 SY75C", 800);
        JSONObject buyer = addUser("13900000004", "123456", "1");
        loginAs("13900000004", "123456");
        ConfirmAnOrderActivity order = launch(ConfirmAnOrderActivity.class, orderIntent(d));
        // The project block stays hidden until a site exists; orderChecksRunInOrder sees it shown
        // after the site is created.
        assertEquals(View.GONE, order.findViewById(R.id.lin_progectMage).getVisibility());
        // One shift at 800 shows as ￥800.0.
        assertEquals("￥800.0", text(order, R.id.txt_totalMoney));
        type(order, R.id.txt_equipName, "珠江新城二期");
        type(order, R.id.txt_name, "王工");
        type(order, R.id.txt_phone, "13700000000");
        click(order, R.id.txt_equipcity);
        pickPlace(order, "珠江新城工地", "广州市天河区珠江新城花城大道", 23.1195, 113.3245);
        type(order, R.id.ed_projectDescribe, "基坑开挖");
        photo(order, R.id.image_1);
        // Entry is tomorrow at 08:00 and exit is in three days at 18:00, a gap of 2 days and 10
        // hours. That is 58 × 3600000 = 208800000 ms, as asserted at the end.
        click(order, R.id.txt_enterTime);
        dateTime(1, 8);
        click(order, R.id.txt_outTime);
        dateTime(3, 18);
        // Raises the shift count from 1 to 2, so the total becomes 2 × 800 = 1600.0.
        click(order, R.id.txt_jia);
        assertEquals("2", text(order, R.id.txt_machineTeamNub));
        assertEquals("￥1600.0", text(order, R.id.txt_totalMoney));
        // The click creates the site (107001) and then the order (011001), finishes the screen and
        // starts the order center.
        click(order, R.id.txt_contactMe);
        waitUntil(order::isFinishing);
        assertTrue(shadowOf(order).getNextStartedActivity().getComponent().getClassName()
                .endsWith("ConstructionIndentCenterActivity"));

        // No fixture orders exist, so the first row is this order.
        JSONObject o = server.table("order").get(0);
        assertEquals("ORDER_WAIT_ACCEPT", o.getString("orderStatus"));
        assertEquals(d.getString("userId"), o.getString("deviceUserId"));
        assertEquals(buyer.getString("userId"), o.getString("createUserId"));
        // The device coordinates come from the blat and blng extras.
        assertEquals("23.13", o.getString("deviceBLAT"));
        assertEquals("113.32", o.getString("deviceBLNG"));
        assertEquals("2", o.getString("timeLimit"));
        assertEquals("1600.0", o.getString("orderMoney"));
        assertEquals("珠江新城二期", o.getString("projectName"));
        assertEquals(2 * 24 * 3600000L + 10 * 3600000L, o.getLongValue("outTime") - o.getLongValue("inTime"));
    }

    // ---- rules ----

    /** The add-equipment checks run in their order and stop at the first that fails. */
    @Test
    public void addEquipmentChecksRunInOrder() throws Exception {
        owner();
        AddEquipmentActivity add = launch(AddEquipmentActivity.class);
        // The array holds triples of expected toast, field and value. Each click must show that
        // toast, and then the value is entered. A value may be wrong on purpose so the next click
        // trips the following check on the same field. For example, GPS "12345abcde", then
        // "12345", then "1234567890" walk through the next two GPS messages. Likewise, "abc" and
        // "1.234" pass the presence checks but fail the format checks, and 301 repeated characters
        // exceed the length limit.
        Object[] steps = {
                "请选择机械类型", R.id.txt_equipType, "小型挖掘机",
                "请选择机械品牌", R.id.txt_trademark, "三一",
                "请选择机械型号", R.id.txt_model, "SY75C",
                "请输入找重工GPS设备编号", R.id.edtxt_GPSfacility, "12345abcde",
                "GPS设备编号为10位纯数字", R.id.edtxt_GPSfacility, "12345",
                "GPS设备编号不能小于10位数", R.id.edtxt_GPSfacility, "1234567890",
                "请选择设备常驻位置", 0, null,
                "请输入机械租赁台班价", R.id.edtxt_rentalPrice, "abc",
                "请输入机械租赁保底价", R.id.edxt_equipVendibility, "1.234",
                "租赁价格输入有误", R.id.edtxt_rentalPrice, "0",
                "保底价格输入有误", R.id.edxt_equipVendibility, "99",
                "保底价格必须大于或者等于100", R.id.edxt_equipVendibility, "100",
                "租赁价格必须大于0", R.id.edtxt_rentalPrice, "800",
                "请上传机械正面照片", R.id.image_1, "http://img/1.jpg",
                "请上传机械背面照片", R.id.image_2, "http://img/2.jpg",
                "请上传机械侧面照片", R.id.image_3, "http://img/3.jpg",
                "请输入设备简介", R.id.ed, new String(new char[301]).replace('\0', '好'),
                "设备简介不能长于300个字", R.id.ed, "车况良好"};
        for (int i = 0; i < steps.length; i += 3) {
            click(add, R.id.btn_ok);
            assertEquals(steps[i], toast());
            // An id of 0 marks the location step, which is answered through place rather than
            // typed.
            int id = (Integer) steps[i + 1];
            if (id == 0) {
                place(add, R.id.lin_facilityLocation);
            } else if (id == R.id.image_1 || id == R.id.image_2 || id == R.id.image_3) {
                click(add, id);
                // The slot is tapped, and a message with what 531 carrying the image URL goes
                // straight to handleUiMessage instead of a real upload.
                add.handleUiMessage(Message.obtain(null, 531, steps[i + 2]));
            } else {
                type(add, id, (String) steps[i + 2]);
            }
        }
        // With every check passed, the device saves with the three URLs given to the slots.
        click(add, R.id.btn_ok);
        waitUntil(add::isFinishing);
        assertEquals(3, server.table("device").get(0).getJSONArray("imgPaths").size());
    }

    /** The order checks: the new site's fields in order, then the times, and at least one shift. */
    @Test
    public void orderChecksRunInOrder() throws Exception {
        JSONObject d = device(addUser("13900000002", "123456", "2"), "三一小型挖掘机 SY75C", 800);
        JSONObject buyer = addUser("13900000004", "123456", "1");
        loginAs("13900000004", "123456");
        ConfirmAnOrderActivity order = launch(ConfirmAnOrderActivity.class, orderIntent(d));
        // The same triple layout as the add-equipment checks. Phone "12345" trips the wrong-number
        // message before the valid number is typed.
        Object[] siteSteps = {
                "请输入项目名称", R.id.txt_equipName, "珠江新城二期",
                "请输入联系人", R.id.txt_name, "王工",
                "请输入联系人手机号码", R.id.txt_phone, "12345",
                "手机号码输入有误", R.id.txt_phone, "13700000000",
                "请输入项目位置", 0, null,
                "请输入项目简要描述", R.id.ed_projectDescribe, "基坑开挖",
                "请至少上传一张项目施工图片", R.id.image_1, "http://img/1.jpg"};
        for (int i = 0; i < siteSteps.length; i += 3) {
            click(order, R.id.txt_contactMe);
            assertEquals(siteSteps[i], toast());
            int id = (Integer) siteSteps[i + 1];
            if (id == 0) {
                place(order, R.id.txt_equipcity);
            } else if (id == R.id.image_1) {
                click(order, id);
                order.handleUiMessage(Message.obtain(null, 531, siteSteps[i + 2]));
            } else {
                type(order, id, (String) siteSteps[i + 2]);
            }
        }
        // With the site fields valid, the click first creates the site on the server, owned by the
        // buyer. The time message only comes after that reply, hence the wait, and the project
        // block then becomes visible.
        click(order, R.id.txt_contactMe);
        waitUntil(() -> "请选择施工进场时间".equals(toast()));
        assertEquals(1, server.table("site").size());
        assertEquals(buyer.getString("userId"), server.table("site").get(0).getString("userId"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.lin_progectMage).getVisibility());

        // With entry set and exit missing, the exit message shows. Setting exit equal to entry is
        // refused because exit must be later.
        click(order, R.id.txt_enterTime);
        dateTime(2, 8);
        click(order, R.id.txt_contactMe);
        assertEquals("请选择施工出场时间", toast());
        click(order, R.id.txt_outTime);
        dateTime(2, 8);
        click(order, R.id.txt_contactMe);
        assertEquals("出场时间必须大于进场时间", toast());
        // Moving entry to yesterday is refused because entry must be after the current time.
        click(order, R.id.txt_enterTime);
        dateTime(-1, 8);
        click(order, R.id.txt_contactMe);
        assertEquals("进场时间必须大于当前时间", toast());

        // Decreasing at one shift is refused, and the count and paid amount stay at 1 and 800.0.
        click(order, R.id.txt_jian);
        assertEquals("请至少选择一个台班", toast());
        assertEquals("1", text(order, R.id.txt_machineTeamNub));
        assertEquals("￥800.0", text(order, R.id.txt_AmountPaid));
        // No refused click created an order.
        assertTrue(server.table("order").isEmpty());
    }

    /** My equipment pages by 10: a pull up appends the next page, an empty page keeps the rows, a pull down reloads page 1. */
    @Test
    public void myEquipmentPages() throws Exception {
        JSONObject owner = owner();
        // 12 devices with 10-row pages: page 1 holds 10, page 2 holds 2, and page 3 is empty.
        for (int i = 1; i <= 12; i++) {
            device(owner, "设备" + i, 500 + i);
        }
        EquipmentMageActivity mine = launch(EquipmentMageActivity.class);
        PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.list_equip);
        ListView list = pull.getRefreshableView();
        waitUntil(() -> rows(list).getCount() == 10);
        // Each pull up shows the loading footer at once, then hides it. Page 2 brings the count to
        // 12, and empty page 3 leaves it at 12.
        for (int page = 2; page <= 3; page++) {
            pull(pull, true);
            assertTrue(loadingMore(list));
            waitUntil(() -> !loadingMore(list));
            assertEquals(12, rows(list).getCount());
        }
        // The last row is device 12, so appended rows keep the server's order.
        assertEquals("设备12", ((ResDeviceManageListEnitity) rows(list).getItem(11)).getName());
        // A pull down reloads page 1, replacing the 12 rows with 10.
        pull(pull, false);
        waitUntil(() -> rows(list).getCount() == 10);
    }

    /** Brands: hot brands apart, a filter by name or pinyin sorted A-Z then by pinyin, and the letter bar jumps. */
    @Test
    public void brandsFilterByPinyinAndSort() throws Exception {
        owner();
        TradeMarkActivity brands = launch(TradeMarkActivity.class);
        ListView list = (ListView) brands.findViewById(R.id.sortlist);
        waitUntil(() -> list.getAdapter() != null);
        ListView hot = (ListView) brands.findViewById(R.id.headlist);
        // The header list holds three hot brands.
        assertEquals(3, hot.getAdapter().getCount());

        // One letter keeps two brand rows and hides the hot list.
        type(brands, R.id.filter_edit, "x");
        assertEquals("[小松, 徐工]", names(list));
        assertEquals(View.GONE, hot.getVisibility());
        // A name fragment and a full pinyin spelling each match exactly one brand.
        type(brands, R.id.filter_edit, "重科");
        assertEquals(1, rows(list).getCount());
        type(brands, R.id.filter_edit, "zhonglian");
        assertEquals(1, rows(list).getCount());

        type(brands, R.id.filter_edit, "");
        // An empty filter restores all nine brands in order.
        assertEquals("[斗山, 卡特彼勒, 临工, 柳工, 三一, 山推, 小松, 徐工, 中联重科]", names(list));
        View bar = brands.findViewById(R.id.sidrbar);
        long t = SystemClock.uptimeMillis();
        // Places y in the middle of the twelfth of 27 equal bands of the bar's height; index 11
        // counts from 0. The tap must scroll the list so that position 3 is first visible.
        float lY = bar.getHeight() * (11 + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, lY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, lY, 0));
        // Lets the jump's scroll apply before the position is read.
        idleFor(100);
        assertEquals(3, list.getFirstVisiblePosition());
    }

    /** A page that failed comes with the next pull up, a saved edit reloads page 1, and a site reply without rows shows none. */
    @Test
    public void listsAfterAFailedPageAnEditAndNoRows() throws Exception {
        JSONObject owner = owner();
        for (int i = 1; i <= 12; i++) {
            // Twelve devices, each with a distance for the lease list.
            device(owner, "设备" + i, 500 + i).put("distance", "100");
        }
        // The single-element array is shared by the handler and failedPageComesNext. Setting it
        // true makes exactly the next list request throw Refusal, and the handler clears it again.
        boolean[] down = {false};
        StandInServer.Handler page = call -> {
            if (down[0]) {
                down[0] = false;
                throw new StandInServer.Refusal("网络连接失败");
            }
            // Otherwise the handler serves the requested currentPage of 10 rows from the device
            // table.
            return StandInServer.rows(server.table("device"), call.req.getIntValue("currentPage"), 10);
        };
        // Both list requests use this handler, so the failure can hit either screen's pull up.
        server.on("020001", page);
        server.on("020003", page);
        EquipmentMageActivity mine = launch(EquipmentMageActivity.class);
        ListView list = failedPageComesNext((PullToRefreshListView) mine.findViewById(R.id.list_equip), down);
        // A RESULT_OK with no data from the edit screen must reload page 1: 12 rows drop to 10,
        // with the first device first.
        row(list, 0).findViewById(R.id.lin_edtxt).performClick();
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitUntil(() -> rows(list).getCount() != 12);
        assertEquals("设备1", ((ResDeviceManageListEnitity) rows(list).getItem(0)).getName());
        assertEquals(10, rows(list).getCount());
        // Code "0101" matches the fixture typeCode, and the lease list must recover from a failed
        // page in the same way.
        InfoEquipmenActivity lease = launch(InfoEquipmenActivity.class,
                new Intent(app(), InfoEquipmenActivity.class).putExtra("code", "0101"));
        failedPageComesNext((PullToRefreshListView) lease.findViewById(R.id.list_carinfo), down);

        // A reply with total 0 and no rows must still show the no-data view.
        server.on("107003", call -> new JSONObject().fluentPut("total", 0));
        ProjectMageActivity sites = launch(ProjectMageActivity.class);
        waitUntil(() -> sites.findViewById(R.id.txt_no).getVisibility() == View.VISIBLE);
    }

    /** Pulls up twice, the first answer failing: the second brings the page that failed. */
    private ListView failedPageComesNext(PullToRefreshListView pull, boolean[] down) throws Exception {
        ListView list = pull.getRefreshableView();
        waitUntil(() -> rows(list).getCount() == 10);
        // Set only after page 1 has loaded, so only the first pull-up request fails.
        down[0] = true;
        // The first pull fails with a toast. If the page counter had advanced anyway, the second
        // pull would request empty page 3 and leave 10 rows. Reaching 12 shows that page 2 was
        // asked for again.
        for (int pulls = 0; pulls < 2; pulls++) {
            pull(pull, true);
            waitUntil(() -> !loadingMore(list));
        }
        assertEquals("网络连接失败", toast());
        assertEquals(12, rows(list).getCount());
        return list;
    }

    /** An album pick that the picked app's provider can't answer uploads nothing, and each screen stays. */
    @Test
    public void albumPickWithoutACursorUploadsNothing() throws Exception {
        JSONObject d = device(owner(), "三一小型挖掘机 SY75C", 800);
        // Four screens with image slots. AuthenticatActivity's slot is the card-face view.
        Activity[] screens = {launch(AddEquipmentActivity.class), launch(EdtextOrderActivity.class),
                launch(ConfirmAnOrderActivity.class, orderIntent(d)), launch(AuthenticatActivity.class)};
        int[] slots = {R.id.image_1, R.id.image_1, R.id.image_1, R.id.txt_cardFace};
        for (int i = 0; i < screens.length; i++) {
            click(screens[i], slots[i]);
            popup().findViewById(R.id.txt_Album_selection).performClick();
            // Consumes the plain start, so the gallery request is the one answered.
            shadowOf(screens[i]).getNextStartedActivity();
            shadowOf(screens[i]).receiveResult(shadowOf(screens[i]).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.cloud/images/1")));
            // After a short idle, each screen must still be open.
            idleFor(100);
            assertFalse(screens[i].isFinishing());
        }
    }
}
