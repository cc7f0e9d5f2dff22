package com.sankuai.xm.imui.session;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.common.adapter.IBannerAdapter;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.imui.common.panel.adapter.ISendPanelAdapter;
import com.sankuai.xm.imui.common.view.message.AbstractMsgSideView;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.common.view.titlebar.TitleBarAdapter;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IMsgViewAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.MsgViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A chat's page: the title bar, the business's banner, the chat's messages and the send panel.
 * The chat is the one its arguments name (ARG_SESSION_ID, a SessionId key), else the open one of
 * the SessionManager. Its messages are the ones the IM client keeps for that chat, oldest first;
 * messages the client receives for it are added as they come. The business shapes the page
 * through the create...Adapter methods and hears of loads and sends through the on... methods.
 */
public class SessionFragment extends Fragment {

    public static final String ARG_SESSION_ID = "session_id";

    private final List<SessionMessageEntity> messageList = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SessionId sessionId;
    private ListView messageListView;
    private MessageListAdapter listAdapter;
    private IMsgViewAdapter msgViewAdapter;
    private ICommonAdapter commonAdapter;
    private ISendPanelAdapter sendPanel;
    private TitleBarAdapter titleBar;
    private IBannerAdapter banner;

    private final IMClient.ReceiveMessageListener receiveListener = new IMClient.ReceiveMessageListener() {
        @Override
        public void onMessagesReceived(final List<ImMessage> messages, boolean isFromHistory) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<SessionMessageEntity> received = new ArrayList<>();
                    for (ImMessage message : messages) {
                        if (belongsHere(message)) {
                            received.add(toEntity(message));
                        }
                    }
                    onReceiveMsg(received);
                }
            });
        }
    };

    /** The host's adapter common to all messages, or null before the page is made or without one. */
    public ICommonAdapter getCommonAdapter() {
        return commonAdapter;
    }

    public IMsgViewAdapter createMsgViewAdapter() {
        return new MsgViewAdapter();
    }

    public ISendPanelAdapter createSendPanelAdapter() {
        return new DefaultSendPanelAdapter();
    }

    public TitleBarAdapter createTitleBarAdapter() {
        return new DefaultTitleBarAdapter();
    }

    /** The banner over the messages; none by default. */
    public IBannerAdapter createBannerAdapter() {
        return null;
    }

    public SessionId getSessionId() {
        return sessionId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        sessionId = args != null ? SessionId.fromKey(args.getString(ARG_SESSION_ID)) : null;
        if (sessionId == null) {
            sessionId = IMClient.getInstance().getSessionManager().getCurrentSession();
        } else {
            IMClient.getInstance().getSessionManager().enterSession(sessionId);
        }
    }

    /**
     * Makes this fragment's chat the open one of the SessionManager again.
     */
    public void openSession() {
        if (sessionId != null) {
            IMClient.getInstance().getSessionManager().enterSession(sessionId);
        }
    }

    /**
     * Leaves this fragment's chat and closes the page that shows it.
     */
    public void closeSession() {
        if (sessionId != null) {
            IMClient.getInstance().getSessionManager().leaveSession(sessionId);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = createTitleBarAdapter();
        if (titleBar != null) {
            titleBar.onAttach(getActivity());
            View titleBarView = titleBar.createView(context, root);
            root.addView(titleBarView);
            titleBar.bindTitleBarView(titleBarView);
        }
        banner = createBannerAdapter();
        if (banner != null) {
            View bannerView = banner.onCreateView(inflater, root);
            if (bannerView != null) {
                root.addView(bannerView);
            }
        }
        msgViewAdapter = createMsgViewAdapter();
        commonAdapter = msgViewAdapter != null ? msgViewAdapter.getCommonAdapter() : null;
        messageListView = new ListView(context);
        listAdapter = new MessageListAdapter();
        messageListView.setAdapter(listAdapter);
        root.addView(messageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        sendPanel = createSendPanelAdapter();
        if (sendPanel != null) {
            sendPanel.onAttach(this);
            View panelView = sendPanel.createView(context, root);
            if (panelView != null) {
                root.addView(panelView);
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (sessionId != null) {
            IMClient.getInstance().registerMessageListener(sessionId.getChannel(), receiveListener);
        }
        refreshMessageList();
        onLoadMessageFinished();
    }

    private boolean belongsHere(ImMessage message) {
        return message != null && sessionId != null && sessionId.equals(SessionId.obtain(message));
    }

    private SessionMessageEntity toEntity(ImMessage message) {
        SessionMessageEntity entity = new SessionMessageEntity();
        entity.setMessage(message);
        entity.setMsgStatus(message.getMsgStatus());
        return entity;
    }

    /** Reads the chat's messages from the IM client (again: messages recalled or deleted go). */
    public void refreshMessageList() {
        messageList.clear();
        for (ImMessage message : IMClient.getInstance().getLocalMessages()) {
            if (belongsHere(message)) {
                messageList.add(toEntity(message));
            }
        }
        sortMessages();
        notifyListChanged();
    }

    private void sortMessages() {
        Collections.sort(messageList, new Comparator<SessionMessageEntity>() {
            @Override
            public int compare(SessionMessageEntity a, SessionMessageEntity b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
    }

    private void notifyListChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /** The chat's messages as shown, oldest first. */
    public List<SessionMessageEntity> getMessageList() {
        return messageList;
    }

    public ListView getMessageListView() {
        return messageListView;
    }

    /** Shows the message of that id again, as the IM client now keeps it. */
    public void refreshMessage(String msgUuid) {
        for (SessionMessageEntity entity : messageList) {
            if (msgUuid != null && msgUuid.equals(entity.getId())) {
                entity.setMsgStatus(entity.getMessage().getMsgStatus());
            }
        }
        notifyListChanged();
    }

    /**
     * Sends a message to this chat: the business hears of it before and after, and the message
     * joins the list with the status the client gave it.
     */
    public void sendMessage(ImMessage message) {
        if (sessionId != null) {
            message.setChatId(sessionId.getChatId());
            message.setPeerUid(sessionId.getPeerUid());
            message.setCategory(sessionId.getCategory());
            message.setPeerAppId(sessionId.getPeerAppId());
            message.setChannel(sessionId.getChannel());
            message.setToUid(sessionId.getChatId());
            message.setSID(sessionId.getSid());
        }
        SessionMessageEntity entity = toEntity(message);
        onPreSendMessage(entity);
        int resCode = IMClient.getInstance().sendMessage(message, false);
        entity.setMsgStatus(message.getMsgStatus());
        messageList.add(entity);
        notifyListChanged();
        onPostSendMessage(resCode, entity);
    }

    /** Messages of this chat that the client received; they join the list. */
    public void onReceiveMsg(ArrayList<SessionMessageEntity> entityList) {
        messageList.addAll(entityList);
        sortMessages();
        notifyListChanged();
    }

    /** The list was loaded from the client. */
    public void onLoadMessageFinished() {
    }

    public void onPreSendMessage(SessionMessageEntity entity) {
    }

    /** A send finished: resCode 0 when the client took the message. */
    public void onPostSendMessage(int resCode, SessionMessageEntity entity) {
    }

    /** The answer of a query of messages (type: what was asked). */
    public void onQueryMsgResult(int resCode, String info, ArrayList<SessionMessageEntity> result, int type, boolean isFirstPage) {
    }

    /** The answer of a query of the chat's message list. */
    public void onQueryMessageListResult(int resCode, ArrayList<SessionMessageEntity> messageList) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sessionId != null) {
            IMClient.getInstance().unregisterMessageListener(sessionId.getChannel(), receiveListener);
        }
        if (sendPanel != null) {
            sendPanel.destroy();
        }
        if (titleBar != null) {
            titleBar.onDetach();
        }
        if (banner != null) {
            banner.onDestroy();
        }
        messageListView = null;
        listAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionId != null) {
            IMClient.getInstance().getSessionManager().leaveSession(sessionId);
        }
    }

    /**
     * One row per message: its time, its text in the bubble, its send status and the view the
     * common adapter puts under it, each as the common adapter says.
     */
    private final class MessageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SessionMessageEntity entity = messageList.get(position);
            ImMessage message = entity.getMessage();
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            boolean own = message != null && message.getFromUid() == IMClient.getInstance().getUid();
            row.setGravity(own ? android.view.Gravity.END : android.view.Gravity.START);

            TextView time = new TextView(context);
            TextView bubble = new TextView(context);
            bubble.setText(message != null ? message.getPreviewText() : "");
            TextView status = new TextView(context);
            status.setText(statusText(entity.getMsgStatus()));
            row.addView(time);
            row.addView(bubble);
            row.addView(status);
            if (commonAdapter != null) {
                time.setVisibility(commonAdapter.getTimeStampVisibility(entity));
                time.setText(commonAdapter.getTimeStamp(entity));
                int background = commonAdapter.getBackgroundResource(entity);
                if (background != 0) {
                    bubble.setBackgroundResource(background);
                }
                bubble.setTextColor(commonAdapter.getTextColor(entity));
                bubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, commonAdapter.getTextFontSize(entity));
                status.setVisibility(commonAdapter.getMsgStatusVisibility(entity));
                status.setTextColor(commonAdapter.getMsgStatusTextColor(entity));
                int bottomLayout = commonAdapter.getBottomSideLayout(context, entity);
                if (bottomLayout != 0) {
                    View side = LayoutInflater.from(context).inflate(bottomLayout, row, false);
                    if (side instanceof AbstractMsgSideView) {
                        ((AbstractMsgSideView) side).bindMessage(entity);
                    }
                    row.addView(side);
                }
            }
            return row;
        }

        private String statusText(int msgStatus) {
            // 3: sent, 4: send failed (IMClient.sendMessage)
            return msgStatus == 4 ? "!" : "";
        }
    }
}
