/*
 * Compares a remote XML version file with the installed app's versionCode and, when the remote
 * number is higher, leads the user through a notice dialog, a download dialog, a background APK
 * download to external storage and an install intent. Control runs from checkUpdate to isUpdate,
 * showNoticeDialog, showDownloadDialog and downloadApkThread, whose messages to mHandler end in
 * installApk and its signature check. The steps share instance fields: context and hashMap come
 * from checkUpdate, progressBar from the download dialog, and savePath, progress and cancelUpdate
 * from the download thread, so checkUpdate must run first. The worker thread touches no views and
 * only posts message codes.
 */
package com.sysavel.zzg.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavel.frame.controller.util.NetCheckUtil;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.zzg.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 软件更新类
 */
public class UpdateManager 
{
	//单例
	private static UpdateManager updateManager;
	
	/**
	 * Replaced on every checkUpdate call and used by all later dialogs, toasts and the install
	 * step; the singleton keeps it between calls.
	 */
	private Context context;
	
	//通知对话框  
	private AlertDialog myDialog = null; 
    
	//http地址，xml文件格式
	public static final String VERSION_URL = System.getProperty("zzg.versionUrl", "http://download.app.example/app/apk/version.xml");
	
	private static final int DOWNLOAD_FINISH = 2000;  //下载结束
	
	// 包名
    public static final String PACKAGENAME = "com.sysavel.zzg";
	
    /* 下载保存路径 */
    private String savePath;
	
	//是否取消更新
	private boolean cancelUpdate = false;
	
	//更新进度条  
    private ProgressBar progressBar; 
    
	//下载对话框  
    private Dialog downloadDialog; 
    
	//解析后的hashMap来存储文件信息    
	private HashMap<String, String> hashMap;  
	
	/* 记录进度条数量 */
    private int progress;
    private static final int DOWNLOADING = 1000;  //进度条显示
   
	//调用消息函数
    private Message message;
    
	//异常提示信息
    private static final int INVALID_URL = 3000;
    private static final int UNKNOWN_HOST = 3001;
    private static final int FILE_NOT_FIND = 3002;
    private static final int UNKNOW_EXCEPTION = 3003;
    
