/*
 * Full detail of one device: GPS unit number, type, brand and spec each as a code plus a display
 * name, year built, location with coordinates, normal and minimum shift prices, remark,
 * order-taking flag, images and the owner's id. Codes and names are stored independently; nothing
 * keeps a name in step with its code.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 设备详情返回实体
 */
public class ResDeviceManageDetailEnitity extends BaseEnitity {
	private static final long serialVersionUID = 7934176120874420383L;
	private String id;//设备ID
	/**
	 * Distinct from id: this identifies the GPS unit, while id identifies the device record.
	 */
	private String code;//GPS设备编号
	private String typeCode;//类型编码
	private String typeName;//类型名称
	private String brandCode;//品牌编码
	private String brandName;//品牌名称
	private String specCode;//规格型号编码
	private String specName;//规格型号
	/**
	 * Year held as text; no format is checked.
	 */
	private String madeDate;//出厂年份
	private String address;//设备所在地
	/**
	 * Coordinates are strings, so they must be parsed to double before being passed to
	 * LocationUtil.getDistance.
	 */
	private String blat;//纬度
	private String blng;//经度
	/**
	 * Both prices are BigDecimal, so amounts stay exact; nothing here keeps basePrice at or below
	 * price.
	 */
	private BigDecimal price;//台班价
	private BigDecimal basePrice;//保底台班价
	private String remark;//备注
	private String saleStatus;//接单状态 1:接单
	private String imgMain;//主图
	/**
	 * imgMain is a single main picture while imgPaths is the full list; the list is stored and
	 * returned by reference, so changes through the getter or to the list passed in affect this
	 * object.
	 */
	private List<String> imgPaths;//设备图片
	private String userId;//车主id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSpecCode() {
		return specCode;
	}

	public void setSpecCode(String specCode) {
		this.specCode = specCode;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getMadeDate() {
		return madeDate;
	}

	public void setMadeDate(String madeDate) {
		this.madeDate = madeDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBlat() {
		return blat;
	}

	public void setBlat(String blat) {
		this.blat = blat;
	}

	public String getBlng() {
		return blng;
	}

	public void setBlng(String blng) {
		this.blng = blng;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(BigDecimal basePrice) {
		this.basePrice = basePrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getImgMain() {
		return imgMain;
	}

	public void setImgMain(String imgMain) {
		this.imgMain = imgMain;
	}

	public List<String> getImgPaths() {
		return imgPaths;
	}

	public void setImgPaths(List<String> imgPaths) {
		this.imgPaths = imgPaths;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
