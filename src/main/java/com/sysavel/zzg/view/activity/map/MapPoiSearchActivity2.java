/*
 * Lets the user choose a place and hands its address, latitude and longitude back to the caller as
 * the activity result. On setup the stored application address appears in a read-only TextView,
 * and a reverse geocode of the current location fills the list with nearby POIs. A keyword in the
 * search box runs a POI search in one fixed city instead, and an empty box reverse-geocodes the
 * last returned point again. Both search callbacks replace the shared poiList and pass it to the
 * PoiSearchAdapter. A tap on a row returns RESULT_OK and finishes.
 */
package com.sysavel.zzg.view.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.base.IApplication;
import com.sysavel.zzg.view.work.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的说明：POI检索，选中地址后返回地址及经纬度
 */

public class MapPoiSearchActivity2 extends IActivity implements OnGetGeoCoderResultListener, TextWatcher {
    private static final String TAG = "IndexActivity";
    // 搜索相关
    GeoCoder mSearch = null;    // 搜索模块

    private ClearEditText searchAddress;//查询地址
    private ListView searchPois;    // 地址list

    PoiSearch poiSearch;    //地理信息检索类
    /**
     * Gives the adapter an empty list at construction; every later reply reassigns the field to
     * the list it carries.
     */
    List<PoiInfo> poiList = new ArrayList<PoiInfo>();
    PoiSearchAdapter poiAdapter = null;
    /**
     * Captured once in initView from the application's location and reused for every keyword
     * search result.
     */
    private LatLng locationLatLng;
    TextView ed_address;
    String maddres;

    @Override
    protected void initControls() {
        // Inflated first because initView looks up its views in this layout.
        setContentView(R.layout.map_poi_search);
        // The header text comes from the stored application address, not from the geocoder.
        maddres = IApplication.getInstance().getLocation().getAddress();
        initView();
        super.initControls();
    }

    private void initView() {
        // A TextView here, so the header shows the address but cannot be edited.
        ed_address = (TextView) findViewById(R.id.ed_address);
        ed_address.setText(maddres);
        // 初始化搜索必需的组件
        searchAddress = (ClearEditText) findViewById(R.id.poi_search_address);
        locationLatLng = new LatLng(app.getLocation().getLatitude(), app.getLocation().getLongitude());

        searchPois = (ListView) findViewById(R.id.poi_list_data);
        // Built with the empty list and setup location; setData later swaps in each reply's list
        // and reference point.
        poiAdapter = new PoiSearchAdapter(this, poiList, locationLatLng);
        searchPois.setAdapter(poiAdapter);

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // Registered before the request below so its reply reaches this class's callbacks.
        mSearch.setOnGetGeoCodeResultListener(this);

        searchAddress.addTextChangedListener(this);

        //以当前位置反向地理编码，获取附近POI

        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(new LatLng(app.getLocation().getLatitude(), app.getLocation().getLongitude()));
        // The reply arrives asynchronously in onGetReverseGeoCodeResult, which replaces the list
        // and stores the returned coordinates.
        mSearch.reverseGeoCode(reverseGeoCodeOption);
        // 初始化检索模块，注册检索事件监听
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                poiList = poiResult.getAllPoi();
                // Keyword hits use the setup location as their reference point.
                poiAdapter.setData(poiList, locationLatLng);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                //获取Place详情页检索结果
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

            }
        });

        searchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // The position indexes whatever list the adapter holds when the row is tapped.
                String address = ((PoiInfo) poiAdapter.getItem(position)).address;
                Double lat = ((PoiInfo) poiAdapter.getItem(position)).location.latitude;
                Double lng = ((PoiInfo) poiAdapter.getItem(position)).location.longitude;


                bundle.putString("address", address);
                bundle.putDouble("lat", lat);
                bundle.putDouble("lng", lng);
                intent.putExtras(bundle);

                // The result extras are "address", "lat" and "lng".
                MapPoiSearchActivity2.this.setResult(RESULT_OK, intent);
                // Called after setResult so the intent with the three extras reaches the caller.
                MapPoiSearchActivity2.this.finish();
            }


        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Frees the GeoCoder and the PoiSearch from initView.
        mSearch.destroy();
        poiSearch.destroy();
        super.onDestroy();

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or an error code other than NO_ERROR only shows a long toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "位置获取失败！", Toast.LENGTH_LONG).show();
            return;
        }
        String.format("纬度, 经度",
                result.getLocation().latitude, result.getLocation().longitude);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The ternary keeps the log call from dereferencing a null result.
        Log.e(TAG, "****onGetReverseGeoCodeResult****" + (result != null ? result.getAddress() : null));
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "位置获取失败！", Toast.LENGTH_LONG).show();
            return;
        }

        // Stored for onTextChanged, which reverse-geocodes this point when the box is cleared;
        // both stay 0.0 until the first successful reply.
        mlatitude = result.getLocation().latitude;
        mlongitude = result.getLocation().longitude;
        LatLng llA = new LatLng(mlatitude, mlongitude);
        poiList = result.getPoiList();
        // The geocoder's own point, not the setup location, is the reference for these nearby
        // POIs.
        poiAdapter.setData(poiList, llA);


    }

    private double mlatitude;

    private double mlongitude;

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before, int count) {
        Log.e(TAG, "****onTextChanged****" + str.toString());

        // Clearing the box goes back to the nearby POIs instead of searching for an empty keyword.
        if (StringUtil.isEmpty(str.toString())) {
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mlatitude, mlongitude)));
            return;
        }
        Log.e(TAG, "****创建PoiSearch实例****" + str.toString());

        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        poiCitySearchOption.keyword(str.toString());
        // The city is a fixed literal regardless of where the device is.
        poiCitySearchOption.city("广州");  //必填
        // Page capacity 20 and page 0 request only the first 20 matches.
        poiCitySearchOption.pageCapacity(20);

        poiCitySearchOption.pageNum(0);
        // A new search is sent on every text change; results come back through onGetPoiResult.
        poiSearch.searchInCity(poiCitySearchOption);
    }



    @Override
    public void afterTextChanged(Editable editable) {

    }
}
