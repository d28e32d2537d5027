package com.sysavel.frame.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 描述:BaseWorker,后台操作类基类
 */
public class BaseWorkerClass {
    
    /**
     * Holds the listener weakly so that a queued message does not keep an activity or fragment
     * alive.
     */
    private static class BackgroundHandler extends Handler {
        
        private final WeakReference<OnWorkerListener> mListenerReference;
        
        public BackgroundHandler(OnWorkerListener listener, Looper background) {
            super(background);
            mListenerReference = new WeakReference<OnWorkerListener>(listener);
        }
        
        public WeakReference<OnWorkerListener> getListenerReference() {
            return mListenerReference;
        }
        
    }
    
    /**
     * Interface definition for a callback to be invoked when the handle the
     * message.
     */
    public interface OnWorkerListener {
        
        /**
         * 
         * 描述:【后台线程接受处理】Called when you can process message in background thread.
         * 
         * @param msg
         *            The message will be processed.
         */
        void handleBackgroundMessage(Message msg);
        
        /**
         * 
         * 描述:【UI线程接受处理】Called when you can process message in UI thread.
         * 
         * @param msg
         *            The message will be processed.
         */
        void handleUiMessage(Message msg);
        
        /**
         * 
         * 描述:【后台线程发送】 to send message in background thread.
         * 
         * @param msg
         *            the message want to send.
         */
        void sendBackgroundMessage(Message msg);
        
        /**
         * 
         * 描述:【后台线程，延时一段时间发送】 to send message in background thread.
         * 
         * @param msg
         *            the message want to send.
         * @param delayMillis
         *            the delay time in millisecond to send.
         */
        void sendBackgroundMessageDelayed(Message msg, long delayMillis);
        
        /**
         * 
         * 描述:【后台线程】 to send empty message in background thread.
         * 
         * @param what
         *            the what of message will be send.
         */
        void sendEmptyBackgroundMessage(int what);
        
        /**
         * 
         * 描述:【后台线程，延时一段时间发送】 to send empty message in background thread.
         * 
         * @param what
         *            the what of message will be send.
         * @param delayMillis
         *            the delay time in millisecond to send.
         */
        void sendEmptyBackgroundMessageDelayed(int what, long delayMillis);
        
        /**
         * 
         * 描述:【UI线程发送】 to send empty message in UI thread.
         * 
         * @param what
         *            the what of message will be send.
         */
        void sendEmptyUiMessage(int what);
        
        /**
         * 
         * 描述:【UI线程，延时一段时间发送】 to send empty message in UI thread.
         * 
         * @param what
         *            the what of message will be send.
         * @param delayMillis
         *            the delay time in millisecond to send.
         */
        void sendEmptyUiMessageDelayed(int what, long delayMillis);
        
        /**
         * 
         * 描述:【UI线程】 to send message in UI thread.
         * 
         * @param msg
         *            the message want to send.
         */
        void sendUiMessage(Message msg);
        
        /**
         * 
         * 描述:【UI线程,延时一段时间】 to send message in UI thread.
         * 
         * @param msg
         *            the message want to send.
         * @param delayMillis
         *            the delay time in millisecond to send.
         */
        void sendUiMessageDelayed(Message msg, long delayMillis);
    }
    
    /**
     * Created with no looper argument, so it delivers on the thread that constructed the worker.
     * That thread must have a looper.
     */
    private static class UiHandler extends Handler {
        
        private final WeakReference<OnWorkerListener> mListenerReference;
        
        public UiHandler(OnWorkerListener listener) {
            mListenerReference = new WeakReference<OnWorkerListener>(listener);
        }
        
        public WeakReference<OnWorkerListener> getListenerReference() {
            return mListenerReference;
        }
        
    }
    
    protected HandlerThread mHandlerThread;
    
    protected BackgroundHandler mBackgroundHandler;
    
    protected UiHandler mUiHandler;
    
