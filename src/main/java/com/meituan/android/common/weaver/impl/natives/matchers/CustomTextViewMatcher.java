package com.meituan.android.common.weaver.impl.natives.matchers;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.DisplayUtil;
import com.meituan.android.common.weaver.interfaces.custom.ICustomText;

/**
 * Matches ICustomText views that carry meaningful text, or their hint when the text is empty.
 */
public class CustomTextViewMatcher extends AbstractViewMatcher {

    @Override
    public boolean match(View view, @Nullable PagePathHelper pagePathHelper) {
        if (!(view instanceof ICustomText)) {
            return false;
        }
        ICustomText textView = (ICustomText) view;
        return isContentText(textView.getText(), textView.getHint());
    }

    /**
     * The text, or the hint when the text is empty, is content. Trimmed length must be at least
     * 2, so "a" or " x " fail and "ab" passes. Debug texts and remotely ignored texts are also
     * rejected.
     */
    static boolean isContentText(CharSequence text, CharSequence hint) {
        CharSequence str = TextUtils.isEmpty(text) ? hint : text;
        return !TextUtils.isEmpty(str) && TextUtils.getTrimmedLength(str) > 1 && !DisplayUtil.DEBUG_VIEW_TEXTS.contains(str) && !RemoteConfig.sConfig.ignoreText(str.toString());
    }

    @Nullable
    @Override
    public String match(View view) {
        // Tags ICustomText views as "CT"; any other view falls through to the superclass.
        if (view instanceof ICustomText) {
            return "CT";
        }
        return super.match(view);
    }

    @Override
    public String getViewType() {
        return "CT";
    }

}
