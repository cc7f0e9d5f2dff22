/*
 * A clickable link span whose underline and text color are chosen per instance through its
 * Builder. build() hands the builder's url, underline flag and color to the private constructor.
 * updateDrawState applies the flag and color on top of the default link styling, and onClick
 * passes the stored url to PassportRouter with a noTitleBar parameter.
 */
package com.meituan.passport.oversea.bean;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.bindingx.core.internal.a_2;
import com.dianping.nvnetwork.z;
import com.meituan.passport.oversea.utils.PassportRouter;

import java.util.HashMap;

/**
 * URLSpan 只能设置一个href，且不能设置link颜色。此类主要用于设置不同颜色和点击事件不一样的UrlSpan
 */
public class PassportURLSpan extends URLSpan{

    private String url;
    private boolean noUnderLine;
    private int color;

    @Override
    public void onClick(View view) {
        HashMap params = a_2.b("noTitleBar", "true");
        PassportRouter.openUrl(z.m(), url, params);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies its default link styling first, so the two calls below must
        // follow it for these per-instance values to take effect.
        super.updateDrawState(ds);
        ds.setUnderlineText(!noUnderLine);
        ds.setColor(color);
    }

    public PassportURLSpan(String url) {
        super(url);
    }

    private PassportURLSpan(String url, boolean noUnderLine, int color) {
        super(url);
        this.url = url;
        this.noUnderLine = noUnderLine;
        this.color = color;
    }


    public static final class Builder {
        private String url;
        private boolean noUnderLine;
        /**
         * Unless their setters are called, these stay at a null url, underline shown and color 0.
         */
        private int color;


        public Builder() {
        }

        public PassportURLSpan build() {
            return new PassportURLSpan(url, noUnderLine, color);
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public Builder noUnderLine(boolean noUnderLine) {
            this.noUnderLine = noUnderLine;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder urlColor(int color) {
            this.color = color;
            return this;
        }
    }

}
