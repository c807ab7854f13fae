package ra.genius.net;

import java.util.HashMap;

/**
 * The result of one request: named values, the HTTP status and the exception that ended it, if
 * any.
 */
public class GBean {

	private final HashMap<String, Object> values = new HashMap<String, Object>();
	private Exception exception = null;
	private int httpStatus = 0;

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void putException(Exception exception) {
		this.exception = exception;
	}

	public Exception getException() {
		return exception;
	}

	public void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}

	public int getHttpStatus() {
		return httpStatus;
	}
}
