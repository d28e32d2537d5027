/*
 * Carries a request to save a return or exchange against an existing order, named by
 * fkSaleOrderId, with service time, remark, salesman, address and the returned goods in rows. All
 * scalar fields are strings stored without checks.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

//退货换货保存
public class ReqSaveSaleOrderReturnEnitity extends BaseEnitity{
	private static final long serialVersionUID = 3763654390103772330L;
	//原始订单ID
	private String fkSaleOrderId;
	//服务时间
	private String serviceTime;
	//备注信息
	private String remark;
	//营业员 
	private String fkSalesmanId;
	//地址 
	private String fkAddressId;
	//物品列表清单
	private List<ReqSaveSaleGoodsReturnEnitity> rows;
	
	
	public String getFkAddressId() {
		return fkAddressId;
	}
	public String getFkSaleOrderId() {
		return fkSaleOrderId;
	}
	public String getFkSalesmanId() {
		return fkSalesmanId;
	}
	public String getRemark() {
		return remark;
	}
	/**
	 * rows has no initial value, so this returns null until setRows is called.
	 */
	public List<ReqSaveSaleGoodsReturnEnitity> getRows() {
		return rows;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public void setFkAddressId(String fkAddressId) {
		this.fkAddressId = fkAddressId;
	}
	public void setFkSaleOrderId(String fkSaleOrderId) {
		this.fkSaleOrderId = fkSaleOrderId;
	}
	public void setFkSalesmanId(String fkSalesmanId) {
		this.fkSalesmanId = fkSalesmanId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRows(List<ReqSaveSaleGoodsReturnEnitity> rows) {
		this.rows = rows;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
}
