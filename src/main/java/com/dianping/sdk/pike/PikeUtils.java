/*
 * Static helpers shared by the Pike code: a server-clock offset used to measure remaining time, a
 * weakly held application Context, storage and file lookups that depend on ContextHolder, logging
 * wrappers, and builders for Android enter and exit view animations. syncTime sets timeOffset and
 * remainingMillis reads it, so deadlines are judged against server time once a sync has run. The
 * storage and file methods return null until ContextHolder has a context, while getContext reads
 * only the reference stored by setContext. The two animation builders map the same four direction
 * strings to mirrored slide motions, optionally combined with a fade.
 */
package com.dianping.sdk.pike;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.camera.camera2.internal.o0;
import androidx.camera.camera2.internal.s0;

import com.android.meituan.multiprocess.LogUtils;
import com.dianping.networklog.Logan;
import com.meituan.android.cipstorage.StorageCenter;
import com.meituan.android.cipstorage.StorageHandle;
import com.meituan.android.cipstorage.StorageScope;
import com.dianping.nvnetwork.tnold.secure.ContextHolder;
import com.meituan.phoenix.PhoenixEnv;
import com.sankuai.sailor.oversea.im.constant.ImConstants;

import java.io.File;
import java.lang.ref.WeakReference;

public final class PikeUtils {
    /**
     * Holds the context passed to setContext; being weak, it can be collected, after which
     * getContext returns null.
     */
    public static WeakReference contextRef = null;
    // Difference between server time and local time, in milliseconds
    public static long timeOffset = 0;

    /**
     * Milliseconds left until deadline on the server clock: local now plus timeOffset, clamped at
     * zero. Example: deadline 10000, local now 9000, offset 500 gives max(0, 10000 - 9500) = 500;
     * a deadline already passed gives 0, never a negative value.
     */
    public static long remainingMillis(long deadline) {
        return Math.max(0L, deadline - (System.currentTimeMillis() + timeOffset));
    }

    public static void debugLog(String str, String... strArr) {
        if (PikeCoreConfig.isDebugMode()) {
            for (String str2 : strArr) {
            }
        }
    }

    /**
     * Animates opacity from full to full, so the view stays visible; the builders return it when
     * they have neither a slide nor a fade.
     */
    public static AlphaAnimation noopAnimation() {
        return new AlphaAnimation(1.0f, 1.0f);
    }

