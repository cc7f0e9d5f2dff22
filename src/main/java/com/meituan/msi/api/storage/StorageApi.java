/*
 * Backs the setStorage, getStorage, removeStorage, clearStorage and getStorageInfo APIs on a
 * string key-value store picked per bundle. Each asynchronous form delegates to its synchronous
 * twin and answers with its result, except getStorage, which shares answer with SharedStorageApi
 * so that a missing key fails instead of returning null. The channel is resolved again on every
 * call from the caller's container info, so each bundle's calls, clearStorage included, stay
 * within its own channel.
 */
package com.meituan.msi.api.storage;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.bean.EmptyResponse;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Key-value storage of a container: each bundle keeps its own channel, so two bundles never see
 * each other's keys.
 */
public class StorageApi implements IMsiApi {

    private static final String CHANNEL_PREFIX = "msi_storage";

    static CipStorage storage(ApiCallback callback) {
        ContainerInfo info = callback.getContainerInfo();
        // Containers with no info or an empty bundle name all share the bare prefix channel, while
        // e.g. bundle "shop" uses "msi_storage_shop".
        String channel = info == null || TextUtils.isEmpty(info.bundleName)
                ? CHANNEL_PREFIX : CHANNEL_PREFIX + "_" + info.bundleName;
        Context context = callback.getContext();
        return CipStorage.getInstance(context, channel);
    }

    @MsiApiMethod(name = "setStorage", request = SetStorageParam.class)
    public void setStorage(SetStorageParam param, ApiCallback callback) {
        setStorageSync(param, callback);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "setStorageSync", request = SetStorageParam.class)
    public EmptyResponse setStorageSync(SetStorageParam param, ApiCallback callback) {
        storage(callback).setString(param.key, param.data, StorageScope.DEFAULT);
        return EmptyResponse.INSTANCE;
    }

    @MsiApiMethod(name = "getStorage", request = StorageKeyParam.class, response = GetStorageResponse.class)
    public void getStorage(StorageKeyParam param, ApiCallback callback) {
        answer(storage(callback), param, callback);
    }

    /** Answers the value under the key, or "data not found" where the channel lacks the key. */
    public static void answer(CipStorage storage, StorageKeyParam param, ApiCallback callback) {
        // The presence check tells a missing key apart from a stored one; read alone would give
        // null for a missing key.
        if (!storage.contains(param.key, StorageScope.DEFAULT)) {
            callback.onError("data not found", ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(read(storage, param));
    }

    private static GetStorageResponse read(CipStorage storage, StorageKeyParam param) {
        GetStorageResponse response = new GetStorageResponse();
        response.data = storage.getString(param.key, null, StorageScope.DEFAULT);
        return response;
    }

    @MsiApiMethod(name = "getStorageSync", request = StorageKeyParam.class, response = GetStorageResponse.class)
    public GetStorageResponse getStorageSync(StorageKeyParam param, ApiCallback callback) {
        // Unlike getStorage, a missing key is not an error here; the reply carries data null.
        return read(storage(callback), param);
    }

    @MsiApiMethod(name = "removeStorage", request = StorageKeyParam.class)
    public void removeStorage(StorageKeyParam param, ApiCallback callback) {
        callback.onSuccess(removeStorageSync(param, callback));
    }

    @MsiApiMethod(name = "removeStorageSync", request = StorageKeyParam.class)
    public EmptyResponse removeStorageSync(StorageKeyParam param, ApiCallback callback) {
        storage(callback).remove(param.key, StorageScope.DEFAULT);
        return EmptyResponse.INSTANCE;
    }

    @MsiApiMethod(name = "clearStorage")
    public void clearStorage(ApiCallback callback) {
        callback.onSuccess(clearStorageSync(callback));
    }

    @MsiApiMethod(name = "clearStorageSync")
    public EmptyResponse clearStorageSync(ApiCallback callback) {
        // Only the caller's bundle channel is emptied; other bundles' channels and the shared
        // channel keep their keys, since their names differ.
        storage(callback).removeAll(StorageScope.DEFAULT);
        return EmptyResponse.INSTANCE;
    }

    @MsiApiMethod(name = "getStorageInfo", response = GetStorageInfoResponse.class)
    public void getStorageInfo(ApiCallback callback) {
        callback.onSuccess(getStorageInfoSync(callback));
    }

    @MsiApiMethod(name = "getStorageInfoSync", response = GetStorageInfoResponse.class)
    public GetStorageInfoResponse getStorageInfoSync(ApiCallback callback) {
        Map<String, ?> all = storage(callback).getAll(StorageScope.DEFAULT);
        GetStorageInfoResponse response = new GetStorageInfoResponse();
        response.keys = all.keySet().toArray(new String[0]);
        long bytes = 0;
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // The size counts UTF-8 bytes of each key and of each non-null value's string form, so
            // non-string values are measured by their text.
            bytes += entry.getKey().getBytes(StandardCharsets.UTF_8).length;
            if (entry.getValue() != null) {
                bytes += String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8).length;
            }
        }
        // Rounds up to whole KB: 0 bytes gives 0, 1 gives 1, 1024 gives 1, and 1025 gives 2.
        response.currentSize = (bytes + 1023) / 1024;
        return response;
    }
}
