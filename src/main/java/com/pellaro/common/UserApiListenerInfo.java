/*
 * onLogout is empty until overridden; QYTXApi calls it from switchAccount and handler message 3,
 * and parceling writes nothing.
 */
package com.pellaro.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 切换账号回调
 *
 */
public class UserApiListenerInfo implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public void onLogout(Object obj) {

	}
}
