/*
 * isFontAvailable asks MPFontInfoManager whether a family has a stored file. loadFontFace pulls a
 * URL out of a CSS-like source string. It then either reports a font that already exists or starts
 * a download through the manager. Every loadFontFace outcome reaches the script as a map holding
 * success and errorMsg.
 */
package com.sankuai.waimai.machpro.module.builtin.font;

import android.text.TextUtils;

import androidx.compose.animation.d;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SupportJSThread
public class WMFontModule extends MPModule {

    public WMFontModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "isFontAvailable")
    public boolean isFontAvailable(MachMap param) {
        // String.valueOf turns a missing key into the text "null". That text is not empty, so the
        // manager lookup decides the answer.
        String family = String.valueOf(param.get("family"));
        if (TextUtils.isEmpty(family)) {
            return false;
        } else {
            return MPFontInfoManager.getInstance().fontExist(family);
        }
    }

    @JSMethod(methodName = "loadFontFace")
    @SupportJSThreadMethod
    public void loadFontFace(MachMap param, MPJSCallBack callBack) {
        String source = String.valueOf(param.get("source"));
        String family = String.valueOf(param.get("family"));
        Object timeOutObj = param.get("timeout");
        // A missing timeout falls back to 30, which downloadFont treats as seconds.
        int timeOut = timeOutObj != null ? DensityUtils2.toInt(timeOutObj) : 30;
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(family)) {
            /* family或source为空 */
            if (callBack != null) {
                MachMap machMap = new MachMap();
                machMap.put("success", Boolean.FALSE);
                machMap.put("errorMsg", "family或source参数为空");
                callBack.invoke(machMap);
            }
        } else {
            // Takes the first double-quoted url(...) value, so url("fonts/a.ttf") gives
            // fonts/a.ttf. Single quotes, or no quotes, fail to match and fall to the format-error
            // branch.
            Pattern pattern = Pattern.compile("url\\(\"(.*?)\"\\)");
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                /* 正则表达式取出url */
                String fontPath = MPFontInfoManager.getInstance().getFontPath(family);
                // This is the same test fontExist uses. An already-saved family therefore succeeds
                // at once with no network call, and its callback still gets success true.
                if (!TextUtils.isEmpty(fontPath) && d.c(fontPath)) {
                    /* family已经存在，不再下载 */
                    if (callBack != null) {
                        MachMap machMap = new MachMap();
                        machMap.put("success", Boolean.TRUE);
                        machMap.put("errorMsg", "字体已存在");
                        callBack.invoke(machMap);
                    }
                } else {
                    /* 启动下载 */
                    MPFontInfoManager.getInstance().downloadFont(matcher.group(1), family, callBack, timeOut);
                }
            } else {
                /* 没找到url */
                if (callBack != null) {
                    MachMap machMap = new MachMap();
                    machMap.put("success", Boolean.FALSE);
                    machMap.put("errorMsg", "source参数格式错误");
                    callBack.invoke(machMap);
                }
            }
        }
    }

}
