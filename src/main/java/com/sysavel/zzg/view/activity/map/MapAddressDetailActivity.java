/*
 * Lets the user pick a spot by panning a map: each time the map settles, the point at the map
 * centre is reverse-geocoded, and the address and coordinates that come back are shown and stored.
 * The map starts centred on the app's current location at zoom 17. onResume also runs a lookup, so
 * the label is filled before any pan. The send button hands the last stored address, latitude and
 * longitude back to the caller with RESULT_OK, and the back button just finishes. Both buttons go
 * through a one-second click guard.
 */
package com.sysavel.zzg.view.activity.map;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.Calendar;

public class MapAddressDetailActivity extends IActivity implements OnGetGeoCoderResultListener,
		BaiduMap.OnMapStatusChangeListener {
	/**
	 * Created in initControls and destroyed in onDestroy; every lookup it starts reports back to
	 * the two onGet...Result callbacks of this activity.
	 */
	GeoCoder mSearch = null;

	BaiduMap mBaiduMap = null;

	MapView mMapView = null;

	private TextView txt_addres, txt_send;

	private ImageButton btn_back;

	private ProgressBar prg_loading;

	private LinearLayout lay;

	private ImageView img_line;

	/**
	 * Set only by a successful reverse lookup, so a send before the first success returns null and
	 * 0.0 for the coordinates.
	 */
	private String maddres;

	private double mlatitude, mlongitude;

	@Override
	protected void initControls() {

		setContentView(R.layout.activity_addressdetail);
		// 控件
		txt_addres = (TextView) findViewById(R.id.txt_addres);
		txt_send = (TextView) findViewById(R.id.txt_send);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		prg_loading = (ProgressBar) findViewById(R.id.dialog_progressBar);
		lay = (LinearLayout) findViewById(R.id.lay);
		img_line = (ImageView) findViewById(R.id.img_line);
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 百度地图缩放图标去掉
		int count = mMapView.getChildCount();
		// Hides each direct child of the map view that is an ImageView or ZoomControls, removing
		// the SDK's built-in image and zoom widgets from sight; INVISIBLE keeps their layout
		// space.
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		// 这里会默认加载当前Location的中心
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(app.getLocation().getLatitude(), app
				.getLocation().getLongitude()), 17);
		mBaiduMap.animateMapStatus(u);

		// From here on, every finished pan or zoom triggers onMapStatusChangeFinish and so a new
		// reverse lookup.
		mBaiduMap.setOnMapStatusChangeListener(this);

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// Results of every reverseGeoCode call in this class arrive in onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);

		// 对标题进行事件监听
		btn_back.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// 返回
				MapAddressDetailActivity.this.finish();
			}
		});

		txt_send.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// 回传数据
				Intent intent = new Intent();
				// Extras keys are "addres", "latitude" and "longitude"; the coordinates go in as
				// doubles, not strings.
				intent.putExtra("addres", maddres);
				intent.putExtra("latitude", mlatitude);
				intent.putExtra("longitude", mlongitude);
				setResult(RESULT_OK, intent);
				MapAddressDetailActivity.this.finish();
			}
		});

	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		// Looks up the current map centre on every resume, so the address label is refreshed even
		// if the map did not move.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mBaiduMap.getMapStatus().target));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// The geocoder is released together with the map view, since both were created in
		// initControls.
		mSearch.destroy();
		super.onDestroy();

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Forward-geocode callback required by the listener; a null or failed result shows the
		// same failure toast as the reverse path.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 定位地址出错！
			Toast.makeText(this, "位置获取失败！", Toast.LENGTH_LONG).show();
		} else {
			String strInfo = String.format("\u7eac\u5ea6\ufffd?f \u7ecf\u5ea6\ufffd?f", result.getLocation().latitude, result.getLocation().longitude);
		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure, the label and stored values keep whatever the previous successful lookup
		// set.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 定位地址出错！
			Toast.makeText(this, "位置获取失败！", Toast.LENGTH_LONG).show();
		} else {
			// The first success swaps the loading layout for the address text and divider line.
			img_line.setVisibility(View.VISIBLE);
			lay.setVisibility(View.GONE);
			txt_addres.setVisibility(View.VISIBLE);
			txt_addres.setText("" + result.getAddress());
			// These stored values are exactly what the send button returns.
			maddres = result.getAddress();
			mlatitude = result.getLocation().latitude;
			mlongitude = result.getLocation().longitude;
		}
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// Runs once per gesture, when panning or zooming ends, using the new centre rather than
		// the status passed in.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mBaiduMap.getMapStatus().target));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

	/**
	 * 防止重复点击事件
	 */
	public abstract class NoDoubleClickListener implements View.OnClickListener {

		/**
		 * A click is accepted only when more than this many milliseconds have passed since the
		 * last accepted one. Each listener instance keeps its own timer, so the two buttons do not
		 * block each other.
		 */
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// Example: accepted at t=5000, a click at 5800 is dropped, one at 6000 is also dropped
			// because the test is strict, and one at 6001 goes through. lastClickTime starts at 0,
			// so the first click always passes.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onNoDoubleClick(v);
			}
		}

		protected abstract void onNoDoubleClick(View v);
	}

}
