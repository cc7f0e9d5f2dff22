package com.meituan.android.dynamiclayout.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.httpdns.HttpDnsUtils;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.phoenix.Phoenix;
import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.NetConfig;
import com.sankuai.meituan.kernel.net.ObjectHolder;
import com.sankuai.meituan.retrofit2.ResponseErrorBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutLoaderCdnFallbackTest {

    private boolean transportOn = true;

    @After
    public void tearDown() {
        // The registry and Horn are static: later tests see neither this transport nor this config.
        transportOn = false;
        Horn.debug(RuntimeEnvironment.getApplication(), "meituan_layout_cdn_config", false);
    }

    /** With the layout CDN's fallback on, a template the first host fails is fetched from the backup host. */
    @Test
    public void aTemplateTheCdnFailsComesFromTheBackupHost() {
        Application app = RuntimeEnvironment.getApplication();
        Phoenix.context = app;
        Horn.debug(app, "meituan_layout_cdn_config", true);
        CipStorage.getInstance(app, 2, "HORN_DEBUG").setString("meituan_layout_cdn_config",
                "{\"hosts\":[\"cdn.example.com\",\"backup.example.com\"]}");
        final byte[] xml = "<layout/>".getBytes(StandardCharsets.UTF_8);
        RawCall.Factory transport = request -> new RawCall() {
            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse execute() {
                boolean backup = request.url().contains("backup.example.com");
                return new RawResponse(request.url(), backup ? 200 : 404, "", Collections.emptyList(),
                        new ResponseErrorBody(m0.f(backup ? xml.length : 0, new ByteArrayInputStream(backup ? xml : new byte[0]), "text/xml")));
            }

            @Override
            public void cancel() {
            }
        };
        ServiceRegistry.init(app, new INetFactory() {
            @Override
            public void setHolder(ObjectHolder holder) {
            }

            @Override
            public RawCall.Factory createCall(NetConfig config) {
                return transport;
            }

            @Override
            public RawCall.Factory createUrlCall(String name) {
                return transport;
            }

            @Override
            public boolean isEnabled() {
                return transportOn;
            }

            @Override
            public HttpDnsUtils getHttpDnsService() {
                return null;
            }
        });

        byte[] template = new LayoutLoaderAdapter().loader.downloadTemplate("https://cdn.example.com/flexbox/card.xml");

        assertEquals("<layout/>", new String(template, StandardCharsets.UTF_8));
    }
}
