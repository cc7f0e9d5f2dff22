/*
 * Returns the binder exposed by a JobIntentService's job engine implementation.
 */
package androidx.compose.material3.internal;

import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class w0 {
    public static IBinder b(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }
}
