package com.meituan.android.recce.views.base.viewmanager;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceContext;

import java.util.List;

/**
 * A Recce package that makes its view managers only when a page first names them: it lists the
 * names it answers to and makes the manager of one name on demand.
 */
public interface ViewManagerOnDemandReccePackage {

    /** The names of the view managers this package can make, or null when it makes none. */
    @Nullable
    List<String> getViewManagerNames(RecceContext reactContext);

    /** The view manager of a name, or null for a name this package does not know. */
    @Nullable
    RecceViewManager createViewManager(RecceContext reactContext, String viewManagerClassName);
}
