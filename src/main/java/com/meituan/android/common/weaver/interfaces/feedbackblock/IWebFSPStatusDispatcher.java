package com.meituan.android.common.weaver.interfaces.feedbackblock;

/**
 * A source of web pages' first-screen status reports, found through the service loader under
 * "fb_web_fsp_source"; it hands each report to the listener set here.
 */
public interface IWebFSPStatusDispatcher {
    void setListener(IWebFSPStatusListener listener);
}
