/*
 * Reads four i18n attributes from a view's XML, then resolves the text for the current locale
 * through I18nFacade, passing defaultText as the fallback.
 */
package com.sankuai.sailor.infra.base.i18n;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.sankuai.sailor.infra.StyleableIds;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;

public final class I18nTextDelegate {

    public String projectId;

    public String spaceId;

    public String textKey;

    public String defaultText;

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, StyleableIds.I18nTextView, 0, 0
        );

        try {
            projectId = array.getString(StyleableIds.I18nTextView_projectId);
            spaceId = array.getString(StyleableIds.I18nTextView_spaceId);
            textKey = array.getString(StyleableIds.I18nTextView_textKey);
            // 默认文案
            defaultText = array.getString(StyleableIds.I18nTextView_defaultText);

            // A missing projectId falls back to "5"; the second check tests a non-empty literal
            // and is always true.
            if (TextUtils.isEmpty(projectId) && !TextUtils.isEmpty("5")) {
                projectId = "5";
            }
        } finally {
            array.recycle();
        }

    }


    @Nullable
    public final String resolveText() {
        // Returns null unless spaceId, textKey and projectId are all non-empty; defaultText may be
        // null.
        if (!TextUtils.isEmpty(spaceId)&& !TextUtils.isEmpty(textKey) && !TextUtils.isEmpty(projectId)) {
            return I18nFacade.getClientByKey(projectId, spaceId).getTextWithDefault(textKey, MLocale.getCurrentLocale(), defaultText);
        }
        return null;
    }
}
