/*
 * Runs every 10 ms on the Timer's own thread until the wheel reaches index. It changes
 * totalScrollY directly and posts message 1000 after each step instead of redrawing the view
 * itself. When done it cancels the shared timer, which also stops any other task scheduled on that
 * timer.
 */
package com.sysavel.zzg.view.picker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolls the LoopView toward item index at 10 per tick, then sends message 2000 once the
 * remaining distance is under 1.
 */
final class SmoothScrollTimerTask extends TimerTask {
    float distance;
    float speed;
    final LoopView loopView;
    final int index;
    final Timer timer;

    SmoothScrollTimerTask(LoopView loopview, int index, Timer timer) {
        this.loopView = loopview;
        this.index = index;
        this.timer = timer;
        // sentinel: distance not yet computed
        this.distance = 2.147484E09F;
        this.speed = 0.0f;
    }

    @Override
    public final void run() {
        // On the first run, distance = (index - selected item) × lineSpacingMultiplier × textHeight. The speed sign
        // is the opposite of the distance, so each step shrinks the distance toward zero.
        if (this.distance == 2.147484E09F) {
            this.distance = (this.index - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier * loopView.textHeight;
            if (this.index > LoopView.getSelectItem(loopView)) {
                this.speed = -1000.0f;
            } else {
                this.speed = 1000.0f;
            }
        }
        if (Math.abs(this.distance) < 1.0f) {
            this.timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // speed × 10 / 1000 is a fixed step of 10px per tick; for example, two rows of 40px give a
        // distance of 80 and take eight steps.
        int step = (int) (this.speed * 10.0f / 1000.0f);
        // The final step is cut to the remainder so the scroll lands exactly. For example, a
        // distance of 4 with a step of -10 becomes a step of -4.
        if (Math.abs(this.distance) < Math.abs(step)) {
            step = (int) (-this.distance);
        }
        // Subtracting a negative step scrolls toward later rows, and adding the step to distance
        // brings distance toward zero.
        this.loopView.totalScrollY -= step;
        this.distance = step + this.distance;
        this.loopView.handler.sendEmptyMessage(1000);
    }
}
