/*
 * Fragment that keeps weak references to task listeners and cancels all of them when it stops, so
 * their callbacks no longer reach the host. The list is cleared afterwards, so each registered
 * listener is cancelled at most once.
 */
package com.huawei.hmf.tasks.internal;

import android.app.Fragment;

import com.huawei.hmf.tasks.TaskListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class ListenerFragment extends Fragment {
    public final ArrayList listeners = new ArrayList();

    static {
        new WeakHashMap();
    }

    @Override
    public final void onStop() {
        super.onStop();
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                // Listeners that have already been garbage collected come back as null and are
                // skipped.
                TaskListener taskListener = (TaskListener) ((WeakReference) it.next()).get();
                if (taskListener != null) {
                    taskListener.cancel();
                }
            }
            this.listeners.clear();
        }
    }
}
