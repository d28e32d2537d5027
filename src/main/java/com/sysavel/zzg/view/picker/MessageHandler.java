package com.sysavel.zzg.view.picker;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the timer-thread updates onto this handler's looper thread. Message 1000 redraws the view,
 * 2000 calls LoopView.snapToItem and 3000 calls notifyItemSelected.
 */
final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            loopView.invalidate();
        }
        if (message.what == 2000) {
            LoopView.snapToItem(loopView);
        } else if (message.what == 3000) {
            loopView.notifyItemSelected();
        }
        super.handleMessage(message);
    }
}
