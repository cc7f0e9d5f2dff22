/*
 * Builds a Snackbar for a view or an activity and offers setters that restyle its inflated layout,
 * plus show, dismiss and isShown. Either constructor runs initSnackbar, which picks a parent
 * ViewGroup, inflates the layout and stores the result in snackbar. When the view is null or the
 * text is empty, that field stays null, and every instance method then returns early, returns null
 * or false, or does nothing. show either calls showDirectly on the Snackbar or queues its callback
 * in the shared SnackbarManager. That manager's lock guards the current and next records that
 * dismiss and isShown also read.
 */
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class SnackbarHelper {
    /**
     * Null until initSnackbar succeeds, and after it fails; every instance method checks it before
     * touching the layout.
     */
    public Snackbar snackbar;

    /**
     * Passes the activity's content view as the anchor; initSnackbar still searches again from
     * that view's root.
     */
    public SnackbarHelper(@NonNull Activity activity, CharSequence charSequence, int i) {
        initSnackbar(activity.findViewById(android.R.id.content), charSequence, i);
    }

    public SnackbarHelper(@NonNull View view, CharSequence charSequence, int i) {
        initSnackbar(view, charSequence, i);
    }

    public static SnackbarHelper makeOnActivity(@NonNull Activity activity, String str, int i) {
        return new SnackbarHelper(activity, str, i);
    }

    public static SnackbarHelper make(View view, CharSequence charSequence, int i) {
        return new SnackbarHelper(view, charSequence, i);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the int cast truncates: 6 dp at density 2.75
     * gives 16.5, which becomes 16 px.
     */
    public static int dpToPx(@NonNull Context context, float f) {
        return (int) TypedValue.applyDimension(1, f, context.getResources().getDisplayMetrics());
    }

    /**
     * Restyles the snackbar for an icon-style view. It switches to a vertical, centred layout,
     * adds top and bottom padding around the text, sets a minimum width, and inserts the view
     * before the message.
     */
    public final void addCustomView(View view) {
        Snackbar snackbar = this.snackbar;
        if (snackbar == null) {
            return;
        }
        SnackbarLayout snackbarLayout = snackbar.layout;
        if (snackbarLayout != null) {
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) snackbarLayout.findViewById(R.id.snackbar_text).getLayoutParams();
            layoutParams2.gravity = 1;
            snackbarLayout.setLayoutParams(layoutParams2);
            snackbarLayout.setGravity(1);
            // 17 is Gravity.CENTER, applied to the whole Snackbar rather than only its layout.
            setGravity(17);
            snackbarLayout.setOrientation(1);
        }
        // -2 is WRAP_CONTENT for both width and height; gravity 1 centres the view horizontally in
        // the vertical layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = view.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_icon_padding_vertical_mt);
        layoutParams.gravity = 1;
        // Side code 1 sets top padding and 3 sets bottom padding; see setTextPadding.
        setTextPadding(view.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_message_icon_padding_mt), 1);
        setTextPadding(view.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_icon_padding_vertical_mt), 3);
        view.setLayoutParams(layoutParams);
        this.snackbar.layout.setMinimumWidth(view.getContext().getResources().getDimensionPixelOffset(R.dimen.snackbar_design_icon_minwidth_mt));
        Snackbar snackbar2 = this.snackbar;
        if (snackbar2 != null) {
            // Index 0 puts the view before the message text, so with vertical orientation it sits
            // above the message.
            snackbar2.layout.addView(view, 0);
        }
    }

    /**
     * Under the manager's lock, dismisses this snackbar's record whether it is showing or only
     * waiting; if it is neither, nothing happens.
     */
    public final void dismiss() {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            SnackbarManager instance = SnackbarManager.getInstance();
            SnackbarCallback snackbarCallback = snackbar.callback;
            synchronized (instance.lock) {
                if (instance.isCurrent(snackbarCallback)) {
                    instance.dismissRecord(instance.current);
                } else if (instance.isNext(snackbarCallback)) {
                    instance.dismissRecord(instance.next);
                }
            }
        }
    }

    public final SnackbarLayout getLayout() {
        Snackbar snackbar = this.snackbar;
        if (snackbar == null) {
            return null;
        }
        return snackbar.layout;
    }

    /**
     * Returns without creating anything when the view is null or the text is empty, which leaves
     * snackbar null.
     */
    public final void initSnackbar(View view, CharSequence charSequence, int i) {
        if (view == null || TextUtils.isEmpty(charSequence)) {
            return;
        }
        Handler handler = Snackbar.handler;
        // Looking up the content view from the root lets any view in the window resolve to the
        // same container.
        ViewGroup group = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        Snackbar result = null;
        if (group == null) {
            // Without a content view, attach to the topmost ViewGroup above the given view
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            while (group != null) {
                ViewParent next = group.getParent();
                if (!(next instanceof ViewGroup)) {
                    break;
                }
                group = (ViewGroup) next;
            }
            // If the view has no ViewGroup parent but is itself a ViewGroup, it becomes the host;
            // if it is neither, no Snackbar is created.
            if (group == null && view instanceof ViewGroup) {
                group = (ViewGroup) view;
            }
        }
        Snackbar created;
        if (group == null) {
            created = null;
        } else {
            created = new Snackbar();
            // Mode 2 means show() skips the notification-permission check and queues through the
            // manager, unless the context is an Application.
            created.displayMode = 2;
            created.parent = group;
            created.context = group.getContext();
            // Inflated with attachToRoot false, so the layout is not yet added to the parent
            // group.
            SnackbarLayout layout = (SnackbarLayout) LayoutInflater.from(created.context)
                    .inflate(R.layout.snackbar_design_layout_mt, group, false);
            created.layout = layout;
            layout.setSnackbar(created);
            created.callback = new SnackbarCallback(created);
            layout.getMessageView().setText(charSequence);
            created.duration = i;
        }
        if (created != null) {
            created.setGravity(17);
            result = created;
        }
        this.snackbar = result;
        // Gives the new background 6 dp rounded corners; when creation failed, snackbar is null
        // and this call does nothing.
        setCornerRadius(dpToPx(view.getContext(), 6.0f));
    }

    /**
     * Only the record the manager is currently showing counts; a snackbar waiting as next reports
     * false.
     */
    public final boolean isShown() {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            SnackbarManager instance = SnackbarManager.getInstance();
            SnackbarCallback snackbarCallback = snackbar.callback;
            synchronized (instance.lock) {
                return instance.isCurrent(snackbarCallback);
            }
        }
        return false;
    }

    public final void setMargin(int i) {
        if (this.snackbar != null) {
            setMargins(i, i, i, i);
        }
    }

    public final void setMargins(int i, int i2, int i3, int i4) {
        // Returns without storing margins when the layout's params are not MarginLayoutParams, so
        // snackbar.margins keeps its old value.
        if (this.snackbar == null || !(this.snackbar.layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        this.snackbar.margins = new int[]{i, i2, i3, i4};
        View view = this.snackbar.layout;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(i, i2, i3, i4);
            view.setLayoutParams(layoutParams);
        }
    }

    public final void setTextColorWhite() {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            TextView textView = (TextView) snackbar.layout.findViewById(R.id.snackbar_text);
            textView.setTextColor(-1);
        }
    }

    /**
     * Changes a single side of the message text's padding and keeps the other three. Side code 1
     * is top, 2 is left, 3 is bottom and 4 is right; any other code is ignored.
     */
    public final void setTextPadding(int i, int i2) {
        Snackbar snackbar = this.snackbar;
        if (snackbar == null) {
            return;
        }
        View findViewById = snackbar.layout.findViewById(R.id.snackbar_text);
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 == 4) {
                        findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop(), i, findViewById.getPaddingBottom());
                        return;
                    }
                    return;
                }
                findViewById.setPadding(findViewById.getPaddingLeft(), findViewById.getPaddingTop(), findViewById.getPaddingRight(), i);
                return;
            }
            findViewById.setPadding(i, findViewById.getPaddingTop(), findViewById.getPaddingRight(), findViewById.getPaddingBottom());
            return;
        }
        findViewById.setPadding(findViewById.getPaddingLeft(), i, findViewById.getPaddingRight(), findViewById.getPaddingBottom());
    }

    /**
     * setBackgroundColor replaces a non-color background with a plain ColorDrawable. The corner
     * radius is therefore applied again to turn it back into a rounded GradientDrawable.
     */
    public final void setDarkBackground() {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.layout.setBackgroundColor(Color.parseColor("#99222222"));
            setCornerRadius(dpToPx(this.snackbar.layout.getContext(), 6.0f));
        }
    }

    public final void setBackgroundColor(int i) {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.layout.setBackgroundColor(i);
            setCornerRadius(dpToPx(this.snackbar.layout.getContext(), 6.0f));
        }
    }

    public final void setGravity(int i) {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.setGravity(i);
        }
    }

    public final void setMaxWidth(int i) {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            TextView textView = (TextView) snackbar.layout.findViewById(R.id.snackbar_text);
            textView.setMaxWidth(i);
        }
    }

    public final void setTextSizeDefault() {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            TextView textView = (TextView) snackbar.layout.findViewById(R.id.snackbar_text);
            textView.setTextSize(14);
        }
    }

    /**
     * Reuses an existing GradientDrawable, or copies a ColorDrawable's color into a new one. Any
     * other background is replaced by an uncolored GradientDrawable, so its look is lost.
     */
    public final void setCornerRadius(float f) {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            Drawable background = snackbar.layout.getBackground();
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (background instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) background;
            } else if (background instanceof ColorDrawable) {
                gradientDrawable.setColor(((ColorDrawable) background).getColor());
            }
            if (gradientDrawable != null) {
                // Negative radii are clamped to 0, giving square corners.
                if (f <= 0.0f) {
                    f = 0.0f;
                }
                gradientDrawable.setCornerRadius(f);
                this.snackbar.layout.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * Picks one of three paths: direct display for an Application context, direct display in mode
     * 1 when notifications are allowed, and otherwise the shared SnackbarManager queue.
     */
    public final void show() {
        Snackbar snackbar = this.snackbar;
        if (snackbar == null) {
            return;
        }
        Context context = snackbar.context;
        // An Application context skips both the permission check and the manager queue.
        if (context instanceof Application) {
            snackbar.showDirectly();
            return;
        }
        // In display mode 1 the snackbar is shown directly when the app may post notifications
        if (snackbar.displayMode == 1) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            boolean notificationsAllowed;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                Integer op = (Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                // checkOpNoThrow returns 0 (AppOpsManager.MODE_ALLOWED) when posting notifications
                // is allowed. Any reflection failure counts as not allowed, so the snackbar falls
                // through to the queue.
                notificationsAllowed = ((Integer) checkOpNoThrow.invoke(appOpsManager, op, uid, packageName)).intValue() == 0;
            } catch (Exception e) {
                notificationsAllowed = false;
            }
            if (notificationsAllowed) {
                snackbar.showDirectly();
                return;
            }
        }
        SnackbarManager instance = SnackbarManager.getInstance();
        int duration = snackbar.duration;
        SnackbarCallback snackbarCallback = snackbar.callback;
        synchronized (instance.lock) {
            // Showing this snackbar again while it is already current only updates its duration
            // and restarts its timeout.
            if (instance.isCurrent(snackbarCallback)) {
                SnackbarManager.SnackbarRecord current = instance.current;
                current.duration = duration;
                instance.handler.removeCallbacksAndMessages(current);
                instance.scheduleTimeout(instance.current);
            } else {
                if (instance.isNext(snackbarCallback)) {
                    instance.next.duration = duration;
                } else {
                    // A new record overwrites whatever was waiting in next, so at most one
                    // snackbar waits.
                    SnackbarManager.SnackbarRecord record = new SnackbarManager.SnackbarRecord();
                    record.snackbarRef = new WeakReference<>(snackbarCallback);
                    record.duration = duration;
                    instance.next = record;
                }
                SnackbarManager.SnackbarRecord current = instance.current;
                // If a current snackbar was dismissed, the new one stays in next. With no current,
                // or a current whose Displayable was collected, current is cleared and next is
                // shown at once.
                if (current == null || !instance.dismissRecord(current)) {
                    instance.current = null;
                    instance.showNext();
                }
            }
        }
    }

    /**
     * show() gives only mode 1 special treatment; every other value takes the queue path.
     */
    public final void setDisplayMode(int mode) {
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.displayMode = mode;
        }
    }
}
