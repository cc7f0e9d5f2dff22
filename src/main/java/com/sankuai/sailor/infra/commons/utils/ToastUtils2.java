/*
 * Shows RooToast messages attached to an activity's content view and keeps at most one of them on
 * screen. Each show first dismisses every toast recorded by earlier shows, then records the new
 * one. The record holds weak references, so a toast that has already been collected is simply
 * skipped.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.app.Activity;
import android.view.View;

import com.meituan.roodesign.widgets.toast.RooToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面内的 RooToast：同一时间只保留一条，新的出现前先收起之前的。
 */
public final class ToastUtils2 {

    /**
     * 已展示的 RooToast，prepare 时统一收起
     */
    public static final List<WeakReference<RooToast>> toastRefs = new ArrayList<>();

    private ToastUtils2() {
    }

    /**
     * 收起之前展示的 RooToast，为下一条腾出位置
     */
    public static void prepare() {
        // Entries whose toast was collected return null and are passed over; the list is emptied
        // afterwards either way.
        for (WeakReference<RooToast> ref : toastRefs) {
            RooToast toast = ref.get();
            if (toast != null) {
                toast.dismiss();
            }
        }
        toastRefs.clear();
    }

    public static final class ToastBuilder {
        public CharSequence text;
        /**
         * 毫秒
         */
        public int duration;

        public static ToastBuilder create() {
            return new ToastBuilder();
        }

        public ToastBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public ToastBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public void show(Activity activity) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || text == null) {
                return;
            }
            View container = activity.findViewById(android.R.id.content);
            if (container == null) {
                return;
            }
            RooToast toast = RooToast.make(container, text, duration);
            // Dismissing after make and before add keeps the new toast out of the dismissal loop,
            // so only older ones close.
            prepare();
            toastRefs.add(new WeakReference<>(toast));
            toast.show();
        }
    }
}
