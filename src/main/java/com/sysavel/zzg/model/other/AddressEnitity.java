/*
 * Carries an area code, an area name and a parent code as strings, each with a plain getter and
 * setter.
 */
package com.sysavel.zzg.model.other;

import com.sysavel.frame.base.BaseEnitity;

public class AddressEnitity extends BaseEnitity {
	private static final long serialVersionUID = 154916002437124495L;

	/**
	 * All three fields start as empty strings, so the getters never return null unless a setter
	 * was passed null.
	 */
	private String areaCode = "";

	private String areaName = "";

	private String parentCode = "";

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

}
