// Part of the Baidu SDK stand-ins (no SDK counterpart): the places they know, which a run or a test
// registers. GeoCoder, PoiSearch and LocationClient answer from them.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaceRegistry {
    /** How far (metres) a place may be from a point to count as around it. */
    public static final double AROUND_METRES = 2000;

    private static final List<PoiInfo> places = new CopyOnWriteArrayList<PoiInfo>();

    public static void add(String name, String address, String city, double lat, double lng) {
        PoiInfo place = new PoiInfo();
        place.name = name;
        place.address = address;
        place.city = city;
        place.location = new LatLng(lat, lng);
        places.add(place);
    }

    public static void clear() {
        places.clear();
    }

    /** The places within AROUND_METRES of the point, nearest first. */
    public static List<PoiInfo> around(final LatLng at) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo place : places) {
            if (DistanceUtil.getDistance(at, place.location) <= AROUND_METRES) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(at, a.location), DistanceUtil.getDistance(at, b.location));
            }
        });
        return found;
    }

    /** The nearest place's address, or one made from the coordinates when no place is around. */
    public static String addressAt(LatLng at) {
        List<PoiInfo> near = around(at);
        return near.isEmpty() ? String.format(Locale.US, "纬度%.6f 经度%.6f", at.latitude, at.longitude)
                : near.get(0).address;
    }

    /** The nearest place's city, or null when no place is around. */
    public static String cityAt(LatLng at) {
        List<PoiInfo> near = around(at);
        return near.isEmpty() ? null : near.get(0).city;
    }

    /** The places in the city (either name containing the other) whose name or address holds the keyword. */
    public static List<PoiInfo> search(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo place : places) {
            boolean inCity = place.city != null && (place.city.contains(city) || city.contains(place.city));
            if (inCity && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }
}
