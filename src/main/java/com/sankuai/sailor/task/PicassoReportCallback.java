/*
 * Report callback that ImageTask registers with Picasso. saveReportData stores a non-null report
 * under picasso_report_data, while clearCache clears stored data. Any Throwable is swallowed so
 * neither method fails its caller.
 */
package com.sankuai.sailor.task;

public final class PicassoReportCallback {

    public final void saveReportData(com.squareup.picasso.e reportData) {
        if (reportData == null) {
            return;
        }
        try {
            com.squareup.picasso.u.a().c().put("picasso_report_data", reportData);
        } catch (Throwable th) {
        }
    }

    public final void clearCache() {
        try {
            com.squareup.picasso.u.d();
        } catch (Throwable th) {
        }
    }
}