    //进度处理
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is built with no Looper argument, so it runs on the looper of the thread
			// that first created the singleton. This is where the download thread's codes become
			// progress updates, toasts or the install.
			switch (msg.what) {
				
				case DOWNLOADING: // 更新进度环dialog
					// progress is written by the download thread and read here, so the bar shows
					// the value current when the message is handled, not the value at the moment
					// it was sent.
					progressBar.setProgress(progress);
					break;
				case DOWNLOAD_FINISH: // 完成，开始安装
					// Sent only when the read loop reaches end of stream, never after a cancel or
					// an error.
					installApk();
					break;
					// 以下都是错误处理
				case INVALID_URL: // 无效的URL地址
					Toast.makeText(context, "无效的URL地址", Toast.LENGTH_SHORT).show();
	   				break;
				case UNKNOWN_HOST: // 无法解析主机
					Toast.makeText(context, "网络访问异常", Toast.LENGTH_SHORT).show();
	   				break;
				case FILE_NOT_FIND: // 无法读写文件
					Toast.makeText(context, "未能找到指定的文件", Toast.LENGTH_SHORT).show();
	   				break;  
				case UNKNOW_EXCEPTION: // 未知错误
					Toast.makeText(context, "更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
	   				break; 
			}
		}
    };
    
    
    /**
     * 单例方法,返回实例化本类的对象
     * @return
     */
    public static UpdateManager getInstance()
    {
    	// Created on the first call; later calls return the same object, along with the context
    	// and hashMap left by earlier checks.
    	if (updateManager == null) 
    	{
              updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * 调用该方法来更新程序版本
     */
	public void checkUpdate(Context context, boolean isCheck) 
    {
			this.context=context;
			// 1、判断网络状况 
			if (NetCheckUtil.isNetworkAvailable(context)) { 
				if (isUpdate()) 
		        { 
		             showNoticeDialog(); 
		        } 
		      else 
		        { 
		        	// When isCheck is true, only the up-to-date toast is hidden; the no-network
		        	// toast shows either way.
		        	if(!isCheck)
		        		Toast.makeText(context, "当前是最新版本", Toast.LENGTH_SHORT).show();
		        } 
		   } 
		   else { 
		        Toast.makeText(context, "网络连接不可用",Toast.LENGTH_SHORT).show(); 
		   } 

	}
	
	/**
	 * 判断当前版本是否需要更新
	 * @return true为服务器版本号高于本地版本号
	 */
	private boolean isUpdate() 
    { 
		//1、获取本地版本号
        int versionCode = getVersionCode(context); 
        ParseXmlService service = new ParseXmlService(); 

        // On any exception hashMap is not reassigned, so it stays null on a first run but keeps
        // the previous result on a reused instance.
        try 
        { 
        	//2、根据请求url地址得到流
            InputStream inStream = getStream(VERSION_URL);
            //解析流，得到版本号
          
            hashMap = service.parseXml(inStream); 
            
        } 
        catch (Exception e) 
        { 
             e.printStackTrace(); 
        } 
        
        //3、对比服务器和本地版本号
        if (null != hashMap) 
        { 
              // The version element must hold an integer. For example, server 12 against installed
              // 11 gives true, while 11 against 11 gives false.
              int serviceCode = Integer.valueOf(hashMap.get("version"));
              // 版本判断 
              if (serviceCode > versionCode) 
              { 
                  return true; 
              } 
         } 
         return false; 
    } 
	
    /**
     * 获取xml文件的流
     * @param xmlPath
     * @return
     * @throws MalformedURLException
     * @throws SocketTimeoutException
     * @throws HttpHostConnectException
     * @throws ConnectException
     * @throws ConnectTimeoutException
     * @throws Exception
     * @throws ProtocolException
     * @throws IOException
     */
    private InputStream getStream(String xmlPath)  
    throws MalformedURLException, 
    SocketTimeoutException, 
    HttpHostConnectException, 
    ConnectException, 
    ConnectTimeoutException, 
    Exception, ProtocolException, IOException 
    { 
    	//为xml地址创建一个url
 	   	URL url = new URL(xmlPath);

 	   	//得到的conn是该url的链接
	    HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 

	  //设置该链接的获取方法  
	    conn.setRequestMethod("GET"); 
	    //设置超时时间  
	    conn.setReadTimeout(6* 1000);  

	    //响应成功时返回网络上的信息流
	    if (conn.getResponseCode() == 200) 
	    { 
	          // Only a 200 status returns the body stream; any other status gives null. The read
	          // timeout is 6 × 1000 = 6000 ms, and no connect timeout is set.
	          return conn.getInputStream();  
	    } 
	     return null; 
    } 
	
    /**
     * 获取当前版本号
     * @param context
     * @return
     */
    private int getVersionCode(Context context) 
    { 
		//设置版本号
		int versionCode = 0; 
		// Reads the package named by PACKAGENAME rather than the running one. If that package is
		// not found the code stays 0, so any positive server version counts as newer.
		try 
		{ 
		    //获取软件版本号，对应AndroidManifest.xml下android:versionCode 
			//使用了包名
			versionCode = context.getPackageManager().getPackageInfo(PACKAGENAME, 0).versionCode; 
		} 
		catch (PackageManager.NameNotFoundException e) 
		{ 
		    e.printStackTrace(); 
		} 
		return versionCode; 
    }
    
    /**
     * 版本更新提示框，对外部不可见，因此为私有变量和函数
     */
    private void showNoticeDialog() { 
        //构造对话框 
    	myDialog = new AlertDialog.Builder(context).create(); 
    	// show() runs before setContentView so that the window exists; update_dialog then replaces
    	// its content, and the findViewById calls below rely on that layout.
    	myDialog.show(); 
    	
    	myDialog.getWindow().setContentView(R.layout.update_dialog);  
    	myDialog.setCanceledOnTouchOutside(false);
    	myDialog.setCancelable(false); 
    	//以下部分为设置取消按钮回调函数
    	myDialog.getWindow().findViewById(R.id.btn_cancle)
    		.setOnClickListener(new View.OnClickListener()
    	{
			//取消按钮事件监听处理
    		@Override
			public void onClick(View v) 
    		{
				myDialog.dismiss();
				// Declining the update ends the whole process, not just the dialog.
				System.exit(0);
				
			}
		});
    	
    	//以下部分为设置更新按钮回调函数
    	myDialog.getWindow().findViewById(R.id.btn_exit)
    	.setOnClickListener(new View.OnClickListener()
    	{
    		//确定按钮事件监听处理
			@Override
			public void onClick(View v) 
			{
				myDialog.dismiss();
				showDownloadDialog();
			}
		});
    	
    	TextView txt_banben = (TextView)myDialog.getWindow().findViewById(R.id.txt_banben);
    	txt_banben.setText("检测到新版本,是否立即更新");
    	TextView txt_msg = (TextView)myDialog.getWindow().findViewById(R.id.txt_msg);
    	// An empty log leaves the message blank. Otherwise each | becomes a line break, so "fix
    	// a|fix b" shows on two lines.
    	if(StringUtil.isEmpty(hashMap.get("log")))
    		txt_msg.setText("");
    	else
    		txt_msg.setText(hashMap.get("log").replace("|", "\n"));
    	myDialog.setCanceledOnTouchOutside(false);
    }     
    
	/**
	 * 显示软件下载对话框
	 */                
    private void showDownloadDialog() { 
		//构造软件下载对话框 
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在下载更新"); 
		//给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		// progressBar is assigned here, before downloadApk starts the thread, so the handler's
		// DOWNLOADING case has a bar to update.
		View v = inflater.inflate(R.layout.softupdate_progress, null); 
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress); 
		builder.setView(v);
		
		//取消更新
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() 
		{ 
			@Override 
			public void onClick(DialogInterface dialog, int which) 
			{ 
				dialog.dismiss(); 
				//设置取消状态
				cancelUpdate = true;
				System.exit(0);
	        }
	    });
		downloadDialog = builder.create(); 
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show(); 
		//开始下载
		downloadApk();
	} 
	      
	  /** 
	   * 下载apk文件
	   */
	private void downloadApk() { 
		// The download runs off the calling thread, so this returns while the dialog stays up.
		new downloadApkThread().start(); 
	}
	
	/**
	 * 下载APK并安装的线程
	 */
	private class downloadApkThread extends Thread 
	{ 
	    /**
	     * run does the whole download on this thread. Whatever the outcome (finished, cancelled,
	     * failed, or storage not mounted), it ends by dismissing downloadDialog.
	     */
	    @Override 
	    public void run() 
	    { 
		    try 
		    { 
			    //判断SD卡是否存在，并且是否具有读写权限 
			    if (Environment.getExternalStorageState() 
			    		.equals(Environment.MEDIA_MOUNTED)) 
			    {	 
		           	// 获得存储卡的路径 
			        String sdpath = Environment.getExternalStorageDirectory() + "/"; 
			        // Stored in the field because installApk later rebuilds the same path from
			        // savePath and the name entry.
			        savePath = sdpath + "download"; 
			        URL url = new URL(hashMap.get("url")); 
			        // 创建连接 
			        HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
			        conn.connect(); 
				    // 获取文件大小
				    int length = conn.getContentLength(); 
					    // 创建输入流 
				    InputStream is = conn.getInputStream(); 

				    File file = new File(savePath); 
					    // 判断文件目录是否存在 
				    if (!file.exists()) 
				    { 
				    	// mkdir creates only the last level, the download directory under the
				    	// storage root.
				    	file.mkdir(); 
				    } 
				    // Only the last path part of the name entry is used, so "apk/app-2.apk" saves
				    // as download/app-2.apk and the file stays inside savePath.
				    File apkFile = new File(savePath, new File(hashMap.get("name")).getName()); 
				    FileOutputStream fos = new FileOutputStream(apkFile); 
				    int count = 0; 
						// 缓存 
				    byte buf[] = new byte[1024]; 
						// 写入到文件中 
				    cancelUpdate=false;
				    do
				    { 
			    	  // 循环读取
						  int numread = is.read(buf); 
						  // Progress is a percentage of the content length; for example, 1024 of
						  // 2048 bytes gives (1024 / 2048) × 100 = 50.
						  count += numread; 
						  // 计算进度条位置 
						  progress = (int) (((float) count / length) * 100); 
						  // 更新进度 
						  mHandler.sendEmptyMessage(DOWNLOADING); 
						  // read returns -1 at end of stream, which queues the finish message and
						  // leaves the loop. A cancel exits through the while test instead and
						  // sends no finish message.
						  if (numread <= 0)
						  {  
							  // 下载完成
							  mHandler.sendEmptyMessage(DOWNLOAD_FINISH); 
							  break; 
						  } 
						  // 写入文件 
						  fos.write(buf, 0, numread); 
					    }while (!cancelUpdate);//点击取消就停止下载. 
				    
					fos.close(); 
					is.close(); 
			    } 	
			} 
			catch (MalformedURLException e) 
			{ 
				message = new Message(); 
				message.what = INVALID_URL; 
				mHandler.sendMessage(message); 
				e.printStackTrace(); 
			} 
			catch (UnknownHostException e) 
			{ 
				message = new Message(); 
				message.what = UNKNOWN_HOST; 
				mHandler.sendMessage(message); 
				e.printStackTrace(); 
			} 	
			catch (FileNotFoundException e) 
			{ 
				message = new Message(); 
				message.what = FILE_NOT_FIND; 
				mHandler.sendMessage(message); 
				e.printStackTrace(); 
			} 
			catch (Exception e) 
			{   
				message = new Message(); 
				message.what = UNKNOW_EXCEPTION; 
				mHandler.sendMessage(message); 
				e.printStackTrace(); 
			} 
				// 取消下载对话框显示 
			    downloadDialog.dismiss(); 
	    } 
    };

    /**
     * 安装APK文件
     */
    private void installApk() 
    { 
    	// Rebuilds the path downloadApkThread wrote to, from the same savePath and the last part
    	// of the name entry.
    	File apkfile = new File(savePath, new File(hashMap.get("name")).getName()); 
    	// A missing file or a failed signature check ends the install silently, with no toast.
    	if (!apkfile.exists() || !matchesInstalledSignature(apkfile)) 
	    { 
	          return; 
	    } 
	    //通过Intent安装APK文件  
	    Intent i = new Intent(); 
	    i.setAction(Intent.ACTION_VIEW); 
	    // NEW_TASK lets startActivity work when context is not an Activity.
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	    i.setDataAndType(Uri.fromFile(apkfile), 
	        "application/vnd.android.package-archive"); 
	    context.startActivity(i); 
	} 

    /**
     * 校验下载的APK与当前已安装应用的包名及签名一致
     */
    private boolean matchesInstalledSignature(File apkFile)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            // Reads the downloaded archive's package name and signatures without installing it.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(PACKAGENAME, PackageManager.GET_SIGNATURES);
            // The file is rejected if any info is missing, if the archive has no signatures, or if
            // its package name differs from PACKAGENAME.
            if (archive == null || installed == null
                    || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0
                    || !PACKAGENAME.equals(archive.packageName))
            {
                return false;
            }
            // Arrays.equals needs the same length and equal signatures in the same order; one
            // matching signature on each side gives true.
            return Arrays.equals(archive.signatures, installed.signatures);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
