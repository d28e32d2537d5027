/*
 * Request body for saving a work site: name, progress, remark, address with coordinates, contact
 * details, a default flag and image references. Fields are stored as given with no checks, and the
 * coordinates and flag are text rather than numbers or booleans.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

import java.util.List;

/**
 * 保存工地
 */
public class ReqSaveWorkSiteEnitity extends BaseEnitity {
	private static final long serialVersionUID = 1L;

	private String pkId;//工地ID
	private String projectName;//项目名称
	private String projectSchedule;//项目进度
	private String projectRemark;//项目备注
	private String projectAddress;//项目地址
	private String projectBLAT;//纬度
	private String projectBLNG;//经度
	/**
	 * A string flag rather than a boolean; only the value noted has a meaning given in this class.
	 */
	private String isDefault;//1:默认工地
	private String telephone;//联系电话
	private String contacts;//联系人
	/**
	 * The list is stored and handed back by reference, with no copy, so edits made through
	 * getImgSrc or to the list passed to setImgSrc change this object; it stays null until set.
	 */
	private List<String> imgSrc;//工地图片

	public String getPkId() {
		return pkId;
	}
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectSchedule() {
		return projectSchedule;
	}
	public void setProjectSchedule(String projectSchedule) {
		this.projectSchedule = projectSchedule;
	}
	public String getProjectRemark() {
		return projectRemark;
	}
	public void setProjectRemark(String projectRemark) {
		this.projectRemark = projectRemark;
	}
	public String getProjectAddress() {
		return projectAddress;
	}
	public void setProjectAddress(String projectAddress) {
		this.projectAddress = projectAddress;
	}
	public String getProjectBLAT() {
		return projectBLAT;
	}
	public void setProjectBLAT(String projectBLAT) {
		this.projectBLAT = projectBLAT;
	}
	public String getProjectBLNG() {
		return projectBLNG;
	}
	public void setProjectBLNG(String projectBLNG) {
		this.projectBLNG = projectBLNG;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public List<String> getImgSrc() {
		return imgSrc;
	}
	public void setImgSrc(List<String> imgSrc) {
		this.imgSrc = imgSrc;
	}
}
