/*
 * Stands in for androidx.fragment.app.Fragment (fragment, an AAR no registry serves): a piece of
 * an activity's screen that its FragmentManager attaches, creates, gives a view in its container,
 * starts, resumes and takes down again, with its own lifecycle, view lifecycle, ViewModel store
 * and child fragments; results and permission answers come back through its activity.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public class Fragment implements ComponentCallbacks, LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0;
    static final int ATTACHED = 1;
    static final int CREATED = 2;
    static final int ACTIVITY_CREATED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    int state = INITIALIZING;
    Bundle arguments;
    String tag;
    int fragmentId;
    int containerId;
    ViewGroup container;
    View view;
    boolean added;
    boolean removing;
    boolean hidden;
    boolean detached;
    boolean inLayout;
    boolean called;
    boolean hasMenu;
    boolean userVisibleHint = true;
    FragmentActivity activity;
    FragmentManager fragmentManager;
    Fragment parentFragment;
    FragmentManager childFragmentManager;
    int requestIndex = -1;

    /**
     * The registry is built with createUnsafe, so lifecycle events are accepted from any thread.
     * androidx's Fragment builds a LifecycleRegistry that enforces the main thread. The same holds
     * for the view lifecycle registry below.
     */
    private LifecycleRegistry lifecycleRegistry = LifecycleRegistry.Companion.createUnsafe(this);
    private ViewLifecycleOwner viewLifecycleOwner;
    private ViewModelStore viewModelStore;

    public Fragment() {
    }

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment f = (Fragment) context.getClassLoader().loadClass(fname).getConstructor().newInstance();
            if (args != null) {
                args.setClassLoader(f.getClass().getClassLoader());
                f.setArguments(args);
            }
            return f;
        } catch (ReflectiveOperationException e) {
            throw new InstantiationException("Unable to instantiate fragment " + fname, e);
        }
    }

    public static class InstantiationException extends RuntimeException {
        public InstantiationException(String msg, Exception cause) {
            super(msg, cause);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null "
                    + "i.e., before onCreateView() or after onDestroyView()");
        }
        return viewLifecycleOwner;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Can't access ViewModels from detached fragment");
        }
        // The store lives in this fragment object. In androidx the FragmentManager keeps each
        // fragment's store, so a fragment recreated after a configuration change gets the same
        // store back.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    public void setArguments(Bundle args) {
        if (fragmentManager != null && fragmentManager.isStateSaved()) {
            throw new IllegalStateException("Fragment already added and state has been saved");
        }
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return fragmentId;
    }

    public Context getContext() {
        return activity;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity a = getActivity();
        if (a == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return a;
    }

    public final Object getHost() {
        return activity;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        // The child manager is created lazily and never throws. androidx always holds a child
        // manager and throws if the fragment has no host yet.
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(this);
            if (activity != null) {
                childFragmentManager.attachHost(activity);
            }
        }
        return childFragmentManager;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final boolean isAdded() {
        return activity != null && added;
    }

    public final boolean isDetached() {
        return detached;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isInLayout() {
        return inLayout;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !isHidden() && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isHidden() {
        return hidden || (parentFragment != null && parentFragment.isHidden());
    }

    public final boolean isStateSaved() {
        return fragmentManager != null && fragmentManager.isStateSaved();
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * The body is empty, unlike androidx, where passing true keeps the instance across a
     * configuration change.
     */
    public void setRetainInstance(boolean retain) {
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        // The menu is invalidated on every call. androidx does nothing unless the value actually
        // changes.
        this.hasMenu = hasMenu;
        if (activity != null && added && !hidden) {
            activity.invalidateOptionsMenu();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is only stored. androidx also defers starting a not-yet-started fragment while
        // the hint is false, and runs that deferred start when it turns true.
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public LoaderManager getLoaderManager() {
        return LoaderManager.getInstance(this);
    }

    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireHost().startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        requireHost().startActivityFromFragment(this, intent, requestCode, options);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireHost().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return activity != null && activity.shouldShowRequestPermissionRationale(permission);
    }

    private FragmentActivity requireHost() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return activity;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // No factory from the child FragmentManager is installed on this inflater. androidx sets
        // one, so that <fragment> tags in the layout become child fragments.
        return requireHost().getLayoutInflater().cloneInContext(requireHost());
    }

    public final LayoutInflater getLayoutInflater() {
        // A fresh inflater is built on every call. androidx caches the first result and returns it
        // afterwards.
        return onGetLayoutInflater(null);
    }

    public void onAttach(Context context) {
        called = true;
        if (context instanceof Activity) {
            called = false;
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
        called = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This always returns null. androidx instead inflates the layout passed to its
        // Fragment(int) constructor, which this stub does not have.
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        View v = getView();
        if (v == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this "
                    + "was called before onCreateView().");
        }
        return v;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        called = true;
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        called = true;
    }

    public void onStart() {
        called = true;
    }

    public void onResume() {
        called = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        called = true;
    }

    public void onPause() {
        called = true;
    }

    public void onStop() {
        called = true;
    }

    @Override
    public void onLowMemory() {
        called = true;
    }

    public void onDestroyView() {
        called = true;
    }

    public void onDestroy() {
        called = true;
    }

    public void onDetach() {
        called = true;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append(getClass().getSimpleName()).append('{').append(Integer.toHexString(System.identityHashCode(this)))
                .append('}');
        if (fragmentId != 0) {
            sb.append(" id=0x").append(Integer.toHexString(fragmentId));
        }
        if (tag != null) {
            sb.append(" tag=").append(tag);
        }
        return sb.toString();
    }

    // The steps a FragmentManager takes the fragment through.

    void performAttach(FragmentActivity host, FragmentManager manager, Fragment parent) {
        activity = host;
        fragmentManager = manager;
        parentFragment = parent;
        getChildFragmentManager().attachHost(host);
        called = false;
        onAttach((Context) host);
        checkCalled("onAttach()");
        manager.dispatchOnFragmentAttached(this);
    }

    void performCreate(Bundle savedInstanceState) {
        called = false;
        onCreate(savedInstanceState);
        checkCalled("onCreate()");
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        childFragmentManager.dispatchCreate();
        fragmentManager.dispatchOnFragmentCreated(this, savedInstanceState);
    }

    void performCreateView(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        viewLifecycleOwner = new ViewLifecycleOwner();
        view = onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            viewLifecycleOwner = null;
            return;
        }
        viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (container != null && view.getParent() == null) {
            container.addView(view);
        }
        if (hidden) {
            view.setVisibility(View.GONE);
        }
        onViewCreated(view, savedInstanceState);
        fragmentManager.dispatchOnFragmentViewCreated(this, view, savedInstanceState);
    }

    void performActivityCreated(Bundle savedInstanceState) {
        called = false;
        onActivityCreated(savedInstanceState);
        checkCalled("onActivityCreated()");
        if (view != null) {
            // No saved view hierarchy state is restored before this callback, unlike androidx,
            // which restores the view's hierarchy state first.
            called = false;
            onViewStateRestored(savedInstanceState);
            checkCalled("onViewStateRestored()");
        }
        childFragmentManager.dispatchActivityCreated();
    }

    void performStart() {
        called = false;
        onStart();
        checkCalled("onStart()");
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        childFragmentManager.dispatchStart();
        fragmentManager.dispatchOnFragmentStarted(this);
    }

    void performResume() {
        called = false;
        onResume();
        checkCalled("onResume()");
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        childFragmentManager.dispatchResume();
        fragmentManager.dispatchOnFragmentResumed(this);
    }

    void performPause() {
        childFragmentManager.dispatchPause();
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        called = false;
        onPause();
        checkCalled("onPause()");
        fragmentManager.dispatchOnFragmentPaused(this);
    }

    void performStop() {
        childFragmentManager.dispatchStop();
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        called = false;
        onStop();
        checkCalled("onStop()");
        fragmentManager.dispatchOnFragmentStopped(this);
    }

    void performDestroyView() {
        childFragmentManager.dispatchDestroyView();
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        called = false;
        onDestroyView();
        checkCalled("onDestroyView()");
        if (view != null && container != null && view.getParent() == container) {
            container.removeView(view);
        }
        View old = view;
        view = null;
        viewLifecycleOwner = null;
        if (old != null) {
            fragmentManager.dispatchOnFragmentViewDestroyed(this);
        }
    }

    void performDestroy() {
        childFragmentManager.dispatchDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        called = false;
        onDestroy();
        checkCalled("onDestroy()");
        // Clearing is skipped while the activity is changing configuration. In androidx the
        // FragmentManager makes this choice and keeps the store for the recreated fragment.
        if (viewModelStore != null && (activity == null || !activity.isChangingConfigurations())) {
            viewModelStore.clear();
        }
        fragmentManager.dispatchOnFragmentDestroyed(this);
    }

    void performDetach() {
        called = false;
        onDetach();
        checkCalled("onDetach()");
        FragmentManager manager = fragmentManager;
        activity = null;
        childFragmentManager = null;
        parentFragment = null;
        fragmentManager = null;
        lifecycleRegistry = LifecycleRegistry.Companion.createUnsafe(this);
        state = INITIALIZING;
        manager.dispatchOnFragmentDetached(this);
    }

    private void checkCalled(String method) {
        if (!called) {
            // androidx throws SuperNotCalledException, an AndroidRuntimeException, with this same
            // message. This stub throws IllegalStateException instead.
            throw new IllegalStateException("Fragment " + this + " did not call through to super." + method);
        }
    }

    private final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = LifecycleRegistry.Companion.createUnsafe(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
