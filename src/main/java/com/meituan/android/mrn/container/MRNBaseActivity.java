/*
 * Builds the page's layouts in onCreate, then creates a SceneCompatDelegate with this activity as
 * its Scene and hands it the page URI from the intent data. The Scene methods answer from those
 * layouts and the intent, or forward package, bundle, module and root-view questions to the
 * delegate, returning null before it exists. Loading, error and hide requests run on the UI thread
 * through ActivityLoadingRunnable with codes 0, 1 and 2.
 */
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.MRNRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.b;
import com.meituan.android.mrn.component.skeleton.SkeletonView;
import com.sankuai.sailor.infra.LayoutResourceIds;

import java.util.ArrayList;

/**
 * The activity that shows one MRN page: a root layout holding the page's container, the loading
 * view and, after a failure, the error view.
 */
public class MRNBaseActivity extends AppCompatActivity implements SceneCompatDelegate.Scene, b {
    public SceneCompatDelegate delegate;
    public ViewGroup rootLayout;
    public FrameLayout containerLayout;
    public SkeletonView skeletonView;
    public View loadingView;
    public View errorView;
    public long loadingStartTime;
    public int retryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        containerLayout = new FrameLayout(this);
        // Added first, so the loading view added next is drawn above the page's container.
        rootLayout.addView(containerLayout, new FrameLayout.LayoutParams(-1, -1));
        // Inflated against rootLayout without attaching, so the layout's own size attributes are
        // kept as FrameLayout params when it is added below.
        loadingView = LayoutInflater.from(this).inflate(LayoutResourceIds.mrn_common_loading_layout, rootLayout, false);
        rootLayout.addView(loadingView);
        setContentView(rootLayout);
        // Created only after setContentView, because the delegate is given this activity, whose
        // getters return these layouts.
        delegate = new SceneCompatDelegate(this);
        delegate.onCreate(getIntent() == null ? null : getIntent().getData());
    }

    /** Whether the back key goes to the page before the activity closes; pages take it unless told otherwise. */
    protected boolean shouldHandleBack() {
        return true;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public ReactContext getReactContext() {
        // Returns null at the first missing link; the current context itself may still be null
        // before React has made it.
        if (delegate == null || delegate.getInstance() == null || delegate.getInstance().getReactInstanceManager() == null) {
            return null;
        }
        return delegate.getInstance().getReactInstanceManager().getCurrentReactContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getContainerView() {
        return containerLayout;
    }

    @Override
    public View getErrorView() {
        return errorView;
    }

    @Override
    public Bundle getLaunchOptions() {
        // A fresh bundle on each call, holding the intent's extras; it is empty when there are
        // none.
        Bundle options = new Bundle();
        if (getIntent() != null && getIntent().getExtras() != null) {
            options.putAll(getIntent().getExtras());
        }
        return options;
    }

    @Override
    public ArrayList getPackages() {
        return delegate == null ? null : delegate.getPackages();
    }

    @Override
    public String getBundleName() {
        return delegate == null ? null : delegate.getBundleName();
    }

    @Override
    public String getModuleName() {
        return delegate == null ? null : delegate.getModuleName();
    }

    @Override
    public View getContentView() {
        return rootLayout;
    }

    @Override
    public MRNRootView getRootView() {
        return delegate == null ? null : delegate.reactRootView;
    }

    @Override
    public b getHardwareBackHandler() {
        // The activity closes the page when the page's JS does not take the back key.
        return this;
    }

    @Override
    public void showLoadingView() {
        // Taken on the calling thread before the post, in wall-clock milliseconds.
        loadingStartTime = System.currentTimeMillis();
        // runOnUiThread runs at once on the UI thread and posts otherwise, so these three methods
        // may be called from any thread.
        runOnUiThread(new ActivityLoadingRunnable(this, 0));
    }

    @Override
    public void showErrorView() {
        runOnUiThread(new ActivityLoadingRunnable(this, 1));
    }

    @Override
    public void hideLoadingView() {
        runOnUiThread(new ActivityLoadingRunnable(this, 2));
    }

    @Override
    public void reload() {
        delegate.retry();
    }
}
