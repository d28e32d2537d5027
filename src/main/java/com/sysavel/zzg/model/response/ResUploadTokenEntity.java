/*
 * Upload credentials for one file: a token, the key the file is stored under, the address prefix,
 * plus size and extension set by the caller.
 */
package com.sysavel.zzg.model.response;

import com.sysavel.frame.base.BaseEnitity;

/**
 * 七牛上传凭证：上传后文件地址为 bucket + key
 */
public class ResUploadTokenEntity extends BaseEnitity {
	private static final long serialVersionUID = 1L;
	private String token;
	private String key;
	private String bucket;// 文件地址前缀
	/**
	 * length and extName can only be set; this class has no getter that reads them back.
	 */
	private long length;// 文件大小
	private String extName;// 扩展名

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}
}
