/*
 * Holds one key and value string pair plus a selection flag that starts false.
 */
package com.sysavel.zzg.model.other;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 通用单条数据
 * 
 */

public class SimpleEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;
	private String value;
	private String key;
	private boolean isSelect = false;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The accessors are named isSelect and setSelect, so the bean property is named select.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
