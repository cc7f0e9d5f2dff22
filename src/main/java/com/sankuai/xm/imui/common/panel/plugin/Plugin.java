package com.sankuai.xm.imui.common.panel.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;

/**
 * One entry of a chat's send panel (photo, camera, location, quick replies ...): an icon and a
 * name, and what happens when it is clicked. A click opens the plugin; a plugin with an option
 * view (createOptionView) shows or hides that view instead of opening.
 */
public abstract class Plugin extends FrameLayout {
    private int flags;
    private boolean defaultFocused;
    private boolean useKeyboardHeight = true;
    private ISendPanelAdapter sendPanelAdapter;
    private View iconView;
    private View optionView;

    public Plugin(Context context) {
        this(context, null);
    }

    public Plugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Plugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getPluginIcon();

    public abstract CharSequence getPluginName();

    /**
     * Takes the panel's icon slot for this plugin and shows the plugin's icon there.
     */
    public void setIconView(View iconView) {
        this.iconView = iconView;
        updateIconView();
    }

    public View getIconView() {
        return iconView;
    }

    public void updateIconView() {
        int icon = getPluginIcon();
        if (iconView instanceof ImageView && icon != 0) {
            ((ImageView) iconView).setImageResource(icon);
        }
    }

    /**
     * Shows that icon in the plugin's icon slot in place of the current one.
     */
    public void setIconResource(int resId) {
        if (iconView instanceof ImageView) {
            ((ImageView) iconView).setImageResource(resId);
        }
    }

    /**
     * The view shown under the panel while this plugin is open; null for plugins that act at
     * once.
     */
    public View createOptionView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void toggleOptionView() {
        if (optionView == null) {
            optionView = createOptionView(LayoutInflater.from(getContext()), this);
            if (optionView == null) {
                return;
            }
            if (optionView.getParent() == null) {
                addView(optionView);
            }
            optionView.setVisibility(VISIBLE);
            return;
        }
        optionView.setVisibility(optionView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /**
     * A click on the plugin's entry in the panel.
     */
    public void onPluginClick() {
        onClicked();
    }

    public void onClicked() {
        onOpen();
    }

    public void onOpen() {
        toggleOptionView();
    }

    public void onClose() {
        if (optionView != null) {
            optionView.setVisibility(GONE);
        }
    }

    /**
     * The result of an activity this plugin started; plugins that start none ignore it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public Activity getActivity() {
        return ActivityUtils.getActivity(getContext());
    }

    /** The panel that this plugin's events go to. */
    public void setSendPanelAdapter(ISendPanelAdapter sendPanelAdapter) {
        this.sendPanelAdapter = sendPanelAdapter;
    }

    /** Tells the panel of an event of this plugin; false when no panel took it. */
    public boolean sendEvent(int type, Object param) {
        return sendPanelAdapter != null && sendPanelAdapter.onPluginEvent(this, type, param);
    }

    /** Whether the panel opens with this plugin chosen. */
    public void setDefaultFocused(boolean defaultFocused) {
        this.defaultFocused = defaultFocused;
    }

    /** Whether this plugin's option view takes the soft keyboard's height. */
    public void setUseKeyboardHeight(boolean useKeyboardHeight) {
        this.useKeyboardHeight = useKeyboardHeight;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }
}
