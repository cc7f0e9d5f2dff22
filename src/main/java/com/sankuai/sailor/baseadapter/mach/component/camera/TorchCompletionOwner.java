/*
 * Keeps pending torch completions, each tagged with the lifecycle version it was reserved under,
 * so each is finished by one path only. claimNative removes a completion for a native result only
 * when its version still matches; stopAndTake removes all of them at once for a stop. Whichever
 * removes an entry first owns it, and later attempts get false or an empty list.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

final class TorchCompletionOwner<T> {

    @NonNull
    private final List<Entry<T>> pending = new ArrayList<>();
    @NonNull
    private final Object lock;

    public TorchCompletionOwner() {
        this(new Object());
    }

    public TorchCompletionOwner(@NonNull Object lock) {
        this.lock = lock;
    }

    public boolean reserve(@NonNull T completion, long lifecycleVersion) {
        synchronized (lock) {
            for (Entry<T> entry : pending) {
                // Compared by identity and regardless of version, so one completion object cannot
                // be reserved twice even under a new lifecycle.
                if (entry.completion == completion) {
                    return false;
                }
            }
            pending.add(new Entry<>(completion, lifecycleVersion));
            return true;
        }
    }

    @NonNull
    public List<T> stopAndTake() {
        synchronized (lock) {
            final ArrayList<T> completions = new ArrayList<>(pending.size());
            for (Entry<T> entry : pending) {
                completions.add(entry.completion);
            }
            pending.clear();
            return completions;
        }
    }

    public boolean claimNative(@NonNull T completion, long lifecycleVersion) {
        synchronized (lock) {
            // A version mismatch leaves the entry in place for stopAndTake to collect.
            for (int i = 0; i < pending.size(); i++) {
                final Entry<T> entry = pending.get(i);
                if (entry.completion == completion
                        && entry.lifecycleVersion == lifecycleVersion) {
                    pending.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    public static final class Entry<T> {
        @NonNull
        final T completion;
        final long lifecycleVersion;

        public Entry(@NonNull T completion, long lifecycleVersion) {
            this.completion = completion;
            this.lifecycleVersion = lifecycleVersion;
        }
    }
}
