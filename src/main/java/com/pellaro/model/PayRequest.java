/*
 * Order reply from placing a payment, extending BaseResult: the amount, pay page URL and order id,
 * extra parameters, session id, sp id and URL, extra data and an md5 value. Only amount, payUrl,
 * orderId, spid and md5 have getters; the others are set only.
 */
package com.pellaro.model;

/**
 * 下单结果：支付页地址及其参数
 */
public class PayRequest extends BaseResult {
	/**
	 * The amount stays a string as received and is not parsed here.
	 */
	private String amount;
	private String payUrl;
	private String orderId;
	private String extParam;
	private String extValue;
	private String sessid;
	private String spid;
	private String spUrl;
	private String extData;
	/**
	 * md5 is stored as given; nothing here computes or checks it.
	 */
	private String md5;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setExtParam(String extParam) {
		this.extParam = extParam;
	}

	public void setExtValue(String extValue) {
		this.extValue = extValue;
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public void setSpUrl(String spUrl) {
		this.spUrl = spUrl;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
