/*
 * Builds the chat input bar from the cb_sailor_im_pop_send_panel_input_bar layout and wires up the
 * plugins found in it. createView keeps the inflated root, looks up the countdown banner and
 * registers for countdown callbacks. It then either shows the input tip when the input box status
 * is 0, or sets up the quick reply panel and the photos and camera quick actions. The countdown
 * callbacks forward to the banner, and destroy unregisters, releases the banner timer and drops
 * the kept views and list. Plugin events collapse the quick reply panel and report button views
 * before passing on to the parent.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.infra.base.network.bean.IMInputBox;
import com.sankuai.sailor.oversea.im.cb_im.monitor.CbImMonitor;
import com.sankuai.sailor.oversea.im.cb_im.plugin.CbPlusPlugin;
import com.sankuai.sailor.oversea.im.cb_im.plugin.CbQuickActionPlugin;
import com.sankuai.sailor.oversea.im.cb_im.plugin.CbQuickReplyPlugin;
import com.sankuai.sailor.oversea.im.monitor.report.ImReporter;
import com.sankuai.sailor.oversea.im.plugin.outer.OuterPlugin;
import com.sankuai.sailor.oversea.im.plugin.CountdownBannerPlugin;
import com.sankuai.sailor.oversea.im.utils.PageCountdownBanner;
import com.sankuai.waimai.foundation.utils.FoundationCollectionUtils;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.ArrayList;

public class CbIMSendPanelAdapter extends DefaultSendPanelAdapter implements PageCountdownBanner.CountdownCallback {

    @Nullable
    public View rootView;

    @Nullable
    public CountdownBannerPlugin countdownBannerPlugin;

    /**
     * Input box settings from the server. They may be null, and createView then takes the quick
     * reply and quick action path.
     */
    public final IMInputBox inputBox;

    public CbIMSendPanelAdapter(IMInputBox inputBox) {
        this.inputBox = inputBox;
        // This runs after the field initializers, so the empty list assigned at the field
        // declaration is replaced by null here.
        quickReplyList = null;
    }

    @Override
    public final View createView(Context context, ViewGroup parent) {
        // The plugin lookups below search this inflated view, so the layout from getInputBarLayoutId()
        // must contain those ids.
        View view = super.createView(context, parent);
        rootView = view;
        countdownBannerPlugin = (CountdownBannerPlugin) view.findViewById(ResourceIds.countdown_banner_plugin);
        PageCountdownBanner.registerCallback(this);

        // Status 0 shows only the tip. Any other status, or a null input box, sets up quick
        // replies and quick actions instead, and no tip is shown.
        if (inputBox != null && inputBox.status == 0) {
            showInputTip(inputBox.inputTipText);
        } else {
            View quickReplyRoot = rootView;
            ArrayList replyList = quickReplyList;
            if (quickReplyRoot != null) {
                if (quickReplyPlugin == null) {
                    quickReplyPlugin = (CbQuickReplyPlugin) quickReplyRoot.findViewById(ResourceIds.quick_reply_plugin);
                }
                // The constructor leaves the list null, so this hides the panel unless
                // quickReplyList is assigned before createView runs.
                if (FoundationCollectionUtils.isNotEmpty(replyList)) {
                    quickReplyPlugin.setDefaultFocused(true);
                    quickReplyPlugin.setUseKeyboardHeight(false);
                    quickReplyPlugin.setVisibility(View.VISIBLE);
                    quickReplyPlugin.setData(replyList);
                } else {
                    quickReplyPlugin.setVisibility(View.GONE);
                }
            }

            View quickActionRoot = rootView;
            if (quickActionRoot != null && context != null) {
                CbQuickActionPlugin quickActionPlugin =
                        (CbQuickActionPlugin) quickActionRoot.findViewById(ResourceIds.quick_action_plugin);

                // Both labels come from i18nClient. CameraAppPlugin uses its own name when its
                // text is empty.
                String photosAppName = i18nClient.getText("xm_sdk_ui_chat_photos_app");
                String cameraAppName = i18nClient.getText("xm_sdk_ui_chat_camera_app");

                ArrayList<OuterPlugin> list = new ArrayList<>();
                list.add(new PhotosAppPlugin(context, photosAppName));

                CameraAppPlugin cameraAppPlugin = new CameraAppPlugin(context, cameraAppName);
                // The quick action plugin becomes the camera plugin's activity result host before
                // the list is handed over.
                cameraAppPlugin.setActivityResultHost(quickActionPlugin);
                list.add(cameraAppPlugin);

                // Photos is added before camera, and updatePlugins receives them in that order.
                quickActionPlugin.updatePlugins(list);
            }
        }

        return rootView;
    }

    @Override
    public final int getInputBarLayoutId() {
        return LayoutIds.cb_sailor_im_pop_send_panel_input_bar;
    }

    /**
     * 倒计时提醒回调回调，启动
     */
    @Override
    final public void showCountdown(long duration, String eventName) {
        // The field is read into a local and null-checked because it is null when the layout lacks
        // the banner or after destroy has run.
        CountdownBannerPlugin plugin = countdownBannerPlugin;
        if (plugin != null) {
            plugin.show(duration, eventName);
        }
    }

    /**
     * 倒计时提醒回调回调，停止
     */
    @Override
    final public void hideCountdown() {
        CountdownBannerPlugin plugin = countdownBannerPlugin;
        if (plugin != null) {
            plugin.hide();
        }
    }

    @Override
    public final void destroy() {
        // Unregistering first stops countdown callbacks from reaching this adapter once the banner
        // timer has been released.
        PageCountdownBanner.unregisterCallback(this);
        CountdownBannerPlugin plugin = countdownBannerPlugin;
        if (plugin != null) {
            plugin.releaseTimer();
            countdownBannerPlugin = null;
        }

        if (rootView != null) {
            rootView = null;
        }

        if (quickReplyList != null) {
            quickReplyList = null;
        }
    }

    @Override
    public final boolean onPluginEvent(final Plugin plugin, int pluginClickId, Object extras) {
        boolean isPlusPlugin = plugin instanceof CbPlusPlugin;
        // A plus plugin click with id 65536 or a quick reply click with id 131072 collapses the
        // quick reply panel.
        if ((isPlusPlugin && pluginClickId == 65536)
                || (plugin instanceof CbQuickReplyPlugin && pluginClickId == 131072)) {
            CbQuickReplyPlugin replyPlugin = quickReplyPlugin;
            if (replyPlugin != null) {
                replyPlugin.collapse();
            }
        }
        if (isPlusPlugin && pluginClickId == 65536) {
            ImReporter reporter = CbImMonitor.reporter;
            // Three button views, indices 0 to 2, are reported with rootView's context, so this
            // path expects createView to have run and destroy not yet.
            reporter.reportButtonView(0, rootView.getContext());
            reporter.reportButtonView(1, rootView.getContext());
            reporter.reportButtonView(2, rootView.getContext());
        }
        super.onPluginEvent(plugin, pluginClickId, extras);
        // The result is false whatever the parent returns.
        return false;
    }

    @Nullable
    public CbQuickReplyPlugin quickReplyPlugin;

    @Nullable
    public ArrayList quickReplyList = new ArrayList<>();

    /**
     * The client is created during construction, so createView can fetch labels without further
     * setup.
     */
    public final I18nClient i18nClient = I18nFacade.getClientByKey("4", "jjysnlzwvi");
}
