/*
 * Carries a purchase return to be saved: the purchase order and supplier it belongs to, the return
 * id, delivery address, remark, service time, return type, and the returned detail ids and
 * quantities, each packed into one string.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 保存采购退货相关实体
 * 
 */
public class ReqSavePurchaseReturnOrderEntity extends BaseEnitity {
	private static final long serialVersionUID = -7903333808595842216L;
	
	/**
	 * Stored and returned as given; this class never splits the string on ';'.
	 */
	private String detailIds;//详情ids以;隔开
	private String fkPurOrderId;//采购订单id
	private String fkSupplierId;//供应商id
	private String pkId;//退货单id
	private String receiveAddress;//收货地址
	private String remark;//备注
	/**
	 * A single String despite the plural name; its format and its count against detailIds are not
	 * checked here.
	 */
	private String retNums;//退货数量
	private String returnType;//退货类型1自购,2代购
	private String serviceTime;//服务时间
	
	public String getDetailIds() {
		return detailIds;
	}
	public String getFkPurOrderId() {
		return fkPurOrderId;
	}
	public String getFkSupplierId() {
		return fkSupplierId;
	}
	public String getPkId() {
		return pkId;
	}
	public String getReceiveAddress() {
		return receiveAddress;
	}
	public String getRemark() {
		return remark;
	}
	public String getRetNums() {
		return retNums;
	}
	public String getReturnType() {
		return returnType;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public void setDetailIds(String detailIds) {
		this.detailIds = detailIds;
	}
	public void setFkPurOrderId(String fkPurOrderId) {
		this.fkPurOrderId = fkPurOrderId;
	}
	public void setFkSupplierId(String fkSupplierId) {
		this.fkSupplierId = fkSupplierId;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRetNums(String retNums) {
		this.retNums = retNums;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
}
