/*
 * Input length filter that calls back with the current text whenever no room is left.
 */
package com.meituan.msi.api.component.input;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class MaxLengthFilter extends InputFilter.LengthFilter {

    public final TextChangeListener changeListener;

    public MaxLengthFilter(int max, TextChangeListener changeListener) {
        super(max);
        this.changeListener = changeListener;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //剩余可输入长度（不计被替换的选中内容）不大于0时，回调当前文本
        if (getMax() - (dest.length() - (dend - dstart)) <= 0) {
            // The listener gets a copy of the text as it was before this edit, then the parent
            // filter trims the insertion to fit. Example: max 10, 10 characters, no selection
            // gives 10 - 10 = 0, so the callback fires; with 2 characters selected it gives 2, so
            // it does not.
            changeListener.afterTextChanged(SpannableStringBuilder.valueOf(dest));
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
