/*
 * Checks the task bottom banner, whose fields live under taskDetailDTO. When that lookup comes
 * back null, the one early stop happens. Each of the three remaining checks falls back through
 * alternative keys and reports only when every source is empty: a title from w3cTitle or title, a
 * logo from the data root or taskDetailDTO, and a jump target from taskDetailUrl, newTaskDetailUrl
 * or redirectConfig.manualUrl.
 */
package com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.validators.floatlayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.o;
import com.google.gson.JsonObject;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator.ComponentValidator;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * 任务底部横幅（task_bottom_banner）数据校验规则
 */
public final class TaskBottomBannerValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        // 本组件不走 ComponentRules.validateScheme，跳转地址按 taskDetailDTO 下的字段依次兜底校验
        final JsonObject taskDetail = o.g(data, "taskDetailDTO");
        if (taskDetail == null) {
            ComponentRules.addError(pageId, componentName, "taskDetailDTO_missing", errors);
            return;
        }

        // 任务摘要：优先使用 w3cTitle，为空再取 title；两者都为空算作失败。
        String title = o.k(taskDetail, "w3cTitle", "");
        if (TextUtils.isEmpty(title)) {
            title = o.k(taskDetail, "title", "");
        }
        if (TextUtils.isEmpty(title)) {
            ComponentRules.addError(pageId, componentName, "taskDetailDTO.title_empty", errors);
        }

        // 任务Logo: 优先读 data 顶层 homepageTaskStripeNewLogoPictureUrl, 为空时再读 taskDetailDTO 子级
        String logoUrl = o.k(data, "homepageTaskStripeNewLogoPictureUrl", "");
        // The root value wins: when both levels carry a logo URL, the taskDetailDTO one is never
        // read.
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = o.k(taskDetail, "homepageTaskStripeNewLogoPictureUrl", "");
        }
        if (TextUtils.isEmpty(logoUrl)) {
            ComponentRules.addError(pageId, componentName, "homepageTaskStripeNewLogoPictureUrl_empty", errors);
        }

        // 跳转Url：依次取 taskDetailUrl、newTaskDetailUrl、redirectConfig.manualUrl，全部为空算作失败
        String jumpUrl = o.k(taskDetail, "taskDetailUrl", "");
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = o.k(taskDetail, "newTaskDetailUrl", "");
        }
        // manualUrl stays empty unless both direct URLs are empty, so redirectConfig is ignored
        // whenever taskDetailUrl or newTaskDetailUrl is set.
        String manualUrl = "";
        if (TextUtils.isEmpty(jumpUrl)) {
            final JsonObject redirectConfig = o.g(taskDetail, "redirectConfig");
            if (redirectConfig != null) {
                manualUrl = o.k(redirectConfig, "manualUrl", "");
            }
        }
        // Example: with taskDetailUrl and newTaskDetailUrl empty and no redirectConfig, this gives
        // task_jump_url_empty. The same input with a non-empty redirectConfig.manualUrl passes.
        if (TextUtils.isEmpty(jumpUrl) && TextUtils.isEmpty(manualUrl)) {
            ComponentRules.addError(pageId, componentName, "task_jump_url_empty", errors);
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_home_page_task_bottom_banner");
    }
}
