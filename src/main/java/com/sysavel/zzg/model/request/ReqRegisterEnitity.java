/*
 * Request bean for sign-up: mobile number, password, account type, invite code and SMS code, all
 * held as strings.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 注册请求实体
 */
public class ReqRegisterEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;
	private String mobi;
	private String userPwd;
	/**
	 * Only the values 1 and 2 are described; the field itself accepts any string.
	 */
	private String userType;// 1项目方 2设备方
	private String inviteCode;// 邀请码
	private String verifyCode;// 短信验证码

	public String getMobi() {
		return mobi;
	}

	public void setMobi(String mobi) {
		this.mobi = mobi;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
