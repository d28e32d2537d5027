/*
 * Profile data about a user meant for display to others: display name, verification status and
 * avatar, with no contact or login details.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 用户公开信息返回实体
 */
public class ResAccountInformationEnitity extends BaseEnitity {
	private static final long serialVersionUID = 2385190716604237785L;
	private String userName;//用户名
	/**
	 * Status is text; only the value noted marks a verified account in this class.
	 */
	private String authStatus;//认证状态 3:已认证
	private String avatar;//头像

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
