/*
 * Converts the JSON text of each API reply into the matching result object. Each method reads the
 * boolean result (false when absent) and the msg string (empty when absent); those with a payload
 * read the data object only when result is true. Apart from parsePayUrl, the methods that read
 * data do not check it for null, so a successful reply without data throws NullPointerException.
 * ResponseParser catches this, as well as the JSONException for text that is not a JSON object,
 * and returns null.
 */
package com.pellaro.http;

import com.pellaro.config.QyConfig;
import com.pellaro.model.BaseResult;
import com.pellaro.model.PayChannel;
import com.pellaro.model.PayRequest;
import com.pellaro.model.PaymentDetail;
import com.pellaro.model.RealNameResult;
import com.pellaro.model.RewardItem;
import com.pellaro.model.SdkInitResult;
import com.pellaro.model.SmsCodeResult;
import com.pellaro.model.UpdateResult;
import com.pellaro.model.UserResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * JSON数据的解析方法，基础的两个字段为：
 *
 * result true/false 调用返回
 *
 * msg string 返回说明
 *
 * data Class 包含在result：true时
 *

 */

public class JsonResponseParser {
	//init
	public static Object parseSdkInit(String response) throws JSONException{
		// Example: {"result":true,"data":{"token":"t"}} gives success true, token "t", and empty
		// strings for absent fields such as qq and phone.
		SdkInitResult sdkResponse=new SdkInitResult();
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.optBoolean("result");
		sdkResponse.setSuccess(success);
		sdkResponse.setMessage(jsonObject.optString("msg"));
		if(success){
			JSONObject info=jsonObject.optJSONObject("data");
			sdkResponse.setToken(info.optString("token"));
			sdkResponse.setSessid(info.optString("sessid"));
			sdkResponse.setQq(info.optString("qq"));
			sdkResponse.setPhone(info.optString("phone"));
			sdkResponse.setExtraInfo(info.optString(""));
			sdkResponse.setDscret(info.optString("dscret"));
			sdkResponse.setLibaoFloat(info.optString("libaofloat"));
			sdkResponse.setUserFloat(info.optString("userfloat"));
			sdkResponse.setServiceFloat(info.optString("servicefloat"));
			sdkResponse.setTuijianFloat(info.optString("tuijianfloat"));
			sdkResponse.setLibaoNew(info.optString("libaonew"));
			sdkResponse.setServiceNew(info.optString("servicenew"));
			sdkResponse.setAgree(info.optString("agree"));
		}
		return sdkResponse;
	}
	//appupdate
	public static Object parseSdkUpdate(String response) throws JSONException{
		UpdateResult sdkUpdateResponse=new UpdateResult();
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.optBoolean("result");
		sdkUpdateResponse.setSuccess(success);
		sdkUpdateResponse.setMessage(jsonObject.optString("msg"));
		if(success){
			JSONObject info=jsonObject.optJSONObject("data");
			sdkUpdateResponse.setAnnouncementStatus(info.optBoolean("announcemenstatus"));
			sdkUpdateResponse.setAnnouncementUrl(info.optString("announcementurl"));
			sdkUpdateResponse.setUpdateContent(info.optString("updatecontent"));
			sdkUpdateResponse.setNewVersion(info.optBoolean("newversion"));
			sdkUpdateResponse.setVersionUrl(info.optString("versionurl"));
			// Unlike the other fields, updatetype is read with getString, so a missing value
			// throws JSONException and ResponseParser returns null for the whole reply.
			sdkUpdateResponse.setUpdateType(info.getString("updatetype"));

		}
		return sdkUpdateResponse;
	}

