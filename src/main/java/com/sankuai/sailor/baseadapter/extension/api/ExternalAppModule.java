/*
 * Bridges the common Mach module's mediator calls to app services. It opens the app market and
 * reports success to the script callback, answers the first-open check through CryptoHelper, and
 * shows a localized toast when outbound calls are unavailable.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.mach.module.CommonModule;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.middleware.dd.DDUpdateHelper;
import com.sankuai.waimai.foundation.utils.ToastUtils;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.dianping.util.exception.CryptoHelper;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

public final class ExternalAppModule extends CommonModule.CommonModuleMediator {
    @Override
    public void openMarket(MPContext context, MPJSCallBack callback) {
        // The callback receives success true with a fixed message as soon as openAppMarket
        // returns, whatever happened in the market app. A null callback only skips this report.
        DDUpdateHelper.openAppMarket(2, context.getContext());
        MachMap map = new MachMap();
        map.put("success", true);
        map.put("message", "Open the app market successfully");
        if (callback != null) {
            callback.invoke(map);
        }
    }

    @Override
    public boolean isFirstOpen() {
        return CryptoHelper.shouldShowFirstOpen();
    }

    @Override
    public void showOutboundCallError(MPContext context) {
        boolean isInitialized = BaselineState.initialized;
        // The i18n client is looked up on every call from the SailorProps project and namespace
        // ids. Props must be a SailorInit.SailorProps or the cast fails.
        I18nClient i18nClient = I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(),
                ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId());
        // The toast text is the translation of this key from the client looked up above.
        ToastUtils.show(context.getContext(), i18nClient.getText("your_phone_cannot_make_outbound_calls"));
    }
}
