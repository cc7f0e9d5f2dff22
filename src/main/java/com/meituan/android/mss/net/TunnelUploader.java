/*
 * Sends an upload cell through the static-tunnel upload manager instead of the Retrofit client.
 * create stores the options and reads their request type once. It also sets up a TunnelConfig with
 * five concurrent uploads and downloads, HTTP DNS and CDN recovery turned off. upload builds the
 * URL and HTTP method from the request type and wraps them in a RequestConfig. A RequestAdapter
 * over that config supplies url, headers, content type and body to the upload builder. A
 * TunnelCallback is set as the signer, so the auth provider's headers are applied through it.
 */
package com.meituan.android.mss.net;

import android.content.Context;
import android.net.Uri;

import com.facebook.internal.y;
import com.meituan.android.canvas.render.RequestAdapter;
import com.meituan.android.mss.model.MssUploadOptions;
import com.meituan.android.mss.net.error.ClientException;
import com.meituan.android.mss.net.error.ServiceException;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.upload.UploadCell;
import com.meituan.android.mss.upload.UploadRequest;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.utils.CommonUtils;
import com.meituan.android.mss.utils.UrlEncodeUtils;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;
import com.sankuai.statictunnel.common.RequestConfig;
import com.sankuai.statictunnel.upload.UploadManager;

import java.util.HashMap;

public final class TunnelUploader {

    /**
     * This is set once in create, so a later change to the options' request type does not affect
     * this uploader.
     */
    public MssBaseRequest.RequestType requestType;

    public MssUploadOptions model;

    public TunnelConfig tunnel;

    public static TunnelUploader create(Context context, MssUploadOptions options) {
        context = context.getApplicationContext();
        TunnelUploader uploader = new TunnelUploader();
        uploader.model = options;
        uploader.requestType = options.getRequestType();
        TunnelConfig config = new TunnelConfig();
        uploader.tunnel = config;
        config.setMaxDownloadConcurrent(5);
        config.maxUploadConcurrent = 5;
        config.disableRaptorUpload();
        config.setUseCDNRecovery(false);
        config.setUseHttpDNS(false);
        config.useS3Biz();
        return uploader;
    }

    /**
     * Wraps the client exception and the service error into one UploadResult and hands it to
     * callback.onFailure.
     */
    public static void notifyError(ClientException exception, ServiceException errorType, TypedPair callback) {
        UploadResult result = new UploadResult(exception, errorType);
        callback.onFailure(result);
    }

    public final void upload(UploadCell cell, final TypedPair callback) {
        final TunnelCallback obj = new TunnelCallback(this);
        UploadRequest request = cell.uploadRequest;
        // The path shape depends on the request type: Venus adds only the key, and other types add
        // more after it.
        String url = this.model.uploadHelper.getBaseUrl(this.requestType);
        String type = (request == null || !UrlEncodeUtils.isEmpty(""))
                ? "" : CommonUtils.getMimeType(request.filePath);
        if (this.requestType == MssBaseRequest.RequestType.Venus) {
            url = url + "/" + request.key;
        } else {
            url = url + "/" + request.key + "/null";
        }
        // The method is POST for Venus and PUT for every other request type.
        String method = "POST";
        if (request != null) {
            if (this.requestType != MssBaseRequest.RequestType.Venus) {
                method = "PUT";
            }
            if (this.requestType == MssBaseRequest.RequestType.Venus) {
                // As in MssHttpClient's Venus upload, isHttps carries model.isEnabled() as "true"
                // or "false".
                Uri.Builder uri = Uri.parse(url)
                        .buildUpon().appendQueryParameter("isHttps", "" + this.model.isEnabled());
                if (!UrlEncodeUtils.isEmpty(null)) {
                    uri.appendQueryParameter("filename", UrlEncodeUtils.encode(null, false));
                }
                url = uri.build().toString();
            }
        } else {
            method = "GET";
        }

        // The headers start empty here, and auth headers come from the auth provider through the
        // TunnelCallback signer set below.
        HashMap headerPairs = new HashMap();
        RequestConfig config = new RequestConfig(url, type, method, headerPairs);
        // The cell's extras become request params on the config.
        config.params.putAll(cell.extras);
        // The adapter over the config supplies the url, headers, content type and body passed to
        // the tunnel builder.
        RequestAdapter adapter = new RequestAdapter(config);
        com.sankuai.statictunnel.upload.UploadRequest.Builder builder = new com.sankuai.statictunnel.upload.UploadRequest.Builder();
        builder.setUploadManager(UploadManager.getInstance(this.tunnel));
        builder.setUrl(adapter.getUrl());
        builder.setHeaders(adapter.getHeaders());

        // The file to upload comes from the cell itself, not from the adapter.
        builder.setFilePath(cell.getFilePath());
        builder.setContentType(adapter.getContentType());

        builder.setBody(adapter.getBody());

        builder.setSigner(obj);
        builder.setCallback(new y(this, callback));
        builder.build().start();
    }

}
