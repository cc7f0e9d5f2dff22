/*
 * Answers JavaScript bridge calls from a web container with native data: the signed-in user and
 * device ids, the chosen and located city, device location, a fingerprint, login and logout, and
 * photo uploads. Every bridge method replies through the IJSHandlerDelegate it is given, by
 * successCallback or failCallback, and most replies come later from a permission prompt, an SDK
 * callback or an observer rather than before the method returns. Location loaders started by
 * getLocation are kept in this instance's loaders list, so stopLocating and removeLoader can stop
 * them, while getCityInfo works on shared state held by the city controller (listeners, locating
 * flag, timer, last location). fetchUserInfo is the common source for getUserInfo and the fast
 * path of login. Several methods cast the delegate to BaseJsHandler or JsHandler to read the scene
 * token or the call arguments, so they need a delegate of that concrete type.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.HandlerThread;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.utils.LocalIdUtils;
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
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.android.privacy.locate.MtLocationLoaderWrapper;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;
import com.sankuai.meituan.android.knb.util.UIUtil;
import com.sankuai.meituan.city.CityController;
import com.sankuai.meituan.city.CityController$1;
import com.sankuai.meituan.city.CityController$3;
import com.sankuai.meituan.city.CityController$8;
import com.sankuai.meituan.model.dao.City;
import com.sankuai.sailor.infra.base.venus.VenusResult;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;
import com.sankuai.sailor.infra.contianer.knb.location.LocationOnLoadCompleteListener;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.CityControllerHolder;
import unnamed.CityLocation;
import unnamed.ContainerLog;
import unnamed.DeviceIdentity;
import unnamed.ExceptionReporter;
import unnamed.FingerprintCallback;
import unnamed.FingerprintFetcher;
import unnamed.KnbDefaults;
import unnamed.LocateSdkConfig;
import unnamed.LocationLoaderFactories;
import unnamed.LoginObserverRegistry;
import unnamed.LogoutCallback;
import unnamed.MssClient;
import unnamed.MssClientFactory;
import unnamed.MssUploadRequest;
import unnamed.PhotoUploadTask;
import unnamed.PhotoUploadTask$1;
import unnamed.UnionIdProvider;
import unnamed.UnionIdProviderHolder;
import unnamed.VenusUploader;
import unnamed.VenusUploader$1;

/**
 * One performer holds one Context and its own list of running location loaders; the remaining
 * state it touches belongs to singletons such as the user center and the city controller.
 */
public class KNBJSBPerformer implements IJSBPerformer {

    /**
     * Used for the OneId lookup, the package name sent with logout, and the null check that ends
     * getLocation with -500.
     */
    private final Context context;
    /**
     * getLocation adds each loader it starts here, and the list size right after the add is used
     * as that loader's listener id; stopLocating empties the list and removeLoader drops a single
     * entry.
     */
    private final ArrayList<Loader<MtLocation>> loaders = new ArrayList<>();

    public KNBJSBPerformer(Context context) {
        this.context = context;
    }

    /**
     * Empty body, so a call routed here gets no success or failure reply from this class.
     */
    @Override
    public void onPerform(int i, JSONObject jsonObject, IJSHandlerDelegate<JsBridgeResult> iJSHandlerDelegate) {
    }

    /**
     * Empty body; no activity result is turned into a bridge reply here.
     */
    @Override
    public void onActivityResult(String s, int i, int i1, Intent intent, IJSHandlerDelegate<? extends TTResult> iJSHandlerDelegate) {
    }

    /**
     * Always replies through successCallback, even when nobody is signed in; in that case the
     * payload carries userId "-1" and an errorMsg, and the reply arrives only once the OneId
     * lookup calls back.
     */
    @Override
    public void getUserInfo(final IJSHandlerDelegate<TTUserInfo> mTIJSHandlerDelegate) {
        fetchUserInfo(new UserInfoCallback() {
            public void onUserInfo(MTUserInfo userInfo) {
                mTIJSHandlerDelegate.successCallback(userInfo);
            }
        });
    }

