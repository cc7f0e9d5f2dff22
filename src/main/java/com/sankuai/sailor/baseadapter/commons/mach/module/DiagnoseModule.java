/*
 * JS-facing network diagnostics: opens system network settings, gathers connectivity facts, runs
 * SDK diagnoses and sends an email through NetworkStatusCheckUtil. Asynchronous methods hand their
 * result map to jsCallback, which delivers it on the main thread, either directly or by posting a
 * MainThreadCallback. baseNetworkDiagnose fills one map in two stages, synchronous checks first
 * and then the zipped signal level and reachability, and reports it once. The three SDK diagnosis
 * methods share one result shape: resultCode 0 with the result model as JSON, or the SDK's error
 * code with an empty result.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.camera.video.e0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback;
import com.sankuai.android.diagnostics.library.i18n.I18nDiagnoser;
import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;
import com.sankuai.sailor.infra.base.monitor.SLLogType;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.infra.commons.utils.NetworkStatusCheckUtil;
import com.sankuai.waimai.mach.utils.GsonUtil;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import rx.Observable;
import rx.Subscriber;

public class DiagnoseModule extends MPModule {
    private static final String TAG = "DiagnoseModule";

    public DiagnoseModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Returns silently when JS passed no callback. Off the main thread the invocation is posted to
     * a new main-looper Handler, so it runs later, after this method returns; on the main thread
     * it runs synchronously.
     */
    private void jsCallback(MachMap result, MPJSCallBack callback) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new MainThreadCallback(callback, result));
        } else {
            callback.invoke(result);
        }
    }

    @JSMethod(methodName = "openWifiSetting")
    public void openWifiSetting() {
        // The settings helpers use SecurityHelper's context rather than the MachPro page context.
        NetworkStatusCheckUtil.openWifiSetting(SecurityHelper.getContext());
    }

    @JSMethod(methodName = "openMobileDataSetting")
    public void openMobileDataSetting() {
        NetworkStatusCheckUtil.openMobileDataSetting(SecurityHelper.getContext());
    }

    @JSMethod(methodName = "openVpnSetting")
    public void openVpnSetting() {
        NetworkStatusCheckUtil.openVpnSetting(SecurityHelper.getContext());
    }

    @JSMethod(methodName = "gotoNetworkRestrictPage")
    public void gotoNetworkRestrictPage() {
        NetworkStatusCheckUtil.gotoNetworkRestrictPage(SecurityHelper.getContext());
    }

    @JSMethod(methodName = "baseNetworkDiagnose")
    public void baseNetworkDiagnose(MPJSCallBack callback) {
        final MachMap result = new MachMap();

        final Context context = SecurityHelper.getContext();
        // These checks run synchronously on the calling thread before any async work starts, so
        // their keys are in the map whenever the callback fires.
        boolean internetAvailable = NetworkStatusCheckUtil.isInternetAvailable(context);
        boolean isWifiConnected = NetworkStatusCheckUtil.isWifiConnected(context);
        boolean isMobileDataConnected = NetworkStatusCheckUtil.isMobileDataConnected(context);
        boolean isVpnActive = NetworkStatusCheckUtil.isVpnActive(context);
        boolean isProxySet = NetworkStatusCheckUtil.isProxySet(context);
        int wifiSignalLevel = NetworkStatusCheckUtil.getWifiSignalLevel(context);

        result.put("internetAvailable", internetAvailable);
        result.put("isWifiConnected", isWifiConnected);
        result.put("isMobileDataConnected", isMobileDataConnected);
        result.put("vpnActive", isVpnActive);
        result.put("isProxySet", isProxySet);
        result.put("wifiSignalLevel", wifiSignalLevel);

        // A failed signal level request becomes -1 through SignalLevelErrorHandler, so the zip can
        // still emit and this source never sends an error to onError.
        final Observable levelObserver = Observable.create(new NetworkStatusOnSubscribe(context))
                .onErrorReturn(new SignalLevelErrorHandler());

        // The zip emits once both sources have produced a value; CombineDiagnoseResults writes
        // mobileSignalLevel and globalInternet into the same result map the subscriber captured.
        final Observable pipe = Observable.zip(
                levelObserver,
                NetworkStatusCheckUtil.observeInternetReachable(),
                new CombineDiagnoseResults(result));

        // Subscription starts on the io scheduler, so the signal request is not made on the
        // calling thread. observeOn moves delivery to the main thread, where jsCallback invokes
        // the callback directly.
        pipe.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error JS still gets the map, which holds the synchronous checks but
                        // may lack mobileSignalLevel and globalInternet.
                        jsCallback(result, callback);
                        TunnelLogger.logFormattedThrowable(TAG, "onError " + GsonUtil.getGson().toJson(result), e);
                    }

                    @Override
                    public void onNext(Object unused) {
                        // JS is answered before the JSON logging and error-code report, so a
                        // failure during serialization cannot stop the callback from firing.
                        jsCallback(result, callback);
                        final String resultStr = GsonUtil.getGson().toJson(result);
                        e0.c("onNext ", resultStr, TAG);
                        SailorErrorReporter.logErrorCode(DiagnoseModule.class, SLLogType.NET_DIAGNOSE, resultStr);
                    }
                });
    }

    @JSMethod(methodName = "sendEmail")
    public void sendEmail(String email, String subject, String content) {
        NetworkStatusCheckUtil.sendEmail(SecurityHelper.getContext(),
                email,
                subject,
                content);
    }

    @JSMethod(methodName = "diagnoseNetLib")
    public void diagnoseNetLib(final MPJSCallBack callback) {
        // Each SDK callback builds its own map, so results from separate calls never share state.
        I18nDiagnoser.getInstance().runNetworkDiagnosis(SecurityHelper.getContext(), new DiagnoseCallback() {
            @Override
            public void onError(int i) {
                MachMap machMap = new MachMap();
                machMap.put("resultCode", i);
                machMap.put("result", "");
                if (callback != null) {
                    jsCallback(machMap, callback);
                }
            }

            @Override
            public void onResult(DiagnoseResultModel diagnoseResultModel) {
                MachMap result = new MachMap();
                result.put("resultCode", 0);
                result.put("result", GsonUtil.getGson().toJson(diagnoseResultModel));
                if (callback != null) {
                    jsCallback(result, callback);
                }
            }
        });
    }

    @JSMethod(methodName = "diagnoseNetEnv")
    public void diagnoseNetEnv(final MPJSCallBack callback) {
        final Context context = SecurityHelper.getContext();
        // The NetDiagnoser trigger with source "user" is fired first and not awaited; only the log
        // diagnosis result goes back to JS.
        NetDiagnoser.getInstance().triggerDiagnose(context, "user");
        I18nDiagnoser.getInstance().runLogDiagnosis(SecurityHelper.getContext(), new DiagnoseCallback() {
            @Override
            public void onError(int i) {
                MachMap result = new MachMap();
                result.put("resultCode", i);
                result.put("result", "");
                if (callback != null) {
                    jsCallback(result, callback);
                }
            }

            @Override
            public void onResult(DiagnoseResultModel diagnoseResultModel) {
                MachMap result = new MachMap();
                result.put("resultCode", 0);
                result.put("result", GsonUtil.getGson().toJson(diagnoseResultModel));
                if (callback != null) {
                    jsCallback(result, callback);
                }
            }
        });
    }

    @JSMethod(methodName = "diagnosePhotoLib")
    public void diagnosePhotoLib(final MPJSCallBack callback) {
        // Reports the SDK's ping diagnosis.
        I18nDiagnoser.getInstance().runPingDiagnosis(SecurityHelper.getContext(), new DiagnoseCallback() {
            @Override
            public void onError(int i) {
                MachMap result = new MachMap();
                result.put("resultCode", i);
                result.put("result", "");
                if (callback != null) {
                    jsCallback(result, callback);
                }
            }

            @Override
            public void onResult(DiagnoseResultModel diagnoseResultModel) {
                MachMap result = new MachMap();
                result.put("resultCode", 0);
                result.put("result", GsonUtil.getGson().toJson(diagnoseResultModel));
                if (callback != null) {
                    jsCallback(result, callback);
                }
            }
        });
    }

    @JSMethod(methodName = "encryptionBase64Text")
    public String encryptionBase64Text(String text) {
        // Encodes the text's bytes in the platform default charset as Base64 using Android's
        // DEFAULT flags, which add line breaks; a null text throws NullPointerException.
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }
}
