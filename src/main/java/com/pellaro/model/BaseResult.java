/*
 * Common response holder with a success flag and a message; PaySdk and SdkExiter read these to
 * pick between result and failure messages.
 */
package com.pellaro.model;

/**
 * 接口返回的基础结果：result、msg
 */
public class BaseResult {
	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
