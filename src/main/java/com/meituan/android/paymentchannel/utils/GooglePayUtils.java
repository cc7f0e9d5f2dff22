/*
 * Decides whether Google Pay can be offered on this device and turns the set of selected card
 * network names into a bit mask. checkIsReadyToPayAsync clears the shared selectedCardNetworks set
 * and gives up when Play services are unavailable. Otherwise it hands a CardCheckTask to the fixed
 * thread pool. buildAllowedCardNetworksBitmask reads whatever names that set holds when it is
 * called. createPaymentsClient lazily builds one WalletOptions shared by every later call, and
 * failures are written to Logan through logError.
 */
package com.meituan.android.paymentchannel.utils;

import android.content.Context;

import com.dianping.networklog.Logan;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.meituan.android.internationalBase.config.AppConfig;
import com.meituan.android.mrn.utils.ContextHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Google Pay 工具类
 * 提供 Google Pay 相关功能，包括支持的卡网络检查、卡网络位掩码构建等
 */
public final class GooglePayUtils {

    // ==================== 常量定义 ====================

    /** 默认支持的卡网络数组：AMEX, CARTES_BANCAIRES, DISCOVER, ELO, INTERAC, JCB, MASTERCARD, MIR, UNIONPAY, VISA, ELECTRON, MAESTRO, ELO_DEBIT */
    public static final String[] SUPPORTED_CARD_NETWORKS = {
            "AMEX",
            "CARTES_BANCAIRES",
            "DISCOVER",
            "ELO",
            "INTERAC",
            "JCB",
            "MASTERCARD",
            "MIR",
            "UNIONPAY",
            "VISA",
            "ELECTRON",
            "MAESTRO",
            "ELO_DEBIT"
    };

    /** 卡网络标志位映射（静态不可变） */
    public static final Map<String, Long> CARD_NETWORK_FLAGS;
    static {
        // Each name gets its own single bit, so OR-ing flags never mixes networks: AMEX with VISA
        // gives 0x1 | 0x200 = 0x201.
        Map<String, Long> flags = new HashMap<>();
        flags.put("AMEX", 0x1L);                  // 1 << 0
        flags.put("CARTES_BANCAIRES", 0x2L);      // 1 << 1
        flags.put("DISCOVER", 0x4L);              // 1 << 2
        flags.put("ELO", 0x8L);                   // 1 << 3
        flags.put("INTERAC", 0x10L);              // 1 << 4
        flags.put("JCB", 0x20L);                  // 1 << 5
        flags.put("MASTERCARD", 0x40L);           // 1 << 6
        flags.put("MIR", 0x80L);                  // 1 << 7
        flags.put("UNIONPAY", 0x100L);            // 1 << 8
        flags.put("VISA", 0x200L);                // 1 << 9
        flags.put("ELECTRON", 0x400L);            // 1 << 10
        flags.put("MAESTRO", 0x800L);             // 1 << 11
        flags.put("ELO_DEBIT", 0x1000L);          // 1 << 12
        // Wrapping the map makes put or remove on the public constant throw instead of changing
        // the flags seen by every caller.
        CARD_NETWORK_FLAGS = Collections.unmodifiableMap(flags);
    }

    // ==================== 静态变量 ====================

    /** 已选择的卡网络（动态可变） */
    public static final Set<String> selectedCardNetworks = androidx.appcompat.view.a_2.c();

