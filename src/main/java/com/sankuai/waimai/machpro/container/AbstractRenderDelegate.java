/*
 * Wraps an MPInstance for a page container, forwarding data, listener, event, module and component
 * lookups to it; each forward is skipped, or returns null, while no instance is set. Lifecycle
 * callbacks tie it to the host: onCreate registers a local broadcast receiver that turns
 * theme-update notifications into a baseThemeChanged JS event, and onDestroy unregisters it and
 * destroys the instance. onStart and onStop track whether the page is in front, and updateTheme
 * uses that to defer applying a new theme until the next onStart. onActivityResult records the
 * returned intent as JSON and passes it on to the router and KSI modules.
 */
package com.sankuai.waimai.machpro.container;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.daltavo.map.util.MapLogUtils;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.list.RecyclerViewFactory;
import com.sankuai.waimai.machpro.component.modal.MPModalComponent;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.RenderListener;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.machpro.instance.MPInstance;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.module.builtin.MPKSIModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ScreenUtils;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.List;

public class AbstractRenderDelegate {
    protected MPInstance mInstance;
    protected IMPScene mScene;
    /**
     * Theme factory read by updateTheme and getCurrentTheme; onDestroy may clear it, depending on
     * the remote config flag.
     */
    public IMPTheme onLoadTheme;
    protected MPLoadThemeParams mLoadThemeParams;
    /**
     * Null until the first onActivityResult, then replaced by a new object on each call.
     */
    private JSONObject mActivityResult;
    protected String mMinVersion;
    /**
     * Set when updateTheme runs while the page is in the background; onStart then repeats the
     * update with the callback saved in jsCallBack.
     */
    private boolean needUpdateTheme;
    private MPJSCallBack jsCallBack;
    /**
     * Starts true, so an updateTheme call made before any onStop applies at once.
     */
    private boolean isInFront = true;

    public void setSchemeParams(final MachMap param) {
        if (mInstance != null) {
            mInstance.setSchemeParams(param);
        }
    }

    public void setCurrentEnv(final MachMap data) {
        if (mInstance != null) {
            mInstance.setCurrentEnv(data);
        }
    }

    public void setCustomEnv(final MachMap data) {
        if (mInstance != null) {
            mInstance.setCurrentEnv(data);
        }
    }

    public void setCurrentData(final MachMap data) {
        if (mInstance != null) {
            mInstance.setCurrentData(data);
        }
    }

    public void setPageId(final String pageId) {
        if (mInstance != null) {
            mInstance.setPageId(pageId);
        }
    }

    public void setMinVersion(String minVersion) {
        mMinVersion = minVersion;
    }

    public void setRecyclerViewFactory(RecyclerViewFactory factory) {
    }

    public MachMap getCurrentEnv() {
        return mInstance != null ? mInstance.getCurrentEnv() : null;
    }

    public MachMap getCurrentData() {
        return mInstance != null ? mInstance.getCurrentData() : null;
    }

    public void retry(){}

    public void setModalLifeCycleListener(ModalLifeCycleListener listener) {
        if (mInstance != null) {
            mInstance.setModalLifeCycleListener(listener);
        }
    }

    public void addRenderListener(RenderListener renderListener) {
        if (mInstance != null) {
            mInstance.addRenderListener(renderListener);
        }
    }

    public void removeRenderListener(RenderListener renderListener) {
        if (mInstance != null) {
            mInstance.removeRenderListener(renderListener);
        }
    }

    public void refreshWithData(MachMap initData) {
        if (mInstance != null) {
            mInstance.refreshWithData(initData);
        }
    }

    /**
     * Expects mScene to be set already, since it is read here without a null check. The receiver
     * is registered only when the scene has a context, which matches the check onDestroy uses
     * before unregistering it.
     */
    public void onCreate() {
        if (mScene.getSceneContext() != null) {
            ScreenUtils.init(mScene.getSceneContext());
            LocalBroadcastManager.getInstance(mScene.getSceneContext()).registerReceiver(mThemeChangeReceiver
                    , new IntentFilter("base_theme_update_notification"));
        }
    }

