/*
 * Describes one delivery address entry as plain string fields with getters and setters; only
 * delFlag has a default, and every other field starts null.
 */
package com.sysavel.zzg.model.other;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 客户端新增
 * 
 */

public class ReceiveAddressEnitity extends BaseEnitity {
	/**
	 * If instances are serialized, Java compares this value when reading one back, so keep it
	 * unchanged for data written earlier to stay readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 收货人 详细地址， 注意，是详细地址
	 */
	private String areaAddress;

	/**
	 * 收货人区县
	 */
	private String areaCode;

	/**
	 * 收货人城市
	 */
	private String cityCode;

	/**
	 * 收货人
	 */
	private String consigneeName;
	/**
	 * 创建时间
	 */
	private String createTime;

	/**
	 * 删除标记
	 */
	private String delFlag = "0";

	/**
	 * 详细地址
	 */
	private String detailAddress;

	/**
	 * 是否默认地址
	 */
	private String isDefaultAddress;
	/**
	 * 唯一标识编号
	 */
	private String pkId;

	/**
	 * 收货人省会
	 */
	private String provinceCode;

	/**
	 * 收货人联系电话
	 */
	private String telephone;

	public String getAreaAddress() {
		return areaAddress;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Returns "0" for a new object, since delFlag is the only field given an initial value.
	 */
	public String getDelFlag() {
		return delFlag;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	/**
	 * The default-address marker is a String, not a boolean, and nothing here restricts which
	 * values it may hold.
	 */
	public String getIsDefaultAddress() {
		return isDefaultAddress;
	}

	public String getPkId() {
		return pkId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getTelephone() {
		return telephone;
	}

	/**
	 * areaAddress and detailAddress are separate fields; setting one never updates the other, so a
	 * caller must set each one it needs.
	 */
	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setIsDefaultAddress(String isDefaultAddress) {
		this.isDefaultAddress = isDefaultAddress;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
