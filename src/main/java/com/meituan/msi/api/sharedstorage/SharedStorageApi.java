/*
 * Stores string values in one fixed storage channel that every container reaches, so all callers
 * read and write the same keys whatever their bundle. Setting and removing answer success once the
 * storage call returns. Reading reuses StorageApi.answer, so a missing key gives the same error as
 * in the per-bundle API.
 */
package com.meituan.msi.api.sharedstorage;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.storage.StorageApi;
import com.meituan.msi.api.storage.GetStorageResponse;
import com.meituan.msi.api.storage.SetStorageParam;
import com.meituan.msi.api.storage.StorageKeyParam;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Key-value storage shared by every container of the app, unlike the per-bundle storage API.
 */
public class SharedStorageApi implements IMsiApi {

    private static final String CHANNEL = "msi_shared_storage";

    /**
     * The channel is looked up on each call, keyed only by the fixed name, with no bundle part.
     */
    private static CipStorage storage(ApiCallback callback) {
        return CipStorage.getInstance(callback.getContext(), CHANNEL);
    }

    @MsiApiMethod(name = "setSharedStorage", request = SetStorageParam.class)
    public void setSharedStorage(SetStorageParam param, ApiCallback callback) {
        storage(callback).setString(param.key, param.data, StorageScope.DEFAULT);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "getSharedStorage", request = StorageKeyParam.class, response = GetStorageResponse.class)
    public void getSharedStorage(StorageKeyParam param, ApiCallback callback) {
        StorageApi.answer(storage(callback), param, callback);
    }

    @MsiApiMethod(name = "removeSharedStorage", request = StorageKeyParam.class)
    public void removeSharedStorage(StorageKeyParam param, ApiCallback callback) {
        // No presence check is made first; removal answers success whether or not the key was
        // there.
        storage(callback).remove(param.key, StorageScope.DEFAULT);
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}
