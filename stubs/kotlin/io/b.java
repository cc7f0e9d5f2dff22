// Stands in for the minified name (b) of the Kotlin standard library's closeFinally.
package kotlin.io;

import java.io.Closeable;
import java.io.IOException;

public final class b {
    private b() {
    }

    /** closeFinally: closes, keeping a close failure as suppressed by the earlier one */
    public static void a(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            cause.addSuppressed(closeException);
        }
    }
}
