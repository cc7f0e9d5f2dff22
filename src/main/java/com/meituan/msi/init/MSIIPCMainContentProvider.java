/*
 * Content provider for the multiprocess IPC framework; its service name is whatever e0.g()
 * returns.
 */
package com.meituan.msi.init;

import com.android.meituan.multiprocess.IPCBaseContentProvider;
import com.facebook.react.uimanager.e0;

public class MSIIPCMainContentProvider extends IPCBaseContentProvider {
    @Override
    public final String getServiceName() {
        return e0.g();
    }
}
