/*
 * Exposes account operations to the Ksi runtime under the "account" scope. Each annotated method
 * reads or changes passport login state through UserCenter, PassportStorage, PassportUIConfig,
 * OtpManager or RegionManager, and answers through the KsiApiContext it is given. Most success
 * replies wrap their payload in a map under the key "result". Request data arrives in the small
 * static parameter classes, whose public fields the runtime fills. The methods that finish, cancel
 * or launch login screens are marked onUiThread and act on the Activity attached to the call. No
 * state is kept between calls; saveLastLoginInfo and the two getLast methods meet only through
 * PassportStorage.
 */
package com.meituan.passport.mach.ksimodule;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.RegionManager;
import com.meituan.passport.UserCenter;
import com.meituan.passport.api.LoginTypeEnum;
import com.meituan.passport.mach.PassportMPActivityHolder;
import com.meituan.passport.oversea.GsonProvider;
import com.meituan.passport.oversea.PassportUIConfig;
import com.meituan.passport.oversea.autofill.OtpManager;
import com.meituan.passport.oversea.autofill.PassportOtpChannel;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.PassportConfigUtils;
import com.meituan.passport.oversea.view.HelpClickListener;
import com.meituan.passport.pojo.User;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@KsiSupport
public class SOAAccountKsiApi implements IKsiApi {

    @KsiApiMethod(scope = "account", name = "getRiskCostId", response = HashMap.class)
    public void getRiskCostId(KsiApiContext ksiApiContext) {
        // Takes UserCenter from SecurityHelper's context rather than the caller's Activity, so
        // this works when the call carries no Activity.
        String riskCostId = UserCenter.getInstance(SecurityHelper.getContext()).getRiskCostId();
        androidx.appcompat.widget.a_2.d("result", riskCostId, ksiApiContext);
    }

    @KsiApiMethod(scope = "account", name = "getThirdLoginTypes", response = HashMap.class)
    public void getThirdLoginTypes(KsiApiContext ksiApiContext) {
        // Starts as an empty list, so a call without an Activity still succeeds with result set to
        // an empty list.
        List thirdLoginTypes = new ArrayList<>();
        if (ksiApiContext.getActivity() != null) {
            thirdLoginTypes = PassportConfigUtils.getThirdLoginList(ksiApiContext.getActivity());
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", thirdLoginTypes);
        ksiApiContext.onSuccess(result);
    }

    @KsiApiMethod(scope = "account", name = "closeAccountPhonePage", response = HashMap.class, onUiThread = true)
    public void closeAccountPhonePage(KsiApiContext ksiApiContext) {
        // finishCurrentActivity is tried first. Only when it returns false does the method fall
        // back to finishing the Activity attached to this call.
        if (PassportMPActivityHolder.finishCurrentActivity()) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("result", true);
            ksiApiContext.onSuccess(result);
        } else {
            // A missing or already finishing Activity is answered with onError, code -1 and kind-1
            // code 58999, instead of success, so the caller learns that nothing was closed.
            if (ksiApiContext.getActivity() == null || ksiApiContext.getActivity().isFinishing()) {
                ksiApiContext.onError(-1, "Activity is finished", KsiErrorCode.ofKind1(58999));
            } else {
                ksiApiContext.getActivity().finish();
                HashMap<String, Object> map = new HashMap<>();
                map.put("result", true);
                ksiApiContext.onSuccess(map);
            }
        }
    }

