/*
 * Gathers unrelated static helpers: null-tolerant comparison and hashing, and screen unit
 * conversion from the shared DisplayMetricsHolder metrics. It also maps player download and debug
 * records into SourceInfo and PlayerInfo, looks up methods by reflection up the superclass chain,
 * detects password, card-number and email text fields, and runs network checks for host
 * resolution, URL hosts and VPN interfaces. Instances also act as an Action1 that logs a received
 * Throwable. The methods keep no shared state; compareAll builds on compareNullable, and
 * isSensitiveInput on isCardNumberValid.
 */
package com.android.meituan.multiprocess;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.push.sdk.x;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;
import com.meituan.android.recce.views.base.uimanager.DisplayMetricsHolder;
import com.sankuai.kmp.scan.ScanBridge;
import com.sankuai.kmp.scan.ScanHandler;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.PlayerInfo;
import com.sankuai.meituan.player.vodlibrary.SourceInfo;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.xm.log.XmLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

public final class PlayerUtils implements Action1 {
    public PlayerUtils() {
    }

    public PlayerUtils(int unused) {
    }

    /**
     * Returns 0 for the same reference, including two nulls. With only the first null, the result
     * is the negation of comparable2.compareTo(null), so the order mirrors the non-null side's own
     * rule.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -comparable2.compareTo(null);
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Takes values in pairs (a1, b1, a2, b2, ...) and compares them pair by pair, skipping pairs
     * whose two elements are the same reference. For example, compareAll(x, x, "a", "b") skips the
     * first pair and returns "a".compareTo("b"), a negative number. No arguments give 0, and an
     * odd count throws.
     */
    public static int compareAll(Comparable... comparableArr) {
        if (comparableArr.length == 0) {
            return 0;
        }
        if (comparableArr.length % 2 != 0) {
            throw new IllegalArgumentException("The number of params must be even.");
        }
        for (int i = 0; i < comparableArr.length; i += 2) {
            Comparable comparable = comparableArr[i];
            Comparable comparable2 = comparableArr[i + 1];
            if (comparable != comparable2) {
                return compareNullable(comparable, comparable2);
            }
        }
        return 0;
    }

