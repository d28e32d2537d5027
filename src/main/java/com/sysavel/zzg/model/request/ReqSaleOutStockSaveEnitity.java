/*
 * Holds an out-stock save request with bill type, warehouse, bill id, remark, time and a lists
 * value; a nested class pairs a goods detail id with an outgoing quantity.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 销售/调拔出库
 * 
 */

public class ReqSaleOutStockSaveEnitity extends BaseEnitity {
	private static final long serialVersionUID = -525918052671139164L;

	/**
	 * 1业务类型 1销售单 2调拔单
	 */
	private String billCode;

	/**
	 * 出库仓库id
	 */
	private String fkWarehouseId;

	/**
	 * 出库商品集合
	 */
	private String lists;

	/**
	 * 销售单/调拔单id
	 */
	private String pkId;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 出库时间
	 */
	private String serviceTime;

	/**
	 * billCode is stored as given; the values 1 and 2 described on the field are not checked.
	 */
	public String getBillCode() {
		return billCode;
	}

	public String getFkWarehouseId() {
		return fkWarehouseId;
	}

	/**
	 * lists is a single String, not a collection, so the outer object holds the goods lines only
	 * in whatever text form the caller puts there.
	 */
	public String getLists() {
		return lists;
	}

	public String getPkId() {
		return pkId;
	}

	public String getRemark() {
		return remark;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public void setFkWarehouseId(String fkWarehouseId) {
		this.fkWarehouseId = fkWarehouseId;
	}

	public void setLists(String lists) {
		this.lists = lists;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	/**
	 * 出库商品信息
	 * 
	 */
	public static class ReqSaleOutStockSaveGoodsEnitity extends BaseEnitity {
		/**
		 * 出库数量
		 */
		private String outNum;

		/**
		 * 商品详情id
		 */
		private String pkId;

		/**
		 * outNum is text; parsing it and checking its range happen outside this class.
		 */
		public String getOutNum() {
			return outNum;
		}

		public String getPkId() {
			return pkId;
		}

		public void setOutNum(String outNum) {
			this.outNum = outNum;
		}

		public void setPkId(String pkId) {
			this.pkId = pkId;
		}

	}

}
