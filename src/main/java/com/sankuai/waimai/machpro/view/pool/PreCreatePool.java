/*
 * Builds component views ahead of time on a shared background thread and hands them out through
 * concurrent queues. Each `preCreate*` call only posts a message with a type code, a count and a
 * weakly held `Context`. `PreCreateHandler` builds the instances on the worker looper. The `poll*`
 * methods and `takeBody` remove prepared items from any thread. `destroy` sets a volatile flag,
 * drops pending messages and clears the queues, and the handler rechecks that flag so items built
 * during a concurrent destroy are discarded.
 */
package com.sankuai.waimai.machpro.view.pool;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.machpro.component.body.MPBodyView;
import com.sankuai.waimai.daltavo.component.image.MPImageView;
import com.sankuai.waimai.machpro.component.text.MPTextView;
import com.sankuai.waimai.machpro.component.view.MPViewHost;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PreCreatePool implements ViewPool {
    /**
     * One thread, started when the class loads, serves every pool instance, so all their messages
     * run in order on it.
     */
    public static final HandlerThread workerThread = new HandlerThread("mach-pro-preCreateNew");

    static {
        workerThread.start();
    }

    public final ConcurrentLinkedQueue<MPViewHost> views = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<MPTextView> texts = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<MPImageView> images = new ConcurrentLinkedQueue<>();
    public MPBodyView body;
    /**
     * Volatile so the worker thread sees a `destroy` made on another thread.
     */
    public volatile boolean destroyed = false;
    /**
     * Message codes: 1 views, 2 texts, 3 images, 4 body; `arg1` carries the count.
     */
    public final PreCreateHandler handler = new PreCreateHandler(workerThread.getLooper());

    @Override
    public MPViewHost pollView() {
        // `poll` returns null when the queue is empty, so callers must handle null.
        try {
            return views.poll();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void preCreateViews(int count, Context context) {
        Message msg = this.handler.obtainMessage(1);
        msg.arg1 = count;
        // A weak reference keeps a queued message from holding the `Context`; if it is collected
        // first, the handler drops the request.
        msg.obj = new WeakReference<>(context);
        this.handler.sendMessage(msg);
    }


    @Override
    public void preCreateBody(Context context) {
        Message msg = this.handler.obtainMessage(4);
        // The body case ignores `arg1`; only one body is ever held, and a later request replaces
        // it.
        msg.arg1 = 1;
        msg.obj = new WeakReference<>(context);
        this.handler.sendMessage(msg);
    }

    @Override
    public MPTextView pollText() {
        try {
            return texts.poll();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void preCreateTexts(int count, Context context) {
        Message msg = this.handler.obtainMessage(2);
        msg.arg1 = count;
        msg.obj = new WeakReference<>(context);
        this.handler.sendMessage(msg);
    }

    @Override
    public MPImageView pollImage() {
        try {
            return images.poll();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void preCreateImages(int count, Context context) {
        Message msg = this.handler.obtainMessage(3);
        msg.arg1 = count;
        msg.obj = new WeakReference<>(context);
        this.handler.sendMessage(msg);
    }

    @Override
    public void destroy() {
        CommonUtils.logSdkIfEnabled("viewcount->" + views.size() + "TextCount-->" + texts.size() + "ImageCount-->" + images.size());
        destroyed = true;
        // Removes only messages not yet started; one already running is cleaned up by the check at
        // the end of `handleMessage`.
        handler.removeCallbacksAndMessages(null);
        views.clear();
        texts.clear();
        images.clear();
        body = null;
    }

    /**
     * Hands the body over once; a second call returns null until another body is built.
     */
    @Override
    public MPBodyView takeBody() {
        MPBodyView result = body;
        body = null;
        return result;
    }

    public final class PreCreateHandler extends Handler {
        public PreCreateHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int count = msg.arg1;
            WeakReference<Context> weakReference = (WeakReference<Context>) msg.obj;
            Context context = weakReference == null ? null : weakReference.get();
            if (context == null) {
                return;
            }
            switch (msg.what) {

                case 1:
                    for (int i = 0; i < count; i++) {
                        // Checked per item, so a `destroy` during the loop stops further creation.
                        if (!destroyed) {
                            // pass context
                            views.add(new MPViewHost(context));
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < count; i++) {
                        if (!destroyed) {
                            texts.add(new MPTextView(context));
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < count; i++) {
                        if (!destroyed) {
                            images.add(new MPImageView(context));
                        }
                    }
                    break;
                case 4:
                    if (!destroyed) {
                        body = new MPBodyView(context);
                    }
                    break;
            }
            // 如果destroyed为true，意味着预创建在destroy()之后执行了，清空在preCreate过程中新添加的缓存
            if (destroyed) {
                views.clear();
                texts.clear();
                images.clear();
                body = null;
            }
        }
    }
}
