package com.meituan.phoenix.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.phoenix.PhoenixEnv;
import com.meituan.phoenix.core.PhoenixConfig;
import com.meituan.phoenix.data.ResponseResult;

import java.io.IOException;

import okhttp3.HttpUrl;

/**
 * The CDN fallback of one network stack: a failed download is sent again to each backup host of
 * the config in turn, until one answers with success.
 */
public abstract class PhoenixHandler {

    protected static final String TAG = "Phoenix";

    protected final Context context;
    protected final PhoenixConfig config;

    public PhoenixHandler(Context context, @NonNull PhoenixConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Whether the stack's response counts as a success, and its code. */
    public abstract ResponseResult parseResult(@NonNull Object response);

    /** Sends the request again with its host replaced; the chain is the caller's, or null. */
    public abstract Object requestWithHost(Object request, String host, Object chain) throws IOException;

    /**
     * The first successful response of the backup hosts (the failed request's own host skipped),
     * or null when the fallback is off or every host failed too.
     */
    public Object fallback(int code, String url, Object request, Object chain) {
        if (!config.isEnabled() || request == null) {
            return null;
        }
        HttpUrl failed = url != null ? HttpUrl.parse(url) : null;
        String failedHost = failed != null ? failed.host() : null;
        if (PhoenixEnv.isDebug()) {
            Log.d(TAG, config.getKey() + ": " + url + " failed with " + code);
        }
        for (String host : config.getHosts()) {
            if (TextUtils.equals(host, failedHost)) {
                continue;
            }
            try {
                Object response = requestWithHost(request, host, chain);
                if (response != null && parseResult(response).success) {
                    return response;
                }
            } catch (IOException e) {
                if (PhoenixEnv.isDebug()) {
                    Log.d(TAG, config.getKey() + ": backup host " + host + " failed", e);
                }
            }
        }
        return null;
    }
}
