/*
 * Applies the value loaded by ConfigLoadTask to ReportUtil2.setEnabled on success; the value must
 * be a Boolean or the cast throws.
 */
package com.sankuai.globalpay.service.config;

import com.sankuai.globalpay.service.util.report.ReportUtil2;
import com.sankuai.globalpay.service.util.task.TaskExecutor;

public final class ConfigLoadCallback implements TaskExecutor.TaskCallback {
    @Override
    public final void onSuccess(Object obj) {
        ReportUtil2.setEnabled((Boolean) obj);
    }
}
