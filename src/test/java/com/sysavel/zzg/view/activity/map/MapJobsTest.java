/*
 * Exercises the map screens against the test server and a place registry: the home map inside the
 * hub, the lease search by type and by keyword, a device's detail, the address pickers and the GPS
 * track. device() writes rows into the server's "device" table, which the screens fetch;
 * PlaceRegistry.add makes names searchable and positions resolvable to addresses; setPosition
 * supplies the location fix. Some tests change a row after launch to see a screen follow it. Every
 * test waits on the main looper for replies before it checks views, markers and started intents.
 */
package com.sysavel.zzg.view.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceRegistry;
import com.baidu.mapapi.search.core.PoiInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.model.request.ResDeviceManageListEnitity;
import com.sysavel.zzg.model.response.ResDeviceTypeEnitity;
import com.sysavel.zzg.view.activity.base.IApplication;
import com.sysavel.zzg.view.activity.equipmen.ConfirmAnOrderActivity;
import com.sysavel.zzg.view.activity.equipmen.DetailnfoActivity;
import com.sysavel.zzg.view.activity.equipmen.InfoEquipmenActivity;
import com.sysavel.zzg.view.activity.equipmen.LeaseEqipmenActivity;
import com.sysavel.zzg.view.activity.main.NewIndexActivity;
import com.sysavel.zzg.view.activity.menu.PhotoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapJobsTest extends AppTestBase {

    /**
     * The fix used by most tests; HOME is registered at exactly this point, and SOUTH near 22.990,
     * 113.270.
     */
    private static final double LAT = 23.137965, LNG = 113.335121;
    private static final String HOME = "广东省广州市天河区体育西路1号";
    private static final String SOUTH = "广东省广州市番禺区石壁街道南站北路";

    /**
     * Builds one device row with fixed prices (900, base 700) and status "1". Its address is
     * always HOME whatever the coordinates are, and lat/lng are stored as strings. The returned
     * object is the same one held in the table, so a later put changes what the server sends.
     */
    private JSONObject device(String name, String typeCode, double lat, double lng, String saleStatus) {
        JSONObject d = new JSONObject();
        d.put("id", server.nextId());
        d.put("userId", "owner");
        d.put("name", name);
        d.put("typeCode", typeCode);
        d.put("price", 900);
        d.put("basePrice", 700);
        d.put("address", HOME);
        d.put("lat", String.valueOf(lat));
        d.put("lng", String.valueOf(lng));
        d.put("status", "1");
        d.put("saleStatus", saleStatus);
        d.put("orderCount", "0");
        server.table("device").add(d);
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home map's views: the hub shows IndexActivity's window inside its own. */
    private static View home(NewIndexActivity hub) {
        return ((ViewGroup) hub.findViewById(R.id.frame_index)).getChildAt(0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Keeps the map's overlay order, so marker indexes line up with the entries from icons().
     */
    private static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    /** Each marker's icon name and z-index, e.g. "waji_select@5". */
    private List<String> icons(BaiduMap map) {
        List<String> icons = new ArrayList<String>();
        for (Marker m : markers(map)) {
            icons.add(app().getResources().getResourceEntryName(m.getIcon().getResId()) + "@" + m.getZIndex());
        }
        return icons;
    }

    private static ListAdapter rows(PullToRefreshListView list) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter for its header and
        // footer; unwrapping it leaves only the data rows.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static String rowText(ListAdapter adapter, int position, int id) {
        // Builds a new row view with no convertView and no parent, so it reads what the adapter
        // would bind at that position.
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /** Picks a place by keyword on the POI search screen the home map opened, and hands its result to the hub. */
    private void pickPlace(NewIndexActivity hub, String keyword) throws Exception {
        // The click starts the search for a result from the hub, not from IndexActivity; request
        // code 0x6f is the one the hub expects back.
        home(hub).findViewById(R.id.lay_changeLocat).performClick();
        ShadowActivity.IntentForResult request = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(0x6f, request.requestCode);
        // The test launches the search screen itself with the requested intent, because
        // Robolectric only records the start.
        MapPoiSearchActivity search = launch(MapPoiSearchActivity.class, request.intent);
        ((EditText) search.findViewById(R.id.poi_search_address)).setText(keyword);
        final ListView places = (ListView) search.findViewById(R.id.poi_list_data);
        // Waits for exactly one match whose name contains the keyword, so the click below picks
        // that place.
        waitUntil(() -> places.getCount() == 1 && ((PoiInfo) places.getItemAtPosition(0)).name.contains(keyword));
        places.performItemClick(null, 0, 0);
        // Hands the search's result code and intent to the hub by hand, as if the search screen
        // had finished.
        shadowOf(hub).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** B1: the home map finds the devices around the fix, and again around a place chosen by search. */
    @Test
    public void homeMapShowsNearbyDevicesAndFollowsChosenPlace() throws Exception {
        // Two devices lie 0.005° and 0.01° north of the fix, and a third lies near the south place
        // about 0.15° away, so 2 devices count near home and 1 near SOUTH.
        PlaceRegistry.add("体育中心", HOME, "广州市", LAT, LNG);
        PlaceRegistry.add("广州南站", SOUTH, "广州市", 22.990, 113.270);
        setPosition(LAT, LNG);
        device("三一小型挖掘机", "0101", LAT + 0.005, LNG, "1");
        device("徐工汽车起重机", "0301", LAT + 0.01, LNG, "0");
        device("柳工小型装载机", "0201", 22.991, 113.270, "1");

        final NewIndexActivity hub = launch(NewIndexActivity.class);
        final View home = home(hub);
        waitUntil(() -> "附近有2台设备".equals(text(home, R.id.tv_search_count)));
        assertEquals(HOME, text(home, R.id.txt_locationSite));
        ViewPager pager = (ViewPager) home.findViewById(R.id.indexViewpager);
        // Two devices give 4 pages, one extra at each end for wrapping, so the first real page is
        // index 1.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        BaiduMap map = ((MapView) home.findViewById(R.id.bmapViews)).getMap();
        // The first device (saleStatus "1") is selected with the top z-index; the second
        // (saleStatus "0") uses the offline icon.
        assertEquals(Arrays.asList("waji_select@5", "waji_offline@4"), icons(map));

        home.findViewById(R.id.btn_highwaycondition).performClick();
        assertTrue(map.isTrafficEnabled());
        // Moves the camera far away first, so the compass has to bring the target back to the
        // fix's latitude.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(30, 120), 15f));
        home.findViewById(R.id.btn_compass).performClick();
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);

        pickPlace(hub, "南站");
        waitUntil(() -> "附近有1台设备".equals(text(home, R.id.tv_search_count)));
        assertEquals(SOUTH, text(home, R.id.txt_locationSite));
        // After the move only the south device remains: one page and one marker, at the device's
        // own latitude.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(22.991, markers(map).get(0).getPosition().latitude, 1e-9);

        home.findViewById(R.id.lin_txt_driver).performClick();
        assertEquals(LeaseEqipmenActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The address picked on the home map is stored in IApplication's location, which the lease
        // screen reads.
        assertEquals(SOUTH, IApplication.getInstance().getLocation().getAddress());
    }

    /** Rules of the home pager: wrap pages at both ends, the selected marker follows the page and vice versa, texts per device. */
    @Test
    public void homePagerWrapsAndFollowsMarkers() throws Exception {
        PlaceRegistry.add("体育中心", HOME, "广州市", LAT, LNG);
        setPosition(LAT, LNG);
        device("A", "0101", LAT + 0.005, LNG, "1");
        device("B", "0101", LAT + 0.01, LNG, "1");
        device("C", "0101", LAT + 0.02, LNG, "0");
        final NewIndexActivity hub = launch(NewIndexActivity.class);
        final View home = home(hub);
        waitUntil(() -> "附近有3台设备".equals(text(home, R.id.tv_search_count)));
        ViewPager pager = (ViewPager) home.findViewById(R.id.indexViewpager);
        BaiduMap map = ((MapView) home.findViewById(R.id.bmapViews)).getMap();
        // Three devices make 5 pages (3 real plus 2 wrap pages), and the left arrow is visible.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_leftArrow).getVisibility());

        Map<String, String> shown = new HashMap<String, String>();
        // Reads every attached page and keys it by device name, because page order in the pager
        // follows neither names nor children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            shown.put(((TextView) page.findViewById(R.id.txt_machineName)).getText().toString(),
                    ((TextView) page.findViewById(R.id.txt_address)).getText() + " "
                            + ((TextView) page.findViewById(R.id.txt_distance)).getText());
        }
        // 0.005° of latitude is about 556 m and is shown in 米; 0.01° (about 1112 m) and 0.02°
        // (about 2224 m) are shown in 公里 with one decimal. The address text shows the city, not
        // the device's address field.
        assertEquals("广州市 556米", shown.get("A"));
        assertEquals("广州市 1.1公里", shown.get("B"));
        assertEquals("广州市 2.2公里", shown.get("C"));

        pager.setCurrentItem(0);
        // Page 0 is the wrap page before the first device, so the pager jumps to 3, the last real
        // page. That selects C even though C is offline.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(Arrays.asList("waji_no_select@4", "waji_no_select@4", "waji_select@5"), icons(map));
        pager.setCurrentItem(4);
        // Page 4 is the wrap page after the last device, so the pager jumps to 1 (A); C falls back
        // to its offline icon.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("waji_select@5", "waji_no_select@4", "waji_offline@4"), icons(map));

        map.performMarkerClick(markers(map).get(1));
        // A marker click moves the pager to that device's page (B at 2), and the icons follow.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Arrays.asList("waji_no_select@4", "waji_select@5", "waji_offline@4"), icons(map));
        home.findViewById(R.id.txt_rightArrow).performClick();
        assertEquals(3, pager.getCurrentItem());
    }

    /** With nothing near, the home map offers a call to the service line; a single device gets one page and no arrows. */
    @Test
    public void homeMapWithNoneOrOneDevice() throws Exception {
        PlaceRegistry.add("体育中心", HOME, "广州市", LAT, LNG);
        PlaceRegistry.add("广州南站", SOUTH, "广州市", 22.990, 113.270);
        setPosition(LAT, LNG);
        final NewIndexActivity hub = launch(NewIndexActivity.class);
        final View home = home(hub);
        // With no devices, the error row is shown instead of the count row; clicking it opens a
        // dialog.
        waitUntil(() -> home.findViewById(R.id.lin_search_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.lin_search_count).getVisibility());
        home.findViewById(R.id.lin_search_error).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The device is added after launch, so only the new search that pickPlace starts can find
        // it.
        device("柳工小型装载机", "0201", 22.991, 113.270, "1");
        pickPlace(hub, "南站");
        waitUntil(() -> "附近有1台设备".equals(text(home, R.id.tv_search_count)));
        assertEquals(View.GONE, home.findViewById(R.id.lin_search_error).getVisibility());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.indexViewpager)).getAdapter().getCount());
        // A single device gets one page with no wrap pages, and the arrows are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.txt_rightArrow).getVisibility());
    }

    /** B2: lease by type (second-level list) with paging, and by keyword, near the user's position. */
    @Test
    public void leaseSearchesByTypeAndKeywordWithPaging() throws Exception {
        // The lease screen reads its position and address from IApplication, not from the location
        // fix.
        IApplication.getInstance().getLocation().setLatitude(LAT);
        IApplication.getInstance().getLocation().setLongitude(LNG);
        IApplication.getInstance().getLocation().setAddress(HOME);
        // Rows are added from 12 down to 1, so table order is the reverse of distance. The list
        // puts 装载机1 (0.001°, about 111 m) first, which shows it is sorted by distance.
        for (int i = 12; i >= 1; i--) {
            device("柳工小型装载机" + i, "0201", LAT + 0.001 * i, LNG, "1");
        }
        device("三一小型挖掘机", "0101", LAT, LNG + 0.002, "1");

        LeaseEqipmenActivity lease = launch(LeaseEqipmenActivity.class);
        assertEquals(HOME, text(lease, R.id.txt_address));
        final ListView first = (ListView) lease.findViewById(R.id.listViewFirst);
        ListView second = (ListView) lease.findViewById(R.id.listViewSecond);
        // Wait for the four first-level types. Then pick position 1 and the first entry of the
        // second-level list, which selects the 0201 devices.
        waitUntil(() -> first.getAdapter() != null && first.getCount() == 4);
        first.performItemClick(null, 1, 1);
        assertEquals("小型装载机", ((ResDeviceTypeEnitity) second.getItemAtPosition(0)).getName());
        second.performItemClick(null, 0, 0);

        InfoEquipmenActivity byType = started(lease);
        final PullToRefreshListView list = (PullToRefreshListView) byType.findViewById(R.id.list_carinfo);
        // The first page holds 10 rows; a pull-up loads the remaining 2.
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("柳工小型装载机1", rowText(rows(list), 0, R.id.txt_carType));
        assertEquals("111米", rowText(rows(list), 0, R.id.txt_distance));
        assertEquals("广州市", rowText(rows(list), 0, R.id.txt_city));
        // The row's price text is the device price with "/台班" appended.
        assertEquals("900/台班", rowText(rows(list), 0, R.id.txtpay));
        pull(list, true);
        waitUntil(() -> rows(list).getCount() == 12);
        assertEquals("柳工小型装载机12", ((ResDeviceManageListEnitity) rows(list).getItem(11)).getName());

        ((EditText) lease.findViewById(R.id.edt_searrch)).setText("挖掘机");
        // Searching by keyword starts a second InfoEquipmenActivity, and only the name containing
        // 挖掘机 matches.
        lease.findViewById(R.id.txt_search).performClick();
        InfoEquipmenActivity byKeyword = started(lease);
        final PullToRefreshListView found = (PullToRefreshListView) byKeyword.findViewById(R.id.list_carinfo);
        waitUntil(() -> rows(found).getCount() == 1);
        assertEquals("三一小型挖掘机", rowText(rows(found), 0, R.id.txt_carType));
    }

    /** B3: a device's detail with its owner and photos; the photo viewer, chat, and an order at the default site. */
    @Test
    public void deviceDetailShowsOwnerAndStartsOrder() throws Exception {
        JSONObject owner = addUser("13800000002", "123456", "2");
        owner.put("userName", "张师傅");
        // authStatus "3" is what makes the auth badge visible in the detail.
        owner.put("authStatus", "3");
        JSONObject d = device("三一小型挖掘机", "0101", LAT, LNG, "1");
        // Pointing the device's userId at the new owner makes the detail show that owner's name
        // and chat with them.
        d.put("userId", owner.getString("userId"));
        d.put("imgPaths", Arrays.asList(server.fileBase() + "a.jpg", server.fileBase() + "b.jpg"));
        addUser("13800000003", "123456", "1");
        // Logs in as a type "1" user and consumes the intent the splash started, so later peeks
        // see only this test's starts.
        shadowOf(loginAs("13800000003", "123456")).getNextStartedActivity();
        JSONObject site = new JSONObject();
        site.put("pkId", server.nextId());
        site.put("userId", User.userId);
        site.put("projectName", "天河工地");
        // isDefault "1" marks this site as the one the order screen receives.
        site.put("isDefault", "1");
        server.table("site").add(site);

        final DetailnfoActivity detail = launch(DetailnfoActivity.class, new Intent(app(), DetailnfoActivity.class)
                .putExtra("mageId", d.getString("id")).putExtra("mageName", "三一小型挖掘机").putExtra("distance", "1500"));
        waitUntil(() -> "张师傅".equals(text(detail, R.id.txt_name)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_auth_status).getVisibility());
        assertEquals("可下单", text(detail, R.id.txt_currentState));
        assertEquals("广州市", text(detail, R.id.txt_city));
        assertEquals("1.5公里", text(detail, R.id.txt_distance_detail));
        // The counter is one-based over the two imgPaths.
        assertEquals("1/2", text(detail, R.id.txt_scroll));

        ViewPager photos = (ViewPager) detail.findViewById(R.id.mainPager);
        photos.setCurrentItem(1);
        assertEquals("2/2", text(detail, R.id.txt_scroll));
        photos.findViewById(R.id.item_device_image).performClick();
        PhotoDetailActivity viewer = started(detail);
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.photoPager)).getAdapter().getCount());
        // The viewer opens at 1/2, although the detail was showing the second photo.
        assertEquals("1/2", text(viewer, R.id.txt_photoIndex));
        ((ViewPager) viewer.findViewById(R.id.photoPager)).setCurrentItem(1);
        assertEquals("2/2", text(viewer, R.id.txt_photoIndex));

        detail.findViewById(R.id.txt_onlineChat).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.getString("userId"), chat.getStringExtra("userId"));

        detail.findViewById(R.id.lin_contactMe).performClick();
        // Starting an order waits for a reply before ConfirmAnOrderActivity starts, hence the wait
        // rather than an immediate read.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmAnOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(site.getString("pkId"), order.getStringExtra("workSiteId"));
        assertEquals(d.getString("id"), order.getStringExtra("mageId"));
        // The owner's id is carried under the lower-case key "userid".
        assertEquals(owner.getString("userId"), order.getStringExtra("userid"));
    }

    /** B5: the form's address picker returns the tapped place or the map centre; panning picks an address too. */
    @Test
    public void addressPickersReturnTheChosenPlace() throws Exception {
        PlaceRegistry.add("体育中心", HOME, "广州市", LAT, LNG);
        PlaceRegistry.add("广州塔", "广东省广州市海珠区阅江西路222号", "广州市", 23.1066, 113.3245);
        IApplication.getInstance().getLocation().setLatitude(LAT);
        IApplication.getInstance().getLocation().setLongitude(LNG);

        final MapLocationClientActivity picker = launch(MapLocationClientActivity.class);
        final EditText box = (EditText) picker.findViewById(R.id.main_search_address);
        // With nothing typed, the hint shows the address found for IApplication's position, and
        // btn_newsinfo returns that address under "maddres".
        waitUntil(() -> HOME.equals(String.valueOf(box.getHint())));
        picker.findViewById(R.id.btn_newsinfo).performClick();
        assertEquals(HOME, shadowOf(picker).getResultIntent().getStringExtra("maddres"));

        final MapLocationClientActivity form = launch(MapLocationClientActivity.class);
        ((EditText) form.findViewById(R.id.main_search_address)).setText("广州塔");
        final ListView list = (ListView) form.findViewById(R.id.poi_list_data);
        // The typed name must produce exactly one listed place before it can be tapped.
        waitUntil(() -> list.getCount() == 1 && "广州塔".equals(((PoiInfo) list.getItemAtPosition(0)).name));
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(form).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("广东省广州市海珠区阅江西路222号", result.getStringExtra("maddres"));
        // Coordinates come back as strings.
        assertEquals("23.1066", result.getStringExtra("mlatitude"));
        assertEquals("113.3245", result.getStringExtra("mlongitude"));

        final MapAddressDetailActivity pan = launch(MapAddressDetailActivity.class);
        waitUntil(() -> HOME.equals(text(pan, R.id.txt_addres)));
        ((MapView) pan.findViewById(R.id.bmapView)).getMap()
                .animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(23.1067, 113.3246), 17f));
        // Panning to a point 0.0001° from the registered tower makes the screen look up an address
        // for the new centre.
        waitUntil(() -> "广东省广州市海珠区阅江西路222号".equals(text(pan, R.id.txt_addres)));
        pan.findViewById(R.id.txt_send).performClick();
        assertEquals("广东省广州市海珠区阅江西路222号", shadowOf(pan).getResultIntent().getStringExtra("addres"));
        // This screen returns the latitude as a double under "latitude", unlike the picker's
        // string extras.
        assertEquals(23.1067, shadowOf(pan).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
    }

    /** B5: the GPS track asks the GPS platform for the device's last position and follows it as it moves. */
    @Test
    public void gpsTrackFollowsTheDevice() throws Exception {
        JSONObject d = device("三一小型挖掘机", "0101", LAT, LNG, "1");
        // The device's code matches the gpsId extra, which is how the GPS screen finds this row.
        d.put("code", "1234567890");
        final MapGpsActivity gps = launch(MapGpsActivity.class,
                new Intent(app(), MapGpsActivity.class).putExtra("gpsId", "1234567890"));
        // The info text begins with the speed and ends with the address; a device that is not
        // moving shows "停车" and the online_stop icon.
        waitUntil(() -> text(gps, R.id.text_poi_inf).endsWith("地址:" + HOME));
        assertTrue(text(gps, R.id.text_poi_inf).startsWith("速度:停车"));
        BaiduMap map = ((MapView) gps.findViewById(R.id.bmapView)).getMap();
        final Marker marker = markers(map).get(0);
        assertEquals(LAT, marker.getPosition().latitude, 1e-9);
        assertEquals(R.drawable.online_stop, marker.getIcon().getResId());

        // Moving the row's latitude after launch tests that the screen polls again and moves the
        // marker.
        d.put("lat", String.valueOf(LAT + 0.01));
        idleFor(1000);
        waitUntil(() -> Math.abs(marker.getPosition().latitude - (LAT + 0.01)) < 1e-9);
        // Keeps the last Polyline among the overlays as the track.
        Polyline track = null;
        for (Overlay o : map.getOverlays()) {
            track = o instanceof Polyline ? (Polyline) o : track;
        }
        assertNotNull(track);
        // The track holds two points: the first position and the new one.
        assertEquals(2, track.getPoints().size());
    }
}
