/*
 * Login screen: after the base onCreate goes fullscreen, it loads the qyloginbase layout and adds
 * a QytxUserLoginFragment to its qycontent container.
 */
package com.pellaro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.pellaro.config.QyConfig;
import com.pellaro.fragment.QytxUserLoginFragment;

public class QytxLoginActivity extends QytxBaseActivity {
	
	private void showLoginFragment() {
		QytxUserLoginFragment fragment = new QytxUserLoginFragment();
		addFragmentToActivity(getFragmentManager(), fragment, QyConfig.getResId(this, "qycontent", "id"));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QyConfig.getResId(this, "qyloginbase", "layout"));
		showLoginFragment();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Back finishes the screen and reports a fail result with message back through wrapaLoginInfo,
	 * so the SDK handler still gets a login outcome.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			wrapaLoginInfo("fail", "back", "", "",
					"", "", "");
		}
		return super.onKeyDown(keyCode, event);
	}
}
