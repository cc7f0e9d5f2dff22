/*
 * Has two uses, chosen by the constructor, and keeps the matching value in the single holder
 * field. Built from a KnbContextImpl, it holds a weak host reference and serves getContainerInfo.
 * Built with no arguments, it holds a RecognitionState and serves the state methods. Each method
 * casts holder to the type it needs.
 */
package com.meituan.android.knb.bridge.msi_init;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.context.ContainerInfoProvider;
import com.sankuai.globalpay.feature.bankcardocr.bean.RecognitionState;

import java.lang.ref.WeakReference;

/**
 * @description: container 相关信息
 */
public final class KnbContainerInfoContext implements ContainerInfoProvider {

    /**
     * 通过无参构造时为 RecognitionState，通过 KnbContextImpl 构造时为 knbContext 的弱引用
     */
    public Object holder;

    public KnbContainerInfoContext(KnbContextImpl knbContext) {
        this.holder = new WeakReference<>(knbContext);
    }

    public KnbContainerInfoContext() {
        this.holder = RecognitionState.IDLE;
    }


    public RecognitionState getState() {
        return (RecognitionState) holder;
    }

    public void setState(RecognitionState state) {
        this.holder = state;
    }
    
    public boolean canStartRecognition(){
        RecognitionState state = (RecognitionState) this.holder;
        // True only for IDLE or FAILED, so a new recognition may follow a failure but not any
        // other state.
        return state == RecognitionState.IDLE || state == RecognitionState.FAILED;
    }

    public void reset(){
        this.holder = RecognitionState.IDLE;
    }

    @Override
    public ContainerInfo getContainerInfo() {
        KnbHost knbHost = (KnbHost) ((WeakReference<?>) this.holder).get();
        // A released host yields null instead of container info.
        if (knbHost == null) {
            KnbLog.d("knb_bridge", "KnbContainerInfoContext", "knbContext is null when getContainerInfo");
            return null;
        }
        ContainerInfo containerInfo = new ContainerInfo("1.0.0", "knb",
                knbHost.getRaptor().getMonitorId());
        // The extras are added only when the host has app info; the session id extra is also
        // skipped when it is empty.
        if (knbHost.getAppInfo() != null) {
            // 添加 sessionId
            if (!TextUtils.isEmpty(knbHost.getSessionId())) {
                containerInfo.addExtra(knbHost.getSessionId(), "scheme");
            }
            containerInfo.addExtra("prod", "packageType");
        }
        return containerInfo;
    }

}
