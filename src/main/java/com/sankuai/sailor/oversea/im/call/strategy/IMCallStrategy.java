/*
 * Describes the settings one call scenario supplies for placing a call: RTC app ids and key, user
 * type, display texts and page UI, order and push data, and payload formatting. Only account
 * creation has a shared default, which checks the credentials and then builds the account from
 * getAppKey and getUserType.
 */
package com.sankuai.sailor.oversea.im.call.strategy;

import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo;
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallRtcInfoBean;
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallUserInfoBean;
import com.tencent.qcloud.tuikit.callkit.adapter.api.AppCallAccount;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallBusinessType;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayPageUi;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallPayload;
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType;

import kotlin.text.w;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMCallStrategy {

    int getAppId();

    int getBusinessId();

    @NotNull
    String getAppKey();

    long getSdkAppId();

    @NotNull
    LegacyCallUserType getUserType();

    @NotNull
    CallDisplayName buildDisplayName(@NotNull CallOrderInfo orderInfo, @Nullable String groupName);

    @NotNull
    CallDisplayPageUi getDisplayPageUi();

    /**
     * 根据配送任务信息构建 CallOrderInfo。
     */
    @NotNull
    CallOrderInfo createOrderInfo(@NotNull IMDeliveryTaskInfo orderInfo);

    /**
     * 为指定 IM 用户信息构建 AppCallAccount，含 userId、userSig、AppKey 与用户类型。
     * userId 或 userSig 缺失或为空白时返回 null。
     */
    @Nullable
    default AppCallAccount createAccount(@NotNull IMCallUserInfoBean userInfo) {
        String userId = userInfo.getUserID();
        // Both checks must pass before an account is built; a rejected userId returns null without
        // userSig ever being read.
        if (userId == null || w.H(userId)) return null;
        String userSig = userInfo.getUserSig();
        if (userSig == null || w.H(userSig)) return null;
        // The key and user type come from the implementing strategy, so the same user info yields
        // a different account in each scenario.
        return new AppCallAccount(userId, userSig, getAppKey(), getUserType());
    }

    @Nullable
    String getRtcChannel(@NotNull IMCallRtcInfoBean rtcInfo);

    @Nullable
    String getRtcToken(@NotNull IMCallRtcInfoBean rtcInfo);

    @NotNull
    CallBusinessType getBusinessType();

    /**
     * 返回当前通话场景对应的推送业务 ID。
     */
    int getPushBusinessId();

    @NotNull
    String formatPayload(@Nullable LegacyCallPayload ext, int bizId);
}
