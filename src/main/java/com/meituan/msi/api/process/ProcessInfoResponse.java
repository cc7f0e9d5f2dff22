package com.meituan.msi.api.process;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getProcessInfo: the process's id and name, and whether it is the app's main
 * process.
 */
@MsiSupport
public class ProcessInfoResponse {
    public int pid;
    public String processName;
    public boolean isMainProcess;
}
