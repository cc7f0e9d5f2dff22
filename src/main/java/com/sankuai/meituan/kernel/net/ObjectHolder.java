/*
 * Holds one untyped value that different callers treat as different types: an ArrayList for the
 * list methods, an Application, or a CommonAdapter for menu handling. Every accessor casts value
 * to the type it expects, so calling a method that does not match what was stored throws
 * ClassCastException. The no-argument constructor leaves value null until setApplication stores
 * something. spread appends arrays, collections, iterables or iterators to the list.
 */
package com.sankuai.meituan.kernel.net;

import android.app.Application;
import android.content.Context;

import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.Strings;
import com.sankuai.xm.imui.session.view.adapter.impl.BaseMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.CommonAdapter;
import com.sankuai.xm.imui.session.view.menu.MsgMenuUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class ObjectHolder {
    public Object value;

    public ObjectHolder(int capacity) {
        this.value = new ArrayList<>(capacity);
    }

    public ObjectHolder() {

    }

    public int size() {
        return ((ArrayList) value).size();
    }

    public void add(Object o) {
        ((ArrayList) value).add(o);
    }

    /**
     * A null argument adds nothing, and a type outside the four handled ones throws
     * UnsupportedOperationException.
     */
    public void spread(Object items) {
        if (items == null) {
            return;
        }
        // Collection is tested before Iterable because every Collection is also Iterable, so
        // collections take the bulk addAll path instead of the element loop.
        if (items instanceof Object[]) {
            final Object[] casted = (Object[]) items;
            if (casted.length > 0) {
                ((ArrayList) value).ensureCapacity(((ArrayList) value).size() + casted.length);
                Collections.addAll((ArrayList) value, casted);
            }
        } else if (items instanceof Collection) {
            ((ArrayList) value).addAll((Collection<?>) items);
        } else if (items instanceof Iterable) {
            for (Object o : (Iterable<?>) items) {
                ((ArrayList) value).add(o);
            }
        } else if (items instanceof Iterator) {
            Iterator<?> it = (Iterator<?>) items;
            while (it.hasNext()) {
                ((ArrayList) value).add(it.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + items.getClass());
        }
    }

    public Object[] toArray(Object[] objects) {
        return ((ArrayList) value).toArray(objects);
    }

    public ObjectHolder(CommonAdapter value) {
        this.value = value;
    }

    public Application getApplication() {
        return (Application) value;
    }

    public void setApplication(Application application) {
        value = application;
    }

    /**
     * 菜单项 12 / 7 不再允许时提示超时，并返回 true
     */
    public boolean handleMenuItem(ImMessage message, int menuId){
        // Requires value to be a CommonAdapter, which the assignment shows is a BaseMsgAdapter;
        // its context is used for both the permission check and the toast.
        BaseMsgAdapter obj = (CommonAdapter) value;
        boolean handled = false;
        // Only ids 12 and 7 are checked, and both show the same time-out string; any other id
        // returns false, as does an allowed 12 or 7.
        if(menuId == 12) {
            if (!MsgMenuUtils.canCancel(obj.getContext(), message)) {
                Context context = obj.getContext();
                ToastUtils.show(Strings.xm_sdk_session_msg_cancel_time_out, context);
                handled = true;
            }
        }else if(menuId == 7){
            if (!MsgMenuUtils.canRevoke(obj.getContext(), message)) {
                Context context = obj.getContext();
                ToastUtils.show(Strings.xm_sdk_session_msg_cancel_time_out, context);
                handled = true;
            }
        }
        return handled;
    }
}
