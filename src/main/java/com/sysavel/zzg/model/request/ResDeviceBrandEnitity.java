/*
 * Holds one device brand as returned in a list: code, display name, icon, a popularity flag and
 * the first pinyin letter of the name. All fields are strings with no checks.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 设备品牌
 */
public class ResDeviceBrandEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	private String code;//品牌编号
	private String name;//品牌名称
	private String icon;//品牌图标
	/**
	 * Only the value 2 is given a meaning here; the flag is text, so compare it as a string.
	 */
	private String flag;//2:热门品牌
	private String sortLetters;//拼音首字母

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
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
