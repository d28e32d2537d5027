/*
 * Shows an image that can be pinched between 1x and 4x, dragged while zoomed and toggled by a
 * double tap, and reports single taps through Onclick. Every touch goes to both detectors, whose
 * callbacks change one shared Matrix and the tracked scale; keepInView then corrects the
 * translation and applies the matrix. Zoom and drag act only when the scale type is MATRIX.
 * Setting that type, or a size change while it is set, refits the image and resets the scale to 1.
 */
package com.sysavel.zzg.view.work.lading.touch_image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后拖动、双击放大/还原的图片；单击回调 Onclick
 */
public class TouchImageView extends ImageView {

	/** 单击图片 */
	public interface Onclick {
		void onClick();
	}

	private static final float MAX_SCALE = 4f;

	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private Onclick onclick;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onclick != null) {
					onclick.onClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// At scale 2.5 the factor 1/2.5 brings it back to 1; at scale 1 the image doubles
				// around the tap point.
				zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1f && getScaleType() == ScaleType.MATRIX) {
					matrix.postTranslate(-dx, -dy);
					keepInView();
				}
				return true;
			}
		});
	}

	public void setOnclick(Onclick onclick) {
		this.onclick = onclick;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
		if (scaleType == ScaleType.MATRIX) {
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (getScaleType() == ScaleType.MATRIX) {
			fit();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// 放大时由本控件处理拖动，不让外层翻页
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		}
		// Always consuming the event keeps the detectors receiving the rest of every gesture.
		return true;
	}

	/** 图片居中完整显示，缩放复位 */
	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		scale = 1f;
		setImageMatrix(matrix);
	}

	private void zoom(float factor, float x, float y) {
		if (getScaleType() != ScaleType.MATRIX) {
			return;
		}
		// The target is clamped to 1..4, and the matrix is scaled only by its ratio to the current
		// scale: at scale 3 a pinch factor of 2 gives target 4, so postScale uses 4/3.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		matrix.postScale(target / scale, target / scale, x, y);
		scale = target;
		keepInView();
	}

	/** 图片比控件小的方向居中，比控件大的方向不留空白 */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(r);
			matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
		}
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		// When the image fits along this axis, the shift centers it: start 10, end 110 and size
		// 200 give (200-110-10)/2 = 40, moving it to 50..150.
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		// Otherwise any gap at an edge is closed by moving that edge to the view border: start 20
		// gives -20, and end 180 with size 200 gives 20.
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
