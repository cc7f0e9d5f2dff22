package com.sankuai.waimai.machpro.component.textarea;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

/**
 * Calls the page's onClick of a rich text segment when its text is tapped.
 */
public final class RichTextClickSpan extends ClickableSpan {

    public final MPJSCallBack onClick;

    public RichTextClickSpan(MPJSCallBack onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View widget) {
        onClick.invoke(null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The segment's own spans give its color and decoration, so no link style is added.
    }
}
