/*
 * Request bean for adding or editing a device. It holds the device id and codes for type, brand
 * and model, the year, prices as BigDecimal, a description, the order-taking status, a home
 * address with coordinates, and photo paths.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 保存设备
 */
public class ReqSaveDeviceEnitity extends BaseEnitity {
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible across builds while the fields
	 * stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Leaving the id empty turns this same bean into a create request rather than an edit.
	 */
	private String id;//设备ID,新增为空
	/**
	 * StringUtil.isGpsDevice accepts up to 10 digits for this kind of code.
	 */
	private String code;//GPS设备编号
	private String typeCode;//设备类型编号
	private String brandCode;//品牌编号
	private String specCode;//型号编号
	private String specName;//型号名称
	private String madeDate;//生产年份
	private BigDecimal price;//台班价
	private BigDecimal basePrice;//保底价
	private String remark;//设备简介
	private String saleStatus;//接单状态
	private String address;//常驻地址
	/**
	 * Latitude and longitude are strings here, unlike the Double fields in MapMarkObj.
	 */
	private String blat;//纬度
	private String blng;//经度
	/**
	 * Keeps the caller's list reference without copying it.
	 */
	private List<String> imgPaths;//设备照片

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
	public String getBrandCode() {
		return brandCode;
	}
	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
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
	public List<String> getImgPaths() {
		return imgPaths;
	}
	public void setImgPaths(List<String> imgPaths) {
		this.imgPaths = imgPaths;
	}
}
