/*
 * Gathers unrelated static helpers with one instance method. The helpers post work to the Android
 * main thread, compare dotted version strings, cancel OkHttp calls by tag, turn auth result codes
 * into messages or HTTP-style codes, and forward logs to LogUtils under the "network" tag. The
 * thread helpers share one lazily created main-looper Handler, which any of isMainThread,
 * postDelayedToMain or their callers may create first. The instance method encode implements the
 * ZXing Data Matrix Encoder contract: it writes a run of characters into the EncoderContext as
 * length-prefixed, randomized codewords.
 */
package com.facebook.react.common.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.StringConcat;

import androidx.viewpager.widget.PagerAdapter;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.google.zxing.datamatrix.encoder.Encoder;
import com.google.zxing.datamatrix.encoder.EncoderContext;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.android.diagnostics.DiagnosticsManager;
import com.sankuai.meituan.mapsdk.core.Transform;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.xm.log.LogUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class NetworkUtils2 implements Encoder {
    /**
     * Created on first use by isMainThread or postDelayedToMain and then reused. It stays null
     * until one of those runs.
     */
    public static Handler mainHandler;

    public static boolean isMainThread() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return Thread.currentThread() == mainHandler.getLooper().getThread();
    }

    public static boolean isNaN(float value) {
        // Float.compare treats NaN as equal to itself, so this is true only for NaN, unlike value
        // == Float.NaN, which is always false.
        return Float.compare(value, Float.NaN) == 0;
    }

    public static void postDelayedToMain(long delayMillis, Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postToMain(Transform.TransformRunnable task) {
        // Posts with zero delay, so the task always waits for the main queue even when called on
        // the main thread.
        postDelayedToMain(0L, task);
    }

    public static void removeFromMainThread(Runnable runnable) {
        // If no handler exists yet, nothing can have been posted through it, so there is nothing
        // to remove.
        Handler handler = mainHandler;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadDelayed(runnable, 0L);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        // Negative delays are clamped to zero, so a call with -5 on the main thread runs the task
        // inline.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // Runs inline only when already on the main thread and no delay is requested
        if (!isMainThread() || delayMillis != 0) {
            postDelayedToMain(delayMillis, runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void encode(EncoderContext context) {
        // Collects the length slot followed by the raw characters before anything is written to
        // the context.
        StringBuilder sb = new StringBuilder();
        // Placeholder for the length field
        sb.append((char) 0);
        while (context.hasMoreCharacters()) {
            sb.append(context.getCurrentChar());
            context.pos++;
            // Keeps consuming characters only while the look-ahead still chooses mode 5. Otherwise
            // it signals a switch back to mode 0 and stops after the current character.
            if (HighLevelEncoder.lookAheadTest(context.pos, 5, context.getMessage()) != 5) {
                context.signalEncoderChange(0);
                break;
            }
        }
        int length = sb.length() - 1;
        // Counts codewords already written, the data characters and one length byte when sizing
        // the symbol.
        int currentSize = context.getCodewordCount() + length + 1;
        context.updateSymbolInfo(currentSize);
        boolean hasRemainingCapacity = context.getSymbolInfo().getDataCapacity() - currentSize > 0;
        // The length field is filled only when input remains or the symbol has spare capacity.
        // Otherwise the placeholder 0 is written as the length.
        if (context.hasMoreCharacters() || hasRemainingCapacity) {
            if (length <= 249) {
                sb.setCharAt(0, (char) length);
            } else if (length <= 1555) {
                // Long runs use two length bytes. For 300 characters this gives 300/250+249 = 250
                // followed by 300%250 = 50. Above 1555 the first byte would pass 255, so an
                // exception is thrown instead.
                sb.setCharAt(0, (char) ((length / 250) + 249));
                sb.insert(1, (char) (length % 250));
            } else {
                throw new IllegalStateException(StringConcat.concat(length, "Message length not in valid ranges: "));
            }
        }
        int length2 = sb.length();
        for (int i = 0; i < length2; i++) {
            char charAt = sb.charAt(i);
            // 255-state randomization of each codeword
            int randomized = (((context.getCodewordCount() + 1) * 149) % 255) + 1 + charAt;
            // Wraps the sum back into 0..255. For a first codeword (count 0) with value 200,
            // 149+1+200 = 350 becomes 94.
            if (randomized > 255) {
                randomized -= 256;
            }
            context.writeCodeword((char) randomized);
        }
    }

    public static boolean isAppUpToDate() {
        return MachUtils.isUpToDate();
    }

    public static void openSplashActivity(Activity activity) {
        Intent intent = new Intent();
        // The activity is launched by class name, so no compile-time reference to that class is
        // needed.
        intent.setClassName(activity, "com.sankuai.sailor.shell.SplashActivity");
        activity.startActivity(intent);
    }

    public static int compareVersions(String first, String second) {
        int i = 0;
        // Null sorts before any non-null version, and two nulls are equal.
        if (first == null && second == null) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        int min = Math.min(firstParts.length, secondParts.length);
        int diff = 0;
        while (i < min) {
            // Longer numeric segment is the greater one
            diff = firstParts[i].length() - secondParts[i].length();
            if (diff != 0) {
                break;
            }
            // Segments of equal length compare lexicographically, which matches numeric order for
            // digit-only segments. For example, "1.10" vs "1.9" is decided by length (2 > 1),
            // giving a positive result.
            diff = firstParts[i].compareTo(secondParts[i]);
            if (diff != 0) {
                break;
            }
            i++;
        }
        // When all shared segments match, the version with more segments is greater. "1.2" vs
        // "1.2.0" returns 2-3 = -1.
        return diff == 0 ? firstParts.length - secondParts.length : diff;
    }

    public static void reportDiagnostics(TunnelHelper tunnelHelper) {
        // Copies the primary, secondary and extra info from the tunnel helper into the shared
        // DiagnosticsManager singleton.
        DiagnosticsManager.INSTANCE.setPrimaryInfo(tunnelHelper.getPrimaryInfo());
        DiagnosticsManager manager = DiagnosticsManager.INSTANCE;
        manager.setSecondaryInfo(tunnelHelper.getSecondaryInfo());
        manager.setExtraInfo(tunnelHelper.getExtraInfo());
    }

    public static int reverseIndex(int i, PagerAdapter pagerAdapter) {
        // Mirrors the position: with 5 pages, index 1 maps to 3. Without an adapter, the index is
        // returned unchanged.
        return pagerAdapter != null ? (pagerAdapter.getCount() - i) - 1 : i;
    }

    public static void cancelCallsByTag(OkHttpClient okHttpClient, Integer tag) {
        // Queued calls are checked before running ones, and only the first call whose tag matches
        // is cancelled. A null tag throws NullPointerException here.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                return;
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                return;
            }
        }
    }

    public static void logError(String format, Object... args) {
        LogUtils.error("network", format, args);
    }

    public static void logDebug(String format, Object... args) {
        LogUtils.debug("network", format, args);
    }

    public static void logException(Exception e) {
        LogUtils.exception("network", e);
    }

    public static void logInfo(String format, Object... args) {
        LogUtils.info("network", format, args);
    }

    public static void logVerbose(String format, Object... args) {
        LogUtils.verbose("network", format, args);
    }

    public static I18nCompassInfo getCurrentCompassInfo() {
        // Builds a new SDK interface on each call and returns the compass service's current info.
        return I18nInterfaceSDKFactory.create("Sailor.C.DaltaVo").compassService().currentCompassInfo();
    }

    public static String authErrorMessage(int[] results) {
        if (results == null || results.length == 0) {
            return "unknown auth error";
        }
        // Only the first non-positive code decides the message. Positive codes are skipped, and if
        // every code is positive the result is an empty string.
        for (int i = 0; i < results.length; i++) {
            int code = results[i];
            if (code <= 0) {
                if (code == -10) {
                    return "auth denied by system";
                } else if (code == -9) {
                    return "auth denied by app";
                } else if (code == -2) {
                    return "illegal scene token";
                } else if (code != -1) {
                    return StringConcat.concat(code, "unknown auth error: ");
                } else {
                    return "auth denied by remote";
                }
            }
        }
        return "";
    }

    public static int authErrorToHttpCode(int[] results) {
        int i = 460;
        if (results == null || results.length == 0) {
            return 460;
        }
        // As in authErrorMessage, the first non-positive code decides. -10→441, -9→442, -2→440,
        // -1→443, any other non-positive value keeps 460. For example, {3, -9, -1} returns 442.
        for (int code : results) {
            if (code <= 0) {
                if (code != -10) {
                    if (code != -9) {
                        if (code != -2) {
                            if (code == -1) {
                                i = 443;
                            }
                        } else {
                            i = 440;
                        }
                    } else {
                        i = 442;
                    }
                } else {
                    i = 441;
                }
                return i;
            }
        }
        // Returned when every code is positive, meaning no failure code was found.
        return 499;
    }
}
