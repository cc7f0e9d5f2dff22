package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The image loader: requests start from {@link #Z(Context)} (or {@link #with(Context)}), are
 * fetched from the network, the disk cache, files, assets, content or resources on background
 * threads by priority, decoded to the size asked for, kept in a memory cache and handed to their
 * targets on the main thread.
 */
public class Picasso {
    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    static final String ASSET_PREFIX = "/android_asset/";
    static final int CONNECT_TIMEOUT_MS = 15000;
    static final int READ_TIMEOUT_MS = 20000;

    private static volatile Picasso singleton;
    private static volatile int threadCount = 3;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final LruCache<String, p> memoryCache;
    final ThreadPoolExecutor executor;
    final File diskCacheDir;
    final Map<Object, Action> targetToAction = new WeakHashMap<>();
    final AtomicLong sequence = new AtomicLong();
    final Map<Class<?>, ImageLoaderFactory> modelLoaders = new java.util.concurrent.ConcurrentHashMap<>();

    Picasso(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int cacheBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, p>(cacheBytes) {
            @Override
            protected int sizeOf(String key, p value) {
                return value.byteCount();
            }
        };
        executor = new ThreadPoolExecutor(threadCount, threadCount, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        diskCacheDir = new File(this.context.getCacheDir(), "picasso-cache");
    }

    public static Picasso Z(Context context) {
        if (singleton == null) {
            synchronized (Picasso.class) {
                if (singleton == null) {
                    singleton = new Picasso(context);
                }
            }
        }
        return singleton;
    }

    public static Picasso with(Context context) {
        return Z(context);
    }

    /**
     * How many images load at once.
     */
    public static void r(int threads) {
        if (threads <= 0) {
            return;
        }
        threadCount = threads;
        Picasso picasso = singleton;
        if (picasso != null) {
            if (threads > picasso.executor.getMaximumPoolSize()) {
                picasso.executor.setMaximumPoolSize(threads);
                picasso.executor.setCorePoolSize(threads);
            } else {
                picasso.executor.setCorePoolSize(threads);
                picasso.executor.setMaximumPoolSize(threads);
            }
        }
    }

    public b0 K(String path) {
        return new b0(this, TextUtils.isEmpty(path) ? null : Uri.parse(path), 0);
    }

    public b0 G(Uri uri) {
        return new b0(this, uri, 0);
    }

    public b0 I(File file) {
        return new b0(this, file == null ? null : Uri.fromFile(file), 0);
    }

    public RequestCreator load(String path) {
        return new RequestCreator(this, TextUtils.isEmpty(path) ? null : Uri.parse(path), 0);
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri, 0);
    }

    public RequestCreator load(int resourceId) {
        return new RequestCreator(this, null, resourceId);
    }

    Drawable placeholder(b0 request) {
        return request.placeholderResId != 0 ? context.getDrawable(request.placeholderResId) : null;
    }

    Drawable errorDrawable(b0 request) {
        return request.errorResId != 0 ? context.getDrawable(request.errorResId) : null;
    }

    void submit(final Action action) {
        Object target = action.target();
        if (target == null) {
            return;
        }
        Action previous = targetToAction.put(target, action);
        if (previous != null && previous != action) {
            previous.cancelled = true;
        }
        final b0 request = action.request;
        if (request.uri == null && request.resourceId == 0) {
            targetToAction.remove(target);
            fail(action, new IllegalArgumentException("image path is empty"));
            return;
        }
        final String key = request.key();
        if (request.readsMemory()) {
            p cached = memoryCache.get(key);
            if (cached != null) {
                targetToAction.remove(target);
                if (request.listener != null) {
                    request.listener.a(request.model(), target, true, true);
                }
                // each target gets its own drawable of the cached image, as Glide's cached resources give
                action.complete(cached.copy(), LoadedFrom.MEMORY);
                return;
            }
        }
        action.prepare(placeholder(request));
        executor.execute(new LoadTask(action, key, request.priority, sequence.incrementAndGet()));
    }

    void deliver(Action action, String key, p result, LoadedFrom from) {
        if (action.cancelled) {
            return;
        }
        Object target = action.target();
        if (target != null && targetToAction.get(target) == action) {
            targetToAction.remove(target);
        }
        b0 request = action.request;
        if (request.writesMemory()) {
            memoryCache.put(key, result);
        }
        if (request.listener != null) {
            request.listener.a(request.model(), target, false, true);
        }
        action.complete(result, from);
    }

    void fail(Action action, Exception e) {
        if (action.cancelled) {
            return;
        }
        Object target = action.target();
        if (target != null && targetToAction.get(target) == action) {
            targetToAction.remove(target);
        }
        b0 request = action.request;
        if (request.listener != null && request.listener.b(request.model(), true, e)) {
            return;
        }
        action.error(e, errorDrawable(request));
    }

    final class LoadTask implements Runnable, Comparable<LoadTask> {
        final Action action;
        final String key;
        final Priority priority;
        final long order;

        LoadTask(Action action, String key, Priority priority, long order) {
            this.action = action;
            this.key = key;
            this.priority = priority;
            this.order = order;
        }

        @Override
        public int compareTo(LoadTask other) {
            // higher priority first, then first come first served
            int byPriority = other.priority.ordinal() - priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }

        @Override
        public void run() {
            if (action.cancelled) {
                return;
            }
            try {
                LoadedFrom[] from = new LoadedFrom[1];
                byte[] bytes = fetch(action.request, from);
                final p result = decode(bytes, action.request);
                final LoadedFrom source = from[0];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(action, key, result, source);
                    }
                });
            } catch (final Exception | OutOfMemoryError e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fail(action, e instanceof Exception ? (Exception) e : new IOException(e.toString()));
                    }
                });
            }
        }
    }

    byte[] fetch(b0 request, LoadedFrom[] from) throws IOException {
        if (request.loader != null) {
            from[0] = LoadedFrom.NETWORK;
            InputStream stream = request.loader.open(request.loaderModel);
            if (stream == null) {
                throw new IOException("cannot open " + request.loaderModel);
            }
            return read(stream);
        }
        from[0] = LoadedFrom.DISK;
        if (request.uri == null) {
            return read(context.getResources().openRawResource(request.resourceId));
        }
        Uri uri = request.uri;
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            File cached = new File(diskCacheDir, hash(uri.toString()));
            boolean useDisk = request.diskCacheStrategy.cachesSource();
            if (useDisk && cached.isFile()) {
                return read(new FileInputStream(cached));
            }
            byte[] bytes = download(uri.toString());
            from[0] = LoadedFrom.NETWORK;
            if (useDisk) {
                writeDiskCache(cached, bytes);
            }
            return bytes;
        }
        String path = uri.getPath();
        if (("file".equals(scheme) || scheme == null) && path != null && path.startsWith(ASSET_PREFIX)) {
            return read(context.getAssets().open(path.substring(ASSET_PREFIX.length())));
        }
        if ("file".equals(scheme) || (scheme == null && path != null && path.startsWith("/"))) {
            return read(new FileInputStream(path));
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                throw new IOException("cannot open " + uri);
            }
            return read(stream);
        }
        throw new IOException("unsupported image source " + uri);
    }

    public static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    void writeDiskCache(File file, byte[] bytes) {
        if (!diskCacheDir.isDirectory() && !diskCacheDir.mkdirs()) {
            return;
        }
        File temp = new File(diskCacheDir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }

    static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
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

    static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte value : digest) {
                builder.append(String.format("%02x", value & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    static boolean isGif(byte[] bytes) {
        return bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F';
    }

    static p decode(byte[] bytes, b0 request) throws IOException {
        if (isGif(bytes) && request.transformations.isEmpty()) {
            Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (movie != null && movie.duration() > 0) {
                // The app's GIF targets cast what they get to the Glide-named animated drawable.
                return new com.bumptech.glide.load.resource.gif.b(movie, bytes.length);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (request.targetWidth > 0 || request.targetHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, request.targetWidth, request.targetHeight);
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image of " + bytes.length + " bytes");
        }
        bitmap = scale(bitmap, request);
        for (i0 transformation : request.transformations) {
            if (transformation instanceof b) {
                // A request with no target size gets the bitmap's own, as Glide's original size.
                ((b) transformation).outWidth = request.targetWidth > 0 ? request.targetWidth : bitmap.getWidth();
                ((b) transformation).outHeight = request.targetHeight > 0 ? request.targetHeight : bitmap.getHeight();
            }
            Bitmap next = transformation.transform(bitmap);
            if (next == null) {
                throw new IOException("transformation " + transformation.key() + " returned null");
            }
            bitmap = next;
        }
        return new o(bitmap);
    }

    /**
     * The largest power of two that keeps the decoded image at least as big as the target on
     * each side asked for.
     */
    static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (true) {
            int next = sample * 2;
            boolean widthOk = targetWidth == 0 || width / next >= targetWidth;
            boolean heightOk = targetHeight == 0 || height / next >= targetHeight;
            if (!widthOk || !heightOk) {
                return sample;
            }
            sample = next;
        }
    }

    static Bitmap scale(Bitmap source, b0 request) {
        int width = source.getWidth();
        int height = source.getHeight();
        int targetWidth = request.targetWidth;
        int targetHeight = request.targetHeight;
        if ((targetWidth == 0 && targetHeight == 0) || width == 0 || height == 0) {
            return source;
        }
        if (targetWidth == 0) {
            targetWidth = Math.max(1, Math.round(width * (targetHeight / (float) height)));
        }
        if (targetHeight == 0) {
            targetHeight = Math.max(1, Math.round(height * (targetWidth / (float) width)));
        }
        Matrix matrix = new Matrix();
        int x = 0;
        int y = 0;
        int cropWidth = width;
        int cropHeight = height;
        if (request.centerCrop) {
            float scale = Math.max(targetWidth / (float) width, targetHeight / (float) height);
            if (request.onlyScaleDown && scale > 1f) {
                scale = 1f;
            }
            cropWidth = Math.min(width, Math.round(targetWidth / scale));
            cropHeight = Math.min(height, Math.round(targetHeight / scale));
            x = (width - cropWidth) / 2;
            y = (height - cropHeight) / 2;
            matrix.setScale(scale, scale);
        } else if (request.centerInside) {
            float scale = Math.min(targetWidth / (float) width, targetHeight / (float) height);
            if (request.onlyScaleDown && scale > 1f) {
                scale = 1f;
            }
            matrix.setScale(scale, scale);
        } else if (request.decodeSize) {
            return source;
        } else {
            float scaleX = targetWidth / (float) width;
            float scaleY = targetHeight / (float) height;
            if (request.onlyScaleDown) {
                scaleX = Math.min(scaleX, 1f);
                scaleY = Math.min(scaleY, 1f);
            }
            matrix.setScale(scaleX, scaleY);
        }
        if (matrix.isIdentity() && cropWidth == width && cropHeight == height) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source, x, y, cropWidth, cropHeight, matrix, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    private static volatile Object downloader;
    private static volatile Object diskCacheSettings;
    private static volatile Object reportCallback;
    private static volatile Object imageTask;
    private static volatile boolean processOnStyleDisabled;
    private static final java.util.List<String> imageHosts = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final java.util.Set<String> enabledSwitches = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());
    private volatile Object client;

    /** The downloader that the app set up for the loader. */
    public static void X(Object appDownloader) {
        downloader = appDownloader;
    }

    /** Sets up the loader: the app, its downloader and the disk cache settings. */
    public static void D(Context application, Object appDownloader, Object cacheSettings) {
        downloader = appDownloader;
        diskCacheSettings = cacheSettings;
        Z(application);
    }

    /** The receiver of load reports. */
    public static void W(Object callback) {
        reportCallback = callback;
    }

    /** The app's image task, handed over once the loader is set up. */
    public static void o(Object task) {
        imageTask = task;
    }

    /** The hosts whose images the app's CDN serves. */
    public static void Y(java.util.List<String> hosts) {
        imageHosts.clear();
        if (hosts != null) {
            imageHosts.addAll(hosts);
        }
    }

    /** Turns off processing of images by their style. */
    public static void U(boolean disabled) {
        processOnStyleDisabled = disabled;
    }

    /** The four switches that the image task turns on after setup, kept by name. */
    public static void Q() {
        enabledSwitches.add("Q");
    }

    public static void R() {
        enabledSwitches.add("R");
    }

    public static void S() {
        enabledSwitches.add("S");
    }

    public static void T() {
        enabledSwitches.add("T");
    }

    /** Drops every image kept in the memory cache. */
    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    /** The HTTP client that the app gave the loader (for tracing), or null. */
    public Object z() {
        return client;
    }

    public void V(Object httpClient) {
        this.client = httpClient;
    }

    /**
     * Registers the loader of a model type: {@link #J(Object)} then loads models of that type
     * through it.
     */
    public static void N(Context context, Class<?> modelClass, ImageLoaderFactory factory) {
        Z(context).modelLoaders.put(modelClass, factory);
    }

    /**
     * A request for a model: one of a type registered with {@link #N}, a Uri, a File, a resource
     * id, or anything whose text is a path.
     */
    public b0 J(Object model) {
        ImageLoaderFactory loader = model == null ? null : modelLoaders.get(model.getClass());
        if (loader != null) {
            String path = String.valueOf(model);
            return new b0(this, TextUtils.isEmpty(path) ? null : Uri.parse(path), 0, model, loader);
        }
        if (model instanceof Uri) {
            return G((Uri) model);
        }
        if (model instanceof File) {
            return I((File) model);
        }
        if (model instanceof Integer) {
            return F((Integer) model);
        }
        return K(model == null ? null : String.valueOf(model));
    }

    public b0 F(int resourceId) {
        return new b0(this, null, resourceId);
    }
}