	//验证码
	public static Object parseSmsResponse(String response) throws JSONException{
		SmsCodeResult smsResponse=new SmsCodeResult();
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.optBoolean("result");
		smsResponse.setSuccess(success);
		smsResponse.setMessage(jsonObject.optString("msg"));
		if(success){
			JSONObject info=jsonObject.optJSONObject("data");
			smsResponse.setCode(info.optString("code"));

		}
		return smsResponse;

	}
	//用户信息结果，登录/注册
	public static Object parseUserResponse(String response) throws JSONException{
		// Login and register replies are both parsed here; for example
		// {"result":false,"msg":"bad"} yields success false and message "bad", with every user
		// field left unset.
		UserResult userResponse=new UserResult();
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.optBoolean("result");
		userResponse.setSuccess(success);
		userResponse.setMessage(jsonObject.optString("msg"));
		if(success){
			JSONObject info=jsonObject.optJSONObject("data");
			userResponse.setGameToken(info.optString("gametoken"));
			userResponse.setTime(info.optString("time"));
			userResponse.setUid(info.optString("uid"));
			userResponse.setUserUrl(info.optString("userurl"));
			userResponse.setOrderUrl(info.optString("orderurl"));
			userResponse.setUserName(info.optString("uname"));
			userResponse.setExtraInfo(info.optString(""));
			userResponse.setLibaoUrl(info.optString("libaourl"));
			userResponse.setService(info.optString("service"));
			userResponse.setTuijian(info.optString("tuijian"));
			userResponse.setValid(info.optString("valid"));
			userResponse.setGameUrl(info.optString("gameurl"));

		}
		return userResponse;

	}
	//支付信息
	public static Object parsePayInfo(String response) throws JSONException{
		PaymentDetail payInfo=new PaymentDetail();
		PayChannel payChannel ;
		RewardItem rewardItem;
		// Raw lists, filled with PayChannel and RewardItem objects in the order the JSON arrays
		// list them.
		List paychanels = new ArrayList();
		List gifts = new ArrayList();
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.optBoolean("result");
		payInfo.setSuccess(success);
		payInfo.setMessage(jsonObject.optString("msg"));
		if(success){
			JSONObject info=jsonObject.optJSONObject("data");
			// Missing numeric fields become 0 through optInt.
			payInfo.setBalance(info.optInt("glod"));
			payInfo.setMoney(info.optInt("money"));
			payInfo.setRate(info.optInt("rate"));
			payInfo.setActivityInfo(info.optString("activity"));
			// Side effect: the pay page URL is stored in the static QyConfig.payPageUrl, replacing
			// the value from any earlier reply.
			QyConfig.payPageUrl = info.optString("purl");
			JSONArray paylist=info.optJSONArray("paylist");
			// paylist and reward must both be present arrays of objects; a missing array throws
			// NullPointerException and a non-object element throws ClassCastException, so the
			// reply yields no PaymentDetail.
			for(int i=0;i<paylist.length();i++){
				JSONObject tmp=(JSONObject)paylist.opt(i);
				payChannel=new PayChannel();
				payChannel.setOverdrawn(tmp.optLong("overdrawn"));
				payChannel.setType(tmp.optString("paychar"));
				payChannel.setName(tmp.optString("payname"));
				paychanels.add(payChannel);

			}
			// An empty paylist still sets an empty list on the result.
			payInfo.setPayChannels(paychanels);

			JSONArray giftlist=info.optJSONArray("reward");
			for(int i=0;i<giftlist.length();i++){
				JSONObject tmp=(JSONObject)giftlist.opt(i);
				rewardItem=new RewardItem();
				rewardItem.setAmount(tmp.optInt("amount"));
				// optDouble gives NaN when award is missing.
				rewardItem.setReward(tmp.optDouble("award"));
				gifts.add(rewardItem);
			}
			payInfo.setRewardItems(gifts);

		}
		return payInfo;

}
	//仅包含result和msg的结果
	public static Object parseResultOnly(String response) throws JSONException{
		// Used for replies that carry only result and msg; any data field is ignored.
		BaseResult resultResponse=new BaseResult();
		JSONObject jsonObject= new JSONObject(response);
		resultResponse.setSuccess(jsonObject.optBoolean("result"));
		resultResponse.setMessage(jsonObject.optString("msg"));
		return  resultResponse;

	}

	//pay
	public static Object parsePayUrl(String response) throws JSONException{
		PayRequest payResponse=new PayRequest();
		JSONObject jsonObject= new JSONObject(response);
		boolean success=jsonObject.optBoolean("result");
		payResponse.setSuccess(success);
		payResponse.setMessage(jsonObject.optString("msg"));
		if(success){
			JSONObject info=jsonObject.optJSONObject("data");
			// Unlike the other parsers, this one checks data and extinfo for null, so a successful
			// reply without them still returns a PayRequest with only success and message set.
			if(info!=null){
				payResponse.setPayUrl(info.optString("PayUrl"));
				payResponse.setOrderId(info.optString("Billno"));
				JSONObject payInfo=info.optJSONObject("extinfo");
				if(payInfo!=null){
					payResponse.setExtParam(payInfo.optString(""));
					payResponse.setExtValue(payInfo.optString(""));
					payResponse.setSessid(payInfo.optString("sessid"));
					payResponse.setSpid(payInfo.optString("spid"));
					payResponse.setSpUrl(payInfo.optString("spurl"));
					payResponse.setExtData(payInfo.optString(""));
					// The sign value is stored through setMd5.
					payResponse.setMd5(payInfo.optString("sign"));
				}
			}

		}
		return payResponse;

	}
	//验证是否实名认证
	public static Object parseValidResponse(String response) throws JSONException{
		RealNameResult validResponse=new RealNameResult();
		JSONObject jsonObject=new JSONObject(response);
		boolean success=jsonObject.optBoolean("result");
		validResponse.setSuccess(success);
		validResponse.setMessage(jsonObject.optString("msg"));
		if(success){
			JSONObject info=jsonObject.optJSONObject("data");
			validResponse.setValid(info.optString("valid"));

		}
		return validResponse;

	}

}
