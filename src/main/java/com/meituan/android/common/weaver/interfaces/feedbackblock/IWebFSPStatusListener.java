package com.meituan.android.common.weaver.interfaces.feedbackblock;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Hears the first-screen status reports of web pages (render rate, trace id, trigger metrics,
 * page path ...) as their key-value map.
 */
public interface IWebFSPStatusListener {
    void onWebFSPDataReceive(@NonNull Map<String, Object> map);
}
