/*
 * Tracks one device, named by the "gpsId" intent extra, on a map. initView places a single marker
 * at the app's own location. initControls fetches once, then onResume starts a one-second Handler
 * tick that shows a countdown and re-fetches every sixth tick; onPause stops the tick. Each
 * successful response moves the marker, restyles its icon from status and speed, recentres the map
 * at zoom 17 and redraws the trail from all points gathered so far.
 */
package com.sysavel.zzg.view.activity.map;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sysavel.zzg.R;
import com.sysavel.zzg.model.response.PositionModel;
import com.sysavel.zzg.util.GPSAppService;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS: shows one tracked device by gpsId. It polls its newest position, moves the marker, and
 * extends a trail line.
 */

public class MapGpsActivity extends IActivity implements BaiduMap.OnMapStatusChangeListener{

	private BaiduMap mBaiduMap;
	
	private MapView mMapView;
    /**
     * The single marker for the tracked device; it is moved and restyled in place rather than
     * recreated.
     */
    private Marker mMarkerA;
    
    private TextView tv_shuaixintime,text_poi_inf;
    
    Button btn_gps_close;
    
    /**
     * Marker icons that updateMark chooses between.
     */
    BitmapDescriptor offline =  BitmapDescriptorFactory.fromResource(R.drawable.offline);
    BitmapDescriptor online =  BitmapDescriptorFactory.fromResource(R.drawable.online);
    BitmapDescriptor offline_locd =  BitmapDescriptorFactory.fromResource(R.drawable.offline_locd);
    BitmapDescriptor online_locd =  BitmapDescriptorFactory.fromResource(R.drawable.online_locd);
    BitmapDescriptor offline_stop =  BitmapDescriptorFactory.fromResource(R.drawable.offline_stop);
    BitmapDescriptor online_stop =  BitmapDescriptorFactory.fromResource(R.drawable.online_stop);
    
    Polyline mPolyline; //画线
	/**
	 * Grows by one point per successful fetch and is not cleared, so the trail covers every
	 * position received since the activity started.
	 */
	List<LatLng> pts = new ArrayList<LatLng>();//画点的点
	
	/**
	 * The no-argument Handler binds to the main looper because the activity is constructed on the
	 * main thread, so the posted runnable may touch views.
	 */
	Handler handler = new Handler();
	
