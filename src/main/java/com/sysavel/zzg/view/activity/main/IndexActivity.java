/*
 * Shows a home map screen that follows the phone's position with a Baidu LocationClient, turns the
 * map centre into an address by reverse geocoding, and asks the server for equipment near that
 * centre. Each server result is drawn twice: as markers on the map and as swipeable cards in a
 * ViewPager. Both views share one index, so card page p (after wrap pages are added) and marker
 * key p-1 are the same device. The centre coordinates and address are kept in mlatitude,
 * mlongitude and maddres and copied into the shared IApplication location before other screens
 * open. The first location fix starts the first query. Later queries follow reverse-geocode
 * results, a picked POI address, or taps on the search-error strip's sibling controls.
 */
package com.sysavel.zzg.view.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.obj.MapMarkObj;
import com.sysavel.zzg.model.response.ResMapDeviceEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.base.IApplication;
import com.sysavel.zzg.view.activity.equipmen.DetailnfoActivity;
import com.sysavel.zzg.view.activity.equipmen.LeaseEqipmenActivity;
import com.sysavel.zzg.view.activity.map.MapPoiSearchActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @TipText 主页面
 * 
 */
public class IndexActivity extends IActivity implements OnClickListener , OnGetGeoCoderResultListener,OnMapStatusChangeListener,OnMarkerClickListener{

    private static final String TAG = "IndexActivity";

    LinearLayout lay_changeLocat,lin_search_tip,lin_search_count,lin_search_error,lin_txt_driver;
    TextView btn_compass,btn_highwaycondition,txt_leftArrow, txt_rightArrow;
    TextView txt_address,txt_locationSite;
    ImageButton leftBtn;
    ImageView img_loc,img_map_search;
    ViewPager indexViewpager;
    View view_info;

    /**
     * Receives periodic fixes once showMapWithLocationClient registers it; only the first fix
     * moves the map and starts a device query.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Reverse geocoder created in initView; its results arrive in onGetReverseGeoCodeResult, and
     * it is destroyed in onDestroy.
     */
    GeoCoder mSearch = null;
    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    public LocationClient locationClient = null;

    /**
     * Address and coordinates of the point devices are searched around; filled by the first fix,
     * by reverse geocoding of the map centre, or by a POI search result.
     */
    private String maddres = "";
    private double mlatitude = 0;
    private double mlongitude = 0;
    /**
     * Switched to false after the first fix has been handled; from then on, reverse-geocode
     * results also trigger listMap.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Latest raw fix, also pushed to IApplication as the init location that the compass button
     * recentres on.
     */
    LatLng initllA;//定位坐标
    Button btn_newsinfo=null;//个人中心
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet.
     */
    private long exitTime = 0;
    /**
     * Request code for the POI search screen; handleActivityResult only acts on this value.
     */
    private static final int REQUEST_POI_SEARCH = 0x6f;// 模糊搜索

    /******************** mark相关变量 ******************************/
    BitmapDescriptor mCurrentMarker = null;
    /**
     * Map markers keyed by MapMarkObj id; listMap assigns ids 0..n-1, so a key is also the
     * device's index in deviceList.
     */
    private SparseArray<Marker> mMarkers = new SparseArray<Marker>();
    /**
     * Marker data under the same keys as mMarkers, read by setCurrentMarker to pick the online or
     * offline icon.
     */
    private SparseArray<MapMarkObj> mMembers = new SparseArray<MapMarkObj>();

    //viewpager
    PagerAdapter mPagerAdapter;
    /**
     * Card views backing the pager adapter; rebuilt on every successful query.
     */
    private ArrayList<View> pageview = new ArrayList<>();
    /**
     * Devices from the latest query, without the wrap copies; its size is the real page count used
     * by the wrap-around logic.
     */
    List<ResMapDeviceEnitity> deviceList =new ArrayList<>();

    /**
     * Three shared marker icons: unselected online, selected, and offline; they are recycled in
     * onDestroy.
     */
    BitmapDescriptor not_select = BitmapDescriptorFactory.fromResource(R.drawable.waji_no_select);
    BitmapDescriptor select = BitmapDescriptorFactory.fromResource(R.drawable.waji_select);
    BitmapDescriptor offline = BitmapDescriptorFactory.fromResource(R.drawable.waji_offline);

