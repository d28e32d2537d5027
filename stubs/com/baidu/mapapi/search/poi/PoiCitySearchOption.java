// Stand-in for the Baidu search SDK's PoiCitySearchOption: keyword, city and the page wanted
// (pageNum counts from 0, so 0 is the first page).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String keyword, city;
    int pageCapacity = 10, pageNum = 0;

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
