/*
 * Sends requests to a single gateway URL and also uploads local files to Qiniu cloud storage. Both
 * request methods hand the listener a Message: on success, what is 1 and obj is the decrypted JSON
 * string; on failure, what is 0 and obj is the error reason. An upload runs as a chain:
 * uploadPicture calls getUploadInfo, which asks the gateway for a key and token through
 * requestUpload, then upload puts the file with the shared UploadManager and posts the bucket plus
 * key to the activity. Two static flags are shared across calls: isShowLoading, which lasts for
 * one request, and isCancelled, which upload polls.
 */
package com.sysavel.zzg.controller.util;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;
import com.sysavel.frame.controller.network.AsyncHttpTask;
import com.sysavel.frame.controller.network.HttpError;
import com.sysavel.frame.controller.network.HttpErrorHelper;
import com.sysavel.frame.controller.network.HttpHandler;
import com.sysavel.frame.controller.util.DESUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.model.response.ResUploadTokenEntity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.io.File;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 
 * @类名称: HttpUtil
 * @类功能描述: http请求工具(包括上传文件)
 *
 */
public class HttpUtil {

    private static String TAG = HttpUtil.class.getSimpleName();
    /**
     * Built once in the static block and shared by every upload.
     */
    private static UploadManager uploadManager = null; // 七牛云上传管理对象

    /**
     * Volatile so that a write from cancel() is visible to whichever thread polls the cancellation
     * signal.
     */
    private static volatile boolean isCancelled = false;

    /**
     * Read once at class load, so setting zzg.gateway after HttpUtil is first used has no effect.
     */
    private static String url = System.getProperty("zzg.gateway", "https://api.example/saas/gateway.json");

    /**
     * Lasts for one request only: setShowLoading(false) hides the loading messages for the next
     * call, and both response handlers set it back to true.
     */
    private static boolean isShowLoading = true;
    private static String pictureUrl;
    private static boolean isUploadPics;

    static {
        // Files of 512 KiB or more go up in 256 KiB chunks, so a 600 KiB file is sent as 256 + 256
        // + 88. When the zzg.qiniuHost property is set, it replaces the scheme and host of every
        // upload URL and keeps the path, and the property is read again for each URL.
        Configuration config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)                  // 启用分片上传阀值
                .connectTimeout(10)                         // 链接超时（秒）
                .responseTimeout(60)                        // 服务器响应超时（秒）
                .zone(Zone.zone0)                           // 设置上传区域
                .urlConverter(u -> System.getProperty("zzg.qiniuHost") == null ? u : u.replaceFirst("^https?://[^/]+", System.getProperty("zzg.qiniuHost")))
                .build();

