/*
 * Bundles a mobile number, a password and a verification code as strings; the class stores them as
 * given and does no validation or encoding of its own.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 客户端修改密码
 * 
 */

public class ReqModifyPasswordEnitity extends BaseEnitity {
	private static final long serialVersionUID = -5948202617893174574L;
	/**
	 * 手机号
	 */
	private String mobile;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 验证码
	 */
	private String verification;

	/**
	 * Getters return null for any field whose setter was never called.
	 */
	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getVerification() {
		return verification;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}

}
