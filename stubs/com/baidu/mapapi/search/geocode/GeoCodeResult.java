// Stand-in for the Baidu search SDK's GeoCodeResult. The app never geocodes an address, so the
// stand-in GeoCoder makes none; the type is here for the listener the app implements.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
