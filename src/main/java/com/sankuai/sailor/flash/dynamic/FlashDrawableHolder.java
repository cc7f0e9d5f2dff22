package com.sankuai.sailor.flash.dynamic;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.controller.DrawableProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

public final class FlashDrawableHolder implements DrawableProvider {

    public static FlashDrawableHolder instance;

    public final List<String> placeholderUris = Arrays.asList("asset://shopcard_icon_placeholder.png", "asset://shopcard_icon_placeholder_16_9.png", "asset://shopcard_icon_placeholder_4_3.png");
    /**
     * A concurrent map, because preload fills it from an IO thread while getDrawable may read it
     * on other threads.
     */
    public final ConcurrentHashMap<String, Drawable> drawableCache = new ConcurrentHashMap<>();

    /**
     * Synchronized so that threads racing on first use get the same instance.
     */
    public static synchronized FlashDrawableHolder getInstance() {
        if (instance == null) {
            instance = new FlashDrawableHolder();
        }
        return instance;
    }

    @Nullable
    public static Drawable loadAssetDrawable(String str) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(str) && str.contains("asset://")) {
            String assetPath = str.replace("asset://", "flash/");
            if (TextUtils.isEmpty(assetPath)) {
                return null;
            }
            // An IOException is swallowed and null is returned.
            try {
                InputStream open = SecurityHelper.getContext().getAssets().open(assetPath);
                drawable = Drawable.createFromStream(open, null);
                open.close();
            } catch (IOException e) {
            }
        }
        return drawable;
    }

    @Override
    public final Drawable getDrawable(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ConcurrentHashMap<String, Drawable> concurrentHashMap = this.drawableCache;
        // A cache miss loads from assets on the calling thread every time. The result is not
        // stored, so only preload fills the cache.
        return concurrentHashMap.containsKey(str) ? concurrentHashMap.get(str) : loadAssetDrawable(str);
    }

    public final void preload() {
        // There is no observeOn, so onNext runs on the IO thread. Errors are dropped silently, and
        // null drawables are not cached, so a later preload tries them again.
        Observable.from(this.placeholderUris).filter(new NotPreloadedFilter(this)).map(uri -> new DrawableEntry(uri, loadAssetDrawable(uri))).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Subscriber<DrawableEntry>() {
            @Override
            public final void onCompleted() {
                TunnelLogger.logRawTagged("FlashDynamicLocalHolder", "preload onCompleted");
            }

            @Override
            public final void onError(Throwable th) {
            }

            @Override
            public final void onNext(DrawableEntry entry) {
                TunnelLogger.logRawTagged("FlashDynamicLocalHolder", "preload onNext, holder=" + entry);
                if (DrawableEntry.getDrawable(entry) != null) {
                    FlashDrawableHolder.this.drawableCache.put(DrawableEntry.getUri(entry), DrawableEntry.getDrawable(entry));
                }
            }
        });
    }

    public static final class DrawableEntry {

        @Nullable
        public final Drawable drawable;

        @NonNull
        public final String uri;

        public DrawableEntry(String uri, Drawable drawable) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public static Drawable getDrawable(DrawableEntry drawableEntry) {
            return drawableEntry.drawable;
        }

        public static String getUri(DrawableEntry drawableEntry) {
            return drawableEntry.uri;
        }

        @Override
        public final String toString() {
            return android.support.v4.media.c.a(new StringBuilder("Holder{drawable=").append(this.drawable).append(", uri='"), this.uri, "");
        }
    }
}
