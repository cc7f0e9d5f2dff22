/*
 * Checks in the background which card networks Google Pay reports as ready to pay, and exposes the
 * outcome as a bit mask. checkIsReadyToPayAsync clears the shared supportedCardNetworks set and
 * queues runCardNetworkCheck on a five-thread daemon pool. That run first adds every requested
 * network, then sends one isReadyToPay request per network, and each completion listener removes
 * its network when the answer is false. getSupportedCardNetworksFlags reads the set at call time,
 * so before the listeners run it still holds unconfirmed networks. Wallet options are built once
 * and reused for every client.
 */
package com.sankuai.globalpay.paymentchannel.googlepay;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.camera.camera2.internal.o0;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.meituan.android.cipstorage.CipsInfoHelper;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.paymentchannel.bean.GooglePayRequestBean;
import com.sankuai.globalpay.service.report.type.LoganReport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public final class GooglePayUtils {

    /**
     * The mask returned when no network in the set has a flag.
     */
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "GooglePayUtils";
    
    /**
     * The default list used when checkIsReadyToPayAsync gets null or an empty array; every entry
     * has a bit in CARD_NETWORK_FLAG_MAP.
     */
    private static final String[] CARD_NETWORKS = {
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


    /**
     * Built lazily by getPaymentsClient; volatile so the double-checked lock publishes it to other
     * threads.
     */
    private static volatile Wallet.WalletOptions walletOptions;

    /**
     * A budget in ms for sending checks; it is tested only before each request, so requests
     * already sent are not cancelled.
     */
    private static final long CHECK_TIMEOUT_MS = 15000;
    
    /**
     * Each network has its own bit, from AMEX at bit 0 to ELO_DEBIT at bit 12. For example, a set
     * holding VISA and MASTERCARD yields 0x200 | 0x40 = 0x240.
     */
    private static final Map<String, Long> CARD_NETWORK_FLAG_MAP = Collections.unmodifiableMap(new HashMap<String, Long>() {{
        put("AMEX", 0x00000000 | 0x00000000_00000001L);
        put("CARTES_BANCAIRES", 0x00000000 | 0x00000000_00000002L);
        put("DISCOVER", 0x00000000 | 0x00000000_00000004L);
        put("ELO", 0x00000000 | 0x00000000_00000008L);
        put("INTERAC", 0x00000000 | 0x00000000_00000010L);
        put("JCB", 0x00000000 | 0x00000000_00000020L);
        put("MASTERCARD", 0x00000000 | 0x00000000_00000040L);
        put("MIR", 0x00000000 | 0x00000000_00000080L);
        put("UNIONPAY", 0x00000000 | 0x00000000_00000100L);
        put("VISA", 0x00000000 | 0x00000000_00000200L);
        put("ELECTRON", 0x00000000 | 0x00000000_00000400L);
        put("MAESTRO", 0x00000000 | 0x00000000_00000800L);
        put("ELO_DEBIT", 0x00000000 | 0x00000000_00001000L);
    }});

    /**
     * Touched by the submitting thread, the check loop and the completion listeners. It is cleared
     * each round, filled up front and narrowed as answers arrive.
     */
    private static final Set<String> supportedCardNetworks = androidx.activity.a_2.b();

    private GooglePayUtils() {}

    /**
     * 卡组织校验线程池，使用自定义线程工厂创建守护线程。
     * setDaemon(true)：创建守护线程，守护线程的生命周期由JVM管理。只要JVM中还有至少一个非守护线程存活（所有用户线程和主线程），JVM就不会退出。
     * 如果JVM中只剩下守护线程了，JVM就会自动退出，不会等待这些守护线程执行完毕。
     */
    private static final ExecutorService googlePayExecutor = new ThreadPoolExecutor(
            5,      // 核心线程数
            5,      // 最大线程数
            0L, TimeUnit.MILLISECONDS,  // 空闲线程存活时间
            new LinkedBlockingQueue<>(100),  // 工作队列
            new GooglePayThreadFactory()  // 自定义线程工厂
    );

    /**
     * Called by GooglePayThreadFactory, so every pool thread gets the same name and runs as a
     * daemon.
     */
    public static Thread createDaemonThread(Runnable task) {
        Thread t = new Thread(task, "GooglePay-Executor");

        // 设置为守护线程
        t.setDaemon(true);

        return t;
    }

    /**
     * 异步检查所有卡组织支持情况
     * 每个卡类型单独检查，并设置总超时时间；遍历卡组织时检查超时，超时则终止循环。
     * @param cardNetworks 卡组织
     */
    public static void runCardNetworkCheck(String[] cardNetworks) {

        // A null client ends the run before the set is filled, so the set stays empty and the mask
        // reads 0.
        PaymentsClient paymentsClient = getPaymentsClient();

        if (paymentsClient == null) {
            return;
        }

        final int N_CARD_NETWORKS = cardNetworks.length;
        
        // Every non-null network is added first and removed only on a false answer, so a network
        // whose check fails or never completes counts as supported.
        for (String cardNetwork : cardNetworks) {
            if(cardNetwork != null) {
                supportedCardNetworks.add(cardNetwork);
            }
        }

        // 记录总开始时间
        final long totalStartTime = System.currentTimeMillis();

        logNormal("TotalCardCheckStart", "All card networks check started, cardNetworkCount: " + N_CARD_NETWORKS + ", totalStartTime: " + totalStartTime + ", setTimeout(ms): " + CHECK_TIMEOUT_MS);

        // Shared by all listeners of this run; the listener that brings it up to the array length
        // writes the end log.
        final AtomicInteger completedReadyTaskCount = new AtomicInteger(0);

        for (String cardNetwork : cardNetworks) {

            // 关键：在每次循环开始前，检查是否超时
            if (System.currentTimeMillis() - totalStartTime >= CHECK_TIMEOUT_MS) {
                break;
            }

            // 检查executor状态及当前线程是否被中断
            if (googlePayExecutor.isShutdown() || Thread.currentThread().isInterrupted()) {
                break;
            }

            if (cardNetwork == null) {
                continue;
            }

            checkSingleCardNetwork(cardNetwork, totalStartTime, completedReadyTaskCount, N_CARD_NETWORKS);
        }

    }

    public static void checkIsReadyToPayAsync(String[] cardNetworks) {
        if (cardNetworks == null || cardNetworks.length == 0) {
            cardNetworks = CARD_NETWORKS;
        }

        // The set is cleared before the availability check, so on a device without Play services
        // the mask then reads 0.
        supportedCardNetworks.clear();

        String[] finalCardNetworks = cardNetworks;
        if(!isGooglePlayServicesAvailable(PayBaseConfig.getProvider().getApplicationContext())) {
            return;
        }

        try {
            // execute throws RejectedExecutionException when the pool is shut down or its 100-slot
            // queue is full; that case is only logged and no check runs.
            googlePayExecutor.execute(() -> runCardNetworkCheck(finalCardNetworks));
        } catch (Exception e) {
            logError("checkIsReadyToPayAsync Exception", "Thread pool terminated, cannot submit card check task", e);
        }
    }
    
    private static void checkSingleCardNetwork(String cardNetwork,
                                               long totalStartTime,
                                               AtomicInteger completedReadyTaskCount,
                                               int N_CARD_NETWORKS) {
    
        long curTime = System.currentTimeMillis();
        
        // The request names only this network, with CRYPTOGRAM_3DS, DIRECT and ECv2 fixed, so each
        // answer speaks for that one network.
        GooglePayRequestBean requestBean = new GooglePayRequestBean();
        GooglePayRequestBean.AllowedPaymentMethod method = requestBean.allowedPaymentMethods.get(0);
        // 仅注入当前要校验的卡组织
        method.parameters.allowedCardNetworks = Collections.singletonList(cardNetwork);
        method.parameters.allowedAuthMethods = Collections.singletonList("CRYPTOGRAM_3DS");
        GooglePayRequestBean.TokenizationSpecification tokenizationSpecification = method.tokenizationSpecification;
        tokenizationSpecification.type = "DIRECT";
        tokenizationSpecification.parameters.protocolVersion = "ECv2";

        getPaymentsClient().isReadyToPay(IsReadyToPayRequest.fromJson(requestBean.toString())).
                addOnCompleteListener(googlePayExecutor, task -> {
            try {
                // Any failure from getResult is caught below and leaves the network in the set;
                // only an explicit false removes it.
                boolean result = task.getResult(ApiException.class);
                if (!result) {
                    supportedCardNetworks.remove(cardNetwork);
                }
                logNormal("isReadySupported", result + ", cardNetwork: " + cardNetwork + ", duration(ms): " + (System.currentTimeMillis() - curTime));
            } catch (Exception e) {
                logError("SingleCardNetworkCheckError", "check failed for " + cardNetwork + ", keeping in list", e);
            }
            long totalCardCheckDuration = System.currentTimeMillis() - totalStartTime;
            // Tasks are counted whether their check succeeded or failed.
            int taskCount = completedReadyTaskCount.incrementAndGet();
            if (taskCount >= N_CARD_NETWORKS) {
                logNormal("TotalCardCheckEnd", "All card networks check ended, totalDuration(ms): " + totalCardCheckDuration);
            }
        });
    }

    private static PaymentsClient getPaymentsClient() {
        try {
            // Double-checked locking: test or production is decided on the first call and kept for
            // every later client.
            if (walletOptions == null) {
                synchronized (GooglePayUtils.class) {
                    if (walletOptions == null) {
                        int environmentType = CipsInfoHelper.checkTestEnvironment(PayBaseConfig.getProvider().getApplicationContext()) ? WalletConstants.ENVIRONMENT_TEST : WalletConstants.ENVIRONMENT_PRODUCTION;
                        walletOptions = new Wallet.WalletOptions.Builder()
                                .setEnvironment(environmentType)
                                .build();
                    }
                }
            }
            // A new client is requested on each call with the shared options; any exception is
            // logged and yields null.
            return Wallet.getPaymentsClient(PayBaseConfig.getProvider().getApplicationContext(), walletOptions);
        } catch (Exception e) {
            logError("PaymentsClientInitError", "Failed to initialize PaymentsClient", e);
            return null;
        }
    }

    public static long getSupportedCardNetworksFlags() {
        long flags = DEFAULT_VALUE;
        // Walks the set as it is now; a name without a map entry adds nothing, and an empty set
        // gives DEFAULT_VALUE.
        for (String cardNetwork : supportedCardNetworks) {
            if(cardNetwork != null) {
                Long bitwise = CARD_NETWORK_FLAG_MAP.get(cardNetwork);
                if (bitwise != null) {
                    flags |= bitwise;
                }
            }
        }
        return flags;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {

        // 检查是否是华为设备
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false; // 直接返回不可用
        }

        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        return resultCode == ConnectionResult.SUCCESS;
    }

    /**
     * 记录 ERROR 级别日志，并追加异常信息。
     *
     * @param tag 日志的标签或阶段标识（如 "PaymentsClientInitError"）
     * @param msg 描述性消息
     * @param tr  异常对象（可选），如果传入会追加异常信息
     */
    private static void logError(String tag, String msg, Throwable tr) {
    
        String finalMessage = o0.b("[", tag, "] ", msg);
        if (tr != null) {
            finalMessage = androidx.appcompat.app.d.c(tr, androidx.browser.browseractions.a_2.e(finalMessage, ": "));
        }
        LoganReport.logMessage(finalMessage);
    }

    /**
     * 记录 NORMAL 级别日志，用于关键流程节点或正常生命周期事件。
     *
     * @param tag 日志的标签或阶段标识（如 "TotalCardCheckStart"）
     * @param msg 描述性消息
     */
    private static void logNormal(String tag, String msg) {
        String finalMessage = "[" + tag + "] " + msg;
        LoganReport.logMessage(finalMessage);
    }
}
