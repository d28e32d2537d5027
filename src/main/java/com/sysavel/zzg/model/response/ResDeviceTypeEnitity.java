/*
 * A device type node that can hold child types of the same class, forming a tree.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

/**
 * 设备类型返回实体（一级类型带子类型）
 */
public class ResDeviceTypeEnitity extends BaseEnitity {
	private static final long serialVersionUID = -3620974915520383417L;
	private String code;//类型编码
	private String name;//类型名称
	/**
	 * Null until set, so check before iterating; the list is kept by reference, and because the
	 * type nests itself, walking it is recursive with no depth limit here.
	 */
	private List<ResDeviceTypeEnitity> children;//子类型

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

	public List<ResDeviceTypeEnitity> getChildren() {
		return children;
	}

	public void setChildren(List<ResDeviceTypeEnitity> children) {
		this.children = children;
	}
}
