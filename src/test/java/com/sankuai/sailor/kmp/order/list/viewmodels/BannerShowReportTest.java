/*
 * Replaces the network client with a recording fake and runs the suspending reportBannerShow from
 * Java under runBlocking. It then checks that one banner show issues two requests in order.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels;

import static org.junit.Assert.assertEquals;

import com.sankuai.kmp.net.KApiRequest;
import com.sankuai.kmp.net.KNetClient;
import com.sankuai.kmp.net.KNetwork;
import com.sankuai.kmp.net.KResponseParser;
import com.sankuai.sailor.kmp.order.list.data.models.LaunchTask;
import com.sankuai.sailor.kmp.order.list.ui.OrderBannerInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;

public class BannerShowReportTest {

    @After
    public void tearDown() {
        // KNetwork is a process-wide singleton, so its adapter is cleared after each test to keep
        // the fake from leaking into other tests.
        KNetwork.INSTANCE.adapter = null;
    }

    @Test
    public void aBannerShowSendsBothShowCallBacks() throws Exception {
        List<KApiRequest> sent = new ArrayList<>();
        KNetwork.INSTANCE.inject(new KNetClient() {
            @Override
            public <T> Object execute(KApiRequest request, KResponseParser<T> parser, Continuation<? super T> continuation) {
                sent.add(request);
                return parser.parse("{\"code\":0,\"data\":{\"ok\":true}}");
            }
        });
        // Only the third argument, the launch task id "t7", is set; the second request is expected
        // to carry it as launchTaskId.
        LaunchTask task = new LaunchTask(null, null, "t7", null, null, null, null, null, null);
        OrderBannerInfo banner = new OrderBannerInfo("c1", task, null, null, false);

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> BannerShowReportKt.reportBannerShow(banner, continuation));

        assertEquals(2, sent.size());
        assertEquals("dsp/resouece/show/call_back", sent.get(0).getPath());
        assertEquals("t7", sent.get(1).getParams().get("launchTaskId"));
    }
}
