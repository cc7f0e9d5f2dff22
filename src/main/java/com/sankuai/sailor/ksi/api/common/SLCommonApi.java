/*
 * Exposes general device and app abilities as KSI methods: clipboard, distance, installed apps,
 * environment, notifications, links, UUIDs and phone calls. Each method receives a KsiApiContext
 * and, for most, a request map or typed parameter. Methods answer through the context, mostly with
 * onSuccess and a map whose value sits under "result", or with onError, a message and a
 * KsiErrorCode when input or the activity is missing. The constructor fetches a CommonService from
 * ServiceRegistryHolder once into a final field that only isAppFirstOpen looks at. Methods needing
 * app name, channel, privacy token or i18n ids read them from BaselineState.getProps() cast to
 * SailorInit.SailorProps.
 */
package com.sankuai.sailor.ksi.api.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.uimanager.e0;
import com.meituan.android.clipboard.ClipboardHelper;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.system.NotificationSettingsUtils;
import com.sankuai.sailor.baseadapter.commons.utils.MapUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.ActivityResolveUtil;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.waimai.foundation.utils.PhoneUtils;
import com.sankuai.waimai.foundation.utils.TelephonyUtils;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @description: 通用能力 SLCommonApi
 */
public class SLCommonApi extends AbstractApi implements IKsiApi {

    /**
     * Has no members of its own; its class object is the key used to look up the service in the
     * constructor.
     */
    public abstract static class CommonService {
    }

    /**
     * Set once in the constructor; isAppFirstOpen checks it for null before touching it.
     */
    public final CommonService service;

    public SLCommonApi() {
        this.service = ServiceRegistryHolder.getInstance().getService(CommonService.class);
    }

    /**
     * 剪切板数据获取
     */
    @KsiApiMethod(name = "getClipboardData", response = HashMap.class, scope = "ksi.default")
    public void getClipboard(KsiApiContext apiContext) {
        // A null return is mapped to an empty string below, so the caller always receives a string
        // under "result".
        CharSequence clipboardData = ClipboardHelper.getText("", "ksi_clipboardModule", new ClipboardCallback());
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", clipboardData != null ? clipboardData.toString() : "");
        apiContext.onSuccess(result);
    }

