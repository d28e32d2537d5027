/*
 * Carries a sales return: the order id and the number of units returned.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 保存销售退货相关实体
 * 
 */
public class ReqSaveSaleGoodsReturnEnitity extends BaseEnitity {
	private static final long serialVersionUID = 2567973049411330890L;
	
	private String pkId;//订单id
	/**
	 * An int, so it reads 0 until set rather than null.
	 */
	private int specgdsNum;//退货数量
	
	public String getPkId() {
		return pkId;
	}
	public int getSpecgdsNum() {
		return specgdsNum;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	public void setSpecgdsNum(int specgdsNum) {
		this.specgdsNum = specgdsNum;
	}
}
