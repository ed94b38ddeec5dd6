/*
 * One recharge tier: an int amount and its reward ratio as a double, with no range checks on
 * either.
 */
package com.pellaro.model;

/**
 * 充值档位及其奖励比例
 */
public class RewardItem {
	private int amount;
	private double reward;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public double getReward() {
		return reward;
	}

	public void setReward(double reward) {
		this.reward = reward;
	}
}
