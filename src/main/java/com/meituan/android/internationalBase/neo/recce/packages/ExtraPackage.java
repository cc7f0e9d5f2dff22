package com.meituan.android.internationalBase.neo.recce.packages;

import androidx.annotation.NonNull;

import com.meituan.android.recce.bridge.JsApi;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.views.base.pkg.ReccePackage;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view managers and JS APIs that a business adds to its Recce context on top of the core
 * package. The context registers the managers after the core and global ones, and the APIs before
 * the plugins' APIs.
 */
public class ExtraPackage implements ReccePackage {
    private final List<RecceViewManager> viewManagers;
    private final Map<String, JsApi> customApis;

    public ExtraPackage(List<RecceViewManager> viewManagers, Map<String, JsApi> customApis) {
        this.viewManagers = viewManagers == null ? new ArrayList<>() : viewManagers;
        this.customApis = customApis == null ? new HashMap<>() : customApis;
    }

    @NonNull
    @Override
    public List<RecceViewManager> registerViewManagers(@NonNull RecceContext reactContext) {
        return new ArrayList<>(viewManagers);
    }

    @Override
    public Map<String, JsApi> getCustomApis() {
        return customApis;
    }
}
