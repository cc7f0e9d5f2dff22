/*
 * Bridges phone validation, dialing, network state, locale and map-app helpers to script code
 * through @JSMethod entries. A PhoneMediator is looked up once in the constructor, and the two
 * network checks fall back to fixed answers when none is registered. Several methods call
 * checkContextNull first and return a neutral value (false, nothing, or an empty array) when the
 * Mach context or its Android Context is absent. Activities are launched with
 * FLAG_ACTIVITY_NEW_TASK, and openGoogleMap adds a confirmation dialog and i18n texts with English
 * fallbacks.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dianping.nvnetwork.shark.monitor.NetStatusManager;
import com.meituan.android.time.SntpClock;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.utils.MapUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.PhoneNumberHelper;

import java.util.List;

public class PhoneModule extends MPModule {

    /**
     * May be null when no PhoneMediator is registered; isNetworkCheat and isNetworkConnected then
     * return their defaults without consulting it.
     */
    private PhoneMediator mediator;


    public PhoneModule(MPContext context) {
        super(context);
        mediator = ServiceRegistryHolder.getInstance().getService(PhoneMediator.class);
    }

    @JSMethod(methodName = "isValidPhone")
    public boolean isValidPhone(MachMap phoneParams) {
        // A missing phone key becomes the text "null" through String.valueOf and still goes to the
        // validator, while countryCode and region default to empty strings instead.
        String phone = String.valueOf(phoneParams.get("phone"));
        String countryCode = phoneParams.get("countryCode") == null ? "" : String.valueOf(phoneParams.get("countryCode"));
        String region = phoneParams.get("region") == null ? "" : String.valueOf(phoneParams.get("region"));

        // 优先使用 countryCode，即国家码
        if (!TextUtils.isEmpty(countryCode)) {
            return PhoneNumberHelper.isValidPhoneSafe(phone, countryCode);
        } else if (!TextUtils.isEmpty(region)) {
            // Reached only when countryCode is empty; e.g. params {phone, region} with no
            // countryCode are validated against the region.
            return PhoneNumberHelper.isValidPhone(phone, region);
        } else {
            // Neither a calling code nor a region was supplied, so there is nothing to validate
            // against.
            return false;
        }
    }

    @JSMethod(methodName = "getCountryCallingCodeByRegion")
    public String getCountryCallingCodeByRegion(String region) {
        Integer countryCallingCode = PhoneNumberHelper.getCountryCodeForRegion(region);
        return String.valueOf(countryCallingCode);
    }

    @JSMethod(methodName = "determineDialing")
    public void determineDialing(double lat, double lng, MPJSCallBack callBack) {
        // 默认都可以拨号
        Boolean allow = true;
        // The coordinates are not consulted, so every call answers true through the callback.
        callBack.invoke(allow);
    }

    @JSMethod(methodName = "dial")
    public void dialWithPermission(String phoneNumber) {
        // The script name "dial" maps here; it delegates straight to dial with no permission step.
        dial(phoneNumber);
    }

    private void dial(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended as given, e.g. "12345" becomes tel:12345.
        intent.setData(Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getMachContext().getContext().startActivity(intent);
    }

    /**
     * 获取系统语言
     * */
    @JSMethod(methodName = "getSystemLanguage")
    public String getSystemLanguage() {
        return I18nManager.getInstance().getSystemLanguage();
    }

    /**
     * 获取当前网络状态
     * */
    @JSMethod(methodName = "getNetworkConnectionState")
    public int getNetworkConnectionState() {
        // Returns the enum constant's position, so script code must read the integers in the same
        // constant order; reordering that enum changes the values it receives.
        return NetStatusManager.getInstance().getStatus().ordinal();
    }

    @JSMethod(methodName = "getNetworkTime")
    public String getNetworkTime() {
        // Milliseconds from the SNTP-backed clock, returned as a decimal string rather than a
        // number.
        return String.valueOf(SntpClock.currentTimeMillis());
    }

    /**
     * 获取网络是否作弊
     */
    @JSMethod(methodName = "isNetworkCheat")
    public boolean isNetworkCheat() {
        // Stays false when no mediator is registered.
        boolean isCheat = false;
        if (mediator != null) {
            isCheat = mediator.isNetworkCheat(getMachContext());
        }
        return isCheat;
    }

    /**
     * 获取网络是否正常
     */
    @JSMethod(methodName = "isNetworkConnected")
    public boolean isNetworkConnected() {
        // Optimistic default: without a mediator the page is told the network is connected.
        boolean isNetworkConnected = true;
        if (mediator != null) {
            isNetworkConnected = mediator.isNetworkConnected(getMachContext());
        }
        return isNetworkConnected;
    }

    /**
     * 判断目标商城 App 是否已安装
     * */
    @JSMethod(methodName = "isInstallDubaimall")
    public boolean isInstallDubaimall() {
        // Without a usable context the package cannot be queried, so the app is reported as not
        // installed.
        if (checkContextNull()) {
            return false;
        }
        return MapUtil.isAppInstalled(getMachContext().getContext(), "com.thedubaimall");
    }

    /**
     * 打开目标商城 App
     * */
    @JSMethod(methodName = "openDubaimall")
    public void openDubaimall() {
        // Nothing is launched and nothing is reported back when the context is missing.
        if (checkContextNull()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("thedubaimall://homestackroutes/homestack/navigate");
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 需要在非 Activity 上下文中启动 Activity
        getMachContext().getContext().startActivity(intent);
    }

    /**
     * 获取当前已安装地图
     * */
    @JSMethod(methodName = "getInstalledMapList")
    public MachArray getInstalledMapList() {
        // Returned empty when the context is missing, so callers always receive an array.
        MachArray mapList = new MachArray();
        if (checkContextNull()) {
            return mapList;
        }
        List<MapUtil.MapUtilEmpty> emptyList = MapUtil.getInstalledMapList((getMachContext().getContext()));
        // One entry is added for each map app MapUtil reports, so the array length matches that
        // list's size.
        for (MapUtil.MapUtilEmpty applyMap : emptyList) {
            MachMap entry = new MachMap();
            entry.put("type", 0);
            entry.put("name", null);
            mapList.add(entry);
        }
        return mapList;
    }

    /**
     * 打开指定类型的地图
     * */
    @JSMethod(methodName = "openMapByType")
    public void openMapByType(double lat, double lng, String name, int gcjType, int mapType) {
        if (checkContextNull()) {
            return;
        }
        // Coordinates, label and both type codes are passed through unchanged to
        // MapUtil.navigateToMap.
        MapUtil.navigateToMap(getMachContext().getContext(), lat, lng, name, gcjType, mapType);
    }

    /**
     * 提供给外部进行 Phone 功能扩展的能力
     */
    public static final class PhoneMediator {
        /**
         * Base behavior: no cheating is ever reported.
         */
        public boolean isNetworkCheat(MPContext context) {
            return false;
        }

        /**
         * Base behavior: the network is always reported as connected.
         */
        public boolean isNetworkConnected(MPContext context) {
            return true;
        }
    }

    /**
     * Asks the user to confirm before opening url in the maps app; when that app is absent a toast
     * is shown instead and url is never parsed.
     */
    @JSMethod(methodName = "openGoogleMap")
    public void openGoogleMap(String url) {

        // BaselineState.getProps() must be a SailorInit.SailorProps, or the cast throws.
        final I18nClient i18nClient = I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(),
                ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId());

        // Checked before building the dialog, so the user is only asked to confirm when the target
        // app is present.
        boolean isGMInstalled = isGoogleMapsInstalled();
        if (isGMInstalled) {
            // An AlertDialog needs an Activity-backed Context to show, so the Mach context must be
            // backed by one here.
            AlertDialog.Builder builder = new AlertDialog.Builder(getMachContext().getContext());
            builder.setMessage(i18nClient.getTextOrDefault("text_order_card_alert_map", "About to jump to Google Maps"));
            // No listener on the negative button, so cancelling just dismisses the dialog.
            builder.setNegativeButton(i18nClient.getTextOrDefault("text_recruit_cancel", "Cancel"), null);
            builder.setPositiveButton(i18nClient.getTextOrDefault("text_recruit_comfirm", "Confirm"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Any failure while parsing or launching, such as no activity handling the
                    // intent, falls back to the same not-installed toast.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.google.android.apps.maps"); // 指向 Google 地图应用
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 需要在非 Activity 上下文中启动 Activity
                        getMachContext().getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getMachContext().getContext(), i18nClient.getTextOrDefault("text_order_card_error_not_installed", "Please install Google Maps first"), Toast.LENGTH_LONG).show();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // Same text key and fallback as the catch branch inside the positive button.
            Toast.makeText(getMachContext().getContext(), i18nClient.getTextOrDefault("text_order_card_error_not_installed", "Please install Google Maps first"), Toast.LENGTH_LONG).show();
        }

    }

    private boolean isGoogleMapsInstalled() {
        PackageManager packageManager = getMachContext().getContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which becomes
            // false; flags 0 request no extra package details.
            packageManager.getPackageInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean checkContextNull() {
        // True when either the Mach context or its Android Context is null; callers treat true as
        // a reason to return early.
        return getMachContext() == null || getMachContext().getContext() == null;
    }
}
