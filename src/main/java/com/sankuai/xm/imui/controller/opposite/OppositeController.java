/*
 * Connects a list panel of session messages to IMClient listener registration and to UI work.
 * bindPanel stores the panel and adds this controller as a listener, and unbind removes it.
 * Refreshes and data updates are posted through ThreadScheduler as traced tasks. The view walkers
 * read the list view directly. Subclasses supply only handleEvent.
 */
package com.sankuai.xm.imui.controller.opposite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.sankuai.xm.base.trace.TraceType;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.trace.annotation.Trace;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.imui.common.widget.ListViewWidgetPanel;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;
import com.sankuai.xm.imui.session.view.BaseCommonView;
import com.sankuai.xm.imui.session.widget.OppositeWidget;

import java.util.ArrayList;

public abstract class OppositeController implements IMClient.IMListener {
    /**
     * Null until bindPanel; refreshAdapter, forEachMessageView and getMessages dereference it, so
     * they need a bound panel first.
     */
    public ListViewWidgetPanel.ListHost<SessionMessageEntity> listPanel = null;

    /**
     * Final and empty, like the other listener callbacks, so subclasses cannot react to these
     * events.
     */
    @Override
    public final void onConnectStatusChanged(ConnectStatus connectStatus) {

    }

    @Override
    public final void onLoginStateChanged(boolean isLogin) {

    }

    public void bindPanel(ListViewWidgetPanel.ListHost listPanel) {
        this.listPanel = listPanel;
        IMClient.getInstance().addListener(this);
    }

    public final void refreshAdapter() {
        ListAdapter adapter = listPanel.getListView().getAdapter();
        // Any adapter that is not a WrapperListAdapter is left unrefreshed.
        if (adapter instanceof WrapperListAdapter) {
            com.sankuai.xm.threadpool.scheduler.ThreadScheduler.getInstance().post(Tracing.wrap(new AdapterRefreshTask((WrapperListAdapter) adapter)));
        }
    }

    public final ListViewWidgetPanel.ListHost<SessionMessageEntity> getPanel() {
        return listPanel;
    }

    public final void forEachMessageView(MessageViewVisitor visitor) {
        ViewGroup viewGroup = listPanel.getListView();
        // Reaches only the list view's current child views that are BaseCommonView.
        for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof BaseCommonView) {
                visitor.visit((BaseCommonView) child);
            }
        }
    }

    public abstract void handleEvent(OppositeWidget.Event event);

    @Trace(name = "update_ui", type = TraceType.end)
    public final void updateUi(ArrayList data) {
        // The trace spans only the posting, not the later panel update; a throw is recorded and
        // rethrown.
        try {
            Tracing.traceBegin(TraceType.end, "update_ui", null, new Object[]{data});
            com.sankuai.xm.threadpool.scheduler.ThreadScheduler.getInstance().post(Tracing.wrap(new UpdateUiRunnable(this, data)));
            Tracing.traceEnd(null);
        } catch (Throwable e) {
            Tracing.traceError(e);
            throw e;
        }
    }

    /**
     * Same children and order as forEachMessageView.
     */
    public final ArrayList getMessages() {
        ArrayList list = new ArrayList<>();
        ViewGroup viewGroup = listPanel.getListView();
        for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof BaseCommonView) {
                list.add(((BaseCommonView) child).getMessage());
            }
        }
        return list;
    }

    /**
     * listPanel keeps its reference.
     */
    public void unbind() {
        IMClient.getInstance().removeListener(this);
    }

    @Override
    public final void onPeerStatusChanged(int status) {

    }

    @Override
    public final void onSessionChanged(int type, long sessionId) {

    }

    /**
     * Refreshes only under refreshAdapter's WrapperListAdapter condition.
     */
    public void onOppositeConfigChanged() {
        refreshAdapter();
    }
}
