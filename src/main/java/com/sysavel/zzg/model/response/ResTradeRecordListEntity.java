/*
 * One wallet transaction record: serial number, kind, withdrawal status, amount and commission,
 * linked order number and creation time. All values, including money and the timestamp, are
 * strings.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 钱包交易记录
 */
public class ResTradeRecordListEntity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	private String tradeNo;//交易流水号
	private String type;//1充值3提现4支付5结算6退款7佣金
	private String status;//提现状态:1~4待审核，5提现中，6提现成功，7提现失败
	/**
	 * Amounts here are in yuan, while ReqSaveWithdrawCashEnitity.amount is in fen, so moving
	 * between them is a factor of 100, e.g. 12.34 yuan is 1234 fen.
	 */
	private String amount;//金额（元）
	private String commissionAmount;//佣金（元）
	private String billCode;//订单号
	/**
	 * Millisecond text; parse it with Long.parseLong before passing it to
	 * DataUtil.getDateToString.
	 */
	private String createTime;//创建时间（毫秒）

	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCommissionAmount() {
		return commissionAmount;
	}
	public void setCommissionAmount(String commissionAmount) {
		this.commissionAmount = commissionAmount;
	}
	public String getBillCode() {
		return billCode;
	}
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
