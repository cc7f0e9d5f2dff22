/*
 * Groups unrelated static helpers with the zzu converter that a_2.e uses to turn each zzvd line
 * proto into an a_2.b. c, with the recursive a, finds a view's rectangle in the coordinates of an
 * ancestor. h formats a message, prefixes it through b and reports it with Sniffer, and g is h
 * without a throwable. d serves a JavaScript response, e returns the manager from
 * com.bumptech.glide.manager.b.g(), and f splits a packed int into calls on the writer it is
 * given.
 */
package com.google.mlkit.vision.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_text_common.zzu;
import com.google.android.gms.internal.mlkit_vision_text_common.zzvd;
import com.google.gson.JsonObject;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.mrn.config.ConfigHolder;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class d implements zzu {
    // Walks up from current to stopView, adding up the offsets; gives up after 10 levels.
    public static boolean a(View current, View stopView, Rect offset, int parentLevel) {
        if (parentLevel > 10) {
            return false;
        }
        View parent = (View) current.getParent();
        // Reaching a view with no parent before stopView means stopView is not an ancestor.
        if (parent == null) {
            return false;
        }
        Rect hitRect = new Rect();
        current.getHitRect(hitRect);
        if (parent == stopView) {
            offset.set(hitRect);
            return true;
        } else if (!a(parent, stopView, offset, parentLevel + 1)) {
            return false;
        } else {
            offset.left += hitRect.left;
            offset.top += hitRect.top;
            offset.right = current.getWidth() + offset.left;
            offset.bottom = current.getHeight() + offset.top;
            return true;
        }
    }

    /**
     * A non-empty tag gives a "[tag]: " prefix; an empty message falls back to the error's
     * message, so b("WARN", "", new Exception("disk")) returns "[WARN]: disk".
     */
    public static String b(String tag, String message, Throwable error) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            sb.append("[" + tag + "]: ");
        }
        if (TextUtils.isEmpty(message)) {
            sb.append(error != null ? error.getMessage() : "");
        } else {
            sb.append(message);
        }
        return sb.toString();
    }

    public static Rect c(View view, View stopView) {
        Rect offset = new Rect();
        // A null stopView, or a view not found under it within the depth limit, gives an empty
        // Rect; the view itself gives its own size at (0, 0).
        if (stopView == null) {
            return offset;
        }
        if (view == stopView) {
            offset.set(0, 0, view.getWidth(), view.getHeight());
            return offset;
        } else if (a(view, stopView, offset, 0)) {
            return offset;
        } else {
            return new Rect();
        }
    }

    public static MTWebResourceResponse d() {
        CommonConfig commonConfig = KnbRemoteConfigManager.getInstance().getConfig(CommonConfig.class);
        // The inline script is dropped only when a config exists and either switch is off; a null
        // config keeps it. The marker script that defines a read-only isExecuted flag is appended
        // in every case.
        String script = commonConfig != null && (!commonConfig.raptorSwitch || !commonConfig.raptorJsLoadSwitch) ? ""
                : "!function(r){\"function\"==typeof define&&define.amd?define(r):r()}((function(){\"use strict\";var r,e;r=window,e=document,r.raptor=r.raptor||function(){for(var e=[],n=0;n<arguments.length;n++)e[n]=arguments[n];try{r.raptor.q=r.raptor.q||[],\"start\"===e[0]?r.raptor.q.unshift(e):r.raptor.q.push(e)}catch(r){}},r._raptor_=r._raptor_||{ready:!1,runned:!1,js_error_queue:[],unhandle_rejection_queue:[],res_error_queue:[],mutation_queue:[],observer:null,cleanupFunctions:[],destroy:function(){this.cleanupFunctions.forEach((function(r){return r()})),r._raptor_=null},run:function(){var n=this;if(!this.runned){this.runned=!0;var t=function(e){r._raptor_.isReady||r._raptor_.js_error_queue.push(e)};r.addEventListener(\"error\",t),this.cleanupFunctions.push((function(){r.removeEventListener(\"error\",t)}));var o=function(e){r._raptor_.isReady||r._raptor_.unhandle_rejection_queue.push(e)};r.addEventListener(\"unhandledrejection\",o),this.cleanupFunctions.push((function(){r.removeEventListener(\"unhandledrejection\",o)}));var u=function(e){r._raptor_.isReady||r._raptor_.res_error_queue.push(e)};r.addEventListener(\"error\",u,!0),this.cleanupFunctions.push((function(){r.removeEventListener(\"error\",u,!0)}));var i=\"MutationObserver\",a=r[i]||r[\"WebKit\"+i]||r[\"Moz\"+i],s=r.performance||r.WebKitPerformance;if(a&&s&&s.now)try{this.observer=new a((function(r){n.mutation_queue.push({mutations:r,startTime:s.now()})})),this.observer.observe(e,{childList:!0,subtree:!0})}catch(r){}}}},r._raptor_.runned||r._raptor_.run()}));";
        byte[] data = script.concat(";\nwindow.___KNB_RAPTOR_LOADER_JS___ = window.___KNB_RAPTOR_LOADER_JS___ || {};" + "Object.defineProperty(window.___KNB_RAPTOR_LOADER_JS___, 'isExecuted', {value: true," + "writable: false,configurable: false});")
                .getBytes(StandardCharsets.UTF_8);
        HashMap headers = androidx.compose.ui.graphics.colorspace.b.b("Access-Control-Allow-Origin", "*");
        return new MTWebResourceResponse("application/javascript", "UTF-8", 200, "OK", headers, new ByteArrayInputStream(data));
    }

    public static com.bumptech.glide.manager.d e(Context context) {
        // The context argument is not read.
        ConfigHolder.getInstance();
        return com.bumptech.glide.manager.b.g().getGlideManager();
    }

    public static void f(int constant, org.objectweb.asm.d methodWriter) {
        // The top byte selects the case: 0, 1 and 22 pass the upper 16 bits to k; 16 to 18, 23 and
        // 66 to 70 pass the code and bits 8 to 23 to e; 19 to 21 pass only the code to g; 71 to 75
        // pass the whole int to i; any other code throws. For 0x10123400 the code is 16, so e(16,
        // 0x1234) is called.
        int code = constant >>> 24;
        if (code == 1 || code == 0) {
            methodWriter.k(constant >>> 16);
            return;
        }
        switch (code) {
            case 16:
            case 17:
            case 18:
            case 23:
                methodWriter.e(code, (16776960 & constant) >> 8);
                return;
            case 19:
            case 20:
            case 21:
                methodWriter.g(code);
                return;
            case 22:
                methodWriter.k(constant >>> 16);
                return;
            default:
                switch (code) {
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 70:
                        methodWriter.e(code, (16776960 & constant) >> 8);
                        return;
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                        methodWriter.i(constant);
                        return;
                    default:
                        throw new IllegalArgumentException();
                }
        }
    }

    public static void g(String detail, String level, String type, String messageFormat, Object... args) {
        h(detail, level, type, null, messageFormat, args);
    }

    public static void h(String detail, String level, String type, Throwable tr, String messageFormat, Object... args) {
        // Any failure while building or sending the report is caught and passed to Logger2.e
        // instead of reaching the caller.
        try {
            String message;
            if (TextUtils.isEmpty(messageFormat)) {
                message = TextUtils.join(" ", args);
            } else {
                try {
                    // If the format does not fit the arguments, the format is kept and the joined
                    // arguments follow with no separator: "code %d" with "x" gives "code %dx".
                    message = String.format(messageFormat, args);
                } catch (Exception e) {
                    message = messageFormat + TextUtils.join(" ", args);
                }
            }
            // level, not detail, becomes the bracketed prefix, as in "[error]: code 5".
            String message2 = b(level, message, tr);
            JsonObject logData = new JsonObject();
            logData.addProperty("message", message2);
            logData.addProperty("type", type);
            // The stack trace is sent only when a throwable is given.
            if (tr != null) {
                logData.addProperty("error_stack", Log.getStackTraceString(tr));
            }
            Sniffer.smell(detail, level, type, message2, logData.toString());
        } catch (Throwable e2) {
            Logger2.e("reportError", "上报异常日志异常", e2);
        }
    }

    @Override
    public Object zza(Object object) {
        // A non-zzvd argument fails this cast.
        zzvd lineProto = (zzvd) object;
        lineProto.zzb();
        lineProto.zza();
        return new a_2.b(lineProto);
    }
}
