/*
 * Maps one decoded CommonListResponse to a FlashResult holding the response, its FlashListWrapper
 * and a page size, as the map step built by CommonListRepository.load. A valid code-0 response
 * goes through monitor.onSuccess, template loading, hit and validation reporting for the global
 * search path, and parseResult. A malformed or failed response, or any Throwable thrown while
 * mapping, becomes an empty result from buildEmptyResult. The four constructor arguments are fixed
 * per request, so one instance serves one load call.
 */
package com.sankuai.sailor.common.page.repository;

import android.os.Process;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.monitor.RequestMonitor;
import com.meituan.android.recce.lottie.props.gens.EmptyPageProp;
import com.meituan.msi.api.component.canvas.imp.SearchHornConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.statistics.componenthit.ComponentHitTracker;
import com.sankuai.sailor.homepage.k3.statistics.componentdatavalidation.ComponentDataValidator;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;

import rx.functions.Func1;

public final class CommonListResponseMapper implements Func1 {

    public final CommonListRepository repository;
    public final RequestMonitor monitor;
    public final String requestType;
    public final boolean useJsonParser;

    public CommonListResponseMapper(CommonListRepository repository, RequestMonitor monitor,
                                    String requestType, boolean useJsonParser) {
        this.repository = repository;
        this.monitor = monitor;
        this.requestType = requestType;
        this.useJsonParser = useJsonParser;
    }

    @Override
    public final Object call(Object obj) {
        // The cast sits outside the try, so an input that is not a CommonListResponse fails here
        // and reaches the stream's onErrorReturn rather than the catch below.
        CommonListResponse baseResponse = (CommonListResponse) obj;
        FlashListWrapper flashListWrapper;
        CommonListRepository commonListRepository = repository;
        String str = requestType;
        boolean z = useJsonParser;
                    // Raises the computation thread's priority while parsing. Android niceness is
                    // lower-is-higher, so -8 runs above the default of 0.
                    Process.setThreadPriority(-8);
        boolean enableHit = SearchHornConfig.isHitEnabled();
        boolean enableValidation = SearchHornConfig.isDataValidationEnabled();

            try {
                // A null response or a missing moduleBody counts as malformed. Release builds
                // always report -1 with the default message. Other builds keep detail: for
                // example, code 5 with moduleBody null keeps 5 and its msg, while a null response
                // gives 3000002 and "base_response is null".
                if (baseResponse == null || baseResponse.moduleBody == null) {
                    TunnelLogger.logFormattedWithTag("CommonListRepository", "load invalid response structure");
                    int code = -1;
                    String msg = I18nStrings.getDefaultErrorMessage();
                    if (!BaselineState.getBuild().isRelease()) {
                        if (baseResponse == null) {
                            code = 3000002;
                            msg = "base_response is null";
                        } else if (baseResponse.code != 0) {
                            code = baseResponse.code;
                            msg = baseResponse.msg;
                        } else if (baseResponse.moduleBody == null) {
                            code = 3000002;
                            msg = baseResponse.msg;
                        } else {
                            code = 3000002;
                            msg = TextUtils.isEmpty(baseResponse.msg) ? "module_body is missing" : baseResponse.msg;
                        }
                    }
                    baseResponse = CommonListResponse.error(code, msg);
                    flashListWrapper = commonListRepository.buildEmptyResult(baseResponse, str);
                } else if (baseResponse.code != 0) {
                    TunnelLogger.logFormattedWithTag("CommonListRepository", "load error response, code: "
                            + baseResponse.code + ", msg: " + baseResponse.msg);
                    // A server error with a body keeps its own code and message in the empty
                    // result.
                    flashListWrapper = commonListRepository.buildEmptyResult(baseResponse, str);
                } else {
                    // The monitor is notified only on this path and before parsing, so a later
                    // parse exception still counts as a success for it.
                    if (monitor != null) {
                        monitor.onSuccess();
                    }
                    TunnelLogger.logRawTagged("CommonListRepository", "load success, code: 0, requestType: " + str);
                    // Components are parsed, with the same parser flag, before parseResult reads
                    // them.
                    CommonListRepository.loadFlexboxTemplates(baseResponse, z);
                    // Hit reporting and data validation run only for the global search path. Their
                    // enable flags were read once at the top of call.
                    if ("/api/v2/search/globalpage".equals(commonListRepository.apiPath)) {
                        ComponentHitTracker.reportModules(baseResponse.moduleHeader, baseResponse.moduleBody,
                                baseResponse.moduleFooter, baseResponse.moduleFloat, str, enableHit);
                        ComponentDataValidator.validateSearchResponse(baseResponse.moduleHeader, baseResponse.moduleBody,
                                baseResponse.moduleFooter, baseResponse.moduleFloat, str, enableValidation);
                    }
                    flashListWrapper = commonListRepository.parseResult(baseResponse, str, z);
                }
            } catch (Throwable th) {
                // Any Throwable, including one from parseResult, becomes an error result, so the
                // stream still emits one FlashResult. Release builds hide the cause behind -1 and
                // the default message.
                TunnelLogger.logFormattedThrowable("CommonListRepository", "load parse response exception", th);
                if (BaselineState.getBuild().isRelease()) {
                    baseResponse = CommonListResponse.error(-1, I18nStrings.getDefaultErrorMessage());
                } else {
                    String errorMsg = EmptyPageProp.buildErrorChain("CommonListRepository", th);
                    baseResponse = CommonListResponse.error(3000002, errorMsg);
                }
                flashListWrapper = commonListRepository.buildEmptyResult(baseResponse, str);
            }

                    // Runs after both the try and the catch path, and sets priority 10, a
                    // background level, rather than the value the thread had before.
                    Process.setThreadPriority(10);

        Integer pageSize = 0;
// Same table as load's early return: 13 for first_load and refresh, 30 for load_more, and 0
// otherwise.
switch (str) {
            case "first_load":
            case "refresh":
                pageSize = 13;
                break;
            case "load_more":
                pageSize = 30;
                break;
        }
        return new FlashResult<>(baseResponse, flashListWrapper, pageSize);
    }
}
