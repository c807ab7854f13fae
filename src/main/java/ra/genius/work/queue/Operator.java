/*
 * Runs Operation work on a thread pool and delivers each result through a Handler. addOperation
 * wraps the operation in a PoolRunnable, which calls execute on a pool thread and then posts
 * callback with the result to the Handler. That Handler is created in the constructor and so is
 * tied to the constructing thread's Looper, which that thread must have.
 */
package ra.genius.work.queue;

import android.os.Handler;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Operator {

	// Field
	private String name = "";

	private Handler handler = null;
	private ThreadPoolExecutor executor = null;
	private int maximumOperationSize = 16;

	// Constructor
	public Operator() {
		this("");
	}

	public Operator(String name) {
		this(name, 16);
	}

	public Operator(int maximumOperationSize) {
		this("", maximumOperationSize);
	}

	public Operator(String name, int maximumOperationSize) {
		{
			// Zero or negative sizes fall back to the default of 16.
			if (maximumOperationSize <= 0) {
				maximumOperationSize = 16;
			}

			this.name = name;
			this.handler = new Handler();
			this.maximumOperationSize = maximumOperationSize;

			int corePoolSize = 1;
			int maximumPoolSize = maximumOperationSize;
			long keepAliveTime = 60L;
			TimeUnit unit = TimeUnit.SECONDS;
			BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(16);
			RejectedExecutionHandler handler = new ThreadPoolExecutor.CallerRunsPolicy();
			// Core size 1 and a queue of 16 mean extra threads start only once the queue is full;
			// with a maximum of 4, the 21st waiting task runs on the calling thread under
			// CallerRunsPolicy.
			executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
		}

	}

	// Properties
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaximumOperationSize() {
		return this.maximumOperationSize;
	}

	public void setMaximumOperationSize(int maximumOperationSize) {
		if (executor != null) {
			this.maximumOperationSize = maximumOperationSize;
			// The executor rejects values below its core size of 1 with IllegalArgumentException.
			executor.setMaximumPoolSize(maximumOperationSize);
		}
	}

	// Methods
	public void addOperation(Operation<?> operation) {
		if (executor != null) {
			executor.execute(new PoolRunnable(operation));
		}
	}

	public void clearOperation() {
		if (executor != null) {
			// Only queued operations are dropped, and their callbacks are never posted; running
			// ones still finish.
			executor.getQueue().clear();
		}
	}

	// Working thread
	private class PoolRunnable implements Runnable {

		private Operation _operation = null;

		public PoolRunnable(Operation operation) {
			_operation = operation;
		}

		@Override
		public void run() {
			Object result = null;
			try {
				result = _operation.execute();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				// The callback is posted even when execute throws, and it then receives null.
				callback(result);
			}

		}

		// Main thread
		private void callback(final Object result) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					_operation.callback(result);
				}
			});
		}

	}

}
