/*
 * Payment page data extending BaseResult: balance, money and rate as ints, an activity text, and
 * lists of pay channels and reward items.
 */
package com.pellaro.model;

import java.util.List;

/**
 * 支付页信息：支付方式、充值档位、比例、余额
 */
public class PaymentDetail extends BaseResult {
	private int balance;
	private int money;
	private int rate;
	private String activityInfo;
	/**
	 * Raw List with no element type, so readers must cast each element; the getter returns the
	 * stored list itself, not a copy.
	 */
	private List payChannels;
	private List rewardItems;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public List getPayChannels() {
		return payChannels;
	}

	public void setPayChannels(List payChannels) {
		this.payChannels = payChannels;
	}

	public List getRewardItems() {
		return rewardItems;
	}

	public void setRewardItems(List rewardItems) {
		this.rewardItems = rewardItems;
	}
}
