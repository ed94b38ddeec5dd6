/*
 * onSuccess is empty until a subclass overrides it, and writeToParcel writes nothing, so a
 * parceled instance carries no state.
 */
package com.pellaro.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录、支付结果回调
 *
 */
public class ApiListenerInfo implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public void onSuccess(Object obj) {}
}
