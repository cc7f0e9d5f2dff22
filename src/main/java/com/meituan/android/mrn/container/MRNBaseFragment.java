/*
 * Builds the layouts in onCreateView and, once the view exists, creates a SceneCompatDelegate with
 * this fragment as its Scene, handing it the page URI from the arguments. The Scene methods answer
 * from those layouts and the arguments, or through the delegate, returning null before it exists.
 * Loading, error and hide requests are posted to the main looper as FragmentLoadingRunnable with
 * codes 0, 1 and 2.
 */
package com.meituan.android.mrn.container;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.facebook.react.MRNRootView;
import com.facebook.react.modules.core.b;
import com.meituan.android.mrn.component.skeleton.SkeletonView;
import com.sankuai.sailor.infra.LayoutResourceIds;

import java.util.ArrayList;

/**
 * The fragment that shows one MRN page, opened with the page's URI under "mrn_arg": a root layout
 * holding the page's container, the loading view of createView and, after a failure, the error
 * view.
 */
public class MRNBaseFragment extends Fragment implements SceneCompatDelegate.Scene, b {
    /**
     * Posting always defers the runnable, even when the call is made on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SceneCompatDelegate delegate;
    public ViewGroup rootLayout;
    public FrameLayout containerLayout;
    public SkeletonView skeletonView;
    public View loadingView;
    public View errorView;
    public long loadingStartTime;
    /**
     * Read by FragmentRetryClickListener: from 0, the first click retries (1), the second retries
     * (2) and relabels the button, and the third closes the activity.
     */
    public int retryCount;

    /** The loading view; subclasses without one return an empty view. */
    public View createView(Context context) {
        // Inflated with no parent, so the layout's root size attributes are dropped; onCreateView
        // adds it with explicit match-parent params.
        return LayoutInflater.from(context).inflate(LayoutResourceIds.mrn_common_loading_layout, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        rootLayout = new FrameLayout(context);
        containerLayout = new FrameLayout(context);
        // The container goes in first, so the loading view added above it covers the page.
        rootLayout.addView(containerLayout, new FrameLayout.LayoutParams(-1, -1));
        loadingView = createView(context);
        rootLayout.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made once onCreateView has built the layouts that the delegate's Scene calls return.
        delegate = new SceneCompatDelegate(this);
        Bundle arguments = getArguments();
        // Missing arguments give the delegate a null URI.
        delegate.onCreate(arguments == null ? null : (Uri) arguments.getParcelable("mrn_arg"));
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
        // A fresh copy of the arguments, so it also carries the "mrn_arg" URI; it is empty when
        // there are none.
        Bundle options = new Bundle();
        if (getArguments() != null) {
            options.putAll(getArguments());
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
        // The fragment closes its page when the page's JS does not take the back key.
        return this;
    }

    @Override
    public void showLoadingView() {
        loadingStartTime = System.currentTimeMillis();
        mainHandler.post(new FragmentLoadingRunnable(this, 0));
    }

    @Override
    public void showErrorView() {
        mainHandler.post(new FragmentLoadingRunnable(this, 1));
    }

    @Override
    public void hideLoadingView() {
        mainHandler.post(new FragmentLoadingRunnable(this, 2));
    }

    @Override
    public void reload() {
        delegate.retry();
    }
}
