/*
 * Identity verification data for a user, covering both personal and company applicants: names,
 * address, phone, ID number, three ID card photos, a business licence image and the rejection
 * reason. The class holds the personal and company fields side by side and does not check which of
 * them match type.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 实名认证资料实体
 */
public class ResAuthenticatEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;
	private String type;// 认证类型 1个人 2企业
	private String realName;
	private String companyName;
	private String address;
	private String mobi;
	private String idCard;// 身份证号
	/**
	 * These image fields are strings, so each carries a reference to a picture rather than its
	 * bytes.
	 */
	private String idCardImgFace;
	private String idCardImgBack;
	private String idCardImgPer;
	private String businessLicenceImg;
	/**
	 * Plain string that stays null unless it is set.
	 */
	private String reason;// 认证不通过原因

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobi() {
		return mobi;
	}

	public void setMobi(String mobi) {
		this.mobi = mobi;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIdCardImgFace() {
		return idCardImgFace;
	}

	public void setIdCardImgFace(String idCardImgFace) {
		this.idCardImgFace = idCardImgFace;
	}

	public String getIdCardImgBack() {
		return idCardImgBack;
	}

	public void setIdCardImgBack(String idCardImgBack) {
		this.idCardImgBack = idCardImgBack;
	}

	public String getIdCardImgPer() {
		return idCardImgPer;
	}

	public void setIdCardImgPer(String idCardImgPer) {
		this.idCardImgPer = idCardImgPer;
	}

	public String getBusinessLicenceImg() {
		return businessLicenceImg;
	}

	public void setBusinessLicenceImg(String businessLicenceImg) {
		this.businessLicenceImg = businessLicenceImg;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
