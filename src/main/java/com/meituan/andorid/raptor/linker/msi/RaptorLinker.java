package com.meituan.andorid.raptor.linker.msi;

import com.meituan.android.raptor.linker.AddWebPointParam;
import com.meituan.android.raptor.linker.LinkerFacade;
import com.meituan.android.raptor.linker.SendRaptorLogsParam;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * The container linker's MSI calls: a page adds its speed points, matched against the linker's
 * rules and reported, and sends logs to be reported as they are.
 */
public class RaptorLinker implements IMsiApi {

    @MsiApiMethod(name = "addWebPoint", request = AddWebPointParam.class)
    public void addWebPoint(AddWebPointParam param, ApiCallback apiCallback) {
        if (param == null || param.speed == null) {
            apiCallback.error("speed is empty");
            return;
        }
        LinkerFacade.addWebPoint(param);
        apiCallback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiMethod(name = "sendRaptorLogs", request = SendRaptorLogsParam.class)
    public void sendLogs(SendRaptorLogsParam param, ApiCallback apiCallback) {
        if (param == null || param.logs == null || param.logs.isEmpty()) {
            apiCallback.error("logs is empty");
            return;
        }
        LinkerFacade.sendLogs(param);
        apiCallback.onSuccess(EmptyResponse.INSTANCE);
    }
}
