package com.sankuai.xm.integration.knb.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelRecords;
import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.base.service.VoiceMailService;
import com.sankuai.xm.base.voicemail.VoicePlayListener;
import com.sankuai.xm.base.voicemail.VoiceRecordListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DxsdkJsHandlerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<JSONObject> results = new ArrayList<>();

    private JSONObject call(BaseJsHandler handler, String method, String args) {
        handler.init(new JsBean(method, args, "1"), new ActivityJsHost(activity), results::add);
        handler.exec();
        return results.get(results.size() - 1);
    }

    @Test
    public void aPageKeepsFindsAndDeletesALocalMessageOfItsChat() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        JSONObject kept = call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage",
                "{\"chatId\":42,\"category\":2,\"text\":\"rider is near\",\"extension\":\"x\"}")
                .getJSONObject("message");
        assertEquals(42, kept.getLong("chatId"));
        String uuid = kept.getString("msgUuid");

        JSONObject found = call(new GetMessageByUUIDJsHandler(), "dxsdk.getMessageByUUID",
                "{\"uuid\":\"" + uuid + "\",\"category\":2}");
        assertEquals("x", found.getJSONObject("message").getString("extension"));
        assertEquals("fail", call(new GetMessageByUUIDJsHandler(), "dxsdk.getMessageByUUID",
                "{\"uuid\":\"" + uuid + "\",\"category\":1}").getString("status"));

        String delete = "{\"uuid\":\"" + uuid + "\"}";
        assertEquals("success", call(new DeleteLocalMsgJsHandler(), "dxsdk.deleteLocalMessage", delete).getString("status"));
        assertEquals(10019, call(new DeleteLocalMsgJsHandler(), "dxsdk.deleteLocalMessage", delete).getInt("errorCode"));
    }

    private JSONObject sessionOfChat(long chatId) throws Exception {
        JSONArray sessions = call(new GetSessionsJsHandler(), "dxsdk.getSessions", "{}").getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            if (sessions.getJSONObject(i).getLong("chatId") == chatId) {
                return sessions.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void eachChatIsListedWithItsLatestMessageUntilItIsDeleted() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        String chat = "{\"chatId\":51,\"category\":2,\"text\":\"";
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", chat + "order placed\"}");
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", chat + "order on its way\"}");
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", "{\"chatId\":52,\"category\":2,\"text\":\"hi\"}");

        JSONObject session = sessionOfChat(51);
        assertEquals(session.getJSONObject("lastMessage").getString("msgUuid"),
                results.get(1).getJSONObject("message").getString("msgUuid"));
        assertEquals(2, call(new DeleteSessionJsHandler(), "dxsdk.deleteSession", "{\"chatId\":51,\"category\":2}").getInt("count"));
        assertNull(sessionOfChat(51));
        assertNotNull(sessionOfChat(52));
    }

    @Test
    public void aPageSignsInByUidAndTheSignInCanBeCancelled() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        assertEquals("fail", call(new LoginByUidJsHandler(), "dxsdk.loginByUid", "{\"uid\":8001}").optString("status"));
        call(new LoginByUidJsHandler(), "dxsdk.loginByUid", "{\"uid\":8001,\"token\":\"t0k\"}");
        assertEquals("8001", call(new GetMyUidJsHandler(), "dxsdk.getMyDXUid", "{}").get("uid"));
        assertEquals(false, call(new IsLoginJsHandler(), "dxsdk.isLogin", "{}").optBoolean("isLogin", true));
        assertEquals("success", call(new CancelLoginJsHandler(), "dxsdk.loginCancel", "{}").optString("status"));
        assertNull(IMClient.getInstance().getLoginClient().getToken());
    }

    @Test
    public void aPageGetsTheConnectionsStatusWhileItsEventIsRegistered() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        List<String> statuses = new ArrayList<>();
        PublishCenter.Subscriber page = (action, data) -> statuses.add(data.optString("status"));
        PublishCenter.getInstance().subscribe("dxsdk.connectStatus", page);

        call(new RegisterEventJsHandler(), "dxsdk.registerEvent", "{\"type\":\"connectStatus\"}");
        IMClient.getInstance().connect(7L, "token");
        assertEquals(1, statuses.size());

        String args = "{\"type\":\"connectStatus\"}";
        assertEquals("success", call(new UnregisterEventJsHandler(), "dxsdk.unregisterEvent", args).getString("status"));
        IMClient.getInstance().connect(7L, "token");
        assertEquals(1, statuses.size());
        assertEquals(10009, call(new UnregisterEventJsHandler(), "dxsdk.unregisterEvent", args).getInt("errorCode"));
        PublishCenter.getInstance().unsubscribe("dxsdk.connectStatus", page);
    }

    @Test
    public void sentMessagesAreKeptAndTheNewestAreGivenUpToTheLimit() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        String chat = "{\"chatId\":61,\"category\":2,";
        call(new SendMessageJsHandler(), "dxsdk.sendMessage", chat + "\"text\":\"one\"}");
        call(new SendMessageJsHandler(), "dxsdk.sendMessage", chat + "\"text\":\"two\"}");
        String last = call(new SendMessageJsHandler(), "dxsdk.sendMessage", chat + "\"text\":\"three\"}")
                .getJSONObject("message").getString("msgUuid");
        assertEquals("fail", call(new SendMessageJsHandler(), "dxsdk.sendMessage",
                chat + "\"msgType\":2,\"text\":\"x\"}").optString("status"));

        JSONArray newest = call(new GetMessagesJsHandler(), "dxsdk.getMessages", chat + "\"limit\":2}")
                .getJSONArray("messages");
        assertEquals(2, newest.length());
        assertEquals(last, newest.getJSONObject(1).getString("msgUuid"));

        String newest31 = null;
        for (int i = 0; i < 31; i++) {
            newest31 = call(new SendMessageJsHandler(), "dxsdk.sendMessage", "{\"chatId\":62,\"category\":2,\"text\":\"m\"}")
                    .getJSONObject("message").getString("msgUuid");
        }
        // a limit of 0 gives the newest 30
        JSONArray page = call(new GetMessagesJsHandler(), "dxsdk.getMessages", "{\"chatId\":62,\"category\":2,\"limit\":0}")
                .getJSONArray("messages");
        assertEquals(30, page.length());
        assertEquals(newest31, page.getJSONObject(29).getString("msgUuid"));
    }

    @Test
    public void aPageAsksForOlderMessagesByTheStsOfTheOldestItHas() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        String chat = "{\"chatId\":63,\"category\":2,";
        for (int i = 1; i <= 35; i++) {
            ImMessage message = SendMessageJsHandler.textMessageOf(new JSONObject(chat + "\"text\":\"m" + i + "\"}"));
            message.setSts(1000L + i);
            IMClient.getInstance().insertLocalMessage(message);
        }
        JSONArray newest = call(new GetMessagesJsHandler(), "dxsdk.getMessages", chat + "\"limit\":30}")
                .getJSONArray("messages");
        assertEquals(1006L, newest.getJSONObject(0).getLong("sts"));

        JSONArray older = call(new GetMessagesJsHandler(), "dxsdk.getMessages",
                chat + "\"type\":\"mid\",\"sts\":1006,\"limit\":30}").getJSONArray("messages");
        assertEquals(5, older.length());
        assertEquals(1001L, older.getJSONObject(0).getLong("sts"));
        assertEquals(1005L, older.getJSONObject(4).getLong("sts"));
        assertEquals(-1, call(new GetMessagesJsHandler(), "dxsdk.getMessages",
                chat + "\"type\":\"ts\"}").getInt("errorCode"));
    }

    @Test
    public void aPageOpensAChatAndLeavingAnotherKeepsItOpen() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        call(new JoinSessionJsHandler(), "dxsdk.enterSession", "{\"chatId\":71,\"category\":2}");
        assertEquals(71, IMClient.getInstance().getSessionManager().getCurrentSession().getChatId());
        call(new LeaveSessionJsHandler(), "dxsdk.leaveSession", "{\"chatId\":72,\"category\":2}");
        assertNotNull(IMClient.getInstance().getSessionManager().getCurrentSession());
        call(new LeaveSessionJsHandler(), "dxsdk.leaveSession", "{\"chatId\":71,\"category\":2}");
        assertNull(IMClient.getInstance().getSessionManager().getCurrentSession());
    }

    @Test
    public void chatsAreCleanedTogetherOnlyWhenEveryEntryNamesAChat() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", "{\"chatId\":81,\"category\":2,\"text\":\"a\"}");
        call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage", "{\"chatId\":82,\"category\":2,\"text\":\"b\"}");
        String both = "{\"chatId\":81,\"category\":2},{\"chatId\":82,\"category\":2}";
        assertEquals("fail", call(new CleanSessionsJsHandler(), "dxsdk.cleanSessions",
                "{\"sessions\":[" + both + ",{\"chatId\":83}]}").optString("status"));
        assertNotNull(sessionOfChat(81));
        assertEquals(2, call(new CleanSessionsJsHandler(), "dxsdk.cleanSessions", "{\"sessions\":[" + both + "]}").getInt("count"));
        assertNull(sessionOfChat(82));
    }

    @Test
    public void readingAChatMarksItsUnreadMessagesOnce() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        ImMessage received = SendMessageJsHandler.textMessageOf(new JSONObject("{\"chatId\":91,\"category\":2,\"text\":\"hi\"}"));
        received.setMsgStatus(7);
        IMClient.getInstance().insertLocalMessage(received);
        String chat = "{\"chatId\":91,\"category\":2}";
        assertEquals(1, call(new ReadSessionJsHandler(), "dxsdk.readSession", chat).getInt("readCount"));
        assertEquals(0, call(new ReadSessionJsHandler(), "dxsdk.readSession", chat).getInt("readCount"));
    }

    @Test
    public void aKeptMessagesExtensionIsUpdated() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        String uuid = call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage",
                "{\"chatId\":95,\"category\":2,\"text\":\"a\",\"extension\":\"old\"}").getJSONObject("message").getString("msgUuid");
        call(new UpdateLocalMsgJsHandler(), "dxsdk.updateLocalMessage",
                "{\"uuid\":\"" + uuid + "\",\"category\":2,\"extension\":\"new\"}");
        assertEquals("new", call(new GetMessageByUUIDJsHandler(), "dxsdk.getMessageByUUID",
                "{\"uuid\":\"" + uuid + "\",\"category\":2}").getJSONObject("message").getString("extension"));
    }

    @Test
    public void aPageSignsInWithItsPassportAndLogsOff() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        assertEquals(10009, call(new LoginByPassportJsHandler(), "dxsdk.loginPassport", "{\"passport\":\"rider7\"}").optInt("errorCode"));
        call(new LoginByPassportJsHandler(), "dxsdk.loginPassport", "{\"passport\":\"rider7\",\"token\":\"t\"}");
        assertEquals("rider7", IMClient.getInstance().getLoginClient().getPassport());
        assertEquals("t", IMClient.getInstance().getLoginClient().getToken());
        call(new LogoffJsHandler(), "dxsdk.logout", "{}");
        assertNull(IMClient.getInstance().getLoginClient().getToken());
    }

    @Test
    public void aPageSetsTheLongestVoiceRecordingButNoEmptyOne() {
        assertEquals("fail", call(new AudioMaxDurationJsHandler(), "dxsdk.recordDuration", "{\"duration\":0}").optString("status"));
        call(new AudioMaxDurationJsHandler(), "dxsdk.recordDuration", "{\"duration\":45}");
        assertEquals(45, IMClient.getRecordDuration());
    }

    @Test
    public void aPagesMagicReportIsLoggedAndOtherReportsAndLevelsAnswerSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Babel.init(app);
        assertEquals("success", call(new OpenDXSDKEventJsHandler(), "dxsdk.openDXSDKEvent",
                "{\"type\":\"report\",\"data\":{\"type\":\"other\",\"subType\":\"s\"}}").optString("status"));
        assertEquals("success", call(new OpenDXSDKEventJsHandler(), "dxsdk.openDXSDKEvent",
                "{\"type\":\"log\",\"data\":{\"type\":\"verbose\",\"text\":\"t\"}}").optString("status"));
        call(new OpenDXSDKEventJsHandler(), "dxsdk.openDXSDKEvent",
                "{\"type\":\"report\",\"data\":{\"type\":\"magic\",\"subType\":\"im_open\",\"data\":[{\"key\":\"page\",\"value\":\"chat\"}]}}");
        Babel.flush();
        JSONObject record = BabelRecords.await(app, r -> "im_open".equals(r.optString("category")));
        assertEquals("im_open", record.getString("category"));
        assertEquals("chat", record.getJSONObject("optional").getString("page"));
    }

    @Test
    public void aPageStartsTheImClientOnlyWithAnAppId() {
        assertEquals("fail", call(new IMInitJsHandler(), "dxsdk.init", "{}").optString("status"));
        assertEquals("success", call(new IMInitJsHandler(), "dxsdk.init", "{\"appId\":1}").optString("status"));
        assertNotNull(IMClient.getInstance().getContext());
    }

    @Test
    public void aPageGetsOneChatWithItsLatestMessageAndAnUnknownChatFails() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        String uuid = call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage",
                "{\"chatId\":101,\"category\":2,\"text\":\"ready\"}").getJSONObject("message").getString("msgUuid");
        JSONObject session = call(new GetSessionJsHandler(), "dxsdk.getSession", "{\"chatId\":101,\"category\":2}")
                .getJSONObject("session");
        assertEquals(uuid, session.getJSONObject("lastMessage").getString("msgUuid"));
        assertEquals("fail", call(new GetSessionJsHandler(), "dxsdk.getSession",
                "{\"chatId\":102,\"category\":2}").optString("status"));
    }

    @Test
    public void aResentMessageIsSentAgainUnderItsUuid() throws Exception {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        JSONObject kept = call(new InsertLocalMsgJsHandler(), "dxsdk.insertLocalMessage",
                "{\"chatId\":111,\"category\":2,\"text\":\"again\"}").getJSONObject("message");
        JSONObject resent = call(new ResendMessageJsHandler(), "dxsdk.resendMessage",
                "{\"uuid\":\"" + kept.getString("msgUuid") + "\",\"category\":2}").getJSONObject("message");
        assertEquals(kept.getString("msgUuid"), resent.getString("msgUuid"));
        assertEquals(1, call(new GetMessagesJsHandler(), "dxsdk.getMessages", "{\"chatId\":111,\"category\":2,\"limit\":0}")
                .getJSONArray("messages").length());
        assertEquals(IMClient.getInstance().isOnline() ? 3 : 4, resent.getInt("msgStatus"));
        assertEquals("fail", call(new ResendMessageJsHandler(), "dxsdk.resendMessage", "{\"category\":2}").optString("status"));
    }

    /** A recorder that writes a few bytes and completes when stopped. */
    static final class DeviceRecorder implements VoiceMailService {
        String path;
        VoiceRecordListener listener;

        @Override
        public void startRecord(String path, VoiceRecordListener listener) {
            this.path = path;
            this.listener = listener;
            listener.onStart(path);
        }

        @Override
        public void stopRecord() {
            File file = new File(path);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[] {1, 2, 3});
            } catch (IOException e) {
                listener.onError(path);
                return;
            }
            listener.onComplete(2, file.length(), file);
        }

        @Override
        public void cancelRecord() {
        }

        @Override
        public int getAmplitude() {
            return 7;
        }

        @Override
        public void play(String path, VoicePlayListener listener, int streamType) {
        }

        @Override
        public void stopPlay() {
        }

        @Override
        public void setSpeakerphoneOn(boolean on) {
        }
    }

    @Test
    public void aPageRecordsAVoiceMessageIntoTheVoiceMediaFolder() throws Exception {
        new AbstractServiceRegistry() {
            @Override
            public void registerServices() {
                register(VoiceMailService.class, new ServiceFactory() {
                    @Override
                    public Object create() {
                        return new DeviceRecorder();
                    }
                });
            }
        }.registerServices();
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 1);
        List<JSONObject> heard = new ArrayList<>();
        PublishCenter.Subscriber page = (action, data) -> heard.add(data);
        PublishCenter.getInstance().subscribe("dxsdk.audioRecord", page);

        assertEquals("success", call(new StartRecordVoiceJsHandler(), "dxsdk.startAudioRecord", "{}").getString("status"));
        assertEquals(7, call(new GetAudioAmplitudeJsHandler(), "dxsdk.recordAmplitude", "{}").getInt("amplitude"));
        call(new StopRecordVoiceJsHandler(), "dxsdk.stopAudioRecord", "{}");
        PublishCenter.getInstance().unsubscribe("dxsdk.audioRecord", page);

        JSONObject done = heard.get(heard.size() - 1);
        assertEquals("complete", done.getString("state"));
        assertEquals(3, done.getLong("size"));
        assertTrue(done.getString("path").startsWith(IMClient.getInstance().getFilePath(2)));
        assertTrue(done.getString("path").endsWith(".amr"));
    }

    @Test
    public void playingAVoiceMessageNeedsItsFile() throws Exception {
        assertEquals(10009, call(new PlayVoiceJsHandler(), "dxsdk.playVoice", "{\"uuid\":\"m1\"}").getInt("errorCode"));
    }

    @Test
    public void aPageGetsThePathsOfItsMediaUrisAsTheBridgeNamesThem() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        String uris = "{\"uris\":[\"file://" + photo.getPath() + "\",\"\",\"knb-media://client?url=file://" + photo.getPath() + "\"]}";
        JSONArray paths = call(JsHandlerFactory.create("dxsdk.uriToMediaPath"), "dxsdk.uriToMediaPath", uris)
                .getJSONArray("paths");
        assertEquals(2, paths.length());
        assertEquals(photo.getPath(), paths.getJSONObject(0).getString("path"));
        assertEquals("knb-media://client?url=file://" + photo.getPath(), paths.getJSONObject(1).getString("uri"));
        assertEquals(photo.getPath(), paths.getJSONObject(1).getString("path"));
    }
}
