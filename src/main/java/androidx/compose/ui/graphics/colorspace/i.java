package androidx.compose.ui.graphics.colorspace;

import com.alvotia.internal.DeferredTask;
import com.alvotia.internal.ErrorReporter;

/**
 * The step that the alvotia ErrorReporter's start posts, which the minified build put under this
 * Compose name. It fits the uncalled ErrorReporter.enrichAndSubmit (reports kept from earlier
 * runs), but no file shows where those reports are read from, so it throws rather than guess.
 */
public final class i implements DeferredTask {
    public final ErrorReporter reporter;

    public i(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        throw new IllegalStateException("colorspace.i.run: no file shows where ErrorReporter's start reads the kept reports");
    }
}
