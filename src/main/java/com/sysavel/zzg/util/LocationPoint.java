/*
 * A latitude/longitude pair with an optional address and city; the address and city stay null
 * until set.
 */
package com.sysavel.zzg.util;

/**
 * 定位点：经纬度及其地址、城市
 */
public class LocationPoint {

	private double latitude;
	private double longitude;
	private String address;
	private String city;

	public LocationPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * city can be set, but this class has no getter for it.
	 */
	public void setCity(String city) {
		this.city = city;
	}
}
