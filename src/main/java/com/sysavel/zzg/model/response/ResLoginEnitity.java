/*
 * Holds what a login returns: the access token, the user and organization ids and names, the
 * account type and its name, and an array of permissions. Each field is set and read through plain
 * accessors with no checks, and all of them start null until a setter runs.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 登入实体值
 * @ClassName: ResLoginEnitity 
 */
public class ResLoginEnitity extends BaseEnitity{
	private static final long serialVersionUID = 230250438727360225L;
	/**
	 * Static, so one value is shared by every instance rather than held per login.
	 */
	static ResLoginEnitity enititys;
	/**
	 * 用户授权码
	 */
	private String token;
	/**
	 * 用户Id
	 */
	private String userId;
	/**
	 * 用户名称
	 */
	private String userName;
	/**
	 * 所属组织Id
	 */
	private String orgId;
	/**
	 * 所属组织名称
	 */
	private String orgName;
	/**
	 * 账号类型
	 */
	private String userType;
	/**
	 * 账号类型名称
	 */
	private String userTypeName;
	/**
	 * 权限
	 */
	private String[] authorizes;
	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object
	 * too.
	 */
	public String[] getAuthorizes() {
		return authorizes;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getToken() {
		return token;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserType() {
		return userType;
	}
	public String getUserTypeName() {
		return userTypeName;
	}
	/**
	 * Keeps the caller's array by reference; later changes the caller makes to it show up here.
	 */
	public void setAuthorizes(String[] authorizes) {
		this.authorizes = authorizes;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setUserTypeName(String userTypeName) {
		this.userTypeName = userTypeName;
	}
}
