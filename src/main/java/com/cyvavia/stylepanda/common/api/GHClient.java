/*
 * Sends one form-encoded POST and turns the reply into a GBean. Callers set the URI, parameters,
 * cookies, decoder and handlers first. execute then sends the cookies as one Cookie header and the
 * encoded parameters as the body, and reads the reply. On status 200 the decoder builds the bean
 * from the body and the Set-Cookie headers. An exception is stored on the bean instead of being
 * thrown, and callback hands that same bean to each handler in the order they were added.
 */
package com.cyvavia.stylepanda.common.api;

import android.content.Context;

import org.apache.commons.httpclient.Cookie;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ra.genius.net.GBean;
import ra.genius.net.http.codec.IHttpDecoder;
import ra.genius.net.http.handler.IHttpHandler;
import ra.genius.work.queue.Operation;

/**
 * One form POST to the API server. GExecutor runs execute off the main thread; the handlers then
 * get the decoded bean on the main thread.
 */
public class GHClient implements Operation<GBean> {

	private String uri;
	/**
	 * Holds pairs that are already encoded, joined by '&'. For example, addParameter("a", "x y")
	 * then addParameter("b", null) gives "a=x+y&b=".
	 */
	private final StringBuilder parameters = new StringBuilder();
	private final List<Cookie> cookies = new ArrayList<Cookie>();
	private IHttpDecoder decoder;
	private final List<IHttpHandler> handlers = new ArrayList<IHttpHandler>();

	// The callers hand in their screen; a request needs nothing of it.
	public GHClient(Context context) {
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void addParameter(String name, String value) {
		try {
			if (parameters.length() > 0) {
				parameters.append('&');
			}
			parameters.append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (Exception e) {
			// A null name reaches here as a NullPointerException and leaves as an
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	// Null, as UserManager gives before a login, adds none.
	public void addCookies(Cookie[] cookies) {
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				this.cookies.add(cookie);
			}
		}
	}

	public void setDecoder(IHttpDecoder decoder) {
		this.decoder = decoder;
	}

	public void addHandler(IHttpHandler handler) {
		handlers.add(handler);
	}

	@Override
	public GBean execute() {
		// Created before the try, so a failed connection still has a bean to carry the exception.
		GBean bean = new GBean();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Only names and values are sent, as in "sid=1; lang=en". With no cookies the header
			// is left out.
			StringBuilder cookieHeader = new StringBuilder();
			for (Cookie cookie : cookies) {
				if (cookieHeader.length() > 0) {
					cookieHeader.append("; ");
				}
				cookieHeader.append(cookie.getName()).append('=').append(cookie.getValue());
			}
			if (cookieHeader.length() > 0) {
				connection.setRequestProperty("Cookie", cookieHeader.toString());
			}
			OutputStream out = connection.getOutputStream();
			out.write(parameters.toString().getBytes("UTF-8"));
			out.close();

			int status = connection.getResponseCode();
			// The error stream can be null; read then returns an empty string.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = read(in);
			// Any other status, such as 204 or 500, leaves an empty bean that carries only the
			// status.
			if (status == 200) {
				bean = decoder.decode(body, responseCookies(connection));
			}
			bean.setHttpStatus(status);
			connection.disconnect();
		} catch (Exception e) {
			// When the failure comes before the response code is read, the status stays 0.
			bean.putException(e);
		}
		return bean;
	}

	@Override
	public void callback(GBean bean) {
		for (IHttpHandler handler : handlers) {
			handler.handle(bean);
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if (in != null) {
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) != -1; ) {
				buffer.write(chunk, 0, n);
			}
			in.close();
		}
		// Decoding once at the end keeps multi-byte characters whole, even when they fall across
		// two 4096-byte chunks.
		return buffer.toString("UTF-8");
	}

	private Cookie[] responseCookies(HttpURLConnection connection) {
		List<Cookie> result = new ArrayList<Cookie>();
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			// Matches the header name in any case. The status line's null key also fails this test
			// and is skipped.
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
				continue;
			}
			for (String value : header.getValue()) {
				for (HttpCookie cookie : HttpCookie.parse(value)) {
					// One header value can hold several cookies. A missing domain becomes the
					// request host and a missing path becomes "/"; no expiry or secure flag is
					// kept.
					String domain = cookie.getDomain() != null ? cookie.getDomain() : connection.getURL().getHost();
					String path = cookie.getPath() != null ? cookie.getPath() : "/";
					result.add(new Cookie(domain, cookie.getName(), cookie.getValue(), path, null, false));
				}
			}
		}
		return result.toArray(new Cookie[0]);
	}
}
