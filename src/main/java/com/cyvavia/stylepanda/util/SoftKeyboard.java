package com.cyvavia.stylepanda.util;

/**
 * Holds the callback told when the soft keyboard shows or hides.
 */
public class SoftKeyboard {

	private SoftKeyboardChanged callback;

	public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
		this.callback = callback;
	}

	public interface SoftKeyboardChanged {
		void onSoftKeyboardHide();

		void onSoftKeyboardShow();
	}
}
