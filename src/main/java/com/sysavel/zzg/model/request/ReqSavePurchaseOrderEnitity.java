/*
 * Carries a purchase order to be saved: supplier, status, order type, payment and purchase codes,
 * delivery address and date, a whole-order discount and a list of goods lines. All codes are held
 * as strings, and nothing here checks them against the values listed in the field comments. Each
 * goods line is a nested ReqSavePurchaseOrderGoodsEnitity with its own goods id, two spec ids,
 * purchase price and quantity, and lines match each other by goods id.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.ArrayList;

/**
 * 商城--订单保存
 * 
 */
public class ReqSavePurchaseOrderEnitity extends BaseEnitity{
	
	private static final long serialVersionUID = 1L;
	
	private String auditType;
	/**
	 * Starts null, unlike discount in the goods request class, which starts as an empty string.
	 */
	private String discount;//整单折扣
	private String fkSupplierId;//供应商id
	private String orderStatus;//5默认提交状态(1默认提交状态),需审核(0待审核,1已审核,2审核失败),直接下单(3待发货,4已发货,5待收货,6已收货)
	private String orderType;//下单类型,1:临时,2:正式
	/**
	 * Starts as an empty list, so getPurOrderDetailCallDtos returns a usable list until the setter
	 * replaces it; the getter hands out the live list, not a copy.
	 */
	private ArrayList<ReqSavePurchaseOrderGoodsEnitity> purOrderDetailCallDtos=new ArrayList<ReqSavePurchaseOrderGoodsEnitity>();//商品列表,参看下边对象
	private String payType;//1现金支付,2赊账,3:预付款,4货到付款,5:月结
	private String pkId;//订单ID
	private String purType;//1自购,2代购
	private String receiveAddress;//收货地址
	private String remark;//备注
	private String serviceTime;//配送日期
	
	public String getAuditType() {
		return auditType;
	}
	public String getDiscount() {
		return discount;
	}
	public String getFkSupplierId() {
		return fkSupplierId;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getPayType() {
		return payType;
	}
	public String getPkId() {
		return pkId;
	}
	public ArrayList<ReqSavePurchaseOrderGoodsEnitity> getPurOrderDetailCallDtos() {
		return purOrderDetailCallDtos;
	}
	public String getPurType() {
		return purType;
	}
	public String getReceiveAddress() {
		return receiveAddress;
	}
	public String getRemark() {
		return remark;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public void setAuditType(String auditType) {
		this.auditType = auditType;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setFkSupplierId(String fkSupplierId) {
		this.fkSupplierId = fkSupplierId;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	/**
	 * Keeps the caller's list reference; null replaces the starting empty list.
	 */
	public void setPurOrderDetailCallDtos(
			ArrayList<ReqSavePurchaseOrderGoodsEnitity> purOrderDetailCallDtos) {
		this.purOrderDetailCallDtos = purOrderDetailCallDtos;
	}
	public void setPurType(String purType) {
		this.purType = purType;
	}
	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	/**
	 * One goods line of the order: goods id, two spec ids, display name, image and style number,
	 * purchase price as text and an int quantity.
	 */
	public static class ReqSavePurchaseOrderGoodsEnitity extends BaseEnitity{

		private static final long serialVersionUID = 1L;
		private String fkGoodsId;//商品id
		private String fkSpecgds1Id;
		private String fkSpecgds2Id;
		private String goodsImageSrc;//商品图片
		private String goodsName;//商品名称
		private String purPrice;//进货价格
		/**
		 * An int, so it reads 0 until set, and an unset quantity cannot be told apart from zero.
		 */
		private int specgdsNum;//商品数量
		private String specval1Name;//商品规格
		private String specval2Name;//商品规格
		private String styleNum;//商品款号
		
		/**
		 * Lines are equal when fkGoodsId matches, ignoring the spec ids: a line for goods "g1"
		 * with spec "s1" equals one for "g1" with spec "s2", so list contains, indexOf or remove
		 * treats them as the same line. The argument is cast directly, so it expects a line of
		 * this class with fkGoodsId set.
		 */
		@Override
		public boolean equals(Object purOrderGdsObj) {
			ReqSavePurchaseOrderGoodsEnitity goods=(ReqSavePurchaseOrderGoodsEnitity)purOrderGdsObj;
			return this.fkGoodsId.equals(goods.getFkGoodsId());
		}
		
		public String getFkGoodsId() {
			return fkGoodsId;
		}
		public String getFkSpecgds1Id() {
			return fkSpecgds1Id;
		}
		public String getFkSpecgds2Id() {
			return fkSpecgds2Id;
		}
		public String getGoodsImageSrc() {
			return goodsImageSrc;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public String getPurPrice() {
			return purPrice;
		}
		public int getSpecgdsNum() {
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
		public void setFkSpecgds1Id(String fkSpecgds1Id) {
			this.fkSpecgds1Id = fkSpecgds1Id;
		}
		public void setFkSpecgds2Id(String fkSpecgds2Id) {
			this.fkSpecgds2Id = fkSpecgds2Id;
		}
		public void setGoodsImageSrc(String goodsImageSrc) {
			this.goodsImageSrc = goodsImageSrc;
		}
		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}
		public void setPurPrice(String purPrice) {
			this.purPrice = purPrice;
		}
		public void setSpecgdsNum(int specgdsNum) {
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
}
