/*
 * Login and register response carrying the game token, time, uid, user name, several page urls and
 * a valid string; ActivityUtils.saveUserInfo persists only gameUrl from it.
 */
package com.pellaro.model;

/**
 * 登录、注册返回的用户信息
 */
public class UserResult extends BaseResult {
	/**
	 * Every field stays null until its setter runs, so getters on a partly filled result can
	 * return null.
	 */
	private String gameToken;
	private String time;
	private String uid;
	private String userUrl;
	private String orderUrl;
	private String userName;
	/**
	 * extraInfo can be set but has no getter here.
	 */
	private String extraInfo;
	private String libaoUrl;
	private String service;
	private String tuijian;
	private String valid;
	/**
	 * This is the value ActivityUtils.saveUserInfo writes under "gameurl".
	 */
	private String gameUrl;

	public String getGameToken() {
		return gameToken;
	}

	public void setGameToken(String gameToken) {
		this.gameToken = gameToken;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserUrl() {
		return userUrl;
	}

	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getLibaoUrl() {
		return libaoUrl;
	}

	public void setLibaoUrl(String libaoUrl) {
		this.libaoUrl = libaoUrl;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getTuijian() {
		return tuijian;
	}

	public void setTuijian(String tuijian) {
		this.tuijian = tuijian;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}
}
