package com.sysavel.zzg.model.other;

import com.sysavel.frame.base.BaseEnitity;

/**
 * Every field is a String, including publishTime and validFlag, and all start null. No parsing or
 * validation happens in this class.
 */
public class VersionBean extends BaseEnitity {
	private static final long serialVersionUID = -253279943496285124L;

	/**
	 * buildVersion(string, optional): valid value(s): 版本号 ,
	 * deviceType(string, optional): valid value(s): 设备类型 IOS/ANDROID ,
	 * fileSrc(string, optional): valid value(s): 文件地址 ,
	 * projType(string, optional): valid value(s): 安装包类型 01用户版，02商户版 ,
	 * publishTime(string, optional): valid value(s): 发布时间 ,
	 * remark(string, optional): valid value(s): 描述 ,
	 * sysVersion(string, optional): valid value(s): 系统版本号 ,
	 * validFlag(string, optional): valid value(s): 是否有效
	 */

	private String buildVersion;

	/**
	 * deviceType is free text. The IOS/ANDROID values listed above are not enforced by the setter.
	 */
	private String deviceType;
	private String fileSrc;
	/**
	 * projType is kept as text so the leading zero of its codes survives. Parsing it to an int
	 * would turn "01" into 1.
	 */
	private String projType;
	private String publishTime;
	private String remark;
	private String sysVersion;
	private String validFlag;

	public String getBuildVersion() {
		return buildVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getFileSrc() {
		return fileSrc;
	}

	public String getProjType() {
		return projType;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getSysVersion() {
		return sysVersion;
	}

	public String getValidFlag() {
		return validFlag;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setFileSrc(String fileSrc) {
		this.fileSrc = fileSrc;
	}

	public void setProjType(String projType) {
		this.projType = projType;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}

	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}

}
