/*
 * Static helpers for the tunnel code: tag strings with a TunnelKit prefix, executors taken from a
 * provider stored by setExecutorProvider, a one-time A/B strategy provider guarded by the
 * initialized flag, an app restart, and a mapping from native player error codes to aggregated
 * codes written into a Bundle. setExecutorProvider has to run before getExecutor or
 * getSecondaryExecutor, and initAbStrategyProvider before getAbStrategyProvider. All state lives
 * in public static fields.
 */
package com.dianping.nvtunnelkit.logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.airbnb.lottie.utils.b;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.abtest.ABStrategyMarker;
import com.sankuai.sailor.task.ABStrategyTask;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class NetUtils {
    /**
     * Becomes true only after a non-null provider is stored; from then on initAbStrategyProvider
     * rejects further calls and getAbStrategies returns real strategies.
     */
    public static boolean initialized = false;

    public static b executorProvider;

    public static ABStrategyTask.ABStrategyAdapter abStrategyProvider;

    public static String withTunnelKitPrefix(String source) {
        // For example "conn" becomes "TunnelKit/conn"; a null source makes concat throw
        // NullPointerException.
        return "TunnelKit/".concat(source);
    }

    public static String formatTunnelKitTag(String tag, String subTag) {
        // Null parts appear as the text "null", so ("conn", null) gives "TunnelKit/conn/null".
        return "TunnelKit/" + tag + "/" + subTag;
    }

    public static void setExecutorProvider(b executorProvider) {
        NetUtils.executorProvider = executorProvider;
    }

    public static Executor getExecutor() {
        // Throws NullPointerException if no provider has been set yet.
        return executorProvider.l();
    }

    public static Executor getSecondaryExecutor() {
        return executorProvider.m();
    }

    public static void initAbStrategyProvider(ABStrategyTask.ABStrategyAdapter abStrategyProvider) {
        if (initialized) {
            // A second call fails even with the same provider, so the first stored provider stays
            // in place.
            throw new IllegalStateException("ABStrategyProvider 已经初始化，不能重复调用 init 方法");
        }
        if (abStrategyProvider == null) {
            // Rejected before the flag is set, so a later call with a real provider can still
            // succeed.
            throw new IllegalArgumentException("ABStrategyProvider 不能为空");
        }
        NetUtils.abStrategyProvider = abStrategyProvider;
        initialized = true;
    }

    public static ArrayList<String> getAbStrategies(Context context) {
        if (initialized) {
            // Strategies come from ABStrategyManager rather than the stored provider; the flag
            // only decides whether they are returned, and before init callers get an empty list.
            return ABStrategyManager.getInstance(context).getCommonParamStrategies();
        }
        return new ArrayList<>();
    }

    public static ABStrategyMarker getAbStrategyProvider() {
        if (!initialized) {
            throw new IllegalStateException("ABStrategyProvider 未初始化，请先调用 init 方法");
        }
        return abStrategyProvider;
    }


    public static void restartApp(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.sankuai.sailor.shell.SplashActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The activity is started before the process is killed because nothing runs afterwards;
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void putVodErrorCode(int nativePlayerErrCode, int nativeErrorExtra, Bundle bundle) {
        int errorCode;
        // Codes in this list map to -9990002 whatever the extra value is; only the switch below
        // looks at nativeErrorExtra.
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
                    // Example: code -5011 with extra -2403 gives -9990001, and any other extra
                    // gives the fallback -9990100.
                    errorCode = nativeErrorExtra == -2403 ? -9990001 : -9990100;
                    break;
                case -5012:
                    // -5012 is the only code that checks both extras: -2403 gives -9990001 and
                    // -2404 gives -9990004.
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
        // The key is set on every path, with unknown codes falling back to -9990100.
        bundle.putInt("MT_VOD_PLAY_AGGREGATION_ERROR_CODE", errorCode);
        bundle.toString();
    }


}
