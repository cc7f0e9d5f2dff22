/*
 * Exposes account and login operations to MachPro script pages through JSMethod-annotated methods.
 * Most methods read or write state held by UserCenter, PassportStorage and PassportSdkManager and
 * convert the results into MachMap or MachArray values. checkSwitchAuth validates its input, then
 * hands the region switch to RegionManager together with a SwitchRegionCallback, which answers the
 * script callback. Some methods test for a missing context first, while loginSuccess,
 * saveUserInfo, getRiskCostId and getHelpUrl do not.
 */
package com.meituan.passport.mach.module;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.met.mercury.load.utils.LogUtils2;
import com.meituan.passport.RegionManager;
import com.meituan.passport.UserCenter;
import com.meituan.passport.api.LoginTypeEnum;
import com.meituan.passport.oversea.GsonProvider;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.PassportConfigUtils;
import com.meituan.passport.oversea.view.HelpClickListener;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SOAAccountModule extends MPModule {
  /**
   * True when the module has no MPContext or that context holds no Android Context; callers use it
   * before casting or looking up UserCenter.
   */
  private boolean checkContextNull() {
    return getMachContext() == null || getMachContext().getContext() == null;
  }

  public SOAAccountModule(MPContext machContext) {
    super(machContext);
  }

  @JSMethod(methodName = "changeLoginType")
  public void changeLoginType(MachMap params) {

    // A type that matches none of the three values below falls through every branch, and nothing
    // happens.
    String loginType = (String)params.get("type");

    if(checkContextNull()) {
      return;
    }

    // The host context is cast to FragmentActivity, so this method expects to run inside one.
    FragmentActivity activity = (FragmentActivity) getMachContext().getContext();

    if (LoginTypeEnum.TYPE_MAIL.getValue().equals(loginType)) {
      // Only the mail path finishes the current activity after starting the new login; the
      // Facebook and Google paths leave it open.
      UserCenter.getInstance(activity).loginWithMail(PassportSdkManager.getInstance().getRegion(), PassportSdkManager.getInstance().getCityId());
      ((FragmentActivity) activity).finish();
    } else if (LoginTypeEnum.TYPE_FACEBOOK.getValue().equals(loginType)) {
      UserCenter.loginWithFacebook(activity);
    } else if (LoginTypeEnum.TYPE_GOOGLE.getValue().equals(loginType)) {
      UserCenter.loginWithGoogle(activity);
    }
  }

  @JSMethod(methodName = "checkSwitchAuth")
  public void checkSwitchAuth(MachMap params, MPJSCallBack callback) {
    MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "start", "");
    // Each early exit sends the same shape, {success:false, error:{code:-999, message}}, and sends
    // nothing when the callback is null.
    if (checkContextNull()) {
      MachMap error = new MachMap();
      error.put("code", -999);
      error.put("message", "Context is null");
      MachMap retData = new MachMap();
      retData.put("error", error);
      retData.put("success", Boolean.valueOf(false));
      if (callback != null) {
        callback.invoke(retData);
      }
      return;
    }

    if (params == null) {
      MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "params is null", "failed");
      MachMap error = new MachMap();
      error.put("code", -999);
      error.put("message", "Params is null");
      MachMap retData = new MachMap();
      retData.put("error", error);
      retData.put("success", Boolean.valueOf(false));
      if (callback != null) {
        callback.invoke(retData);
      }
      return;
    }

    // 缺失的参数按空处理，避免变成字符串 "null"
    Object switchRegionValue = params.get("switchRegion");
    // Any non-null value goes through String.valueOf, so non-string values are accepted as region
    // names.
    String switchRegion = switchRegionValue == null ? "" : String.valueOf(switchRegionValue);
    if (TextUtils.isEmpty(switchRegion)) {
      MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "switchRegion is empty", "failed");
      MachMap error = new MachMap();
      error.put("code", -999);
      error.put("message", "SwitchRegion parameter is required");
      MachMap retData = new MachMap();
      retData.put("error", error);
      retData.put("success", Boolean.valueOf(false));
      if (callback != null) {
        callback.invoke(retData);
      }
      return;
    }

    MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "switchRegion: " + switchRegion, "calling RegionManager");

    // The script callback is answered later by SwitchRegionCallback, not by this method, which
    // returns right after the hand-off.
    RegionManager.getInstance().switchRegion(switchRegion, new SwitchRegionCallback(switchRegion, callback));
  }

  @JSMethod(methodName = "getHelpUrl")
  public String getHelpUrl() {

    HashMap<String, String> map = HelpClickListener.buildParams();
    // Every non-null entry from buildParams is appended as a query parameter; for example, a map
    // {a=1} yields the base URL followed by ?a=1.
    String url = "https://cs.service.example/init.html";
    Uri.Builder builder = Uri.parse(url).buildUpon();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      if (entry != null) {
        builder.appendQueryParameter(entry.getKey(), entry.getValue());
      }
    }
    return builder.build().toString();
  }

  @JSMethod(methodName = "getLastLoginInfo")
  public MachMap getLastLoginInfo() {
    MachMap machMap = new MachMap();
    try {
      String lastLoginInfo = PassportStorage.getLastLoginInfo();
      // When no last login was stored, the map comes back empty, with no loginType key either.
      if (TextUtils.isEmpty(lastLoginInfo)) {
        return machMap;
      }
      JSONObject jsonObject = new JSONObject(lastLoginInfo);

      machMap.put("userInfo", DensityUtils2.toMachMap(jsonObject));
      machMap.put("loginType", PassportStorage.getLoginType());
    } catch (Exception e) {
      MiscUtils.logPassport("SOAAccount.getLastLoginInfo", e.getMessage(), "Exception");
      // A JSON parse failure is logged and rethrown, so the caller gets an exception rather than a
      // partial map.
      throw new RuntimeException(e);
    }
    return machMap;
  }

  @JSMethod(methodName = "getLastLoginType")
  public int getLastLoginType() {
    return PassportStorage.getLoginType();
  }

  @JSMethod(methodName = "getRiskCostId")
  public String getRiskCostId() {

    return UserCenter.getInstance(SecurityHelper.getContext()).getRiskCostId();
  }

  @JSMethod(methodName = "getThirdLoginTypes")
  public MachArray getThirdLoginTypes() {
    if (checkContextNull()) {
      // Without a context this returns null rather than an empty array.
      return null;
    }

    return PassportConfigUtils.getThirdLoginArray(getMachContext().getContext());
  }

  @JSMethod(methodName = "getUserInfo")
  public MachMap getUserInfo() {
    MachMap machMap = new MachMap();
    if (checkContextNull()) {
      return machMap;
    }

    try {
      User user = UserCenter.getInstance(getMachContext().getContext()).getUser();
      if (user == null) {
        return machMap;
      }

      // The User is serialized with Gson and re-parsed into a JSONObject so that DensityUtils2 can
      // turn its fields into a MachMap.
      String result = GsonProvider.getInstance().getGson().toJson(user);

      JSONObject jsonObject = new JSONObject(result);
      machMap = DensityUtils2.toMachMap(jsonObject);
    } catch (Exception e) {
      MiscUtils.logPassport("SOAAccount.getUserInfo", e.getMessage(), "Exception");
      throw new RuntimeException(e);
    }
    return machMap;
  }

  @JSMethod(methodName = "loginCancel")
  public void loginCancel() {
    if (checkContextNull()) {
      return;
    }

    UserCenter.getInstance(getMachContext().getContext()).loginCancel();
    MiscUtils.logPassport("SOAAccount.loginCancel", "", "success");
  }

  @JSMethod(methodName = "loginSuccess")
  public void loginSuccess(MachMap params) {
    Object userInfo = params.get("userInfo");

    // Defaults apply when the keys are absent: loginType 0 and needNotify false.
    Number loginType = 0;

    if (params.containsKey("loginType")) {
      loginType = (Number) params.get("loginType");
    }

    boolean needNotify = false;

    if (params.containsKey("needNotify")) {
      needNotify = (boolean) params.get("needNotify");
    }

    String userStr = LogUtils2.toStringValue(userInfo);

    User user = GsonProvider.getInstance().getGson().fromJson(userStr, User.class);

    if (needNotify) {
      // The third argument is whether user.newreg equals 1.
      UserCenter.getInstance(getMachContext().getContext()).loginSuccess(user, loginType.intValue(), user.newreg == 1);
    } else {
      UserCenter.getInstance(getMachContext().getContext()).loginSuccessWithoutNotify(user, loginType.intValue());
    }
  }

  @JSMethod(methodName = "saveLastLoginInfo")
  public void saveUserInfo(MachMap params) {
    Object userInfo = params.get("userInfo");
    Number loginType = (Number) params.get("loginType");
    String userStr = LogUtils2.toStringValue(userInfo);

    // For loginType 4 only the email field of userInfo is stored, and only when it is non-empty;
    // any exception in this block, such as userInfo not being a MachMap, is ignored. All other
    // types store the whole serialized userInfo.
    if (loginType.intValue() == 4) {
      try {
        Object obj = ((MachMap) userInfo).get("email");
        String email;

        if (obj != null) {
          email = obj.toString();
        } else {
          email = "";
        }
        
        if (!TextUtils.isEmpty(email)) {
          PassportStorage.saveLoginNumber(email);
        }
      } catch (Exception exception) {
      }
    } else {
      PassportStorage.saveLoginInfo(userStr);
    }
    // The login type is saved for every type, including 4.
    PassportStorage.saveLoginType(loginType.intValue());
    MiscUtils.logPassport("SOAAccount.saveLastLoginInfo", userStr, "success");
  }
}
