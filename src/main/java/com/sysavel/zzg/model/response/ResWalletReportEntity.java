/*
 * Holds wallet summary figures: the current, cumulative and frozen amounts plus trade and
 * withdrawal counts. All of them are Strings that start null and pass through plain accessors.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 钱包报表统计
 */
public class ResWalletReportEntity extends BaseEnitity{
	private static final long serialVersionUID = 1736809230283475377L;
	private String amount;//当前金额
	private String allAmount;//累计金额
	private String freezeAmount;//冻结金额
	/**
	 * The counts are text too, so a caller needs Integer.parseInt or similar, and must handle
	 * null, before comparing or adding them.
	 */
	private String tradeCountNum;//交易笔数
	private String withdrawCountNum;//提现笔数
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getAllAmount() {
		return allAmount;
	}
	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}
	public String getFreezeAmount() {
		return freezeAmount;
	}
	public void setFreezeAmount(String freezeAmount) {
		this.freezeAmount = freezeAmount;
	}
	public String getTradeCountNum() {
		return tradeCountNum;
	}
	public void setTradeCountNum(String tradeCountNum) {
		this.tradeCountNum = tradeCountNum;
	}
	public String getWithdrawCountNum() {
		return withdrawCountNum;
	}
	public void setWithdrawCountNum(String withdrawCountNum) {
		this.withdrawCountNum = withdrawCountNum;
	}
}
