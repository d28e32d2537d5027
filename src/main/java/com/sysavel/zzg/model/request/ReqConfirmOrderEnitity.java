/*
 * Request bean for settling an order: its code, an explanation, the settled amount as an exact
 * BigDecimal and the paths of the settlement sheet images.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单结算信息
 */
public class ReqConfirmOrderEnitity extends BaseEnitity {
	private String code;//订单编号
	private String reason;//结算说明
	private BigDecimal confirmMoney;//结算金额
	private List<String> imgPaths;//结算单图片

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public BigDecimal getConfirmMoney() {
		return confirmMoney;
	}
	public void setConfirmMoney(BigDecimal confirmMoney) {
		this.confirmMoney = confirmMoney;
	}
	public List<String> getImgPaths() {
		return imgPaths;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show through getImgPaths.
	 */
	public void setImgPaths(List<String> imgPaths) {
		this.imgPaths = imgPaths;
	}
}