    @KsiApiMethod(scope = "account", name = "loginCancel", response = HashMap.class, onUiThread = true)
    public void loginCancel(KsiApiContext ksiApiContext) {
        // The cancel is forwarded and logged only when an Activity is present, yet the reply below
        // is success with result true either way.
        if (ksiApiContext.getActivity() != null) {
            UserCenter.getInstance(ksiApiContext.getActivity())
                    .loginCancel();
            MiscUtils.logPassport("SOAAccount.loginCancel", "", "success");
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", true);
        ksiApiContext.onSuccess(result);
    }

    @KsiApiMethod(scope = "account", name = "getLastLoginInfo", response = HashMap.class)
    public void getLastLoginInfo(KsiApiContext ksiApiContext) {
        Map<String, Object> result = new HashMap<>();
        try {
            String loginInfo = PassportStorage.getLastLoginInfo();
            // An empty or absent stored record leaves result as an empty map, and the reply is
            // still a success.
            if (!TextUtils.isEmpty(loginInfo)) {
                // The stored text is parsed as a JSON object and converted to a map. Any exception
                // in this block is logged, and the reply still succeeds with whatever was put so
                // far.
                JSONObject loginInfoJson = new JSONObject(loginInfo);
                Map<String, Object> loginInfoMap = JsonMapConverter.toMap(loginInfoJson);
                result.put("userInfo", loginInfoMap);
                // loginType is added only together with userInfo, never on its own.
                result.put("loginType", PassportStorage.getLoginType());
            }
        } catch (Exception e) {
            MiscUtils.logPassport("SOAAccount.getLastLoginInfo", e.getMessage(), "Exception");
        }
        HashMap<String, Object> successData = new HashMap<>();
        successData.put("result", result);
        ksiApiContext.onSuccess(successData);
    }

    /**
     * Request body for changeLoginType; type is compared against the mail, Facebook and Google
     * values of LoginTypeEnum.
     */
    @KsiSupport
    public static class ChangeLoginTypeParam {
        public String type;
    }

    @KsiApiMethod(scope = "account", name = "changeLoginType", request = ChangeLoginTypeParam.class, response = HashMap.class, onUiThread = true)
    public void changeLoginType(ChangeLoginTypeParam param, KsiApiContext ksiApiContext) {
        String type = param.type;
        // 判断activity不为null时才能切换登录页面
        if (ksiApiContext.getActivity() != null) {
            // 不同模式切换方式
            FragmentActivity activity = (FragmentActivity) ksiApiContext.getActivity();
            // Mail login starts a new flow with the SDK's region and city and finishes the current
            // Activity. Facebook and Google leave the Activity open. Any other type changes
            // nothing, yet it still gets result true.
            if (LoginTypeEnum.TYPE_MAIL.getValue().equals(type)) {
                //跳转到邮箱登录页面
                UserCenter.getInstance(activity)
                        .loginWithMail(PassportSdkManager.getInstance().getRegion(), PassportSdkManager.getInstance().getCityId());
                activity.finish();
            } else if (LoginTypeEnum.TYPE_FACEBOOK.getValue().equals(type)) {
                UserCenter.loginWithFacebook(activity);
            } else if (LoginTypeEnum.TYPE_GOOGLE.getValue().equals(type)) {
                UserCenter.loginWithGoogle(activity);
            }
            HashMap<String, Object> result = new HashMap<>();
            result.put("result", true);
            ksiApiContext.onSuccess(result);
        }
    }

    /**
     * Request body for checkSwitchAuth; switchRegion must be non-empty.
     */
    @KsiSupport
    public static class CheckSwitchAuthParam {
        public String switchRegion;
    }

    @KsiApiMethod(scope = "account", name = "checkSwitchAuth", request = CheckSwitchAuthParam.class, response = HashMap.class, onUiThread = true)
    public void checkSwitchAuth(final CheckSwitchAuthParam checkSwitchAuthParam, final KsiApiContext ksiApiContext) {
        String action = "SOAAccount.checkSwitchAuth";
        MiscUtils.logPassport(action, "start", "");
        // Checks run in this order: missing Activity, null param, then empty switchRegion. Each
        // fails with kind-2 code -999 and returns before RegionManager is called.
        if (ksiApiContext.getActivity() == null) {
            ksiApiContext.onFail("Context is null", KsiErrorCode.ofKind2(-999));
            return;
        }
        if (checkSwitchAuthParam == null) {
            MiscUtils.logPassport(action, "params is null", "failed");
            ksiApiContext.onFail("params is null", KsiErrorCode.ofKind2(-999));
            return;
        }
        String switchRegion = checkSwitchAuthParam.switchRegion;
        if(TextUtils.isEmpty(switchRegion)){
            MiscUtils.logPassport(action, "switchRegion is empty", "failed");
            ksiApiContext.onFail("SwitchRegion parameter is required", KsiErrorCode.ofKind2(-999));
            return;
        }

        MiscUtils.logPassport(action, "switchRegion: " + switchRegion, "calling RegionManager");

        // No reply is sent here. SwitchRegionCallback answers when RegionManager finishes, and it
        // keeps switchRegion for its log lines.
        RegionManager.getInstance().switchRegion(switchRegion,new SwitchRegionCallback(ksiApiContext,switchRegion));
    }

    /**
     * Request body for loginSuccess. A missing loginType becomes 0 and a missing needNotify
     * becomes false; userInfo is a loose map that is bound to User.
     */
    @KsiSupport
    public static class LoginSuccessParam {
        public Map<String, Object> userInfo;

        public Integer loginType;

        public Boolean needNotify;
    }

    @KsiApiMethod(scope = "account", name = "loginSuccess", request = LoginSuccessParam.class, response = HashMap.class, onUiThread = true)
    public void loginSuccess(LoginSuccessParam loginSuccessParam, KsiApiContext ksiApiContext) {
        Map<String, Object> userInfo = loginSuccessParam.userInfo;
        Integer loginType = loginSuccessParam.loginType != null ? loginSuccessParam.loginType : 0;
        Boolean needNotifyB = loginSuccessParam.needNotify;
        boolean needNotify = needNotifyB != null ? loginSuccessParam.needNotify : false;
        // Round-trips the map through JSON text so that Gson can bind its entries to the fields of
        // User.
        String userInfoStr = GsonProvider.getInstance().getGson().toJson(userInfo);
        User user = GsonProvider.getInstance().getGson().fromJson(userInfoStr, User.class);
        // 以 idStr 为准修正 id
        if (!TextUtils.isEmpty(user.idStr)) {
            long idStrValue = NumberUtils.parseLong(user.idStr, user.id);
            // id is overwritten only when it differs from the value parsed from idStr; for
            // example, idStr "123" with id 0 sets id to 123.
            if (user.id != idStrValue) {
                user.id = idStrValue;
            }
        }
        if (ksiApiContext.getActivity() != null) {
            // needNotify chooses loginSuccess, which also passes whether user.newreg equals 1,
            // over loginSuccessWithoutNotify. Without an Activity nothing is recorded, but the
            // reply is still result true.
            if (needNotify) {
                UserCenter.getInstance(ksiApiContext.getActivity())
                        .loginSuccess(user, loginType, user.newreg == 1);
            } else {
                UserCenter.getInstance(ksiApiContext.getActivity())
                        .loginSuccessWithoutNotify(user, loginType);
            }
        }

        HashMap<String, Object> result = new HashMap<>();
        result.put("result", true);
        ksiApiContext.onSuccess(result);
    }

    /**
     * Request body for saveLastLoginInfo; loginType decides which storage call is made.
     */
    @KsiSupport
    public static class SaveLastLoginInfoParam {
        public Map<String, Object> userInfo;

        public Integer loginType;
    }

    @KsiApiMethod(scope = "account", name = "saveLastLoginInfo", request = SaveLastLoginInfoParam.class, response = HashMap.class)
    public void saveLastLoginInfo(SaveLastLoginInfoParam param, KsiApiContext ksiApiContext) {
        Map<String, Object> userInfo = param.userInfo;
        Integer loginType = param.loginType;
        String userInfoStr = GsonProvider.getInstance().getGson().toJson(userInfo);
        // loginType 4 stores only the userInfo "email" entry through saveLoginNumber and skips it
        // when that entry is absent or empty. A null or any other type stores the whole userInfo
        // as JSON text. Exceptions in the type-4 branch, such as a null userInfo, are swallowed.
        if (loginType != null && loginType == 4) {
           try {
                   Object mobile = userInfo.get("email");
                String loginNumberStr = mobile != null ? mobile.toString() : "";
                if (!TextUtils.isEmpty(loginNumberStr)) {
                    PassportStorage.saveLoginNumber(loginNumberStr);
                }
            } catch (Exception ignored) {
            }
        } else {
            PassportStorage.saveLoginInfo(userInfoStr);
        }

        // The type is saved whenever it is present, in both branches above.
        if (loginType != null) {
            PassportStorage.saveLoginType(loginType);
        }

        MiscUtils.logPassport("SOAAccount.saveLastLoginInfo", userInfoStr, "success");
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", true);
        ksiApiContext.onSuccess(result);
    }

    @KsiApiMethod(scope = "account", name = "getLastLoginType", response = HashMap.class)
    public void getLastLoginType(KsiApiContext ksiApiContext) {
        // Read straight from PassportStorage, with no Activity needed.
        int loginType = PassportStorage.getLoginType();
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", loginType);
        ksiApiContext.onSuccess(result);
    }

    @KsiApiMethod(scope = "account", name = "getLoginHelpUrl", response = HashMap.class)
    public void getLoginHelpUrl(KsiApiContext ksiApiContext) {
        PassportSdkManager.getInstance().getRegion();
        // Each entry from HelpClickListener.buildParams becomes a query parameter on the fixed
        // help-page address. Uri.Builder encodes the keys and values.
        HashMap<String, String> params = HelpClickListener.buildParams();
        Uri.Builder uriBuilder = Uri.parse("https://cs.support.example/init.html").buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry != null) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String url = uriBuilder.build()
                .toString();
        androidx.appcompat.widget.a_2.d("result", url, ksiApiContext);
    }

