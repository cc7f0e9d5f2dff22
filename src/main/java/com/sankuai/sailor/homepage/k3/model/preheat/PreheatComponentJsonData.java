/*
 * Preheat component data that Gson reads into public fields. The getters pick the effective scene
 * code, where a nonzero code overrides sceneCode, and classify the page from that code. They also
 * check whether guide areas or a guide link are present.
 */
package com.sankuai.sailor.homepage.k3.model.preheat;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.globalpay.canvas.CanvasHelper;

@Keep
public class PreheatComponentJsonData {
    /**
     * cid : 331778104
     * guideWord : {"benefitInfo":"","button":"开始逛店","buttonColor":"","buttonType":3,"exploreText":"","guidePicUrl":"","noServiceInfo":"暂无美食推荐","secondSubTitle":"","secondTitle":"核平范围扩大&nbsp;<font color=#FF1111>新增XX家美食</font>","subTitle":"服务范围扩大&nbsp;<font color=#FF1111>新增XX家美食</font>","title":"核平范围扩大,新增XX家美食"}
     * guideInfo : {"areaInfos":[],"button":"","scheme":"","subTitle":"","title":""}
     * sceneCode : 201003555
     */

    public String cid;
    public PreheatGuideWord guideWord;
    public PreheatGuideInfo guideInfo;
    public long sceneCode;

    // code 非 0 时优先于 sceneCode
    public long code;
    public int countDownSeconds;
    public String message;
    public Object nuclearInfo;
    public String getCid() {
        // Never returns null: a null or empty cid becomes the empty string.
        return TextUtils.isEmpty(cid) ? "" : cid;
    }

    public long getSceneCode() {
        // Example: code 0 with sceneCode 201003555 gives 201003555, while code 7 gives 7 whatever
        // sceneCode holds.
        return code == 0 ? sceneCode : code;
    }


    public boolean isPreheatPage() {
        // Both page checks go through getSceneCode, so a nonzero code also decides which page type
        // applies.
        return getSceneCode() == 201003221L || getSceneCode() == 201003222L;
    }

    public boolean isNuclearPage() {
        return getSceneCode() == 201003555L;
    }

    public boolean hasAreaInfos() {
        // False when guideInfo is null or when CanvasHelper.isListEmpty reports its areaInfos list
        // as empty.
        return guideInfo != null && !CanvasHelper.isListEmpty(guideInfo.areaInfos);
    }

    public boolean hasGuideLink() {
        // False when guideWord is missing or its linkUrl is null or empty.
        return guideWord != null && !TextUtils.isEmpty(guideWord.linkUrl);
    }
}
