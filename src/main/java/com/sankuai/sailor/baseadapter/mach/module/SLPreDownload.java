/*
 * Lets scripts pre-download a video through PreDownloadManager and get one reply per request.
 * Success and error replies both go through jsCallback, which posts them onto the callback's JS
 * handler.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.predownload.PreDownloadManager;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadTask;
import com.sankuai.sailor.baseadapter.predownload.PreDownloadType;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

/**
 * 预下载
 * */
@SupportJSThread
public class SLPreDownload extends MPModule {

    public static final String TAG = "PreDownload";

    public SLPreDownload(MPContext machContext) {
        super(machContext);
    }

    /**
     * Error codes in use: 0 for an empty url, 100 when the download task fails, and 101 when the
     * manager refuses the task.
     */
    private static final int ERROR_CODE_ENQUEUE_FAILED = 101;
    /**
     * 预下载视频
     * */
    @JSMethod(methodName = "downloadVideo")
    @SupportJSThreadMethod
    public void downloadVideo(String url, final MPJSCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            errorCallBack(0, "url is null", callBack);
            return;
        }
        PreDownloadTask.PreDownloadListener listener = new PreDownloadTask.PreDownloadListener() {
            @Override
            public void onSuccess(PreDownloadType type, String url, String bizKey, int i) {
                MachMap data = new MachMap();
                data.put("error", null);
                data.put("success", true);
                data.put("cacheType", i);
                jsCallback(data, callBack);
            }

            @Override
            public void onFailed(String message) {
                errorCallBack(100, message, callBack);
            }
        };

        PreDownloadManager manager = PreDownloadManager.INSTANCE;
        // The manager's state is set to true only after the task is accepted; a refused task
        // replies with 101 and leaves the state unchanged.
        boolean enqueued = manager.addTask(PreDownloadType.video, url, 1f, listener);
        if (!enqueued) {
            errorCallBack(ERROR_CODE_ENQUEUE_FAILED, "downloadVideo enqueue failed", callBack);
            return;
        }
        manager.setState(true);
    }

    /**
     * Error replies nest the code, the message and an empty errorCodeTip under "error" and set
     * "data" to null.
     */
    private void errorCallBack(int code, String message, MPJSCallBack callBack) {
        MachMap error = new MachMap();
        error.put("code", code);
        error.put("message", message);
        error.put("errorCodeTip", "");
        MachMap data = new MachMap();
        data.put("error", error);
        data.put("data", null);
        jsCallback(data, callBack);
    }

    private void jsCallback(final MachMap data, final MPJSCallBack callBack) {
        // Without a callback or its JS handler, the reply is dropped silently; otherwise invoke
        // runs on that handler instead of on the calling thread.
        if (callBack == null || callBack.getJSHandler() == null) {
            return;
        }
        callBack.getJSHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.invoke(data);
            }
        });
    }
}
