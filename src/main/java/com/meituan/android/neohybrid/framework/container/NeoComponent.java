/*
 * Embeds a hybrid container page as an ordinary view by wrapping a ContainerDelegate in a
 * FrameLayout. The constructor tags the bundle with page type "component", creates the delegate
 * and runs its onCreate. Attaching to a window builds the delegate's view and drives start and
 * resume, focus changes are forwarded, and detaching drives stop and destroy. Instance state is
 * saved by the delegate into a Bundle carried inside SavedState.
 */
package com.meituan.android.neohybrid.framework.container;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ContainerDelegate;
import unnamed.ContainerContext;
import unnamed.NeoContainerHelper;

public class NeoComponent extends FrameLayout {

    private final String logTag = NeoComponent.class.getSimpleName();

    private ContainerDelegate containerDelegate;

    /**
     * Assigned only in onRestoreInstanceState, which runs after construction, so the onCreate call
     * in the constructor receives null here.
     */
    private Bundle savedBundle;

    /**
     * 没有bundle的旧构造方法, 满足配置条件时抛出异常
     */
    @Deprecated
    public NeoComponent(Context context) {
        super(context);
        // In debug environments a bundle is mandatory; otherwise construction finishes without
        // creating containerDelegate.
        if (NeoContainerHelper.getInstance().getEnvironment().isDebug()) {
            throw new RuntimeException(logTag + "bundle is null");
        }
    }

    public NeoComponent(Context context, String url) {
        this(context, NeoContainerHelper.createBundle(url));
    }

    public NeoComponent(Context context, Bundle bundle) {
        super(context);
        bundle.putString("page_type", "component");
        // The view's context must be an Activity; the cast throws ClassCastException for any other
        // Context.
        containerDelegate = ContainerDelegate.create((Activity) getContext(), bundle);
        containerDelegate.onCreate(savedBundle);
    }

    public ContainerContext getContainerContext() {
        return containerDelegate.containerContext;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Whatever size the parent asked for, the component is forced to full width and content
        // height.
        if (getLayoutParams() != null) {
            getLayoutParams().width = LayoutParams.MATCH_PARENT;
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        // Removes the view from an earlier attach so that attaching again does not stack a second
        // delegate view.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        View v = containerDelegate.onCreateView(LayoutInflater.from(getContext()), this);
        addView(v);
        // The delegate is told about its view only after the view has been added to this layout,
        // and only then is it started and resumed.
        containerDelegate.onViewCreated(v);
        containerDelegate.onStart();
        containerDelegate.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            containerDelegate.onFocusGained();
        } else {
            containerDelegate.onFocusLost();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The delegate is stopped and destroyed before the framework's own detach handling runs.
        containerDelegate.onStop();
        containerDelegate.onDestroy();
        super.onDetachedFromWindow();
    }


    /**
     * Pairs the View superclass state with the delegate's Bundle; the Parcel constructor and
     * writeToParcel must handle the bundle in the same position, after the super state.
     */
    static class SavedState extends BaseSavedState {
        protected Bundle bundle;

        @SuppressWarnings("unused")
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        protected SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            bundle = (Bundle) in.readValue(this.getClass().getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(bundle);
        }

        @NonNull
        public String toString() {
            return bundle.toString();
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // A new Bundle is created on every save and handed to the delegate to fill.
        ss.bundle = new Bundle();
        containerDelegate.onSaveInstanceState(ss.bundle);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; the stored bundle is kept in
        // savedBundle and a layout pass is requested.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        savedBundle = ss.bundle;
        requestLayout();
    }
}
