/*
 * Request bean for saving a review of an order line. It holds the text, an image, an anonymity
 * flag, the order and line ids, a parent review for replies, four scores, the target user and the
 * review type, all as strings.
 */
package com.sysavel.zzg.model.request;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 保存评价实体
 */
public class ReqSaveCommentEnitity extends BaseEnitity {
	private String content;//评价内容
	private String imgSrc;//图片
	/**
	 * A string flag rather than a boolean; the caller decides which values to send.
	 */
	private String isAnonymous;//是否匿名
	/**
	 * Its accessors are named getmId and setmId to match the field name mId.
	 */
	private String mId;//订单明细ID
	private String orderId;//订单编号
	private String parentId;//上级评价
	/**
	 * The four scores are strings, and this class does no range check on them.
	 */
	private String score1;
	private String score2;
	private String score3;
	private String score4;
	private String targetUserId;//被评价用户
	private String type;//评价类型

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgSrc() {
		return imgSrc;
	}
	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}
	public String getIsAnonymous() {
		return isAnonymous;
	}
	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	public String getmId() {
		return mId;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getScore1() {
		return score1;
	}
	public void setScore1(String score1) {
		this.score1 = score1;
	}
	public String getScore2() {
		return score2;
	}
	public void setScore2(String score2) {
		this.score2 = score2;
	}
	public String getScore3() {
		return score3;
	}
	public void setScore3(String score3) {
		this.score3 = score3;
	}
	public String getScore4() {
		return score4;
	}
	public void setScore4(String score4) {
		this.score4 = score4;
	}
	public String getTargetUserId() {
		return targetUserId;
	}
	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
