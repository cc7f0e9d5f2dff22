/*
 * Serializes each new result with Gson and passes it on only when the JSON text differs from the
 * last stored JSON. Before passing it on, it clears the bundle's stored key and sets a flag under
 * the bundle path.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.utils.GsonUtils;
import com.meituan.android.recce.utils.StorageUtils;

import java.util.Objects;

/**
 * 版本状态检查回调 - 比较新旧版本状态
 * 检测版本状态是否发生变化
 */
public final class OfflineVersionCheckCallback implements ResultCallback {
    public final String lastJson;
    public final Context context;
    public final String bundleName;
    public final String bundlePath;
    public final ResultCallback nextCallback;

    public OfflineVersionCheckCallback(String lastJson, Context context, String bundleName, String bundlePath, ResultCallback nextCallback) {
        this.lastJson = lastJson;
        this.context = context;
        this.bundleName = bundleName;
        this.bundlePath = bundlePath;
        this.nextCallback = nextCallback;
    }

    @Override
    public final void onResult(Object result) {
        Objects.toString(result);
        String json = GsonUtils.getGson().toJson(result);
        // An identical JSON string stops here, with no storage change and no call to nextCallback.
        if (TextUtils.equals(lastJson, json)) {
            return;
        }

        // Storage is updated before nextCallback runs, so the next callback already sees the
        // cleared key and the set flag.
        StorageUtils.removeStorageKey(this.context, this.bundleName);
        StorageUtils.putStorageFlag(this.context, this.bundlePath);

        this.nextCallback.onResult(result);
    }
}
