/*
 * Fling animation step run repeatedly by a java.util.Timer. Each run moves the LoopView's
 * totalScrollY by the current velocity, slows the velocity by 20, and posts message 1000 to the
 * view's handler for a redraw. Once the speed falls to 20 or below, the task cancels its timer and
 * posts 2000 so the view snaps to an item. The task reads and writes LoopView fields directly from
 * the timer thread.
 */
package com.sysavel.zzg.view.picker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    float velocity;
    final LoopView loopView;
    final float initialVelocity;
    final Timer timer;

    LoopTimerTask(LoopView loopview, float velocity, Timer timer) {
        this.loopView = loopview;
        this.initialVelocity = velocity;
        this.timer = timer;
        // sentinel: velocity not yet taken from the fling
        this.velocity = 2.147484E09F;
    }

    @Override
    public final void run() {
        // The first run clamps the fling speed to ±2000, so 3000 becomes 2000, which gives a step
        // of 2000*10/1000 = 20 pixels per run.
        if (this.velocity == 2.147484E09F) {
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                if (this.initialVelocity > 0.0f) {
                    this.velocity = 2000.0f;
                } else {
                    this.velocity = -2000.0f;
                }
            } else {
                this.velocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.velocity) >= 0.0f && Math.abs(this.velocity) <= 20.0f) {
            this.timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            int offset = (int) (this.velocity * 10.0f / 1000.0f);
            loopView.totalScrollY -= offset;
            if (!loopView.isLoop) {
                // When the view does not loop, hitting either end clamps the scroll there and sets
                // a velocity of ±40. The decrement below turns that into ±20, and the next run
                // then stops.
                if (loopView.totalScrollY <= ((int) (-loopView.initPosition * (loopView.lineSpacingMultiplier * loopView.textHeight)))) {
                    this.velocity = 40.0f;
                    loopView.totalScrollY = (int) (-loopView.initPosition * (loopView.lineSpacingMultiplier * loopView.textHeight));
                } else if (loopView.totalScrollY >= ((int) ((loopView.arrayList.size() - 1 - loopView.initPosition) * (loopView.lineSpacingMultiplier * loopView.textHeight)))) {
                    loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.initPosition) * (loopView.lineSpacingMultiplier * loopView.textHeight));
                    this.velocity = -40.0f;
                }
            }
            if (this.velocity < 0.0f) {
                this.velocity += 20.0f;
            } else {
                this.velocity -= 20.0f;
            }
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
