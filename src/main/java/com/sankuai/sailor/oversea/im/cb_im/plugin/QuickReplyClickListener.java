/*
 * Sends the tapped quick reply as a text message, unless the text is nothing but whitespace, in
 * which case a toast is shown instead. The click is reported either way.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

import android.text.TextUtils;
import android.view.View;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.im.IMClient;

public final class QuickReplyClickListener implements View.OnClickListener {
    public final CbQuickReplyPlugin.QuickReplyAdapter adapter;
    public final int position;

    public QuickReplyClickListener(CbQuickReplyPlugin.QuickReplyAdapter quickReplyAdapter, int position) {
        this.adapter = quickReplyAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        // The text is read at click time from the adapter's list, at the position captured when
        // the row was bound.
        String str = this.adapter.replies.get(this.position);
        int defaultIndex = CbQuickReplyPlugin.DEFAULT_INDEX;
        CbQuickReplyPlugin plugin = this.adapter.plugin;
        TextMessage m = TextMessage.create(str);
        String text = m.getText();
        // Whitespace is stripped only for the emptiness check and the log; the unstripped text is
        // what gets sent. Example: a reply of three spaces strips to "" and shows the toast.
        String stripped = text.replaceAll("\\s", "");
        String tag = ChannelIdRegistry.TAG;
        i.m("SailorImSdk", "QuickReplyPlugin sendMessage message=" + stripped);
        if (TextUtils.isEmpty(stripped)) {
            ToastUtils.show(plugin.getContext(), ImStringResources.xm_sdk_session_msg_tips_empty_message, 0);
        } else {
            m.setText(text);
            IMClient.getInstance().sendMessage(m, false);
        }
        // Runs whether or not a message was sent, using the raw reply text.
        ImReportHolder.reporter.reportTextClick(plugin.getContext(), str);
    }
}
