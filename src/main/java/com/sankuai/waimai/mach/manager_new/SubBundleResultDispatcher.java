/*
 * Runnable that delivers a finished sub-bundle load to a LoadRequest's callback by passing
 * result.bundle to onSuccess. An exception raised during delivery goes to MachExceptionHandler and
 * is logged with the bundle's name and version.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.common.MachExceptionHandler;
import com.sankuai.waimai.machpro.bundle.BundleLoadTask;

public final class SubBundleResultDispatcher implements Runnable {
    public final LoadRequest loader;
    public final BundleLoadTask.LoadResult result;

    public SubBundleResultDispatcher(LoadRequest request, BundleLoadTask.LoadResult loadResult) {
        this.loader = request;
        this.result = loadResult;
    }

    @Override
    public final void run() {
        BundleLoadTask.LoadResult result = this.result;
        try {
            LoadRequest request = loader;
            request.getCallback().onSuccess(result.bundle);
        } catch (Exception e) {
            MachExceptionHandler.getInstance().handleException();
            // The log line reads the name and version from result.bundle, so the catch block also
            // needs result.bundle to be non-null.
            com.google.i18n.phonenumbers.a_2.e(result.bundle.getBundleName() + result.bundle.getBundleVersion()
                    + "dispatch load subbundle result with " + e.getMessage());
        }
    }
}
