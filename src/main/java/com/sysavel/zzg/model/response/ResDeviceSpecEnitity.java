/*
 * One spec option for a device: a code and its display name, both plain strings with no checks.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 设备规格型号
 */
public class ResDeviceSpecEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	private String code;//型号编号
	private String name;//型号名称

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
