/*
 * Serves three roles from one stored object: a name registry, a queued connect task, and the error
 * sink of a Recce page. The no-argument constructor stores a HashSet for beforeColon and
 * uniqueName, while the other stores a ChannelConnection for execute or a RecceWebCompatImpl for
 * the two error callbacks. Each method casts the field to the type it needs, so an instance must
 * only be used through methods matching its construction.
 */
package com.sankuai.globalpay.service.container.neo.recce;

import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.sankuai.xm.login.manager.channel.ChannelConnection;
import com.sankuai.xm.login.net.taskqueue.base.QueueTask;

import java.util.HashSet;
import java.util.Objects;

public final class RecceErrorHandler implements RecceExceptionHandler, QueueTask {
    /**
     * Holds a HashSet of taken names, a ChannelConnection or a RecceWebCompatImpl, depending on
     * the constructor.
     */
    public final Object usedNames;

    public RecceErrorHandler() {
        this.usedNames = new HashSet();
    }

    /**
     * With no colon the whole string comes back; null throws NullPointerException at
     * requireNonNull.
     */
    public static String beforeColon(String str) {
        Objects.requireNonNull(str);
        return str.split(":")[0];
    }

    /**
     * Each retry builds its candidate from the original str, ":" and the counter, so suffixes
     * never pile up; the name returned is recorded, so later calls skip it.
     */
    public String uniqueName(String str) {
        String str2 = str;
        for (int i = 0; ((HashSet) this.usedNames).contains(str2); i++) {
            str2 = androidx.browser.browseractions.a_2.e(str, ":").append(i).toString();
        }
        ((HashSet) this.usedNames).add(str2);
        return str2;
    }

    @Override // com.sankuai.xm.login.net.taskqueue.base.QueueTask
    public void execute() {
        ((ChannelConnection) this.usedNames).connect();
    }

    @Override // com.meituan.android.recce.exception.RecceExceptionHandler
    public void handleException(int i, String str, Throwable th) {
        // Both error callbacks report the code and message to the page's configuration when one
        // exists, and close the page only for the exact message KernelCallClosePage.
        RecceWebCompatImpl recceWebCompatImpl = (RecceWebCompatImpl) this.usedNames;
        com.jayway.jsonpath.internal.d dVar = recceWebCompatImpl.configuration;
        if (dVar != null) {
            dVar.c(i, str);
        }
        if ("KernelCallClosePage".equals(str)) {
            RecceWebCompatImpl.finishPage(recceWebCompatImpl);
        }
    }

    @Override // com.meituan.android.recce.exception.RecceExceptionHandler
    public void handleNotifyError(int i, String str, String str2) {
        RecceWebCompatImpl recceWebCompatImpl = (RecceWebCompatImpl) this.usedNames;
        com.jayway.jsonpath.internal.d dVar = recceWebCompatImpl.configuration;
        if (dVar != null) {
            dVar.c(i, str);
        }
        if ("KernelCallClosePage".equals(str)) {
            RecceWebCompatImpl.finishPage(recceWebCompatImpl);
        }
    }

    public RecceErrorHandler(Object obj) {
        this.usedNames = obj;
    }
}
