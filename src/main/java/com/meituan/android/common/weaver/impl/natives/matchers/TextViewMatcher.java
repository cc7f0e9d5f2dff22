package com.meituan.android.common.weaver.impl.natives.matchers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.natives.PagePathHelper;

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
        return CustomTextViewMatcher.isContentText(textView.getText(), textView.getHint());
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
