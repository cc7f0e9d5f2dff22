/*
 * Implements IUUIDService by reading the uuid held in BaselineState's environment. The callback
 * form answers at once when that value is present, and otherwise hands the listener to
 * GetUUID.getSyncUUID wrapped in UuidListenerWrapper.
 */
package com.sankuai.sailor.infra.launcher;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.horn.extra.uuid.IUUIDListener;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.baseline.BaselineState;

public final class UuidServiceImpl implements IUUIDService {

    @Override
    public String getUUID(@NonNull Context context) {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getEnvironment().getUuid();
    }

    @Override
    public String loadUUIDFromSelfCache(@NonNull Context context) {
        return GetUUID.getInstance().loadUUIDFromSelfCache(context, null);
    }

    @Override
    public void getUUID(@NonNull Context context, IUUIDListener iuuidListener) {
        String uuid = getUUID(context);
        // Empty covers both null and "". In that case GetUUID notifies the listener later, using
        // SecurityHelper's context rather than the caller's.
        if (TextUtils.isEmpty(uuid)) {
            GetUUID.getInstance().getSyncUUID(SecurityHelper.getContext(), new UuidListenerWrapper(iuuidListener) );
        } else {
            iuuidListener.notify(context, uuid);
        }
    }
}
