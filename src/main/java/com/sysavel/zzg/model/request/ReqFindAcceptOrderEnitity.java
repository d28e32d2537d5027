/*
 * Request bean with an order's times and price figures before it is accepted, all held as strings,
 * unlike ReqAcceptOrderDetailEnitity, which holds amounts as BigDecimal.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 接单前查询的订单价格信息
 */
public class ReqFindAcceptOrderEnitity extends BaseEnitity {
	private String inTime;//进场时间
	private String outTime;//出场时间
	/**
	 * The amounts are plain text here; nothing in this class checks them or converts them to
	 * numbers.
	 */
	private String price;//台班价
	private String basePrice;//保底价
	private String totalPrice;//应付款
	private String timeLimit;//台班数

	public String getInTime() {
		return inTime;
	}
	public void setInTime(String inTime) {
		this.inTime = inTime;
	}
	public String getOutTime() {
		return outTime;
	}
	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getBasePrice() {
		return basePrice;
	}
	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
}
