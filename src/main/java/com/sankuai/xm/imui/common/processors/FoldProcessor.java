package com.sankuai.xm.imui.common.processors;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * Folds a long text message: past 200 characters the text is cut and ends with "...", drawn like
 * the links (in the link colour, underlined when links are), to show that more follows.
 */
public class FoldProcessor extends TextProcessor {
    public static final int FOLD_LENGTH = 200;

    private final int linkColor;
    private final boolean underline;

    /** The context is the chat's; the fold needs nothing from it. */
    public FoldProcessor(Context context, int linkColor, boolean underline) {
        this.linkColor = linkColor;
        this.underline = underline;
    }

    @Override
    public void process(SpannableStringBuilder text, TextProcessorChain chain) {
        if (text.length() <= FOLD_LENGTH) {
            return;
        }
        int cut = FOLD_LENGTH;
        // A surrogate pair is not split.
        if (Character.isHighSurrogate(text.charAt(cut - 1))) {
            cut--;
        }
        text.delete(cut, text.length());
        text.append("...");
        int start = text.length() - 3;
        if (linkColor != -1) {
            text.setSpan(new ForegroundColorSpan(linkColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (underline) {
            text.setSpan(new UnderlineSpan(), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
