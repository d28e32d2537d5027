/*
 * Holds one row of an order list: a lighter shape than the order detail, with device, price,
 * status, money and user fields, but without the project site data or the per-step times. It also
 * carries a reason field for expired or revoked orders. Every field is a String that starts null,
 * and each accessor stores or returns its value unchanged.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 我的订单返回实体
 * @ClassName: ResOrderManageListEnitity 
 */
public class ResOrderManageListEnitity extends BaseEnitity {
	/**
	 * Same value as in ResOrderManageEnitity; serialization also checks the class name, so the two
	 * classes do not collide.
	 */
	private static final long serialVersionUID = -1012618486089743689L;
	private String inTime;//进场时间
	private String outTime;//出场时间
	private String deviceId;//设备ID
	private String deviceName;//设备名称
	private String deviceMainImg;//设备主图
	private String devicePrice;//设备工时费
	/**
	 * Called timeLimit here, while the detail class keeps the same meaning in deviceLimit, so
	 * copying between the two needs an explicit mapping.
	 */
	private String timeLimit;//最低计费时长
	
	private String code;//订单编号
	private String orderBasePrice;//租车费	
	private String orderStatus;//订单状态
	private String deviceTotalPrice;//设备单价，后台返回，包含接单加价
	private String deviceDistance; //设备距离
	private String confirmMoney;//总价
	/**
	 * Both prices arrive ready-made; the class never multiplies deviceTotalPrice to fill this
	 * field, so the two agree only if the source sends matching values.
	 */
	private String deviceOrderTotalPrice;//设备单价 * 数量
	
	private String addPayMoney;//追加订单金额
	
	/**
	 * advancePayMoney, refundMoney and addPayMoney are independent strings; no balance is derived
	 * from them here.
	 */
	private String advancePayMoney;//预付款
	private String refundMoney;//退款金额	
	
	private String reason;//	String	过期或撤销原因
	private String detailId;//订单明细Id
	
	
	private String createUserId;//用户id
	private String deviceUserId;//facke用户id(创建者)
	
	public String getDeviceDistance() {
		return deviceDistance;
	}
	public void setDeviceDistance(String deviceDistance) {
		this.deviceDistance = deviceDistance;
	}

	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Declared after some methods; field order has no effect in Java, so these behave like the
	 * fields above.
	 */
	private String createUserMobile;//用户电话
	private String deviceUserMobile;//facke用户电话
	private String createTime;//创建时间
	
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
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getAdvancePayMoney() {
		return advancePayMoney;
	}
	public void setAdvancePayMoney(String advancePayMoney) {
		this.advancePayMoney = advancePayMoney;
	}
	public String getConfirmMoney() {
		return confirmMoney;
	}
	public void setConfirmMoney(String confirmMoney) {
		this.confirmMoney = confirmMoney;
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
	public String getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public String getDevicePrice() {
		return devicePrice;
	}
	public void setDevicePrice(String devicePrice) {
		this.devicePrice = devicePrice;
	}

	
	public String getOrderBasePrice() {
		return orderBasePrice;
	}
	public void setOrderBasePrice(String orderBasePrice) {
		this.orderBasePrice = orderBasePrice;
	}
	public String getDeviceTotalPrice() {
		return deviceTotalPrice;
	}
	public void setDeviceTotalPrice(String deviceTotalPrice) {
		this.deviceTotalPrice = deviceTotalPrice;
	}
	public String getDeviceOrderTotalPrice() {
		return deviceOrderTotalPrice;
	}
	public void setDeviceOrderTotalPrice(String deviceOrderTotalPrice) {
		this.deviceOrderTotalPrice = deviceOrderTotalPrice;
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
	
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
}
