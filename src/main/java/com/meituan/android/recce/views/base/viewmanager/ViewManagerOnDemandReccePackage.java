package com.meituan.android.recce.views.base.viewmanager;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceContext;

import java.util.List;

/**
 * A package whose view managers can be made one at a time, by name, when a page first uses them.
 */
public interface ViewManagerOnDemandReccePackage {

    /**
     * The names of the view managers this package can make.
     */
    @Nullable
    List<String> getViewManagerNames(RecceContext reactContext);

    /**
     * Makes the view manager of the given name, or returns null when the package has none.
     */
    @Nullable
    RecceViewManager createViewManager(RecceContext reactContext, String viewManagerClassName);
}
