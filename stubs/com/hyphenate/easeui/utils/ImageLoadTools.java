// Stand-in for EaseUI's ImageLoadTools: shows an image URL through Universal Image Loader, with a placeholder
// while loading, on failure and for an empty URL.
package com.hyphenate.easeui.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadTools {
    public static void disPlay(String url, ImageView view, int placeholderResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderResId)
                .showImageOnFail(placeholderResId).showImageForEmptyUri(placeholderResId)
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
