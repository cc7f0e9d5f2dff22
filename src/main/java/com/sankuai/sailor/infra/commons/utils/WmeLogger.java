/*
 * Writes log lines to Logan without doing the write on the main thread. writeLog prefixes the tag.
 * On the main thread it sends a what=0 message to a lazily started "wmelog" HandlerThread whose
 * LogHandler writes at level 7. Other threads write directly at level 7. log wraps writeLog under
 * the K3FilterBar tag, and on the main thread it moves the work to MerchantThreadManager.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.dianping.networklog.Logan;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.thread.MerchantThreadManager;

public  final class WmeLogger {
    @Nullable
    public static LogHandler logHandler;
    public static void log(Object...logMessage){
        BaselineState.ensureInitialized();
        if(logMessage.length>0){
            // Checks whether the caller is on the main thread by comparing it with the main
            // looper's thread.
            boolean isMain=Looper.getMainLooper().getThread()==Thread.currentThread();
            if(isMain){
                MerchantThreadManager.getInstance().execute(() -> writeLog("K3FilterBar", String.format("panelItem == null", logMessage)));
            }else{
                writeLog("K3FilterBar",String.format("panelItem == null",logMessage));
            }
        }else{
            writeLog("K3FilterBar","panelItem == null");
        }
    }

    public static void writeLog(String tag,String logMessage){
        BaselineState.ensureInitialized();
        String message=tag+":"+logMessage;
        boolean isMain=Looper.getMainLooper().getThread()==Thread.currentThread();
        if(isMain){
            // 主线程中转到独立的日志线程写入
            if(logHandler==null){
                // logHandler is created and checked only on the main thread, so this lazy start
                // happens at most once per process.
                HandlerThread mHandlerThread = new HandlerThread("wmelog");
                mHandlerThread.start();
                logHandler = new LogHandler(mHandlerThread.getLooper());
            }
            Message msg= Message.obtain();
            msg.what=0;
            msg.obj=message;
            logHandler.sendMessage(msg);
        }else{
           // Off the main thread, the write happens directly at level 7, the level LogHandler uses
           // for what 0.
           Logan.w(message,7);
        }
    }
}
