/*
 * Carries one sale order's detail: header values as strings plus a rows list of
 * SaleOrderDetailEntityItem lines, exposed through getters and setters that only read or assign a
 * field. Nothing here parses, validates or computes, so amounts, counts and times stay text
 * exactly as set, and any conversion belongs to callers. pkId starts as an empty string, and every
 * other field, rows included, starts null until its setter runs.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

/**
 * 销售单详情实体类
 */
public class SaleOrderDetailEnitity extends BaseEnitity {

	/**
	 * Fixed at 1; if instances are serialized, changing it makes data written with the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * The only field with a default: getPkId returns "" rather than null until setPkId is called,
	 * and setPkId(null) still stores null.
	 */
	private String pkId = "";


	private String buyerId;


	private String buyerName;


	private String createTime;


	private String fkAddressId;


	private String fkWarehouseId;


	private String orderChange;


	/**
	 * Money and count values such as this one and orderReceiveMoney are kept as strings, so no
	 * rounding or number format is applied here.
	 */
	private String orderDisTotalMoney;


	private String orderGoodsNum;


	private String orderHandleStatus;


	private String orderReceiveMoney;


	private String orderType;


	private String payType;


	private String remark;


	private String salesmanName;


	private String sendAddress;


	private String serviceTime;


	private String payTypeName;


	private String billCode;

	/**
	 * Null until setRows is called; after that it holds whatever list was passed in, with no copy
	 * made.
	 */
	private List<SaleOrderDetailEntityItem> rows;

	public String getBillCode() {
		return billCode;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFkAddressId() {
		return fkAddressId;
	}

	public String getFkWarehouseId() {
		return fkWarehouseId;
	}

	public String getOrderChange() {
		return orderChange;
	}

	public String getOrderDisTotalMoney() {
		return orderDisTotalMoney;
	}

	public String getOrderGoodsNum() {
		return orderGoodsNum;
	}

	public String getOrderHandleStatus() {
		return orderHandleStatus;
	}

	public String getOrderReceiveMoney() {
		return orderReceiveMoney;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getPayType() {
		return payType;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public String getPkId() {
		return pkId;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Returns the stored list itself, so adding or removing rows through it changes this entity's
	 * rows.
	 */
	public List<SaleOrderDetailEntityItem> getRows() {
		return rows;
	}

	public String getSalesmanName() {
		return salesmanName;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFkAddressId(String fkAddressId) {
		this.fkAddressId = fkAddressId;
	}

	public void setFkWarehouseId(String fkWarehouseId) {
		this.fkWarehouseId = fkWarehouseId;
	}

	public void setOrderChange(String orderChange) {
		this.orderChange = orderChange;
	}

	public void setOrderDisTotalMoney(String orderDisTotalMoney) {
		this.orderDisTotalMoney = orderDisTotalMoney;
	}

	public void setOrderGoodsNum(String orderGoodsNum) {
		this.orderGoodsNum = orderGoodsNum;
	}

	public void setOrderHandleStatus(String orderHandleStatus) {
		this.orderHandleStatus = orderHandleStatus;
	}

	public void setOrderReceiveMoney(String orderReceiveMoney) {
		this.orderReceiveMoney = orderReceiveMoney;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Assigns the caller's list by reference, so later changes the caller makes to that list show
	 * up here.
	 */
	public void setRows(List<SaleOrderDetailEntityItem> rows) {
		this.rows = rows;
	}

	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
}
