/*
 * Draws an adapter's rows as a vertical wheel centred on the current item, with two lines marking
 * the selection band, and lets the user drag to change the current item, optionally wrapping
 * around. Drawing and touch share currentItem and offset: touch moves offset by the finger's
 * travel and steps currentItem each time offset passes half a row, and onDraw shifts every row by
 * offset. On release offset returns to zero, snapping the wheel to whole rows.
 */
package com.sysavel.zzg.view.Timer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sysavel.zzg.view.Timer.adapter.WheelViewAdapter;

/**
 * 滚轮选择控件：显示当前项及其上下各几项，上下拖动切换，可循环
 */
public class WheelView extends View {

	/**
	 * Fixed at 40dp in pixels; with density 2.0 that is 80px.
	 */
	private final int itemHeight;
	private final Paint linePaint = new Paint();
	private WheelViewAdapter adapter;
	/**
	 * Slot i+half holds the view last drawn there and is passed back to the adapter for reuse.
	 */
	private View[] rows = new View[0];
	private boolean cyclic;
	private int currentItem;
	private int visibleItems = 5;
	/**
	 * Pixel shift of all rows from the current drag; kept within about half a row by the stepping
	 * loops.
	 */
	private float offset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		linePaint.setColor(Color.parseColor("#0099e9"));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		// Recycled rows belong to the old adapter, so they are thrown away.
		rows = new View[0];
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setCurrentItem(int index) {
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height asks for exactly visibleItems rows; 5 rows at 80px request 400px, which the
		// parent's spec may cap.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// One extra row above and below the visible ones is drawn so rows sliding in during a drag
		// are already painted: 5 visible gives half 3 and 7 slots.
		int half = visibleItems / 2 + 1;
		if (rows.length != 2 * half + 1) {
			rows = new View[2 * half + 1];
		}
		// Top of the centre row, so the current item sits in the middle of the view.
		float centerTop = (getHeight() - itemHeight) / 2f;
		for (int i = -half; i <= half && count > 0; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Wraps negative and overflowing indices; with 12 items, index -1 becomes (-1 % 12
				// + 12) % 12 = 11.
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			View row = rows[i + half] = adapter.getItem(index, rows[i + half], null);
			// Rows are never added to a parent, so they are measured and laid out by hand before
			// each draw.
			row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			row.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, centerTop + i * itemHeight + offset);
			row.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops an enclosing scroll container from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down past half a row moves to the previous item: with 80px rows, offset 50
			// becomes currentItem-1 and offset -30. Without wrapping it stops at item 0.
			while (offset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				currentItem = (currentItem - 1 + count) % count;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2f && (cyclic || currentItem < count - 1)) {
				currentItem = (currentItem + 1) % count;
				offset += itemHeight;
			}
			// At either end of a non-wrapping wheel the drag cannot pull past the first or last
			// row.
			if (!cyclic && (currentItem == 0 && offset > 0 || currentItem == count - 1 && offset < 0)) {
				offset = 0;
			}
			break;
		default:
			// Release or cancel drops any partial drag, so the wheel rests on currentItem.
			offset = 0;
			break;
		}
		invalidate();
		return true;
	}
}
