package com.meituan.android.recce.host;

/**
 * The view calls of the script host: the batches of view changes it sends, the text it asks to
 * measure, and the names of the view kinds it may create, by index.
 */
public interface HostViewHandler extends HostHandler {

    void applyViewChanged(byte[] data);

    void applyViewChangedNew(
            byte[] nativeCreateViewData,
            byte[] nativeSetChildrenData,
            byte[] nativeUpdateViewsWithPropsData,
            byte[] nativeUpdateViewsOnUIBlockWithPropsData,
            byte[] nativeManageChildrenData);

    long measureText(byte[] data);

    String[] getViewManagerNameList();
}
