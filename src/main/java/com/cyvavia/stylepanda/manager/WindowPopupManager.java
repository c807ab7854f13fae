/*
 * Keeps a list of open popup WebView listeners, capped by isOpenAble at three. It relays app
 * resume and pause events to each of them. The list is guarded by lockObject. The events are
 * posted as messages to a Handler, so the listener callbacks run later on that Handler's thread,
 * after the lock has been released.
 */
package com.cyvavia.stylepanda.manager;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class WindowPopupManager{

	/**
	 * This limit is checked only by isOpenAble. addCallback does not enforce it, so callers are
	 * expected to check isOpenAble first.
	 */
	private final static int POPUP_MAXSIZE=3;
	private final static int CALLBACK_MSG_RESUME=1000;
	private final static int CALLBACK_MSG_PAUSE=1001;

	private Object lockObject = new Object();

	private ArrayList<OnPopupWebViewListener> callbacks = new ArrayList<WindowPopupManager.OnPopupWebViewListener>();

	/**
	 * 팝업창에 사용되는 이벤트리스터
	 */
	public interface OnPopupWebViewListener{
	    void onResumeTimers();
	    void onPauseTimers();
	}

	/**
	 * Webview의 resume/pause의 메시지자원을 관리
	 */
	private Handler callbackHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case CALLBACK_MSG_RESUME:
				OnPopupWebViewListener webview = (OnPopupWebViewListener) msg.obj;
				webview.onResumeTimers();
				break;
			case CALLBACK_MSG_PAUSE:
				OnPopupWebViewListener webview2 = (OnPopupWebViewListener) msg.obj;
				webview2.onPauseTimers();
				break;
			}
		}

	};

	/**
	 * 이벤트 리스너를 추가
	 */
	public void addCallback(OnPopupWebViewListener onPopupWebViewListener) {
		synchronized (lockObject) {
			// ArrayList allows duplicates. A listener added twice gets each event twice, and
			// remove deletes only one of its entries.
			callbacks.add(onPopupWebViewListener);
		}
	}

	/**
	 * 이벤트 리스너를 제거
	 */
	public void removeCallback(OnPopupWebViewListener onPopupWebViewListener) {
		synchronized (lockObject) {
			callbacks.remove(onPopupWebViewListener);
		}
	}

	public int getOpenedPopupSize(){
        return callbacks.size();
    }

	/**
	 * 팝업이 추가 가능한지 여부
	 */
	public boolean isOpenAble(){
        // For example, two open popups give true and three give false.
        return getOpenedPopupSize() < POPUP_MAXSIZE;
    }

	/**
	 * 앱이 resume되었을 때
	 */
	public void onResume(){
		synchronized (lockObject) {
			for (OnPopupWebViewListener callback : callbacks) {
				resume(CALLBACK_MSG_RESUME, callback);
			}
		}

	}

	private void resume(int msgCode, OnPopupWebViewListener msgObj){
		// The message is only queued. A listener removed after this call still receives it.
		Message msg=callbackHandler.obtainMessage(msgCode,msgObj);
		callbackHandler.sendMessage(msg);
	}

	/**
	 * 앱이 pause되었을 때
	 */
	public void onPause(){
		synchronized (lockObject) {
			for (OnPopupWebViewListener callback : callbacks) {
				pause(CALLBACK_MSG_PAUSE, callback);
			}
		}
	}

	private void pause(int msgCode, OnPopupWebViewListener msgObj){
		Message msg=callbackHandler.obtainMessage(msgCode,msgObj);
		callbackHandler.sendMessage(msg);
	}

}
