/*
 * Builds the chat send panel on top of the default one, using its own input-bar layout. Depending
 * on the input box status, it either shows an input tip or fills the quick-reply strip and the
 * quick-action row. From createView until destroy it also serves as the countdown banner callback,
 * passing show and hide calls to the countdown plugin. Certain plugin events collapse the quick
 * replies.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.infra.base.network.bean.IMInputBox;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.sailor.oversea.im.plugin.outer.OuterPlugin;
import com.sankuai.sailor.oversea.im.plugin.CountdownBannerPlugin;
import com.sankuai.sailor.oversea.im.plugin.PlusPlugin;
import com.sankuai.sailor.oversea.im.plugin.QuickActionPlugin;
import com.sankuai.sailor.oversea.im.plugin.QuickReplyPlugin;
import com.sankuai.sailor.oversea.im.utils.PageCountdownBanner;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.ArrayList;
import java.util.List;

public class IMSendPanelAdapter extends DefaultSendPanelAdapter implements PageCountdownBanner.CountdownCallback {

    public final IMInputBox inputBox;

    /**
     * The constructor argument replaces this list, and destroy sets it to null. A null or empty
     * list hides the quick-reply strip.
     */
    public List<String> quickReplies = new ArrayList<>();

    /**
     * Looked up from the panel view only when no input tip is shown, so on the tip path it stays
     * null.
     */
    public QuickReplyPlugin quickReplyPlugin;

    public CountdownBannerPlugin countdownBannerPlugin;

    public final I18nClient i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");

    public View contentView;

    public IMSendPanelAdapter(IMInputBox inputBox, List<String> quickReplies) {
        this.inputBox = inputBox;
        this.quickReplies = quickReplies;
    }

    /**
     * Countdown callback from PageCountdownBanner. Before createView or after destroy the plugin
     * is null, so the call is dropped.
     */
    @Override
    public final void showCountdown(long productionId, String content) {
        if (countdownBannerPlugin != null) {
            countdownBannerPlugin.show(productionId, content);
        }
    }

    @Override
    public final void hideCountdown() {
        if (countdownBannerPlugin != null) {
            countdownBannerPlugin.hide();
        }
    }

    @Override
    public final int getInputBarLayoutId() {
        return LayoutIds.sailor_im_pop_send_panel_input_bar;
    }

    @Override
    public final View createView(Context context, ViewGroup parentView) {

        // The base panel must be inflated first, because every plugin below is found inside this
        // view.
        contentView = super.createView(context, parentView);
        countdownBannerPlugin = contentView.findViewById(ResourceIds.countdown_banner_plugin);
        // Paired with unregisterCallback in destroy, so the shared banner stops calling this
        // adapter once it is released.
        PageCountdownBanner.registerCallback(this);
        // Status 0 shows only the input tip. A null input box or any other status builds the quick
        // replies and quick actions instead.
        if (inputBox != null && inputBox.status == 0) {
            showInputTip(inputBox.inputTipText);
        } else {
            // 快捷回复
            if (contentView != null) {
                if (quickReplyPlugin == null) {
                    quickReplyPlugin = contentView.findViewById(ResourceIds.quick_reply_plugin);
                }
                if (FoundationCollectionUtils.isNotEmpty(quickReplies)) {
                    quickReplyPlugin.setDefaultFocused(true);
                    quickReplyPlugin.setUseKeyboardHeight(false);
                    quickReplyPlugin.setVisibility(View.VISIBLE);
                    quickReplyPlugin.setData(quickReplies);
                } else {
                    quickReplyPlugin.setVisibility(View.GONE);
                }
            }

            // 快捷操作区
            if (contentView != null && context != null) {

                QuickActionPlugin quickActionPlugin = contentView.findViewById(ResourceIds.quick_action_plugin);

                String photosAppTxt =
                        i18nClient.getText("xm_sdk_ui_chat_photos_app"); // 相册
                String cameraAppTxt =
                        i18nClient.getText("xm_sdk_ui_chat_camera_app"); // 拍摄
                // The location label falls back to the local string resource when no translation
                // is found.
                String locateAppTxt = i18nClient.getTextOrDefault(
                        "xm_sdk_ui_map_location_app", context.getString(ImStringResources.im_ic_plugin_locate_txt)); // 位置

                ArrayList<OuterPlugin> openedPlugins = new ArrayList<>();

                // 相册
                openedPlugins.add(new NamedPhotoPlugin(context, photosAppTxt));

                // 拍摄
                NamedCameraPlugin cameraWrapperPlugin = new NamedCameraPlugin(context, cameraAppTxt);
                // The quick-action plugin is set as the camera plugin's activity-result host
                // before the row is rendered.
                cameraWrapperPlugin.setActivityResultHost(quickActionPlugin);
                openedPlugins.add(cameraWrapperPlugin);

                // 位置
                if (HornConfigManager.getInstance().isImPanelLocation()) {
                    openedPlugins.add(new NamedLocatePlugin(context, locateAppTxt));
                }

                quickActionPlugin.renderPlugins(openedPlugins);
            }
        }
        return contentView;
    }

    @Override
    public final void destroy() {
        // Unregisters first, then stops the countdown timer and drops the view and list
        // references. A later countdown call finds a null plugin and does nothing.
        PageCountdownBanner.unregisterCallback(this);
        if (countdownBannerPlugin != null) {
            countdownBannerPlugin.releaseTimer();
            countdownBannerPlugin = null;
        }

        if (contentView != null) {
            contentView = null;
        }

        if (quickReplies != null) {
            quickReplies = null;
        }
    }

    @Override
    public final boolean onPluginEvent(Plugin plugin, int type, Object param) {
        // Event 65536 from the plus plugin or event 131072 from the quick-reply plugin collapses
        // the quick replies.
        if ((plugin instanceof PlusPlugin && type == 65536)
                || (plugin instanceof QuickReplyPlugin && type == 131072)
        ) {
            // 隐藏快捷回复
            if (quickReplyPlugin != null) {
                quickReplyPlugin.hide();
            }
        }

        if (plugin instanceof PlusPlugin && type == 65536) {
            // The same plus-plugin event also reports three button views, indexes 0 to 2, using
            // the panel view's context.
            ImReportHolder.reporter.reportButtonView(0, contentView.getContext());
            ImReportHolder.reporter.reportButtonView(1, contentView.getContext());
            ImReportHolder.reporter.reportButtonView(2, contentView.getContext());
        }
        super.onPluginEvent(plugin, type, param);
        // Always returns false, after the default handling has run.
        return false;
    }
}
