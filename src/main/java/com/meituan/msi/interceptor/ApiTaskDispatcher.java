/*
 * Runs each API request through its interceptor chain on a thread chosen per API. ApiTask builds
 * the chain when it is constructed. dispatch picks the primary thread, the secondary thread or an
 * executor according to ApiThreadPolicy, and run drives the chain and answers the callback. Tasks
 * in the shared pool are ordered by ApiTask.compareTo, which defers to the requests' own ordering.
 */
package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiProvider;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.ApiThreadPolicy;
import com.meituan.msi.bean.ApiException;
import com.meituan.msi.api.r;
import com.meituan.msi.util.ThreadRunner;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ApiTaskDispatcher {
    public final static ThreadPoolExecutor executor;

    static {
        // A PriorityBlockingQueue has no upper bound (100 is only its starting capacity), so
        // queued tasks are taken in compareTo order rather than rejected.
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>(100);
        // One more thread than CPU cores, for example 9 threads on an 8-core device, with core and
        // maximum sizes equal.
        int coreNum = Runtime.getRuntime().availableProcessors() + 1;
        executor = JarvisExecutors.createThreadPool("msi", coreNum, coreNum, 0, TimeUnit.MILLISECONDS, queue);
    }

    public static final class ApiTask implements Runnable, Comparable {
        public final ApiRequest<?> request;
        public final InterceptorChain chain;
        public final Executor executor;

        public ApiTask(ApiRequest apiRequest, ArrayList arrayList, ApiProvider apiAttacher, Executor executor) {
            this.request = apiRequest;
            // The chain is built once here, so the interceptor order is fixed before dispatch.
            this.chain = InterceptorChain.create(apiRequest, arrayList, apiAttacher);
            // A null executor falls back to the shared priority pool.
            if (executor == null) {
                this.executor = ApiTaskDispatcher.executor;
            } else {
                this.executor = executor;
            }
        }

        public final void dispatch() {
            ApiRequest<?> apiRequest = this.request;
            // The policy key is the scope followed directly by the name, with no separator. The
            // primary-thread check comes first, so an API listed under both policies runs on the
            // primary thread.
            if (ApiThreadPolicy.isPrimaryThreadApi(apiRequest.getScope() + apiRequest.getName(), apiRequest.getSource())) {
                ThreadRunner.runOnPrimary(this);
            } else if (ApiThreadPolicy.isSecondaryThreadApi(apiRequest.getScope() + apiRequest.getName(), apiRequest.getSource())) {
                ThreadRunner.SecondaryThread.post(this);
            } else {
                this.executor.execute(this);
            }
        }

        public final void setAttributes(HashMap hashMap) {
            this.chain.setAttributes(hashMap);
        }

        @Override
        public final int compareTo(Object object) {
            // Ordering comes from the requests; an argument that is not an ApiTask throws
            // ClassCastException.
            return this.request.compareTo(((ApiTask) object).request);
        }

        @Override
        public final void run() {
            ApiRequest<?> apiRequest = this.request;
            try {
                ApiResponse<?> response = this.chain.proceed(apiRequest);
                // Failures are answered where they happen; the value an API method returned is
                // answered here, except in a synchronous call, whose invoker answers it.
                if (response != null && response.isSuccess() && !(apiRequest.callback() instanceof r)) {
                    ApiResponse.notifyPositiveResult(apiRequest.callback(), response);
                }
            } catch (ApiException e) {
                // Only ApiException is turned into a failure callback here, with code 57992
                // supplied as the fallback error; other exceptions leave run uncaught.
                ApiErrors msiErrorMsg = ApiErrors.fromException(e, ApiErrors.ofCode(57992));
                ApiResponse.notifyNegativeResult(apiRequest.callback(), ApiResponse.negativeResponse(apiRequest, e, ApiResponse.InvokeType.callbackValue, msiErrorMsg));
            }
        }
    }
}
