/*
 * Keeps a process-wide map from business key to PikeMessageManager, and routes message queries and
 * local messages to the matching manager. The singleton is built lazily through InstanceHolder.
 * Its constructor runs a ManagerInitTask on the main thread: directly if it is already there,
 * otherwise by posting it. registerSailor fills the map under the key "sailor" and stops the push
 * of any earlier manager under that key before replacing it.
 */
package com.sankuai.waimai.touchmatrix.rebuild.message;

import android.os.Looper;

import androidx.annotation.WorkerThread;

import com.sankuai.waimai.touchmatrix.TMatrixManager;
import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.event.BizEvent;
import com.sankuai.waimai.touchmatrix.rebuild.utils.ExecutorHolder;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;
import com.sankuai.waimai.touchmatrix.utils.TMatrixUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nonnull;

/**
 * 消息管理中心 单例
 * 管理维护了一份所有的PikeMessageManager
 * 处理消息（存储、查询）
 */

public final class MessageManagerCenter {
    public final ConcurrentHashMap<String, PikeMessageManager> messageManagers = new ConcurrentHashMap<>();
    /**
     * Holds managers whose push was stopped by ManagerInitTask's ready callback until release
     * re-registers them. Copy-on-write lets these loops iterate while other threads add to the
     * list.
     */
    public final CopyOnWriteArrayList<PikeMessageManager> activeManagers = new CopyOnWriteArrayList<>();

    public MessageManagerCenter(){
        Runnable initTask = new ManagerInitTask(this);
        if (Looper.myLooper() == Looper.getMainLooper()){
            initTask.run();
        }else {
            ExecutorHolder.runOnMainThread(initTask);
        }
    }

    public static final class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates the instance once, on the first call to getInstance,
         * with class-initialisation locking.
         */
        public static final MessageManagerCenter instance = new MessageManagerCenter();
    }

    public static MessageManagerCenter getInstance(){
        return InstanceHolder.instance;
    }

    @WorkerThread
    public List<TMatrixMessage> queryMessages(@Nonnull BizEvent event) {
        // Returns null both for an empty biz and for a biz with no manager, so callers must handle
        // null rather than expect an empty list.
        PikeMessageManager manager = getMessageManager(event.getBiz());
        if (manager != null) {
            return manager.queryMessages(event);
        }
        return null;
    }

    public PikeMessageManager getMessageManager(String biz) {
        if (TMatrixUtils.isEmptyOrNullString(biz)) {
            LogUtils2.info(" biz ==null  getMessageManager返回空,无匹配消息队列");
            return null;
        }
        return messageManagers.get(biz);
    }

    /**
     * 模拟本地push消息加入store （非pike推送方式）
     */
    public void sendLocalMessage(TMatrixMessage localMsg) {
        // A local message reaches a store only after registerSailor has created the sailor
        // manager; until then it is dropped without a log.
        PikeMessageManager manager = getMessageManager("sailor");
        if (manager != null) {
            localMsg.msgSource = TMatrixMessage.MsgSource.LOCAL;
            manager.storeMessage(localMsg);
        }
    }

    public void registerSailor() {
        String biz = "sailor";
        TMatrixManager.BizConfig bizConfig = TMatrixManager.getInstance().getBiz("sailor");
        String cmd = "pike-sailor-infra-inbox";
        // Registration depends on TMatrixManager having a BizConfig for sailor.
        if (bizConfig != null && !TMatrixUtils.isEmptyOrNullString(cmd)) {
            PikeMessageManager manager = getMessageManager(biz);
            if (manager != null) {
                manager.unregisterPush();
            }
            // 创建并注册
            manager = new PikeMessageManager(bizConfig.bizName);
            messageManagers.put(biz, manager);
            manager.registerPush();

        } else {
            LogUtils2.info("TMatrixMessageManagerCenter 没有有效cmd，注册失败 ，biz: " + biz);
        }
    }
}
