/*
 * Implements the Titans JS bridge performer for user info, city, location, fingerprint, login,
 * logout and photo-upload calls, each finishing through the delegate it is given. fetchUserInfo
 * assembles user info and passes it on through a OneId lookup; login reuses it with LoginCallback.
 * Location requests check a permission first, then start MtLocation loaders that stay in
 * mLocationLoaders until stopLocating or stopLoader ends them. Many methods cast the delegate to
 * BaseJsHandler to get the scene token, args or host, so they depend on that concrete type.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.loader.content.Loader;

import com.dianping.logreportswitcher.UserIdHelper;
import com.dianping.networklog.Logan;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansadapter.IJSBPerformer;
import com.dianping.titansmodel.TTBind;
import com.dianping.titansmodel.TTCityInfo;
import com.dianping.titansmodel.TTFingerprint;
import com.dianping.titansmodel.TTPay;
import com.dianping.titansmodel.TTPhotoInfo;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.TTShare;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.apimodel.BindTitans;
import com.dianping.titansmodel.apimodel.GetFingerprintTitans;
import com.dianping.titansmodel.apimodel.PayTitans;
import com.dianping.titansmodel.apimodel.ShareTitans;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;
import com.google.gson.Gson;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.privacy.locate.MtLocationLoaderWrapper;
import com.meituan.android.singleton.CitySingleton;
import com.meituan.android.singleton.MasterLocatorSingleton;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.LogoutInfo;
import com.sankuai.meituan.city.CityController;
import com.sankuai.meituan.model.dao.City;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.owl.FingerprintCallback;
import com.sankuai.sailor.infra.base.owl.FingerprintHelper;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;
import com.sankuai.sailor.baseadapter.knb.location.LocationOnLoadCompleteListener;
import com.sankuai.sailor.infra.provider.service.UserInfoLoader;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取用户信息
 *
 */
public final class UserInfoBridge implements IJSBPerformer {

    /**
     * Used for the OneId lookup and the package name in logout; getLocation fails with -500 when
     * it is null.
     */
    public final Context context;

    /**
     * Loaders started by getLocation and not yet stopped; the list size also supplies each new
     * loader's listener id.
     */
    public final ArrayList<Loader<MtLocation>> mLocationLoaders;

    public UserInfoBridge(Context context) {
        this.context = context;
        mLocationLoaders = new ArrayList<>();
    }

    /**
     * Starts from UserInfoLoader's MTUserInfo and fills its account fields from the logged-in
     * passport user. When nobody is logged in it marks the info with userId "-1" and an error
     * message instead, then adds the uuid fields. The callback is not called here; OneIdCallback
     * receives info and callback and is handed to getOneId, so the result may arrive later.
     */
    public void fetchUserInfo(UserInfoCallback callback) {
        UserCenter userCenter = CanvasHelper.getUserCenter();
        MTUserInfo info = UserInfoLoader.getUserInfo();
        if (userCenter != null && userCenter.getUser() != null) {
            info.userId = String.valueOf(UserIdHelper.userIdOf(userCenter.getUser()));
            info.token = userCenter.getUser().token;
            // newreg and hasPassword are ints, and only the value 1 maps to true.
            info.isNewUser = userCenter.getUser().newreg == 1;
            info.phoneNumber = userCenter.getUser().mobile;
            info.hasPassword = userCenter.getUser().hasPassword == 1;
            info.avatarURL = userCenter.getUser().avatarurl;
            info.userName = userCenter.getUser().username;
            info.email = userCenter.getUser().email;
        } else {
            info.userId = "-1";
            info.errorMsg = "user not login.";
        }

        info.type = "mt";
        // unionId is filled with the same environment uuid as uuid.
        info.uuid = BaselineState.getEnvironment().getUuid();
        info.unionId = BaselineState.getEnvironment().getUuid();
        OneIdHandler oneIdHandler = OneIdHandler.getInstance(context.getApplicationContext());
        OneIdCallback oneIdCallback = new OneIdCallback(info, callback, oneIdHandler);
        oneIdHandler.getOneId(oneIdCallback);
    }

    public interface UserInfoCallback {
        void onUserInfo(MTUserInfo info);
    }

    @Override
    public boolean isPerformerApiSupported(int i) {
        // Only performer API number 6 is reported as supported, while every common API is claimed.
        return i == 6;
    }

    @Override
    public boolean isCommonSupported(int i) {
        return true;
    }

    /**
     * onPerform and onActivityResult ignore their input and never call the delegate.
     */
    @Override
    public void onPerform(
            int i, JSONObject jsonObject, IJSHandlerDelegate<JsBridgeResult> iJSHandlerDelegate) {
    }

