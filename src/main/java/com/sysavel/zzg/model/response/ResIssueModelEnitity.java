/*
 * One selectable reason for an order dispute: an id and its text, both plain strings.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 纠纷原因
 */
public class ResIssueModelEnitity extends BaseEnitity {
	private String pkId;//原因ID
	private String remark;//原因

	public String getPkId() {
		return pkId;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
