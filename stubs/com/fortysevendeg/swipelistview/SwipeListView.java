// Stand-in for the SwipeListView library's SwipeListView: a ListView whose rows hold a front view (id "front")
// over a back view (id "back"); a horizontal swipe to the left opens a row (the front slides aside so that
// offsetLeft of it stays in view, and the back shows), a swipe to the right closes it.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SwipeListView extends ListView {
    private final int frontId;
    private final int backId;
    private final int touchSlop;
    private final List<Integer> opened = new ArrayList<Integer>();
    private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
    private float offsetLeft;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontId = getResources().getIdentifier("front", "id", context.getPackageName());
        backId = getResources().getIdentifier("back", "id", context.getPackageName());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    /**
     * The row snaps shut at once here, where the library slides the front view back with an
     * animation.
     */
    public void closeAnimate(int position) {
        opened.remove(Integer.valueOf(position));
        showRows();
    }

    public void closeOpenedItems() {
        opened.clear();
        showRows();
    }

    /**
     * The listener hears onDismiss at once here; the library first animates the row away.
     */
    public void dismiss(int position) {
        List<Integer> shifted = new ArrayList<Integer>();
        for (int open : opened) {
            if (open != position) {
                shifted.add(open > position ? open - 1 : open);
            }
        }
        opened.clear();
        opened.addAll(shifted);
        listener.onDismiss(new int[] { position });
        showRows();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        showRows();
    }

    private void showRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            View front = row.findViewById(frontId);
            View back = row.findViewById(backId);
            boolean open = opened.contains(getFirstVisiblePosition() + i);
            if (front != null) {
                front.setTranslationX(open ? offsetLeft - row.getWidth() : 0);
                front.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        listener.onClickFrontView(getPositionForView(v));
                    }
                });
            }
            if (back != null) {
                back.setVisibility(open ? VISIBLE : INVISIBLE);
                back.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        listener.onClickBackView(getPositionForView(v));
                    }
                });
            }
        }
    }

    /** Follows a gesture; true once it has become a horizontal swipe on a row, which opens or closes the row on release. */
    private boolean trackSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                swiping |= downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    opened.remove(Integer.valueOf(downPosition));
                    if (dx < 0) {
                        opened.add(downPosition);
                    }
                    showRows();
                }
                break;
        }
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackSwipe(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasSwiping = swiping;
        if (!trackSwipe(event)) {
            return super.onTouchEvent(event);
        }
        if (!wasSwiping) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }
}
