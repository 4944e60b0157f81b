package com.dalverel.upid;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;

/**
 * Blocking HTTP calls for the AsyncTasks. Each returns the reply body, or "" when the call fails,
 * since the callers parse the result without a null check.
 */
public class SimpleHTTPConnection {

	public static String sendByGET(String url) {
		return execute(new HttpGet(url.replace(" ", "%20")));
	}

	public static String sendByPOST(Context context, String url, ArrayList<NameValuePair> params) {
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return execute(httpPost);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Sends the request's own entity as it is (a multipart upload, say). */
	public static String sendByPOST(HttpPost httpPost) {
		return httpPost == null ? "" : execute(httpPost);
	}

	private static String execute(HttpUriRequest request) {
		try {
			return EntityUtils.toString(new DefaultHttpClient().execute(request).getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
