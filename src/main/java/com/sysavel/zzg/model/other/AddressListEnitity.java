/*
 * Wraps a list of AddressEnitity rows; rows starts null, so callers check it before iterating.
 */
package com.sysavel.zzg.model.other;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

public class AddressListEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	private List<AddressEnitity> rows;

	public List<AddressEnitity> getRows() {
		return rows;
	}

	public void setRows(List<AddressEnitity> rows) {
		this.rows = rows;
	}

}
