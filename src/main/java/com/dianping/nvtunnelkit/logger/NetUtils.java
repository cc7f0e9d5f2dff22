package com.dianping.nvtunnelkit.logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.utils.b;
import com.android.meituan.multiprocess.PlayerUtils;
import com.hihonor.push.sdk.x;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.abtest.ABStrategyMarker;
import com.sankuai.sailor.task.ABStrategyTask;
import com.sankuai.xm.log.XmLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class NetUtils {
    public static boolean initialized = false;

    public static b executorProvider;

    public static ABStrategyTask.ABStrategyAdapter abStrategyProvider;

    /**
     * Produces "TunnelKit/" followed by the source, e.g. "conn" becomes "TunnelKit/conn".
     */
    public static String withTunnelKitPrefix(String source) {
        return "TunnelKit/".concat(source);
    }

    /**
     * Produces "TunnelKit/tag/subTag", e.g. ("nio", "read") becomes "TunnelKit/nio/read".
     */
    public static String formatTunnelKitTag(String tag, String subTag) {
        return "TunnelKit/" + tag + "/" + subTag;
    }

    public static void setExecutorProvider(b executorProvider) {
        NetUtils.executorProvider = executorProvider;
    }

    /**
     * Requires setExecutorProvider to have been called first; otherwise the null provider throws
     * here.
     */
    public static Executor getExecutor() {
        return executorProvider.l();
    }

    public static Executor getSecondaryExecutor() {
        return executorProvider.m();
    }

    /**
     * One-time setup. A second call throws, and a null adapter is rejected before any state
     * changes, so a failed call can be retried.
     */
    public static void initAbStrategyProvider(ABStrategyTask.ABStrategyAdapter abStrategyProvider) {
        if (initialized) {
            throw new IllegalStateException("ABStrategyProvider 已经初始化，不能重复调用 init 方法");
        }
        if (abStrategyProvider == null) {
            throw new IllegalArgumentException("ABStrategyProvider 不能为空");
        }
        NetUtils.abStrategyProvider = abStrategyProvider;
        initialized = true;
    }

    /**
     * Before initialization this returns a new empty list rather than throwing, so callers can run
     * before setup.
     */
    public static ArrayList<String> getAbStrategies(Context context) {
        if (initialized) {
            return ABStrategyManager.getInstance(context).getCommonParamStrategies();
        }
        return new ArrayList<>();
    }

    /**
     * Unlike getAbStrategies, this throws until initAbStrategyProvider has succeeded.
     */
    public static ABStrategyMarker getAbStrategyProvider() {
        if (!initialized) {
            throw new IllegalStateException("ABStrategyProvider 未初始化，请先调用 init 方法");
        }
        return abStrategyProvider;
    }


    /**
     * The splash activity is started before the process kills itself, because nothing runs after
     * killProcess. NEW_TASK lets a non-activity context start it.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.sankuai.sailor.shell.SplashActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Searches the class and then each superclass in turn, returning the match closest to the
     * given class. It returns null once the chain runs out above Object.
     */
    public static Method findDeclaredMethod(Class<?> clazz, String name, Class<?>[] paramTypes) {
        try {
            Method declaredMethod = clazz.getDeclaredMethod(name, paramTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod;
        } catch (NoSuchMethodException e) {
            PlayerUtils.flushAnalysis();
            Class<?> superclass = clazz.getSuperclass();
            if (superclass != null) {
                return findDeclaredMethod(superclass, name, paramTypes);
            }
            return null;
        }
    }

    /**
     * Treats a TextView as sensitive if it is a password field, holds a Luhn-valid 12 to 19 digit
     * number, or is a name, postal address, phone or email field. Text that matches an email
     * pattern also counts. Non-TextViews are never sensitive.
     */
    public static boolean isSensitiveInput(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            boolean isPassword;
            if (textView.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                isPassword = true;
            } else {
                isPassword = textView.getTransformationMethod() instanceof PasswordTransformationMethod;
            }

            if (isPassword) {
                return true;
            } else {
                // Whitespace is stripped so that spaced card numbers such as "4111 1111 1111 1111"
                // are still measured and checked as 16 digits.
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

        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            char c = cardNumber.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';

            if (shouldDouble) {
                digit *= 2;
                if (digit > 9) {
                    // A doubled digit above 9 has its digits added together, e.g. 8*2=16 becomes
                    // 6+1=7.
                    digit = digit % 10 + 1;
                }
            }

            sum += digit;
            shouldDouble = !shouldDouble;
        }

        return sum % 10 == 0;
    }

    /**
     * Returns the address strings, or an empty list when nothing resolved within the wait.
     */
    public static List<String> resolveHost(String hostName) {
        InetAddress[] inetAddresses;
        x myRunnable = new x(hostName);
        // resolve on a separate thread and wait for it at most 5 seconds
        Thread lookupThread = ThreadPoolScheduler.getInstance().newThread(myRunnable, "net_get_host");
        lookupThread.start();

        try {
            lookupThread.join(5000L);
        } catch (InterruptedException e) {
            // After an interrupt the lookup is not awaited further, and whatever result is ready
            // so far is read.
            XmLog.error("NetUtils", "getAllByHostName, exception=" + e.getMessage());
        }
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

    /**
     * Returns "" for null, empty or malformed URLs instead of throwing.
     */
    public static String getHostFromUrl(String str) {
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
     * Collapses native player codes into a few aggregate codes stored under
     * MT_VOD_PLAY_AGGREGATION_ERROR_CODE. nativeErrorExtra matters only for -5011, -5012, -5013,
     * -22403 and -22404. Every unlisted code maps to -9990100.
     */
    public static void putVodErrorCode(int nativePlayerErrCode, int nativeErrorExtra, Bundle bundle) {
        int errorCode;
        if (nativePlayerErrCode == -24105
                || nativePlayerErrCode == -24106
                || nativePlayerErrCode == -24101
                || nativePlayerErrCode == -24102
                || nativePlayerErrCode == -24200
                || nativePlayerErrCode == -24202
                || nativePlayerErrCode == -24021
                || nativePlayerErrCode == -24109
                || nativePlayerErrCode == -24007
                || nativePlayerErrCode == -24118) {
            errorCode = -9990002;
        } else if (nativePlayerErrCode == -5103 || nativePlayerErrCode == -5141) {
            errorCode = -9990003;
        } else {
            switch (nativePlayerErrCode) {
                case -5013:
                case -5011:
                case -22403:
                    errorCode = nativeErrorExtra == -2403 ? -9990001 : -9990100;
                    break;
                case -5012:
                    if (nativeErrorExtra == -2403) {
                        errorCode = -9990001;
                    } else if (nativeErrorExtra == -2404) {
                        errorCode = -9990004;
                    } else {
                        errorCode = -9990100;
                    }
                    break;
                case -22404:
                    errorCode = nativeErrorExtra == -2404 ? -9990004 : -9990100;
                    break;

                default:
                    errorCode = -9990100;
                    break;
            }
        }
        bundle.putInt("MT_VOD_PLAY_AGGREGATION_ERROR_CODE", errorCode);
        bundle.toString();
    }

    /**
     * True only when an interface that is up and has addresses is named tun0 or ppp0. Any failure
     * is logged and treated as no VPN.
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
