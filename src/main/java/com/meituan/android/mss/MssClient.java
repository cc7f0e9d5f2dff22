package com.meituan.android.mss;

import android.content.Context;

import com.meituan.android.mss.model.MssUploadOptions;
import com.meituan.android.mss.net.MssHttpClient;
import com.meituan.android.mss.net.TunnelUploader;
import com.meituan.android.mss.upload.UploadManager;

/**
 * An upload client of the storage service for one business: its uploads queue in the uploader,
 * which sends them through the tunnel or the HTTP client that the options call for.
 */
public final class MssClient {

    public final MssUploadOptions options;
    public final UploadManager uploader;

    private MssClient(MssUploadOptions options, UploadManager uploader) {
        this.options = options;
        this.uploader = uploader;
    }

    public static MssClient create(Context context, MssUploadOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UploadManager uploader = new UploadManager(TunnelUploader.create(app, options),
                MssHttpClient.create(app, options.getAuthProvider(), options));
        return new MssClient(options, uploader);
    }
}
