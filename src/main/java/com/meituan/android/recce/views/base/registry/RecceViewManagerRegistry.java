package com.meituan.android.recce.views.base.registry;

import androidx.annotation.Nullable;

import com.meituan.android.recce.views.base.module.RecceUIManagerModule;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view managers of a Recce page by name. Given a list, it holds them all; given a resolver, it
 * asks the resolver for a name the first time that name is used and keeps the answer.
 */
public final class RecceViewManagerRegistry {

    private final Map<String, RecceViewManager> mViewManagers = new HashMap<>();
    private final List<String> mViewManagerNames;
    @Nullable
    private final RecceUIManagerModule.ViewManagerResolver mViewManagerResolver;

    public RecceViewManagerRegistry(RecceUIManagerModule.ViewManagerResolver viewManagerResolver) {
        mViewManagerResolver = viewManagerResolver;
        mViewManagerNames = viewManagerResolver.getViewManagerNames();
    }

    public RecceViewManagerRegistry(List<RecceViewManager> viewManagerList) {
        mViewManagerResolver = null;
        mViewManagerNames = new ArrayList<>(viewManagerList.size());
        for (RecceViewManager viewManager : viewManagerList) {
            mViewManagers.put(viewManager.getName(), viewManager);
            mViewManagerNames.add(viewManager.getName());
        }
    }

    /** The view manager of a name; a name that no manager answers to throws. */
    public synchronized RecceViewManager get(String className) {
        RecceViewManager viewManager = mViewManagers.get(className);
        if (viewManager != null) {
            return viewManager;
        }
        if (mViewManagerResolver != null) {
            viewManager = mViewManagerResolver.getViewManager(className);
            if (viewManager != null) {
                mViewManagers.put(className, viewManager);
                return viewManager;
            }
        }
        throw new IllegalArgumentException("No ViewManager found for class " + className);
    }

    /**
     * The view managers in the order of their names, as create entries index them. Each is looked
     * up when it is first read.
     */
    public List<RecceViewManager> getViewManagersInOrder() {
        return new AbstractList<RecceViewManager>() {
            @Override
            public RecceViewManager get(int index) {
                return RecceViewManagerRegistry.this.get(mViewManagerNames.get(index));
            }

            @Override
            public int size() {
                return mViewManagerNames.size();
            }
        };
    }
}
