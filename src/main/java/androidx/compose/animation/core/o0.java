package androidx.compose.animation.core;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The first use of the seekable transitions' state observer: a new observer that runs each
 * change notice at once, started.
 */
public final class o0 implements Function0 {
    @Override
    public final Object invoke() {
        SnapshotStateObserver observer = new SnapshotStateObserver(block -> {
            ((Function0<?>) block).invoke();
            return Unit.INSTANCE;
        });
        observer.start();
        return observer;
    }
}
