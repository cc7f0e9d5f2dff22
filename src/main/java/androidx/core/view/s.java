package androidx.core.view;

import android.location.LocationManager;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Asks a provider for its current fix (API 30's getCurrentLocation), handing the fix, or null
 * when none comes, to the consumer on the executor.
 */
public final class s {

    public static void b(LocationManager locationManager, String provider, Executor executor, Consumer consumer) {
        locationManager.getCurrentLocation(provider, null, executor, consumer);
    }
}
