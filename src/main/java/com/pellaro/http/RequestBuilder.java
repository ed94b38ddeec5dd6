/*
 * Builds the Apache HTTP request for an API call, sorting the parameter keys so that values and
 * the signature come out in a fixed order. For "get" the parameters go into the URL query, and for
 * "post" they go into a UTF-8 form body; any other method yields null.
 */
package com.pellaro.http;

import com.pellaro.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 针对get/post方法建立http请求
 */
public class RequestBuilder {
	public static HttpUriRequest buildRequest(String url, String method,
			HashMap params, String appKey) {
		// Keys are sorted and then cast to String below, so every key must be a String.
		Object[] key = params.keySet().toArray();
		HttpUriRequest request = null;
		// 按键名排序
		Arrays.sort(key);
		if (method.equals("get")) {// get url method
			StringBuilder geturl = new StringBuilder(url);
			geturl.append("?");
			for (Object i : key) {
				String value = params.get(i) == null ? "" : (String) params
						.get(i);
				try {
					geturl.append(i).append("=")
							.append(URLEncoder.encode(value, "UTF-8"))
							.append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// get请求的签名只由appKey计算
			String sign = SignUtils.sign(appKey);
			// Example: params {b=2, a=1} give url?a=1&b=2&sign=..., with the signature computed
			// from appKey alone.
			geturl.append("sign=").append(sign);
			request = new HttpGet(geturl.toString());
		}
		if (method.equals("post")) {// post method
			List list = new ArrayList();
			StringBuilder signstr = new StringBuilder();
			for (Object i : key) {
				String value = (String) params.get(i);
				list.add(new BasicNameValuePair((String) i, value));
				signstr.append(value);
			}
			// The POST signature covers the values in key order followed by appKey; for example,
			// values 1 and 2 sign "12" + appKey, and a null value contributes the text null.
			String sign = SignUtils.sign(signstr
					.append(appKey).toString());
			list.add(new BasicNameValuePair("sign", sign));
			HttpPost post = new HttpPost(url);
			try {
				post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
				request = post;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				request = post;
			}
		}
		return request;
	}
}
