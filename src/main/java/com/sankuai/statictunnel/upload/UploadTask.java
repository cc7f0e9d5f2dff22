package com.sankuai.statictunnel.upload;

import com.sankuai.statictunnel.LogAndMonitor.TunnelLog;
import com.sankuai.statictunnel.Tunnel.OkHttpTunnel.OkHttpTunnelClient;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;
import com.sankuai.statictunnel.common.ConstantCode;
import com.sankuai.statictunnel.common.RequestConfig;
import com.sankuai.statictunnel.download.DownloadResult;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends one request's file on an upload thread and tells the listener how it went. A failure whose
 * code stands in the config's retry list is sent again, up to the config's retry count.
 */
public final class UploadTask implements Runnable {

    public interface UploadTaskListener {
        void notifySuccess(UploadRequest request, DownloadResult result);

        void notifyProgress(UploadRequest request, long progress, long total);

        void notifyFailure(UploadRequest request, DownloadResult result);
    }

    public final OkHttpTunnelClient httpClient;
    public final UploadRequest request;
    public final TunnelConfig config;
    public UploadTaskListener listener;

    public UploadTask(OkHttpTunnelClient httpClient, UploadRequest request, TunnelConfig config) {
        this.httpClient = httpClient;
        this.request = request;
        this.config = config;
    }

    public void setListener(UploadTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int retries = 0;
        while (true) {
            boolean[] ok = new boolean[1];
            DownloadResult result = send(ok);
            if (ok[0]) {
                listener.notifySuccess(request, result);
                return;
            }
            List<String> retryCodes = config.getRetryCodeList();
            if (retries < config.getRetryCount() && retryCodes != null && retryCodes.contains(String.valueOf(result.getCode()))) {
                retries++;
                TunnelLog.log2("Task:" + request.hashCode() + " retry " + retries + ", code:" + result.getCode());
                continue;
            }
            listener.notifyFailure(request, result);
            return;
        }
    }

    /**
     * One try. The status code and body are kept whatever the status; an exception gives the
     * tunnel's code for it.
     */
    private DownloadResult send(boolean[] ok) {
        DownloadResult.ResultBuilder builder = new DownloadResult.ResultBuilder();
        RequestConfig reqConf = new RequestConfig(request.url, request.contentType, request.body,
                new HashMap<String, String>(request.headers));
        try {
            if (request.signer != null) {
                request.signer.send(reqConf);
            }
            FileRequestBody body = new FileRequestBody(request.filePath, request.contentType, config,
                    new FileRequestBody.ProgressListener() {
                        @Override
                        public void onProgress(long fileSize, long uploadedBytes) {
                            listener.notifyProgress(request, uploadedBytes, fileSize);
                        }
                    });
            Response response = httpClient.executeRequest(reqConf, body, request);
            try {
                ResponseBody responseBody = response.body();
                ok[0] = response.isSuccessful();
                builder.setOk(ok[0]);
                builder.setCode(response.code());
                builder.setData(responseBody == null ? null : responseBody.bytes());
            } finally {
                response.close();
            }
        } catch (Exception e) {
            ok[0] = false;
            builder.setOk(false);
            builder.setError(e);
            builder.setCode(ConstantCode.getErrorCode(e));
            TunnelLog.logException(e, "Task:" + request.hashCode() + " upload fail");
        }
        return builder.build();
    }
}
