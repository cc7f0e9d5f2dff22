package com.sankuai.sailor.baseadapter.predownload;

import static org.junit.Assert.assertEquals;

import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.base.network.retrofit.RetrofitManager;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class ResourceListRequestTest {

    /** The pre-download's client is rooted at the bare product host, as PreDownloadManager registers it. */
    @Test
    public void theResourceListRequestGoesToTheProductHost() {
        // What the launch's InfraTask and RetrofitTask set up first.
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        ServiceRegistry.init(RuntimeEnvironment.getApplication(), new NetFactoryImpl());
        RetrofitManager.getInstance().register(ApiService.class, new ApiServiceConfig());

        ApiService api = RequestManager.createApi(ApiService.class);
        String url = api.pullResourceList(new ResourcesRequestBody()).request().url();

        // AppProviders names the product host; with no compass config yet its default stands.
        assertEquals("https://fooddelivery.example/gundam/gd/static/resources", url);
    }
}
