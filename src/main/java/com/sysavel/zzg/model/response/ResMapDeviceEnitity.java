/*
 * A device near a map position: id, name, shift price, location text, distance, main image, owner
 * id, coordinates and two status flags. Compared with the list row, it adds lat, lng and the owner
 * id and leaves out the order count.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

import java.math.BigDecimal;

/**
 * 地图附近设备返回实体
 */
public class ResMapDeviceEnitity extends BaseEnitity {
	private static final long serialVersionUID = 4417265190637384214L;
	private String id;//设备ID
	private String name;//设备名称
	private BigDecimal price;//台班价
	private String address;//设备所在地
	/**
	 * Metres as text, while LocationUtil.getDistance returns kilometres, so a value computed there
	 * must be multiplied by 1000 to match.
	 */
	private String distance;//距离(米)
	private String imgPath;//设备主图
	private String userId;//车主id
	/**
	 * Coordinates are strings and must be parsed to double before use with
	 * LocationUtil.getDistance or a LocationPoint.
	 */
	private String lat;//纬度
	private String lng;//经度
	private String saleStatus;//接单状态 1:接单
	private String status;//设备状态 1:正常

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
