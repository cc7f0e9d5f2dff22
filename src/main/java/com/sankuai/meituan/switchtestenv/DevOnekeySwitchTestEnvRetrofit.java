/*
 * Fetches the test-environment list and per-environment URL data from a fixed host by HTTP GET,
 * with Gson parsing each body into a raw Map. Each request method builds a client and creates the
 * service proxy, then passes call creation to CallAsyncUtil, so it runs on a new thread. The
 * matching callback stores a successful body in the shared static envMap or envUrlMap and then
 * notifies the listener. Failures reach the listener's failure method, while unsuccessful
 * responses are ignored.
 */
package com.sankuai.meituan.switchtestenv;

import com.dianping.nvnetwork.tnold.zip.hpack.ApiClientBuilders;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.Map;

class DevOnekeySwitchTestEnvRetrofit {

    /**
     * Latest successful list body, replaced on every successful list response and never cleared.
     * It is null until the first one arrives.
     */
    public static Map envMap;

    /**
     * Latest successful URL body for whichever envId answered last. Responses for different ids
     * overwrite each other, so take the id from the listener callback.
     */
    public static Map envUrlMap;

    /**
     * A new client is built on every call. The listener gets testEnvFinish only for a response
     * that is successful and has a non-null body.
     */
    public static void getOnekeySwitchTestEnvList(final TestEnvListener testEnvListener) {
        String url = "http://oneclick.test.example";
        ApiClient client;
        try {
            client = DevOnekeySwitchTestEnvRetrofitFactory.getInstance(url);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        }
        // If build() returns null, no request is made and the listener is never called.
        if (client != null) {
            final DevOnekeySwitchTestEnvService service = client.create(DevOnekeySwitchTestEnvService.class);
            CallAsyncUtil.enqueueCall(new CallAsyncUtil.CallCreator<Map>() {
                @Override
                public Call<Map> onCreateCall() {
                    return service.getDevOnekeySwitchTestEnvList();
                }
            }, new DevOnekeySwitchTestEnvCallable(testEnvListener));
        }
    }

    /**
     * Same flow as the list request, except that i is sent as the envId query parameter. The
     * callback also keeps i, so the listener can tell which environment answered.
     */
    public static void getOnekeySwitchTestEnvUrlList(final int i, final TestEnvUrlListener testEnvUrlListener) {
        String url = "http://oneclick.test.example";
        ApiClient client;
        try {
            client = DevOnekeySwitchTestEnvRetrofitFactory.getInstance(url);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        }
        if (client != null) {
            final DevOnekeySwitchTestEnvService service = client.create(DevOnekeySwitchTestEnvService.class);
            CallAsyncUtil.enqueueCall(new CallAsyncUtil.CallCreator<Map>() {
                @Override
                public Call<Map> onCreateCall() {
                    return service.getDevOnekeySwitchTestEnvUrlList(i);
                }
            }, new DevOnekeySwitchTestEnvUrlCallable(testEnvUrlListener, i));
        }
    }

    /**
     * Paths are relative to the base URL given to the factory. With Map as the body type, Gson
     * returns the JSON object untyped.
     */
    public interface DevOnekeySwitchTestEnvService {
        @GET("api/env/list")
        Call<Map> getDevOnekeySwitchTestEnvList();

        @GET("api/env/get")
        Call<Map> getDevOnekeySwitchTestEnvUrlList(@Query("envId") int i);
    }

    public static final class DevOnekeySwitchTestEnvRetrofitFactory {

        private DevOnekeySwitchTestEnvRetrofitFactory() {
        }

        /**
         * Makes a fresh builder on every call and caches nothing. Requests go through
         * UrlConnectionCallFactory, and bodies go through the default Gson converter.
         */
        public static ApiClient getInstance(String serviceUrl) throws NullPointerException {
            ApiClient.Builder builder = ApiClientBuilders.newBuilder(serviceUrl);
            builder.setCallFactory(UrlConnectionCallFactory.create());
            builder.addConverterFactory(GsonConverterFactory.createDefault());
            return builder.build();
        }
    }

    /**
     * Callback for the list request. A null listener only turns off notification; the envMap
     * update still happens.
     */
    public static final class DevOnekeySwitchTestEnvCallable implements Callback<Map> {
        public final TestEnvListener testEnvListener;

        public DevOnekeySwitchTestEnvCallable(TestEnvListener testEnvListener) {
            this.testEnvListener = testEnvListener;
        }

        @Override
        public void onFailure(Call<Map> call, Throwable th) {
            if (this.testEnvListener != null) {
                this.testEnvListener.testEnvFailure();
            }
        }

        /**
         * When response is null, unsuccessful or without a body, neither listener method runs
         * and envMap keeps its old value.
         */
        @Override
        public void onResponse(Call<Map> call, Response<Map> response) {
            Map body;
            if (response != null && response.isSuccessful() && (body = response.body()) != null) {
                DevOnekeySwitchTestEnvRetrofit.envMap = body;
                if (this.testEnvListener != null) {
                    this.testEnvListener.testEnvFinish(body);
                }
            }
        }
    }

    /**
     * Callback for the URL request, keeping envId so that both success and failure report which
     * environment they belong to.
     */
    public static final class DevOnekeySwitchTestEnvUrlCallable implements Callback<Map> {

        public final TestEnvUrlListener testEnvUrlListener;
        public final int envId;

        public DevOnekeySwitchTestEnvUrlCallable(TestEnvUrlListener testEnvUrlListener, int envId) {
            this.testEnvUrlListener = testEnvUrlListener;
            this.envId = envId;
        }

        @Override
        public void onFailure(Call<Map> call, Throwable th) {
            if (this.testEnvUrlListener != null) {
                this.testEnvUrlListener.testEnvFailure(envId);
            }
        }

        @Override
        public void onResponse(Call<Map> call, Response<Map> response) {
            Map body;
            if (response != null && response.isSuccessful() && (body = response.body()) != null) {
                // The static field is set before the listener runs, so a listener reading
                // envUrlMap sees this same body.
                DevOnekeySwitchTestEnvRetrofit.envUrlMap = body;
                if (this.testEnvUrlListener != null) {
                    this.testEnvUrlListener.testEnvUrlFinish(body, envId);
                }
            }
        }
    }

    public interface TestEnvListener {
        void testEnvFinish(Map map);

        void testEnvFailure();
    }

    public interface TestEnvUrlListener {
        /**
         * i is the envId the request was made with.
         */
        void testEnvUrlFinish(Map map, int i);

        void testEnvFailure(int i);
    }
}
