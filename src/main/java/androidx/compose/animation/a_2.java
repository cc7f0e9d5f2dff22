package androidx.compose.animation;

import com.alvotia.internal.ErrorReporter;
import com.alvotia.internal.ItemSubmitter;

/**
 * A callback that the minified build put under this Compose name: the error reporter's answer to
 * a submitted batch of enriched reports.
 */
public final class a_2 implements ItemSubmitter.ResultCallback {
    @Override
    public final void onResult(boolean success) {
        ErrorReporter.onBatchSubmitted(success);
    }
}
