/*
 * The user's record as returned at login, at registration and for the profile: auth token, id,
 * nickname, user type, phone, age group, sex, avatar, signature, verification state and type,
 * linked WeChat id and name, and the payment password field. Every field is a string, including
 * coded values such as user type and sex.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 用户信息实体（登录、注册、个人资料）
 */
public class ResUserInfoEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;
	/**
	 * Held beside the profile fields, so anything that stores or logs this object also carries the
	 * code.
	 */
	private String token;// 用户授权码
	private String userId;
	private String userName;// 昵称
	private String userType;// 用户类型 1项目方 2设备方
	private String mobi;// 手机号
	/**
	 * Holds a decade label in the same two-digit form that DatePackerUtil.getTenYearList puts
	 * before 后, e.g. 90 for "90后".
	 */
	private String age;// 年代，如 90
	private String sex;// 1男 2女
	private String avatar;// 头像地址
	private String sign;// 个性签名
	/**
	 * Status codes are not listed here; authType uses the same 1/2 coding as
	 * ResAuthenticatEnitity.type.
	 */
	private String authStatus;// 认证状态
	private String authType;// 认证类型 1个人 2企业
	private String openId;// 微信 openId
	private String payPswd;// 支付密码
	private String wxName;// 微信昵称

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getMobi() {
		return mobi;
	}

	public void setMobi(String mobi) {
		this.mobi = mobi;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPayPswd() {
		return payPswd;
	}

	public void setPayPswd(String payPswd) {
		this.payPswd = payPswd;
	}

	public String getWxName() {
		return wxName;
	}

	public void setWxName(String wxName) {
		this.wxName = wxName;
	}
}
