/*
 * Stores each preloaded template in the manager's local cache, skipping null results, results
 * without a name, and the shared EMPTY placeholder.
 */
package com.sankuai.sailor.common.page.card;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import java.util.function.Consumer;

public final class TemplateCacheConsumer implements Consumer {
    public final CommonListFlexBoxManager manager;

    public TemplateCacheConsumer(final CommonListFlexBoxManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(final Object o) {
        final FlexboxTemplateInfo flexboxTemplateInfo = (FlexboxTemplateInfo) o;
        final CommonListFlexBoxManager manager = this.manager;
        manager.getClass();
        if (flexboxTemplateInfo == null) {
            return;
        }
        final String templateName = flexboxTemplateInfo.templateName;
        // This check is needed because ConcurrentHashMap.put throws NullPointerException on a null
        // key.
        if (templateName == null) {
            return;
        }
        // This is a reference comparison: only that exact EMPTY instance is skipped, not another
        // object with the same fields.
        if (flexboxTemplateInfo == FlexboxTemplateInfo.EMPTY) {
            return;
        }
        manager.templateCache.put(templateName, flexboxTemplateInfo);
        TunnelLogger.logRawTagged("CommonListFlexBoxManager", "Template preload success: " + templateName);
    }
}