    /**
     * True when both are the same reference, including both null, or when a is non-null and
     * a.equals(b).
     */
    public static boolean equalsSafe(Object a, String b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Delegates to Arrays.hashCode, so a null varargs array hashes to 0 and element order changes
     * the result.
     */
    public static int hashAll(Object... objArr) {
        return Arrays.hashCode(objArr);
    }

    public static void stopScan() {
        ScanBridge.instance.inject(ScanHandler.instance);
    }

    public static boolean flushAnalysis() {
        DataAnalysisManager.getInstance().fallbackToCallback();
        // Always returns false after asking DataAnalysisManager to fall back to its callback;
        // handleError and findDeclaredMethod ignore the value.
        return false;
    }

    public static void flushMach() {
        MachEnvironment.getInstance().isLocalMode();
    }

    // reads TextView's private listener list through reflection
    public static Object getListeners(EditText editText) {
        if (editText != null && !TextUtils.isEmpty("mListeners")) {
            try {
                Field declaredField = TextView.class.getDeclaredField("mListeners");
                declaredField.setAccessible(true);
                return declaredField.get(editText);
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * The exception itself is not used; only flushAnalysis runs.
     */
    public static void handleError(Exception e) {
        flushAnalysis();
    }

    /**
     * Divides by the screen density; for example, 300 px at density 3.0 gives 100 dp.
     */
    public static float pxToDp(float px) {
        return px / DisplayMetricsHolder.getScreenDisplayMetrics().density;
    }

    @Override
    public final void call(Object obj) {
        TunnelLogger.logFormattedThrowable("PushUtil", "startDevicePushService failure", (Throwable) obj);
    }

    /**
     * Narrows the double to float before converting, so precision beyond float is lost.
     */
    public static float dpToPxValue(double d) {
        return dpToPx((float) d);
    }

    public static float dpToPx(float f) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is f times the screen density; for
        // example, 10 dp at density 2.75 gives 27.5 px.
        return TypedValue.applyDimension(1, f, DisplayMetricsHolder.getScreenDisplayMetrics());
    }

    public static float defaultFontSize() {
        // NaN fails both comparisons in fontSizeToPx, so 22 is scaled by the full scaledDensity
        // with no cap.
        return fontSizeToPx(22.0f, Float.NaN);
    }

    public static float fontSizeToPx(float fontSize, float maxFontScale) {
        DisplayMetrics windowDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        float scaledDensity = windowDisplayMetrics.scaledDensity;
        float density = windowDisplayMetrics.density;
        // the font scale is capped only by a limit of at least 1 that is below the system font scale
        if (maxFontScale >= 1.0f && maxFontScale < scaledDensity / density) {
            // Example: density 2 and scaledDensity 3 give a system scale of 1.5. With maxFontScale
            // 1.2, size 22 becomes 22 × 2 × 1.2 = 52.8 px instead of 22 × 3 = 66 px.
            return fontSize * (density * maxFontScale);
        }
        return fontSize * scaledDensity;
    }

    public static SourceInfo toVodDownloadInfo(KSMediaPlayerDownloadInfo ksPlayerDownloadInfo, MTVodPlayerConstants.SourceFileType type) {
        // A null download info yields an empty SourceInfo rather than null. Otherwise each field
        // is copied across as mapped below, together with the given file type.
        SourceInfo sourceInfo = new SourceInfo();
        if (ksPlayerDownloadInfo == null) {
            return sourceInfo;
        }
        sourceInfo.url = ksPlayerDownloadInfo.uri;
        sourceInfo.title = ksPlayerDownloadInfo.ip;
        sourceInfo.format = ksPlayerDownloadInfo.host;
        sourceInfo.startTime = ksPlayerDownloadInfo.totalBytes;
        sourceInfo.endTime = ksPlayerDownloadInfo.downloadBytes;
        sourceInfo.fileSize = ksPlayerDownloadInfo.timeCost;
        sourceInfo.fileType = type;
        return sourceInfo;
    }

    public static PlayerInfo toVodDebugInfo(KSMediaPlayerDebugInfo local) {
        // local must be non-null, since its fields are read directly; each metric is copied into
        // the matching PlayerInfo field.
        PlayerInfo playerInfo = new PlayerInfo();
        String version = local.version;
        playerInfo.videoCodec = local.videoCodec;
        playerInfo.width = local.width;
        playerInfo.height = local.height;
        playerInfo.metaFps = local.metaFps;
        playerInfo.host = local.host;
        playerInfo.ip = local.ip;
        playerInfo.videoBitrate = local.videoBitrate;
        playerInfo.audioBitrate = local.audioBitrate;
        playerInfo.dropFrame = local.dropFrame;
        playerInfo.videoRenderDroppedFrame = local.videoRenderDroppedFrame;
        playerInfo.decodeDroppedFrame = local.decodeDroppedFrame;
        playerInfo.totalCostFirstScreen = local.totalCostFirstScreen;
        playerInfo.totalCostFirstForceScreen = local.totalCostFirstForceScreen;
        playerInfo.firstScreenCostDnsAnalyze = local.firstScreenCostDnsAnalyze;
        playerInfo.firstScreenCostHTTPConnect = local.firstScreenCostHTTPConnect;
        playerInfo.firstScreenCostOpenInput = local.firstScreenCostOpenInput;
        playerInfo.firstScreenCostFindStreamInfo = local.firstScreenCostFindStreamInfo;
        playerInfo.firstScreenCostDecodeFirstFrame = local.firstScreenCostDecodeFirstFrame;
        playerInfo.firstScreenTimeHttpFstData = local.firstScreenTimeHttpFstData;
        playerInfo.firstScreenTimePktReceive = local.firstScreenTimePktReceive;
        playerInfo.stepCostFirstFrameRender = local.stepCostFirstFrameRender;
        playerInfo.firstScreenTimeCodecOpen = local.firstScreenTimeCodecOpen;
        playerInfo.firstScreenTimeWaitForPlay = local.firstScreenTimeWaitForPlay;
        playerInfo.firstScreenTimePreDecode = local.firstScreenTimePreDecode;
        playerInfo.vppBeforeSinkPrepare = local.vppBeforeSinkPrepare;
        playerInfo.vppSinkPrepare = local.vppSinkPrepare;
        playerInfo.vppSinkMarkCur = local.vppSinkMarkCur;
        playerInfo.vppFramePrepare = local.vppFramePrepare;
        playerInfo.vppFrameRender = local.vppFrameRender;
        playerInfo.vppFramePresent = local.vppFramePresent;
        playerInfo.localCacheSize = (int) local.localCacheSize;
        playerInfo.videoRenderBytes = local.videoRenderBytes;
        playerInfo.videoRenderRealBytes = local.videoRenderRealBytes;
        playerInfo.tsFirstFrameForceScreen = local.tsFirstFrameForceScreen;
        playerInfo.tsFirstFrameDecoded = local.tsFirstFrameDecoded;
        playerInfo.cronetState = local.cronetState;
        playerInfo.avgOrigVolume = local.avgOrigVolume;
        playerInfo.avgAudioGainVolume = local.avgAudioGainVolume;
        playerInfo.avgAudioGainProcessCost = local.avgAudioGainProcessCost;
        playerInfo.hotFixInfo = local.hotFixInfo;
        // A missing hot-fix string becomes the empty string, so readers of PlayerInfo never see
        // null here.
        if (playerInfo.hotFixInfo == null) {
            playerInfo.hotFixInfo = "";
        }
        return playerInfo;
    }

    public void logEvent(String event, String param) {
        Logger.log(event, param);
    }

    /**
     * Searches declared methods, private ones included, on clazz and then on each superclass in
     * turn, calling flushAnalysis after each miss. It returns null once a class with no
     * superclass, such as Object, is passed without a match. The method found is made accessible
     * before it is returned.
     */
    public static Method findDeclaredMethod(Class<?> clazz, String name, Class<?>[] paramTypes) {
        try {
            Method declaredMethod = clazz.getDeclaredMethod(name, paramTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod;
        } catch (NoSuchMethodException e) {
            flushAnalysis();
            Class<?> superclass = clazz.getSuperclass();
            if (superclass != null) {
                return findDeclaredMethod(superclass, name, paramTypes);
            }
            return null;
        }
    }

    /**
     * A TextView counts as sensitive when it looks like a password, a card number, a name, postal
     * address or phone field, or an email address. The checks run in that order and the first
     * match returns true; any other view type returns false.
     */
    public static boolean isSensitiveInput(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            boolean isPassword;
            // A PasswordTransformationMethod also marks the field as a password, which covers
            // fields whose input type is not exactly this constant.
            if (textView.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                isPassword = true;
            } else {
                isPassword = textView.getTransformationMethod() instanceof PasswordTransformationMethod;
            }

            if (isPassword) {
                return true;
            } else {
                // Whitespace is removed from the value returned by b.j, so digit groups separated
                // by spaces count as one run. Only 12 to 19 characters that also pass the Luhn
                // check count as a card number.
                String unformattedCardNumber = com.facebook.appevents.codeless.internal.b.j(textView).replaceAll("\\s", "");
                boolean isCardNumber = unformattedCardNumber.length() >= 12 && unformattedCardNumber.length() <= 19 && isCardNumberValid(unformattedCardNumber);

                if (!isCardNumber
                        && textView.getInputType() != InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        && textView.getInputType() != InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        && textView.getInputType() != InputType.TYPE_CLASS_PHONE) {

                    boolean isEmail;
                    if (textView.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                        isEmail = true;
                    } else {
                        String inputValue = com.facebook.appevents.codeless.internal.b.j(textView);
                        // Without the email input type, the value itself must be non-empty and
                        // match Patterns.EMAIL_ADDRESS.
                        isEmail = inputValue != null && inputValue.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(inputValue).matches();
                    }

                    if (isEmail) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    // Luhn checksum over a string of decimal digits
    private static boolean isCardNumberValid(String cardNumber) {
        int sum = 0;
        boolean shouldDouble = false;

        // Walks from the rightmost digit, doubling every second one, and any non-digit returns
        // false. Example "18": 8 adds 8, then 1 doubled adds 2, giving a sum of 10, so it passes.
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            char c = cardNumber.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';

            if (shouldDouble) {
                digit *= 2;
                if (digit > 9) {
                    // For doubled values 10 to 18, digit % 10 + 1 equals digit - 9; for example, 7
                    // doubled is 14, which becomes 5.
                    digit = digit % 10 + 1;
                }
            }

            sum += digit;
            shouldDouble = !shouldDouble;
        }

        return sum % 10 == 0;
    }

    /**
     * Returns the textual addresses found for hostName, or an immutable empty list when none are
     * available.
     */
    public static List<String> resolveHost(String hostName) {
        InetAddress[] inetAddresses;
        x myRunnable = new x(hostName);
        // resolve on a separate thread and wait for it at most 5 seconds
        Thread lookupThread = ThreadPoolScheduler.getInstance().newThread(myRunnable, "net_get_host");
        lookupThread.start();

        try {
            // The result is read whether the join finished, timed out after 5000 ms or was
            // interrupted; an interrupt is only logged.
            lookupThread.join(5000L);
        } catch (InterruptedException e) {
            XmLog.error("NetUtils", "getAllByHostName, exception=" + e.getMessage());
        }
        // A null or empty array from the runnable leads to the empty list.
        inetAddresses = myRunnable.a();
        if (inetAddresses != null && inetAddresses.length > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (InetAddress hostAddress : inetAddresses) {
                arrayList.add(hostAddress.getHostAddress());
            }
            return arrayList;
        }
        return Collections.emptyList();
    }

    public static String getHostFromUrl(String str) {
        // Null or empty input and any URL that fails to parse both return the empty string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return new URL(str).getHost();
        } catch (Exception e) {
            XmLog.error("NetUtils", "NetUtils::getRootDomainByUrl error url:" + str + " " + e);
            return "";
        }
    }

    /**
     * Returns true as soon as an interface that is up and has at least one address is named tun0
     * or ppp0, logging each such interface name on the way. No interface list, or any Throwable
     * during the scan, gives false.
     */
    public static boolean isVpnUsed2() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return false;
            }
            Iterator<NetworkInterface> iterator = Collections.list(networkInterfaces).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    NetworkInterface next = iterator.next();
                    if (next.isUp()
                            && !next.getInterfaceAddresses().isEmpty()) {
                        XmLog.info("NetUtils", "isVpnUsed() NetworkInterface Name: " + next.getName());
                        if ("tun0".equals(next.getName()) || "ppp0".equals(next.getName())) {
                            return true;
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            XmLog.error("NetUtils", "NetUtils::isVpnUsed error:" + e);
        }

        return false;
    }
}
