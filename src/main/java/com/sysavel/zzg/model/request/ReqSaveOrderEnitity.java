/*
 * Carries an order to be saved: user id, work site id, total price as text and a list of detail
 * entries.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

/**
 * 保存订单实体
 *
 */
public class ReqSaveOrderEnitity extends BaseEnitity {
	private static final long serialVersionUID = 5592876279865786446L;
	
	private String duId;//用户ID
	/**
	 * Starts null, unlike the list fields in the other request classes, so getDetails returns null
	 * until setDetails is called.
	 */
	private List<ReqSaveOrderDetailEnitity> details;//详情列表
	private String orderPrice;//订单价格
	private String workSiteId;//工地ID

	public String getDuId() {
		return duId;
	}
	public void setDuId(String duId) {
		this.duId = duId;
	}
	public List<ReqSaveOrderDetailEnitity> getDetails() {
		return details;
	}
	public void setDetails(List<ReqSaveOrderDetailEnitity> details) {
		this.details = details;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getWorkSiteId() {
		return workSiteId;
	}
	public void setWorkSiteId(String workSiteId) {
		this.workSiteId = workSiteId;
	}
}
