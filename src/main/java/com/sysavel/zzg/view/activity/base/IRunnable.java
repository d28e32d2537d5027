package com.sysavel.zzg.view.activity.base;

import com.sysavel.zzg.util.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class IRunnable<T> implements Runnable {

	public T arg;
	public List<T> items;


	public IRunnable(List<T> list) {
		if (list != null) {
			// Copied so later changes to the caller's list don't reach items. A null list leaves
			// items null.
			items = new ArrayList<T>();
			items.addAll(list);
		}
	}

	public IRunnable() {

	}

	public abstract T dobackground();

	/**
	 * 完成之后的调用
	 *
	 * @param arg
	 *            完成之后的接收参数.
	 */
	public abstract void OnFinished(T arg);

	@Override
	public void run() {
		// dobackground runs on the calling thread. OnFinished is posted to ThreadPoolUtils.handler
		// one millisecond later.
		arg = dobackground();
		ThreadPoolUtils.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				OnFinished(arg);
			}
		}, 1);
	}
}
