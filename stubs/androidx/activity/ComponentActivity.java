/*
 * Stands in for androidx.activity.ComponentActivity (activity, an AAR no registry serves): an
 * Activity that is a LifecycleOwner (its lifecycle follows the activity's own callbacks), owns a
 * ViewModelStore kept until it finishes, and hands back presses to its OnBackPressedDispatcher.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

public class ComponentActivity extends Activity implements ViewModelStoreOwner, OnBackPressedDispatcherOwner {
    private final LifecycleRegistry lifecycleRegistry = LifecycleRegistry.Companion.createUnsafe(this);
    private ViewModelStore viewModelStore;
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(new Runnable() {
        @Override
        public void run() {
            ComponentActivity.super.onBackPressed();
        }
    });

    public ComponentActivity() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPostStarted(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPostResumed(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void onActivityPrePaused(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityPreStopped(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPreDestroyed(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (viewModelStore != null && !isChangingConfigurations()) {
                    viewModelStore.clear();
                }
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance. "
                    + "You can't request ViewModel before onCreate call.");
        }
        // Unlike androidx, which hands this store to the recreated activity through
        // onRetainNonConfigurationInstance, this stub keeps it only in this instance, so after a
        // configuration change the new activity starts with an empty store.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only the lifecycle owner is set on the decor view here, while androidx also sets the
        // view tree's ViewModelStoreOwner and SavedStateRegistryOwner, which stay unset in this
        // stub.
        ViewTreeLifecycleOwner.set(getWindow().getDecorView(), this);
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        ViewTreeLifecycleOwner.set(getWindow().getDecorView(), this);
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ViewTreeLifecycleOwner.set(getWindow().getDecorView(), this);
        super.setContentView(view, params);
    }
}
