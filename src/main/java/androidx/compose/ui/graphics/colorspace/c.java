package androidx.compose.ui.graphics.colorspace;

import com.alvotia.internal.DeferredTask;
import com.alvotia.internal.SequenceRunner;

/**
 * A step that the minified build put under this Compose name: a SequenceRunner's continuation,
 * which after each delay runs the runner's next step (SequenceRunner.advance).
 */
public final class c implements DeferredTask {
    public final SequenceRunner runner;

    public c(SequenceRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        SequenceRunner.advance(runner);
    }
}
