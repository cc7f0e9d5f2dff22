// Stands in for the minified name (a) of the Kotlin standard library's stream reading.
package kotlin.io;

import java.io.IOException;
import java.io.InputStream;

public final class a_2 {
    private a_2() {
    }

    /** readBytes */
    public static byte[] b(InputStream in) throws IOException {
        return ByteStreamsKt.readBytes(in);
    }
}
