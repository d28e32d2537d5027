// Stand-in for the Baidu search SDK's PoiIndoorResult; the app runs no indoor search, so none is
// made. The type is here for the listener the app implements.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
