/*
 * Plain data holder for one brand row; the first character of sortLetters is what SortAdapter
 * groups by and PinyinComparator orders by.
 */
package com.sysavel.zzg.view.sortlist;

/**
 * 品牌列表项
 */
public class SortModel {
	private String name;//品牌名称
	private String code;//品牌编号
	private String icon;//品牌图标
	private String flag;//2:热门品牌
	private String sortLetters;//拼音首字母,非字母为#

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * SortAdapter and PinyinComparator read this without a null check, so it has to be set before
	 * the model is listed or sorted.
	 */
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
