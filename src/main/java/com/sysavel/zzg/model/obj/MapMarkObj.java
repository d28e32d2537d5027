/*
 * Plain data holder for one map marker: a boxed id and coordinates that stay null until set, and
 * an online flag that defaults to false.
 */
package com.sysavel.zzg.model.obj;

/**
 * 地图标记点：id、坐标与在线状态
 */
public class MapMarkObj {
	Integer id;
	Double lat;
	Double lng;
	boolean online;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}
}
