/*
 * Extracts one frame from a local video named by a local id and returns the saved JPEG to the page
 * as a new local id. exec reads videoId and index, isArgsValid rejects bad input with -1001,
 * saveFrame resolves the source file and picks an output path, and saveVideoFrameToFile decodes
 * and writes the frame. The subscriber then inspects the returned file and reports success with
 * its local id or failure with -1002. Every reply goes through jsCallback as JSON carrying
 * errCode, with 0 meaning success.
 */
package com.sankuai.sailor.infra.contianer.knb.jshandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.b;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.Log2;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

@Keep
public class GetVideoFrameJsHandler extends BaseJsHandler {

    private static final String TAG = "GetVideoFrameJsHandler";

    @Override
    public String getSignature() {
        return "WU0sXKeEG9GypFk61wX7W9l7LuhVH/ixJgVgn+suOSRg19h4XazVlx4XJhj4OqgNF7phc6cJHyXdedx3j5aQqQ==";
    }

    @Override
    public void exec() {
        final String videoId = jsBean().argsJson.optString("videoId");
        // A missing index defaults to 1; zero is accepted, and only negative values are rejected
        // below.
        final int index = jsBean().argsJson.optInt("index", 1);
        if (!isArgsValid(videoId, index)) {
            return;
        }
        // saveFrame is evaluated while the Observable is built, on the calling thread; subscribeOn
        // only moves the emission to the io scheduler. Success is judged by file length because
        // saveFrame returns the destination path even when no frame was written.
        Observable.just(saveFrame(getContext(), videoId, index)).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onTaskFail(-1002, "save frame failed");
            }

            @Override
            public void onNext(Object o) {
                File file = (File) o;
                // An absent or zero-length file means nothing was decoded or compressed, so it is
                // reported as -1002.
                if (file != null && file.length() > 0) {
                    onTaskSuccess(file);
                } else {
                    onTaskFail(-1002, "save file failed");
                }
            }
        });
    }

    private boolean isArgsValid(String videoId, int index) {
        if (!LocalIdUtils.isValid(videoId)) {
            onTaskFail(-1001, "videoPath is empty");
            return false;
        }
        if (index < 0) {
            onTaskFail(-1001, "index is invalid");
            return false;
        }
        return true;
    }

    private void onTaskFail(int errCode, @NonNull String errMsg) {
        try {
            jsCallback(new JSONObject()
                    .put("errCode", errCode)
                    .put("errMsg", errMsg));
            TunnelLogger.logRawTagged(TAG, errMsg);
        } catch (JSONException e) {
            TunnelLogger.logFormattedThrowable(TAG, "onTaskFail", e);
        }
    }

    private void onTaskSuccess(File file) {
        try {
            // The page receives a local id built from the absolute path, not the raw path.
            String localId = new LocalIdUtils.Builder(file.getAbsolutePath())
                    .build();
            JSONObject jsonObject = new JSONObject()
                    .put("frame", localId);
            jsCallback(new JSONObject()
                    .put("data", jsonObject)
                    .put("errCode", 0));
        } catch (JSONException e) {
            TunnelLogger.logFormattedThrowable(TAG, "onTaskSuccess", e);
        }
    }

    public Context getContext() {
        return jsHost().getContext();
    }

    /**
     * 视频抽帧
     *
     * @param context      上下文
     * @param videoPath    视频id
     * @param frameTimeSec 帧序号（Android 9 以下固定取第 0 帧）
     * @return 保存帧的文件，失败时为 null
     */
    public File saveFrame(Context context, String videoPath, int frameTimeSec) {
        if (context == null) {
            onTaskFail(-1001, "context is null");
            return null;
        }
        File srcFile = LocalIdUtils.getFile(videoPath, "");
        if (srcFile == null || srcFile.length() <= 0) {
            onTaskFail(-1001, b.a(srcFile, "parse file failed:"));
            return null;
        }
        // The millisecond timestamp keeps names distinct between calls, so earlier frames in the
        // output directory are not overwritten.
        String fileName = "frame_" + System.currentTimeMillis() + ".jpg";
        File dstFile = new File(Log2.getOutputDir(getContext()) + File.separator, fileName);
        saveVideoFrameToFile(srcFile.getAbsolutePath(), dstFile, frameTimeSec);
        return dstFile;
    }

    private static void saveVideoFrameToFile(String videoFilePath, File outputFile, int frameIndex) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream fileOutputStream = null;
        Bitmap toSave = null;
        try {
            retriever.setDataSource(videoFilePath);
            // Index-based lookup exists only from API 28, and indexes start at 0; below that the
            // index is ignored and the frame at time 0 is used, so index 5 yields the sixth frame
            // on API 28 and the first frame on API 27.
            if (Build.VERSION.SDK_INT >= 28) {
                toSave = retriever.getFrameAtIndex(frameIndex);
            } else {
                long timeUs = 0L;
                toSave = retriever.getFrameAtTime(timeUs);
            }
            if (toSave != null) {
                fileOutputStream = new FileOutputStream(outputFile);
                // 将Bitmap写入文件
                toSave.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(TAG, "Error saving video frame to file", e);
        } finally {
            try {
                retriever.release();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                TunnelLogger.logFormattedThrowable(TAG, "Error closing FileOutputStream", e);
            }
            if (toSave != null && !toSave.isRecycled()) {
                toSave.recycle();
            }
        }
    }

}
