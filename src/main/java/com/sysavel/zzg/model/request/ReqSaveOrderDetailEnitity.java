/*
 * Carries one line of an order save request: which device, how many shifts it is booked for, its
 * entry and exit times, and where it sits. Every value, including counts, times and coordinates,
 * is held as text, so any conversion to numbers or dates is done by the code that fills or reads
 * it.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 订单明细
 */
public class ReqSaveOrderDetailEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	private String did;//设备ID
	/**
	 * Kept as a string; nothing here checks that it is a positive number.
	 */
	private String timeLimit;//台班数
	private String inTime;//进场时间
	private String outTime;//出场时间
	private String address;//设备地址
	private String blat;//设备纬度
	private String blng;//设备经度
	private String distance;//设备距离

	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public String getInTime() {
		return inTime;
	}
	public void setInTime(String inTime) {
		this.inTime = inTime;
	}
	public String getOutTime() {
		return outTime;
	}
	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBlat() {
		return blat;
	}
	public void setBlat(String blat) {
		this.blat = blat;
	}
	public String getBlng() {
		return blng;
	}
	public void setBlng(String blng) {
		this.blng = blng;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
}
