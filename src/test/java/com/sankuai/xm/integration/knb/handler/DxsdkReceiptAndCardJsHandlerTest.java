package com.sankuai.xm.integration.knb.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.xm.im.ConfigHolder;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ModuleConfig;
import com.sankuai.xm.im.message.bean.ImMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DxsdkReceiptAndCardJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    @Before
    public void openIm() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
    }

    private JSONObject call(String method, String args) {
        BaseJsHandler handler = JsHandlerFactory.create(method);
        handler.init(new JsBean(method, args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(results.size() - 1);
    }

    private static ImMessage keep(long msgId, long chatId, int category, long fromUid, String fromName) {
        ImMessage message = new ImMessage(1);
        message.setMsgId(msgId);
        message.setChatId(chatId);
        message.setCategory(category);
        message.setFromUid(fromUid);
        message.setFromName(fromName);
        message.setSts(msgId);
        IMClient.getInstance().insertLocalMessage(message);
        return message;
    }

    @Test
    public void readReceiptsFollowTheHostConfigAndMarkThePeersMessages() throws Exception {
        ConfigHolder holder = new ConfigHolder();
        ModuleConfig.ModuleSettings peer = new ModuleConfig.ModuleSettings();
        peer.setOppositeEnabled(true);
        HashMap<ModuleConfig.Module, ModuleConfig.ModuleSettings> modules = new HashMap<>();
        modules.put(ModuleConfig.Module.PEER_CHAT, peer);
        modules.put(ModuleConfig.Module.GROUP_CHAT, new ModuleConfig.ModuleSettings());
        holder.setModuleConfigs(modules);
        holder.setShortIds(new HashSet<>(Arrays.asList((short) 1)));
        IMClient.getInstance().setConfigHolder(holder);
        assertTrue(call("dxsdk.isSupportPersonOpposite", "{\"channelId\":1}").getBoolean("isSupport"));
        assertFalse(call("dxsdk.isSupportPersonOpposite", "{\"channelId\":2}").getBoolean("isSupport"));
        assertFalse(call("dxsdk.isSupportGroupOpposite", "{\"channelId\":1}").getBoolean("isSupport"));
        assertFalse(call("dxsdk.isSupportPubOpposite", "{\"channelId\":1}").getBoolean("isSupport"));
        assertEquals(10009, call("dxsdk.isSupportPubOpposite", "{\"channelId\":-1}").getInt("errorCode"));

        keep(501, 61, 1, 99, "rider");
        String chat = "\"chatId\":61,\"category\":1";
        assertEquals(10009, call("dxsdk.sendPersonOpposite", "{" + chat + ",\"messages\":[]}").getInt("errorCode"));
        call("dxsdk.sendPersonOpposite", "{" + chat + ",\"messages\":[{\"msgId\":501}]}");
        JSONObject opposite = call("dxsdk.queryPersonOpposite", "{" + chat + ",\"msgIdsRecv\":[501]}")
                .getJSONArray("opposites").getJSONObject(0);
        assertEquals(501, opposite.getLong("msgId"));
        assertEquals(1, opposite.getInt("status"));

        keep(502, 62, 2, 98, "shop");
        String group = "\"chatId\":62,\"category\":2,\"messages\":[{\"msgId\":502}]";
        assertEquals(0, call("dxsdk.queryGroupOpposite", "{" + group + "}")
                .getJSONArray("opposites").getJSONObject(0).getInt("status"));
        call("dxsdk.sendGroupOpposite", "{" + group + "}");
        assertEquals(1, call("dxsdk.queryGroupOpposite", "{" + group + "}")
                .getJSONArray("opposites").getJSONObject(0).getInt("status"));

        String pub = "\"chatId\":63,\"category\":3";
        assertEquals(10009, call("dxsdk.sendPubOpposite", "{" + pub + "}").getInt("errorCode"));
        call("dxsdk.sendPubOpposite", "{" + pub + ",\"time\":2000}");
        call("dxsdk.sendPubOpposite", "{" + pub + ",\"time\":1000}");
        assertEquals(2000, call("dxsdk.queryPubOpposite", "{" + pub + "}").getLong("time"));
    }

    @Test
    public void cardsCarryTheNameOfTheUsersLatestKeptMessage() throws Exception {
        keep(601, 71, 1, 77, "old name");
        keep(602, 71, 1, 77, "Ana");
        assertEquals("Ana", call("dxsdk.getVcard", "{\"uid\":\"77\"}").getJSONObject("vcard").getString("name"));
        assertEquals(10019, call("dxsdk.getVcard", "{\"uid\":\"78\"}").getInt("errorCode"));
        assertEquals(1, call("dxsdk.getVcards", "{\"uids\":[77,78]}").getJSONArray("vcards").length());
    }

    @Test
    public void aUidGivenAsTextSignsInAsThatUserAndFindsTheirCard() throws Exception {
        // Past 2^53, as a page holds such a uid: as the text getMyDXUid answers.
        String uid = "1234567890123456789";
        keep(801, 91, 1, Long.parseLong(uid), "Ana");
        long before = IMClient.getInstance().getUid();
        try {
            call("dxsdk.loginUid", "{\"uid\":\"" + uid + "\",\"token\":\"t0k\"}");
            assertEquals(uid, call("dxsdk.getMyDXUid", "{}").getString("uid"));
            assertEquals(1, call("dxsdk.getVcards", "{\"uids\":[\"" + uid + "\"]}").getJSONArray("vcards").length());
        } finally {
            // The IM's uid as before, signed out.
            IMClient.getInstance().connect(before, "t0k");
            IMClient.getInstance().logout();
        }
    }

    @Test
    public void onlyTheSenderMayCancelAndOnlyOverTheLink() throws Exception {
        IMClient.getInstance().connect(7L, "token");
        String mine = keep(701, 81, 1, 7, "me").getMsgUuid();
        String theirs = keep(702, 81, 1, 8, "peer").getMsgUuid();
        assertEquals("IM is not connected", call("dxsdk.cancelMessage",
                "{\"uuid\":\"" + mine + "\",\"category\":1}").getString("errorMsg"));
        assertEquals("only the sender can cancel a message", call("dxsdk.cancelMessage",
                "{\"uuid\":\"" + theirs + "\",\"category\":1}").getString("errorMsg"));
    }

    @Test
    public void serverOnlyQueriesFailWithTheirReason() throws Exception {
        assertEquals("group service not found.", call("dxsdk.getGroupMembers", "{\"gid\":\"5\"}").getString("errorMsg"));
        assertEquals("group service not found.", call("dxsdk.getGroupPermission", "{\"gid\":\"5\"}").getString("errorMsg"));
        assertEquals("GetSessionByTagJsHandler::sessionIds is empty",
                call("dxsdk.getSpecialTags", "{\"sessionIds\":[]}").getString("errorMsg"));
        assertEquals(-1, call("dxsdk.queryMsgAddition", "{\"mids\":[\"9\"],\"sessionType\":\"1\"}").getInt("errorCode"));
    }

    @Test
    public void aDownloadLandsInTheMediaFolderOfItsType() throws Exception {
        File source = File.createTempFile("voice", ".amr");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[] {1, 2, 3});
        }
        String path = call("dxsdk.addDownload", "{\"url\":\"" + source.toURI() + "\",\"downloadType\":2}").getString("path");
        assertTrue(path.endsWith(source.getName()));
        File target = new File(path);
        for (int i = 0; i < 100 && target.length() < 3; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, target.length());
        assertEquals(10009, call("dxsdk.addDownload", "{}").getInt("errorCode"));
    }
}