    @Override
    public void onActivityResult(
            String s, int i, int i2, Intent intent,
            IJSHandlerDelegate<? extends TTResult> iJSHandlerDelegate) {
    }

    /**
     * bind, pay, share and shareImage all reply with ERR_NOT_IMPLEMENTED through
     * jsCallbackErrorMsg.
     */
    @Override
    public void bind(BindTitans bindTitans, IJSHandlerDelegate<TTBind> iJSHandlerDelegate) {
        ((BaseJsHandler) iJSHandlerDelegate).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Fills in the chosen city's id, name and foreign flag right away, then asks the controller to
     * locate the current city. CityLocateCallback adds the located city and sends the success, so
     * the page gets both in one result. With no CityController the call fails at once with only an
     * error message.
     */
    @Override
    public void getCityInfo(IJSHandlerDelegate<TTCityInfo> iJSHandlerDelegate) {
        TTCityInfo cityInfo = new TTCityInfo();
        CityController cityManager = CitySingleton.getCity();
        if (cityManager == null) {
            cityInfo.errorMsg = "city info is null";
            iJSHandlerDelegate.failCallback(cityInfo);
            return;
        }
        cityInfo.type = "mt";
        cityInfo.cityId = String.valueOf(cityManager.getCityId());
        cityInfo.cityName = cityManager.getCityName();
        City city = cityManager.getCity(cityManager.getCityId());
        // isDomestic is a boxed Boolean, so isChosenForeign stays unset when it is null or the
        // city is unknown.
        if (city != null && city.isDomestic != null) {
            cityInfo.isChosenForeign = !city.isDomestic;
        }

        String sceneToken = ((BaseJsHandler) iJSHandlerDelegate).getSceneToken();
        cityManager.requestLocateCity(
                iJSHandlerDelegate.getJsHost().getActivity(),
                sceneToken,
                new CityLocateCallback(cityInfo, cityManager, iJSHandlerDelegate));
    }

    /**
     * The fingerprint arrives later through FingerprintHelper. Because the delegate is held
     * weakly, the pending request does not keep it alive, and the result is dropped if the
     * delegate has been collected.
     */
    @Override
    public void getFingerprint(
            GetFingerprintTitans getFingerprintTitans,
            IJSHandlerDelegate<TTFingerprint> iJSHandlerDelegate) {
        final WeakReference<IJSHandlerDelegate<TTFingerprint>> delegateRef =
                new WeakReference<>(iJSHandlerDelegate);

        FingerprintCallback callback =
                new FingerprintCallback() {
                    @Override
                    public void onFingerprint(String fingerprint) {
                        TTFingerprint ttFingerprint = new TTFingerprint();
                        ttFingerprint.fingerprint = fingerprint;

                        if (delegateRef != null) {
                            IJSHandlerDelegate<TTFingerprint> delegate = delegateRef.get();
                            if (delegate != null) {
                                delegate.successCallback(ttFingerprint);
                            }
                        }
                    }
                };

        FingerprintHelper.getInstance().requestFingerprint(callback);
    }

    /**
     * Maps "mode" to a load strategy and permission id, checks that permission, then builds and
     * starts a loader whose listener reports to the page. For example, "accurate" gives the
     * accurate strategy with "Locate.continuous" and isOnce false, while a missing or unknown mode
     * gives normal with "Locate.once" and isOnce true.
     */
    @Override
    public void getLocation(
            final JSONObject params, final IJSHandlerDelegate<JsBridgeResult> delegate) {
        Logan.w("getLocation exec", 35, new String[]{"location"});

        if (context == null) {
            Logan.w("fail callback exec,code = -500,mContext is null", 35, new String[]{"location"});
            JsBridgeResult callback = new JsBridgeResult();
            callback.errorCode = -500;
            callback.errorMsg = "no context";
            delegate.failCallback(callback);
            return;
        }

        String type = params.optString("mode", null);
        final boolean needAddress = params.optBoolean("needAddress", false);
        final LocationLoaderFactory.LoadStrategy loadStrategy;
        final String permissionId;
        final boolean isOnce;
        if ("instant".equals(type)) {
            loadStrategy = LocationLoaderFactory.LoadStrategy.instant;
            permissionId = "Locate.continuous";
            isOnce = false;
        } else if ("accurate".equals(type)) {
            loadStrategy = LocationLoaderFactory.LoadStrategy.accurate;
            permissionId = "Locate.continuous";
            isOnce = false;
        } else {
            loadStrategy = LocationLoaderFactory.LoadStrategy.normal;
            permissionId = "Locate.once";
            isOnce = true;
        }

        // The scene token goes into the permission check and, as business_id, into the loader
        // config; a denial reports the permission's own error code with the id and token.
        final String sceneToken = ((BaseJsHandler) delegate).getSceneToken();
        TitansPermissionUtil.checkSelfPermission(
                delegate.getJsHost().getActivity(), permissionId, sceneToken, new IRequestPermissionCallback() {
                    @Override
                    public void onResult(boolean result, int errorCode) {
                        if (!result) {
                            Logan.w("fail callback exec,code = " + errorCode + ",permission denied", 35, new String[]{"location"});
                            JsBridgeResult callback = new JsBridgeResult();
                            callback.errorCode =  errorCode;
                            callback.errorMsg = "no permission for location，permissionId=" + permissionId+ "，sceneToken="+sceneToken;
                            delegate.failCallback(callback);
                            return;
                        }
                        try {
                            // The default timeout is 15 * 1000 = 15000, passed to the config as
                            // the string "15000".
                            long timeout = params.optLong("timeout", 15 * 1000);
                            // Types are compared ignoring case: "wgs84" is kept as given, while
                            // "BD09" or any other value becomes "GCJ02".
                            String coordinateType = params.optString("type", "GCJ02");
                            // 坐标类型
                            if (!"GCJ02".equalsIgnoreCase(coordinateType)
                                    && !"WGS84".equalsIgnoreCase(coordinateType)) {
                                coordinateType = "GCJ02";
                            }

                            // raw 参数控制返回参数
                            boolean raw = params.optBoolean("raw", false);

                            LoadConfigImpl config = new LoadConfigImpl();
                            config.set("locationTimeout", String.valueOf(timeout));
                            config.set("business_id", sceneToken);
                            config.set("need_address", needAddress ? "TRUE" : "FALSE");
                            MtLocationLoaderWrapper mtLocationLoaderFactory =
                                    MtLocationLoaderWrapper.with(delegate.getJsHost().getActivity(), sceneToken, MasterLocatorSingleton.getMasterLocator());
                            // Fails with -500, the same code as a missing context, but with the
                            // message "no loader".
                            if (mtLocationLoaderFactory == null) {
                                Logan.w("fail callback exec,code = -500,locationLoaderFactory is null", 35, new String[]{"location"});
                                JsBridgeResult callback = new JsBridgeResult();
                                callback.errorCode = -500;
                                callback.errorMsg = "no loader";
                                delegate.failCallback(callback);
                                return;
                            }
                            Loader<MtLocation> locationLoader  = mtLocationLoaderFactory.createMtLocationLoader(delegate.getJsHost().getActivity().getApplicationContext()
                                    , loadStrategy, config);
                            // The loader is stored before it starts so stopLocating can reach it;
                            // right after this add, size() gives the first loader id 1, the second
                            // id 2.
                            mLocationLoaders.add(locationLoader);
                            LocationOnLoadCompleteListener locationListener =
                                    new LocationOnLoadCompleteListener(
                                            new WeakReference<>(delegate),
                                            coordinateType,
                                            UserInfoBridge.this,
                                            raw, isOnce);
                            locationLoader.registerListener(mLocationLoaders.size(), locationListener);
                            Logan.w("startLoading for location sdk", 35, new String[]{"location"});
                            locationLoader.startLoading();
                        } catch (Throwable throwable) {
                            Logan.w("fail callback exec code=-501,exception occur： " + Log.getStackTraceString(throwable), 35, new String[]{"location"});
                            JsBridgeResult callback = new JsBridgeResult();
                            callback.errorCode = -501;
                            callback.errorMsg = Log.getStackTraceString(throwable);
                            delegate.failCallback(callback);
                        }
                    }
                });
    }

    /**
     * Whenever fetchUserInfo's callback runs this answers success, so a logged-out user still
     * arrives as info with userId "-1" and an error message.
     */
    @Override
    public void getUserInfo(IJSHandlerDelegate<TTUserInfo> iJSHandlerDelegate) {
        fetchUserInfo(info -> iJSHandlerDelegate.successCallback(info));
    }

    /**
     * Fetches user info first, so LoginCallback can skip the login screen for a logged-in user
     * unless the page sets forceJump.
     */
    @Override
    public void login(IJSHandlerDelegate<TTResult> iJSHandlerDelegate) {
        Logan.w("login exec", 35, new String[]{"login"});
        fetchUserInfo(new LoginCallback(iJSHandlerDelegate));
    }

    /**
     * The logout request carries the page URL and the app package name, and LogoutCallback
     * receives the delegate. The success log is written as soon as negativeLogout returns, before
     * any result reaches the page.
     */
    @Override
    public void logout(IJSHandlerDelegate<TTResult> iJSHandlerDelegate) {
        Logan.w("logout exec", 35, new String[]{"login"});
        UserCenter userCenter = CanvasHelper.getUserCenter();
        if (null != userCenter) {
            LogoutInfo.KNBData knbData =
                    new LogoutInfo.KNBData(((BaseJsHandler) iJSHandlerDelegate).jsHost().getUrl());
            LogoutInfo logoutInfo = new LogoutInfo(AppUtil.getPackageName(context), knbData, null);
            userCenter.negativeLogout(logoutInfo, new LogoutCallback(iJSHandlerDelegate));
            Logan.w("logout,success callback exec", 35, new String[]{"login"});
        } else {
            Logan.w("logout,fail callback exec,user center is null", 35, new String[]{"login"});
            TTResult callback = new TTResult();
            callback.errorCode = -101;
            callback.errorMsg = "userCenter is null";
            iJSHandlerDelegate.failCallback(callback);
        }
    }

    @Override
    public void pay(PayTitans payTitans, IJSHandlerDelegate<TTPay> iJSHandlerDelegate) {
        ((BaseJsHandler) iJSHandlerDelegate).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public void share(ShareTitans shareTitans, IJSHandlerDelegate<TTShare> iJSHandlerDelegate) {
        ((BaseJsHandler) iJSHandlerDelegate).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    @Override
    public void shareImage(
            JSONObject jsonObject, IJSHandlerDelegate<TTShare> iJSHandlerDelegate) {
        ((BaseJsHandler) iJSHandlerDelegate).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * Walks the list backwards so that remove(i) never shifts an index still to be visited; the
     * list ends empty.
     */
    @Override
    public void stopLocating() {
        Logan.w("stopLocating for location sdk", 35, new String[]{"location"});
        for (int i = mLocationLoaders.size() - 1; i >= 0; i--) {
            Loader<MtLocation> mtLocationLoader = mLocationLoaders.get(i);
            mtLocationLoader.stopLoading();
            mLocationLoaders.remove(i);
        }
    }

    /**
     * A null loader is not stopped, and removing a loader that is not in the list leaves the list
     * unchanged.
     */
    public void stopLoader(Loader<MtLocation> mtLocationLoader) {
        if (null != mtLocationLoader) {
            mtLocationLoader.stopLoading();
        }
        mLocationLoaders.remove(mtLocationLoader);
    }

    /**
     * Checks that localIds is a non-empty JSON string array, then asks for storage-read
     * permission; UploadPermissionCallback either uploads or fails. ret starts as an empty array,
     * so every failure here still sends a non-null ret.
     */
    @Override
    public void uploadPhoto(
            UploadPhotoTitans uploadPhotoTitans,
            IJSHandlerDelegate<TTUploadPhoto> iJSHandlerDelegate) {
        Logan.w("uploadPhoto exec", 35, new String[]{"uploadPhoto"});
        TTUploadPhoto uploadPhoto = new TTUploadPhoto();
        uploadPhoto.ret = new TTPhotoInfo[0];

        if (uploadPhotoTitans == null || TextUtils.isEmpty(uploadPhotoTitans.localIds)) {
            Logan.w("fail callback exec,localIds miss", 35, new String[]{"uploadPhoto"});
            uploadPhoto.errorMsg = "data is null or localIds is empty.";
            iJSHandlerDelegate.failCallback(uploadPhoto);
            return;
        }

        List<String> localIds = null;
        // Malformed JSON is swallowed, and like a null or empty result such as "[]" it fails with
        // "localIds is empty.".
        try {
            localIds =
                    new Gson().fromJson(uploadPhotoTitans.localIds, new LocalIdsTypeToken().getType());
        } catch (Exception ignored) {
        }
        if (localIds == null || localIds.isEmpty()) {
            Logan.w("fail callback exec,localIds parse fail", 35, new String[]{"uploadPhoto"});
            uploadPhoto.errorMsg = "localIds is empty.";
            iJSHandlerDelegate.failCallback(uploadPhoto);
            return;
        }
        final String sceneToken = ((BaseJsHandler) iJSHandlerDelegate).getSceneToken();
        TitansPermissionUtil.checkSelfPermission(
                iJSHandlerDelegate.getJsHost().getActivity(),
                "Storage.read",
                sceneToken,
                new UploadPermissionCallback(uploadPhoto, iJSHandlerDelegate, localIds));
    }
}
