/*
 * Joins two callback styles in one object. As a dataservice Listener, it turns an MApi response
 * into a JSON value and settles a PromiseWrapper. As an rx Observer, it passes a pre-request
 * result to CommonListPreRequestManager.notifyListener. Each role casts the two untyped fields
 * differently, so the constructor arguments must match the role: for MApi, an MApiRequestHelper
 * and a PromiseWrapper; for the Observer, a CommonListPreRequestManager and the session id String.
 * A mismatch throws ClassCastException inside the callback.
 */
package com.meituan.android.mrn.network;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.dataservice.RequestInfo;
import com.dianping.dataservice.Listener;
import com.dianping.dataservice.mapi.MApiCacheableRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.utils.MApiRequestHelper;
import com.dianping.model.SimpleMsg;
import com.google.gson.Gson;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.mrn.module.utils.PromiseWrapper;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.repository.CommonListPreRequestManager;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.dianping.archive.DPObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observer;

/*************************
 * <pre>
 * Mapi回调统一处理，同时作为预请求的Observer
 *
 * 1.分为成功和失败回调
 *
 * 2.回调结果支持String， DPObject， DPObject[]及空()
 * </pre>
 ************************/
public final class PreRequestCallback implements Listener<RequestInfo, MApiResponse>, Observer {

    public final Object repository;
    public final Object context;

    public PreRequestCallback(Object repository, Object context) {
        this.repository = repository;
        this.context = context;
    }


    @Override
    public void onRequestFailed(RequestInfo requestInfo, MApiResponse response) {
        MApiCacheableRequest request = (MApiCacheableRequest) requestInfo;
        Throwable throwable = new Throwable("mapi onRequestFailed");
        // The failure path rejects with code E_MRN_MAPI_REQUEST and a new Throwable, and puts the
        // response details into the error info built from the helper.
        JSONObject info = MApiRequestHelper.buildErrorInfo((MApiRequestHelper) repository, response);
        PromiseWrapper sContext = (PromiseWrapper) context;
        sContext.reject("E_MRN_MAPI_REQUEST", throwable, info);
    }

    @Override
    public void onRequestFinish(
            RequestInfo requestInfo, MApiResponse response) {
        MApiCacheableRequest request = (MApiCacheableRequest) requestInfo;
        PromiseWrapper sContext = (PromiseWrapper) context;
        try {

            // The conversion is chosen by the runtime type of the result; a null result matches
            // none of the instanceof checks and resolves as an empty JSON object.
            if (response.result() instanceof String) {
                //json
                sContext.resolve(CanvasHelper.fromJsonString((String) response.result()));
            } else if (response.result() instanceof DPObject) {
                //dpobject
                SimpleMsg msg = ((DPObject) response.result()).decode(request.getArchive());
                // A DPObject is decoded with the request's archive, serialized by Gson and parsed
                // again into a JSONObject, so the promise gets the decoded model's fields as JSON.
                sContext.resolve(CanvasHelper.fromJsonObject(new JSONObject(new Gson().toJson(msg))));
            } else if (response.result() instanceof DPObject[]) {
                //dpobject list
                DPObject[] dpObjectList = (DPObject[]) response.result();
                List msgList = new ArrayList<>();
                for (DPObject obj : dpObjectList) {
                    // Each array element is decoded the same way and the whole list becomes a
                    // JSONArray, so an empty array resolves as [].
                    msgList.add(obj.decode(request.getArchive()));
                }
                sContext.resolve(CanvasHelper.fromJsonArray(new JSONArray(new Gson().toJson(msgList))));
            } else {
                //else 空对象
                sContext.resolve(CanvasHelper.fromJsonObject(new JSONObject()));
            }
        } catch (Throwable throwable) {
            //解析失败走error，提供失败原因
            sContext.reject("E_MRN_MAPI_REQUEST", throwable,
                    MApiRequestHelper.buildErrorInfo((MApiRequestHelper) repository, response));
        }
    }

    /**
     * Completion needs no work, because onNext delivers the result and onError delivers a failure.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        String sessionId = (String) context;
        TunnelLogger.logMessageWithThrowable("CommonListPreRequestManager", "preRequest onError, sessionId: " + sessionId,
                throwable);

        // A failure reaches the manager as a null response and a null wrapper for the same session
        // id, so listeners see it as an empty result.
        CommonListPreRequestManager.notifyListener((CommonListPreRequestManager) repository, sessionId, null,
                null);
    }

    @Override
    public void onNext(Object o) {
        FlashResult responseFlashListWrapperFlashResult = (FlashResult) o;
        String sessionId = (String) context;
        TunnelLogger.logTagged("CommonListPreRequestManager",
                "preRequest onNext, sessionId: " + sessionId
                        + ", response: " + (responseFlashListWrapperFlashResult.getFirst() != null ? "success" : "null"));

        // FlashResult carries the list response as its first value and the flash list wrapper as
        // its second. The first may be null, as the log checks, and is passed on unchanged.
        CommonListResponse response = (CommonListResponse) responseFlashListWrapperFlashResult.getFirst();
        FlashListWrapper flashListWrapper = (FlashListWrapper) responseFlashListWrapperFlashResult.getSecond();
        CommonListPreRequestManager.notifyListener((CommonListPreRequestManager) repository, sessionId,
                response, flashListWrapper);
    }
}
