/*
 * Carries a user password, a mobile number and a verification code for a reset; its field names
 * mobi and verifyCode differ from the modify-password request, so the two classes do not share
 * property names.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 重置密码请求实体
 * 
 */

public class ReqResetRequestEnitity extends BaseEnitity {
	private static final long serialVersionUID = -1464163354224322504L;
	private String userPwd;
	private String mobi;
	private String verifyCode;

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getMobi() {
		return mobi;
	}

	public void setMobi(String mobi) {
		this.mobi = mobi;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

}
