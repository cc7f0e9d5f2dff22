/*
 * Keeps the SSO id in two separate places. One is a LiveData whose value getSsoId reads, returning
 * an empty string while it is unset. The other is a static cache that loadSsoId fills on demand
 * from local CipStorage. Neither path writes to the other.
 */
package com.sankuai.sailor.infra.base.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;

/**
 * user id config for infra.
 */
public final class SsoConfig {

    public static final MutableLiveData<String> ssoIdLiveData = new MutableLiveData<>();

    public static String ssoId;

    @NonNull
    public static String getSsoId() {
        String value = ssoIdLiveData.getValue();
        return value == null ? "" : value;
    }

    public static MutableLiveData getSsoIdLiveData() {
        return ssoIdLiveData;
    }

    @Nullable
    public static String loadSsoId() {
        // 未缓存时从本地存储中读取
        if (ssoId == null || ssoId.length() <= 0) {
            ssoId = CipStorage.instance(SecurityHelper.getContext().getApplicationContext(), "sso_sp")
                    .getString("sso_id_v2", "");
        }
        return ssoId;
    }

}
