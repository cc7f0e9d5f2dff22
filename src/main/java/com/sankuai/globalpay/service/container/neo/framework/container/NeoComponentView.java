/*
 * Embeds a container as an ordinary view instead of a fragment, driving its lifecycle from view
 * events. The constructor creates the container. The first window attach inflates content if
 * needed and runs view-created, activity-created, start and resume, in that order. Focus gain and
 * loss map to resume and pause, and detach stops and destroys the container only once the hosting
 * activity is destroyed. Saved state travels in NeoSavedState.
 */
package com.sankuai.globalpay.service.container.neo.framework.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.logreportswitcher.utils.EncryptionUtils;
import com.sankuai.globalpay.service.container.neo.framework.compat.BaseCompatContainer;
import com.sankuai.globalpay.service.container.neo.framework.compat.CompatContainer;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.report.ReportBuilder;

@SuppressLint("ViewConstructor")
public final class NeoComponentView extends FrameLayout {

    /**
     * Set on the first attach so later re-attaches skip the start sequence; the is_first_screen
     * report still runs on every attach.
     */
    public boolean preloaded = false;
    public View contentView;
    @NonNull
    public final CompatContainer container;

    /**
     * Last size taken from the content view, reused when no content is inflated yet, so measure
     * passes before inflation report 0 by 0.
     */
    public volatile int measuredWidth = 0;
    public volatile int measuredHeight = 0;
    public Bundle savedState;

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found, and returns null when
     * the chain ends in a context that is neither.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public NeoComponentView(Context context, @NonNull CompatContainer container) {
        super(context);
        this.container = container;
        this.container.onCreate(this.savedState);
    }

    /**
     * Marks the arguments with page_type component before creating the container; the caller's
     * bundle is changed in place and must not be null.
     */
    public static NeoComponentView create(@NonNull Context context, Bundle arg) {
        arg.putString("page_type", "component");
        CompatContainer container = CompatContainer.create(context, arg);
        return new NeoComponentView(context, container);
    }

    public final void inflateContent() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.contentView = container.onCreateView(inflater, this);
        addView(this.contentView);
    }

    public final void preloadIfNeeded() {
        if (((NeoFrameworkContext) container.getContext()).getCameraInternal().getConfig().isPreload()) {
            container.onPreloadUsed();
        }
    }

    public PageContext getContainerContext() {
        return this.container.getContext();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int location[] = new int[2];
        this.getLocationOnScreen(location);
        int screenHeight = EncryptionUtils.getScreenHeight(getContext());
        // A view whose top edge lies at or above the screen height is reported as first screen,
        // e.g. y 1800 on a 2000-pixel screen gives true.
        ReportBuilder.addReportParam(getContainerContext(), "is_first_screen", location[1] <= screenHeight);
        if (this.preloaded) {
            return;
        }
        this.preloaded = true;
        // Content is inflated here only if inflateContent has not already run.
        if (this.contentView == null) {
            inflateContent();
        }
        container.onViewCreated(this.contentView);
        container.onActivityCreated(this.savedState);
        container.onStart();
        container.onResume();
    }

    @Override
    public final void onDetachedFromWindow() {
        Activity activity = findActivity(getContext());
        // A detach while the activity still lives keeps the container alive for a later re-attach;
        // a null activity also skips teardown.
        if (activity != null && activity.isDestroyed()) {
            container.onStop();
            container.destroy();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.container == null) {
            return;
        }
        if (this.contentView != null) {
            // Height is measured UNSPECIFIED so the content reports its full natural height
            // whatever the parent allows; width passes through unchanged.
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            this.contentView.measure(widthMeasureSpec, heightMeasureSpec2);
            this.measuredWidth = contentView.getMeasuredWidth();
            this.measuredHeight = this.contentView.getMeasuredHeight();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        NeoSavedState savedState = (NeoSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Kept for container.onActivityCreated, which receives it when the attach sequence runs.
        this.savedState = savedState.savedBundle;
        requestLayout();
    }

    @Override
    @Nullable
    public final Parcelable onSaveInstanceState() {
        Parcelable originState = super.onSaveInstanceState();
        NeoSavedState savedState = new NeoSavedState(originState);
        savedState.savedBundle = new Bundle();
        container.onSaveInstanceState(savedState.savedBundle);
        return savedState;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            container.onResume();
        } else {
            container.onPause();
        }
    }

    /**
     * Swaps the base context of the view's own context and of the container's app context, each
     * only when it is a MutableContextWrapper, so the view can be moved under another context.
     */
    public void setBaseContext(Context baseContext) {
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(baseContext);
        }
        BaseCompatContainer compatContainer = container;
        Context appContext = ((NeoFrameworkContext) compatContainer.getContext()).getAppContext();
        if (appContext instanceof MutableContextWrapper) {
            ((MutableContextWrapper) appContext).setBaseContext(baseContext);
        }
    }
}
