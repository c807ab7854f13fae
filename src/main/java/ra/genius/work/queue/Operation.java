package ra.genius.work.queue;

/**
 * One piece of work for an Operator: execute runs on a worker thread, and callback receives its
 * result on the thread that created the Operator.
 */
public interface Operation<T> {

	T execute();

	void callback(T result);
}
