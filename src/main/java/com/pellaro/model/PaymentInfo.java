/*
 * The game's order data, Parcelable so it can travel in an Intent between components. It holds the
 * app id and key, agent, server, bill number, amount, extra info, subject, uid, a test flag and
 * role details. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and types, one int then twelve strings; any mismatch shifts every later field on read.
 */
package com.pellaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏传入的订单信息，以 "pay_info" 传给支付页
 */
public class PaymentInfo implements Parcelable {
	private int appid;
	private String appKey;
	private String agent;
	private String serverid;
	private String billno;
	private String amount;
	private String extrainfo;
	private String subject;
	private String uid;
	/**
	 * The test flag is a string as given, not a boolean.
	 */
	private String istest;
	private String rolename;
	private String rolelevel;
	private String roleid;

	public PaymentInfo() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; it is the one used by CREATOR.
	 */
	PaymentInfo(Parcel in) {
		appid = in.readInt();
		appKey = in.readString();
		agent = in.readString();
		serverid = in.readString();
		billno = in.readString();
		amount = in.readString();
		extrainfo = in.readString();
		subject = in.readString();
		uid = in.readString();
		istest = in.readString();
		rolename = in.readString();
		rolelevel = in.readString();
		roleid = in.readString();
	}

	/**
	 * Android finds this field by name to rebuild the object, so it has to stay public, static and
	 * named CREATOR.
	 */
	public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
		public PaymentInfo createFromParcel(Parcel in) {
			return new PaymentInfo(in);
		}

		public PaymentInfo[] newArray(int size) {
			return new PaymentInfo[size];
		}
	};

	/**
	 * 0 because no file descriptors are written to the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// appid goes first as an int; a new field must be added at the same spot here and in the
		// constructor.
		out.writeInt(appid);
		out.writeString(appKey);
		out.writeString(agent);
		out.writeString(serverid);
		out.writeString(billno);
		out.writeString(amount);
		out.writeString(extrainfo);
		out.writeString(subject);
		out.writeString(uid);
		out.writeString(istest);
		out.writeString(rolename);
		out.writeString(rolelevel);
		out.writeString(roleid);
	}

	public int getAppid() {
		return appid;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIstest() {
		return istest;
	}

	public void setIstest(String istest) {
		this.istest = istest;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}
}
