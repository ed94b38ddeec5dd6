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
	public void writeToParcel(Parcel arg0, int arg1) {

	}

	public void onLogout(Object obj) {

	}
}
