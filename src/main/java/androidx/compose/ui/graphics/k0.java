/*
 * Starts a platform Font.Builder for the font file at the given path in the app's assets.
 */
package androidx.compose.ui.graphics;

import android.content.res.AssetManager;
import android.graphics.fonts.Font;

public final class k0 {
    public static Font.Builder d(AssetManager assetManager, String path) {
        return new Font.Builder(assetManager, path);
    }
}
