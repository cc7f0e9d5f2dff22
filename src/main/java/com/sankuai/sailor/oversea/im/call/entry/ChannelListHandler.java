/*
 * Receives the channel list result and picks the call route. A non-empty list replaces
 * ImSessionManager's cached list and stores the failed-call and no-answer counts in
 * CallConfigHelper. It then hands over to CallEntryManager.startBusinessCall. A null bean or an
 * empty list instead gives an error toast for blacklisted regions, or a fallback call otherwise,
 * and then onFinished runs.
 */
package com.sankuai.sailor.oversea.im.call.entry;

import android.app.Activity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo;
import com.sankuai.sailor.oversea.im.call.config.CallConfigHelper;
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallChannelBean;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.ui.adapter.DismissDialogAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.o;
import kotlin.jvm.functions.Function1;

public final class ChannelListHandler implements Function1 {
    public final Activity activity;
    public final CallEntryManager callStarter;
    public final String sessionId;
    public final IMDeliveryTaskInfo deliveryTaskInfo;
    public final DismissDialogAction onFinished;

    public ChannelListHandler(Activity activity, IMDeliveryTaskInfo iMDeliveryTaskInfo, CallEntryManager callEntryManager, DismissDialogAction dismissDialogAction, String sessionId) {
        this.activity = activity;
        this.callStarter = callEntryManager;
        this.sessionId = sessionId;
        this.deliveryTaskInfo = iMDeliveryTaskInfo;
        this.onFinished = dismissDialogAction;
    }

    @Override
    public final Object invoke(Object obj) {
        Collection collection;
        Collection channelList;
        IMCallChannelBean iMCallChannelBean = (IMCallChannelBean) obj;
        if (iMCallChannelBean == null) {
            collection = null;
        } else {
            collection = iMCallChannelBean.getChannelList();
        }
        // Null and empty lists both count as failure, so a response with zero channels never
        // reaches startBusinessCall.
        if (collection != null && !collection.isEmpty()) {
            // The cast needs getCachedList to return an ArrayList, otherwise a ClassCastException
            // is thrown. Clearing first leaves the cache holding only this response's channels,
            // dropping any from an earlier fetch.
            ArrayList cachedList = (ArrayList) ImSessionManager.getInstance().getCachedList();
            cachedList.clear();
            if (iMCallChannelBean == null) {
                channelList = null;
            } else {
                channelList = iMCallChannelBean.getChannelList();
            }
            if (channelList == null) {
                channelList = o.j();
            }
            cachedList.addAll(channelList);
            int callFailedCount = 0;
            if (iMCallChannelBean != null) {
                callFailedCount = iMCallChannelBean.getCallFailedCount();
            }
            // Both counts are written before startBusinessCall, so anything it reads from
            // CallConfigHelper already sees this response's values.
            CallConfigHelper.setCachedVersion(callFailedCount);
            int noAnswerCount = 0;
            if (iMCallChannelBean != null) {
                noAnswerCount = iMCallChannelBean.getNoAnswerCount();
            }
            CallConfigHelper.setCachedFlag(noAnswerCount);
            // On this path onFinished is only passed along; this method does not invoke it.
            this.callStarter.startBusinessCall(this.activity, this.sessionId, this.deliveryTaskInfo, this.onFinished);
        } else {
            TunnelLogger.logWithTagRaw(ChannelIdRegistry.TAG, "getChannelList failed");
            List<String> downgradeBlacklist = CallConfigHelper.getDowngradeBlacklist();
            I18nCompassInfo compassInfo = CompassUtil.getCompassInfo();
            // region stays null when CompassUtil returns no info, and the blacklist check then
            // asks contains(null).
            String region = null;
            if (compassInfo != null) {
                region = compassInfo.region;
            }
            // Regions in the downgrade blacklist only get an error toast instead of the fallback call
            if (downgradeBlacklist.contains(region)) {
                Activity activity = this.activity;
                ToastUtils3.show(activity, this.callStarter.i18nClient.getTextOrDefault("IM_auto_translation_error", "网络失败，请稍后重试"));
            } else {
                CallEntryManager callEntryManager = this.callStarter;
                Activity activity2 = this.activity;
                String sessionId = this.sessionId;
                IMDeliveryTaskInfo info = this.deliveryTaskInfo;
                // startFallbackCall is static. getClass() still dereferences callStarter, so a
                // null callStarter fails here with NullPointerException before the fallback
                // starts.
                callEntryManager.getClass();
                CallEntryManager.startFallbackCall(activity2, sessionId, info);
            }
            // Runs once on every failure path, after the toast has been shown or the fallback call
            // has been started.
            this.onFinished.invoke();
        }
        return Unit.INSTANCE;
    }
}
