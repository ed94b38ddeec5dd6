/*
 * Cookie store for the Apache HTTP client that mirrors an in-memory list into SharedPreferences.
 * The constructor rebuilds cookies from saved entries, addCookie replaces any cookie with the same
 * name and domain and then saves or deletes it, and clearExpired and clear remove cookies from
 * both places. Restored cookies carry only name, value, domain and path, with no expiry.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 保存在 SharedPreferences 中的 cookie，按 名称@域名 存放 "值\t路径"
 */
public class PersistentCookieStore implements CookieStore {
	private final SharedPreferences prefs;
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences("qytx_cookies", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			String key = entry.getKey();
			String[] value = ((String) entry.getValue()).split("\t", 2);
			// The key is split at its last @, so "sid@host" gives name "sid" and domain "host".
			BasicClientCookie cookie = new BasicClientCookie(key.substring(0, key.lastIndexOf('@')), value[0]);
			cookie.setDomain(key.substring(key.lastIndexOf('@') + 1));
			// An entry with no tab is restored with path "/".
			cookie.setPath(value.length > 1 ? value[1] : "/");
			cookies.add(cookie);
		}
	}

	public synchronized void addCookie(Cookie cookie) {
		String key = cookie.getName() + "@" + cookie.getDomain();
		for (Iterator<Cookie> it = cookies.iterator(); it.hasNext();) {
			Cookie old = it.next();
			if (key.equals(old.getName() + "@" + old.getDomain())) {
				it.remove();
			}
		}
		// An already expired cookie deletes the saved entry, so a cookie set with a past expiry
		// removes the stored one.
		if (cookie.isExpired(new Date())) {
			prefs.edit().remove(key).commit();
		} else {
			cookies.add(cookie);
			prefs.edit().putString(key, cookie.getValue() + "\t" + cookie.getPath()).commit();
		}
	}

	public synchronized List<Cookie> getCookies() {
		// Returns a copy so callers cannot change the store's own list.
		return new ArrayList<Cookie>(cookies);
	}

	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		// Loops over a copy, so removing from cookies does not break the iteration.
		for (Cookie cookie : getCookies()) {
			if (cookie.isExpired(date)) {
				cookies.remove(cookie);
				prefs.edit().remove(cookie.getName() + "@" + cookie.getDomain()).commit();
				removed = true;
			}
		}
		return removed;
	}

	public synchronized void clear() {
		cookies.clear();
		prefs.edit().clear().commit();
	}
}
