/*
 * Reads the whole reply body as text, drops a leading byte-order mark and picks the JSON parser by
 * the exact request URL. Login and Register share the user parser, while Loginout and Roleinfo get
 * the result-only parser. A URL with no match, or a parse that throws, gives null, which
 * ApiRequestTask passes to onSuccess.
 */
package com.pellaro.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

/**
 * 按请求地址将响应的字符串解析为对应的结果对象
 */
public class ResponseParser {
	public static Object parseResponse(String url, HttpResponse response) {
		String responseStr = trimBom(readStream(ResponseStreams.getResponseStream(response)));

		Object responseObj = null;
		try {

			if (url.equals("https://api.gamesdk.example/Api/Common/SdkInit")) {

				responseObj = JsonResponseParser.parseSdkInit(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Common/SdkUpdate")) {

				responseObj = JsonResponseParser.parseSdkUpdate(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Common/RequestSMS")) {

				responseObj = JsonResponseParser.parseSmsResponse(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Common/Register")) {

				responseObj = JsonResponseParser.parseUserResponse(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Common/Login")) {

				responseObj = JsonResponseParser.parseUserResponse(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Member/GetPay")) {

				responseObj = JsonResponseParser.parsePayInfo(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Member/CenterToPay")) {

				responseObj = JsonResponseParser.parsePayUrl(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Member/Loginout")) {

				responseObj = JsonResponseParser.parseResultOnly(responseStr);

			} else if (url.equals("")) {

				responseObj = JsonResponseParser.parseResultOnly(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Rolemember/Roleinfo")) {

				responseObj = JsonResponseParser.parseResultOnly(responseStr);

			} else if (url.equals("https://api.gamesdk.example/Api/Member/Isshiming")) {

				responseObj = JsonResponseParser.parseValidResponse(responseStr);

			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// A null here means either an unmatched URL or a failed parse, and callers cannot tell the
		// two apart.
		return responseObj;

	}

	private static String readStream(InputStream iStream) {
		String string = "";
		try {
			StringBuilder stringBuilder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					iStream));
			// readLine drops line terminators, so a multi-line body is joined into one line; the
			// bytes are decoded with the platform default charset.
			for (String temp = reader.readLine(); temp != null; temp = reader
					.readLine()) {
				stringBuilder.append(temp);

			}

			string = stringBuilder.toString();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return string;
	}

	private static String trimBom(String responseStr){

		String BOM = "\uFEFF";

		// Only one leading U+FEFF is removed, so the JSON parsers see text that starts at the
		// reply's first real character.
		if(responseStr.startsWith(BOM)){

			return responseStr.substring(1);

		}else{

			return responseStr;

		}
	}
}
