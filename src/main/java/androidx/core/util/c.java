package androidx.core.util;

import java.io.IOException;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;

/**
 * The app's file helper that the minified build put under this androidx name: touching a file.
 */
public final class c {

    private c() {
    }

    /** Sets the file's last modified and last access times to the time; the creation time stays. */
    public static void c(BasicFileAttributeView view, FileTime time) throws IOException {
        if (view != null) {
            view.setTimes(time, time, null);
        }
    }
}
