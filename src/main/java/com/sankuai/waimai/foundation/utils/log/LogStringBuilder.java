/*
 * Builds text for log lines by wrapping a StringBuilder and exposing it through the Appendable and
 * CharSequence interfaces, so it can be passed where either is expected. Beyond plain appends, it
 * renders a resource id as package:type/entry and a ViewGroup as its class name plus that id.
 * Every method writes to or reads from the single builder field, and toString returns its current
 * contents.
 */
package com.sankuai.waimai.foundation.utils.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.Serializable;

@SuppressLint("LogUsage")
public class LogStringBuilder implements Appendable, CharSequence, Serializable {

    @NonNull
    public final StringBuilder builder;

    public LogStringBuilder() {
        builder = new StringBuilder();
    }

    public LogStringBuilder(@Nullable String str) {
        // A null argument starts from empty text, since passing null straight to StringBuilder's
        // constructor would throw NullPointerException.
        builder = new StringBuilder(str == null ? "" : str);
    }

    public final void appendSpace() {
        builder.append(' ');
    }

    /**
     * The Appendable overloads return this object, so chained calls keep writing to the same text;
     * StringBuilder itself never throws the declared IOException.
     */
    @Override
    public final Appendable append(char c) throws IOException {
        builder.append(c);
        return this;
    }

    public final void appendString(String s) {
        builder.append(s);
    }

    public final void appendResourceName(@IdRes int resId, Context context) {
        // Ids whose top byte is zero carry no package and are written as plain numbers, and the
        // same happens to every id when no context is given.
        if (context == null || (resId >>> 24) == 0) {
            builder.append(resId);
            return;
        }
        Resources res = context.getResources();
        if (res == null) {
            builder.append(resId);
            return;
        }
        String packageName;
        try {
            // The top byte selects the prefix: 0x7F0A0012 masks to 0x7F000000 and gives app, 0x01
            // gives android, and any other value asks Resources. View.NO_ID (-1) masks to
            // 0xFF000000, so that lookup throws NotFoundException and the catch writes -1.
            int packageType = resId & 0xFF000000;
            if (packageType == 0x01000000) {
                packageName = "android";
            } else if (packageType == 0x7F000000) {
                packageName = "app";
            } else {
                packageName = res.getResourcePackageName(resId);
            }
            appendString(packageName);
            appendString(":");
            appendString(res.getResourceTypeName(resId));
            appendString("/");
            appendString(res.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            builder.append(resId);
        }
    }

    @Override
    public final char charAt(int index) {
        return builder.charAt(index);
    }

    /**
     * viewGroup 写成 [ {类名} | {资源名} ]
     *
     * @param viewGroup 需要写入的 viewGroup
     */
    public final void appendViewGroup(ViewGroup viewGroup) {
        // The view must be non-null, since its class and context are read without a check; an id
        // with no resource name comes out as a number, e.g. [ FrameLayout | -1 ].
        appendString("[ ");
        appendString(viewGroup.getClass().getSimpleName());
        appendString(" | ");
        Context context = viewGroup.getContext();
        appendResourceName(viewGroup.getId(), context);
        appendString(" ]");
    }

    @Override
    public final int length() {
        return builder.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return builder.subSequence(start, end);
    }

    @NonNull
    @Override
    public final String toString() {
        return builder.toString();
    }

    @Override
    public final Appendable append(CharSequence csq) throws IOException {
        builder.append(csq);
        return this;
    }

    @Override
    public final Appendable append(CharSequence csq, int start, int end) throws IOException {
        builder.append(csq, start, end);
        return this;
    }
}
