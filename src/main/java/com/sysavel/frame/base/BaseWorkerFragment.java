/*
 * Support Fragment base wired to a worker the same way as the activity bases. onCreate builds a
 * BaseWorkerClass with this fragment as the listener, every send and handle method forwards to it,
 * and onDestroy quits the worker's thread.
 */
package com.sysavel.frame.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.sysavel.frame.base.BaseWorkerClass.OnWorkerListener;

/**
 * 描述:Fragment子类基类
 */
public abstract class BaseWorkerFragment extends Fragment implements OnWorkerListener {

	/**
	 * Set in onCreate, so messages cannot be sent from earlier callbacks such as onAttach.
	 */
	public BaseWorkerClass worker;

	@Override
	public void handleBackgroundMessage(Message message) {
		worker.handleBackgroundMessage(message);
	}

	@Override
	public void handleUiMessage(Message message) {
		// Runs on the thread that called onCreate, which is the main thread for a fragment,
		// because UiHandler binds to that thread's looper.
		worker.handleUiMessage(message);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		worker = new BaseWorkerClass(this);
	}

	@Override
	public void onDestroyView() {
		// Only calls super. The worker outlives the view and lasts until onDestroy.
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		worker.mHandlerThread.quit();
		super.onDestroy();
	}

	@Override
	public void sendBackgroundMessage(Message msg) {
		worker.sendBackgroundMessage(msg);
	}

	@Override
	public void sendBackgroundMessageDelayed(Message msg, long delayMillis) {
		worker.sendBackgroundMessageDelayed(msg, delayMillis);
	}

	@Override
	public void sendEmptyBackgroundMessage(int what) {
		worker.sendEmptyBackgroundMessage(what);
	}

	@Override
	public void sendEmptyBackgroundMessageDelayed(int what, long delayMillis) {
		worker.sendEmptyBackgroundMessageDelayed(what, delayMillis);
	}

	@Override
	public void sendEmptyUiMessage(int what) {
		worker.sendEmptyUiMessage(what);
	}

	@Override
	public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
		worker.sendEmptyUiMessageDelayed(what, delayMillis);
	}

	@Override
	public void sendUiMessage(Message msg) {
		worker.sendUiMessage(msg);
	}

	@Override
	public void sendUiMessageDelayed(Message msg, long delayMillis) {
		worker.sendUiMessageDelayed(msg, delayMillis);
	}

}