        uploadManager = new UploadManager(config);
    }

    private static void getUploadInfo(final Context context, final String filePath) {
        // ParseRequest holds its entries statically, so it is cleared first to keep fields from an
        // earlier request out of this one.
        ParseRequest.clear();
        ParseRequest.addHashtable("requestStatus", "0");
        // Message 516 is posted before the token request, because requestUpload itself never posts
        // the loading message.
        sendUiMsg(context, 516);
        requestUpload(context, ParseRequest.getRequestByHashtable("001014"),
                new HttpResultListener() {
            @Override
            public void success(Message msg) {

                // The key and token on this entity decide where the file is stored and authorise
                // the put.
                ResUploadTokenEntity tokenEntity = ParseResponse.getRespObj(
                        msg.obj.toString(), ResUploadTokenEntity.class);

                upload(context,tokenEntity, new File(filePath));
            }

            @Override
            public void fail(Message msg) {
                ToastUtil.showToast(msg.obj.toString());
            }

        }
                );
    }

    public static boolean isNeedLogin(String response) {
        return false;
    }

    /**
     * Unlike request, this sends no message before the call and none after a success; only a
     * failure posts 514, and only while isShowLoading is true.
     */
    public static void requestUpload(final Context context,
            Hashtable<String, Object> requestData,
            final HttpResultListener responseListener) {

        AsyncHttpTask.post(url, requestData, new HttpHandler<String>("",
                String.class) {
            @Override
            public void onFinish(Object response, HttpError error) {
                if (HttpErrorHelper.isRequestError(response.toString(), error)) {
                    Message msg = new Message();
                    msg.what = 0;

                    msg.obj = HttpErrorHelper.getRequestErrorReason(
                            response.toString(), error);
                    responseListener.fail(msg);

                 
                    if (isShowLoading) { sendUiMsg(context,
                            514); }

                    if (isNeedLogin(response.toString())) {
                        sendUiMsg(context,
                                515);
                    }
                   
                    // Resetting the flag ends the one-request suppression, even when the call
                    // fails.
                    isShowLoading = true;
                } else {
                    // The payload is first pulled out of the response envelope by getJsonData and
                    // then decrypted with DESUtil.
                    String jsonData = DESUtil.decode(ParseResponse
                            .getJsonData(response.toString()));
                    Log.e(TAG, "解密后的数据=" + jsonData);

                    isShowLoading = true;

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = jsonData;

                    responseListener.success(msg);
                }
            }
        }, false, false, true);
    }

    /**
     * 
     * @Title: request 
     * @Description: 网络请求
     * @param context 上下文
     * @param requestData 请求数据
     * @param responseListener 响应结果回调
     * @return void 返回类型
     */
    public static void request(final Context context,
            Hashtable<String, Object> requestData,
            final HttpResultListener responseListener) {

        // The 513 sent here is matched by the 514 sent once the response arrives.
        if (isShowLoading) {
            sendUiMsg(context, 513);
        }

        AsyncHttpTask.post(url, requestData, new HttpHandler<String>("",
                String.class) {
            @Override
            public void onFinish(Object response, HttpError error) {
                if (HttpErrorHelper.isRequestError(response.toString(), error)) {
                    Message msg = new Message();
                    msg.what = 0;

                    msg.obj = HttpErrorHelper.getRequestErrorReason(
                            response.toString(), error);
                    responseListener.fail(msg);

                    // The flag is checked before it is reset below, so a suppressed request also
                    // skips this 514.
                    if (isShowLoading) {
                        sendUiMsg(context,
                                514);
                    }

                    if (isNeedLogin(response.toString())) {
                        sendUiMsg(context,
                                515);
                    }
                    isShowLoading = true;
                } else {
                    String jsonData = DESUtil.decode(ParseResponse
                            .getJsonData(response.toString()));
                    Log.e(TAG, "解密后的数据=" + jsonData);

                    isShowLoading = true;

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = jsonData;

                    responseListener.success(msg);
                    // This is posted after the listener returns, whatever the flag's value.
                    sendUiMsg(context,
                            514);
                }
            }
        }, false, false, true);
    }

    /**
     * 发送handler消息到界面
     * 
     * @param context
     *            上下文
     * @param what
     *            消息编号
     */
    public static void sendUiMsg(Context context, int what) {
        // If the context is not an IActivity, the cast throws, the exception is printed, and the
        // message is dropped without notice.
        try {
            ((IActivity) context).worker.sendEmptyUiMessage(what);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送handler消息到界面
     * 
     * @param context
     *            上下文
     * @param msg
     *            消息
     */
    public static void sendUiMsg(Context context, Message msg) {
        try {
            ((IActivity) context).worker.sendUiMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示网络提示框
     * 
     * @param isShow
     *            true为显示，false 不显示
     */
    public static void setShowLoading(boolean isShow) {
        isShowLoading = isShow;
    }

    public static interface HttpResultListener {
        /**
         * 成功回调
         */
        public void success(Message res);

        /**
         * 失败回调
         */
        public void fail(Message res);
    }

    /**
     * Affects only an upload already in progress, because upload sets the flag back to false each
     * time it starts a put.
     */
    public static void cancel() {
        isCancelled = true;
    }

    public static void upload(final Context context, final ResUploadTokenEntity resUploadTokenEntity, final File file) {
        try {

            // A null or missing file does nothing at all: no callback runs and no UI message is
            // posted.
            if (file != null && file.exists()) {

                isCancelled = false;
                uploadManager.put(file, resUploadTokenEntity.getKey(), resUploadTokenEntity.getToken(),
                        new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A failed upload posts 514 and never posts 531.
                        if (!info.isOK()) {
                            ToastUtil.showToast("图片上传失败");
                            sendUiMsg(context, 514);
                            return;
                        }
                        String fileName = file.getName();
                        // The extension keeps its dot and uses the last one: "a.jpg" gives ".jpg",
                        // "a.tar.gz" gives ".gz", and a name with no dot gives "".
                        int dotIndex = fileName.lastIndexOf(".");
                        String extName = dotIndex >= 0 ? fileName.substring(dotIndex) : "";

                        // These values are written into the caller's own token entity.
                        resUploadTokenEntity.setLength(file.length());
                        resUploadTokenEntity.setExtName(extName);

                        ToastUtil.showToast("图片上传成功");

                 
                        Message msg = new Message();
                        msg.what = 531;
                        // The bucket and key are joined exactly as they are, with no separator
                        // added.
                        msg.obj = resUploadTokenEntity.getBucket() + resUploadTokenEntity.getKey();
                        sendUiMsg(context, msg);



                    }
                }, new UploadOptions(null, null, false,

                        new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.i("qiniu", key + ": " + percent);
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }
                        ));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadPicture(Context context, String userImagePath) {
        // Sets the flag, then starts the chain that fetches a token and uploads the file.
        isUploadPics = true;
        getUploadInfo(context, userImagePath);
    }

    public static void uploadPictures(Context context, String path) {
        // Does the same as uploadPicture.
        isUploadPics = true;
        getUploadInfo(context, path);
    }
}
