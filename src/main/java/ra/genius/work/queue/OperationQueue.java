package ra.genius.work.queue;

/**
 * Named factories for Operators. Like any Operator, a queue calls back on the thread that created
 * it, so create queues on the main thread.
 */
public class OperationQueue extends Operator {

	private static OperationQueue mainQueue = null;

	private OperationQueue(String name, int maximumOperationSize) {
		super(name, maximumOperationSize);
	}

	// The shared queue, created on first use.
	public static synchronized OperationQueue mainQueue() {
		if (mainQueue == null) {
			mainQueue = new OperationQueue("main", 16);
		}
		return mainQueue;
	}

	public static OperationQueue createQueue() {
		return createQueue("", 16);
	}

	public static OperationQueue createQueue(int maximumOperationSize) {
		return createQueue("", maximumOperationSize);
	}

	public static OperationQueue createQueue(String name, int maximumOperationSize) {
		return new OperationQueue(name, maximumOperationSize);
	}
}
