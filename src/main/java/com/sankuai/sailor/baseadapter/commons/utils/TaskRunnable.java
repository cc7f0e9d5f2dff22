/*
 * Runnable that performs one of three deferred jobs chosen by an integer mode fixed at
 * construction: logging a message under a tag, sizing a color drawable to a view and adding it to
 * the view's overlay, or writing a list of group permits inside one database transaction. The
 * fields target and arg hold untyped inputs whose meaning depends on mode, and run casts them to
 * match.
 */
package com.sankuai.sailor.baseadapter.commons.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sankuai.xm.base.db.Database;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.group.db.GroupPermitDBProxy;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable{
    /**
     * Any value other than 0 or 1 selects the transaction branch, which the second constructor
     * uses with 2.
     */
    private final int mode;
    private final Object target;
    private final Object arg;

    /**
     * mode 0：target 为日志 tag，arg 为格式化参数；
     * mode 1：target 为 ColorDrawable，arg 为要添加覆盖层的 View
     */
    public TaskRunnable(Object target, Object arg, int num) {
        mode = num;
        this.target = target;
        this.arg = arg;
    }

    /**
     * 在事务中批量写入群权限
     */
    public TaskRunnable(GroupPermitDBProxy groupPermitDBProxy, ArrayList<GroupPermit> newGroupPermitList) {
        mode = 2;
        target = newGroupPermitList;
        arg = groupPermitDBProxy;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                String message = String.format("UserLogger init failed~~~", (Object[]) arg);
                UserLogger.logMessage((String) target, message);
                break;
            case 1:
                View view = (View) arg;
                // The size is read when run executes; before layout both are 0, so the drawable
                // covers nothing.
                final int width = view.getWidth();
                final int height = view.getHeight();

                Drawable drawable = (ColorDrawable) target;
                drawable.setBounds(0, 0, width, height);
                view.getOverlay().add(drawable);
                break;
            default:
                GroupPermitDBProxy mpermitProxy = (GroupPermitDBProxy) arg;
                Database database = mpermitProxy.proxy.getDatabase();
                try {
                    // The cast sits inside try, so a mismatching database type is reported and
                    // endTransaction still runs.
                    SysDBDatabase dbHandle = (SysDBDatabase) database;
                    dbHandle.beginTransaction();
                    @SuppressWarnings("unchecked") final ArrayList<GroupPermit> permits = (ArrayList<GroupPermit>) target;
                    for (GroupPermit item : permits) {
                        TinyORM.getInstance().insertOrUpdate(dbHandle, item);
                    }

                    // Marked only after every permit is written; an exception skips this, so the
                    // transaction ends unmarked.
                    dbHandle.setTransactionSuccessful();
                } catch (Exception e) {
                    StatisticsReporter.reportException("imui", "GPermitDBProxy::addOrUpdate", e);
                } finally {
                    mpermitProxy.proxy.endTransaction(database);
                }
                break;
        }
    }
}
