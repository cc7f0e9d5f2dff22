package com.meituan.android.common.weaver.impl.natives.matchers;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.DisplayUtil;

/**
 * Matches TextViews that carry meaningful text, or their hint when the text is empty, under the
 * rules CustomTextViewMatcher uses for custom texts.
 */
public class TextViewMatcher extends AbstractViewMatcher {

    @Override
    public boolean match(View view, @Nullable PagePathHelper pagePathHelper) {
        if (!(view instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) view;
        CharSequence str = textView.getText();
        if (TextUtils.isEmpty(str)) {
            str = textView.getHint();
        }
        return !TextUtils.isEmpty(str) && TextUtils.getTrimmedLength(str) > 1 && !DisplayUtil.DEBUG_VIEW_TEXTS.contains(str) && !RemoteConfig.sConfig.ignoreText(str.toString());
    }

    @Nullable
    @Override
    public String match(View view) {
        if (view instanceof TextView) {
            return "T";
        }
        return super.match(view);
    }

    @Override
    public String getViewType() {
        return "T";
    }
}
