/*
 * Activity base that owns a BaseWorkerClass and forwards every send and handle call to it. The
 * worker is created in onCreate. It runs background messages on its own HandlerThread and UI
 * messages on the thread that built it, and delivers both back to this activity through a weak
 * reference. onDestroy quits that thread.
 */
package com.sysavel.frame.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.sysavel.frame.base.BaseWorkerClass.OnWorkerListener;

/**
 * 描述:Activity基类
 */
@SuppressLint("Registered")
public abstract class BaseWorkerActivity extends Activity implements OnWorkerListener {
    
    /**
     * Null until onCreate, so sending a message earlier throws NullPointerException.
     */
    public BaseWorkerClass worker;
    
    @Override
    public void handleBackgroundMessage(Message message) {
        // By default this forwards to the worker's empty method. Subclasses override it to do work
        // on the background thread.
        worker.handleBackgroundMessage(message);
    }
    
    @Override
    public void handleUiMessage(Message message) {
        worker.handleUiMessage(message);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        worker = new BaseWorkerClass(this);
    }
    
    @Override
    protected void onDestroy() {
        // Quitting stops the background looper so the thread ends. Messages still queued for it
        // are dropped.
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
