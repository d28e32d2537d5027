/*
 * Holds the request data for saving a changed sale order: order-level fields such as type,
 * handling status, buyer, salesman, address, warehouse, payment type, change and received money as
 * plain strings, plus the goods lines in rows. Nothing here parses or checks values; the getters
 * and setters only store and return them, so format rules belong to whoever fills or reads the
 * object. rows starts as an empty ArrayList. Each entry is a ReqSaveSaleOrderGoodsEnitity whose
 * equality and hash depend only on fkGoodsId, so list lookups match lines by goods ID alone.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.ArrayList;

//修改订单
public class ReqSaveSaleOrderEnitity extends BaseEnitity{
	private static final long serialVersionUID = 7257648567101490491L;
	//主键
	private String pkId; 
	//订单类型
	private String orderType;
	//订单信息类型
	private String orderHandleStatus;
	//备注
	private String remark; 
	//服务时间
	private String serviceTime;
	//营业员
	private String fkSalesmanId;
	//用户 
	private String buyerId;
	//地址
	private String fkAddressId;
	//仓库
	private String fkWarehouseId;
	//付款方式
	private String payType;
	//找零
	private String orderChange;
	//实收款项
	private String orderReceiveMoney;
	//原始ID
	private String fkSaleOrderId;
	
	public String getBuyerId() {
		return buyerId;
	}
	public String getFkAddressId() {
		return fkAddressId;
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
	public String getOrderChange() {
		return orderChange;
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
	public String getPkId() {
		return pkId;
	}
	public String getRemark() {
		return remark;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this request's rows.
	 */
	public ArrayList<ReqSaveSaleOrderGoodsEnitity> getRows() {
		return rows;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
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
	public void setFkWarehouseId(String fkWarehouseId) {
		this.fkWarehouseId = fkWarehouseId;
	}
	public void setOrderChange(String orderChange) {
		this.orderChange = orderChange;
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
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Replaces the list reference that getRows returns; passing null replaces the default empty
	 * list, and getRows then returns null.
	 */
	public void setRows(ArrayList<ReqSaveSaleOrderGoodsEnitity> rows) {
		this.rows = rows;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	//实体
	private ArrayList<ReqSaveSaleOrderGoodsEnitity> rows = new ArrayList<ReqSaveSaleOrderEnitity.ReqSaveSaleOrderGoodsEnitity>();

	/**
	 * One goods line of the order. Quantities are ints and default to 0 when unset; IDs, names,
	 * price and the present flag are strings and default to null. Nothing here checks that
	 * specgdsNum stays within specgdsNumMax, or that the out and return counts stay within the
	 * purchase count.
	 */
	public static class ReqSaveSaleOrderGoodsEnitity extends BaseEnitity{
		//商品名
		private String goodsName;
		//商品图
		private String goodsImageSrc;
		//颜色
		private String specval1Name;
		//SKU
		private String styleNum;
		//成交价格 
		private String salePrice;
		//购买数量
		private int specgdsNum;
		//退货数量
		private int specgdsReturnNum;
		//出货数量
		private int specgdsOutNum;
		//最大数量
		private int specgdsNumMax;
		//是否赠品
		private String isPresent;
		//商品ID
		private String fkGoodsId;
		//SKUID
		private String fkSpecgdsId;
		//商品颜色规格ID
		private String fkSpecval1Id;
		
		//容量
		private String specval2Name;
		public String getFkGoodsId() {
			return fkGoodsId;
		}
		public String getFkSpecgdsId() {
			return fkSpecgdsId;
		}
		
		public String getFkSpecval1Id() {
			return fkSpecval1Id;
		}
		public String getGoodsImageSrc() {
			return goodsImageSrc;
		}
		public String getGoodsName() {
			return goodsName;
		}
		public String getIsPresent() {
			return isPresent;
		}
		public String getSalePrice() {
			return salePrice;
		}
		public int getSpecgdsNum() {
			return specgdsNum;
		}
		public int getSpecgdsNumMax() {
			return specgdsNumMax;
		}
		public int getSpecgdsOutNum() {
			return specgdsOutNum;
		}
		public int getSpecgdsReturnNum() {
			return specgdsReturnNum;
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
		/**
		 * Changing the ID changes equals and hashCode, so set it before the row is put into a
		 * HashSet or used as a HashMap key, or lookups there will miss the row.
		 */
		public void setFkGoodsId(String fkGoodsId) {
			this.fkGoodsId = fkGoodsId;
		}
		public void setFkSpecgdsId(String fkSpecgdsId) {
			this.fkSpecgdsId = fkSpecgdsId;
		}
		
		public void setFkSpecval1Id(String fkSpecval1Id) {
			this.fkSpecval1Id = fkSpecval1Id;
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
		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}
		/**
		 * Stores the count as given; a negative value, or one above specgdsNumMax, is kept
		 * unchanged.
		 */
		public void setSpecgdsNum(int specgdsNum) {
			this.specgdsNum = specgdsNum;
		}
		public void setSpecgdsNumMax(int specgdsNumMax) {
			this.specgdsNumMax = specgdsNumMax;
		}
		public void setSpecgdsOutNum(int specgdsOutNum) {
			this.specgdsOutNum = specgdsOutNum;
		}
		public void setSpecgdsReturnNum(int specgdsReturnNum) {
			this.specgdsReturnNum = specgdsReturnNum;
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
		
		//按商品ID判断相等
		@Override
		public boolean equals(Object obj) {
			// Equality looks only at fkGoodsId. List.contains, indexOf and remove therefore treat
			// two rows of the same goods as one, even when SKU, color, price or present flag
			// differ. Null or an object of another type is not equal, and this row's fkGoodsId
			// must be set.
			if (!(obj instanceof ReqSaveSaleOrderGoodsEnitity)) {
				return false;
			}
			ReqSaveSaleOrderGoodsEnitity that = (ReqSaveSaleOrderGoodsEnitity)obj;
			return this.getFkGoodsId().equals(that.getFkGoodsId());
		}

		/** Hashes fkGoodsId, the one field that equals compares. */
		@Override
		public int hashCode() {
			// Rows that equals treats as the same share one fkGoodsId string and so one hash,
			// which HashSet and HashMap need in order to find them; a null ID gives 0 instead of
			// throwing.
			return getFkGoodsId() == null ? 0 : getFkGoodsId().hashCode();
		}
	}
}
