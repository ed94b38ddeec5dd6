/*
 * Login result handed to the game: result string, message, time, game token, uid and session id,
 * each with a plain getter and setter and no checks.
 */
package com.pellaro.model;

/**
 * 返回给游戏的登录结果
 */
public class LoginMessageinfo {
	private String msg;
	/**
	 * A successful login carries "success" here.
	 */
	private String result;
	private String time;
	private String gametoken;
	private String uid;
	/**
	 * Holds QyConfig.sessid as it stood at login, the value set by init.
	 */
	private String sessid;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGametoken() {
		return gametoken;
	}

	public void setGametoken(String gametoken) {
		this.gametoken = gametoken;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSessid() {
		return sessid;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}
}
