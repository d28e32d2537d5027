/*
 * Address picker that combines a map with a keyword search. When the map settles, its centre is
 * reverse-geocoded: the address goes into the search box's hint and the coordinates are stored.
 * Typing a keyword runs a city POI search that fills the list, and clearing the text re-runs a
 * reverse lookup at the stored coordinates. Confirming returns the hint and the stored
 * coordinates, while tapping a list entry returns that POI's address and location. Both paths use
 * string extras and RESULT_OK.
 */
package com.sysavel.zzg.view.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.work.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class MapLocationClientActivity extends IActivity implements
		OnGetGeoCoderResultListener, BaiduMap.OnMapStatusChangeListener ,TextWatcher{
	/**
	 * Created in initView and destroyed in onDestroy; every reverse lookup reports back to
	 * onGetReverseGeoCodeResult.
	 */
	GeoCoder mSearch = null;

	Button btn_newsinfo;
	
	// PoI
	private ClearEditText searchAddress;
	private ListView searchPois;
	/**
	 * Replaced wholesale by each POI result and handed to the adapter, so the list shows only the
	 * latest search.
	 */
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	PoiSearch poiSearch;

	PoiSearchAdapter poiAdapter = null;

	private BaiduMap mBaiduMap;

	private MapView mMapView;

	EditText ed_address;

	String maddres;

	/**
	 * Set only by a successful reverse lookup; both the confirm button and the empty-search lookup
	 * read them.
	 */
	private double mlatitude, mlongitude;
	
	/**
	 * Taken once from the app's location at startup and passed to the adapter with every data set;
	 * it does not follow the map.
	 */
	private LatLng locationLatLng;

	@Override
	protected void initControls() {
		setContentView(R.layout.maplocationclent_main);
		initView();
		super.initControls();
	}

	private void initView() {
		searchAddress = (ClearEditText) findViewById(R.id.main_search_address);
		// 发送按钮
		btn_newsinfo = (Button) findViewById(R.id.btn_newsinfo);
		btn_newsinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Returns the hint text, not what was typed. Keys are "maddres", "mlatitude" and
				// "mlongitude", all as strings, the same as a list tap returns.
				bundle.putString("maddres", searchAddress.getHint().toString());
				bundle.putString("mlatitude", String.valueOf(mlatitude));
				bundle.putString("mlongitude", String.valueOf(mlongitude));
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// PoI
		locationLatLng = new LatLng( app.getLocation().getLatitude(), app.getLocation().getLongitude());
        searchPois = (ListView) findViewById(R.id.poi_list_data);
        poiAdapter = new PoiSearchAdapter(this, poiList , locationLatLng);
        searchPois.setAdapter(poiAdapter);

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 百度地图缩放图标去掉
		int count = mMapView.getChildCount();
		// Hides each direct child of the map view that is an ImageView or ZoomControls, removing
		// the SDK's built-in image and zoom widgets; INVISIBLE keeps their space.
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ImageView || child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
			if (child instanceof ZoomControls) {
				child.setVisibility(View.INVISIBLE);
			}
		}


		mBaiduMap.setOnMapStatusChangeListener(this);

		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		
		// Registered after the geocoder exists, because an empty search box calls mSearch from
		// onTextChanged.
		searchAddress.addTextChangedListener(this);

		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		reverseGeoCodeOption.location(new LatLng(app.getLocation()
				.getLatitude(), app.getLocation().getLongitude()));
		// Initial lookup at the app's location, so the hint and coordinates are set before the map
		// moves.
		mSearch.reverseGeoCode(reverseGeoCodeOption);
		// 开启定位图层
		mBaiduMap.setOnMapStatusChangeListener(this);
		mBaiduMap.setMyLocationEnabled(true);

		// The map is centred on app.getInitLocation(), converted from the COMMON coordinate type
		// to the map's own. The lookup above uses app.getLocation() unconverted, so the hint and
		// the map centre can refer to different points until the first pan finishes.
		CoordinateConverter converter= new CoordinateConverter();   
        converter.coord(app.getInitLocation());
        converter.from(CoordinateConverter.CoordType.COMMON);
        
        LatLng fromLatLang = converter.convert();
        // 这里会默认加载当前Location的中心
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(fromLatLang,
				15);
		mBaiduMap.animateMapStatus(u);

		// PoI
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Each result set replaces the previous one rather than adding to it.
                poiList = poiResult.getAllPoi();
                poiAdapter.setData(poiList, locationLatLng);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {
            }
        });
        
        searchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				// Reads the tapped entry back from the adapter. Its coordinates go out as strings,
				// e.g. "23.1291", matching the confirm button's format.
				String address = ((PoiInfo) poiAdapter.getItem(position)).address;
				Double lat = ((PoiInfo) poiAdapter.getItem(position)).location.latitude;
				Double lng = ((PoiInfo) poiAdapter.getItem(position)).location.longitude;
				bundle.putString("maddres", address);
				bundle.putString("mlatitude", String.valueOf(lat));
				bundle.putString("mlongitude", String.valueOf(lng));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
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
		// 地图显示的过程中，自动去获取地理位置,
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mBaiduMap
				.getMapStatus().target));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		mSearch.destroy();
		poiSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure the hint and coordinates keep their previous successful values.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 定位地址出错！
			Toast.makeText(this, "位置获取失败！", Toast.LENGTH_LONG).show();
		} else {
			// 地图显示的过程中，自动去获取地理位置,进行设置
			searchAddress.setVisibility(View.VISIBLE);
			// The address goes into the hint, not the text, so it does not fire onTextChanged and
			// does not overwrite what the user typed.
			searchAddress.setHint("" + result.getAddress());
			mlatitude = result.getLocation().latitude;
			mlongitude = result.getLocation().longitude;
		}

	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		// 地图显示的过程中，自动去获取地理位置,
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mBaiduMap
				.getMapStatus().target));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	
	private static final String TAG = null;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.e(TAG, "****onTextChanged****" + s.toString());
		// Clearing the box restores the hint by re-geocoding the stored coordinates. Any non-empty
		// text starts a fresh POI search on every keystroke.
		if (StringUtil.isEmpty(s.toString())) {
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(new LatLng(mlatitude, mlongitude)));
		}
		else {
			Log.e(TAG, "****创建PoiSearch实例****" + s.toString());

			PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();

			poiCitySearchOption.keyword(s.toString());

			// The search is limited to this fixed city. It asks for the first page, index 0, with
			// 20 entries per page.
			poiCitySearchOption.city("广州");

			poiCitySearchOption.pageCapacity(20);
			poiCitySearchOption.pageNum(0);

			poiSearch.searchInCity(poiCitySearchOption);
		}
	}
}
