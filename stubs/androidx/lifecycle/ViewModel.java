/*
 * Stands in for androidx.lifecycle.ViewModel (lifecycle-viewmodel for Android, an AAR no registry
 * serves; the desktop jar that Compose brings is kept off the class path, its Java API differs):
 * holds keyed closeables (its coroutine scope) that are closed, before onCleared, when its store
 * clears it.
 */
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewModel {
    private final Map<String, AutoCloseable> keyedCloseables = new HashMap<>();
    private volatile boolean cleared;

    protected void onCleared() {
    }

    public final void addCloseable(String key, AutoCloseable closeable) {
        if (cleared) {
            closeQuietly(closeable);
            return;
        }
        AutoCloseable previous;
        synchronized (keyedCloseables) {
            previous = keyedCloseables.put(key, closeable);
        }
        if (previous != null && previous != closeable) {
            closeQuietly(previous);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends AutoCloseable> T getCloseable(String key) {
        synchronized (keyedCloseables) {
            return (T) keyedCloseables.get(key);
        }
    }

    final void clear() {
        cleared = true;
        synchronized (keyedCloseables) {
            for (AutoCloseable closeable : keyedCloseables.values()) {
                closeQuietly(closeable);
            }
        }
        onCleared();
    }

    private static void closeQuietly(AutoCloseable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
