/*
 * Compresses a local video to one of three quality levels and reports the compressed file to the
 * page as a local id. exec reads sceneToken, videoId and level, and isArgsValid rejects an invalid
 * id or an unknown level with -1001. startCompress resolves the source, maps the level to a target
 * resolution and hands the work to VideoCompressor. Its callback decides the outcome: code 200
 * with an existing output file succeeds, and any other result is passed back with the compressor's
 * own code and message. Every reply carries errCode, with 0 meaning success.
 */
package com.sankuai.sailor.infra.contianer.knb.jshandler;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.browser.trusted.h;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.Log2;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.dianping.video.monitor.CompressResult;
import com.sankuai.sailor.infra.contianer.knb.compress.VideoCompressor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SailorCompressJsHandler extends BaseJsHandler {

    private static final String TAG = "SailorCompressJsHandler";
    public interface CompressLevels {
        /**
         * The accepted level names; isArgsValid checks membership, so a new level must be added
         * both here and in parseResolution.
         */
        List<String> levels = Arrays.asList("high", "medium", "low");
    }

    @Override
    public String getSignature() {
        return "K/vyjbAWH1DxAh28hgc/wVr8/LIMYhgJEkt+b0eJMbSVSMFTBI/fxclRg4rA5OoP0xDkzP95Z5uULLLsWL0abA==";
    }

    @Override
    public void exec() {
        // A missing sceneToken becomes an empty string and is passed to the compressor unchecked.
        final String sceneToken = jsBean().argsJson.optString("sceneToken");
        final String videoId = jsBean().argsJson.optString("videoId");
        final String level = jsBean().argsJson.optString("level");
        if (!isArgsValid(videoId, level)) {
            return;
        }
        startCompress(videoId, sceneToken, level);
    }

    private boolean isArgsValid(String videoId, String level) {
        if (!LocalIdUtils.isValid(videoId)) {
            onTaskFail(-1001, h.c("videoPath is invalid:", videoId));
            return false;
        }
        // Matching is exact and case-sensitive, so "High" is rejected.
        if (TextUtils.isEmpty(level) || !CompressLevels.levels.contains(level)) {
            onTaskFail(-1001, h.c("level is invalid:", level));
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

    private void onTaskSuccess(File file, String level) {
        try {
            String localId = new LocalIdUtils.Builder(file.getAbsolutePath())
                    .build();
            JSONObject jsonObject = new JSONObject()
                    .put("outputPath", localId)
                    .put("level", level);
            jsCallback(new JSONObject()
                    .put("data", jsonObject)
                    .put("errCode", 0));
        } catch (JSONException e) {
            TunnelLogger.logFormattedThrowable(TAG, "onTaskSuccess", e);
        }
    }

    private int parseResolution(String level) {
        // 540 is returned only for a level outside the switch, which isArgsValid already excludes
        // on the exec path; for example, medium maps to 720.
        int resolution = 540;
        switch (level) {
            case "low":
                resolution = 480;
                break;
            case "high":
                resolution = 1080;
                break;
            case "medium":
                resolution = 720;
                break;
            default:
                break;
        }
        return resolution;
    }

    /**
     * sailor视频压缩实现
     */
    private void startCompress(String videoId, String sceneToken, String level) {
        Context context = jsHost().getContext();
        if (context == null) {
            onTaskFail(-1001, "context is null");
            return;
        }
        File srcFile = LocalIdUtils.getFile(videoId, "");
        if (srcFile == null) {
            onTaskFail(-1001, "parse srcFile failed");
            return;
        }
        String fileName = androidx.appcompat.view.a_2.a("compress_", level, "_").append(System.currentTimeMillis())
                .append(".mp4").toString();
        int resolution = parseResolution(level);
        File dstFile = new File(Log2.getOutputDir(context) + File.separator, fileName);
        // startTime is taken before the call, so the logged cost covers the whole asynchronous
        // compression.
        long startTime = System.currentTimeMillis();
        VideoCompressor.compress(srcFile.getAbsolutePath(),
                dstFile.getAbsolutePath(),
                resolution,
                sceneToken,
                context,
                new VideoCompressor.CompressCallback() {
                    @Override
                    public void onCompressResult(CompressResult result) {
                        if (result == null) {
                            onTaskFail(-1002, "compress fail");
                            return;
                        }
                        // Both checks are needed: a 200 code without the file on disk still falls
                        // through to the failure branch with the result's code and message.
                        if (result.getCode() == 200 && dstFile.exists()) {
                            onTaskSuccess(dstFile, level);
                            long endTime = System.currentTimeMillis();
                            // For example, 2500 ms gives 2.5s, and a 3145728-byte file gives
                            // 3.0MB.
                            float costTime = (endTime - startTime) / 1000f;
                            float dstSize = dstFile.length() / 1024f / 1024f;
                            float srcSize = srcFile.length() / 1024f / 1024f;
                            TunnelLogger.logRawTagged(TAG, "compress cost time: " + costTime +
                                    "s, size " + srcSize + "->" + dstSize + "MB" + ",level:" + level);
                        } else {
                            onTaskFail(result.getCode(), result.getMessage());
                        }
                    }
                });
    }
}
