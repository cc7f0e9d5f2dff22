/*
 * Reacts to compass change events from the i18n SDK: for every non-null event it first refreshes
 * the manager's API URLs, then compares the old and new compass regions and starts a full
 * configuration refresh only when they differ.
 */
package com.rallavik.android.i18n;

import android.text.TextUtils;

import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.rallavik.android.i18n.client.manager.I18nManager;

public final class I18nCompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {
  @Override
  public void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
    if (i18nCompassChangeEventParams == null) {
      VideoSdkUtils.logFormatted("I18n compass change event params is null");
      return;
    }

    I18nManager.getInstance().refreshApiUrls();

    // 只有 region 变化才刷新配置
    I18nCompassInfo oldCompass = i18nCompassChangeEventParams.getOldCompassInfo();
    I18nCompassInfo newCompass = i18nCompassChangeEventParams.getValueCompassInfo();
    String oldRegion = oldCompass != null ? oldCompass.getRegion() : null;
    String newRegion = newCompass != null ? newCompass.getRegion() : null;

    // TextUtils.equals treats two nulls as equal, so a missing compass on both sides counts as
    // unchanged, while null against "JP" counts as a change.
    if (!TextUtils.equals(oldRegion, newRegion)) {
      VideoSdkUtils.logFormatted("I18n region changed, trigger startRefresh");
      I18nManager.getInstance().startRefresh();
    } else {
      VideoSdkUtils.logFormatted("I18n region not changed, skip startRefresh");
    }
  }
}
