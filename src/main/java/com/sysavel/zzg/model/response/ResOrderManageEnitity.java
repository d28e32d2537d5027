/*
 * Carries one order's details as the server reports them: the device rented, the contact, the
 * project site, the money amounts, the time of each order step and any appeal. Every value,
 * amounts and coordinates included, is kept as a String with no default, so an unset field reads
 * as null and callers must parse numbers themselves. projectImgPaths is the only list. Each member
 * is a getter or setter that stores or returns its value unchanged, with no validation and no
 * derived fields.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

/**
 * 我的订单返回实体
 * @ClassName: ResOrderManageEnitity 
 */
public class ResOrderManageEnitity extends BaseEnitity {
	/**
	 * If instances are serialized, Java compares this value when reading them back, so changing it
	 * makes earlier serialized copies unreadable. ResOrderManageListEnitity uses the same number,
	 * which does not clash because the class name is checked too.
	 */
	private static final long serialVersionUID = -1012618486089743689L;
	private String inTime;//进场时间
	private String outTime;//出场时间
	private String deviceId;//设备ID
	private String deviceCode;//设备编号
	private String deviceName;//设备名称
	private String deviceMainImg;//设备主图
	private String devicePrice;//设备工时费
	private String deviceBasePrice; //设备租价
	/**
	 * Kept as text; any minimum-charge calculation has to parse it outside this class.
	 */
	private String deviceLimit;//最低计费时长
	private String linkman;//联系人
	private String telephone;//联系电话
	private String code;//订单编号
	private String orderStatus;//订单状态
	/**
	 * Amounts are text, e.g. "120.00" must be parsed before arithmetic; the class does no sums, so
	 * orderMoney, confirmMoney, initOrderMoney and the added, advance and refund amounts are not
	 * kept consistent with one another here.
	 */
	private String orderMoney;//订单金额
	private String confirmMoney;//总价
	private String projectName;//工地名称
	private String projectAddress;//工地地址
	/**
	 * Coordinates are stored as strings, longitude before latitude in declaration order; the
	 * getters return them unparsed, so a caller building a map point must convert both and handle
	 * null.
	 */
	private String projectBLNG;//工程下单经度
	private String projectBLAT;//工程下单纬度
	private String projectRemark;//工地备注
	/**
	 * Null until setProjectImgPaths is called, so callers should check before iterating.
	 */
	private List<String> projectImgPaths;//工地图片
	private String deviceAddress; //设备地址
	/**
	 * Stored exactly as given; this class attaches no unit and does no distance calculation.
	 */
	private String deviceDistance; //设备距离
	private String addPayMoney;//追加订单金额
	private String advancePayMoney;//预付款
	private String refundMoney;//退款金额
	private String startConfirmMoney;//开工确认金额
	private String cancelReason;//取消订单原因
	
	private String initOrderMoney;//订单提交时金额
	private String deviceBLNG;//设备的经度
	private String deviceBLAT;//设备的纬度
	private String createUserId;//用户id
	private String deviceUserId;//facke用户id(创建者)
	private String createUserMobile;//用户电话
	private String deviceUserMobile;//facke用户电话
	private String createTime;//创建时间
	private String detailId;//订单明细ID
	
	/**
	 * The step timestamps are stored as text in whatever format the source supplies; none is
	 * parsed or ordered here, so a later step can be set without an earlier one.
	 */
	private String acceptTime;//接单时间
	private String paymentTime;//缴款时间
	private String startConfirmTime;//开工确认时间
	private String editConfirmTime;//编辑确认时间
	private String finConfirmTime;//完成确认时间
	private String appealTime;//申诉时间
	private String finAppealTime;//申诉结果时间
	private String cancelTime;//取消订单时间
	
	private String waitTime;//待确认开工时间
	private String appealReason;//申诉原因
	private String appealRemark;//申诉备注
	private String appealUserName;//提出申诉者名称
	
