/*
 * Draws a list of strings as a wheel, with the row at the vertical centre as the selection. All
 * motion is stored in totalScrollY, in pixels. Drags add to it directly, while flings and taps
 * start a daemon Timer whose task changes it in steps. getSelectItem turns it back into a row
 * index and onDraw into row positions. The fields are package-private because the timer tasks in
 * this package read and write them, and message codes are sent to handler at each step and stop.
 */
package com.sysavel.zzg.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择器：上下拖动或甩动选择一项，点击上下的项滚到该项；停下后对齐到最近一项并通知 LoopListener
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    List<String> arrayList = new ArrayList<String>();
    /**
     * When true, indices wrap around the ends; setNotLoop turns it off, which also makes drags
     * clamp at the first and last row.
     */
    boolean isLoop = true;
    /** 行距倍数，一项的高度为 lineSpacingMultiplier * textHeight */
    float lineSpacingMultiplier = 2.0f;
    /** 文字高度 */
    int textHeight;
    /** 初始选中项 */
    int initPosition;
    /**
     * Pixels scrolled from initPosition; positive values move toward later rows.
     */
    int totalScrollY;
    final MessageHandler handler = new MessageHandler(this);

    private LoopListener listener;
    private Timer timer;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xff313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xffc5c5c5);
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops any fling or tap scroll that is still running.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY += (int) distanceY;
                if (!isLoop) {
                    int item = (int) (lineSpacingMultiplier * textHeight);
                    // Example: 4 rows, initPosition 0 and 40px rows keep totalScrollY between 0
                    // and 120.
                    totalScrollY = Math.max(-initPosition * item, Math.min((arrayList.size() - 1 - initPosition) * item, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fresh timer is made for each fling because a cancelled Timer cannot be
                // scheduled again.
                startTimer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With 40px rows and a 200px view, a tap at y=170 gives round(70/40) = 2, so the
                // wheel scrolls two rows down.
                int rows = Math.round((e.getY() - getHeight() / 2f) / (lineSpacingMultiplier * textHeight));
                if (rows != 0) {
                    startTimer();
                    timer.schedule(new SmoothScrollTimerTask(LoopView.this, getSelectItem(LoopView.this) + rows, timer), 0, 10);
                }
                return true;
            }
        });
    }

    public void setList(List<String> list) {
        arrayList = list;
        initPosition = 0;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        isLoop = false;
    }

    /** 当前对准中线的项 */
    static int getSelectItem(LoopView v) {
        int n = v.arrayList.size();
        if (n == 0) {
            return 0;
        }
        // Example: n=4, initPosition 0, 40px rows and totalScrollY -40 give raw -1, which wraps to
        // 3 in loop mode and clamps to 0 otherwise.
        int raw = v.initPosition + Math.round(v.totalScrollY / (v.lineSpacingMultiplier * v.textHeight));
        return v.isLoop ? ((raw % n) + n) % n : Math.max(0, Math.min(n - 1, raw));
    }

    /** 滚动结束：对齐到最近一项，再通知选中项 */
    static void snapToItem(LoopView v) {
        float item = v.lineSpacingMultiplier * v.textHeight;
        // Rounds to the nearest whole row: with 40px rows, 57 becomes 40 and 61 becomes 80.
        v.totalScrollY = (int) (Math.round(v.totalScrollY / item) * item);
        v.invalidate();
        v.handler.sendEmptyMessage(3000);
    }

    final void notifyItemSelected() {
        // Nothing is reported for an empty list, where getSelectItem returns 0 with no row behind
        // it.
        if (listener != null && !arrayList.isEmpty()) {
            listener.onItemSelect(getSelectItem(this));
        }
    }

    private void startTimer() {
        cancelTimer();
        timer = new Timer(true);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always five rows, e.g. textHeight 22 gives 2 × 22 × 5 = 220px; the width
        // is whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (lineSpacingMultiplier * textHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = arrayList.size();
        if (n == 0) {
            return;
        }
        float item = lineSpacingMultiplier * textHeight;
        float center = getHeight() / 2f;
        // Offset from the nearest whole row, between minus and plus half a row; every row is drawn
        // shifted by it so rows glide between snaps.
        float shift = totalScrollY - Math.round(totalScrollY / item) * item;
        int selected = getSelectItem(this);
        canvas.drawLine(0, center - item / 2, getWidth(), center - item / 2, paintLine);
        canvas.drawLine(0, center + item / 2, getWidth(), center + item / 2, paintLine);
        // i runs from -3 to 3, one row more than fits on each side, so a row sliding in at an edge
        // is drawn before it is fully visible.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selected + i;
            if (isLoop) {
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = center + i * item - shift;
            // The centre slot gets paintCenter only while it is less than half a row from the
            // middle.
            Paint p = i == 0 && Math.abs(shift) < item / 2 ? paintCenter : paintOuter;
            canvas.drawText(arrayList.get(index), getWidth() / 2f, y + textHeight / 2f - p.getFontMetrics().descent, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // The gesture detector runs first, so a fling has already started its timer; an UP with no
        // timer means the finger lifted after a plain drag.
        if (event.getAction() == MotionEvent.ACTION_UP && timer == null) {
            handler.sendEmptyMessage(2000);
        }
        return handled || super.onTouchEvent(event);
    }
}
