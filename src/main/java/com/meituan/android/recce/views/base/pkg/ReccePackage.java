package com.meituan.android.recce.views.base.pkg;

import androidx.annotation.NonNull;

import com.meituan.android.recce.bridge.JsApi;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.List;
import java.util.Map;

/**
 * Supplies view managers and custom JS APIs to a Recce context.
 */
public interface ReccePackage {
    /**
     * @param reactContext recce context
     * @return list of {@link RecceViewManager}s that should be registered
     */
    @NonNull
    List<RecceViewManager> registerViewManagers(@NonNull RecceContext reactContext);

    /**
     * Custom APIs keyed by name; each entry maps a name to its JsApi handler.
     */
    Map<String, JsApi> getCustomApis();
}
