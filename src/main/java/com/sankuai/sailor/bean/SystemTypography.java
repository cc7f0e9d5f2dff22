/*
 * Builds a typography set from a decoded map. The display, heading, subheading, body and caption
 * entries become paragraph types, and productCard becomes a product card type; the setters can
 * replace any field later.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SystemTypography {
    private SystemParagraphType body;
    private SystemParagraphType caption;
    private SystemParagraphType display;
    private SystemParagraphType heading;
    private SystemProductCardType productCard;
    private SystemParagraphType subheading;

    public static SystemTypography fromMap(Map<String, Object> objectMap) {
        SystemTypography systemTypography = new SystemTypography();
        // A null map returns an instance whose fields are all null.
        if (objectMap == null) {
            return systemTypography;
        }
        Object obj = objectMap.get("display");
        // display is parsed only when its value is a Map, so a missing key or a value of another
        // type leaves the field null.
        if (obj instanceof Map) {
           systemTypography.display = SystemParagraphType.fromMap((Map<String, Object>)obj);
        }
        obj = objectMap.get("heading");
        systemTypography.heading = SystemParagraphType.fromMap((Map<String, Object>)objectMap.get("heading"));
        if(obj instanceof Map){
            systemTypography.heading = SystemParagraphType.fromMap((Map<String, Object>)obj);
        }
        // subheading, body and caption follow the same Map check as display. For example, body:
        // "x" leaves body null rather than failing.
        obj = objectMap.get("subheading");
        if (obj instanceof Map) {
            systemTypography.subheading = SystemParagraphType.fromMap((Map<String, Object>)obj);
        }
        obj = objectMap.get("body");
        if (obj instanceof Map) {
            systemTypography.body = SystemParagraphType.fromMap((Map<String, Object>)obj);
        }
        obj = objectMap.get("caption");
        if (obj instanceof Map) {
            systemTypography.caption = SystemParagraphType.fromMap((Map<String, Object>)obj);
        }

        // productCard goes to SystemProductCardType.fromMap instead of the paragraph parser, under
        // the same Map check.
        obj = objectMap.get("productCard");
        if (obj instanceof Map) {
            systemTypography.productCard = SystemProductCardType.fromMap((Map<String, Object>)obj);
        }
        return systemTypography;

    }

    public SystemParagraphType getBody() {
        return body;
    }

    public SystemParagraphType getCaption() {
        return caption;
    }

    public SystemParagraphType getDisplay() {
        return display;
    }

    public SystemParagraphType getHeading() {
        return heading;
    }

    public SystemProductCardType getProductCard() {
        return productCard;
    }

    public SystemParagraphType getSubheading() {
        return subheading;
    }

    public void setBody(SystemParagraphType body) {
        this.body = body;
    }

    public void setCaption(SystemParagraphType caption) {
        this.caption = caption;
    }

    public void setDisplay(SystemParagraphType display) {
        this.display = display;
    }

    public void setHeading(SystemParagraphType heading) {
        this.heading = heading;
    }

    public void setProductCard(SystemProductCardType productCard) {
        this.productCard = productCard;
    }

    public void setSubheading(SystemParagraphType subheading) {
        this.subheading = subheading;
    }
}
