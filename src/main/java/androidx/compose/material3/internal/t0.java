/*
 * Two static helpers: one reads color component 3, and the other walks a file tree from a path
 * with the given visitor.
 */
package androidx.compose.material3.internal;

import android.graphics.Color;

import com.meituan.android.cipstoragemetrics.DirectoryTreeVisitor;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class t0 {
    public static float a(Color color) {
        return color.getComponent(3);
    }

    public static void d(Path path, DirectoryTreeVisitor directoryTreeVisitor) throws IOException {
        Files.walkFileTree(path, directoryTreeVisitor);
    }
}
