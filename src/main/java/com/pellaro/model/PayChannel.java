/*
 * A single payment method: its type code, display name and an overdrawn amount stored as a long.
 */
package com.pellaro.model;

/**
 * 支付方式
 */
public class PayChannel {
	private long overdrawn;
	private String type;
	private String name;

	public void setOverdrawn(long overdrawn) {
		this.overdrawn = overdrawn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