    /**
     * Replays a theme update that was deferred while in the background, reusing the last callback
     * passed to updateTheme.
     */
    public void onStart() {
        isInFront = true;
        if (needUpdateTheme) {
            updateTheme(jsCallBack);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        isInFront = false;
    }

    /**
     * The receiver is unregistered before the instance is destroyed, so no theme broadcast is
     * forwarded to a destroyed instance. Whether the theme factory and scene are also dropped
     * depends on the remote config flag; once they are dropped, reloadPage does nothing and
     * getLoadedTheme returns null.
     */
    public void onDestroy() {
        if (mScene != null && mScene.getSceneContext() != null) {
            LocalBroadcastManager.getInstance(mScene.getSceneContext()).unregisterReceiver(mThemeChangeReceiver);
        }
        if (mInstance != null) {
            mInstance.onDestroy();
        }
        if (HornConfigHolder.getInstance().getConfig().dataClearInUse) {
            onLoadTheme = null;
            mScene = null;
        }
    }

    public void reloadPage() {
        if (mScene != null) {
            mScene.reload();
        }
    }

    public JSONObject getActivityResult() {
        return mActivityResult;
    }

    /**
     * Only the reason extra is copied. With no intent or extras the event is sent with an empty
     * map, and with no instance the broadcast is dropped.
     */
    private final BroadcastReceiver mThemeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mInstance != null) {
                MachMap params = new MachMap();
                if (intent != null && intent.getExtras() != null) {
                    params.put("reason", intent.getExtras().get("reason"));
                }
                mInstance.sendEvent("baseThemeChanged", params);
            }
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A fresh object is made on each call, so a null intent leaves an empty result rather
            // than the previous one.
            mActivityResult = new JSONObject();
            if (data != null) {
                // resultCode defaults to 0 when the intent lacks that extra.
                mActivityResult.put("resultCode", data.getIntExtra("resultCode", 0));
                mActivityResult.put("resultData", data.getStringExtra("resultData"));
                // The router module's onActivityResult(Intent) is looked up and called by
                // reflection. If the class or method is absent or the call fails, the exception is
                // caught and logged, and whatever fields were already put stay in mActivityResult.
                MPModule router = getModule("WMRouter");
                Method method = Class.forName("com.sankuai.waimai.platform.daltavo.module.WMRouterModule").getDeclaredMethod("onActivityResult", Intent.class);
                method.invoke(router, data);
            }
        }catch (Exception e){
            CommonUtils.logSdk("onActivityResult数据异常！");
        }
        // Runs whatever happened above, but only when the scene's context is an Activity; mScene
        // must be non-null here.
        if (mScene.getSceneContext() instanceof Activity) {
            MPKSIModule.onActivityResult((Activity) mScene.getSceneContext(), requestCode, resultCode, data);
        }
    }

    public void addJSEventListener(JSEventListener eventListener) {
        if (mInstance != null) {
            mInstance.addJSEventListener(eventListener);
        }
    }

    public void removeJSEventListener(JSEventListener eventListener) {
        if (mInstance != null) {
            mInstance.removeJSEventListener(eventListener);
        }
    }

    public void sendEvent(String eventName, MachMap data) {
        if (mInstance != null) {
            mInstance.sendEvent(eventName, data);
        }
    }

    public void pageDidSwitched(MachMap data) {
        if (mInstance != null) {
            mInstance.sendEvent("pageDidSwitched", data);
        }
    }

    /**
     * Returns null when there is no instance, which a caller cannot tell apart from a null result
     * of the JS call.
     */
    public Object callJSModule(String module, String method, MachArray args) {
        if (mInstance != null) {
            return mInstance.callJSModule(module, method, args);
        }
        return null;
    }

    public MPModule getModule(String moduleName) {
        if (mInstance != null) {
            return mInstance.getModule(moduleName);
        }
        return null;
    }

    public void subscribeEvent(String name) {
        if (mInstance != null) {
            mInstance.subscribeEvent(name);
        }
    }

    public MPComponent getComponentByNativeID(String nativeID) {
        if (mInstance != null) {
            return mInstance.findComponentByNativeId(nativeID);
        }
        return null;
    }

    public MPLoadThemeParams getLoadThemeParams() {
        return mLoadThemeParams;
    }

    /**
     * A theme counts only if both it and its data are non-null. A factory exception is logged and
     * yields null, as does a missing factory.
     */
    public MPTheme getCurrentTheme(MPLoadThemeParams mpLoadThemeParams) {
        try {
            if (onLoadTheme != null) {
                MPTheme theme = onLoadTheme.createMPTheme(mpLoadThemeParams);
                if (theme != null && theme.data != null) {
                    return theme;
                }
            }
        } catch (Exception e) {
            StringBuilder mapInfo = new StringBuilder("getCurrentTheme error | ");
            MapLogUtils.logError(e, mapInfo);
            return null;
        }
        return null;
    }

    public IMPTheme getLoadedTheme() {
        return onLoadTheme;
    }

    /**
     * The callback is stored before anything else so that a deferred update can reuse it. For
     * example, after onStop, updateTheme(cb) only sets needUpdateTheme; the next onStart calls
     * updateTheme(cb) again, which applies the theme and invokes cb with null. The callback is not
     * invoked while the update is deferred, when there is no instance, or when the factory yields
     * no theme or data. Unlike in getCurrentTheme, an exception from the factory is not caught
     * here.
     */
    public void updateTheme(MPJSCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
        if (!isInFront) {
            needUpdateTheme = true;
            return;
        }
        needUpdateTheme = false;
        if (mInstance == null) {
            CommonUtils.logSdk("updateTheme mInstance is null");
            return;
        }
        MPTheme mpTheme = onLoadTheme != null ? onLoadTheme.createMPTheme(mLoadThemeParams) : null;
        if (mpTheme == null || mpTheme.data == null) {
            return;
        }
        // The theme is set on the instance first. Its data is then loaded into the JS engine as a
        // JSON string and the renderer's variable-expression cache is cleared, all before the body
        // view and each modal view are refreshed.
        mInstance.setTheme(mpTheme);
        if (mInstance.getPageRenderer() != null) {
            mInstance.getPageRenderer().getJSEngine().loadData(DensityUtils2.toJsonString(mpTheme.data));
            mInstance.getPageRenderer().clearVarExprCache();
            if (mInstance.getPageRenderer().getBodyComponent() != null) {
                DensityUtils2.refreshView(mInstance.getPageRenderer().getBodyComponent().getView());
            }
            List<MPModalComponent> modalComponents = mInstance.getPageRenderer().getModalComponents();
            if (modalComponents != null) {
                for (MPModalComponent modalComponent : modalComponents) {
                    DensityUtils2.refreshView(modalComponent.getView());
                }
            }
        }
        if (jsCallBack != null) {
            jsCallBack.invoke(null);
        }
    }

    public void reportFFP(FFPReportListener.IReportEvent event){
    }

}
