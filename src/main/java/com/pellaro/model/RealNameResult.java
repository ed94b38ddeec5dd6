/*
 * Real-name check response that adds a valid string to the base flag and message.
 */
package com.pellaro.model;

/**
 * 实名认证结果，valid 为 "1" 时已认证
 */
public class RealNameResult extends BaseResult {
	private String valid;

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
