/*
 * Saves and reads strings, one file per key, in a folder under the app cache directory; get builds
 * a new handle on each call, and all handles share that folder.
 */
package com.sysavel.zzg.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 简单的文件缓存：每个键一个文件，存放在应用缓存目录的ACache下
 */
public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		// Opening the stream truncates any earlier file, so put replaces the old value; write
		// errors are printed and swallowed, and a null value throws.
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write(value.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 没有缓存时为null
	 */
	public String getAsString(String key) {
		try {
			return new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	private File file(String key) {
		// The file name is the key's hashCode in decimal, e.g. key "a" becomes file "97", so keys
		// with equal hash codes share one file.
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
