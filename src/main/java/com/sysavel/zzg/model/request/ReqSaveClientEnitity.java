/*
 * Collects the fields for adding a client: names, contact details, level id, pricing option,
 * opening amounts and points, and a list of delivery addresses held as ReceiveAddressEnitity
 * objects. Each value is stored and returned unchanged with no defaults, so every field, the
 * address list included, starts null.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;
import com.sysavel.zzg.model.other.ReceiveAddressEnitity;

import java.util.List;

/**
 * 客户管理-- 添加对象
 * 
 */

public class ReqSaveClientEnitity extends BaseEnitity {

	/**
	 * If instances are serialized, Java checks this value on read, so changing it breaks loading
	 * of data written earlier.
	 */
	private static final long serialVersionUID = -6699016082764371802L;
	/**
	 * 授信资金额度(元),统一元
	 */
	private String authAmount;
	/**
	 * 公司名称
	 */
	private String companyName;
	/**
	 * 联系人
	 */
	private String contactsName;

	/**
	 * 客户等级表id
	 */
	private String fkLevelId;

	/**
	 * 期初资金额度(元)
	 */
	private String initAmount;

	/**
	 * 初始积分
	 */
	private String initPoint;

	/**
	 * 收货人地址
	 */
	private List<ReceiveAddressEnitity> memberAddrAppDtos;

	/**
	 * 客户编号
	 */
	private String memberCode;

	/**
	 * 客户名称
	 */
	private String memberName;

	/**
	 * pkId has no description; the class neither fills it in nor relates it to memberCode.
	 */
	private String pkId;

	/**
	 * 价格优惠方式
	 */
	private String pricingOpt;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 联系电话
	 */
	private String telephone;

	/**
	 * Amounts are strings; the yuan unit named on authAmount is a convention this class does not
	 * convert or check.
	 */
	public String getAuthAmount() {
		return authAmount;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getContactsName() {
		return contactsName;
	}

	public String getFkLevelId() {
		return fkLevelId;
	}

	public String getInitAmount() {
		return initAmount;
	}

	public String getInitPoint() {
		return initPoint;
	}

	/**
	 * Returns null until setMemberAddrAppDtos is called, unlike the in-stock requests whose lists
	 * start empty, so callers must check before adding addresses.
	 */
	public List<ReceiveAddressEnitity> getMemberAddrAppDtos() {
		return memberAddrAppDtos;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getPkId() {
		return pkId;
	}

	public String getPricingOpt() {
		return pricingOpt;
	}

	public String getRemark() {
		return remark;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setAuthAmount(String authAmount) {
		this.authAmount = authAmount;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public void setFkLevelId(String fkLevelId) {
		this.fkLevelId = fkLevelId;
	}

	public void setInitAmount(String initAmount) {
		this.initAmount = initAmount;
	}

	public void setInitPoint(String initPoint) {
		this.initPoint = initPoint;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up in this object.
	 */
	public void setMemberAddrAppDtos(List<ReceiveAddressEnitity> memberAddrAppDtos) {
		this.memberAddrAppDtos = memberAddrAppDtos;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setPkId(String pkId) {
		this.pkId = pkId;
	}

	public void setPricingOpt(String pricingOpt) {
		this.pricingOpt = pricingOpt;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
