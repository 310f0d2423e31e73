/*
 * Parses the response body and nothing more: any well-formed JSON, whatever its returncode, is
 * delivered as a success to the caller's listener, with cache headers taken from the response.
 */
package com.valletro.asyn;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 该类，启动页用的请求：returncode 为 "-99" 时交给调用者处理
 */
public class MyJsonObjectRequestWelcome extends MyJsonObjectRequest {

	public MyJsonObjectRequestWelcome(String url, String stringRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
		super(url, stringRequest, listener, errorListener, context);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset is read from the response headers, and Volley's parser falls back to its
			// default charset when none is given.
			String content = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONObject(content), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// An encoding or JSON failure becomes a ParseError, which Volley routes to the error
			// listener instead of onResponse.
			return Response.error(new ParseError(e));
		} catch (JSONException j) {
			return Response.error(new ParseError(j));
		}
	}
}
