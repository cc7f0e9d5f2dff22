/*
 * Checks notification bar data against the layout chosen by noticeTemplate. noticeBody is checked
 * first for every input. The template number then gates the rest: a value below 0 ends the checks,
 * template 1 needs both mainImg and title, 2 needs only mainImg, 3 needs only title, and any other
 * non-negative value adds nothing further.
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
 * 通知横幅（notification_bar）数据校验规则，按 noticeTemplate 校验渲染必要字段：
 * <ul>
 *   <li>所有模板：noticeBody 非空、noticeTemplate 存在；</li>
 *   <li>图片模板（1/2）：mainImg 非空 </li>
 *   <li>标题模板（1/3）：title 非空</li>
 * </ul>
 */
public final class NotificationBarValidator implements ComponentValidator {

    @Override
    public final void validate(@NonNull JsonObject data, @NonNull String pageId,
                               @NonNull String componentName, @NonNull ArrayList errors) {
        if (TextUtils.isEmpty(o.k(data, "noticeBody", ""))) {
            ComponentRules.addError(pageId, componentName, "noticeBody_empty", errors);
        }
        // -1 is passed as the default, and any result below zero counts as missing, so a -1 here
        // yields noticeTemplate_missing.
        final int template = o.d(data, "noticeTemplate", -1);
        if (template < 0) {
            ComponentRules.addError(pageId, componentName, "noticeTemplate_missing", errors);
            // Returning here skips the mainImg and title checks, because without a template there
            // is no way to tell which of them are required. noticeBody_empty may already have been
            // reported.
            return;
        }
        // 图片模板：必须携带 mainImg
        if ((template == 1 || template == 2)
                && TextUtils.isEmpty(o.k(data, "mainImg", ""))) {
            ComponentRules.addError(pageId, componentName, "mainImg_empty", errors);
        }
        // 标题模板：必须携带 title
        if ((template == 1 || template == 3)
                && TextUtils.isEmpty(o.k(data, "title", ""))) {
            ComponentRules.addError(pageId, componentName, "title_empty", errors);
        }
    }

    @NonNull
    @Override
    public final Set<String> supportedComponentIds() {
        return Collections.singleton("kflexbox_sailor_c_notification_bar");
    }
}
