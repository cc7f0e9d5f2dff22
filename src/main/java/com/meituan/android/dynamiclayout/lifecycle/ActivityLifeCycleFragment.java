/*
 * A headless fragment that relays its own lifecycle callbacks to registered listeners, passing the
 * host activity to each. Listeners are held through weak references in a copy-on-write list. Each
 * dispatch therefore walks a snapshot, and cleared references are skipped. addObserver and
 * removeObserver are synchronized with each other, but dispatch is not. onDestroy empties the
 * list, so listeners have to register again on a new fragment.
 */
package com.meituan.android.dynamiclayout.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifeCycleFragment extends Fragment {

    /**
     * 有listener对象被销毁后，WeakReference本身并不会释放，所以还是需要主动remove
     */
    public final CopyOnWriteArrayList<WeakReference<ActivityLifecycleListener>> observers = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are detected by identity, so adding the same listener twice keeps one entry; null
     * is ignored, and cleared references are not pruned here.
     */
    public final synchronized void addObserver(EmptyLifecycleListener observer) {
        if (observer == null) {
            return;
        }
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            ActivityLifecycleListener listener = ref.get();
            if (listener == null) {
                continue;
            }
            if (listener == observer) {
                return;
            }
        }
        observers.add(new WeakReference<ActivityLifecycleListener>(observer));
    }


    /**
     * Drops cleared references met before the target, then removes the target and stops at the
     * first match; cleared entries after it stay in the list.
     */
    public final synchronized void removeObserver(EmptyLifecycleListener observer) {
        if (observer == null) {
            return;
        }
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            ActivityLifecycleListener listener = ref.get();
            if (listener == null || listener == observer) {//移除因为对象销毁而失效的引用，或者要删除的监听器
                // Removing while iterating is allowed because the CopyOnWriteArrayList iterator
                // walks a snapshot and never throws ConcurrentModificationException.
                observers.remove(ref);
                if (listener == observer) {
                    return;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super must be called or the fragment framework throws SuperNotCalledException; calling
        // it first means listeners run after the fragment has entered the new state.
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The snapshot is taken here, so a listener added during this dispatch first hears the
        // next lifecycle event.
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            ActivityLifecycleListener listener = ref.get();
            if (listener != null) {
                listener.onCreate(activity);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            ActivityLifecycleListener listener = ref.get();
            if (listener != null) {
                listener.onStart(activity);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            ActivityLifecycleListener listener = ref.get();
            if (listener != null) {
                listener.onResume(activity);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            ActivityLifecycleListener listener = ref.get();
            if (listener != null) {
                listener.onPause(activity);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        FragmentActivity activity = getActivity();
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            ActivityLifecycleListener listener = ref.get();
            if (listener != null) {
                listener.onStop(activity);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Listeners still receive onDestroy before the list is cleared below.
        super.onDestroy();
        FragmentActivity activity = getActivity();
        Iterator<WeakReference<ActivityLifecycleListener>> itor = observers.iterator();
        while (itor.hasNext()) {
            WeakReference<ActivityLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            ActivityLifecycleListener listener = ref.get();
            if (listener != null) {
                listener.onDestroy(activity);
            }
        }
        // 列表中所有对象都主动释放引用
        observers.clear();
    }



}
