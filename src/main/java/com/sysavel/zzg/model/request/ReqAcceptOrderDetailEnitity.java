/*
 * Request bean for one rental line of an accepted order, with amounts as BigDecimal and the shift
 * count and times as strings; ReqAcceptOrderEnitity carries a list of these.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.math.BigDecimal;

/**
 * 接单租赁信息
 */
public class ReqAcceptOrderDetailEnitity extends BaseEnitity {
	private String id;//订单明细ID
	/**
	 * BigDecimal keeps the amounts exact, unlike float or double.
	 */
	private BigDecimal price;//台班价
	/**
	 * Held as a string, unlike the BigDecimal amounts around it.
	 */
	private String timeLimit;//台班数
	private BigDecimal basePrice;//保底价
	private BigDecimal totalPrice;//应付款
	/**
	 * Times are strings in whatever format the caller sets.
	 */
	private String inTime;//进场时间
	private String outTime;//出场时间

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public BigDecimal getBasePrice() {
		return basePrice;
	}
	public void setBasePrice(BigDecimal basePrice) {
		this.basePrice = basePrice;
	}
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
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
}
