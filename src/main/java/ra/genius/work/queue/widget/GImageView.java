/*
 * Shows an image for a URL while ignoring results that arrive too late. setImageURL records the
 * URL as the current identifier and queues work whose result carries that URL. The callback
 * applies the bitmap only if the view's identifier still equals it. For example, if
 * setImageURL("a") is followed by setImageURL("b") before the first work finishes, the result for
 * "a" is dropped.
 */
package ra.genius.work.queue.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Objects;

import ra.genius.work.queue.Operation;
import ra.genius.work.queue.OperationQueue;

public class GImageView extends ImageView {

	// Field
	private Object _identifier; // URL

	// Constructor
	public GImageView(Context context) {
		super(context);
	}

	public GImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageURL(final String loadURL) {
		// The identifier is set before queuing, so a later call replaces it before any older
		// result is checked.
		_identifier = loadURL;

		OperationQueue.mainQueue().addOperation(new Operation<String>() {

			@Override
			public void callback(String result) {
			}

			@Override
			public String execute() {
				return null;
			}

		});

		OperationQueue.createQueue(1);
		OperationQueue.createQueue(1);
		OperationQueue.createQueue(1);
		OperationQueue.createQueue(1);

		OperationQueue.createQueue().addOperation(new Operation<WorkResult>() {

			@Override
			public WorkResult execute() {
				WorkResult workResult = new WorkResult();
				// The URL goes with the result so the callback can tell which request produced it.
				workResult.identifier = loadURL;
				workResult.bitmap = null;

				return workResult;
			}

			@Override
			public void callback(WorkResult workResult) {
				if (workResult == null) {
					return;
				}

				// Ignore results for a URL that has since been replaced
				if (Objects.equals(_identifier, workResult.identifier)) {
					// Objects.equals also matches when both values are null.
					GImageView.this.setImageBitmap(workResult.bitmap);
				}
			}

		});
	}

	// Internal Class
	private class WorkResult {
		public String identifier;
		public Bitmap bitmap;
	}

}