    @Override
    protected void initControls() {
        // The layout must be set before initView looks up views, and initView must run before the
        // base class setup.
        setContentView(R.layout.index_main);
        initView();
        super.initControls();
    }


    /**
     * Builds one card per device and, for more than one device, adds a copy of the last device in
     * front and of the first device at the end. For 3 devices A,B,C the pages are C,A,B,C,A
     * (0..4). Real devices sit on pages 1..3, and onPageSelected jumps away from pages 0 and 4
     * without animation, so swiping feels endless. The copy in newDeviceList keeps the caller's
     * list unchanged.
     */
    private void initViewPage(final List<ResMapDeviceEnitity> deviceList) {
        final List<ResMapDeviceEnitity> newDeviceList = new ArrayList<ResMapDeviceEnitity>();
        newDeviceList.addAll(deviceList);
        indexViewpager = (ViewPager) findViewById(R.id.indexViewpager);
        LayoutInflater inflater = this.getLayoutInflater();
        // The arrows only make sense with at least two devices; with one device no wrap pages are
        // added, and that card is page 0.
        if(deviceList != null && deviceList.size() > 1) {

            txt_leftArrow = (TextView) findViewById(R.id.txt_leftArrow);
            txt_rightArrow = (TextView) findViewById(R.id.txt_rightArrow);
            txt_leftArrow.setOnClickListener(mOnClickListener);
            txt_rightArrow.setOnClickListener(mOnClickListener);
            txt_leftArrow.setVisibility(View.VISIBLE);
            txt_rightArrow.setVisibility(View.VISIBLE);

            // 首尾各加一页，用于循环翻页
            newDeviceList.add(0, deviceList.get(deviceList.size() - 1));
            newDeviceList.add(deviceList.get(0));
        }else{
            txt_leftArrow = (TextView) findViewById(R.id.txt_leftArrow);
            txt_rightArrow = (TextView) findViewById(R.id.txt_rightArrow);
            txt_leftArrow.setVisibility(View.GONE);
            txt_rightArrow.setVisibility(View.GONE);
        }
        // Old pages must be dropped first, or cards from the previous query would stay in the
        // adapter's list.
        pageview.clear();
        indexViewpager.removeAllViews();
        for (int i = 0; i < newDeviceList.size(); i++) {
            final ResMapDeviceEnitity device = newDeviceList.get(i);

            View page = inflater.inflate(R.layout.indexviewpage_item, null);
            TextView txt_address = (TextView) page.findViewById(R.id.txt_address);
            TextView txt_distance = (TextView) page.findViewById(R.id.txt_distance);
            TextView txt_machineName = (TextView) page.findViewById(R.id.txt_machineName);
            TextView txt_device_price = (TextView) page.findViewById(R.id.txt_device_price);

            // Distance is the metre value that listMap wrote into each device just before this
            // call.
            txt_address.setText(StringUtil.getCity(device.getAddress()));
            txt_machineName.setText(device.getName());
            txt_distance.setText(StringUtil.getDistance(device.getDistance()));
            txt_device_price.setText(device.getPrice().toString());
            ImageView img_device_main = (ImageView) page.findViewById(R.id.img_device_main);
            ImageLoadTools.disPlay(device.getImgPath(), img_device_main, R.drawable.ic_launcher);

            LinearLayout pop_device_layout = (LinearLayout) page.findViewById(R.id.pop_device_layout);
            pop_device_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IndexActivity.this, DetailnfoActivity.class);
                    Bundle bd = new Bundle();
                    // Extras passed to the detail screen under the keys it reads: mageId, mageName
                    // and distance.
                    bd.putString("mageId", device.getId());
                    bd.putString("mageName", device.getName());
                    bd.putString("distance", device.getDistance());
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            });
            LinearLayout lin_onLinCommunication = (LinearLayout) page.findViewById(R.id.lin_onLinCommunication);
            lin_onLinCommunication.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chatting with your own listing is refused; otherwise a logged-out user is
                    // sent to login instead of chat.
                    if (User.userId.equals(device.getUserId())) {
                        ToastUtil.showToast("不能和自己聊天");
                    }else{
                        // 未登录时跳转登录页
                        Intent intent;
                        if (User.isLogin) {
                            intent = new Intent(IndexActivity.this, ChatActivity.class);
                            intent.putExtra("userId", device.getUserId());
                        } else {
                            intent = new Intent(IndexActivity.this, LoginViewPageActivity.class);
                        }
                        startActivity(intent);
                    }

                }
            });

            pageview.add(page);
        }

        // The adapter hands out the prebuilt views in pageview, so each page object is the View
        // itself, which is why isViewFromObject compares references.
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                // The guard and catch keep a destroy call from crashing when pageview has been
                // cleared or shrunk between queries.
                if(pageview!=null&&pageview.size()>0){
                    try {
                        ((ViewPager) container).removeView(pageview.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageview.get(position));
                return pageview.get(position);
            }
        };

        indexViewpager.setAdapter(mPagerAdapter);
        indexViewpager.setOnPageChangeListener(new IndexPagerOnPageChangeListener());
        // Starts on page 1, the first real device, rather than on the wrap copy at page 0.
        if(deviceList != null && deviceList.size() > 1) {
            indexViewpager.setCurrentItem(1);
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Looks up the views, wires click handlers, sets up the map and geocoder, and then starts
        // location updates.
        lay_changeLocat=(LinearLayout) findViewById(R.id.lay_changeLocat);
        lay_changeLocat.setOnClickListener(this);
        leftBtn=(ImageButton) findViewById(R.id.leftBtn);
        btn_newsinfo=(Button) findViewById(R.id.btn_newsinfo);
        lin_txt_driver=(LinearLayout) findViewById(R.id.lin_txt_driver);
        txt_address=(TextView) findViewById(R.id.txt_address);
        txt_locationSite=(TextView) findViewById(R.id.txt_locationSite);
        img_loc=(ImageView) findViewById(R.id.img_loc);
        lin_search_tip=(LinearLayout) findViewById(R.id.lin_search_tip);
        img_map_search=(ImageView) findViewById(R.id.img_map_search);
        lin_search_count=(LinearLayout) findViewById(R.id.lin_search_count);
        tv_search_count=(TextView) findViewById(R.id.tv_search_count);
        lin_search_error=(LinearLayout) findViewById(R.id.lin_search_error);
        lin_search_error.setOnClickListener(this);
        btn_compass=(TextView) findViewById(R.id.btn_compass);
        btn_compass.setOnClickListener(this);
        btn_highwaycondition=(TextView) findViewById(R.id.btn_highwaycondition);
        btn_highwaycondition.setOnClickListener(this);
        //设备地图信息窗口背景透明度
        lin_search_tip.getBackground().setAlpha(180);
        lin_search_count.getBackground().setAlpha(180);
        lin_search_error.getBackground().setAlpha(180);
        lin_txt_driver.setOnClickListener(this);
        leftBtn.setOnClickListener(this);

        /********************************  地图显示******************************/
        mMapView = (MapView) findViewById(R.id.bmapViews);
        // 地图初始化
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置地图为普通地图，卫星地图为BaiduMap.MAP_TYPE_SATELLITE
        //初始化地图大小
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(app.getLocation().getLatitude(),
                app.getLocation().getLongitude()), 15.0f);
        mBaiduMap.animateMapStatus(msu);

        //获得地图屏幕坐标中心点
        mBaiduMap.setOnMapStatusChangeListener(this);
        // 地图反地理编码(经纬度转换地址)
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // 设置overlay点击
        mBaiduMap.setOnMarkerClickListener(this);
        // Called last because the listener uses mBaiduMap and txt_locationSite, which must already
        // be assigned.
        showMapWithLocationClient();// 定位监听
    }


    /**
     * 设置指定id的点为当前点
     */
    public void setCurrentMarker(int index) {
        for (int i = 0; i < mMembers.size(); i++) {
            mMarkers.get(i).setZIndex(4);
            if (mMembers.get(i).isOnline()) {
                mMarkers.get(i).setIcon(not_select);
            } else {
                mMarkers.get(i).setIcon(offline);
            }

        }
        Marker mark = mMarkers.get(index);
        if (mark != null) {
            mark.setZIndex(5);
            mark.setIcon(select);
        }
    }

    /**
     * 地图上添加多个mark
     *
     * @param list
     */
    void addPoint(List<MapMarkObj> list) {
        // Empty or null input leaves the map unchanged.
        if (list == null || list.isEmpty()) {
            return;
        }

        // 添加mark
        for (MapMarkObj obj : list) {
            addMarker(obj);
        }
    }

    /**
     * 清除多个mark
     *
     * @param list
     */
    public void clearMark(List<MapMarkObj> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // 清除mark
        for (MapMarkObj obj : list) {
            clearMark(obj);
        }
    }

    /**
     * 清除一个myPoint标记
     */
    public void clearMark(MapMarkObj mPoint) {
        // Removes the overlay from the map and drops the id from both SparseArrays; a null point
        // is ignored and any exception is swallowed.
        if (null == mPoint) {
            return;
        }
        try {
            Marker marker = mMarkers.get(mPoint.getId().intValue());
            if (marker != null) {
                marker.remove();
                mMarkers.remove(mPoint.getId());
            }
            mMembers.remove(mPoint.getId());
        } catch (Exception ex) {
        }
    }
    /**
     * 清除地图上所有的mark
     */
    public void clearAllMark() {
        // Clearing the map removes every overlay, so both lookup arrays are emptied as well to
        // keep them in step with the map.
        try {
            if (mBaiduMap != null) {
                mBaiduMap.clear();
            }
            if (mMembers != null) {
                mMembers.clear();
            }
            if (mMarkers != null) {
                mMarkers.clear();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Starts location updates; the listener receives fixes in bd09ll coordinates, the same system
     * the map and the server query use.
     */
    private void  showMapWithLocationClient(){
        locationClient = new LocationClient(getApplicationContext());// 声明LocationClient类
        locationClient.registerLocationListener(myListener);// 注册监听函数

        mBaiduMap.setMyLocationEnabled(true);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
        // A span of 1000 ms or more makes the client report repeatedly, here every 5 seconds,
        // until stop is called.
        int span=5000;//扫描间隔时间 小于1000(1s)则为手动
        option.setScanSpan(span);
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 添加mark
     *
     * @param mPoint(mark
     *            点坐标和bundle参数等)
     */
    private void addMarker(MapMarkObj mPoint) {
        Marker marker = mMarkers
                .get(mPoint.getId().intValue());
        if (marker != null
                || mPoint.getLat() == null || mPoint.getLng() == null) {
            // 该mark已经存在或坐标为空
            return;
        }
        // 定义Maker坐标点
        LatLng llA = new LatLng(mPoint.getLat(), mPoint
                .getLng());
        OverlayOptions option;

        // All markers start at z-index 4, so setCurrentMarker can lift the selected one above them
        // with 5.
        if (mPoint.isOnline()) {
            option = new MarkerOptions()
                    .position(llA).icon(not_select)
                    .zIndex(4).draggable(false);
        } else {
            option = new MarkerOptions()
                    .position(llA).icon(offline)
                    .zIndex(4).draggable(false);
        }

        // The map returns the overlay it created; keeping it lets the icon and z-index change
        // later without adding a new overlay.
        Marker newMarker = (Marker) (mBaiduMap.addOverlay(option));

        mMarkers.put(mPoint.getId(),
                newMarker);
        mMembers.put(mPoint.getId(), mPoint);
    }


    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        Log.e(TAG,"地图首页onPause......");
        super.onPause();
        // Location updates stop while the screen is hidden and restart in onResume.
        mMapView.onPause();
        if (locationClient != null) {
            locationClient.stop();
        }
    }
    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        Log.e(TAG,"地图首页onResume......");
        if (locationClient != null) {
            Log.e(TAG,"定位开始啦啦啦啦啦");
            locationClient.start();
        }
        mMapView.onResume();
        // Resolves the current map centre on every resume, which refreshes the address and, after
        // the first fix, the device list.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mBaiduMap
                .getMapStatus().target));
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()

        Log.e(TAG,"地图首页onDestroy......");
        // The map view and geocoder are released before the marker icons are recycled.
        mMapView.onDestroy();
        mSearch.destroy();
        if (locationClient != null) {
            locationClient.stop();
        }
        select.recycle();
        not_select.recycle();
        offline.recycle();
        super.onDestroy();
    }


    /**
     * Handles each fix: updates the blue location dot and the shared init location every time, and
     * on the first fix only also stores the address, centres the map and runs listMap.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            double latitude=location.getLatitude();
            double longitude=location.getLongitude();
            // Double.MIN_VALUE in either coordinate is replaced with a fixed fallback position so
            // the rest of the method always has numbers to use.
            if(latitude==Double.MIN_VALUE||longitude==Double.MIN_VALUE){
                latitude=39.999111;
                longitude=168.999011;
            }
            // The drawn accuracy circle is five times the reported radius; a 20 m radius is drawn
            // as 100 m.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius() * 5)
                    .latitude(latitude).longitude(longitude).build();
            mBaiduMap.setMyLocationData(locData);

            initllA = new LatLng(latitude, longitude);

            IApplication.getInstance().setInitLocation(initllA);

            if (isFirstLoc) {
                // "" + keeps the text from being null when the fix has no address string.
                txt_locationSite.setText("" + location.getAddrStr());
                maddres = location.getAddrStr();
                mlatitude=latitude;
                mlongitude=longitude;

                IApplication.getInstance().getLocation().setCity(location.getCity());
                IApplication.getInstance().getLocation().setAddress(maddres);
                IApplication.getInstance().getLocation().setLatitude(mlatitude);
                IApplication.getInstance().getLocation().setLongitude(mlongitude);

                // Old overlays are removed before moving to the new position; listMap then draws
                // fresh markers.
                mBaiduMap.clear();
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(initllA).zoom(15.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                listMap();
                // Cleared after the query starts so later fixes no longer recentre the map or
                // query again.
                isFirstLoc = false;
            }

        }



        public void onReceivePoi(BDLocation poilocation) {}
    }

    // 地址逆编码
    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }
    /**
     * On success stores the geocoded centre as the new search point, in the fields and in
     * IApplication; on a null result or any error code it only shows a toast.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(IndexActivity.this, "位置获取失败！", Toast.LENGTH_LONG)
                    .show();
        } else {
            txt_locationSite.setVisibility(View.VISIBLE);
            txt_locationSite.setText("" + result.getAddress());
            maddres=result.getAddress();
            mlatitude=result.getLocation().latitude;
            mlongitude=result.getLocation().longitude;

            IApplication.getInstance().getLocation().setAddress(maddres);
            IApplication.getInstance().getLocation().setLatitude(mlatitude);
            IApplication.getInstance().getLocation().setLongitude(mlongitude);

            // 非首次定位时重新查询附近设备
            if(!isFirstLoc){
                listMap();
            }

        }
    }

    @Override
    public void onMapStatusChange(MapStatus arg0) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // 手动拖动地图后
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mBaiduMap
                .getMapStatus().target));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {
    }

    TextView tv_search_count;

    /**
     * Asks the server for devices around mlatitude and mlongitude and redraws cards and markers
     * from the answer. While waiting, a searching strip with an animated icon is shown. On failure
     * or an empty list, the error strip is shown instead of the count strip.
     */
    public void listMap() {

        //查询当前位置附近的设备并显示数量

        ParseRequest.clear();

        ParseRequest.addHashtable("type", "bd09ll");//默认
        ParseRequest.addHashtable("lng", mlongitude);
        ParseRequest.addHashtable("lat", mlatitude);
        ParseRequest.addHashtable("range", "10000");//默认  比例尺大小
        lin_search_tip.setVisibility(View.VISIBLE);
        // The search icon's drawable must be an AnimationDrawable for this cast; the same instance
        // is stopped in both callbacks.
        final AnimationDrawable animationDrawable = (AnimationDrawable) img_map_search.getDrawable();
        animationDrawable.start();//开始动画


        lin_search_error.setVisibility(View.GONE);
        lin_search_count.setVisibility(View.GONE);
        HttpUtil.setShowLoading(false);
        HttpUtil.request(IndexActivity.this, ParseRequest.getRequestByHashtable("000001"),
                new HttpUtil.HttpResultListener() {
                    @Override
                    public void fail(Message msg) {
                        lin_search_tip.setVisibility(View.GONE);
                        lin_search_count.setVisibility(View.GONE);
                        lin_search_error.setVisibility(View.VISIBLE);
                        animationDrawable.stop();
                    }

                    @Override
                    public void success(Message msg) {
                        try {
                            animationDrawable.stop();
                            lin_search_tip.setVisibility(View.GONE);
                            // Old markers and devices are removed before parsing, so even an empty
                            // answer leaves the map with no stale markers.
                            clearAllMark();
                            deviceList.clear();
                            List<ResMapDeviceEnitity> datas = ParseResponse.getRespList(msg.obj.toString(),
                                    ResMapDeviceEnitity.class);

                            if (datas != null && datas.size() > 0) {
                                deviceList.addAll(datas);

                                for (ResMapDeviceEnitity resMapDeviceEnitity : deviceList) {
                                    // Distance in metres from the search centre to the device,
                                    // stored as text; for example 1523.7 is stored as "1523.7" and
                                    // formatted later by StringUtil.getDistance.
                                    Double distance = DistanceUtil.getDistance(new LatLng(mlatitude,mlongitude), new LatLng(Double.valueOf(resMapDeviceEnitity.getLat()),Double.valueOf(resMapDeviceEnitity.getLng())));
                                    resMapDeviceEnitity.setDistance(""+distance);
                                }

                                if(indexViewpager != null ){
                                    indexViewpager.removeAllViews();
                                    indexViewpager.setVisibility(View.VISIBLE);
                                }
                                pageview.clear();
                                // Cards are built before the markers; both use the device's index
                                // in deviceList.
                                initViewPage(deviceList);
                                for (int i = 0; i < deviceList.size(); i++) {
                                    MapMarkObj mapMark = new MapMarkObj();
                                    // The id is the device's index, which ties marker key i to
                                    // card page i+1 for onPageSelected and onMarkerClick.
                                    mapMark.setId(i);
                                    mapMark.setLat(Double.valueOf(deviceList.get(i).getLat()));
                                    mapMark.setLng(Double.valueOf(deviceList.get(i).getLng()));
                                    // A device counts as online only when both its sale status and
                                    // its status are "1"; any other value, including null, gives
                                    // the offline icon.
                                    if("1".equals(deviceList.get(i).getSaleStatus())
                                            && "1".equals(deviceList.get(i).getStatus())){
                                        mapMark.setOnline(true);
                                    }else{
                                        mapMark.setOnline(false);
                                    }
                                    addMarker(mapMark);
                                }
                                //设置默认选中
                                setCurrentMarker(0);
                                lin_search_count.setVisibility(View.VISIBLE);
                                tv_search_count.setText("附近有" + deviceList.size() + "台设备");

                            } else {
                                // With no devices, the pager and arrows are hidden and the error
                                // strip, which opens the call dialog, is shown.
                                if(indexViewpager != null) {
                                    pageview.clear();
                                    indexViewpager.removeAllViews();
                                    indexViewpager.setVisibility(View.GONE);
                                    txt_leftArrow.setVisibility(View.GONE);
                                    txt_rightArrow.setVisibility(View.GONE);
                                }
                                lin_search_error.setVisibility(View.VISIBLE);
                                lin_search_count.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(e.getMessage());
                        }
                    }
                });
    }



    @Override
    public void onClick(View v) {
        // Dispatches taps on the top bar and map overlay controls by view id.
        switch (v.getId()) {
            case R.id.lay_changeLocat:
                Intent intent = new Intent(IndexActivity.this, MapPoiSearchActivity.class);

                // The current centre is published to IApplication so the search screen can start
                // from it.
                IApplication.getInstance().getLocation().setAddress(maddres);
                IApplication.getInstance().getLocation().setLatitude(mlatitude);
                IApplication.getInstance().getLocation().setLongitude(mlongitude);
                // Started through the parent activity, so the result is delivered to that parent;
                // handleActivityResult takes the same request code.
                getParent().startActivityForResult(intent, REQUEST_POI_SEARCH);
                break;
            case R.id.lin_search_error://拨打电话
                PhoneDialog.Builder builder=new PhoneDialog.Builder(this).setMessage("点击确定,给“" + getText(R.string.zzg_mobi).toString()+ "”打电话");
                builder.setRightButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        ServiceInterfaceUtil.openPhone(IndexActivity.this, getText(R.string.zzg_mobi).toString());
                        dialog.dismiss();
                    }
                });
                builder.setLeftButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.btn_highwaycondition://路况
                // Toggles the traffic layer and swaps the button background to match the new
                // state.
                if (mBaiduMap.isTrafficEnabled()) {
                    mBaiduMap.setTrafficEnabled(false);
                    btn_highwaycondition.setBackgroundResource(R.drawable.highwaycondition);
                } else {
                    mBaiduMap.setTrafficEnabled(true);
                    btn_highwaycondition.setBackgroundResource(R.drawable.highwaycondition_select);
                }
                break;
            case R.id.btn_compass://指南针
                // Recentres on the latest own-position fix, not on the searched address.
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(app.getInitLocation(), 15.0f);
                mBaiduMap.animateMapStatus(msu);
                break;
            case R.id.lin_txt_driver://租赁设备
                Intent intent2 = new Intent(this, LeaseEqipmenActivity.class);
                // The lease screen reads the search centre from IApplication, so it is copied
                // there before starting.
                IApplication.getInstance().getLocation().setAddress(maddres);
                IApplication.getInstance().getLocation().setLatitude(mlatitude);
                IApplication.getInstance().getLocation().setLongitude(mlongitude);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    // ViewPager翻页监听，同步选中的地图标记
    private class IndexPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        /**
         * Jumps off the wrap pages without animation: page 0 goes to the last real page and page
         * n+1 goes to page 1. With 3 devices, landing on page 4 moves to page 1 and highlights
         * marker 0. Page p always maps to marker p-1.
         */
        public void onPageSelected(int position) {
            if(deviceList.size() > 1) {
                if (position < 1) {
                    position = deviceList.size();
                    indexViewpager.setCurrentItem(position, false);
                } else if (position > deviceList.size()) {
                    position = 1;
                    indexViewpager.setCurrentItem(position, false);
                }
            }

            setCurrentMarker(position-1);
        }

    }

    /**
     * Page index used by the arrow buttons, taken from the page showing when one is tapped.
     */
    private int mCurrentViewID = 0;
    /**
     * Moves the pager one page per arrow tap. At page 0, left jumps to page deviceList.size(), the
     * last real device; at the last page, right jumps to page 1. With 3 devices and 5 pages, right
     * on page 4 goes to page 1.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mCurrentViewID = indexViewpager.getCurrentItem();
            switch (v.getId()) {

                case R.id.txt_leftArrow:
                    if (mCurrentViewID != 0) {
                        mCurrentViewID--;
                        indexViewpager.setCurrentItem(mCurrentViewID, true);
                    } else {
                        mCurrentViewID = deviceList.size();
                        indexViewpager.setCurrentItem(mCurrentViewID, true);
                    }
                    break;
                case R.id.txt_rightArrow:
                    if (mCurrentViewID != pageview.size() - 1) {
                        mCurrentViewID++;
                        indexViewpager.setCurrentItem(mCurrentViewID, true);
                    } else {
                        mCurrentViewID = 1;
                        indexViewpager.setCurrentItem(mCurrentViewID, true);
                    }
                    break;
            }
        }
    };


    /**
     * 点击地图标记，切换到对应的设备页
     */
    public boolean onMarkerClick(Marker marker) {
        // Since keys 0..n-1 are added in order, the marker's position in the SparseArray equals
        // its key, and its card is one page later because of the leading wrap page.
        int key = mMarkers.indexOfValue(marker);
        setCurrentMarker(key);
        indexViewpager.setCurrentItem(key+1, true);
        // Returning false leaves the tap to the map's default marker handling.
        return false;
    }
    /**
     * 接收地址返回值
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_POI_SEARCH:
                if (resultCode == Activity.RESULT_OK) {// 位置选择返回
                    Bundle addres = data.getExtras();
                    if (addres != null) {
                        txt_locationSite.setText(addres.getString("address"));
                        maddres=addres.getString("address");
                        // The picker's result extras use the keys address, lat and lng.
                        mlatitude=addres.getDouble("lat");
                        mlongitude=addres.getDouble("lng");

                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                                mlatitude,
                                mlongitude), 15.0f);

                        mBaiduMap.animateMapStatus(msu);
                        listMap();
                    }
                }
                break;

            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to quit. The first press shows a hint and
        // records the time; a second press 1500 ms later finishes the activity and ends the
        // process, while one 2500 ms later only shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
