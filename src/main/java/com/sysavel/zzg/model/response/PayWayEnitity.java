/*
 * A dictionary entry held as a pkId and typeName pair; both start as empty strings, so the getters
 * return "" rather than null until a setter runs.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 字典项
 * @ClassName: PayWayEnitity 
 */
public class PayWayEnitity extends BaseEnitity{
	private static final long serialVersionUID = 5121238347393800577L;
	private String pkId="";
	private String typeName="";
	public String getPkId() {
		return pkId;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
