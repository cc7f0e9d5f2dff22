/*
 * Holds a cashier container together with its component id and a business name. The constructor
 * also receives a session id, a preload flag, a render-data flag and a merchant id, but it stores
 * none of them.
 */
package com.sankuai.globalpay.launcher.preorder;

import com.sankuai.globalpay.service.container.neo.framework.container.NeoComponentView;

public final class PreCashierHolder {
    
    public final NeoComponentView container;
    public final String componentId;
    public final String bizName;
    
    public PreCashierHolder(NeoComponentView container, String componentId, String sessionId, 
                              boolean isPreload, boolean hasRenderData, String merchantId, String bizName) {
        this.container = container;
        this.componentId = componentId;
        // A null business name is stored as "", so getBizName never returns null.
        this.bizName = bizName == null ? "" : bizName;
    }
    
    public final NeoComponentView getContainer() {
        return container;
    }
    
    public final String getComponentId() {
        return componentId;
    }
    
    public final String getBizName() {
        return bizName;
    }
}
