package com.sankuai.xm.imui.common.panel.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.TextMessage;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.session.SessionFragment;

/**
 * The default send panel: the host's input bar (getInputBarLayoutId) or a plain one (an input and
 * a send button). Its first EditText is the input; the send button or the keyboard's send action
 * sends the typed text as a text message to the chat. Every plugin in the panel reports its events
 * here.
 */
public class DefaultSendPanelAdapter implements ISendPanelAdapter {

    protected SessionFragment sessionFragment;
    protected EditText inputView;
    protected View panelView;

    @Override
    public void onAttach(SessionFragment fragment) {
        this.sessionFragment = fragment;
    }

    /** The host's layout of the input bar; 0 for the plain one. */
    public int getInputBarLayoutId() {
        return 0;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        int layoutId = getInputBarLayoutId();
        if (layoutId != 0) {
            panelView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            EditText input = new EditText(context);
            // One line, as the host bars' inputs: a multi-line input gets a newline key, not send.
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setImeOptions(EditorInfo.IME_ACTION_SEND);
            bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button send = new Button(context);
            send.setText(android.R.string.ok);
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendInput();
                }
            });
            bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            panelView = bar;
        }
        inputView = findFirst(panelView, EditText.class);
        if (inputView != null) {
            inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendInput();
                        return true;
                    }
                    return false;
                }
            });
        }
        attachPlugins(panelView);
        return panelView;
    }

    private void attachPlugins(View view) {
        if (view instanceof Plugin) {
            ((Plugin) view).setSendPanelAdapter(this);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachPlugins(group.getChildAt(i));
            }
        }
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends the typed text, if any, and clears the input. */
    public void sendInput() {
        if (inputView == null || sessionFragment == null) {
            return;
        }
        String text = inputView.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        sessionFragment.sendMessage(TextMessage.create(text));
        inputView.setText("");
    }

    public void setInputText(String text) {
        if (inputView != null) {
            inputView.setText(text);
            inputView.setSelection(inputView.getText().length());
        }
    }

    /** Shows a tip in the empty input, as its hint. */
    public void showInputTip(String tip) {
        if (inputView != null) {
            inputView.setHint(tip);
        }
    }

    @Override
    public boolean onPluginEvent(Plugin plugin, int type, Object param) {
        return false;
    }

    @Override
    public void destroy() {
        panelView = null;
        inputView = null;
        sessionFragment = null;
    }
}
