/*
 * Supplies the Lottie view manager: each call builds a new list that holds one new
 * RecceLottieViewManager, with its own bundlePath and view-state map.
 */
package com.meituan.android.recce.lottie;

import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManagerProvider;

import java.util.ArrayList;
import java.util.List;

public final class RecceLottiePluginProvider implements RecceViewManagerProvider {

    @Override
    public List<RecceViewManager> getViewManagers() {
        List<RecceViewManager> list = new ArrayList<>();
        list.add(new RecceLottieViewManager());
        return list;
    }
}
