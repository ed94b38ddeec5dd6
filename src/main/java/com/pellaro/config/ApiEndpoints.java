/*
 * Keeps a static table that maps server endpoint URLs to their HTTP method, and starts API
 * requests on their own threads.
 */
package com.pellaro.config;

import android.content.Context;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.ApiRequestTask;
import com.pellaro.http.RequestThread;

import java.util.HashMap;
import java.util.Map;

public class ApiEndpoints {		
	
	/**
	 * Raw map from full endpoint URL to method name; every entry added in the static block below
	 * maps to "post".
	 */
	public static Map endpoints = new HashMap();
	

	static {		
		endpoints.put("https://api.gamesdk.example/Api/Common/SdkInit", "post");
		endpoints.put("https://api.gamesdk.example/Api/Common/SdkUpdate", "post");
		endpoints.put("https://api.gamesdk.example/Api/Common/RequestSMS", "post");
		endpoints.put("https://api.gamesdk.example/Api/Common/Register", "post");
		endpoints.put("https://api.gamesdk.example/Api/Common/Login", "post");
		endpoints.put("https://api.gamesdk.example/Api/Member/GetPay", "post");
		endpoints.put("https://api.gamesdk.example/Api/Member/CenterToPay", "post");
		endpoints.put("https://api.gamesdk.example/Api/Member/Loginout", "post");
		endpoints.put("https://api.gamesdk.example/Api/Common/ResetPwd", "post");
		endpoints.put("https://api.gamesdk.example/Api/Rolemember/Roleinfo", "post");
		endpoints.put("https://api.gamesdk.example/Api/Member/Isshiming", "post");
	}
	
	/**
	 * Builds an ApiRequestTask from the URL, parameters, sign key and listener, starts it at once,
	 * and returns the running thread so callers can keep a handle to it.
	 */
	public static RequestThread startRequest(Context context,String url, ApiRequestListener listener, HashMap parameters, String signKey)
	{	
		RequestThread thread = new ApiRequestTask(context, url, listener, parameters, signKey);
		thread.start();
		return thread;
	}
	
	
}
