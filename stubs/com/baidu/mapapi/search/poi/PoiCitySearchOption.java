// Stand-in for the Baidu search SDK's PoiCitySearchOption: keyword, city and the page wanted
// (pageNum counts from 1, as the app's callers ask for the first page).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String keyword, city;
    int pageCapacity = 10, pageNum = 1;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
