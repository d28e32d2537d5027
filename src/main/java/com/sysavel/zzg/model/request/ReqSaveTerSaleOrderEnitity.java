/*
 * Carries a request to create a pickup order: header strings for bill code, buyer, salesman,
 * warehouse, source order, remark, discount, received money and change, plus two lists, listsGoods
 * with one ListsGoods per goods line and payinfos with one Payinfos per payment part. Both lists
 * start empty, so their getters return an empty list rather than null until a setter replaces
 * them. Money and quantity values are kept as strings and are not parsed or cross-checked here,
 * and nothing ties orderReceiveMoney to the sum of the payMoney entries. Neither nested class
 * overrides equals, so list lookups on them compare by object identity.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.ArrayList;

/** 
 * 提货订单 创建
 */
public class ReqSaveTerSaleOrderEnitity extends BaseEnitity{
	private static final long serialVersionUID = 2303235021042128309L;
	//提货单号 
	private String billCode;
	//提货单 ID
	private String pkId; 
	//服务时间
	private String serviceTime;
	//营业员
	private String fkSalesmanId;
	//用户 
	private String buyerId;
	//仓库 
	private String fkWarehouseId;
	//原ID 
	private String fkSaleOrderId;
	//备注
	private String remark; 
	/**
	 * 优惠了多少钱
	 */
	private String buyerDiscount;
	/**
	 * 实收总金额(优惠后的)
	 */
	private String orderReceiveMoney;
	/**
	 * 找零
	 */
	private String orderChange;
	
	// listGoods 列表
	private ArrayList<ListsGoods> listsGoods = new ArrayList<ListsGoods>();
	// 付款明细
	private ArrayList<Payinfos> payinfos = new ArrayList<Payinfos>();
	
	
	public String getBillCode() {
		return billCode;
	}
	public String getBuyerDiscount() {
		return buyerDiscount;
	}
	public String getBuyerId() {
		return buyerId;
	}

	public String getFkSaleOrderId() {
		return fkSaleOrderId;
	}
	public String getFkSalesmanId() {
		return fkSalesmanId;
	}
	public String getFkWarehouseId() {
		return fkWarehouseId;
	}
	/**
	 * Returns the live list, not a copy; entries added through it become part of the request.
	 */
	public ArrayList<ListsGoods> getListsGoods() {
		return listsGoods;
	}
	public String getOrderChange() {
		return orderChange;
	}
	public String getOrderReceiveMoney() {
		return orderReceiveMoney;
	}
	/**
	 * Returns the live payment list; changes made to it change this request.
	 */
	public ArrayList<Payinfos> getPayinfos() {
		return payinfos;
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
	public void setBuyerDiscount(String buyerDiscount) {
		this.buyerDiscount = buyerDiscount;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}

	public void setFkSaleOrderId(String fkSaleOrderId) {
		this.fkSaleOrderId = fkSaleOrderId;
	}
	public void setFkSalesmanId(String fkSalesmanId) {
		this.fkSalesmanId = fkSalesmanId;
	}
	public void setFkWarehouseId(String fkWarehouseId) {
		this.fkWarehouseId = fkWarehouseId;
	}
	/**
	 * Replaces the goods list; passing null drops the default empty list, and getListsGoods then
	 * returns null.
	 */
	public void setListsGoods(ArrayList<ListsGoods> listsGoods) {
		this.listsGoods = listsGoods;
	}
	public void setOrderChange(String orderChange) {
		this.orderChange = orderChange;
	}
	public void setOrderReceiveMoney(String orderReceiveMoney) {
		this.orderReceiveMoney = orderReceiveMoney;
	}
	/**
	 * Replaces the payment list; passing null makes getPayinfos return null.
	 */
	public void setPayinfos(ArrayList<Payinfos> payinfos) {
		this.payinfos = payinfos;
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
	 * listGoods 列表 
	 */
	public static class ListsGoods extends BaseEnitity{
		private static final long serialVersionUID = 1L;
		//商品名
		private String  goodsName;
		//商品图
		private String goodsImageSrc;
		//颜色
		private String specval1Name;
		//SKU
		private String styleNum;
		// 容量
		private String specval2Name;
		//成交价格 
		private String salePrice;
		//购买数量
		private String specgdsNum;		
		//是否赠品
		private String isPresent = "0";
		//商品ID
		private String fkGoodsId;
		//SKUID
		private String fkSpecgdsId;
		
		/**
		 * Held per line, separate from the enclosing order's pkId and from fkGoodsId.
		 */
		private String pkId;
		

		public String getFkGoodsId() {
			return fkGoodsId;
		}
		public String getFkSpecgdsId() {
			return fkSpecgdsId;
		}
		
		public String getGoodsImageSrc() {
			return goodsImageSrc;
		}
		public String getGoodsName() {
			return goodsName;
		}
		/**
		 * Returns "0" when the flag was never set, because the field starts as "0";
		 * setIsPresent(null) removes that default.
		 */
		public String getIsPresent() {
			return isPresent;
		}
		public String getPkId() {
			return pkId;
		}
		public String getSalePrice() {
			return salePrice;
		}
		
		/**
		 * The purchase count is a string here, unlike the int count in ReqSaveSaleOrderEnitity's
		 * goods rows, so no numeric check happens when it is set.
		 */
		public String getSpecgdsNum() {
			return specgdsNum;
		}
		
		public String getSpecval1Name() {
			return specval1Name;
		}

		public String getSpecval2Name() {
			return specval2Name;
		}

		public String getStyleNum() {
			return styleNum;
		}
		public void setFkGoodsId(String fkGoodsId) {
			this.fkGoodsId = fkGoodsId;
		}
		public void setFkSpecgdsId(String fkSpecgdsId) {
			this.fkSpecgdsId = fkSpecgdsId;
		}
		
		public void setGoodsImageSrc(String goodsImageSrc) {
			this.goodsImageSrc = goodsImageSrc;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public void setIsPresent(String isPresent) {
			this.isPresent = isPresent;
		}
		public void setPkId(String pkId) {
			this.pkId = pkId;
		}
		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}
		
		public void setSpecgdsNum(String specgdsNum) {
			this.specgdsNum = specgdsNum;
		}
		
		public void setSpecval1Name(String specval1Name) {
			this.specval1Name = specval1Name;
		}
		public void setSpecval2Name(String specval2Name) {
			this.specval2Name = specval2Name;
		}
		public void setStyleNum(String styleNum) {
			this.styleNum = styleNum;
		}
		
	}
	/**
	 * 付款明细 
	 */
	public static class Payinfos extends BaseEnitity{
		private static final long serialVersionUID = 1L;
		//付款金额 
		private String payMoney ;
		// 付款方式代码  
		private String payTypeCode;
		/**
		 * Display name kept beside payTypeCode; the two are set separately, and nothing keeps them
		 * consistent.
		 */
		private String payTypeName;
		/**
		 * Returns the amount exactly as stored, with no parsing or rounding.
		 */
		public String getPayMoney() {
			return payMoney;
		}
		public String getPayTypeCode() {
			return payTypeCode;
		}
		public String getPayTypeName() {
			return payTypeName;
		}
		public void setPayMoney(String payMoney) {
			this.payMoney = payMoney;
		}
		public void setPayTypeCode(String payTypeCode) {
			this.payTypeCode = payTypeCode;
		}
		public void setPayTypeName(String payTypeName) {
			this.payTypeName = payTypeName;
		}
	}
}
