/*
 * Runs one HTTP API call on its own thread and reports the outcome to an ApiRequestListener from
 * that same thread. The constructor builds a fresh client that shares one static cookie store.
 * run() builds the request with RequestBuilder, executes it, copies the returned cookies into
 * persistent storage, parses a 200 reply with ResponseParser and turns any other status into an
 * error code. The connection manager is shut down after the call, so each instance serves one
 * request.
 */
package com.pellaro.http;

import android.content.Context;

import com.pellaro.config.ApiEndpoints;
import com.pellaro.utils.PersistentCookieStore;

import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 启动http请求
 */
public class ApiRequestTask extends RequestThread {

	private String url;
	private ApiRequestListener listener;
	private HashMap params;
	private String signKey;



	private HttpClient httpClient;
	/**
	 * 保证cookieStore的唯一型，
	 */
	private static CookieStore cookieStore = null;
	Object result = null;
	HttpResponse response = null;
	HttpUriRequest request = null;
	private Context context;

	public ApiRequestTask(Context context, String url,
						  ApiRequestListener listener, HashMap params, String signKey) {//ApiRequestListener是自定义的一个接口
		super();
		this.url = url;
		this.listener = listener;
		this.params = params;
		this.signKey = signKey;
		this.context = context;
		initClient();//获得client
	}

	/**
	 * 初始化HttpClient并设置共享的cookieStore
	 */
	private void initClient() {
		httpClient = createHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 30*1000);//设置连接超时时间

		//以下代码为自动保存cookie
		if(cookieStore == null){
			// The store is made once, from the first task's context, and every later client reuses
			// it, so cookies from one call are sent on the next.
			cookieStore = new PersistentCookieStore(context);
		}
		((AbstractHttpClient) httpClient).setCookieStore(cookieStore);
	}


	/**
	 * Pairs plain sockets on port 80 with HttpsSocketFactory on port 443, using an empty key store
	 * and browser-compatible host name checks, under a thread-safe connection pool; if any step
	 * throws, a default client is returned instead.
	 */
	public static HttpClient createHttpClient(){
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			HttpsSocketFactory sf = new HttpsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		}catch (Exception e){
			return new DefaultHttpClient();
		}

	}

	private void notifyResult(Object result) {
		if (listener != null) {
			// Only an Integer other than 200 counts as an error; parsed results, and null when
			// parsing yielded nothing, go to onSuccess.
			if (result instanceof Integer) {//当获得的状态码非200时，回调错误码
				Integer error = (Integer) result;
				if (!isSuccessCode(error.intValue())) {
					listener.onError(error.intValue());
					return;
				}
			}
			// 通过接口回调的方式传入获取的json数据
			listener.onSuccess(result);//返回的结果在这里

		}
	}

	private boolean isSuccessCode(int response) {
		return response == HttpStatus.SC_OK;  //200是成功状态码
	}

	//  *run会调用这个方法   以下是请求方法，
	private Object executeRequest() {
		try {
			// The method comes from ApiEndpoints.endpoints under the same url; a url with no entry
			// leaves it null, so buildRequest throws and the call ends as error 0.
			request = RequestBuilder.buildRequest(url,
					(String) ApiEndpoints.endpoints.get(
							url), params, signKey);
			// 进行请求
			response = httpClient.execute(request);
			//保存请求后获得的cookie
			cookieStore = ((AbstractHttpClient) httpClient).getCookieStore();
			// Each cookie the client now holds is also added through a PersistentCookieStore built
			// on this task's context.
			PersistentCookieStore cookieStoreManger = new PersistentCookieStore(context);
			List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
			for (Cookie cookie : cookies) {

				cookieStoreManger.addCookie(cookie);

			}

			// 如果返回码非200，不解析返回字符串直接
			// 返回错误码
			int error = response.getStatusLine().getStatusCode();
			// Non-200 replies skip parsing: a 404, for example, returns Integer 404, which
			// notifyResult passes to onError(404).
			if (HttpStatus.SC_OK != error) {
				request.abort();
				return Integer.valueOf(error);
			}

			// 解析json的数据，如果服务器返回不正确的json返回空
			result = ResponseParser.parseResponse(url, response);
			return result;
		} catch (Exception e) {
			// Any exception that reaches this point becomes Integer 0, which is reported as
			// onError(0).
			return Integer.valueOf(0);// 发生异常时返回0
		} finally {//    *关闭链接
			if (request != null) {

				request.abort();
			}
			if (response != null) {
				try {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						// 将流释放掉，不然会一直连接着
						entity.consumeContent();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Shutting down releases this client's pooled connections and leaves the client
			// unusable, which is why each task is single-use.
			httpClient.getConnectionManager().shutdown();//关闭连接池
		}
	}

	@Override
	public void run() {
		// The listener runs on this worker thread, not on the UI thread.
		notifyResult(executeRequest());
	}


}
