/*
 * Watches native thread-priority changes and reports unreasonable ones through a CatchException
 * reporter. A single lazily created instance must be given a callback via init, which also decides
 * whether to arm monitoring. start then packs the callback's switches into a bit mask for the
 * native side. report samples each event and caps the total sent.
 */
package com.meituan.miscmonitor;

import android.os.Build;

import androidx.annotation.Keep;

import com.meituan.android.common.kitefly.CatchException;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.miscmonitor.callback.e;
import com.meituan.miscmonitor.monitor.NativeHelper;
import com.meituan.miscmonitor.util.a_2;

import java.util.HashMap;
import java.util.Random;

/**
 *  代理(CatchException)上报不合理的线程优先级设置
 *
 *  <pre>
 *  调用示例：
 *  PriorityMonitorPlugin.instance().init(callback);
 *  PriorityMonitorPlugin.instance().start();
 *  </pre>
 */
@Keep()
public class PriorityMonitorPlugin {
    private static final String TAG = "Metrics.Priority";
    /**
     * The cap applies per process, since reportCnt is never reset.
     */
    private static final int MAX_REPORT = 3;
    private CatchException reporter = new CatchException("PriorityMonitor", 1, 3000L);
    private e callback;
    /**
     * Becomes true only when a_2.a accepts the callback inside init; start refuses to run until
     * then.
     */
    private boolean init;
    private int reportCnt;

    @Keep
    public static PriorityMonitorPlugin instance(){
        // Double-checked locking; it relies on sInstance being volatile so a partly built instance
        // is never seen.
        if(sInstance == null){
            synchronized (PriorityMonitorPlugin.class){
                if(sInstance == null){
                    sInstance = new PriorityMonitorPlugin();
                }
            }
        }
        return sInstance;
    }

    private PriorityMonitorPlugin(){
    }

    /**
     *
     * @param thread_name 线程名
     * @param old_pri 优先级
     */
    @Keep
    private void report(String thread_name, int old_pri){
        // An event is sent when a 0–99 draw is below sampleRatio, so a ratio of 30 sends about
        // 30%. Because of short-circuiting, reportCnt increases only for sampled events; counts 0,
        // 1 and 2 pass, allowing three reports.
        if(new Random().nextInt(100) >= callback.sampleRatio() || reportCnt++ >= MAX_REPORT){
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("thread", thread_name);
        extra.put("priority", old_pri);
        reporter.reportException(new Throwable("set unreasonable priority"), extra);
        XLog.i(TAG, "report");
    }

    public void init(e callback){
        if(callback == null){
            XLog.e(TAG, "Callback Can't Be Null");
            return;
        }
        // The callback is stored before the enable check, so a later start with a disabled
        // callback logs "Not Enable" rather than asking for init.
        this.callback = callback;
        if(!callback.enable()){
            XLog.e(TAG, "Not Enable");
            return;
        }
        //brand特殊处理
        String brand = Build.MANUFACTURER;
        // Nubia devices, and Huawei or Honor devices on Android 12 (API 31), return here with init
        // left false, so start does nothing.
        if(("nubia".equalsIgnoreCase(brand) || "nubia".equalsIgnoreCase(Build.BRAND))
                || (("huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand))
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.S)){
            return;
        }
        init = a_2.a(callback);
        XLog.i(TAG, "Init End. result = " + init);
    }

    public void start(){
        if(callback == null){
            XLog.i(TAG, "Must Init First");
            return;
        }
        if(!callback.enable()){
            XLog.i(TAG, "Not Enable, Return");
            return;
        }
        if(!init){
            XLog.i(TAG, "Must Init First");
            return;
        }
        try {
            long config = 0;
            if(callback.mainThreadOnly()){
                // Bits combine: mainThreadOnly with abort gives 0x1 | 0x4 = 5.
                config |= 0x1L;
            }
            if(callback.log()){
                config |= 0x2L;
            }
            if(callback.abort()){
                config |= 0x4L;
            }
            NativeHelper.nativeSetPriConfig(config);
            NativeHelper.c();
            XLog.i(TAG, "Start End");
        } catch (Throwable e){
            // Catching Throwable keeps errors from the native calls, such as a missing native
            // method, from propagating to the caller.
            XLog.e(TAG, "start", e);
        }
    }

    private static volatile PriorityMonitorPlugin sInstance;
}
