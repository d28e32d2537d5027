// Stand-in for the Baidu search SDK's PoiDetailResult; the app asks for no place details, so none
// is made. The type is here for the listener the app implements.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
