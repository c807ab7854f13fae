package ra.genius.net;

import ra.genius.work.queue.Operation;
import ra.genius.work.queue.OperationQueue;

/**
 * Runs requests off the main thread; each request's callback comes back on the main thread.
 */
public class GExecutor {

	private static GExecutor instance = null;

	public static synchronized GExecutor getInstance() {
		if (instance == null) {
			instance = new GExecutor();
		}
		return instance;
	}

	public void execute(Operation<GBean> request) {
		OperationQueue.mainQueue().addOperation(request);
	}
}
