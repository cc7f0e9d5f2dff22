/*
 * Error handler for loadCachedStrategies: it logs through Logan under the ABStrategy tag and
 * appends the stack trace when a throwable is given.
 */
package com.sankuai.sailor.abtest;

import android.util.Log;

import com.dianping.networklog.Logan;

import rx.functions.Action1;

public final class StrategyLoadErrorAction implements Action1<Throwable> {

    @Override
    public final void call(Throwable throwable) {
        String logStr = "";
        if (throwable != null) {
            logStr = logStr + ", errMsg: " + Log.getStackTraceString(throwable);
        }
        Logan.w(logStr, 3, new String[]{"ABStrategy"});
    }
}
