/*
 * Module-scope subscriber for the end_view_inset_action event, bound to one InsetLinearLayout.
 * When the reported scroll_off reaches the layout's threshold, it opens the layout's URL inside
 * the app's own package, or reports a url_jump failure to the controller's trace when no activity
 * resolves. It then re-dispatches the same event data at page scope under the layout's insetAction
 * name.
 */
package com.sankuai.litho;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
import com.meituan.android.dynamiclayout.controller.event.EventSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责处理事件回调接口
 */
public final class InsetActionHandler extends EventSubscriber {

    public final InsetLinearLayout owner;

    public InsetActionHandler(InsetLinearLayout owner) {
        // The third argument is null here, so the subscriber holds no reference of its own beyond
        // owner.
        super("end_view_inset_action", EventScope.MODULE, null);
        this.owner = owner;
    }

    @Override
    public final void dispatch(Event2 event, DynamicLayoutController controller) {
        super.dispatch(event, controller);

        final JSONObject event_data = event.getData();
        int noOffset = InsetLinearLayout.NO_OFFSET;
        if (event_data != null) {
            try {
                // A missing or non-integer scroll_off throws JSONException, which is logged below;
                // no jump and no page event follow.
                final int offset = event_data.getInt("scroll_off");
                // Example: with a threshold of 120, a scroll_off of -150 passes since |-150| >=
                // 120, while 80 returns. A threshold of zero or less, including the defaults -1
                // and NO_OFFSET, disables the handler.
                if (owner.getOffset() <= 0 || Math.abs(offset) < owner.getOffset())
                    return;
                if (!TextUtils.isEmpty(owner.insetUrl)) {
                    final Uri mUri = Uri.parse(owner.insetUrl);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    // Limiting the intent to this app's package means only the app's own
                    // activities can handle the URL.
                    intent.setPackage(owner.context.getPackageName()); // Restrict source

                    // When no activity in the package matches, nothing is started and the failure
                    // is only reported, provided the controller and its trace still exist.
                    if (intent.resolveActivity(owner.context.getPackageManager()) != null) {
                        owner.context.startActivity(intent);
                    } else {
                        String url = owner.insetUrl;
                        DynamicLayoutController trace_controller = owner.controllerRef.get();
                        if (trace_controller != null) {
                            TraceManager.TraceContext reporter = trace_controller.getTrace();
                            if (reporter != null) {
                                reporter.reportFailure("url_jump", url, "url_jump_fail", url);
                                reporter.reportError("MTFlexboxUrlJump", url);
                            }
                        }
                    }
                }

                // The page event is sent even when insetUrl is empty or the jump failed, and it
                // carries the original event data.
                final Event2 scroll_end_event = new Event2(owner.insetAction, EventScope.PAGE, owner.context);
                final DynamicLayoutController controller_holder = owner.controllerRef.get();
                scroll_end_event.setData(event_data);
                if (controller_holder != null) {
                    controller_holder.dispatchEvent(scroll_end_event);
                }
            } catch (JSONException ex) {
                Logger2.logException("judgeJumpStates", ex);
            }
        }
    }

}
