/*
 * Service factory that builds a new MediaToolServiceImpl on each create call, for registration
 * under MediaToolService.
 */
package com.sankuai.xm.integration.mediapicker;

import com.sankuai.xm.base.service.AbstractServiceRegistry;

public final class MediaToolRegistry$MediaToolServiceFactory extends AbstractServiceRegistry.ServiceFactory {
    @Override
    public final Object create() {
        return new MediaToolServiceImpl();
    }
}
