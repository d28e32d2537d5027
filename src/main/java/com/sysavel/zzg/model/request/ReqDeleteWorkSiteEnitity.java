/*
 * Request bean carrying only a work-site id, used to delete or look up that site.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 按ID删除或查询工地
 */
public class ReqDeleteWorkSiteEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	private String pkId;//工地ID

	public String getPkId() {
		return pkId;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
}
