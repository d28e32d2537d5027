/*
 * Carries device, imei, user name, password and ip strings for a login request, each null until it
 * is set.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

public class ReqLoginEnitity extends BaseEnitity {
	private static final long serialVersionUID = -9051588820777545555L;

	private String device;

	private String imei;

	private String userName;

	private String userPwd;

	private String ip;

	/**
	 * The ip accessors sit before the others but work the same way, storing and returning the
	 * value unchanged with no format check.
	 */
	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDevice() {
		return device;
	}

	public String getImei() {
		return imei;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

}
