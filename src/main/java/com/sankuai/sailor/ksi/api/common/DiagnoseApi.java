/*
 * Exposes three KSI diagnostic calls. Each starts a diagnosis on the context from SecurityHelper
 * and leaves the reply to a listener that wraps the caller's context, so none of them replies
 * directly.
 */
package com.sankuai.sailor.ksi.api.common;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.android.diagnostics.library.i18n.I18nDiagnoser;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class DiagnoseApi implements IKsiApi {
    @KsiApiMethod(
            name = "diagnoseNetEnv",
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void diagnoseNetEnv(
            KsiApiContext ksiApiContext) {
        // A network diagnosis tagged "user" is triggered first, but only the log diagnosis that
        // follows reports back, through NetEnvDiagnoseListener.
        NetDiagnoser.getInstance().triggerDiagnose(SecurityHelper.getContext(), "user");
        I18nDiagnoser.getInstance().runLogDiagnosis(SecurityHelper.getContext(), new NetEnvDiagnoseListener(ksiApiContext));
    }

    @KsiApiMethod(
            name = "diagnoseNetLib",
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void diagnoseNetLib(
            KsiApiContext ksiApiContext) {
        I18nDiagnoser.getInstance().runNetworkDiagnosis(SecurityHelper.getContext(), new NetLibDiagnoseListener(ksiApiContext));
    }

    @KsiApiMethod(
            name = "diagnosePhotoLib",
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void diagnosePhotoLib(
            KsiApiContext ksiApiContext) {
        // This runs the ping diagnosis; its result comes back through PhotoLibDiagnoseListener.
        I18nDiagnoser.getInstance().runPingDiagnosis(SecurityHelper.getContext(), new PhotoLibDiagnoseListener(ksiApiContext));
    }
}
