/*
 * Pauses and then resumes push delivery for every manager held by a MessageManagerCenter. When
 * ThreadRunner calls onReady, each non-null manager in messageManagers has its push unregistered
 * and is recorded in activeManagers. When it calls onRelease, every recorded manager registers its
 * push again.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

import com.sankuai.waimai.touchmatrix.rebuild.utils.ThreadRunner;

/**
 * 回调时先反注册所有消息推送，之后再重新注册
 */
public final class ManagerInitTask implements Runnable {
    public final MessageManagerCenter center;

    public ManagerInitTask(MessageManagerCenter center){
        this.center = center;
    }
    @Override
    public void run() {
        ThreadRunner.instance().runOnReady(new ThreadRunner.ReadyCallback() {
            @Override
            public void onReady() {
                for (PikeMessageManager manager : center.messageManagers.values()){
                    if (manager != null){
                        manager.unregisterPush();
                        center.activeManagers.add(manager);
                    }
                }
            }

            @Override
            public void onRelease() {
                for (PikeMessageManager manager : center.activeManagers){
                    if (manager != null){
                        manager.registerPush();
                    }
                }
                // Clearing the list means a second onRelease without a new onReady re-registers
                // nothing.
                center.activeManagers.clear();
            }
        });
    }
}
