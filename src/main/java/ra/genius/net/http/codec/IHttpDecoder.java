package ra.genius.net.http.codec;

import org.apache.commons.httpclient.Cookie;

import ra.genius.net.GBean;

/**
 * Turns a response body and the response's cookies into a result bean.
 */
public interface IHttpDecoder {

	GBean decode(String returnText, Cookie[] cookies);
}
