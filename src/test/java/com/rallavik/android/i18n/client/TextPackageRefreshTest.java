package com.rallavik.android.i18n.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.BatchPackageData;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.client.service.I18nApi;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;

/**
 * A text refresh in the running app (a region change, a page that finds a newer package) fetches
 * the newer package of the home's namespace, and the home's texts read it from then on. The i18n
 * service answers here with version 3 of the English texts, then version 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class TextPackageRefreshTest {

    @Test
    public void aRefreshedPackageGivesTheNewTextsInTheRunningApp() throws Exception {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        int[] version = {3};
        I18nManager.serviceCache.put(I18nApi.class, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{I18nApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("batchGetVersionData")) {
                        TextPackage en = new TextPackage();
                        en.locale = "en";
                        en.version = version[0];
                        en.url = "https://texts.test/en-" + version[0] + ".zip";
                        BatchPackageData home = new BatchPackageData();
                        home.projectId = "3";
                        home.namespaceId = "bmd8psktiz";
                        home.packages = Collections.singletonList(en);
                        I18nBaseResponse<ArrayList<BatchPackageData>> answer = new I18nBaseResponse<>(0, "ok");
                        answer.data = new ArrayList<>(Collections.singletonList(home));
                        return answered(answer);
                    } else if (method.getName().equals("getResourceData")) {
                        byte[] zip = zip("{\"locale\":\"en\",\"version\":" + version[0]
                                + ",\"kv\":{\"globalsearch_defaultword2\":\"Search v" + version[0] + "\"}}");
                        return answered(m0.f(zip.length, new ByteArrayInputStream(zip), "application/zip"));
                    }
                    return Observable.error(new IOException("offline"));
                }));

        refreshTexts();
        assertEquals("Search v3", I18nStrings.translate("globalsearch_defaultword2"));

        version[0] = 4;
        refreshTexts();
        assertEquals("Search v4", I18nStrings.translate("globalsearch_defaultword2"));
    }

    /** The refresh a page's newer package asks for; it runs on the manager's own thread. */
    private static void refreshTexts() throws Exception {
        I18nClient.resetManager();
        I18nManager.getInstance().refreshExecutor.submit(() -> { }).get();
        I18nClient.singleExecutor.submit(() -> { }).get();
    }

    private static Call<Object> answered(Object body) {
        return (Call<Object>) Proxy.newProxyInstance(TextPackageRefreshTest.class.getClassLoader(),
                new Class[]{Call.class}, (proxy, method, args) -> method.getName().equals("execute")
                        ? new Response<>("", 200, "OK", Collections.emptyList(), body, null) : null);
    }

    private static byte[] zip(String stringJson) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("string.json"));
            out.write(stringJson.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip.toByteArray();
    }
}
