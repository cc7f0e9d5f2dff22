/*
 * Bundles three callbacks over two stored references. Its main job is an Rx error mapper that
 * turns a failed common-list fetch into a FlashResult. That result carries an error response, an
 * empty list model built by the repository, and a number chosen by load type. The call-engine
 * callback and the deferred run only forward the fields to static handlers.
 */
package com.alvotia.internal;

import com.android.meituan.multiprocess.i;
import com.meituan.android.mss.utils.b;
import com.meituan.android.recce.lottie.props.gens.ErrorUtils;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.repository.CommonListRepository;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.flash.utils.ThrowableUtils;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineImpl;
import com.tencent.cloud.tuikit.engine.impl.pipelinebridge.TUIPipelineBridgeDefine;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import rx.functions.Func1;

public final class CommonListLoader implements DeferredTask, Func1, TUIPipelineBridgeDefine.APICallRespondCallback {
    public final Object target;
    public final Object param;

    public CommonListLoader(Object target, Object param) {
        this.target = target;
        this.param = param;
    }

    @Override
    public void onCallback(TUICommonDefine.Error error, String str, String str2) {
        TUICallEngineImpl.q((TUICallEngineImpl) this.target, (TUICommonDefine.Callback) this.param, error, str, str2);
    }

    @Override
    public void run() {
        ConnectableSource.connectAndReport((ConnectableSource) this.target, (Function1) this.param);
    }

    // Turns a failed list request into an error response tagged with the load type.
    @Override
    public Object call(Object obj) {
        // On this path target must be the repository and param the load type string; obj is the
        // throwable from the failed fetch.
        Throwable error = (Throwable) obj;
        CommonListRepository repository = (CommonListRepository) this.target;
        i.f("CommonListRepository", "fetchCommonListResult network or parse error", error);
        CommonListResponse errorRes = CommonListResponse.error(-1, I18nStrings.getDefaultErrorMessage());
        // When b.e() holds, the response keeps code -1 and the default message; otherwise both are
        // derived from the throwable.
        if (b.e()) {
            errorRes.code = -1;
            errorRes.msg = I18nStrings.getDefaultErrorMessage();
        } else {
            int code = ThrowableUtils.toErrorCode(error);
            // Example: a throwable mapped to 3000003 with an IllegalStateException whose message
            // is exactly "Parse raw CommonList response failed" in its cause chain ends with code
            // 3000002. Without such a cause it stays 3000003, and any other code skips the scan.
            if (code == 3000003) {
                // A parse failure anywhere in the cause chain gets its own code.
                Iterator iterator = ThrowableUtils.getCauseChain(error).iterator();
                while (iterator.hasNext()) {
                    Throwable cause = (Throwable) iterator.next();
                    if (cause instanceof IllegalStateException
                            && "Parse raw CommonList response failed".equals(cause.getMessage())) {
                        code = 3000002;
                        break;
                    }
                }
            }
            errorRes.code = code;
            // On this branch the message is built from the throwable rather than taken from the
            // default text.
            errorRes.msg = ErrorUtils.buildMessage("CommonListRepository", error);
        }
        String loadType = (String) this.param;
        FlashListWrapper listModel = repository.buildEmptyResult(errorRes, loadType);
        // Lowers the current thread's priority to the background level before returning, which
        // affects whatever thread runs this mapper.
        android.os.Process.setThreadPriority(10);
        Integer num;
        // A switch on a String throws NullPointerException if loadType is null. "first_load" and
        // "refresh" give 13, "load_more" gives 30, and any other string gives 0.
        switch (loadType) {
            case "first_load":
            case "refresh":
                num = 13;
                break;
            case "load_more":
                num = 30;
                break;
            default:
                num = 0;
        }
        return new FlashResult<>(errorRes, listModel, num);
    }
}
