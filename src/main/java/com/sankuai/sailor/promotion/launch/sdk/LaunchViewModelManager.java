/*
 * Connects a host FragmentActivity to a bundle-specific LaunchBaseViewModel. Callers register view
 * model classes by bundle URL in a static map. processLaunchBaseData then resolves the class from
 * comp.bundleUrl, normalizes the task list and hands the data to the view model;
 * generateController, onReceiveEvent and setOnDataChangeListener act only after that succeeds.
 * Load and show reports fire at most once per manager, and the load report should come first
 * because it records the bundle type the show report sends.
 */
package com.sankuai.sailor.promotion.launch.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dianping.nvnetwork.util.b;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils.JsonParamNormalizer;
import com.sankuai.sailor.promotion.launch.sdk.bean.LaunchBaseData;
import com.sankuai.sailor.promotion.launch.sdk.inteface.DataChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class LaunchViewModelManager {
    private static String TAG = "LaunchSDK";
    /**
     * Null until processLaunchBaseData finds a registered class; every other method that uses it
     * checks for null first.
     */
    private LaunchBaseViewModel mViewModel;
    /**
     * The same object passed to processLaunchBaseData, so replacing its launchTaskList with
     * normalized elements also changes the caller's object.
     */
    private LaunchBaseData mData;
    private FragmentActivity mFragmentActivity;
    private boolean hasReportShow = false; // 是否上报了展现
    private boolean hasReportLoad = false; // 是否上报了上报了加载
    private boolean hasDestoryed = false; // 是否已销毁
    /**
     * Taken from comp.bundleUrl; it is the registry key and the id given to reports and
     * data-change listeners.
     */
    private String mBundleId;
    /**
     * Recorded by calledOnBundleLoadComplete; stays null in the show report if that call has not
     * run yet.
     */
    private String mBundleType;
    /**
     * Static, so registrations are shared by every manager in the process; registering the same
     * bundle URL again replaces the earlier class.
     */
    private static final HashMap<String, Class> mViewModelHashMap = new HashMap<>();

    public LaunchViewModelManager(final FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    // 注册LaunchViewModel
    public static void registerViewModel(final String clazzName, final Class clazz) {
        // Must happen before processLaunchBaseData for that bundle URL, or the lookup misses and
        // the error branch runs instead.
        mViewModelHashMap.put(clazzName, clazz);
    }


    private void dispatchDataChange(final DataChangeListener listener, final String type, final JSONObject event, final Map map) {
        if (listener != null) {
            listener.onDataChange(mBundleId, map, event);
        }
    }

    // 数据变化回调入口
    public static void notifyDataChange(LaunchViewModelManager manager, DataChangeListener listener, final String type, final JSONObject event, final Map map) {
        // Used by the observer lambda in setOnDataChangeListener; the listener then receives
        // mBundleId, the map and the event.
        manager.dispatchDataChange(listener, type, event, map);
    }

    // 开始处理原生层数据
    public void processLaunchBaseData(LaunchBaseData data) {
        b.p(TAG, "processLaunchBaseData");
        try {
            if (data != null) {
                this.mData = data;
                // Without a bundle URL no view model can be chosen, so the error is reported under
                // a fixed default id.
                if (data.comp != null && data.comp.bundleUrl != null) {
                    mBundleId = data.comp.bundleUrl;
                    b.p(TAG, "mBundleName" + mBundleId);
                    Class clazz = mViewModelHashMap.get(mBundleId);
                    if (clazz != null && mFragmentActivity != null) {
                        // ViewModelProviders scopes the instance to the activity, so asking twice
                        // for the same class in one activity returns the same view model.
                        mViewModel = (LaunchBaseViewModel) ViewModelProviders.of(mFragmentActivity).get(clazz);
                        if (mData.launchTaskList != null && mData.launchTaskList.size() > 0) {
                            List<JsonElement> list = new ArrayList<>();
                            for (int i = 0; i < mData.launchTaskList.size(); i++) {
                                final JsonElement jsonElement = mData.launchTaskList.get(i);
                                // Each task element is normalized before the view model sees it;
                                // the new list keeps the original order and size.
                                JsonElement jsonElement1 = JsonParamNormalizer.normalize(jsonElement);
                                list.add(jsonElement1);
                            }
                            mData.launchTaskList = list;
                        }
                        mViewModel.onDataReady(mData);
                    } else {
                        b.h(TAG, "没有找到对应的ViewModel，请确认是否调用了registerViewModel()进行绑定");
                        VideoSdkUtils.reportLaunchBusinessError(mBundleId, "", "", "没有找到对应的ViewModel，请确认是否调用了registerViewModel()进行绑定");
                    }
                } else {
                    b.h(TAG, "mData.comp.bundleUrl is null");
                    VideoSdkUtils.reportLaunchBusinessError("default_bundle_id", "", "", "mData.comp.bundleUrl is null");
                }
            }
        } catch (Throwable e) {
            b.j(TAG, e);
            // Failures in resolving, normalizing or onDataReady all land here; the report falls
            // back to the default id when no bundle id was read yet.
            VideoSdkUtils.reportLaunchBusinessError(TextUtils.isEmpty(mBundleId) ? "default_bundle_id" : mBundleId, "", "", e.getMessage());
        }
    }

    // 数据展开入口
    public DynamicController generateController(final Context context, final String controllerId) {
        DynamicController controller = null;
        // Returns null if processLaunchBaseData has not set a view model or if the context is
        // null.
        if (mViewModel != null && context != null) {
            ArrayList items = mViewModel.buildControllerItems(context);
            DynamicConfig.Builder builder = DynamicLayoutConfigs.getBuilder();
            builder.setActionSubscribers(items);
            controller = builder.build().createController(context);
        } else {
            b.y("请先调用processLaunchBaseData()方法，才能获取正确的Controller");
        }
        return controller;
    }

    // 接收事件
    public void onReceiveEvent(final String type, final Map<String, Object> map) {
        if (mViewModel != null && !hasDestoryed) {
            mViewModel.dispatchEvent(type, map);
        }
    }

    public void calledOnBundleLoadComplete(String componentUrl, boolean isSuccess, String errorMsg, int errorCode) {
        calledOnBundleLoadComplete(componentUrl, isSuccess, errorMsg, errorCode, "flexbox");
    }

    /**
     * 加载完毕上报
     */
    public void calledOnBundleLoadComplete(String componentUrl, boolean isSuccess, String errorMsg, int errorCode, final String type) {
        if (!hasReportLoad && !hasDestoryed) {
            // The flag is set before anything else, so later calls are ignored even if this one
            // throws.
            hasReportLoad = true;
            this.mBundleType = type;
            String channelId = "";
            String launchTaskId = "";
            if (mData != null) {
                channelId = mData.channelId;
                if (mData.launchTaskList != null && mData.launchTaskList.size() > 0) {
                    try {
                        // Only the first task supplies launchTaskId; a non-object element or a
                        // missing key throws and is caught, leaving the id empty.
                        JsonObject jsonObject = (JsonObject) mData.launchTaskList.get(0);
                        JsonElement jsonElement = jsonObject.get("launchTaskId");
                        launchTaskId = jsonElement.getAsString();
                    } catch (Throwable e) {
                        b.j(TAG, e);
                    }
                }
            }
            // Uses the componentUrl argument, not mBundleId, as the bundle identifier.
            VideoSdkUtils.reportLaunchLoadResult(componentUrl, channelId, launchTaskId, isSuccess, errorMsg, errorCode, type);
        }
    }

    /**
     * 视图开始渲染时上报展现
     */
    public void calledOnViewRenderStart() {
        if (!hasReportShow && !hasDestoryed) {
            hasReportShow = true;
            String channelId = "";
            String launchTaskId = "";
            if (mData != null) {
                channelId = mData.channelId;
                if (mData.launchTaskList != null && mData.launchTaskList.size() > 0) {
                    try {
                        JsonObject jsonObject = (JsonObject) mData.launchTaskList.get(0);
                        JsonElement jsonElement = jsonObject.get("launchTaskId");
                        launchTaskId = jsonElement.getAsString();
                    } catch (Throwable throwable) {
                        b.j(TAG, throwable);
                    }
                }
            }
            // Sends mBundleType as recorded by the load-complete call, or null if that call has
            // not run.
            VideoSdkUtils.reportViewStartRender(mBundleId, channelId, launchTaskId, mBundleType);
            if (mViewModel != null) {
                mViewModel.onViewRendered();
            }
        }
    }

    /**
     * 销毁数据
     */
    public void destroy() {
        // Set first, so events and reports triggered from within onDestroy are already dropped;
        // repeated destroy calls still call onDestroy each time.
        hasDestoryed = true;
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }

    public void setOnDataChangeListener(final DataChangeListener listener) {
        if (mViewModel != null) {
            // Does nothing before processLaunchBaseData sets a view model; the activity is passed
            // as the lifecycle owner.
            mViewModel.observeData(mFragmentActivity, (type, map, event) -> notifyDataChange(this, listener, type, event, map));
        }
    }
}
