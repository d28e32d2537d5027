/*
 * Shows a Baidu map centred on the app's stored location at zoom 17 and keeps an address label in
 * step with the map centre. onResume and every finished map move start a reverse geocode, and
 * onGetReverseGeoCodeResult writes the address and coordinates into maddres, mlatitude and
 * mlongitude. At start, listMap asks for devices within range of those coordinates. calcShowMember
 * sets the minimum spacing that clearOverLayMemebr keeps between markers, and calcShowDistance
 * sets how far the map must move before onMapStatusChangeFinish calls refreshMap. onClick opens
 * related screens, and the back key must be pressed twice within two seconds to finish.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.obj.MapMarkObj;
import com.sysavel.zzg.model.response.ResMapDeviceEnitity;
import com.sysavel.zzg.util.LocationPoint;
import com.sysavel.zzg.util.LocationUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.equipmen.InfoEquipmenActivity;
import com.sysavel.zzg.view.activity.equipmen.LeaseEqipmenActivity;
import com.sysavel.zzg.view.activity.map.MapLocationClientActivity;

import java.util.ArrayList;
import java.util.List;

public class IndexActivityback extends IActivity implements View.OnClickListener,
		OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

	/**
	 * 地址查询
	 */
	GeoCoder mSearch = null;

	Button btn_newsinfo = null;
	MapView mMapView = null;
	/**
	 * 地图对象
	 */
	BaiduMap mBaiduMap = null;
	public LocationClient locationClient = null;
	BitmapDescriptor mCurrentMarker = null;
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Zoom at the last finished map move; onMapStatusChangeFinish compares it with the new zoom.
	 */
	float mLastZoom = 0.0f;// 最后地图级别
	/**
	 * Keyed by member id, like mMembers; clearOverLayMemebr removes an entry from both together.
	 */
	private SparseArray<Marker> mMarkers = new SparseArray<Marker>();// 地图标记集合
	private SparseArray<MapMarkObj> mMembers = new SparseArray<MapMarkObj>();
	List<MapMarkObj> mNeardatasList=new ArrayList<MapMarkObj>();
	List<MapMarkObj> allMemberlist=new ArrayList<MapMarkObj>();
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long mExitTime;
	String url;
	ImageButton leftBtn;
	TextView txt_address,txt_locationSite,txt_checkDetails;
	private double mlatitude;
	private double mlongitude;
	private String maddres;
	LinearLayout lin_txt_driver,lay_changeLocat;
	ImageView img_loc;
	InfoWindow mInfoWindow;
	View view_info;
	/**
	 * Map centre at the last finished move; it is null until the first move ends, so that first
	 * event never calls refreshMap.
	 */
	LocationPoint mLastWifiLocation;

	@Override
	protected void initControls() {
		// The Baidu SDK is initialised before setContentView because the layout holds a MapView.
		// initView must run before listMap because it sets the mlatitude and mlongitude that
		// listMap sends.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.index_main);
		initView();
		listMap();
		super.initControls();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed: a press at t shows the toast, a press before t + 2000 ms
		// finishes, and a later one shows the toast again. Other keys go to the base class.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				ToastUtil.showToast("再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				// 退出程序
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * 初始化控件;
	 */
	private void initView() {
		lay_changeLocat=(LinearLayout)findViewById(R.id.lay_changeLocat);
		lay_changeLocat.setOnClickListener(this);

		leftBtn = (ImageButton) findViewById(R.id.leftBtn);
		btn_newsinfo = (Button) findViewById(R.id.btn_newsinfo);
		lin_txt_driver=(LinearLayout)findViewById(R.id.lin_txt_driver);
		txt_address=(TextView)findViewById(R.id.txt_address);
		txt_locationSite=(TextView)findViewById(R.id.txt_locationSite);
		img_loc=(ImageView)findViewById(R.id.img_loc);

		txt_checkDetails=(TextView)findViewById(R.id.txt_checkDetails);
		txt_checkDetails.setOnClickListener(this);
		lin_txt_driver.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapViews);
		mBaiduMap = mMapView.getMap();
		// 清除百度地图信息（版权和图标）
		int count = mMapView.getChildCount();
		// Children are matched by type, not id, so every ImageView or ZoomControls placed directly
		// in the MapView is hidden.
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		// 设置地图缩放级别
		MapStatusUpdate factory = MapStatusUpdateFactory.newLatLngZoom(
				new LatLng(app.getLocation().getLatitude(), app.getLocation()
                        .getLongitude()), 17);
		mBaiduMap.animateMapStatus(factory);
		// The start coordinates come from app.getLocation(); each successful reverse geocode
		// replaces them.
		mlatitude = app.getLocation().getLatitude();
		mlongitude = app.getLocation().getLongitude();
		mBaiduMap.setOnMapStatusChangeListener(this);
		// 地址检索对象
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mBaiduMap.setOnMarkerClickListener(this);
	}

	/**
	 * Thins markers so no two distinct members are closer than calcShowMember() metres. When a
	 * close pair is found, the second member and its marker are removed and the scan restarts from
	 * the top, because the removal shifts the SparseArray indices and size. It stops once a full
	 * pass finds no close pair. At zoom 17 the limit is 240, so of two members 100 m apart the
	 * later one is dropped.
	 */
	public void clearOverLayMemebr(SparseArray<Marker> markers,
                                   SparseArray<MapMarkObj> members) {
		int nsize = members.size(), jsize = members.size();
		for (int i = 0; i < nsize; i++) {
			MapMarkObj obj = members.valueAt(i);
			for (int j = 0; j < jsize; j++) {
				MapMarkObj objj = members.valueAt(j);
				double distance = DistanceUtil
						.getDistance(new LatLng(obj.getLat(), obj.getLng()),
								new LatLng(objj.getLat(), objj.getLng()));
				double mapdis = calcShowMember();

				if (!obj.getId().equals(objj.getId()) && distance < mapdis) {
					members.remove(objj.getId());
					Marker marker = markers.get(objj.getId());
					if (marker != null) {
						marker.remove();
						markers.remove(objj.getId());
					}
					clearOverLayMemebr(markers, members);
					return;
				}
			}

		}
	}
	/**
	 * Uses the zoom's integer part, so 15.7 gives 500*15 = 7500. Level 16 breaks out of the
	 * switch, and it and any level outside 12 to 20 get 3000.
	 */
	int calcShowDistance() {//程序显示级别显示的范围
		Float level = mBaiduMap.getMapStatus().zoom;

		switch (level.intValue()) {
			case 12:
				return 5000*15;
			case 13:
				return 2000*15;
			case 14:
				return 1000*15;
			case 15:
				return 500*15;
			case 16:

				break;
			case 17:
				return 100*15;
			case 18:
				return 50*15;
			case 19:
				return 20*15;
			case 20:
				return 10*15;
			default:
				break;
		}
		return 3000;
	}

	/**
	 * Base distance per zoom times 2.4, e.g. zoom 17 gives 100*2.4 = 240.0. Levels outside 11 to
	 * 20 get the level-11 value, 24000.0.
	 */
	double calcShowMember() {//程序显示级别显示的人 显示的范围
		Float level = mBaiduMap.getMapStatus().zoom;
		double fold = 2.4;
		switch (level.intValue()) {

			case 11:
				return 10000*fold;
			case 12:
				return 5000*fold;
			case 13:
				return 2000*fold;
			case 14:
				return 1000*fold;
			case 15:
				return 500*fold;
			case 16:
				return 200*fold;
			case 17:
				return 100*fold;
			case 18:
				return 50*fold;
			case 19:
				return 20*fold;
			case 20:
				return 10*fold;
			default:
				return 10000*fold;
		}
	}

	public void showWindows(Marker m) {
	}



	@Override
	protected void onPause() {
		// 地图管理
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView lifecycle calls are forwarded here, in onPause and in onDestroy; resuming also
		// starts a reverse geocode of the current centre so the address label is refreshed.
		mMapView.onResume();
		// 设置值初始化值
		mSearch.reverseGeoCode(new ReverseGeoCodeOption()
				.location(mBaiduMap.getMapStatus().target));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 地图管理
		mMapView.onDestroy();
		// The GeoCoder is released together with the map view.
		mSearch.destroy();
		super.onDestroy();
	}

	// ////////////////////////////////地址检索//////////////////////////////////////
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// mSearch only issues reverse lookups in this class; this forward-geocode callback shows a
		// toast on a null or failed result.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(IndexActivityback.this, "位置获取失败！", Toast.LENGTH_LONG)
					.show();
		} else {
			String.format("纬度, 经度", result.getLocation().latitude,
					result.getLocation().longitude);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(IndexActivityback.this, "位置获取失败！", Toast.LENGTH_LONG)
					.show();
		} else {
			// On success the address label and maddres are updated, and the geocoded point
			// replaces mlatitude and mlongitude.
			txt_locationSite.setVisibility(View.VISIBLE);
			txt_locationSite.setText(""+result.getAddress());
			maddres=result.getAddress();
			mlatitude=result.getLocation().latitude;
			mlongitude=result.getLocation().longitude;
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		mSearch.reverseGeoCode(new ReverseGeoCodeOption()
				.location(mBaiduMap.getMapStatus().target));
		// Since && binds tighter than ||, this reads: a previous centre exists and either (the
		// move exceeds 20% of calcShowDistance and no markers exist) or the zoom changed. The
		// LocationUtil distance is multiplied by 1000 before the compare; at zoom 17 the threshold
		// is 1500 * 0.2 = 300.
		if (mLastWifiLocation != null
				&& (LocationUtil.getDistance(status.target.latitude,
				mLastWifiLocation.getLatitude(), status.target.longitude,
				mLastWifiLocation.getLongitude()) * 1000 > calcShowDistance() * 0.2//地图拉动距离阀值
				&& mMarkers.size() == 0 || mLastZoom != status.zoom)) {
			refreshMap();
		}
		// Saved after the check so the next finished move compares against this centre and zoom.
		mLastWifiLocation = new LocationPoint(status.target.latitude,
				status.target.longitude);
		mLastZoom = status.zoom;
	}

	public void refreshMap() {

	};

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}



	public void listMap() {
		// Parameters go through static ParseRequest calls: clear, then coordinate type bd09ll, the
		// current lng and lat, and range "10000", built for code 000001. The loading indicator is
		// turned off before this request.
		ParseRequest.clear();
		ParseRequest.addHashtable("type", "bd09ll");
		ParseRequest.addHashtable("lng",  mlongitude);
		ParseRequest.addHashtable("lat",  mlatitude);
		ParseRequest.addHashtable("range","10000");
		HttpUtil.setShowLoading(false);
		HttpUtil.request(this,ParseRequest.getRequestByHashtable("000001"),new HttpUtil.HttpResultListener() {
			@Override
			public void success(Message msg) {
				System.out.println(msg.obj.toString());
				List<ResMapDeviceEnitity> list = ParseResponse.getRespList(msg.obj.toString(), ResMapDeviceEnitity.class);
				// A null or empty list from ParseResponse.getRespList skips the loop.
				if (list != null && list.size() > 0) {
					ResMapDeviceEnitity   resMapDeviceEnitity =new ResMapDeviceEnitity();
					for (ResMapDeviceEnitity mdInfo : list) {
						resMapDeviceEnitity.setId(mdInfo.getId());
						resMapDeviceEnitity.setName(mdInfo.getName());
						resMapDeviceEnitity.setPrice(mdInfo.getPrice());
					}
				}
			}
			@Override
			public void fail(Message msg) {
				ToastUtil.showToast(msg.obj.toString());
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Only lin_txt_driver adds a Bundle, carrying maddres under "maddres"; maddres stays null
		// until a reverse geocode succeeds. Ids with no case here, such as leftBtn, leave intent
		// null and nothing starts.
		switch (v.getId()) {
			case R.id.lay_changeLocat:
				intent = new Intent(IndexActivityback.this, MapLocationClientActivity.class);
				break;
			case R.id.txt_checkDetails:
				intent = new Intent(IndexActivityback.this, InfoEquipmenActivity.class);
				break;
			case R.id.lin_txt_driver:
				  intent = new Intent(IndexActivityback.this, LeaseEqipmenActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("maddres",maddres);
				intent.putExtras(bundle);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}


	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returns false after handing the marker to showWindows.
		showWindows(marker);
		return false;
	}
}