    /**
     * 计算两个经纬度坐标之间的距离（米）
     */
    @KsiApiMethod(name = "getDistanceBetween", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getDistanceBetween(HashMap<String, Object> param, KsiApiContext apiContext) {
        // Both points must arrive as maps with latitude and longitude entries; a value of another
        // type makes these casts throw ClassCastException instead of reaching the error reply
        // below.
        Map<String, Object> source = (Map) param.get("source");
        Map<String, Object> destination = (Map) param.get("destination");
        if (source == null || destination == null) {
            apiContext.onError("source or destination is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        // String.valueOf turns a missing coordinate into the text "null", and that text is what is
        // handed to e0.k.
        double sourceLatitude = e0.k(String.valueOf(source.get("latitude")));
        double sourceLongitude = e0.k(String.valueOf(source.get("longitude")));
        double destinationLatitude = e0.k(String.valueOf(destination.get("latitude")));
        double destinationLongitude = e0.k(String.valueOf(destination.get("longitude")));
        // 计算地球两点距离，半径约为 6,378,137 米
        double radLatitude1 = sourceLatitude * Math.PI / 180d;
        double radLatitude2 = destinationLatitude * Math.PI / 180d;
        double subLatitude = radLatitude1 - radLatitude2;
        // 经度之差
        double subLongitude = (sourceLongitude - destinationLongitude) * Math.PI / 180d;
        // Haversine formula: sqrtContent is sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), and
        // the distance is 2·asin(√sqrtContent) times the radius. Example: (0,0) to (0,1) gives
        // Δlat 0, cosine product 1, Δlon 0.0174533 rad, sqrtContent about 7.6152e-5, root about
        // 0.0087266, so 2·0.0087266·6378137 ≈ 111319.49 metres.
        double sine1 = Math.pow(Math.sin(subLatitude / 2d), 2d);
        double radLatitudeCosine = Math.cos(radLatitude1) * Math.cos(radLatitude2);
        double sine2 = Math.pow(Math.sin(subLongitude / 2d), 2d);
        double sqrtContent = radLatitudeCosine * sine2 + sine1;
        // Scaling by 10000, rounding to a long and dividing back keeps four decimal places, e.g.
        // 111319.490793 becomes 111319.4908.
        double distance = Math.round(2 * Math.asin(Math.sqrt(sqrtContent)) * 6378137d * 10000d) / 10000d;
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", distance);
        apiContext.onSuccess(result);
    }

    /**
     * 检查配置中的第三方应用是否安装
     */
    @KsiApiMethod(name = "getInstalledAppList", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getInstalledAppList(HashMap<String, Object> param, KsiApiContext apiContext) {
        // Unchecked cast: each list entry is expected to be a map with "name" and "package"
        // entries.
        List<Map<String, Object>> apps = (List<Map<String, Object>>) param.get("appList");
        List<String> installedApps = new ArrayList<>();
        // The install check below needs an activity; without one the call ends here with an error
        // before any entry is examined.
        if (apiContext == null || apiContext.getActivity() == null) {
            apiContext.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        // A missing or empty appList is an error rather than an empty result.
        if (apps == null || apps.isEmpty()) {
            apiContext.onError("params is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        for (Map<String, Object> app : apps) {
            if (app == null) {
                continue;
            }
            // String.valueOf renders missing entries as the text "null", which is why the test
            // below rejects that text as well as empty strings; such entries are skipped silently.
            String name = String.valueOf(app.get("name"));
            String packageName = String.valueOf(app.get("package"));
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(name) || "null".equals(packageName)
                    || "null".equals(name)) {
                continue;
            }
            boolean isAppInstalled = MapUtil.isAppInstalled(apiContext.getActivity(), packageName);
            if (isAppInstalled) {
                // The reply lists display names, not package names, in input order; duplicate
                // entries are reported twice.
                installedApps.add(name);
            }
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", installedApps);
        apiContext.onSuccess(result);
    }


    /**
     * 获取当前网络环境、渠道号与版本号
     */
    @KsiApiMethod(name = "getNetworkEnv", response = HashMap.class, scope = "ksi.default")
    public void getNetworkEnv(KsiApiContext api) {
        HashMap<String, Object> result = new HashMap<>();
        // 设置环境名
        String curr = DevOnekeySwitchTestEnv.getCurrentEnvName(api.getActivity());
        if (!TextUtils.isEmpty(curr)) {
            // Every occurrence of the fixed escaped text is removed from the name; when the name
            // is empty the "env" key is left out entirely.
            result.put("env", curr.replace("\u73af\u5883", ""));
        }
        boolean initialized = BaselineState.initialized;
        // 设置渠道号
        result.put("channel", ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel());
        // 设置版本号
        result.put("buildVersion", BaselineState.getBuild().buildNumber());
        BaselineState.getBuild();
        api.onSuccess(result);
    }


    /**
     * 获取当前推送开关状态
     */
    @KsiApiMethod(name = "getPushSwitchStatus", response = HashMap.class, scope = "ksi.default")
    public void getPushSwitchStatus(KsiApiContext apiContext) {
        // Defaults to false when no activity is available, so the reply always holds a boolean.
        boolean isEnabled = false;
        if (apiContext.getActivity() != null) {
            isEnabled = NotificationSettingsUtils.isNotificationEnabled(apiContext.getActivity());
        }
        HashMap<String, Object> notificationStatus = new HashMap<>();
        notificationStatus.put("result", isEnabled);
        apiContext.onSuccess(notificationStatus);
    }

    /**
     * 判断当前app是否是第一次启动
     */
    @KsiApiMethod(name = "isAppFirstOpen", response = HashMap.class, scope = "ksi.default")
    public void isAppFirstOpen(KsiApiContext api) {
        if (service != null) {
            service.getClass();
        }
        HashMap<String, Object> result = new HashMap<>();
        // The reply is always false; the service check above does not influence it.
        result.put("result", false);
        api.onSuccess(result);
    }

    /**
     * 判断是否开启了push消息授权设置
     */
    @KsiApiMethod(name = "isOpenPush", scope = "ksi.default")
    public void isOpenPush(KsiApiContext api) {
        // Replies through the replyBoolean helper inherited from AbstractApi instead of building a
        // result map.
        replyBoolean(api, NotificationSettingsUtils.isNotificationEnabled(api.getActivity()));
    }

    /**
     * 打开外链
     */
    @KsiApiMethod(name = "openExternalLink", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void openExternalLink(HashMap<String, Object> api, KsiApiContext apiContext) {
        // A null request map leaves url null, which the empty check below turns into an error.
        String url = null;
        if (api != null) {
            url = (String) api.get("url");
        }
        HashMap<String, Object> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            apiContext.onError("url is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        Context context;
        // Without an activity the context from SecurityHelper.getContext is used.
        if (apiContext.getActivity() != null) {
            context = apiContext.getActivity();
        } else {
            context = SecurityHelper.getContext();
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When ActivityResolveUtil.isSelfActivity accepts the intent, setPackage limits
            // resolution to this app's own package.
            if (ActivityResolveUtil.isSelfActivity(intent)) {
                intent.setPackage(context.getPackageName());
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an activity, which is the case on the SecurityHelper fallback.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result.put("result", true);
        } catch (Exception e) {
            result.put("result", false);
        }
        apiContext.onSuccess(result);
    }

    /**
     * 打开设置界面通知管理页面
     */
    @KsiApiMethod(name = "openPushNotice", scope = "ksi.default")
    public void openPushNotice(KsiApiContext api) {
        // Success is reported without waiting for or checking the settings screen.
        NotificationSettingsUtils.openNotificationSettings(api.getActivity());
        api.onSuccess(null);
    }

    /**
     * 生成uuid
     */
    @KsiApiMethod(name = "randomUUID", response = HashMap.class, scope = "ksi.default")
    public void randomUUID(KsiApiContext api) {
        androidx.appcompat.widget.a_2.d("result", UUID.randomUUID().toString(), api);
    }

    /**
     * 设置剪切板数据
     */
    @KsiApiMethod(name = "setClipboardData", request = HashMap.class, scope = "ksi.default")
    public void setClipboardData(HashMap<String, Object> api, KsiApiContext apiContext) {
        // content and successDescription must be strings if present; the cast fails on other
        // types.
        final String content = (String) api.get("content");
        final String successDescription = (String) api.get("successDescription");
        // Stays empty unless setText succeeds, so a failed copy never selects the "1" toast path.
        String optShareToast = "";
        if (TextUtils.isEmpty(content)) {
            apiContext.onError("content is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        if (apiContext == null || apiContext.getActivity() == null) {
            apiContext.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        try {
            // Only surrounding whitespace is stripped; content that is entirely whitespace passes
            // the emptiness check above and is copied as an empty string.
            String trimmed = content.trim();
            boolean initialized = BaselineState.initialized;
            // The copy is tagged with the app name and privacy token from the Sailor props.
            ClipboardHelper.setText(trimmed, ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(),
                    ((SailorInit.SailorProps) BaselineState.getProps()).commonProps().privacyToken());
            optShareToast = (String) api.get("optShareToast");
            apiContext.onSuccess(null);
        } catch (Exception e) {
            // Exceptions from the props lookup or setText become an error carrying the exception's
            // message.
            apiContext.onError(e.getMessage(), KsiErrorCode.ofKind2(57998));
        }
        // This block runs after either branch of the try; any non-empty successDescription is
        // toasted, and none is shown when it is empty or null.
        if (!TextUtils.isEmpty(successDescription)) {
            // Only the exact string "1" selects ToastUtils3.show with the argument 2; anything
            // else, including null, uses showToast.
            if ("1".equals(optShareToast)) {
                ToastUtils3.show(apiContext.getActivity(), 2, successDescription);
            } else {
                ToastUtils3.showToast(apiContext.getActivity(), successDescription);
            }
        }
    }

    @KsiApiMethod(name = "enableStrokeText", response = HashMap.class, scope = "ksi.default")
    public void enableStrokeText(KsiApiContext apiContext) {
        HashMap<String, Object> result = new HashMap<>();
        // Answers true unconditionally.
        result.put("result", true);
        apiContext.onSuccess(result);
    }

    @KsiApiMethod(name = "checkGooglePlayServices", response = HashMap.class, scope = "ksi.default")
    public void checkGooglePlayServices(KsiApiContext apiContext) {
        // Nothing changes this value, so the reply is always false.
        boolean googlePlayServicesSuccess = false;
        Context context = apiContext.getActivity();

        HashMap<String, Object> result = new HashMap<>();

        result.put("result", googlePlayServicesSuccess);
        apiContext.onSuccess(result);
    }

    @KsiApiMethod(name = "checkGoogleGmsVersion", response = HashMap.class, scope = "ksi.default")
    public void checkGoogleGmsVersion(KsiApiContext apiContext) {
        // Nothing sets this either, so the reply is false whether or not an activity exists.
        boolean isGoogleVersion = false;
        if (apiContext.getActivity() != null) {
            apiContext.getActivity().getApplicationContext();
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", isGoogleVersion);
        apiContext.onSuccess(result);
    }



    @KsiSupport
    public static final class CallPhoneParam {
        /**
         * Holds the phone number to dial; successDescription is not read by callPhone.
         */
        public String content;
        public String successDescription;
    }

    @KsiApiMethod(name = "callPhone", request = CallPhoneParam.class, scope = "ksi.default")
    public void callPhone(final CallPhoneParam param, KsiApiContext apiContext) {
        String phone = param.content;
        // An empty number ends the call with neither onSuccess nor onError.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // When TelephonyUtils reports the device can dial, PhoneUtils.call takes the number;
        // otherwise a localized message is shown instead.
        if (TelephonyUtils.canMakeCall(apiContext.getActivity())) {
            PhoneUtils.call(apiContext.getActivity(), phone);
        } else {
            boolean initialized = BaselineState.initialized;
            // The message text comes from an I18nClient keyed by the i18n project and namespace
            // ids in the Sailor props.
            I18nClient client = I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(),
                    ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId());
            ToastUtils3.showToast(apiContext.getActivity(), client.getString("your_phone_cannot_make_outbound_calls"));
        }
        // Success is reported in both branches, including when the device could not dial.
        apiContext.onSuccess(null);
    }
}
