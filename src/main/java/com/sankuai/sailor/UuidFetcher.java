/*
 * Returns a process-wide cached UUID and fetches it on first use while the cache is empty. When
 * the Horn flag for sync UUID is on, it calls the SDK's sync getter with a UuidFutureListener that
 * wraps a CompletableFuture. If that returns empty, it blocks on the future for the callback's
 * value. Otherwise it uses the older getter. logUuid formats a message and writes it to Logan, and
 * the listener uses it too.
 */
package com.sankuai.sailor;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.uuid.GetUUID;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.text.MessageFormat;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public final class UuidFetcher {
    /**
     * Shared by all callers. Empty means not fetched yet, so every call retries until a non-empty
     * value is stored.
     */
    public static String uuid = "";

    public static String getUuid() {
        if (TextUtils.isEmpty(UuidFetcher.uuid)) {
            if (HornConfigManager.getInstance().isInfraSyncUUID()) {
                logUuid("uuid is null, try get uuid by sync method");
                final CompletableFuture future = new CompletableFuture();
                UuidFetcher.uuid = GetUUID.getInstance().getSyncUUID(SecurityHelper.getContext(), new UuidFutureListener(future));
                logUuid("uuid get from sync method, uuid: {0}", uuid);
                if (!TextUtils.isEmpty(UuidFetcher.uuid)) {
                    return UuidFetcher.uuid;
                }
                // 等待async的结果
                try {
                    // Waits 3 seconds on the main thread and 15 elsewhere. On a timeout or an
                    // error, the field keeps whatever the sync call returned.
                    UuidFetcher.uuid = (String)future.get(ThreadUtils.isMainThread() ? 3 : 15, TimeUnit.SECONDS);
                } catch (Exception exception) {
                    logUuid("uuid sync get exception, fallback to empty");
                }
                logUuid("uuid get from sync result: {0}", uuid);
                return UuidFetcher.uuid;
            } else {
                logUuid("uuid is null, try get uuid by deprecated method");
                UuidFetcher.uuid = GetUUID.getInstance().getUUID(SecurityHelper.getContext());
            }
        }
        return UuidFetcher.uuid;
    }

    public static void logUuid(final String logPattern, final Object... args) {
        Logan.w(MessageFormat.format(logPattern, args), 3, new String[] { "UuidFetcher" });
    }
}
