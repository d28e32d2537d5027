/*
 * Holds one line of a sale order detail, the element type of SaleOrderDetailEnitity's rows list,
 * as string fields with plain getters and setters. Prices, discount, money and counts are text
 * that is never parsed or checked here. No field is derived from another, so callers must keep
 * them consistent. Every field starts null.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 销售单详情实体类子项
 */
public class SaleOrderDetailEntityItem extends BaseEnitity {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text exactly as set; no range or format is enforced for the discount.
	 */
	private String discount;// 折扣
	private String fkGoodsId;
	private String fkSpecval1Id;
	private String goodsName;
	private String goodsStyleNum;
	private String goodsUnitName;
	/**
	 * money, salePrice and tagPrice are separate values. money is not computed from the prices or
	 * sizeNum here, and setting one leaves the others unchanged.
	 */
	private String money;
	/**
	 * Any string is accepted; this class checks no set of allowed flag values.
	 */
	private String pricingFlag;
	private String salePrice;
	private String sizeNum;
	/**
	 * Stored as given, with no path or URL check.
	 */
	private String specgdsImgSrc;
	private String specgdsNum;
	/**
	 * specval1Name, specval2Name and specvalName are independent fields, and fkSpecval1Id is not
	 * checked against specval1Name.
	 */
	private String specval1Name;
	private String specval2Name;
	private String specvalName;
	private String tagPrice;
	
	public String getDiscount() {
		return discount;
	}
	public String getFkGoodsId() {
		return fkGoodsId;
	}
	public String getFkSpecval1Id() {
		return fkSpecval1Id;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getGoodsStyleNum() {
		return goodsStyleNum;
	}
	public String getGoodsUnitName() {
		return goodsUnitName;
	}
	public String getMoney() {
		return money;
	}
	public String getPricingFlag() {
		return pricingFlag;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public String getSizeNum() {
		return sizeNum;
	}
	public String getSpecgdsImgSrc() {
		return specgdsImgSrc;
	}
	public String getSpecgdsNum() {
		return specgdsNum;
	}
	public String getSpecval1Name() {
		return specval1Name;
	}
	public String getSpecval2Name() {
		return specval2Name;
	}
	public String getSpecvalName() {
		return specvalName;
	}
	public String getTagPrice() {
		return tagPrice;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setFkGoodsId(String fkGoodsId) {
		this.fkGoodsId = fkGoodsId;
	}
	public void setFkSpecval1Id(String fkSpecval1Id) {
		this.fkSpecval1Id = fkSpecval1Id;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setGoodsStyleNum(String goodsStyleNum) {
		this.goodsStyleNum = goodsStyleNum;
	}
	public void setGoodsUnitName(String goodsUnitName) {
		this.goodsUnitName = goodsUnitName;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPricingFlag(String pricingFlag) {
		this.pricingFlag = pricingFlag;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	public void setSizeNum(String sizeNum) {
		this.sizeNum = sizeNum;
	}
	public void setSpecgdsImgSrc(String specgdsImgSrc) {
		this.specgdsImgSrc = specgdsImgSrc;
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
	public void setSpecvalName(String specvalName) {
		this.specvalName = specvalName;
	}
	public void setTagPrice(String tagPrice) {
		this.tagPrice = tagPrice;
	}

}
