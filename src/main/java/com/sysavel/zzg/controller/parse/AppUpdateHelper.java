/*
 * Checks for a newer app version and, if the user agrees, downloads and installs it.
 * checkAppVersion compares the installed version name with the server's version, and if the
 * installed one is older it shows a TipDialog whose confirm button starts downLoadApk. downLoadApk
 * shows a progress dialog and then, on a new thread, saves the file through getFileFromServer,
 * waits 3 s and checks that the package name and signatures match the running app before launching
 * the installer. Any failure dismisses the progress dialog and posts message 519 to the shared
 * handler, which shows a toast.
 */
package com.sysavel.zzg.controller.parse;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sysavel.frame.controller.util.DeviceUtil;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.frame.view.TipDialog;
import com.sysavel.zzg.model.other.VersionBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * APK升级帮助类
 */
public class AppUpdateHelper {
	//最新apk文件地址
	private static final String updateUrl = System.getProperty("zzg.updateUrl", "http://web.update-host.example/update/update.apk");

	/**
	 * 检查app版本
	 * 
	 * @param context 上下文
	 * @return boolean true表示有更新
	 */
	public static boolean checkAppVersion(final Context context, final VersionBean versionBean, boolean isCheck) {
		// No UI is shown when the check is disabled or there is no server data, only a false
		// return.
		if(versionBean==null || isCheck==false){return false;}
		if(StringUtil.isEmpty(versionBean.getSysVersion())){return false;}

		final String oldVersion = DeviceUtil.getVersionName(context);
		// Example: installed "1.9" and server "1.10" give compareVersion = -1, so the update
		// dialog appears.
		if(compareVersion(oldVersion, versionBean.getSysVersion())<0){
			TipDialog tipDialog = new TipDialog(context, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downLoadApk(context, versionBean.getFileSrc());
				}
			});
			tipDialog.setTitle("版本更新");
			tipDialog.setContent("发现新版本："+versionBean.getSysVersion());
			tipDialog.setSureStr("更新");
			tipDialog.show();
			return true;
		}else{
			// This branch also covers a local version newer than the server's.
			ToastUtil.showToast("当前已是最新版本");
			return false;
		}
	}

	/**
	 * 按点分段逐段比较版本号，如 1.9 小于 1.10
	 *
	 * @return int 小于0表示v1较旧，0表示相同，大于0表示v1较新
	 */
	private static int compareVersion(String v1, String v2) {
		// A segment that is not numeric, such as "0-beta", makes parseInt throw
		// NumberFormatException, and the exception leaves checkAppVersion.
		String[] a = v1.split("\\."), b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// Missing trailing segments count as 0, so "1.0" equals "1.0.0" and the method returns
			// 0.
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * 下载文件
	 * 
	 * @param context 上下文
	 * @param fileUrl 文件网址
	 */
	protected static void downLoadApk(final Context context, final String fileUrl) {
		final ProgressDialog pd; //进度条对话框
		pd = new ProgressDialog(context);
		pd.setCanceledOnTouchOutside(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();

		new Thread() {
			@Override
			public void run() {
				try {
					// An empty fileUrl from the server falls back to updateUrl.
					File file = getFileFromServer(StringUtil.isEmpty(fileUrl) ? updateUrl : fileUrl, pd);
					sleep(3000);
					// A null file, returned when external storage is not mounted, fails this check
					// and takes the catch path.
					if (!hasSameSignature(context, file)) {
						throw new IllegalStateException("signature mismatch");
					}
					installApk(context, file);
					pd.dismiss();
				} catch (Exception e) {
					// The progress dialog is dismissed on both success and failure.
					pd.dismiss();//结束掉进度条对话框
					Message msg = new Message();
					msg.what = 519;
					msg.obj = "安装失败";
					// The message goes through the shared handler, so the toast appears on the
					// handler's looper thread and not on this worker thread.
					handler.sendMessage(msg);
				}
			}
		}.start();

	}

	/**
	 * 校验下载的apk与当前应用包名和签名一致
	 *
	 * @param context 上下文
	 * @param file file对象
	 * @return boolean true表示一致
	 */
	private static boolean hasSameSignature(Context context, File file) throws Exception {
		if (file == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		// This reads the package name and signatures from the downloaded archive without
		// installing it, and returns null if the file cannot be parsed.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		// Arrays.equals needs the same number of signatures, in the same order, each equal.
		return Arrays.equals(installed.signatures, archive.signatures);
	}

	/**
	 * 安装apk
	 * 
	 * @param context 上下文
	 * @param file file对象
	 */
	protected static void installApk(Context context, File file) {
		Intent intent = new Intent();
		//执行动作
		intent.setAction(Intent.ACTION_VIEW);
		//执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The system package installer handles this intent; the method only launches it.
		context.startActivity(intent);
	}

	/**
	 * 文件下载
	 * 
	 * @param path 路径
	 * @param pd dialog对象
	 * @return File 文件对象
	 * @throws Exception
	 */
	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		//如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connection setup has a 5 s limit.
			conn.setConnectTimeout(5000);
			//进度按百分比显示
			pd.setMax(100);
			InputStream is = conn.getInputStream();
			// It always saves to the same name, overwriting any earlier download.
			File file = new File(Environment.getExternalStorageDirectory(), "upload.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				// The running byte count drives the percentage, for example 512000 of 1024000
				// bytes shows 50.
				total += len;
				//获取当前下载量
				pd.setProgress((int) (100.0 * total / conn.getContentLength()));
			}
			fos.close();
			bis.close();
			is.close();
			return file;
		}
		else {
			// The caller treats null as "storage unavailable", and the signature check rejects it.
			return null;
		}
	}

	private static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Only message 519 produces a toast, and its obj must be non-null.
			if (msg.what == 519)
			{
				ToastUtil.showToast(msg.obj.toString());
			}
		}
	};
}
