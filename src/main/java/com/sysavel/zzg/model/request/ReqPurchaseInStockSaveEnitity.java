/*
 * Carries an in-stock save for a purchase order: header strings plus a list of line entries, each
 * pairing a purchase detail id with an incoming quantity.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.ArrayList;

/**
 * 采购订单入库
 * 
 */

public class ReqPurchaseInStockSaveEnitity extends BaseEnitity {
	private static final long serialVersionUID = 380718337682971204L;

	/**
	 * 1业务类型 1采购单入库 2商品调拔
	 */
	private String billCode;

	/**
	 * 企业id
	 */
	private String enId;

	/**
	 * 商品集合
	 */
	private ArrayList<ReqPurchaseInStockSaveGoodsEnitity> lists = new ArrayList<ReqPurchaseInStockSaveGoodsEnitity>();

	/**
	 * 采购单id
	 */
	private String pkId;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 入库时间
	 */
	private String serviceTime;

	/**
	 * billCode is a free string; the values 1 and 2 described on the field are not enforced here.
	 */
	public String getBillCode() {
		return billCode;
	}

	public String getEnId() {
		return enId;
	}

	/**
	 * Returns the live list, which starts empty rather than null, so callers may add entries
	 * directly without calling setLists.
	 */
	public ArrayList<ReqPurchaseInStockSaveGoodsEnitity> getLists() {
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

	public void setEnId(String enId) {
		this.enId = enId;
	}

	/**
	 * Replaces the list reference outright; passing null makes getLists return null afterward.
	 */
	public void setLists(ArrayList<ReqPurchaseInStockSaveGoodsEnitity> lists) {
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
	 * 商品信息
	 * 
	 */
	public static class ReqPurchaseInStockSaveGoodsEnitity extends BaseEnitity {
		/**
		 * 数量
		 */
		private String inNum;

		/**
		 * 采购单详情id
		 */
		private String pkId;

		/**
		 * inNum is a String, so any numeric parsing or range check happens outside this class.
		 */
		public String getInNum() {
			return inNum;
		}

		public String getPkId() {
			return pkId;
		}

		public void setInNum(String inNum) {
			this.inNum = inNum;
		}

		public void setPkId(String pkId) {
			this.pkId = pkId;
		}

	}

}
