/*
 * Wraps an InnerToast built by make from a view, text and duration, and styles it once in the
 * private constructor with a corner radius, a maximum width and padding before exposing it through
 * the public toast field. Duration is a source-retained marker annotation for the duration
 * argument.
 */
package com.sankuai.sailor.baseadapter.widget.toast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.DensityUtils;
import unnamed.InnerToast;

public final class RooToast {
    @NonNull
    public InnerToast toast;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface Duration {
    }

    private RooToast(@NonNull InnerToast toast) {
        // Styling needs a Context, which comes from the toast's view, so a toast without a view is
        // kept as InnerToast built it, unstyled.
        if (toast.getView() != null) {
            Context context = toast.getView().getContext();
            toast.setCornerRadius((float) DensityUtils.dp2px(context, 12F));
            toast.setMaxWidth(DensityUtils.dp2px(context, 240F));
            toast.setPadding(DensityUtils.dp2px(context, 12F));
        }

        this.toast = toast;
    }

    @NonNull
    public static RooToast make(@NonNull View view, @NonNull CharSequence text, @Duration int duration) {
        InnerToast innerToast = InnerToast.make(view, text, duration);
        return new RooToast(innerToast);
    }
}
