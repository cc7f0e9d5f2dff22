/*
 * Keeps a process-wide concurrent map from family name to Typeface. loadFontFace resolves the
 * source through the container's FilePathProvider, downloads it first when the resolved path is a
 * network URL, builds the Typeface from the file and stores it; getTypeface reads the map. Loading
 * a family again replaces its earlier face.
 */
package com.meituan.msi.api.font;

import android.graphics.Typeface;
import android.webkit.URLUtil;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.provider.FilePathProvider;
import com.sankuai.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a font file under a family name; native views that draw the front end's text take the
 * font by that name from getTypeface.
 */
public class FontApi implements IMsiApi {

    private static final Map<String, Typeface> FONTS = new ConcurrentHashMap<>();

    /**
     * The font loaded under the family name, or null.
     */
    public static Typeface getTypeface(String family) {
        // The null check matters because ConcurrentHashMap.get throws NullPointerException on a
        // null key.
        return family == null ? null : FONTS.get(family);
    }

    @MsiApiMethod(name = "loadFontFace", request = LoadFontFaceParam.class)
    public void loadFontFace(LoadFontFaceParam param, ApiCallback callback) {
        FilePathProvider files = callback.getFileProvider();
        String path = files == null ? null : files.resolvePath(param.source);
        if (path == null) {
            callback.onError("font source not found: " + param.source, ApiErrors.invalidArgument(29999));
            return;
        }
        try {
            File file = URLUtil.isNetworkUrl(path) ? download(path, files) : new File(path);
            // A null family makes ConcurrentHashMap.put throw NullPointerException, which the
            // RuntimeException branch turns into an error reply.
            FONTS.put(param.family, Typeface.createFromFile(file));
        } catch (IOException | RuntimeException e) {
            callback.onError("loadFontFace failed: " + e.getMessage(), ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    private static File download(String url, FilePathProvider files) throws IOException {
        // The file name comes from the URL's hash in hex, so loading the same URL again writes
        // over the same temp file. The download runs synchronously, before the reply is sent.
        File file = new File(files.getTempDirPath(), files.getTempFilePath("font_" + Integer.toHexString(url.hashCode())));
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            IOUtils.copy(in, out);
        }
        return file;
    }
}
