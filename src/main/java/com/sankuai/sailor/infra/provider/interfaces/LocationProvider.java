package com.sankuai.sailor.infra.provider.interfaces;

import android.util.Pair;

import com.sankuai.sailor.infra.contianer.knb.upload.UploadPhotoTask;

/**
 * The host's server addresses, each a config key with its URL; ProviderHub.getLocationProvider
 * returns it.
 */
public interface LocationProvider {
    Pair<String, String> getProductUrl();

    Pair<String, String> getStUrl();

    Pair<String, String> getTestUrl();

    int getProgressViewResId();

    void invokeUploadCallback(UploadPhotoTask.UploadReadyCallback callback);
}