	String gpsId;
	
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			getNewGPS();
		}
	};

	/**
	 * Countdown in seconds until the next fetch. Trace after onResume sets 1: tick 1 shows 0, tick
	 * 2 fetches and shows 5, then 4, 3, 2, 1, 0, and the seventh tick fetches again, giving one
	 * fetch every six seconds.
	 */
	int jishi = 1;
	
	private void getNewGPS() {
		if (jishi != 0) {
			jishi--;
		} else {
			getGpsData();
			jishi = 5;
		}
		// Each call reposts itself, so the loop keeps going until onPause removes the runnable.
		handler.postDelayed(runnable, 1000);
		tv_shuaixintime.setText(jishi+"");
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		// Removes any pending tick first so a resume never starts a second loop; resetting to 1
		// makes the first polled fetch come one second later.
		handler.removeCallbacks(runnable);
		jishi = 1;
		getNewGPS();
		super.onResume();
	}

	@Override
	protected void initControls() {
		setContentView(R.layout.map_gps_main);
		initView();
		gpsId = getIntent().getStringExtra("gpsId");
		// Immediate fetch, so a position shows before the countdown's first fetch.
		getGpsData();
		super.initControls();
	}

	private void getGpsData() {
		GPSAppService.getInstance().getOneNewGPSByToken(gpsId, new NewGPSCallBack());
	}

	private class NewGPSCallBack extends RequestCallBack<String> {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			try {
				// An empty body or "-1" means the device has no position yet.
				if (result == null || result.equals("") || result.equals("-1")) {
					text_poi_inf.setText("暂无位置信息");
				} else {
					Log.e("gps result", result);
					// Expects an object with a "result" array; only its first element is used.
					JSONObject jsonObj = JSON.parseObject(result);
					JSONArray jsonArr = jsonObj.getJSONArray("result");
					if (jsonArr == null || jsonArr.size() <= 0) {
						text_poi_inf.setText("暂无位置信息");
					} else {
						PositionModel pointmodel = new PositionModel(
								jsonObj.getJSONArray("result").getJSONObject(0));
						Log.e("gps result", pointmodel.address);
						// A missing or non-numeric coordinate throws here, and the catch below
						// leaves the marker, text and trail as they were.
						final double lat = Double.parseDouble(pointmodel.lat);
						final double lng = Double.parseDouble(pointmodel.lng);

						final LatLng llA = new LatLng(lat, lng);

						mMarkerA.setPosition(llA);
						StringBuffer sb = new StringBuffer();
						sb.append("速度:" + pointmodel.speedStr);
						sb.append(" 状态:" + pointmodel.scodeStr);
						sb.append(" 停车:" + pointmodel.stopTimeStr);
						sb.append("\n地址:" + pointmodel.address);
						text_poi_inf.setText(sb.toString());
						updateMark(pointmodel);

						MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(llA, 17);
						mBaiduMap.animateMapStatus(u);
						
						// The whole line is rebuilt from pts each time instead of being extended,
						// so the old overlay must be removed first or the map would stack copies.
						if (mPolyline != null) {
							mPolyline.remove();
						}
						pts.add(llA);

						OverlayOptions ooPolyline = new PolylineOptions().width(15)
								.color(Color.GREEN).points(pts);
						mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException exception, String message) {
			// Failure only resets the info text; the marker and trail stay put, and the countdown
			// keeps running.
			Log.e("Monitor", String.valueOf(exception.getLocalizedMessage()));
			text_poi_inf.setText("暂无位置信息");
		}
	}

	/**
	 * Icon priority: a status containing "3" wins, then speed "0", then moving. Only the moving
	 * icon is rotated, by 360 minus the heading, so a direction of 90 gives a rotation of 270, and
	 * an unparsable direction gives 360. It is also anchored at its centre, while the other two
	 * are anchored at bottom centre.
	 */
	public void updateMark(PositionModel pointModel) {
		if(pointModel.scode!=null && pointModel.scode.contains("3")){
			mMarkerA.setIcon(online_locd);
			mMarkerA.setRotate(0);
			mMarkerA.setAnchor(0.5f,1.0f);
		} else{
			if(pointModel.speed!=null && pointModel.speed.equals("0")){
				mMarkerA.setIcon(online_stop);
				mMarkerA.setRotate(0);
				mMarkerA.setAnchor(0.5f,1.0f);
			} else{
				mMarkerA.setIcon(online);
				float f = 0;
				try{
					f = Float.parseFloat(pointModel.direction);
				} catch(Exception e){
					
				}
				mMarkerA.setRotate(360.0f - f);
				mMarkerA.setAnchor(0.5f, 0.5f);
			}
		}
	}

	private void initView() {
		tv_shuaixintime= (TextView) findViewById(R.id.tv_shuaixintime);
		text_poi_inf= (TextView) findViewById(R.id.text_poi_inf);
		
		btn_gps_close= (Button) findViewById(R.id.btn_gps_close);
		btn_gps_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MapGpsActivity.this.finish();
			}
		});

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		
		// Starting point until the first fetch succeeds.
		LatLng llA = new LatLng(app.getLocation().getLatitude(), app
				.getLocation().getLongitude());
		
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions ooA = new MarkerOptions().position(llA).icon(online)
				.zIndex(12).draggable(false);
		// 在地图上添加Marker，并显示
		mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(llA, 17);
		mBaiduMap.animateMapStatus(u);
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus arg0) {
		
	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {
		
	}
}
