/*
 * Runnable that fails a LoadRequest's callback with a LoadException wrapping CacheException code
 * 17807. Exceptions raised while dispatching, such as one thrown by the callback, go to
 * MachExceptionHandler and have their message logged rather than propagating.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.common.MachExceptionHandler;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.load.LoadException;

// 分发失败回调
public final class LoadFailureDispatcher implements Runnable {
    public final LoadRequest loader;

    public LoadFailureDispatcher(LoadRequest request) {
        this.loader = request;
    }

    @Override
    public final void run() {
        try {
            CacheException e = new CacheException(17807);
            // There is no null check on the callback here, unlike FailureDispatcher; a null
            // callback raises an exception that ends in the catch block.
            loader.getCallback().onError(new LoadException(e));
        } catch (Exception e) {
            MachExceptionHandler.getInstance().handleException();
            com.google.i18n.phonenumbers.a_2.e("dispatch load result with " + e.getMessage());
        }
    }
}
