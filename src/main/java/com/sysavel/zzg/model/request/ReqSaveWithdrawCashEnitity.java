/*
 * Request body for a withdrawal: an amount and a free-text remark, both plain strings.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 提现申请
 */
public class ReqSaveWithdrawCashEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	/**
	 * No range or format is enforced here.
	 */
	private String amount;//提现金额（分）
	private String remark;//备注

	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
