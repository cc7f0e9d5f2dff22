package com.meituan.passport.oversea.network.api;

import static org.junit.Assert.assertEquals;

import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class UserApiClientTest {

    /** ApiUserApi's experiment lookup declares a 2000 ms request timeout in its headers. */
    @Test
    public void theExperimentLookupCarriesTheTimeoutItsMethodDeclares() {
        // What the launch's InfraTask and RetrofitTask set up first.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(RuntimeEnvironment.getApplication(), new NetFactoryImpl());
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene_key", "account_info_collection");

        Call<?> call = UserApiClient.getInstance().getExperiment(params);

        assertEquals(2000, call.request().timeout());
    }
}
