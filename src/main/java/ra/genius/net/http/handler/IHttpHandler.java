package ra.genius.net.http.handler;

import ra.genius.net.GBean;

/**
 * Receives the result bean of a request on the main thread.
 */
public interface IHttpHandler {

	GBean handle(GBean bean);
}
