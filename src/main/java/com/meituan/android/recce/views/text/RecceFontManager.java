package com.meituan.android.recce.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the typeface of a font family in a style: a font file that the app ships under
 * assets/fonts/ (family name, with a style suffix such as _bold, and .ttf or .otf), else the
 * system font of that family. Each family and style is looked up once.
 */
public final class RecceFontManager {

    private static final String[] EXTENSIONS = {"", "_bold", "_italic", "_bold_italic"};
    private static final String[] FILE_EXTENSIONS = {".ttf", ".otf"};
    private static final String FONTS_ASSET_PATH = "fonts/";

    private static final RecceFontManager INSTANCE = new RecceFontManager();

    private final Map<String, Typeface> typefaces = new HashMap<>();

    private RecceFontManager() {
    }

    public static RecceFontManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param style one of Typeface.NORMAL, BOLD, ITALIC and BOLD_ITALIC
     */
    @Nullable
    public synchronized Typeface getTypeface(@Nullable String fontFamily, int style, AssetManager assetManager) {
        if (fontFamily == null || fontFamily.isEmpty()) {
            return Typeface.defaultFromStyle(style);
        }
        String key = fontFamily + "#" + style;
        Typeface typeface = typefaces.get(key);
        if (typeface == null) {
            typeface = createTypeface(fontFamily, style, assetManager);
            typefaces.put(key, typeface);
        }
        return typeface;
    }

    private static Typeface createTypeface(String fontFamily, int style, AssetManager assetManager) {
        String extension = style >= 0 && style < EXTENSIONS.length ? EXTENSIONS[style] : "";
        if (assetManager != null) {
            for (String fileExtension : FILE_EXTENSIONS) {
                String fileName = FONTS_ASSET_PATH + fontFamily + extension + fileExtension;
                try {
                    return Typeface.createFromAsset(assetManager, fileName);
                } catch (RuntimeException e) {
                    // No such font file: try the next extension, then the system font.
                }
            }
        }
        return Typeface.create(fontFamily, style);
    }
}