	/**
	 * This and every other accessor returns exactly what was last set, including null.
	 */
	public String getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	public String getDeviceUserId() {
		return deviceUserId;
	}
	public void setDeviceUserId(String deviceUserId) {
		this.deviceUserId = deviceUserId;
	}
	public String getCreateUserMobile() {
		return createUserMobile;
	}
	public void setCreateUserMobile(String createUserMobile) {
		this.createUserMobile = createUserMobile;
	}
	public String getDeviceUserMobile() {
		return deviceUserMobile;
	}
	public void setDeviceUserMobile(String deviceUserMobile) {
		this.deviceUserMobile = deviceUserMobile;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getAcceptTime() {
		return acceptTime;
	}
	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}
	public String getPaymentTime() {
		return paymentTime;
	}
	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
	public String getStartConfirmTime() {
		return startConfirmTime;
	}
	public void setStartConfirmTime(String startConfirmTime) {
		this.startConfirmTime = startConfirmTime;
	}
	public String getEditConfirmTime() {
		return editConfirmTime;
	}
	public void setEditConfirmTime(String editConfirmTime) {
		this.editConfirmTime = editConfirmTime;
	}
	public String getFinConfirmTime() {
		return finConfirmTime;
	}
	public void setFinConfirmTime(String finConfirmTime) {
		this.finConfirmTime = finConfirmTime;
	}
	public String getAppealTime() {
		return appealTime;
	}
	public void setAppealTime(String appealTime) {
		this.appealTime = appealTime;
	}
	public String getFinAppealTime() {
		return finAppealTime;
	}
	public void setFinAppealTime(String finAppealTime) {
		this.finAppealTime = finAppealTime;
	}
	public String getCancelTime() {
		return cancelTime;
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	public String getAdvancePayMoney() {
		return advancePayMoney;
	}
	public void setAdvancePayMoney(String advancePayMoney) {
		this.advancePayMoney = advancePayMoney;
	}
	public String getStartConfirmMoney() {
		return startConfirmMoney;
	}
	public void setStartConfirmMoney(String startConfirmMoney) {
		this.startConfirmMoney = startConfirmMoney;
	}
	public String getConfirmMoney() {
		return confirmMoney;
	}
	public void setConfirmMoney(String confirmMoney) {
		this.confirmMoney = confirmMoney;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectAddress() {
		return projectAddress;
	}
	public void setProjectAddress(String projectAddress) {
		this.projectAddress = projectAddress;
	}
	public String getProjectBLNG() {
		return projectBLNG;
	}
	public void setProjectBLNG(String projectBLNG) {
		this.projectBLNG = projectBLNG;
	}
	public String getProjectBLAT() {
		return projectBLAT;
	}
	public void setProjectBLAT(String projectBLAT) {
		this.projectBLAT = projectBLAT;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getInTime() {
		return inTime;
	}
	public void setInTime(String inTime) {
		this.inTime = inTime;
	}
	public String getOutTime() {
		return outTime;
	}
	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceMainImg() {
		return deviceMainImg;
	}
	public void setDeviceMainImg(String deviceMainImg) {
		this.deviceMainImg = deviceMainImg;
	}
	public String getDevicePrice() {
		return devicePrice;
	}
	public void setDevicePrice(String devicePrice) {
		this.devicePrice = devicePrice;
	}
	public String getDeviceBasePrice() {
		return deviceBasePrice;
	}
	public void setDeviceBasePrice(String deviceBasePrice) {
		this.deviceBasePrice = deviceBasePrice;
	}
	public String getDeviceLimit() {
		return deviceLimit;
	}
	public void setDeviceLimit(String deviceLimit) {
		this.deviceLimit = deviceLimit;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getCancelReason() {
		return cancelReason;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	
	public String getProjectRemark() {
		return projectRemark;
	}
	public void setProjectRemark(String projectRemark) {
		this.projectRemark = projectRemark;
	}
	/**
	 * Returns the list object itself rather than a copy, so adding or removing paths through the
	 * result changes this order.
	 */
	public List<String> getProjectImgPaths() {
		return projectImgPaths;
	}
	/**
	 * Stores the caller's list by reference; later changes the caller makes to that list appear
	 * here.
	 */
	public void setProjectImgPaths(List<String> projectImgPaths) {
		this.projectImgPaths = projectImgPaths;
	}
	
	public String getDeviceAddress() {
		return deviceAddress;
	}
	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}
	public String getDeviceDistance() {
		return deviceDistance;
	}
	public void setDeviceDistance(String deviceDistance) {
		this.deviceDistance = deviceDistance;
	}
	
	public String getAddPayMoney() {
		return addPayMoney;
	}
	public void setAddPayMoney(String addPayMoney) {
		this.addPayMoney = addPayMoney;
	}
	public String getRefundMoney() {
		return refundMoney;
	}
	public void setRefundMoney(String refundMoney) {
		this.refundMoney = refundMoney;
	}
	
	public String getDeviceBLNG() {
		return deviceBLNG;
	}
	public void setDeviceBLNG(String deviceBLNG) {
		this.deviceBLNG = deviceBLNG;
	}
	public String getDeviceBLAT() {
		return deviceBLAT;
	}
	public void setDeviceBLAT(String deviceBLAT) {
		this.deviceBLAT = deviceBLAT;
	}
	
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getInitOrderMoney() {
		return initOrderMoney;
	}
	public void setInitOrderMoney(String initOrderMoney) {
		this.initOrderMoney = initOrderMoney;
	}
	
	public String getAppealUserName() {
		return appealUserName;
	}
	public void setAppealUserName(String appealUserName) {
		this.appealUserName = appealUserName;
	}
	public String getAppealReason() {
		return appealReason;
	}
	public void setAppealReason(String appealReason) {
		this.appealReason = appealReason;
	}
	public String getAppealRemark() {
		return appealRemark;
	}
	public void setAppealRemark(String appealRemark) {
		this.appealRemark = appealRemark;
	}
	
}
