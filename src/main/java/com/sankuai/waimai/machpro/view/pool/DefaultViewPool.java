/*
 * Keeps views made ahead of time in queues. The preCreate methods build the given count of host,
 * text and image views, and each poll hands out one view, or null once its queue is empty. A
 * single body view is held apart and handed out once by takeBody. destroy logs the counts left
 * over and drops everything.
 */
package com.sankuai.waimai.machpro.view.pool;

import android.content.Context;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.machpro.component.body.MPBodyView;
import com.sankuai.waimai.daltavo.component.image.MPImageView;
import com.sankuai.waimai.machpro.component.text.MPTextView;
import com.sankuai.waimai.machpro.component.view.MPViewHost;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The pool used while the pre-create option is off: views are built at once on the calling
 * thread, so a poll after a pre-create always finds them.
 */
public final class DefaultViewPool implements ViewPool {

    /**
     * Concurrent queues let views be added and polled from different threads without extra
     * locking.
     */
    public final ConcurrentLinkedQueue<MPViewHost> views = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<MPTextView> texts = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<MPImageView> images = new ConcurrentLinkedQueue<>();
    /**
     * Calling preCreateBody again replaces a body that was not yet taken.
     */
    public MPBodyView body;

    @Override
    public MPViewHost pollView() {
        return views.poll();
    }

    @Override
    public void preCreateViews(int count, Context context) {
        // A count of zero or less adds nothing.
        for (int i = 0; i < count; i++) {
            views.add(new MPViewHost(context));
        }
    }

    @Override
    public void preCreateBody(Context context) {
        body = new MPBodyView(context);
    }

    @Override
    public MPTextView pollText() {
        return texts.poll();
    }

    @Override
    public void preCreateTexts(int count, Context context) {
        for (int i = 0; i < count; i++) {
            texts.add(new MPTextView(context));
        }
    }

    @Override
    public MPImageView pollImage() {
        return images.poll();
    }

    @Override
    public void preCreateImages(int count, Context context) {
        for (int i = 0; i < count; i++) {
            images.add(new MPImageView(context));
        }
    }

    @Override
    public void destroy() {
        // Logs how many views were created but never polled, before clearing them.
        CommonUtils.logSdkIfEnabled("viewcount->" + views.size() + "TextCount-->" + texts.size() + "ImageCount-->" + images.size());
        views.clear();
        texts.clear();
        images.clear();
        body = null;
    }

    @Override
    public MPBodyView takeBody() {
        // Reads and then clears the body, so a second call before the next preCreateBody returns
        // null.
        MPBodyView result = body;
        body = null;
        return result;
    }
}