    /**
     * Deletes only when the file exists; the result of delete is not checked, so the caller cannot
     * tell whether it succeeded.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Opacity goes from 1 to 0 over duration ms, speeding up toward the end.
     */
    public static AlphaAnimation fadeOutAnimation(long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    /**
     * Null when setContext was never called or the context was collected; this does not consult
     * ContextHolder, which the storage methods use.
     */
    public static Context getContext() {
        WeakReference weakReference = contextRef;
        if (weakReference != null) {
            return (Context) weakReference.get();
        }
        return null;
    }

    /**
     * Resolves the StorageCenter directory for str with an empty subpath and DEFAULT scope,
     * creating it if missing; the mkdirs result is not checked. Null when ContextHolder has no
     * context.
     */
    public static File getCacheDir(String str) {
        if (ContextHolder.getContext() == null) {
            return null;
        }
        File dir = StorageCenter.getDirectory(ContextHolder.getContext(), str, "", StorageScope.DEFAULT);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Opens the storage named map_sdk with mode 2, the same mode getStorage falls back to.
     */
    public static StorageHandle getMapSdkStorage() {
        if (ContextHolder.getContext() == null) {
            return null;
        }
        return StorageCenter.open(ContextHolder.getContext(), 2, "map_sdk").getStorage();
    }

    /**
     * Any mode other than 1 is forced to 2, so 0 or 3 both become 2 and StorageCenter only ever
     * sees mode 1 or 2. Null when ContextHolder has no context.
     */
    public static StorageHandle getStorage(int mode, String str) {
        if (ContextHolder.getContext() == null) {
            return null;
        }
        if (mode != 1) {
            mode = 2;
        }
        return StorageCenter.open(ContextHolder.getContext(), mode, str).getStorage();
    }

    public static String stackTraceToString(Throwable th) {
        return LogUtils.getStackTraceString(th);
    }

    /**
     * Only a positive index adds its own part to the tag; zero or a negative index adds an empty
     * part.
     */
    public static String buildGroupTag(int index) {
        String tag = android.support.v4.media.d.b("AgroupBgroupC0", index > 0 ? android.support.v4.media.a_2.b(index, "") : "", "");
        if (!TextUtils.isEmpty(null)) {
            tag = tag.concat("Gnull");
        }
        return !TextUtils.isEmpty("") ? androidx.camera.core.c.a(tag, "") : tag;
    }

    public static void logFormatted(String str, Object... objArr) {
        if (PhoenixEnv.isDebug() && objArr.length != 0) {
            String.format(str, objArr);
        }
    }

    /**
     * Builds an entry animation: the direction string picks a slide into place measured relative
     * to the parent (type 2 is Animation.RELATIVE_TO_PARENT), and withAlpha adds a 0-to-1 fade of
     * the same duration. AnimationSet(false) lets each child keep its own interpolator.
     */
    public static Animation createEnterAnimation(long duration, String str, boolean withAlpha) {
        // 65535 marks an unmatched direction; like "left-right", it ends in the slide-from-left
        // branch below.
        char direction = 65535;
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimation = null;
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "top-bottom":
                    direction = 1;
                    break;
                case "left-right":
                    direction = 3;
                    break;
                case "bottom-top":
                    direction = 2;
                    break;
                case "right-left":
                    direction = 0;
                    break;
            }
            // "right-left": X starts one parent width to the right and ends at 0.
            if (direction == 0) {
                translateAnimation = new TranslateAnimation(2, 1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f);
                translateAnimation.setDuration(duration);
                translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            } else if (direction != 1) {
                translateAnimation = direction != 2 ? slideInFromLeft(duration) : new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
                translateAnimation.setDuration(duration);
                translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                // "top-bottom": Y starts one parent height above and ends at 0.
                translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, -1.0f, 2, 0.0f);
                translateAnimation.setDuration(duration);
                translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        } else if (str != null && str.equals("")) {
            translateAnimation = slideInFromLeft(duration);
        }
        AlphaAnimation alphaAnimation = null;
        if (withAlpha) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setDuration(duration);
        }
        // With a null direction and no fade there is nothing to play, so the no-op animation is
        // returned instead of an empty set.
        if (alphaAnimation == null && translateAnimation == null) {
            return noopAnimation();
        }
        if (alphaAnimation != null) {
            animationSet.addAnimation(alphaAnimation);
        }
        if (translateAnimation != null) {
            animationSet.addAnimation(translateAnimation);
        }
        return animationSet;
    }

    /**
     * X starts one parent width to the left and ends at 0, over duration ms.
     */
    public static TranslateAnimation slideInFromLeft(long duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(2, -1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return translateAnimation;
    }

    /**
     * In debug mode this throws a RuntimeException instead of logging, so callers there do not get
     * control back; otherwise the pair is only written through logWarning.
     */
    public static void reportError(String str, String str2) {
        if (PikeCoreConfig.isDebugMode()) {
            throw new RuntimeException(o0.a(str, ": ", str2));
        }
        logWarning(str, str2);
    }

    public static void logWarning(String str, String str2) {
        if (PikeCoreConfig.isDebugMode()) {
            StringBuilder sb = new StringBuilder("Pike/");
            sb.append(str);
        }
        // Written with level 11 in every mode, as "Pike/" plus str, a space, then str2.
        Logan.w("Pike/" + str + " " + str2, 11);
    }

    /**
     * Logs the tagged message followed by the throwable's stack trace text at level 11, whether or
     * not debug mode is on.
     */
    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        PikeCoreConfig.isDebugMode();
        String stackTraceToString = stackTraceToString(th);
        Logan.w(s0.b("Pike/", str, " ", str2, "").append(stackTraceToString).toString(), 11);
    }

    /**
     * Mirrors createEnterAnimation for leaving: each slide starts at 0 and moves one parent size
     * away, and the optional fade goes from 1 to 0.
     */
    public static Animation createExitAnimation(long duration, String str, boolean withAlpha) {
        char direction = 65535;
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation translateAnimation = null;
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "top-bottom":
                    direction = 1;
                    break;
                case "left-right":
                    direction = 3;
                    break;
                case "bottom-top":
                    direction = 2;
                    break;
                case "right-left":
                    direction = 0;
                    break;
            }
            // "right-left": X moves from 0 to one parent width to the left.
            if (direction == 0) {
                translateAnimation = new TranslateAnimation(2, 0.0f, 2, -1.0f, 2, 0.0f, 2, 0.0f);
                translateAnimation.setDuration(duration);
                translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            } else if (direction != 1) {
                translateAnimation = direction != 2 ? slideOutToRight(duration) : new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, -1.0f);
                translateAnimation.setDuration(duration);
                translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                // "top-bottom": Y moves from 0 to one parent height down.
                translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 1.0f);
                translateAnimation.setDuration(duration);
                translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            }
        } else if (str != null && str.equals("")) {
            translateAnimation = slideOutToRight(duration);
        }
        AlphaAnimation alphaAnimation = null;
        if (withAlpha) {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setDuration(duration);
        }
        if (alphaAnimation == null && translateAnimation == null) {
            return noopAnimation();
        }
        if (alphaAnimation != null) {
            animationSet.addAnimation(alphaAnimation);
        }
        if (translateAnimation != null) {
            animationSet.addAnimation(translateAnimation);
        }
        return animationSet;
    }

    /**
     * X moves from 0 to one parent width to the right, over duration ms.
     */
    public static TranslateAnimation slideOutToRight(long duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 1.0f, 2, 0.0f, 2, 0.0f);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return translateAnimation;
    }

    /**
     * Returns a File named str2 inside the StorageCenter base directory for str; only the
     * directory is created, never the file.
     */
    public static File getOrCreateFile(String str, String str2) {
        if (ContextHolder.getContext() == null) {
            return null;
        }
        File dir = StorageCenter.getBaseDirectory(ContextHolder.getContext(), str, "");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, str2);
    }

    /**
     * Builds on getCacheDir and also creates parent directories for a nested name, so "a/b.txt"
     * gets "a" made first; the file itself is not created.
     */
    public static File getFileUnderCacheDir(String str, String str2) {
        File cacheDir = getCacheDir(str);
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, str2);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * Same lookup as getCacheDir, but with str2 as the subpath instead of an empty one.
     */
    public static File getOrCreateDir(String str, String str2) {
        if (ContextHolder.getContext() == null) {
            return null;
        }
        File dir = StorageCenter.getDirectory(ContextHolder.getContext(), str, str2, StorageScope.DEFAULT);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * After this, remainingMillis measures against the plain local clock.
     */
    public static void resetTimeOffset() {
        timeOffset = 0L;
    }

    /**
     * Keeps the application context rather than the one passed, so a short-lived context such as
     * an Activity is not the object held; a null argument stores a reference to null.
     */
    public static void setContext(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : context;
        contextRef = new WeakReference<>(appContext);
    }

    /**
     * timeOffset becomes server time minus local time. Example: server 1000500 and local 1000000
     * give 500, after which remainingMillis treats local now as 500 ms later.
     */
    public static void syncTime(long serverTime) {
        long currentTimeMillis = System.currentTimeMillis();
        long offset = serverTime - currentTimeMillis;
        timeOffset = offset;
        // The sync is logged with server time, local time and offset only when the two clocks
        // differ.
        if (offset != 0) {
            String tag = ImConstants.TAG;
            StringBuilder sb = androidx.compose.runtime.snapshots.j.a(serverTime, "时间同步完成 - 服务器时间: ", "");
            sb.append(currentTimeMillis);
            sb.append("");
            sb.append(timeOffset);
            sb.append("");
            LogUtils.log("SailorImSdk", sb.toString());
        }
    }
}