    /**
     * Request body for setAccountString. Only the key "viewMoreState" is acted on; other keys and
     * a null param are ignored but still answered with result true.
     */
    @KsiSupport
    public static class SetAccountStringParam {
        public String key;

        public String value;
    }

    @KsiApiMethod(scope = "account", name = "setAccountString", request = SetAccountStringParam.class, response = HashMap.class)
    public void setAccountString(SetAccountStringParam param, KsiApiContext ksiApiContext) {
        if (param != null) {
            if ("viewMoreState".equals(param.key)) {
                PassportUIConfig.setCloseButtonMode(param.value);
            }
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", true);
        ksiApiContext.onSuccess(result);
    }

    @KsiSupport
    public static class GetAccountStringParam {
        public String key;
    }

    @KsiApiMethod(scope = "account", name = "getAccountString", request = GetAccountStringParam.class, response = HashMap.class)
    public void getAccountString(GetAccountStringParam param, KsiApiContext ksiApiContext) {
        Map<String, Object> result = new HashMap<>();
        if (param != null) {
            // A known key returns the close-button mode. Any other key is echoed back with an
            // empty string, for example {"foo": ""}, and a null param yields an empty result map.
            String value = "";
            if ("viewMoreState".equals(param.key)) {
                value = PassportUIConfig.getCloseButtonMode();
            }
            result.put(param.key, value);
        }
        HashMap<String, Object> successData = new HashMap<>();
        successData.put("result", result);
        ksiApiContext.onSuccess(successData);
    }

    @KsiSupport
    public static class OtpListeningParam {
        public String sendChannel;
    }

    @KsiApiMethod(scope = "account", name = "startOtpListening", request = OtpListeningParam.class, response = HashMap.class)
    public void startOtpListening(OtpListeningParam param, KsiApiContext ksiApiContext) {
        // A null param or an empty sendChannel fails at once with -999. Otherwise no reply is sent
        // before returning, and the received otp goes to the listener lambda.
        if (param == null || TextUtils.isEmpty(param.sendChannel)) {
            ksiApiContext.onFail("sendChannel is required", KsiErrorCode.ofKind2(-999));
            return;
        }
        // sendChannel is mapped to a channel by PassportOtpChannel.fromCode, and OtpManager is
        // taken from SecurityHelper's context, not the Activity.
        OtpManager.getInstance(SecurityHelper.getContext()).start(PassportOtpChannel.fromCode(param.sendChannel), otp -> androidx.appcompat.widget.a_2.d("result", otp, ksiApiContext));
    }

    @KsiApiMethod(scope = "account", name = "stopOtpListening", request = OtpListeningParam.class, response = HashMap.class)
    public void stopOtpListening(OtpListeningParam param, KsiApiContext ksiApiContext) {
        // Stops listening without reading the request body and answers result true.
        OtpManager.getInstance(SecurityHelper.getContext()).stop();
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", true);
        ksiApiContext.onSuccess(result);
    }
}
