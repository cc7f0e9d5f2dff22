package com.meituan.android.recce.views.base.message;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.views.base.RecceNativeViewHierarchyManager;
import com.meituan.android.recce.views.base.RecceUIBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view operations of a batch (made while the shadow tree is updated, off the main
 * thread) and, on {@link #dispatchViewUpdates()}, runs them in order on the main thread against
 * the native views.
 */
public class RecceUIViewOperationQueue {
    private final RecceNativeViewHierarchyManager mNativeViewHierarchyManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Object mLock = new Object();
    private List<RecceUIBlock> mOperations = new ArrayList<>();

    public RecceUIViewOperationQueue(RecceNativeViewHierarchyManager nativeViewHierarchyManager) {
        mNativeViewHierarchyManager = nativeViewHierarchyManager;
    }

    public RecceNativeViewHierarchyManager getNativeViewHierarchyManager() {
        return mNativeViewHierarchyManager;
    }

    public boolean isEmpty() {
        synchronized (mLock) {
            return mOperations.isEmpty();
        }
    }

    public void enqueueUIBlock(RecceUIBlock block) {
        synchronized (mLock) {
            mOperations.add(block);
        }
    }

    /** Queues a block ahead of the operations already waiting. */
    public void prependUIBlock(RecceUIBlock block) {
        synchronized (mLock) {
            mOperations.add(0, block);
        }
    }

    /** Queues the views of a batch; a tag of 0 marks an entry that makes no view. */
    public void enqueueCreateViews(final RecceComponentApi themedContext, final int[] tags, final int[] classNames) {
        enqueueUIBlock(manager -> {
            for (int i = 0; i < tags.length; i++) {
                if (tags[i] != 0) {
                    manager.createView(themedContext, tags[i], classNames[i]);
                }
            }
        });
    }

    public void enqueueUpdateLayout(int rootTag, final int parentTag, final int tag, final int x, final int y,
            final int width, final int height) {
        enqueueUIBlock(manager -> manager.updateLayout(parentTag, tag, x, y, width, height));
    }

    public void enqueueUpdateExtraData(final int tag, final Object extraData) {
        enqueueUIBlock(manager -> manager.updateExtraData(tag, extraData));
    }

    /** Hands the waiting operations to the main thread, which runs them in the order queued. */
    public void dispatchViewUpdates() {
        final List<RecceUIBlock> batch;
        synchronized (mLock) {
            if (mOperations.isEmpty()) {
                return;
            }
            batch = mOperations;
            mOperations = new ArrayList<>();
        }
        mMainHandler.post(() -> {
            for (RecceUIBlock block : batch) {
                block.execute(mNativeViewHierarchyManager);
            }
        });
    }
}
