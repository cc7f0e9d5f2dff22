// Stands in for Lottie's LottieCompositionFactory: reads compositions from JSON streams, zip files (the first .json
// entry) and URLs.
package com.airbnb.lottie;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a composition's JSON whole as UTF-8 text, either directly, from the first .json entry of a
 * zip, or over HTTP; the task forms run that work in a LottieTask, and any failure comes back
 * inside the result.
 */
public class LottieCompositionFactory {
    private LottieCompositionFactory() {
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * The cacheKey argument is ignored by every method here, so nothing is cached, unlike Lottie,
     * which keeps parsed compositions under that key.
     */
    public static LottieResult<LottieComposition> fromJsonInputStreamSync(InputStream stream, String cacheKey) {
        try {
            try {
                return new LottieResult<>(new LottieComposition(new JSONObject(readAll(stream))));
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            return new LottieResult<>(e);
        }
    }

    /** Reads a composition from a JSON reader; only the size and frame range are kept, other names are skipped. */
    public static LottieResult<LottieComposition> fromJsonReaderSync(android.util.JsonReader reader, String cacheKey) {
        try {
            JSONObject json = new JSONObject();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ((name.equals("w") || name.equals("h") || name.equals("ip") || name.equals("op") || name.equals("fr"))
                        && reader.peek() == android.util.JsonToken.NUMBER) {
                    json.put(name, reader.nextDouble());
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return new LottieResult<>(new LottieComposition(json));
        } catch (Exception e) {
            return new LottieResult<>(e);
        }
    }

    public static LottieTask<LottieComposition> fromJsonInputStream(final InputStream stream, final String cacheKey) {
        return new LottieTask<>(new Callable<LottieResult<LottieComposition>>() {
            @Override
            public LottieResult<LottieComposition> call() {
                return fromJsonInputStreamSync(stream, cacheKey);
            }
        });
    }

    /**
     * Image entries in the zip are never read, unlike Lottie, which loads them as the
     * composition's images.
     */
    public static LottieTask<LottieComposition> fromZipStream(final ZipInputStream stream, final String cacheKey) {
        return new LottieTask<>(new Callable<LottieResult<LottieComposition>>() {
            @Override
            public LottieResult<LottieComposition> call() throws Exception {
                try {
                    ZipEntry entry;
                    while ((entry = stream.getNextEntry()) != null) {
                        if (!entry.isDirectory() && entry.getName().endsWith(".json")) {
                            return new LottieResult<>(new LottieComposition(new JSONObject(readAll(stream))));
                        }
                    }
                    return new LottieResult<>(new IllegalArgumentException("Unable to parse composition"));
                } finally {
                    stream.close();
                }
            }
        });
    }

    /**
     * The context goes unused and the download is not cached, unlike Lottie's network fetch, which
     * keeps the file for later calls.
     */
    public static LottieTask<LottieComposition> fromUrl(Context context, final String url) {
        return new LottieTask<>(new Callable<LottieResult<LottieComposition>>() {
            @Override
            public LottieResult<LottieComposition> call() throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    if (url.endsWith(".zip") || "application/zip".equals(connection.getContentType())) {
                        ZipInputStream zip = new ZipInputStream(in);
                        ZipEntry entry;
                        while ((entry = zip.getNextEntry()) != null) {
                            if (entry.getName().endsWith(".json")) {
                                return new LottieResult<>(new LottieComposition(new JSONObject(readAll(zip))));
                            }
                        }
                        return new LottieResult<>(new IllegalArgumentException("Unable to parse composition"));
                    }
                    return new LottieResult<>(new LottieComposition(new JSONObject(readAll(in))));
                } finally {
                    connection.disconnect();
                }
            }
        });
    }
}
