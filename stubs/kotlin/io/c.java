// Stands in for the minified name (c) of the Kotlin standard library's file functions.
package kotlin.io;

import java.io.File;

public final class c {
    private c() {
    }

    /** readText (UTF-8) */
    public static String a(File file) {
        return FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
    }

    /** resolve(relative) */
    public static File b(File file, String relative) {
        return FilesKt.resolve(file, relative);
    }
}
