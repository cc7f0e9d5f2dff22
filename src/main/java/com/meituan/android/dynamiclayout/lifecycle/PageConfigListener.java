/*
 * Callback that receives a DynamicLayoutController when a page has been configured.
 */
package com.meituan.android.dynamiclayout.lifecycle;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;

public interface PageConfigListener {

    void onPageConfigured(DynamicLayoutController controller);

}