    /**
     * Each instance starts its own HandlerThread, and both handlers report to the same listener.
     */
    public BaseWorkerClass(OnWorkerListener listener) {
        // The name uses the runtime class, e.g. "worker:BaseWorkerClass", or the subclass name
        // when subclassed.
        mHandlerThread = new HandlerThread("worker:" + this.getClass().getSimpleName());
        // Started before getLooper, which waits for the thread's looper and returns null for a
        // thread that was never started.
        mHandlerThread.start();
        mBackgroundHandler = new BackgroundHandler(listener, mHandlerThread.getLooper()) {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The listener may already have been collected, and then the message is dropped
                // with no error.
                if ((getListenerReference() != null) && (getListenerReference()
                        .get() != null)) {
                    getListenerReference().get()
                            .handleBackgroundMessage(msg);
                }
            }
        };
        mUiHandler = new UiHandler(listener) {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Same rule as the background handler: a collected listener means the message is
                // dropped.
                if ((getListenerReference() != null) && (getListenerReference()
                        .get() != null)) {
                    getListenerReference().get()
                            .handleUiMessage(msg);
                }
            }
        };
    }
    
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    
    /**
     * @see OnWorkerListener#handleBackgroundMessage(Message).
     */
    public void handleBackgroundMessage(Message msg) {};
    
    /**
     * @see OnWorkerListener#handleUiMessage(Message)
     */
    public void handleUiMessage(Message msg) {}
    
    /**
     * The runnable goes onto the background handler's queue and does not pass through
     * handleBackgroundMessage.
     */
    public void postBackgroundHandler(Runnable runnable) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.post(runnable);
        }
    }
    
    /**
     * 
     * 描述:【后台线程发送】 to send message in background thread.
     * 
     * @param msg
     *            the message want to send.
     */
    public void sendBackgroundMessage(Message msg) {
        // A Message can be queued only once, and sending one still in use throws. Take a fresh one
        // from Message.obtain for each send.
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendMessage(msg);
        }
    }
    
    /**
     * 
     * 描述:【后台线程，延时一段时间发送】 to send message in background thread.
     * 
     * @param msg
     *            the message want to send.
     * @param delayMillis
     *            the delay time in millisecond to send.
     */
    public void sendBackgroundMessageDelayed(Message msg, long delayMillis) {
        if (mBackgroundHandler != null) {
            // delayMillis counts from now, and a negative value is treated as zero.
            mBackgroundHandler.sendMessageDelayed(msg, delayMillis);
        }
    }
    
    /**
     * 
     * 描述:【后台线程】 to send empty message in background thread.
     * 
     * @param what
     *            the what of message will be send.
     */
    public void sendEmptyBackgroundMessage(int what) {
        if (mBackgroundHandler != null) {
            // Sends a message with only what set, so arg1, arg2 and obj stay empty.
            mBackgroundHandler.sendEmptyMessage(what);
        }
    }
    
    /**
     * 
     * 描述:【后台线程，延时一段时间发送】 to send empty message in background thread.
     * 
     * @param what
     *            the what of message will be send.
     * @param delayMillis
     *            the delay time in millisecond to send.
     */
    public void sendEmptyBackgroundMessageDelayed(int what, long delayMillis) {
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }
    
    /**
     * 
     * 描述:【UI线程发送】 to send empty message in UI thread.
     * 
     * @param what
     *            the what of message will be send.
     */
    public void sendEmptyUiMessage(int what) {
        // There is no null check here; the constructor always sets mUiHandler.
        mUiHandler.sendEmptyMessage(what);
    }
    
    /**
     * 
     * 描述:【UI线程，延时一段时间发送】 to send empty message in UI thread.
     * 
     * @param what
     *            the what of message will be send.
     * @param delayMillis
     *            the delay time in millisecond to send.
     */
    public void sendEmptyUiMessageDelayed(int what, long delayMillis) {
        mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
    }
    
    /**
     * 
     * 描述:【UI线程】 to send message in UI thread.
     * 
     * @param msg
     *            the message want to send.
     */
    public void sendUiMessage(Message msg) {
        mUiHandler.sendMessage(msg);
    }
    
    /**
     * 
     * 描述:【UI线程,延时一段时间】 to send message in UI thread.
     * 
     * @param msg
     *            the message want to send.
     * @param delayMillis
     *            the delay time in millisecond to send.
     */
    public void sendUiMessageDelayed(Message msg, long delayMillis) {
        mUiHandler.sendMessageDelayed(msg, delayMillis);
    }
}
