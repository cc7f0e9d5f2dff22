/*
 * Connects one resource-position view to the business ViewModel registered for its bundle id and
 * reports its load and render to VideoSdkUtils. A static registry maps bundle ids to ViewModel
 * classes. processLaunchBaseData must run first, because it resolves the bundle id, picks or
 * creates the ViewModel and hands it the data; later calls only forward when a ViewModel exists.
 * Load results are reported once per manager and render starts once per index. After destroy, no
 * further events, load results or render starts reach the ViewModel.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.video.model.VideoSdkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner.HorizontalBannerViewModel;
import com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner.VerticalBannerViewModel;
import com.sankuai.sailor.market.marketing.resourcePosition.bussiness.homepop.HomePopViewModel;
import com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask.MultiTaskViewModel;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface.ResourceEventCallback;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.utils.JsonParamNormalizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

@Keep
public class ResourcePositionViewModelManager {

    private static String TAG = "ResPosSDK";

    /**
     * Maps bundle id to ViewModel class; filled by the static block and registerViewModel, and
     * read in processLaunchBaseData.
     */
    private static final ConcurrentHashMap<String, Class> mViewModelHashMap = new ConcurrentHashMap<>();

    //存放已经存放模型
    private static final ConcurrentHashMap<String, ResourcePositionViewModel> mViewModelObj = new ConcurrentHashMap<>();

    //模型层
    private ResourcePositionViewModel mViewModel;

    /**
     * Indexes already reported through calledOnViewRenderStart, so each index is reported and
     * marked visible once.
     */
    private Set<Integer> hasReportShowSet = new HashSet<Integer>();

    //当前的资源位数据
    private ResourcePositionBaseData mData;

    //当前资源位bundleid
    private String mBundleId;

    /**
     * Set by the first calledOnBundleLoadComplete so the load result is reported only once per
     * manager.
     */
    private boolean hasReportLoad;

    /**
     * Stays null until a bundle load completes, so a render start reported earlier carries a null
     * type.
     */
    private String mBundleType;

    private boolean hasDestoryed;

    static {
        //注册各个业务的ViewModel
        // 多任务
        registerViewModel("kflexbox_sailor_c_home_page_task_bottom_banner", MultiTaskViewModel.class);
        // 横向banner
        registerViewModel("kflexbox_sailor_mkt_resources_banner", HorizontalBannerViewModel.class);
        // 竖版banner
        registerViewModel("kflexbox_sailor_mkt_resources_new_vertical_banner", VerticalBannerViewModel.class);
        // 首页弹窗
        registerViewModel("mach_pro_sailor_c_home_page_pop", HomePopViewModel.class);
        // A second bundle id bound to the same vertical banner class.
        registerViewModel("kflexbox_sailor_mkt_resources_vertical_banner_v2", VerticalBannerViewModel.class);
    }

    /**
     * Pre-creates one shared HomePopViewModel, which getViewModel hands to every manager for the
     * home-page pop bundle; other bundles get a new instance per launch. Without this call, the
     * pop bundle also gets a new instance.
     */
    public static void init() {
        HomePopViewModel homePopViewModel = new HomePopViewModel();
        mViewModelObj.put("mach_pro_sailor_c_home_page_pop", homePopViewModel);
        TunnelLogger.logRawTagged(TAG, "init  complete");
    }

    /**
     * 默认的调用入口
     *
     * @param mData
     */
    public void processLaunchBaseData(ResourcePositionBaseData mData) {
        processLaunchBaseData(mData, null);
    }

    /**
     * 初始化数据结构
     *
     * @param mData    数据
     * @param bundleId 不填会去gunDamComp.bundleName或comp.bundleUrl里找
     */
    public void processLaunchBaseData(ResourcePositionBaseData mData, String bundleId) {
        TunnelLogger.logRawTagged(TAG, "processLaunchBaseData");
        String mDefaultBundleName = "default_bundle_id";
        if (mData != null) {
            try {
                this.mData = mData;

                //找到bundleId
                mBundleId = null;
                // Bundle id order is the explicit argument, then gunDamComp.bundleName, then
                // comp.bundleUrl; with none of them set, the error is reported under
                // default_bundle_id.
                if (bundleId != null) {
                    mBundleId = bundleId;
                } else if (mData.gunDamComp != null && mData.gunDamComp.bundleName != null) {
                    mBundleId = mData.gunDamComp.bundleName;
                } else if (mData.comp != null && mData.comp.bundleUrl != null) {
                    mBundleId = mData.comp.bundleUrl;
                }

                if (mBundleId != null) {
                    TunnelLogger.logRawTagged(TAG, "mBundleName" + mBundleId);
                    // 根据不同的业务做不同的初始化
                    Class itemClass = mViewModelHashMap.get(mBundleId);
                    if (itemClass != null && getViewModel(itemClass, mBundleId)) {
                        // Home-pop data is passed on as received; for every other bundle each
                        // launch task is normalized by JsonParamNormalizer and the list in mData
                        // is replaced before the ViewModel sees it.
                        if (!"mach_pro_sailor_c_home_page_pop".equals(mBundleId)) {//进行自定义的数据mapper转化
                            if (mData.launchTaskList != null && mData.launchTaskList.size() > 0) {
                                List<JsonElement> tempLaunchList = new ArrayList<>();
                                for (int i = 0; i < mData.launchTaskList.size(); i++) {
                                    JsonElement je = JsonParamNormalizer.normalize(mData.launchTaskList.get(i));
                                    tempLaunchList.add(je);
                                }
                                mData.launchTaskList = tempLaunchList;
                            }
                        }

                        // Any exception here or earlier in the try is caught below and reported
                        // under the bundle id, or under the default name when none was found.
                        mViewModel.onReceiveData(mData);

                    } else {
                        TunnelLogger.logWithTagRaw(TAG, "没有找到对应的ViewModel，请确认是否调用了registerViewModel()进行绑定");
                        VideoSdkUtils.reportLaunchBusinessError(mBundleId, "", "", "没有找到对应的ViewModel，请确认是否调用了registerViewModel()进行绑定");
                    }
                } else {
                    TunnelLogger.logWithTagRaw(TAG, "mData.comp.bundleUrl is null");
                    VideoSdkUtils.reportLaunchBusinessError(mDefaultBundleName, "", "", "mData.comp.bundleUrl is null");
                }
            } catch (Throwable throwable) {
                TunnelLogger.logThrowableFormatted(TAG, throwable);
                VideoSdkUtils.reportLaunchBusinessError(TextUtils.isEmpty(mBundleId) ? mDefaultBundleName : mBundleId, "", "", throwable.getMessage());
            }
        }
    }

    public void setOnDataChangeListener(ResourceEventCallback eventBack) {
        if (mViewModel != null) {
            // The ViewModel's callback is re-emitted with this manager's bundle id in place of the
            // event key; if called before processLaunchBaseData, it registers nothing.
            mViewModel.notifyDataChange((eventKey, params, data) -> notifyDataChangeListener(eventBack, eventKey, data, params));
        }
    }

    public List<ActionSubscriber> getControllerEventListener(Context context, String recId) {
        if (mViewModel != null) {
            return mViewModel.getControllerEventListener(context, recId);
        } else {
            TunnelLogger.logFormattedDefault("请先调用processLaunchBaseData()方法，才能获取正确的EventListener");
            return null;
        }
    }

    /**
     * 收到业务端通知的事件
     *
     * @param eventName
     * @param params
     */
    public void onReceiveEvent(String eventName, Map<String, Object> params) {
        if (mViewModel != null && !hasDestoryed) {
            mViewModel.onReceiveEvent(eventName, params);
        }
    }

    public void calledOnBundleLoadComplete(String bundleId, boolean result, String reason, int status) {
        calledOnBundleLoadComplete(bundleId, result, reason, status, "flexbox");
    }

    /**
     * 指定bundle类型
     */
    public void calledOnBundleLoadComplete(String bundleId, boolean result, String reason, int status, String bundleType) {
        // Runs once per manager; a later call skips the report but still forwards to the ViewModel
        // below.
        if (!hasReportLoad && !hasDestoryed) {
            hasReportLoad = true;
            mBundleType = bundleType;
            String channelId = mData != null ? mData.channelId : "";
            String launchTaskId = "";
            if (mData != null && mData.launchTaskList != null && mData.launchTaskList.size() > 0) {
                try {
                    // Only the first launch task's id is reported; a non-object element or a
                    // missing field throws and is logged, leaving the id empty.
                    JsonObject jsonObject = (JsonObject) mData.launchTaskList.get(0);
                    launchTaskId = jsonObject.get("launchTaskId").getAsString();
                } catch (Throwable throwable) {
                    TunnelLogger.logThrowableFormatted(TAG, throwable);
                    launchTaskId = "";
                }
            }

            VideoSdkUtils.reportLaunchLoadResult(
                    bundleId,
                    channelId,
                    launchTaskId,
                    result,
                    reason,
                    status,
                    bundleType
            );
        }

        if (mViewModel != null && !hasDestoryed) {
            mViewModel.onBundleLoadComplete(bundleId, result, reason, status);
        }
    }

    public void calledOnViewRenderStart(int index, Map<String, Object> stateParams) {
        if (!hasReportShowSet.contains(index) && !hasDestoryed) {
            hasReportShowSet.add(index);
            String channelId = mData != null ? mData.channelId : "";
            String launchTaskId = "";

            // The task id comes from the task at the same index, and an index outside the list
            // leaves it empty.
            if (mData != null
                    && index >= 0 && mData.launchTaskList != null && index < mData.launchTaskList.size()) {
                try {
                    JsonObject jsonObject = (JsonObject) mData.launchTaskList.get(index);
                    launchTaskId = jsonObject.get("launchTaskId").getAsString();
                } catch (Throwable throwable) {
                    TunnelLogger.logThrowableFormatted(TAG, throwable);
                    launchTaskId = "";
                }
            }
            VideoSdkUtils.reportViewStartRender(mBundleId, channelId, launchTaskId, mBundleType);
            // onViewVisible fires only on the first render start of an index, while
            // onViewRenderStart below fires on every call.
            if (mViewModel != null) mViewModel.onViewVisible(index, stateParams);
        }

        if (mViewModel != null && !hasDestoryed) {
            mViewModel.onViewRenderStart(index, stateParams);
        }
    }


    public void destroy() {
        // Only sets the flag and notifies the ViewModel; the reference is kept, so
        // setOnDataChangeListener and getControllerEventListener still reach it.
        hasDestoryed = true;
        if (mViewModel != null) mViewModel.onDestroy();
    }

    private boolean getViewModel(Class cls, String bundleName) {
        // A pre-stored instance wins; otherwise the class is built with its no-argument
        // constructor, and the new instance is not added to mViewModelObj, so it belongs to this
        // manager only.
        mViewModel = mViewModelObj.get(bundleName);
        if (mViewModel == null) {
            try {
                mViewModel = (ResourcePositionViewModel) cls.newInstance();
                return true;
            } catch (Exception e) {
                TunnelLogger.logThrowableFormatted(TAG, e);
            }
        }
        if (mViewModel != null) {
            return true;
        } else {
            TunnelLogger.logRawTagged(TAG, "mViewModel is null");
            return false;
        }
    }

    public static void registerViewModel(String bundleName, Class model) {
        // A later call for the same bundle id replaces the earlier class.
        mViewModelHashMap.put(bundleName, model);
    }

    private void notifyDataChangeListener(ResourceEventCallback
                                                  eventBack, String eventKey, JSONObject data, Map params) {
        // A null callback drops the event.
        if (eventBack != null)
            eventBack.onEvent(mBundleId, params, data);
    }

}
