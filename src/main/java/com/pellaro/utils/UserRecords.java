/*
 * Remembers accounts in private preferences "qytx_users" under the single key "records". Each
 * record is the encoded account, password and uid joined by ':', and records are joined by '#'.
 * Uri.encode escapes both separators, so names holding ':' or '#' still split back correctly.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记住的账号，最近登录的在前，存为 "账号:密码:uid#..."，各项经 Uri.encode 编码
 */
public class UserRecords {
	private final SharedPreferences prefs;

	public UserRecords(Context context) {
		prefs = context.getSharedPreferences("qytx_users", Context.MODE_PRIVATE);
	}

	public void saveAccount(String account, String password, String uid) {
		// The key keeps its colon so "ab" never matches a record for "abc".
		String key = Uri.encode(account) + ":";
		// The new record goes first and earlier records for the same account are dropped; saving
		// a, b then a gives "a:3:101#b:2:102#".
		String records = key + Uri.encode(password) + ":" + Uri.encode(uid) + "#";
		for (String record : prefs.getString("records", "").split("#")) {
			if (record.length() > 0 && !record.startsWith(key)) {
				records += record + "#";
			}
		}
		// commit writes synchronously before returning.
		prefs.edit().putString("records", records).commit();
	}

	public List getRecords() {
		List users = new ArrayList();
		for (String record : prefs.getString("records", "").split("#")) {
			// Limit -1 keeps an empty last field, so an empty uid still yields three parts; any
			// other shape, such as the empty string from no records, is skipped.
			String[] fields = record.split(":", -1);
			if (fields.length == 3) {
				HashMap<String, Object> user = new HashMap<String, Object>();
				user.put("account", Uri.decode(fields[0]));
				user.put("password", Uri.decode(fields[1]));
				user.put("uid", Uri.decode(fields[2]));
				users.add(user);
			}
		}
		return users;
	}
}
