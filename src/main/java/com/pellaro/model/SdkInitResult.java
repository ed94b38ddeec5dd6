/*
 * Parsed init reply extending BaseResult: session id, contact qq and phone, float entry flags, new
 * markers for gift and service, and the terms URL. On success SdkInitializer copies the readable
 * fields into QyConfig. token, extraInfo and dscret have only setters.
 */
package com.pellaro.model;

/**
 * 初始化结果
 */
public class SdkInitResult extends BaseResult {
	private String token;
	private String sessid;
	private String qq;
	private String phone;
	private String extraInfo;
	private String dscret;
	/**
	 * The float flags are strings; QyConfig treats "1" as shown, and InitTest sets "0" for
	 * tuijianfloat to hide that entry.
	 */
	private String libaoFloat;
	private String userFloat;
	private String serviceFloat;
	private String tuijianFloat;
	/**
	 * libaoNew and serviceNew end up in QyConfig.libaoSelected and kefuSelected.
	 */
	private String libaoNew;
	private String serviceNew;
	/**
	 * agree holds the terms page URL, copied into QyConfig.termsUrl.
	 */
	private String agree;

	public void setToken(String token) {
		this.token = token;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setDscret(String dscret) {
		this.dscret = dscret;
	}

	public String getLibaoFloat() {
		return libaoFloat;
	}

	public void setLibaoFloat(String libaoFloat) {
		this.libaoFloat = libaoFloat;
	}

	public String getUserFloat() {
		return userFloat;
	}

	public void setUserFloat(String userFloat) {
		this.userFloat = userFloat;
	}

	public String getServiceFloat() {
		return serviceFloat;
	}

	public void setServiceFloat(String serviceFloat) {
		this.serviceFloat = serviceFloat;
	}

	public String getTuijianFloat() {
		return tuijianFloat;
	}

	public void setTuijianFloat(String tuijianFloat) {
		this.tuijianFloat = tuijianFloat;
	}

	public String getLibaoNew() {
		return libaoNew;
	}

	public void setLibaoNew(String libaoNew) {
		this.libaoNew = libaoNew;
	}

	public String getServiceNew() {
		return serviceNew;
	}

	public void setServiceNew(String serviceNew) {
		this.serviceNew = serviceNew;
	}

	public String getAgree() {
		return agree;
	}

	public void setAgree(String agree) {
		this.agree = agree;
	}
}
