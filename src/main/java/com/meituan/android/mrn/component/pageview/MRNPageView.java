/*
 * Hosts a fragment built from a page URL inside a React Native view and keeps it in step with the
 * view's lifecycle. Setting a new URL removes the current fragment and adds a freshly created one
 * into a container whose id is this view's own id. Under a React context, adding waits until a
 * React root above the view can find that id; otherwise it is retried when the view is attached to
 * a window. Hiding overlays a bitmap snapshot of the fragment, and showing removes that overlay
 * after a short delay.
 */
package com.meituan.android.mrn.component.pageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.ThemedReactContext;

public class MRNPageView extends FrameLayout implements MRNPageViewContract {
    /**
     * Set when attachFragment has to wait for the view to be placed in its React root; consumed by
     * attachStateListener.
     */
    private boolean pendingAttach = false;
    private String pageUrl;

    private Fragment fragment;
    private FragmentManager fragmentManager = null;

    public MRNPageView(@NonNull Context context) {
        super(context);

        init();
    }

    public MRNPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MRNPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public MRNPageView(@NonNull ThemedReactContext context) {
        super(context);

        init();
    }

    private void init() {
        addOnAttachStateChangeListener(attachStateListener);

        // The snapshot image is a child of this frame and stays hidden until hideFragment has a
        // bitmap to show.
        snapshotView = new ImageView(getContext());
        addView(snapshotView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        snapshotView.setVisibility(View.GONE);
    }

    public void setPageUrl(String pageUrl) {
        if (getContext() == null) {
            return;
        }

        // An empty URL or the URL already loaded leaves the current fragment untouched, so
        // repeated prop updates do not rebuild the page.
        if (TextUtils.isEmpty(pageUrl) || pageUrl.equals(this.pageUrl)) {
            return;
        }

        this.pageUrl = pageUrl;
        // The old fragment is removed before the field is overwritten, since afterwards there is
        // no reference left to remove it by.
        detachFragment();
        fragment = FragmentFactory.createFragment(getContext(), pageUrl);
        attachFragment();
    }

    /**
     * Looked up lazily and cached once found; if the lookup returns null, nothing is cached and
     * the next call searches again.
     */
    private FragmentManager getFragmentManager() {
        if (fragmentManager == null) {
            System.currentTimeMillis();
            fragmentManager = FragmentUtils.findFragmentManager(this);
            System.currentTimeMillis();
        }
        return fragmentManager;
    }

    /**
     * Without a fragment or a fragment manager the call does nothing, and no retry is scheduled.
     */
    private void attachFragment() {
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // Under a React context the add waits until the React root can find the container by id.
        if (getContext() instanceof ThemedReactContext) {
            ReactRootView rootView = FragmentUtils.findReactRootView(this);
            if (rootView == null) {
                //场景：此函数被调用时，MRNPageView未被添加到ReactRootView中。attachFragment会在onViewAttachedToWindow中被二次调用。
                pendingAttach = true;
                return;
            }

            if (rootView.findViewById(getContainerId()) == null) {
                //场景：此函数被调用时，getContainerId()对应的view还未创建出来。attachFragment会在onViewAttachedToWindow中被二次调用。
                pendingAttach = true;
                return;
            }

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(getContainerId(), fragment, getFragmentTag());
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, at the cost of the change possibly not being restored.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(getContainerId(), fragment, getFragmentTag());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Package-private so the view manager can remove the fragment when the view is dropped; a
     * fragment not yet added is skipped, and the field keeps its reference either way.
     */
    void detachFragment() {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Measures the children at the view's current size with EXACTLY specs and lays them out in
     * place, so content the fragment adds gets sized without waiting for a layout pass from the
     * parent.
     */
    private final Runnable layoutRunnable = new Runnable() {
        @Override
        public final void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (getContext() != null) {
            // Removing before posting keeps at most one pending run, so a burst of layout requests
            // leads to a single measure and layout.
            removeCallbacks(layoutRunnable);
            post(layoutRunnable);
        }
    }

    @Override
    public void forceLayout() {
        super.forceLayout();
        if (getContext() != null) {
            removeCallbacks(layoutRunnable);
            post(layoutRunnable);
        }
    }

    /**
     * The view's own id doubles as the fragment container id, so the fragment's views go inside
     * this frame; an id of 42 gives the tag mrn_page_fragment_42.
     */
    private int getContainerId() {
        return getId();
    }

    private String getFragmentTag() {
        return "mrn_page_fragment_" + getContainerId();
    }

    final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public final void onViewAttachedToWindow(View v) {
            // The flag is cleared after the deferred attach runs, so later attach events do not
            // add the fragment again.
            if (pendingAttach) {
                attachFragment();
                pendingAttach = false;
            }
        }

        @Override
        public final void onViewDetachedFromWindow(View v) {
        }
    };

    private ImageView snapshotView;
    private final Runnable hideSnapshotRunnable = new Runnable() {
        @Override
        public final void run() {
            if (snapshotView != null) {
                snapshotView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Copies the fragment's root view from its drawing cache at full width but only as tall as its
     * visible rect, clamped to the cache height; 1080 wide, 600 visible and 1920 cached gives a
     * 1080 by 600 bitmap. Any failure yields null.
     */
    private Bitmap captureSnapshot() {
        if (fragment == null) {
            return null;
        }

        View rootView = fragment.getView();
        if (rootView == null) {
            return null;
        }

        int width = rootView.getWidth();
        Rect rect = new Rect();
        rootView.getGlobalVisibleRect(rect);
        int height = rect.height();

        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        try {
            Bitmap bitmap = rootView.getDrawingCache();
            if (bitmap != null) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, Math.min(height, bitmap.getHeight()), null, false);
                return bitmap;
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        } finally {
            // Drawing cache is switched off on every path, including errors, so the view is not
            // left with caching enabled.
            rootView.setDrawingCacheEnabled(false);
        }
    }

    public final void showFragment() {
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // Only a hidden fragment is shown, so a repeated didAppear does not reschedule the
        // snapshot removal.
        if (fragment.isHidden()) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();

            // The snapshot stays over the fragment for 200 ms after the show is committed; a
            // pending removal is replaced rather than stacked.
            removeCallbacks(hideSnapshotRunnable);
            postDelayed(hideSnapshotRunnable, 200);
        }
    }

    public final void hideFragment() {
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }

        // Only a resumed fragment is snapshotted and hidden; otherwise nothing changes.
        if (!fragment.isResumed()) {
            return;
        }

        // The snapshot is taken before the hide transaction, while the fragment's view is still
        // shown, and a failure here does not stop the hide.
        try {
            Bitmap snapshot = captureSnapshot();
            if (snapshot != null) {
                snapshotView.setImageBitmap(snapshot);
                snapshotView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignore) {
        }
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
