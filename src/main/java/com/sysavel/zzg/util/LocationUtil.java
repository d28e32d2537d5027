/*
 * Great-circle distance by the haversine formula; note that the arguments come as lat1, lat2,
 * lng1, lng2. Two points on the equator one degree of longitude apart give about 111.32 km.
 */
package com.sysavel.zzg.util;

/**
 * 经纬度工具
 */
public class LocationUtil {

	private static final double EARTH_RADIUS = 6378.137;// 地球半径(千米)

	/**
	 * 两点间的球面距离(千米)
	 */
	public static double getDistance(double lat1, double lat2, double lng1, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
