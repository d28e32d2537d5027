/*
 * A pkId and typeName pair, both defaulting to empty strings, that matches PayWayEnitity field for
 * field, including its serialVersionUID.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

public class ResPayWayEnitity extends BaseEnitity{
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
