package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for the image library (a Picasso fork) under the names its callers use: Z()/with()
 * give the loader, K()/G()/I()/J()/F()/load() start a request ({@link RequestCreator}).
 * Images come from http(s) (through OkHttp), files, assets, content and resource ids, are
 * decoded on a background thread, scaled, transformed, kept in a memory cache, and delivered on
 * the main thread. No disk cache and no animated images: GIFs show their first frame.
 */
public class Picasso {

    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    public enum Priority { LOW, NORMAL, HIGH }

    private static volatile Picasso instance;
    private static int threadCount = 3;
    private static Object downloader;
    private static Object diskCache;
    private static Object reportCallback;
    private static Object initTask;
    private static boolean processOnStyleDisabled;
    private static final List<String> imageHosts = new ArrayList<>();
    private static final List<String> enabledFeatures = new ArrayList<>();

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor;
    final LruCache<String, Bitmap> memoryCache;
    final Map<Object, RequestCreator> targets = Collections.synchronizedMap(new WeakHashMap<Object, RequestCreator>());
    private volatile Object client;

    Picasso(Context context) {
        this.context = context;
        this.executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
        int cacheBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        this.memoryCache = new LruCache<String, Bitmap>(Math.max(1, cacheBytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** The loader of the app that the context belongs to. */
    public static Picasso Z(Context context) {
        if (instance == null) {
            synchronized (Picasso.class) {
                if (instance == null) {
                    instance = new Picasso(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public static Picasso with(Context context) {
        return Z(context);
    }

    /** Number of download threads; takes effect for a loader made after this call. */
    public static void r(int count) {
        threadCount = count;
    }

    /** The downloader that the app set up for the loader. */
    public static void X(Object appDownloader) {
        downloader = appDownloader;
    }

    /** Sets up the loader: the app, its downloader and the disk cache settings. */
    public static void D(Context application, Object appDownloader, Object cacheSettings) {
        downloader = appDownloader;
        diskCache = cacheSettings;
        Z(application);
    }

    /** The receiver of load reports. */
    public static void W(Object callback) {
        reportCallback = callback;
    }

    /** The app's image task, handed over once the loader is set up. */
    public static void o(Object task) {
        initTask = task;
    }

    /** The hosts whose images the app's CDN serves. */
    public static void Y(List<String> hosts) {
        synchronized (imageHosts) {
            imageHosts.clear();
            if (hosts != null) {
                imageHosts.addAll(hosts);
            }
        }
    }

    /** Turns off processing of images by their style. */
    public static void U(boolean disabled) {
        processOnStyleDisabled = disabled;
    }

    /** The four feature switches that the image task turns on after setup (kept, by name). */
    public static void Q() {
        enabledFeatures.add("Q");
    }

    public static void R() {
        enabledFeatures.add("R");
    }

    public static void S() {
        enabledFeatures.add("S");
    }

    public static void T() {
        enabledFeatures.add("T");
    }

    /** The OkHttp client that downloads images. */
    public Object z() {
        return client;
    }

    public void V(Object okHttpClient) {
        this.client = okHttpClient;
    }

    public b0 K(String url) {
        return new b0(this, url);
    }

    public b0 G(Uri uri) {
        return new b0(this, uri);
    }

    public b0 I(File file) {
        return new b0(this, file);
    }

    public b0 J(Object model) {
        return new b0(this, model);
    }

    public b0 F(int resourceId) {
        return new b0(this, resourceId);
    }

    public RequestCreator load(String url) {
        return K(url);
    }

    public RequestCreator load(int resourceId) {
        return F(resourceId);
    }

    /** Reads and decodes the source; the sample size keeps the bitmap near the wanted size. */
    Bitmap decode(Object source, int wantWidth, int wantHeight) throws IOException {
        if (source instanceof Integer) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), (Integer) source, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds, wantWidth, wantHeight);
            return BitmapFactory.decodeResource(context.getResources(), (Integer) source, options);
        }
        byte[] data = read(source);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, wantWidth, wantHeight);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + source);
        }
        return bitmap;
    }

    private static int sampleSize(BitmapFactory.Options bounds, int wantWidth, int wantHeight) {
        int sample = 1;
        if (wantWidth <= 0 && wantHeight <= 0) {
            return sample;
        }
        while ((wantWidth <= 0 || bounds.outWidth / (sample * 2) >= wantWidth)
                && (wantHeight <= 0 || bounds.outHeight / (sample * 2) >= wantHeight)
                && bounds.outWidth / (sample * 2) > 0 && bounds.outHeight / (sample * 2) > 0) {
            sample *= 2;
        }
        return sample;
    }

    private byte[] read(Object source) throws IOException {
        if (source instanceof File) {
            return readAll(new FileInputStream((File) source));
        }
        Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(String.valueOf(source));
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Object c = client;
            OkHttpClient http = c instanceof OkHttpClient ? (OkHttpClient) c : defaultClient();
            try (Response response = http.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                return response.body().bytes();
            }
        }
        if ("file".equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith("/android_asset/")) {
                return readAll(context.getAssets().open(path.substring("/android_asset/".length())));
            }
            return readAll(new FileInputStream(path));
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            return readAll(in);
        }
        if (scheme == null && uri.getPath() != null) {
            return readAll(new FileInputStream(uri.getPath()));
        }
        throw new IOException("unsupported image source: " + source);
    }

    private static OkHttpClient defaultClient;

    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Reports a finished request to the report store. */
    void report(String key, LoadedFrom from, long costMillis, boolean success) {
        if (reportCallback != null) {
            u.a().c().put("last_report", new e(key, from, costMillis, success));
        }
    }
}
