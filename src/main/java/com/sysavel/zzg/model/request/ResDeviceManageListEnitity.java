/*
 * One row of a device list, used both for the owner's own devices and for search results:
 * identity, name, shift price, location, distance, main image, count of running orders, and two
 * status flags. Price is a BigDecimal while distance and order count are text, so only the price
 * arrives as a number.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.math.BigDecimal;

/**
 * 设备列表返回实体（我的设备、设备搜索）
 */
public class ResDeviceManageListEnitity extends BaseEnitity {
	private static final long serialVersionUID = -6203381735716598204L;
	private String id;//设备ID
	private String name;//设备名称
	/**
	 * BigDecimal keeps the exact decimal value; compare prices with compareTo rather than equals,
	 * since equals also compares scale and treats 2.0 and 2.00 as different.
	 */
	private BigDecimal price;//台班价
	private String address;//设备所在地
	private String distance;//距离(米)
	private String imgMain;//设备主图
	private String orderCount;//进行中订单数
	private String status;//设备状态 1:正常 0:冻结
	private String saleStatus;//接单状态 1:接单 0:不接单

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

	public String getImgMain() {
		return imgMain;
	}

	public void setImgMain(String imgMain) {
		this.imgMain = imgMain;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}
}
