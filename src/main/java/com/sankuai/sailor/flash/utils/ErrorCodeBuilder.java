/*
 * Turns an error description map into an error code string through ErrorReporter.buildErrorCode,
 * reading "code", an optional "type" and an optional "extraInfo" map. It returns an empty string
 * when the map is empty or has no "code" key. It also returns an empty string when any step
 * throws, after logging the failure.
 */
package com.sankuai.sailor.flash.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.base.errorcode.ErrorReporter;

import java.util.HashMap;

public final class ErrorCodeBuilder {
   public static String buildErrorCode(@NonNull HashMap<String, Object> errorReason){
       if (!errorReason.isEmpty() && errorReason.containsKey("code")) {
           try {
               //错误id
               String codeStr = String.valueOf(errorReason.get("code"));
               //错误类型
               String typeStr = errorReason.containsKey("type") ? String.valueOf(errorReason.get("type")) : "F";
               if (TextUtils.isEmpty(typeStr)) {
                   typeStr = "F";
               }
               //附加参数
               String extraInfoStr = null;
               if (errorReason.containsKey("extraInfo")) {
                   Object extraInfoO = errorReason.get("extraInfo");
                   // Only a HashMap extraInfo is serialized to JSON; any other value, including
                   // null, leaves extraInfoStr null.
                   if (extraInfoO instanceof HashMap) {
                       @SuppressWarnings("unchecked")
                       HashMap<String, Object> extraInfo = (HashMap<String, Object>) extraInfoO;
                       extraInfoStr = ErrorReporter.toJsonString(extraInfo);
                   }
               }
               return ErrorReporter.buildErrorCode(SecurityHelper.getContext(), typeStr, codeStr, extraInfoStr);
           } catch (Throwable throwable) {
               TunnelLogger.logWithTagRaw("DtCodeHelper", "Failed to build error code" + throwable.getMessage());
           }
       }
       return "";
   }

}
