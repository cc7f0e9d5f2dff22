package com.sankuai.statictunnel.upload;

import com.facebook.internal.y;
import com.meituan.android.mss.net.TunnelCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * One file upload: where it goes, how it is sent and whom it reports to. Built with {@link Builder}
 * and handed to its UploadManager by {@link #start()}.
 */
public final class UploadRequest {

    public final UploadManager uploadManager;
    public final String url;
    public final Map<String, String> headers;
    public final String filePath;
    public final String contentType;
    /** The HTTP method the file is sent with: "POST", anything else is sent as PUT. */
    public final String body;
    /** Adds the auth headers to each request config before it is sent; may be null. */
    public final TunnelCallback signer;
    public final y callback;

    /** Set by UploadManager on the worker thread, so a request is run once. */
    public boolean enqueued;
    /** The live call while the file is being sent. */
    public volatile Call call;

    public UploadRequest(Builder builder) {
        this.uploadManager = builder.uploadManager;
        this.url = builder.url;
        this.headers = builder.headers == null ? new HashMap<String, String>() : builder.headers;
        this.filePath = builder.filePath;
        this.contentType = builder.contentType;
        this.body = builder.body;
        this.signer = builder.signer;
        this.callback = builder.callback;
    }

    public y getCallback() {
        return callback;
    }

    public void start() {
        uploadManager.enqueue(this);
    }

    public static final class Builder {
        public UploadManager uploadManager;
        public String url;
        public Map<String, String> headers;
        public String filePath;
        public String contentType;
        public String body;
        public TunnelCallback signer;
        public y callback;

        public Builder setUploadManager(UploadManager uploadManager) {
            this.uploadManager = uploadManager;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The map is copied, so later changes to the caller's map do not reach the request.
         */
        public Builder setHeaders(Map headers) {
            this.headers = headers == null ? null : new HashMap<String, String>(headers);
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setSigner(TunnelCallback signer) {
            this.signer = signer;
            return this;
        }

        public Builder setCallback(y callback) {
            this.callback = callback;
            return this;
        }

        public UploadRequest build() {
            return new UploadRequest(this);
        }
    }
}
