package com.meituan.msi.page;

import android.view.View;

import com.google.gson.JsonObject;

/**
 * A page of the container, as the view-hosting APIs see it. A page that hosts no native views
 * keeps the defaults: it creates and finds none and ignores show and hide.
 */
public interface IPage {
    /**
     * Where a native view goes on the page: its parent's id and the position arguments of the
     * call.
     */
    class ViewParams {
        public int parentId;
        public JsonObject params;
    }

    a_2 getKeyBoard();

    b getViewGroup();

    default String getPagePath() {
        return null;
    }

    default View getAndCreateView(int viewId, String type, ViewCreateParams params) {
        return null;
    }

    default View findView(int viewId, ViewParams params) {
        return null;
    }

    default void showView(int viewId, View view, ViewParams params) {
    }

    default void hideView(int viewId, View view, ViewParams params) {
    }
}
