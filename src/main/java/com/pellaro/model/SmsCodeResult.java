/*
 * SMS code response adding a code string, which has a setter only.
 */
package com.pellaro.model;

/**
 * 验证码结果
 */
public class SmsCodeResult extends BaseResult {
	private String code;

	public void setCode(String code) {
		this.code = code;
	}
}
