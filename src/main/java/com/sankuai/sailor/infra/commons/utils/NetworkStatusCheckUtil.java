package com.sankuai.sailor.infra.commons.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.sankuai.sailor.baseadapter.commons.mach.module.IntEmitter;
import com.android.meituan.multiprocess.TunnelLogger;
import com.rallavik.android.i18n.I18nFacade;
import com.sankuai.sailor.infra.provider.I18nClientProvider;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络状态检查工具类
 * 用于检测设备网络状态、引导用户到设置页面
 */
@SuppressWarnings("deprecation")
public final class NetworkStatusCheckUtil {

    private static final String TAG = "NetworkStatusCheckUtil";

    /**
     * 获取移动信号强度时的超时任务
     */
    public static Runnable pendingSignalTimeout;

    /**
     * 多语言文案客户端
     */
    public static final I18nClient i18nClient = I18nFacade.getClientByKey(I18nClientProvider.getProjectId(),
            I18nClientProvider.getNamespaceId());

    // 多个 URL 探测，只要一个成功就认为网络可用
    public static final String[] PROBE_URLS = {
            "https://www.google.com",
            "https://www.cloudflare.com",
            "https://www.apple.com"
    };

    /**
     * Main-looper handler on which MobileSignalLevelTask posts and cancels its signal timeout.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 统一的 OkHttpClient 实例，用于可达性探测
    public static final OkHttpClient httpClient;

    static {
        // The interceptor from OkHttp3Wrapper is added before the timeouts are set. With
        // retryOnConnectionFailure off, a failed probe counts once as a failure and is not
        // retried.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttp3Wrapper.addInterceptorToBuilder(builder);
        httpClient = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * 观察网络可达性 - 响应式 API
     * 对多个 URL 发起 HEAD 请求，只要一个成功就认为网络可用。
     *
     * @return Observable<Boolean> - true 表示网络可达，false 表示不可达
     */
    public static Observable<Boolean> observeInternetReachable() {
        // Each URL is probed with HEAD, and a probe error becomes false. Only true results pass
        // the filter and are counted, and any count above 0 gives true. Example: a failed first
        // probe, a 200 from the second and a timeout on the third give a count of 1, so the result
        // is true. count emits only after every probe finishes, so the result waits for the
        // slowest probe. Work runs on the io scheduler and the result is delivered on the main
        // thread.
        return Observable
                .from(PROBE_URLS)
                .flatMap(url -> Observable
                        .create(new UrlReachabilityProbe(url))
                        .onErrorReturn(new ThrowableToFalseFunc()))
                .filter(b -> b)
                .count()
                .map(count -> count > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取移动信号强度
     * 异步获取移动数据信号强度，最多等待 10 秒，结果通过 emitter 回调。
     * 信号级别范围: 0-4 (0=无信号, 4=信号最强)
     * 回调 -1 表示获取失败或 SIM 卡未就绪
     */
    public static void requestMobileSignalLevel(Context context, IntEmitter emitter) {
        // The level arrives only through emitter, as 0 to 4 or as -1.
        ThreadUtils.post(new MobileSignalLevelTask(context, emitter));
    }

    public static int getWifiSignalLevel(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // A missing connection info yields -1, the same value used for errors.
            if (wifiInfo == null) {
                return -1;
            }

            int rssi = wifiInfo.getRssi();
            // calculateSignalLevel with 5 levels maps the RSSI in dBm to a bucket from 0 to 4.
            return WifiManager.calculateSignalLevel(rssi, 5);

        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "getWifiSignalLevel", e);
            return -1;
        }
    }

    /**
     * 检查设备是否设置了 HTTP 代理
     */
    public static boolean isProxySet(Context context) {
        boolean isSet = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager, active network or link properties returns false
            // before any proxy source is examined.
            if (cm == null) {
                return false;
            }

            String property = System.getProperty("http.proxyHost");
            String port = System.getProperty("http.proxyPort");
            String proxyAddress = android.provider.Settings.Global.getString(
                    context.getContentResolver(),
                    "http_proxy");

            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }

            LinkProperties properties = cm.getLinkProperties(network);
            if (properties == null) {
                return false;
            }

            ProxyInfo proxyInfo = properties.getHttpProxy();

