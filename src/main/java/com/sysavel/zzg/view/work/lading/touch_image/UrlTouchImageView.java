/*
 * Stacks a zoomable TouchImageView under a centred circular progress bar and loads a URL into it
 * through the shared Universal Image Loader instance. setUrl hands the URL to ImageLoader with
 * fixed options and the two listeners created once in init. The listeners drive the progress bar's
 * visibility and value. They also switch the image's scale type between FIT_CENTER, for previews
 * and the failure image, and MATRIX for the finished bitmap.
 */
package com.sysavel.zzg.view.work.lading.touch_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.sysavel.zzg.R;

import java.util.List;

public class UrlTouchImageView extends RelativeLayout {

	protected TouchImageView mImageView;

	protected RoundProgressBar roundProgressBar;

	private MyImageLoadingListener myImageLoadingListener;

	private MyImageLoadingProgressListener myImageLoadingProgressListener;

	/**
	 * RGB_565 stores two bytes per pixel instead of four. Images are kept on disc and in the
	 * memory cache, which onLoadingStarted searches for previews.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
			.cacheOnDisc(true).displayer(new SimpleBitmapDisplayer()).build();

	protected Context mContext;

	public UrlTouchImageView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public void setOnclick(TouchImageView.Onclick onclick) {
		mImageView.setOnclick(onclick);
	}

	public TouchImageView getImageView() {
		return mImageView;
	}

	/**
	 * Both constructors call this. The image view is added first, so the progress bar, added
	 * second, draws on top of it.
	 */
	protected void init() {
		mImageView = new TouchImageView(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(lp);
		addView(mImageView);

		roundProgressBar = new RoundProgressBar(mContext);
		// Fixed size of 80 by 80 pixels, not scaled by density.
		RelativeLayout.LayoutParams roundlp = new RelativeLayout.LayoutParams(
				80, 80);
		roundlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		roundProgressBar.setLayoutParams(roundlp);
		addView(roundProgressBar);

		// One listener pair serves every setUrl call on this view, and all of them update the same
		// progress bar.
		myImageLoadingListener = new MyImageLoadingListener(roundProgressBar);
		myImageLoadingProgressListener = new MyImageLoadingProgressListener(
				roundProgressBar);

	}

	public void setUrl(String imageUrl) {
		loadImage(mImageView, imageUrl);
	}

	public void setScaleType(ScaleType scaleType) {
		mImageView.setScaleType(scaleType);
	}

	private void loadImage(final ImageView imageView,
			final String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				options, myImageLoadingListener, myImageLoadingProgressListener);
	}

	private class MyImageLoadingListener implements ImageLoadingListener {

		private RoundProgressBar bar;

		private MyImageLoadingListener(RoundProgressBar bar) {
			this.bar = bar;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			this.bar.setVisibility(View.GONE);
		}

		/**
		 * MATRIX makes the view draw the finished bitmap through its image matrix instead of a
		 * fixed fit.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			((ImageView) view).setScaleType(ScaleType.MATRIX);
			this.bar.setVisibility(View.GONE);
		}

		/**
		 * On failure the bundled downloadfailure drawable, fitted to the view, replaces whatever
		 * preview was showing, and the bar is hidden.
		 */
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

			((ImageView) view).setScaleType(ScaleType.FIT_CENTER);
			((ImageView) view).setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.downloadfailure));
			this.bar.setVisibility(View.GONE);

			switch (failReason.getType()) {
			case IO_ERROR:
				break;
			case DECODING_ERROR:
				break;
			case NETWORK_DENIED:
				break;
			case OUT_OF_MEMORY:
				break;
			case UNKNOWN:
				break;
			default:
				break;
			}
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// Every "big" in the URL is replaced with "small", and that image, when it is already
			// in the memory cache, is shown as a preview. If it is not cached, the current image
			// is kept.
			List<Bitmap> cached = MemoryCacheUtil.findCachedBitmapsForImageUri(
					imageUri.replace("big", "small"), ImageLoader.getInstance().getMemoryCache());
			// When several cached sizes of the small image exist, the first one in the list is
			// shown.
			Bitmap bitmap = cached.isEmpty() ? null : cached.get(0);
			((ImageView) view).setScaleType(ScaleType.FIT_CENTER);
			if (bitmap != null) {
				((ImageView) view).setImageBitmap(bitmap);
			}
			this.bar.setVisibility(View.VISIBLE);
		}
	}

	private class MyImageLoadingProgressListener implements
			ImageLoadingProgressListener {

		private RoundProgressBar roundProgressBar;

		public MyImageLoadingProgressListener(RoundProgressBar roundProgressBar) {
			this.roundProgressBar = roundProgressBar;
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {

			// Integer percentage: 512 of 2048 bytes gives 100*512/2048 = 25. Multiplying before
			// dividing keeps the value from truncating to 0.
			this.roundProgressBar.setProgress(100 * current / total);

		}

	}

}
