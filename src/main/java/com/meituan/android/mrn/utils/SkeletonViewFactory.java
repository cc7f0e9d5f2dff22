/*
 * Builds the skeleton placeholder view shown for an MRN page chosen by a router. It looks up the
 * highest bundle for the router's bundle name and passes that bundle's skeleton file for the
 * module to SkeletonView when the file exists; otherwise the view gets a null file. The view fills
 * its parent with a near-white background, and its animation is turned off when the router
 * disables animation.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.android.mrn.component.skeleton.SkeletonView;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.router.MRNRouter;
import com.meituan.dio.easy.DioFile;

/**
 * RN骨架屏创建工厂
 */
public final class SkeletonViewFactory {

    /**
     * Returns null for a null router or an empty module or bundle name; otherwise it always
     * returns a view, with or without a skeleton file.
     */
    public static SkeletonView createSkeletonView(final Context context, final MRNRouter router) {
        if (router == null) {
            return null;
        }

        String moduleName = router.getModuleName();
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }

        final String bundleName = router.getBundleName();
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }

        //骨架屏内容文件
        DioFile bgFile = null;
        MRNBundle bundle = null;
        MRNBundleManager bundleManager = null;
        // If the shared manager cannot be obtained, a new one is created from the application
        // context.
        try {
            bundleManager = MRNBundleManager.sharedInstance();
        } catch (Exception ignored) {
            bundleManager = MRNBundleManager.createInstance(context.getApplicationContext());
        }
        if (bundleManager != null) {
            bundle = bundleManager.getHighestBundle(bundleName);
        }
        if (bundle != null) {
            String fileName = moduleName;
            // Only the part after the last $ names the skeleton file; for example, "main$home"
            // uses "home".
            if (moduleName.contains("$")) {
                String[] arr = moduleName.split("\\$");
                fileName = arr[arr.length - 1];
            }
            DioFile tmpFile = bundle.getSkeletonFile(fileName);
            if (tmpFile.exists() && tmpFile.isFile()) {
                bgFile = tmpFile;
            }
        }

        final SkeletonView view = new SkeletonView(context, moduleName, bgFile);
        if (router.isAnimationDisabled()) {
            view.setOpenAnim(false);
        }

        view.setBackgroundColor(Color.parseColor("#fefefe"));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

}