            // True when any source reports a proxy: the active link's HTTP proxy, the JVM
            // http.proxyHost or http.proxyPort properties, or the global http_proxy setting.
            isSet = proxyInfo != null || !TextUtils.isEmpty(property)
                    || !TextUtils.isEmpty(port)
                    || !TextUtils.isEmpty(proxyAddress);

        } catch (Exception e) {
            // On an exception isSet keeps its initial false.
            TunnelLogger.logMessageWithThrowable(TAG, "isProxySet", e);
        }
        return isSet;
    }

    /**
     * 判断移动数据是否已连接
     */
    public static boolean isMobileDataConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Looks only at the active network, so cellular counts only when it carries the
            // default traffic.
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "isMobileDataConnected", e);
            // An exception reports connected (true), while a missing manager or network reports
            // false.
            return true;
        }
    }

    /**
     * 判断 Wi-Fi 是否已连接
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Same pattern as the cellular check, testing the Wi-Fi transport; exceptions also
            // yield true.
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "isWifiConnected", e);
            return true;
        }
    }

    public static void gotoNetworkRestrictPage(Context context) {
        String packageName = context.getPackageName();
        String manufacturer = Build.MANUFACTURER;
        // Lower-casing lets "OPPO" and "oppo" hit the same case, and a null manufacturer becomes
        // "" and falls to the default.
        manufacturer = manufacturer == null ? "" : manufacturer.toLowerCase();
        TunnelLogger.logWithTag(TAG, "gotoNetworkRestrictPage, manu=" + manufacturer);
        int vendorType = -1;
        try {
            Intent intent;
            // Step one maps the manufacturer to a vendor code: vivo 0, oppo 1, samsung 2, motorola
            // 3, tecno 4, and anything else -1.
            switch (manufacturer) {
                case "oppo":
                    vendorType = 1;
                    break;
                case "vivo":
                    vendorType = 0;
                    break;
                case "samsung":
                    vendorType = 2;
                    break;
                case "motorola":
                    vendorType = 3;
                    break;
                case "tecno":
                    vendorType = 4;
                    break;
                default:
                    break;
            }

            // Step two picks a screen per code. Example: oppo gives 1, which opens the ColorOS
            // permission page with this package name. An unknown maker's -1 opens the app-details
            // page.
            switch (vendorType) {
                case 0:
                    intent = new Intent();
                    intent.setClassName("com.iqoo.secure","com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                    break;
                case 1:
                    intent = new Intent();
                    intent.setClassName("com.coloros.safecenter",
                            "com.coloros.safecenter.permission.singlepage.PermissionSinglePageActivity");
                    intent.putExtra("packageName", packageName);
                    break;
                case 2:
                    intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    break;
                case 3:
                    intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    break;
                case 4:
                    intent = new Intent();
                    intent.setClassName("com.android.phone", "com.android.phone.settings.DataUsageSummary");
                    break;
                default:
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    break;
            }

            // If no activity resolves the chosen intent, the app-details page for this package is
            // used instead.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null) {
                TunnelLogger.logWithTag(TAG, "fallback application detail");
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
            }

            // NEW_TASK lets the method start the activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // If starting fails, the user gets a localized hint to turn off network restrictions
            // by hand.
            TunnelLogger.logMessageWithThrowable(TAG, "gotoNetworkRestrictPage", e);
            Toast.makeText(context, i18nClient.getTextOrDefault("Keeta_D_Close_Set_BNpS", "Please go to the settings page to disable network restrictions for Sample Courier"),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 发邮件
     */
    public static void sendEmail(Context context, String email, String subject, String body) {
        try {
            // ACTION_SENDTO with a mailto: URI narrows the handlers to email apps.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // No handling app means a toast asking to install one instead of a failed start.
            if (infos.isEmpty()) {
                Toast.makeText(context, i18nClient.getTextOrDefault("Keeta_D_Installation_Mail_PC8J",  "Please install an email app") , Toast.LENGTH_LONG).show();
            } else {
                // The chooser is a new intent, so it needs NEW_TASK on its own as well.
                context.startActivity(Intent.createChooser(emailIntent, i18nClient.getTextOrDefault("Keeta_D_Select_Mail_0uoD",   "Select email app")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "sendEmail", e);
        }
    }

    /**
     * 打开 VPN 设置页面
     */
    public static void openVpnSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_VPN_SETTINGS);
            // Falls back to the wireless settings screen when no VPN settings activity resolves.
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null) {
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "openVpnSetting", e);
            Toast.makeText(context,  i18nClient.getTextOrDefault("Keeta_D_Close_use_guxN", "Please turn off any VPN or proxy software currently in use")  , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开 Wi-Fi 设置页面
     */
    public static void openWifiSetting(Context context) {
        try {
            Context ctx = context.getApplicationContext();
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A null connection info makes this call throw, which reaches the catch and shows the
            // toast. The SSID is passed as the extra_wifi_ssid extra to the Wi-Fi settings screen.
            String SSID = wifiInfo.getSSID();
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.putExtra("extra_wifi_ssid", SSID);
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "openWifiSetting", e);
            Toast.makeText(context, i18nClient.getTextOrDefault("Keeta_D_Settings_Open_A16l",   "Please go to the settings page to connect to Wi-Fi or turn on mobile data")   , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开移动数据设置页面
     */
    public static void openMobileDataSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // setFlags replaces any existing flags with NEW_TASK alone; it opens the top-level
            // settings screen, not a mobile-data page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "openMobileDataSetting", e);
            Toast.makeText(context, i18nClient.getTextOrDefault("Keeta_D_Settings_Open_A16l",  "Please go to the settings page to connect to Wi-Fi or turn on mobile data"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查互联网是否真实可用
     */
    public static boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Requires both INTERNET and VALIDATED, so a network that claims internet but has not
            // passed the platform's validation check reports false.
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "isInternetAvailable", e);
            // Exceptions yield true.
            return true;
        }
    }

    /**
     * 检查当前是否有活跃的 VPN 连接
     */
    public static boolean isVpnActive(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }

            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // Unlike the other transport checks, this one returns false on an exception.
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable(TAG, "isVpnActive", e);
            // An exception reports no VPN.
            return false;
        }
    }
}
