/*
 * Starts system activities for dialing, taking a photo and picking an image, and turns a picked
 * image's content Uri into a file path by querying its DATA column.
 */
package com.sysavel.zzg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调用系统服务：拨号、拍照、相册
 */
public class ServiceInterfaceUtil {

	/**
	 * 打开拨号界面并填好号码
	 */
	public static void openPhone(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/**
	 * 拍照，照片存入返回的文件Uri，结果以requestCode回到onActivityResult
	 */
	public static Uri openCamera(Activity activity, int requestCode) {
		// The name is the current millisecond time, so each call makes a new file; keep the
		// returned Uri until the result arrives, because the photo is written there.
		File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				System.currentTimeMillis() + ".jpg");
		Uri uri = Uri.fromFile(file);
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, uri), requestCode);
		return uri;
	}

	/**
	 * 从相册选图，所选图片的Uri以requestCode回到onActivityResult
	 */
	public static void selectPicFromLocal(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	/**
	 * 相册返回的Uri转成文件路径（首行的DATA列）；没有cursor、没有行或没有该列时返回null
	 */
	public static String getPicturePath(Context context, Uri uri) {
		String[] filePathColumns = {MediaStore.Images.Media.DATA};
		Cursor c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
		if (c == null) {
			return null;
		}
		try {
			int columnIndex = c.getColumnIndex(filePathColumns[0]);
			return c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
		} finally {
			// Runs on every path once the cursor is non-null, so it is always closed.
			c.close();
		}
	}
}