    /** 卡网络检查线程池 */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
            5,  // 核心线程数
            5,  // 最大线程数
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(100),  // 任务队列
            new CardCheckThreadFactory()
    );

    // WalletOptions 缓存
    public static volatile Wallet.WalletOptions walletOptions;

    /**
     * 异步检查是否支持 GooglePay（扣款）
     * 使用线程池异步执行检查，避免阻塞调用线程
     * 
     * @param networks 要检查的卡网络数组，如果为 null 或空则使用默认支持的网络
     */
    public static void checkIsReadyToPayAsync(String[] networks) {
        // 默认使用支持的卡网络
        String[] effectiveNetworks = (networks == null || networks.length == 0) 
                ? SUPPORTED_CARD_NETWORKS 
                : networks;
        
        // 清空已选择的卡网络
        selectedCardNetworks.clear();
        
        // The set has already been cleared at this point, so when Play services are unavailable it
        // stays empty and the mask built from it is 0.
        if (!isGooglePlayAvailable(ContextHolder.getContext())) {
            return;
        }

        try {
            // The pool has five threads and a queue bounded at 100. If the pool is shut down or
            // the queue is full, execute throws. The exception is caught and logged here, and no
            // check runs.
            EXECUTOR.execute(new CardCheckTask(effectiveNetworks, 0));
        } catch (Exception e) {
            logError("checkIsReadyToPayAsync Exception", "Thread pool terminated, cannot submit card check task", e);
        }
    }

    // ==================== PaymentsClient 创建 ====================

    /**
     * 创建 PaymentsClient，调试环境下使用测试环境
     * @return PaymentsClient 实例，如果创建失败则返回 null
     */
    public static PaymentsClient createPaymentsClient() {
        try {
            // Double-checked locking, with the volatile field, makes sure only one WalletOptions
            // is built and that other threads see it fully built. The test or production choice is
            // made once and kept for the life of the process.
            if (walletOptions == null) {
                synchronized (GooglePayUtils.class) {
                    if (walletOptions == null) {
                        int environment = CipsInfoHelper.checkTestEnvironment(ContextHolder.getContext()) 
                                ? WalletConstants.ENVIRONMENT_TEST 
                                : WalletConstants.ENVIRONMENT_PRODUCTION;
                        walletOptions = new Wallet.WalletOptions.Builder()
                                .setEnvironment(environment)
                                .build();
                    }
                }
            }
            // A new client is returned on every call, but each one shares the cached options.
            return Wallet.getPaymentsClient(ContextHolder.getContext(), walletOptions);
        } catch (Exception ex) {
            logError("PaymentsClientInitError", "Failed to initialize PaymentsClient", ex);
            // Callers must handle null, which is returned when the environment check, the builder
            // or getPaymentsClient throws.
            return null;
        }
    }

    // ==================== GooglePay 可用性检查 ====================

    /**
     * 检查 Google Play Services 是否可用
     * 
     * @param context Android 上下文
     * @return 如果 Google Play Services 可用返回 true，否则返回 false
     */
    public static boolean isGooglePlayAvailable(Context context) {
        // 华为渠道直接视为不可用
        if ("huawei".equals(AppConfig.getInstance().getChannel())) {
            return false;
        }
        // Only ConnectionResult.SUCCESS counts, so any other status code from Play services gives
        // false.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * 构建位掩码来表示允许的卡网络
     * 使用位运算：每个网络占一位，1 表示支持，0 表示不支持
     * 
     * @return 构建的位掩码
     */
    public static long buildAllowedCardNetworksBitmask() {
        long allowedCardNetworks = 0L;
        for (String cardNetwork : selectedCardNetworks) {
            // Null entries and names missing from CARD_NETWORK_FLAGS add nothing: {"VISA", "FOO"}
            // gives 0x200, and an empty set gives 0.
            if (cardNetwork != null) {
                Long networkFlag = CARD_NETWORK_FLAGS.get(cardNetwork);
                if (networkFlag != null) {
                    allowedCardNetworks |= networkFlag;
                }
            }
        }
        return allowedCardNetworks;
    }

    /**
     * 日志辅助方法（附带异常信息）
     */
    public static void logError(String tag, String message, Exception error) {
        // The error must not be null, because getMessage is called on it. A null message is
        // printed as the text "null".
        Logan.w("[" + tag + "] " + message + ": " + error.getMessage(), 1);
    }

    /**
     * 日志辅助方法
     */
    public static void logTagged(String tag, String message) {
        Logan.w("[" + tag + "] " + message, 1);
    }
}
