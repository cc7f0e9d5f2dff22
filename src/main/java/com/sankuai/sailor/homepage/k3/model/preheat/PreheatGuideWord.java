package com.sankuai.sailor.homepage.k3.model.preheat;

import androidx.annotation.Keep;

@Keep
public class PreheatGuideWord {
    /**
     * benefitInfo :
     * button : 开始逛店
     * buttonColor :
     * buttonType : 3
     * exploreText :
     * guidePicUrl :
     * linkUrl :
     * noServiceInfo : 暂无美食推荐
     * secondSubTitle :
     * secondTitle : 核平范围扩大<font color=#FF1111>新增XX家美食</font>
     * subTitle : 服务范围扩大<font color=#FF1111>新增XX家美食</font>
     * title : 核平范围扩大,新增XX家美食
     */

    public String benefitInfo;
    public String button;
    public String buttonColor;
    /**
     * Typed as Object, so callers must check the runtime type before treating it as a number.
     */
    public Object buttonType;
    public String exploreText;
    public String guidePicUrl;
    /**
     * hasGuideLink in PreheatComponentJsonData checks only this field for emptiness.
     */
    public String linkUrl;
    public String noServiceInfo;
    public String secondSubTitle;
    public String secondTitle;
    public String subTitle;
    public String title;
}
