/*
 * Lets script callers drive account login through the passport UserCenter. It reports available
 * login types, completes or cancels a login, switches the login method, checks region-switch
 * permission and builds the help-center URL. It also stores and reads back the last login's user
 * info and type. User info arrives as JSON text, a map or another object and is turned into JSON
 * text with org.json or a shared Gson. A missing activity ends most calls early, either with an
 * empty reply or with no reply.
 */
package com.sankuai.sailor.ksi.runtime.bridge.SOA;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.meituan.android.internationCashier.utils.LastLoginStore;
import com.meituan.android.internationalBase.utils.ActionLog;
import com.meituan.passport.RegionManager;
import com.meituan.passport.UserCenter;
import com.meituan.passport.api.LoginTypeEnum;
import com.meituan.passport.api.RegionAuthCallback;
import com.meituan.passport.oversea.plugin.PluginConfigHolder;
import com.meituan.passport.oversea.utils.PassportConfigUtils;
import com.meituan.passport.oversea.utils.PassportEnv;
import com.meituan.passport.oversea.view.HelpCenterConfig;
import com.meituan.passport.oversea.view.PassportToolbar;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.bridge.utils.KsiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class SOAAccountApi implements IKsiApi {
    /**
     * Shared by every method here to write user info as JSON and to read it into a User.
     */
    private static final Gson gson = new Gson();

    @KsiApiMethod(name = "getThirdLoginTypes", response = HashMap.class, scope = "ksi.default")
    public void getThirdLoginTypes(KsiApiContext callback) {

        // In the embedded passport setup, or without an activity, the reply is an empty map with
        // no result key. Otherwise result lists login type names copied from a HashSet, so their
        // order is not fixed.
        HashMap<String, Object> resultMap = new HashMap<>();

        if (PassportEnv.isEmbedded) {
            callback.onSuccess(resultMap);
            return;
        }

        if (callback == null || callback.getActivity() == null) {
            callback.onSuccess(resultMap);
            return;
        }

        HashSet<String> loginTypes = PassportConfigUtils.getThirdLoginTypes(callback.getActivity());
        resultMap.put("result", new ArrayList<>(loginTypes));
        callback.onSuccess(resultMap);
    }

    @KsiApiMethod(name = "loginSuccess", request = HashMap.class, scope = "ksi.default")
    public void loginSuccess(HashMap<String, Object> request, KsiApiContext callback) {

        // loginType defaults to 0 and needNotify to false when absent. userInfo is turned into
        // JSON text and then parsed by Gson into a User.
        Object u = request.get("userInfo");
        Number t = 0;
        if (request.containsKey("loginType")) {
            t = (Number) request.get("loginType");
        }
        boolean notify = false;
        if (request.containsKey("needNotify")) {
            notify = (boolean) request.get("needNotify");
        }

        String s = "";

        if (u instanceof String) {
            s = (String) u;
        } else {
            if (u instanceof HashMap) {
                // org.json converts the map first; if it throws, Gson serializes the map instead.
                try {
                    JSONObject json = new JSONObject((HashMap<String, Object>) u);
                    s = json.toString();
                } catch (Exception e) {
                    s = gson.toJson(u);
                }
            } else {
                s = gson.toJson(u);
            }
        }

        User user = gson.fromJson(s, User.class);

        // Without an activity the call returns with no reply, after the user has already been
        // parsed.
        if (callback == null || callback.getActivity() == null) {
            return;
        }

        // Only the notifying path passes whether the user is new, which is taken from newreg being
        // 1.
        if (notify) {
            UserCenter.getInstance(callback.getActivity()).loginSuccess(user, t.intValue(), user.newreg == 1);
        } else {
            UserCenter.getInstance(callback.getActivity()).loginSuccessWithoutNotify(user, t.intValue());
        }

        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "loginCancel", scope = "ksi.default")
    public void loginCancel(KsiApiContext callback) {
        // Without an activity nothing is cancelled and no reply is sent.
        if (callback == null || callback.getActivity() == null) {
            return;
        }

        UserCenter.getInstance(callback.getActivity()).loginCancel();
        ActionLog.log("SOAAccount.loginCancel", "", "success");
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "changeLoginType", request = HashMap.class, scope = "ksi.default")
    public void changeLoginType(HashMap<String, Object> request, KsiApiContext callback) {
        // A missing type gives null, which matches no branch and ends in the unsupported-login
        // error.
        String type = (String) request.get("type");

        if (callback == null || callback.getActivity() == null) {
            callback.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }

        // The activity must be a FragmentActivity; any other kind throws ClassCastException here.
        FragmentActivity activity = (FragmentActivity) callback.getActivity();

        if (LoginTypeEnum.TYPE_MAIL.getType().equals(type)) {
            // Mail login takes its account and scene from the plugin config, then finishes the
            // current activity before replying.
            UserCenter.getInstance(activity).loginWithMail(PluginConfigHolder.getInstance().getMailLoginAccount(), PluginConfigHolder.getInstance().getMailLoginScene());
            activity.finish();
            callback.onSuccess(null);
        } else if (LoginTypeEnum.TYPE_FACEBOOK.getType().equals(type)) {
            UserCenter.loginWithFacebook(activity);
            callback.onSuccess(null);
        } else if (LoginTypeEnum.TYPE_GOOGLE.getType().equals(type)) {
            UserCenter.loginWithGoogle(activity);
            callback.onSuccess(null);
        } else {
            callback.onError("Unsupported login method", KsiErrors.getCode(29999));
        }
    }

    @KsiApiMethod(name = "checkSwitchAuth", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void checkSwitchAuth(HashMap<String, Object> request, final KsiApiContext callback) {
        ActionLog.log("SOAAccount.checkSwitchAuth", "start","");
        if (callback == null || callback.getActivity() == null) {
            callback.onError(-999, "Activity is empty", KsiErrors.getCode(58999));
            return;
        }

        if (request == null) {
            callback.onError(-999, "Param is empty", KsiErrors.getCode(29999));
            return;
        }

        // A non-text value is turned into text; a missing value becomes empty and is rejected
        // below.
        final String switchRegion = request.get("switchRegion") == null ? "" : String.valueOf(request.get("switchRegion"));

        if (TextUtils.isEmpty(switchRegion)) {
            callback.onError(-999, "SwitchRegion parameter is required", KsiErrors.getCode(29999));
            return;
        }
        ActionLog.log("SOAAccount.checkSwitchAuth", "switchRegion: " + switchRegion, "calling RegionManager");
        RegionManager.getInstance().checkSwitchAuth(switchRegion, new RegionAuthCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, Object> data = new HashMap<>();
                data.put("result", true);
                callback.onSuccess(data);
                ActionLog.log("SOAAccount.checkSwitchAuth", "switchRegion: " + switchRegion, "success");
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onError(code, message, KsiErrors.getCode(57998));
                ActionLog.log("SOAAccount.checkSwitchAuth", "switchRegion: " + switchRegion + ", code: " + code, "failed: " + message);
            }
        });
    }

    @KsiApiMethod(name = "getHelpUrl", response = HashMap.class, scope = "ksi.default")
    public void getHelpUrl(KsiApiContext callback) {
        HashMap<String, Object> resultMap = new HashMap<>();
        String url = "";

        // In the embedded setup, the help center is shown only in toolbar debug mode; otherwise
        // hideHelpCenter decides. When hidden, the reply is an empty map with no result key.
        if (PassportEnv.isEmbedded) {
            // 正式APP中隐藏帮助中心
            if (!PassportToolbar.debugMode) {
                callback.onSuccess(resultMap);
                return;
            }
        } else {
            if (PassportEnv.hideHelpCenter) {
                callback.onSuccess(resultMap);
                return;
            }
        }

        url = HelpCenterConfig.getUrl();
        HashMap<String, String> hashMap = HelpCenterConfig.getQueryParams();

        // Each configured query pair is appended and encoded by Uri.Builder, so the pair a=b on a
        // base with no query yields base?a=b.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> it : hashMap.entrySet()) {
            if (it != null) {
                uriBuilder.appendQueryParameter(it.getKey(), it.getValue());
            }
        }

        url = uriBuilder.build().toString();

        resultMap.put("result", url);
        callback.onSuccess(resultMap);
    }

    @KsiApiMethod(name = "getLastLoginInfo", response = HashMap.class, scope = "ksi.default")
    public void getLastLoginInfo(KsiApiContext callback) {

        HashMap<String, Object> resultMap = new HashMap<>();

        try {

            String u = LastLoginStore.getUserInfo();
            // With no stored user info, the reply is an empty map.
            if (TextUtils.isEmpty(u)) {
                callback.onSuccess(resultMap);
                return;
            }

            // The stored text is parsed as JSON and converted to a map, then sent with the stored
            // login type.
            JSONObject userInfo = new JSONObject(u);
            HashMap<String,Object> userMap = KsiUtil.convertJsonObject(userInfo);
            int loginType = LastLoginStore.getLoginType();

            resultMap.put("userInfo", userMap);
            resultMap.put("loginType", loginType);

        } catch (Exception e) {
            ActionLog.log("SOAAccount.getLastLoginInfo", e.getMessage(),"Exception");
            // Any failure is logged and rethrown as RuntimeException, so no reply goes through
            // callback.
            throw new RuntimeException(e);
        }

        callback.onSuccess(resultMap);
    }

    @KsiApiMethod(name = "saveLastLoginInfo", request = HashMap.class, scope = "ksi.default")
    public void saveLastLoginInfo(HashMap<String, Object> info, KsiApiContext callback) {

        // userInfo is converted to JSON text the same way as in loginSuccess. loginType must be
        // present and numeric, because intValue is called on it without a check.
        Object u = info.get("userInfo");
        Number t = (Number) info.get("loginType");

        String s = "";

        if (u instanceof String) {
            s = (String) u;
        } else {
            if (u instanceof HashMap) {
                try {
                    JSONObject json = new JSONObject((HashMap<String, Object>) u);
                    s = json.toString();
                } catch (Exception e) {
                    s = gson.toJson(u);
                }
            } else {
                s = gson.toJson(u);
            }
        }

        // getLastLoginInfo and getLastLoginType later read back these two stored values.
        LastLoginStore.saveUserInfo(s);
        LastLoginStore.saveLoginType(t.intValue());
        ActionLog.log("SOAAccount.saveLastLoginInfo", s, "success");
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "getLastLoginType", response = HashMap.class, scope = "ksi.default")
    public void getLastLoginType(KsiApiContext callback) {
        int t = LastLoginStore.getLoginType();
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", t);
        callback.onSuccess(resultMap);
    }
}
