/*
 * Key-value storage for the container with two scopes: scope 0 keeps values in an in-memory map
 * for this instance, and scope 1 writes their string form to the store obtained from d0.F under
 * the "globalpay" name. Reads look in memory first and fall back to that store; removal clears
 * both.
 */
package com.sankuai.globalpay.service.container.neo.base.service;

import android.text.TextUtils;

import com.meituan.android.cipstorage.d0;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.protocol.services.StorageService;

import java.util.HashMap;

/**
 * StorageService 实现类
 */
public final class StorageServiceImpl implements StorageService {

    public final HashMap<String, Object> memoryStorage = new HashMap<>();

    public StorageServiceImpl() {
    }

    @Override
    public <T> T getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // An in-memory entry shadows a persisted one under the same key.
        if(memoryStorage.containsKey(key)){
            return (T) memoryStorage.get(key);
        }
        // The cast to T is unchecked; nothing here checks the returned type.
        return (T) d0.F(NeoFramework.getContext().getAppContext(), "globalpay")
                .z(key, null);
    }

    @Override
    public void putValue(int storageScope, String key, Object value) {
        // An empty key or null value throws in a debug environment, and is otherwise ignored.
        if (TextUtils.isEmpty(key) || value == null) {
            if (NeoFramework.getContext().getLogger().isDebug()) {
                throw new RuntimeException("StorageServiceImpl#putGlobalStorage params error");
            }
            return;
        }

        // Any scope other than 0 or 1 is silently ignored. Scope 1 stores value.toString(), so the
        // original object's type is not kept.
        switch (storageScope) {
            case 0:
                memoryStorage.put(key, value);
                break;
            case 1:
                d0.F(NeoFramework.getContext().getAppContext(), "globalpay")
                        .n0(key, value.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void removeValue( String key) {
        // The persisted entry is removed even when no memory entry existed.
        if (memoryStorage.size() > 0) {
            memoryStorage.remove(key);
        }
        d0.F(NeoFramework.getContext().getAppContext(), "globalpay").K(key);
    }
}
