/*
 * Gathers the inputs of a KDOE flow from the starting activity into one FlowContext: link info
 * from the intent data, clipboard info, a scheme context wrapping the optional extra map, and the
 * intent extras, each logged as it is built.
 */
package com.sankuai.sailor.kdoe.entry;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.mss.utils.b;
import com.sankuai.sailor.kdoe.data.ClipboardInfo;
import com.sankuai.sailor.kdoe.data.FlowContext;
import com.sankuai.sailor.kdoe.data.LinkInfo;
import com.sankuai.sailor.kdoe.data.SchemeContext;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.shell.IntentBridgeActivity;

import java.util.HashMap;

/**
 * KDOE Entry Manager
 */
public final class KDoeEntryManager {

    /**
     * Create FlowContext for KDOE flow
     *
     * @param activity   the activity the flow starts from
     * @param schemeInfo extra scheme info, may be null
     * @return FlowContext
     */
    public static FlowContext create(FragmentActivity activity,
            @Nullable HashMap schemeInfo) {
        KdoeLogger.logInfo("KDOE_KDOEEntryManager Start");

        LinkInfo linkInfo;
        // Intent data is read only when the activity is an IntentBridgeActivity with a non-null
        // intent; any other activity gets link info built from null, ignoring its intent's data.
        if (activity.getIntent() == null || !(activity instanceof IntentBridgeActivity)) {
            linkInfo = b.h(null);
        } else {
            linkInfo = b.h(activity.getIntent().getData());
        }

        KdoeLogger.logInfo("KDOE_LinkInfo: " + linkInfo.toDebugString());

        ClipboardInfo clipboardInfo = new ClipboardInfo(activity);
        KdoeLogger.logInfo("KDOE_DeviceInfo: " + clipboardInfo.toDebugString());

        SchemeContext schemeContext = new SchemeContext(activity, schemeInfo);
        KdoeLogger.logInfo("KDOE_SchemeContext: " + schemeContext.toDebugString());

        // Without an intent the extras stay null and FlowContext receives that null.
        Bundle extras = null;
        if (activity.getIntent() != null) {
            extras = activity.getIntent().getExtras();
        }

        return new FlowContext(activity, clipboardInfo, linkInfo, schemeContext, extras);
    }
}