    /**
     * Reports support for API id 6 alone; every other id yields false.
     */
    @Override
    public boolean isPerformerApiSupported(int i) {
        if(i == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for every id, with no check of the argument.
     */
    @Override
    public boolean isCommonSupported(int i) {
        return true;
    }

    /**
     * Builds an MTUserInfo from the user center and device ids, then hands it over only inside the
     * OneId callback, so the caller's callback never runs before unionIdV2 is filled in.
     */
    private void fetchUserInfo(KNBJSBPerformer.UserInfoCallback callback) {
        UserCenter userCenter = UserCenter.getInstance(AppContextHolder.context);
        final MTUserInfo info = new MTUserInfo();
        // A missing user center or signed-out user gives the "-1" user id; login compares against
        // this exact string to decide whether a sign-in is needed.
        if (userCenter == null || userCenter.getUser() == null) {
            info.userId = "-1";
            info.errorMsg = "user not login.";
        } else {
            info.userId = String.valueOf(userCenter.getUser().id);
            info.token = userCenter.getUser().token;
            // isNewUser is true only when newreg equals 1; any other value, 0 or 2 alike, gives
            // false.
            info.isNewUser = userCenter.getUser().newreg == 1;
            info.phoneNumber = userCenter.getUser().mobile;
            info.hasPassword = userCenter.getUser().hasPassword;
            info.avatarURL = userCenter.getUser().avatarurl;
            info.userName = userCenter.getUser().username;
        }

        // uuid and unionId both receive the value returned by the same UuidHolder getUuid call;
        // unionIdV2 is filled separately by the OneId lookup below.
        info.uuid = DeviceIdentity.UuidHolder.getInstance().getUuid();
        info.unionId = DeviceIdentity.UuidHolder.getInstance().getUuid();
        final OneIdHandler oneIdHandler = OneIdHandler.getInstance(context.getApplicationContext());

        // After delivering the info, the callback unregisters itself from the handler, and a null
        // callback argument just skips delivery.
        oneIdHandler.getOneId(new IOneIdCallback() {
            @Override
            public void call(String callbackInfo) {
                info.unionIdV2 = callbackInfo;
                if (callback != null) {
                    callback.onUserInfo(info);
                }
                oneIdHandler.unRegisterOneIdChangeListener(this);
            }
        });

        info.type = "mt";
    }


    /**
     * Lets getUserInfo and login each decide what to do with the assembled MTUserInfo once the
     * asynchronous OneId step completes.
     */
    interface UserInfoCallback {
        void onUserInfo(MTUserInfo userInfo);
    }

    /**
     * Replies failure only when no city controller exists; on every other path that reaches a
     * reply it is a success carrying the chosen city plus whatever located city could be found.
     */
    @Override
    public void getCityInfo(final IJSHandlerDelegate<TTCityInfo> delegate) {
        final TTCityInfo cityInfo = new TTCityInfo();
        CityController controller = CityControllerHolder.get();
        if (controller == null) {
            cityInfo.errorMsg = "city info is null";
            delegate.failCallback(cityInfo);
            return;
        }

        // cityName becomes the empty string when the controller has no City for the chosen id, and
        // isChosenForeign stays at its default unless isDomestic is known.
        cityInfo.type = "mt";
        cityInfo.cityId = String.valueOf(controller.getCityId());
        City cityInAll = controller.getCity(controller.getCityId());
        cityInfo.cityName = cityInAll == null ? "" : cityInAll.name;
        final City cityOutAll = controller.getCity(controller.getCityId());
        if (cityOutAll != null && cityOutAll.isDomestic != null) {
            cityInfo.isChosenForeign = !cityOutAll.isDomestic;
        }

        // The scene token picks the location loader factory below, and the activity is needed to
        // create the loader.
        String sceneToken = ((BaseJsHandler) delegate).getSceneToken();
        Activity activity = (Activity) delegate.getJsHost().getActivity();

        // Both onCityLocated and onLocateFailed answer with success; they differ only in which id
        // they resolve, the located id passed in or the controller's stored locate city id, while
        // the other two callbacks do nothing.
        CityLocation.CityCallback cityCallback = new CityLocation.CityCallback() {
            @Override
            public void onCityLocated(long cityId) {
                cityInfo.locCityId = String.valueOf(cityId);
                City locCity = controller.getCity(cityId);
                if (locCity != null) {
                    cityInfo.locCityName = locCity.name;
                    if (locCity.isDomestic != null) {
                        cityInfo.isForeign = !locCity.isDomestic;
                    }
                }
                delegate.successCallback(cityInfo);
            }

            @Override
            public void onLocateFailed() {
                // When reached from the empty scene token branch, getLocateCityId was -1, so for
                // example locCityId becomes "-1" and the name lookup for -1 decides whether
                // locCityName is set.
                cityInfo.locCityId = String.valueOf(controller.getLocateCityId());
                City locCity = controller.getCity(controller.getLocateCityId());
                if (locCity != null) {
                    cityInfo.locCityName = locCity.name;
                    if (locCity.isDomestic != null) {
                        cityInfo.isForeign = !locCity.isDomestic;
                    }
                }
                delegate.successCallback(cityInfo);
            }

            @Override
            public void onLocateStopped() {

            }

            @Override
            public void onLocationChanged(MtLocation location) {
            }
        };

        // A stored locate city id answers at once without starting a loader; for example a stored
        // id of 10 goes straight to onCityLocated(10) and a success reply.
        long locateCityId = controller.getLocateCityId();
        if (locateCityId != -1L) {
            cityCallback.onCityLocated(locateCityId);
            return;
        }
        // Without a scene token no loader factory can be chosen, so the reply is sent with only
        // the stored locate city id.
        if (TextUtils.isEmpty(sceneToken)) {
            cityCallback.onLocateFailed();
            return;
        }
        // This CityController$1 wraps the controller and cityCallback and is the listener that
        // joins the controller's locateListeners list.
        CityLocation.LocationCallback locationCallback = new CityController$1(controller, cityCallback);
        // With no activity the method returns here without calling the delegate, so the page gets
        // no reply for this call.
        if (activity == null) {
            return;
        }
        // The handler thread is created once and stored on the controller, so later calls reuse
        // the same thread and looper for their loaders.
        if (controller.locateThread == null) {
            controller.locateThread = new HandlerThread("locationlooper");
            controller.locateThread.start();
        }
        // The loader uses the useCache strategy and is bound to the shared locate thread's looper.
        Loader<MtLocation> loader = LocationLoaderFactories.forSceneToken(sceneToken)
                .createMtLocationLoader(activity, LocationLoaderFactory.LoadStrategy.useCache, null,
                        controller.locateThread.getLooper());
        // A factory that cannot build a loader is reported through locationCallback's
        // onLoadFailed, not through the delegate directly.
        if (loader == null) {
            locationCallback.onLoadFailed();
            return;
        }
        // The contains check keeps the same listener object from being registered twice on the
        // controller.
        if (!controller.locateListeners.contains(locationCallback)) {
            // a locate already in progress hands its last result to the new listener
            if (controller.locating && controller.lastLocation != null) {
                locationCallback.onLocationLoaded(controller.lastLocation);
            }
            controller.locateListeners.add(locationCallback);
        }
        // Only a caller that finds no locate running starts one; callers that arrive while
        // locating is true just wait in locateListeners for the running loader's result.
        if (!controller.locating) {
            // Clearing lastLocation first keeps a result from an earlier run from being replayed
            // to listeners that join this new run.
            controller.lastLocation = null;
            controller.locating = true;
            // locate timeout, 6000 ms by default
            controller.locateTimer = new CityController$3(controller,
                    !TextUtils.isEmpty(null) ? Long.valueOf(null).longValue() : 6000L);
            // CityController$8 is registered under the loader's own id and receives the load
            // result for the controller.
            loader.registerListener(loader.getId(), new CityController$8(controller));
            if (controller.locateTimer != null) {
                controller.locateTimer.start();
            }
            // The start time and speed-meter step are recorded just before startLoading; the speed
            // task is created on first use and then reused by later runs.
            controller.locateStartTime = System.currentTimeMillis();
            if (controller.locateSpeedTask == null) {
                controller.locateSpeedTask = MetricsSpeedMeterTask.createCustomSpeedMeterTask("CityControllerLocateTask");
            }
            controller.locateSpeedTask.recordStep("CityControllerLocate:StartLoading");
            loader.startLoading();
        }
    }

    /**
     * The mode argument picks the permission and strategy: "instant" and "accurate" need
     * Locate.continuous and keep reporting (isOnce false), while a missing or other value, such as
     * "fast", uses Locate.once with the normal strategy.
     */
    @Override
    public void getLocation(final JSONObject jsonObject, final IJSHandlerDelegate<JsBridgeResult> delegate) {
        String permissionId;
        ContainerLog.log("getLocation exec", 35, new String[]{"location"});
        // A missing context fails with -500 before any permission prompt is shown.
        if (this.context == null) {
            ContainerLog.log("fail callback exec,code = -500,mContext is null", 35, new String[]{"location"});
            JsBridgeResult result = new JsBridgeResult();
            result.errorCode = -500;
            result.errorMsg = "no context";
            delegate.failCallback(result);
        } else {
            // optString with a null fallback makes a missing mode null, which falls through to the
            // single-shot branch.
            final String mode = jsonObject.optString("mode", null);
            final boolean needAddress = jsonObject.optBoolean("needAddress", false);
            final LocationLoaderFactory.LoadStrategy loadStrategy;
            final boolean isOnce;
            if ("instant".equals(mode)) {
                permissionId = "Locate.continuous";
                loadStrategy = LocationLoaderFactory.LoadStrategy.instant;
                isOnce = false;
            } else if ("accurate".equals(mode)) {
                permissionId = "Locate.continuous";
                loadStrategy = LocationLoaderFactory.LoadStrategy.accurate;
                isOnce = false;
            } else {
                permissionId = "Locate.once";
                loadStrategy = LocationLoaderFactory.LoadStrategy.normal;
                isOnce = true;
            }

            final String sceneToken = ((BaseJsHandler) delegate).getSceneToken();
            final String permissionIdFinal = permissionId;
            // The permission check answers asynchronously; all loader work happens inside
            // onResult, only after a grant.
            TitansPermissionUtil.checkSelfPermission(delegate.getJsHost().getActivity(), permissionId, sceneToken,
                    new IRequestPermissionCallback() {
                        @Override
                        public void onResult(boolean permissionGranted, int errorCode) {
                            // A denial passes the permission utility's own error code through to
                            // the page, together with the permission id and scene token.
                            if (!permissionGranted) {
                                ContainerLog.log("fail callback exec,code = " + errorCode + ",permission denied", 35, new String[]{"location"});
                                JsBridgeResult result = new JsBridgeResult();
                                result.errorCode = errorCode;
                                result.errorMsg = "no permission for location，permissionId=" + permissionIdFinal + "，sceneToken=" + sceneToken;
                                delegate.failCallback(result);
                            } else {
                                try {
                                    // The timeout defaults to 15000 ms and the coordinate type is
                                    // accepted only as GCJ02 or WGS84 in any letter case; for
                                    // example "bd09" or "wgs84x" becomes GCJ02.
                                    long timeOut = jsonObject.optLong("timeout", 15000L);
                                    String coordinate = jsonObject.optString("type", "GCJ02");
                                    if (!"GCJ02".equalsIgnoreCase(coordinate) && !"WGS84".equalsIgnoreCase(coordinate)) {
                                        coordinate = "GCJ02";
                                    }

                                    final String coordinateFinal = coordinate;
                                    boolean rawJson = jsonObject.optBoolean("raw", false);
                                    // The location SDK reads its options as strings: the timeout
                                    // in milliseconds, the scene token as business_id, and
                                    // need_address as "TRUE" or "FALSE".
                                    LoadConfigImpl config = new LoadConfigImpl();
                                    config.set("locationTimeout", String.valueOf(timeOut));
                                    config.set("business_id", sceneToken);
                                    config.set("need_address", needAddress ? "TRUE" : "FALSE");

                                    // A null wrapper for this activity and scene token ends the
                                    // call with -500 "no loader".
                                    MtLocationLoaderWrapper locationLoaderFactory =
                                            MtLocationLoaderWrapper.with((Activity) delegate.getJsHost().getActivity(),
                                                    sceneToken, LocateSdkConfig.get());
                                    if (locationLoaderFactory == null) {
                                        ContainerLog.log("fail callback exec,code = -500,locationLoaderFactory is null", 35, new String[]{"location"});
                                        JsBridgeResult result = new JsBridgeResult();
                                        result.errorCode = -500;
                                        result.errorMsg = "no loader";
                                        delegate.failCallback(result);
                                    } else {
                                        // The loader is created with the host activity's
                                        // application context rather than the activity itself.
                                        Loader<MtLocation> mtLocationLoader = locationLoaderFactory.createMtLocationLoader(delegate.getJsHost().getActivity().getApplicationContext(),
                                                loadStrategy, config);
                                        // Adding before registerListener makes the id equal to the
                                        // loader's 1-based position; for example with two loaders
                                        // already running the new one gets id 3.
                                        loaders.add(mtLocationLoader);
                                        // The listener holds the delegate only weakly and receives
                                        // this performer, the coordinate type, the raw flag and
                                        // isOnce, so delivery and stopping are decided on its
                                        // side.
                                        mtLocationLoader.registerListener(loaders.size(), new LocationOnLoadCompleteListener(
                                                new WeakReference<>(delegate),
                                                coordinateFinal,
                                                KNBJSBPerformer.this,
                                                rawJson, isOnce));
                                        ContainerLog.log("startLoading for location sdk", 35, new String[]{"location"});
                                        mtLocationLoader.startLoading();
                                    }
                                } catch (Throwable th) {
                                    ContainerLog.log("fail callback exec code=-501,exception occur： " + Log.getStackTraceString(th), 35, new String[]{"location"});
                                    JsBridgeResult result = new JsBridgeResult();
                                    result.errorCode = -501;
                                    result.errorMsg = Log.getStackTraceString(th);
                                    delegate.failCallback(result);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Stops the loader when it is not null, then removes it; removing a loader that is not in the
     * list leaves the list unchanged.
     */
    public final void removeLoader(Loader<MtLocation> loader) {
        if (loader != null) {
            loader.stopLoading();
        }
        loaders.remove(loader);
    }

    /**
     * Stops and forgets every loader started by getLocation on this performer.
     */
    @Override
    public void stopLocating() {
        ContainerLog.log("stopLocating for location sdk", 35, new String[]{"location"});
        // Walking from the end lets remove(i) drop each item without shifting the entries still to
        // be visited.
        for (int i = loaders.size() - 1; i >= 0; i--) {
            loaders.get(i).stopLoading();
            loaders.remove(i);
        }
     }

    /**
     * The GetFingerprintTitans argument is not read; the delegate is held only weakly, so if it
     * has been collected when the fingerprint arrives the result is dropped without any reply.
     */
    @Override
    public void getFingerprint(GetFingerprintTitans getFingerprintTitans, IJSHandlerDelegate<TTFingerprint> iJSHandlerDelegate) {
        final WeakReference<IJSHandlerDelegate<TTFingerprint>> reference = new WeakReference(iJSHandlerDelegate);
        FingerprintFetcher.getInstance().fetch(new FingerprintCallback() {
            public void onFingerprint(String fingerprint) {
                TTFingerprint tmp = new TTFingerprint();
                tmp.fingerprint = fingerprint;
                if (reference != null) {
                    IJSHandlerDelegate delegate = (IJSHandlerDelegate)reference.get();
                    if (delegate != null) {
                        delegate.successCallback(tmp);
                    }
                }
            }
        });
    }

    /**
     * A signed-in user is answered at once unless forceJump is true; otherwise a login observer is
     * registered first and the login screen is started afterwards, so the observer is in place
     * before any sign-in event can fire.
     */
    @Override
    public void login(IJSHandlerDelegate<TTResult> iJSHandlerDelegate) {

        ContainerLog.log("login exec", 35, new String[]{"login"});

        KNBJSBPerformer.this.fetchUserInfo(new KNBJSBPerformer.UserInfoCallback() {
            public void onUserInfo(final MTUserInfo userInfo) {
                // A missing argsJson counts as forceJump false; for example args
                // {"forceJump":true} skip this fast path even when someone is already signed in.
                if (((BaseJsHandler) iJSHandlerDelegate).jsBean().argsJson == null ? true : !((BaseJsHandler) iJSHandlerDelegate).jsBean().argsJson.optBoolean("forceJump", false)) {
                    if (!userInfo.userId.equals("-1")) {
                        ContainerLog.log("forceJump is false and user info not null,success callback exec", 35, new String[]{"login"});
                        // doKNBLoginCallback is set to false only on this fast path, where the
                        // reply comes from existing user info rather than a new sign-in.
                        userInfo.doKNBLoginCallback = false;
                        iJSHandlerDelegate.successCallback(userInfo);
                        return;
                    }
                }


                // The observer holds the delegate weakly, so a delegate collected before the
                // sign-in event gets no reply.
                final WeakReference<IJSHandlerDelegate<TTResult>> op = new WeakReference(iJSHandlerDelegate);
                // The observer maps events to replies: a UserChangeEvent with a user gives
                // success, one with a null user gives -103 with the event type, and any other
                // object gives -102.
                LoginObserverRegistry.getInstance().addLoginObserver(new Observer() {
                    private boolean done = false;

                    public void update(Observable observable, Object o) {

                        ContainerLog.log("update() usercenter sdk callback", 35, new String[]{"login"});

                        if (o instanceof UserChangeEvent) {
                            UserChangeEvent event = (UserChangeEvent) o;
                            User user = event.user;
                            if (user == null) {
                                ContainerLog.log("user is null, fail callback exec", 35, new String[]{"login"});
                                TTResult result = new TTResult();
                                result.errorCode = -103;
                                result.errorMsg = "event: " + event.type;
                                if (op != null) {
                                    IJSHandlerDelegate handlerDelegate = (IJSHandlerDelegate) op.get();
                                    if (handlerDelegate != null) {
                                        handlerDelegate.failCallback(result);
                                    }
                                }
                                done = true;
                                return;
                            }

                            // This reply carries only type, user id, token and, when a provider
                            // exists, the union id; it has fewer fields than the fast-path reply
                            // built by fetchUserInfo.
                            MTUserInfo mtUserInfo = new MTUserInfo();
                            mtUserInfo.type = "mt";
                            mtUserInfo.userId = String.valueOf(user.id);
                            mtUserInfo.token = user.token;
                            UnionIdProvider oneIdManager = UnionIdProviderHolder.get();
                            if (oneIdManager != null) {
                                mtUserInfo.unionId = oneIdManager.getUnionId();
                            }
                            ContainerLog.log("success callback exec,user id: " + mtUserInfo.userId, 35, new String[]{"login"});
                            if (op != null) {
                                IJSHandlerDelegate handlerDelegate = (IJSHandlerDelegate) op.get();
                                if (handlerDelegate != null) {
                                    handlerDelegate.successCallback(mtUserInfo);
                                }
                            }
                            done = true;
                            return;
                        }

                        ContainerLog.log("loginEvent is null, fail callback exec", 35, new String[]{"login"});
                        TTResult result = new TTResult();
                        result.errorCode = -102;
                        if (op != null) {
                            IJSHandlerDelegate handlerDelegate = (IJSHandlerDelegate) op.get();
                            if (handlerDelegate != null) {
                                handlerDelegate.failCallback(result);
                            }
                        }

                        done = true;
                    }
                });
                // If starting the login screen throws, the error is reported and the page gets
                // -110 with the exception message.
                try {
                    UserCenter.getInstance(AppContextHolder.context).startLogin();
                    ContainerLog.log("startActivity for login", 35, new String[]{"login"});
                } catch (Exception e) {

                    ContainerLog.log("startActivity for login failed: " + Log.getStackTraceString(e), 35, new String[]{"login"});

                    // Inside this anonymous callback, this.getClass() names the UserInfoCallback
                    // implementation, not the performer.
                    ExceptionReporter.report(this.getClass(), e, "");
                    TTResult result = new TTResult();
                    result.errorCode = -110;
                    result.errorMsg = e.getMessage();
                    iJSHandlerDelegate.failCallback(result);
                }
            }
        });
    }

    /**
     * Sends a logout request tagged with the app package name and the current page URL, and
     * replies success with a null payload when the user center calls onLogout.
     */
    public void logout(IJSHandlerDelegate<TTResult> handlerDelegate) {

        ContainerLog.log("logout exec", 35, new String[]{"login"});

        final IJSHandlerDelegate delegate = handlerDelegate;
        UserCenter userCenter = UserCenter.getInstance(AppContextHolder.context);
        if (userCenter != null) {
            // The host page's URL is passed along so the logout is tied to the page that asked for
            // it.
            LogoutInfo.KNBData knbData = new LogoutInfo.KNBData(((BaseJsHandler) handlerDelegate).jsHost().getUrl());
            Context context = this.context;
            userCenter.negativeLogout(new LogoutInfo(AppUtil.getPackageName(context), knbData, null), new LogoutCallback() {
                public void onLogout() {
                    delegate.successCallback(null);
                }
            });

            // This line is logged as soon as the request has been issued, before onLogout has run.
            ContainerLog.log("logout,success callback exec", 35, new String[]{"login"});

        } else {

            // With no user center the call fails at once with -101.
            ContainerLog.log("logout,fail callback exec,user center is null", 35, new String[]{"login"});

            TTResult errorResult = new TTResult();
            errorResult.errorCode = -101;
            errorResult.errorMsg = "userCenter is null";
            handlerDelegate.failCallback(errorResult);
        }
    }

    /**
     * Replies with the error message ERR_NOT_IMPLEMENTED right away, as do pay, share and
     * shareImage below.
     */
    @Override
    public void bind(BindTitans bindTitans, IJSHandlerDelegate<TTBind> iJSHandlerDelegate) {
        ((BaseJsHandler) iJSHandlerDelegate).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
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
    public void shareImage(JSONObject jsonObject, IJSHandlerDelegate<TTShare> iJSHandlerDelegate) {
        ((BaseJsHandler) iJSHandlerDelegate).jsCallbackErrorMsg("ERR_NOT_IMPLEMENTED");
    }

    /**
     * localIds arrives as a JSON array string; a missing value, a parse failure or an empty list,
     * and a denied storage permission each fail with their own message, and result.ret starts as
     * an empty array so every failure payload carries one.
     */
    @Override
    public void uploadPhoto(UploadPhotoTitans uploadPhotoTitans, IJSHandlerDelegate<TTUploadPhoto> handlerDelegate) {
        TTUploadPhoto result = new TTUploadPhoto();
        result.ret = new TTPhotoInfo[0];
        ContainerLog.log("uploadPhoto exec", 35, new String[]{"uploadPhoto"});
        if (uploadPhotoTitans != null && !TextUtils.isEmpty(uploadPhotoTitans.localIds)) {
            List<String> localIds = null;
            try {
                // A malformed string leaves localIds null, so it is reported the same way as an
                // empty list.
                localIds = (List) new Gson().fromJson(uploadPhotoTitans.localIds, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
            }

            if (localIds != null && !localIds.isEmpty()) {
                final String sceneToken = ((BaseJsHandler) handlerDelegate).getSceneToken();
                final List<String> localIdList = localIds;
                // Reading stored photos requires Storage.read; everything after a grant runs
                // inside onResult.
                TitansPermissionUtil.checkSelfPermission(handlerDelegate.getJsHost().getActivity(),
                        "Storage.read", sceneToken,
                        new IRequestPermissionCallback() {
                            public void onResult(boolean granted, int errorCode) {
                                if (!granted) {

                                    ContainerLog.log("fail callback exec,permission denied.", 35, new String[]{"uploadPhoto"});

                                    // On denial the page gets the permission error code, and a
                                    // short toast is shown when a host is still available.
                                    result.errorMsg = "read external storage permission denied.";
                                    result.errorCode = errorCode;
                                    handlerDelegate.failCallback(result);
                                    JsHost host = handlerDelegate.getJsHost();
                                    if (host != null) {
                                        UIUtil.showShortToast(host.getActivity(), "没有读写sdcard的权限，请前往设置");
                                    }

                                } else {
                                    UserCenter userCenter = UserCenter.getInstance(AppContextHolder.context);
                                    if (userCenter != null && userCenter.getUser() != null) {
                                        userCenter.getUser();
                                    }

                                    ContainerLog.log("UploadTask exec,token: ", 35, new String[]{"uploadPhoto"});

                                    // The task bundles the ids, the call's js bean, the shared
                                    // result and the delegate, and its fields are then read
                                    // directly below.
                                    PhotoUploadTask uploadTask = new PhotoUploadTask(localIdList, ((JsHandler) handlerDelegate).jsBean(), result, handlerDelegate);
                                    ContainerLog.log("doInBackground exec", 35, new String[]{"uploadPhoto"});
                                    // A missing js bean or empty id list is reported through the
                                    // task as "path is empty" instead of through the delegate.
                                    if (uploadTask.jsBean != null && uploadTask.localIds != null && !uploadTask.localIds.isEmpty()) {
                                        // Upload settings come from the call arguments; optString
                                        // returns "" when a key is missing, which the defaults
                                        // further down then replace.
                                        final String signatureURL = uploadTask.jsBean.argsJson.optString("signatureURL");
                                        final String bucket = uploadTask.jsBean.argsJson.optString("bucket");
                                        final String mainBiz = uploadTask.jsBean.argsJson.optString("clientId");
                                        final String sceneToken = uploadTask.jsBean.argsJson.optString("sceneToken");

                                        // Every id's callback receives this same list and error
                                        // builder, so per-photo results from all uploads meet in
                                        // one place.
                                        final List<VenusResult> results = new LinkedList();
                                        final StringBuilder resultErrMsg = new StringBuilder();

                                        // Each id is handled on its own; the per-id try and catch
                                        // keeps one failure from stopping the loop.
                                        for (String localId : uploadTask.localIds) {

                                            VenusUploader request = new VenusUploader(mainBiz, localId, signatureURL, bucket, sceneToken);
                                            VenusUploader.Callback callback = new PhotoUploadTask$1(uploadTask, results, resultErrMsg);

                                            try {
                                                // An id that fails LocalIdUtils validation, or whose
                                                // file is missing or not a regular file, gets a
                                                // failed result of size 0 by 0 with "invalid
                                                // localId".
                                                if (LocalIdUtils.isValid(request.localId)) {
                                                    if (TextUtils.isEmpty(request.sceneToken)) {
                                                        // An empty scene token falls back to the shared
                                                        // default before the id is resolved to a file.
                                                        request.sceneToken = KnbDefaults.defaultSceneToken;
                                                    }
                                                    ContainerLog.log(" localId "+request.localId + " " +request.sceneToken, 35, new String[]{"uploadPhoto"});
                                                    File localFile = LocalIdUtils.getFile(request.localId, request.sceneToken);
                                                    if (localFile != null && localFile.exists() && localFile.isFile()) {
                                                        String absolutePath = localFile.getAbsolutePath();
                                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                        // With inJustDecodeBounds set, decodeFile reads only
                                                        // the image size into outWidth and outHeight without
                                                        // loading pixels, and that size is reported with the
                                                        // result.
                                                        options.inJustDecodeBounds = true;
                                                        BitmapFactory.decodeFile(localFile.getAbsolutePath(), options);
                                                        int height = options.outHeight;
                                                        int width = options.outWidth;
                                                        // An empty bucket becomes "courier" and an empty
                                                        // client id becomes a fixed default string before
                                                        // the client is built.
                                                        if (TextUtils.isEmpty(request.bucket)) {
                                                            request.bucket = "courier";
                                                        }
                                                        MssUploadRequest uploadPhotoRequest = new MssUploadRequest(request.bucket);
                                                        if (TextUtils.isEmpty(request.clientId)) {
                                                            request.clientId = "YOUR_MSS_CLIENT_ID";
                                                        }
                                                        MssClient mssClient = MssClientFactory.create(request.clientId, request.signatureUrl);
                                                        // When no client can be built, the failure still
                                                        // reports the measured width and height.
                                                        if (mssClient == null) {
                                                            callback.onResult(VenusResult.fail((double)width, (double)height, request.localId, "invalid mss client,please check login token or signature url"));
                                                        } else {
                                                            // VenusUploader$1 carries the request, the image
                                                            // size and the per-id callback, and receives the
                                                            // outcome of the asynchronous upload.
                                                            VenusUploader$1 uploadCallback = new VenusUploader$1(request, width, height, callback);
                                                            mssClient.uploader.upload(uploadPhotoRequest, absolutePath, uploadCallback);
                                                        }
                                                    } else {
                                                        callback.onResult(VenusResult.fail(0.0, 0.0, request.localId, "invalid localId"));
                                                    }
                                                } else {
                                                    callback.onResult(VenusResult.fail(0.0, 0.0, request.localId, "invalid localId"));
                                                }
                                            } catch (Exception e) {
                                                // An exception fails only this id, with the
                                                // exception message, and is reported along with the
                                                // request's class.
                                                callback.onResult(VenusResult.fail(0.0, 0.0, request.localId, e.getMessage()));
                                                ExceptionReporter.report(request.getClass(), e, "");
                                            }
                                        }
                                    } else {
                                        uploadTask.result.errorMsg = "path is empty";
                                        uploadTask.deliverResult(uploadTask.result);
                                    }

                                }
                            }
                        });

                return;
            }

            // Reached when localIds could not be parsed or parsed to an empty list.
            ContainerLog.log("fail callback exec,localIds parse fail", 35, new String[]{"uploadPhoto"});
            result.errorMsg = "localIds is empty.";
            handlerDelegate.failCallback(result);
            return;
        }

        // Reached when the argument is null or its localIds string is empty.
        ContainerLog.log("fail callback exec,localIds miss", 35, new String[]{"uploadPhoto"});
        result.errorMsg = "data is null or localIds is empty.";
        handlerDelegate.failCallback(result);
    }
}
