/*
 * Request bean for accepting or changing an order: the order code, a remark and the rental lines,
 * one ReqAcceptOrderDetailEnitity each.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

/**
 * 接单/修改订单实体
 */
public class ReqAcceptOrderEnitity extends BaseEnitity {
	private String code;//订单编号
	private String remark;//备注
	private List<ReqAcceptOrderDetailEnitity> details;//租赁信息

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public List<ReqAcceptOrderDetailEnitity> getDetails() {
		return details;
	}
	/**
	 * Stores the list reference as given, without copying it.
	 */
	public void setDetails(List<ReqAcceptOrderDetailEnitity> details) {
		this.details = details;
	}
}
