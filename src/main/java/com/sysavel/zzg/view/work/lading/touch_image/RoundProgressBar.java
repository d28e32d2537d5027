/*
 * Draws a dark gray full ring with a white arc over it for progress out of 100, and the percentage
 * in the middle. setProgress stores the value and requests a redraw through postInvalidate, which
 * may be called from any thread.
 */
package com.sysavel.zzg.view.work.lading.touch_image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a tenth of the width, and the oval is inset by half of it so the ring
		// stays inside the view: at width 200 the stroke is 20 and the oval spans 10 to 190.
		float stroke = getWidth() / 10f;
		RectF oval = new RectF(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.DKGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.WHITE);
		// Starts at the top (-90 degrees) and sweeps clockwise; progress 25 gives a 90 degree arc.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(getHeight() / 4f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
