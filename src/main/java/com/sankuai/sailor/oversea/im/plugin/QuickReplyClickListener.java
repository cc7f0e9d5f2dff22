/*
 * Sends a tapped quick-reply text as an IM text message. The adapter item at the stored position
 * gives the text. A 300 ms throttle uses the owning QuickReplyPlugin's timestamp, which all of
 * that plugin's replies share. A whitespace-only reply is refused with a toast. The click is
 * reported to ImReportHolder in every case.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.text.TextUtils;
import android.view.View;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.base.util.locale.II18n;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.IMClient;

public final class QuickReplyClickListener implements View.OnClickListener {
    public final QuickReplyPlugin.QuickReplyAdapter adapter;
    public final int position;

    public QuickReplyClickListener(QuickReplyPlugin.QuickReplyAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        String str = this.adapter.items.get(this.position);
        int i = QuickReplyPlugin.NONE;
        QuickReplyPlugin.QuickReplyAdapter quickReplyAdapter = this.adapter;
        QuickReplyPlugin quickReplyPlugin = quickReplyAdapter.owner;
        quickReplyPlugin.getClass();
        // A timestamp of 0 means nothing has been sent yet, so the first tap is never blocked. For
        // example, with the last send at 1000 ms and a tap at 1200 ms, the interval is 200 and the
        // tap is blocked.
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore taps that come within 300 ms of the last sent reply
        if (quickReplyPlugin.timestamp != 0 && currentTimeMillis - quickReplyPlugin.timestamp < 300) {
            String str2 = ChannelIdRegistry.TAG;
            StringBuilder sb = new StringBuilder("QuickReplyPlugin sendMessage blocked: send too frequently, interval=");
            TunnelLogger.logFormattedWithTag("SailorImSdk", sb.append(currentTimeMillis - quickReplyPlugin.timestamp).append("ms").toString());
            ToastUtils3.showToast(quickReplyPlugin.getContext(), ServiceManager.getService(II18n.class).getString("xm_sdk_session_msg_error_send_too_frequently"));
        } else {
            // The timestamp is set only on the path that is not blocked, so blocked taps do not
            // extend the window. It is set before the empty check, so an empty reply also starts a
            // new window.
            quickReplyPlugin.timestamp = currentTimeMillis;
            TextMessage textMessage = TextMessage.create(str);
            String text = textMessage.getText();
            // Stripped text is used only for the log line and the empty check. The message keeps
            // the original text, whitespace included.
            String replaceAll = text.replaceAll("\\s", "");
            String str3 = ChannelIdRegistry.TAG;
            TunnelLogger.logRawTagged("SailorImSdk", "QuickReplyPlugin sendMessage message=" + replaceAll);
            if (TextUtils.isEmpty(replaceAll)) {
                ToastUtils.show(quickReplyPlugin.getContext(), ImStringResources.xm_sdk_session_msg_tips_empty_message, 0);
            } else {
                textMessage.setText(text);
                IMClient.getInstance().sendMessage(textMessage, false);
            }
        }
        // This runs after both branches, so blocked and empty taps are still reported as text
        // clicks.
        QuickReplyPlugin quickReplyPlugin2 = quickReplyAdapter.owner;
        ImReportHolder.reporter.reportTextClick(quickReplyPlugin2.getContext(), str);
    }
}
