package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * system 层的 token：颜色、字体、间距、蒙层、描边、阴影和模糊
 */
@Keep
public class SLSystemToken {
    private SystemColor color;
    private SystemTypography typography;
    private SystemSpacing spacing;
    private SystemOverlay overlay;
    private SystemBorder border;
    private SystemShadow shadow;
    private SystemBlur blur;

    /**
     * Never returns null. A group whose key does not hold a map stays null.
     */
    public static SLSystemToken fromMap(Map<String, Object> data) {
        SLSystemToken token = new SLSystemToken();
        if (data == null) {
            return token;
        }
        Object colorObj = data.get("color");
        if (colorObj instanceof Map) {
            token.color = SystemColor.fromMap((Map<String, Object>) colorObj);
        }
        Object typographyObj = data.get("typography");
        if (typographyObj instanceof Map) {
            token.typography = SystemTypography.fromMap((Map<String, Object>) typographyObj);
        }
        Object spacingObj = data.get("spacing");
        if (spacingObj instanceof Map) {
            token.spacing = SystemSpacing.fromMap((Map<String, Object>) spacingObj);
        }
        Object overlayObj = data.get("overlay");
        if (overlayObj instanceof Map) {
            token.overlay = SystemOverlay.fromMap((Map<String, Object>) overlayObj);
        }
        Object borderObj = data.get("border");
        if (borderObj instanceof Map) {
            token.border = SystemBorder.fromMap((Map<String, Object>) borderObj);
        }
        Object shadowObj = data.get("shadow");
        if (shadowObj instanceof Map) {
            token.shadow = SystemShadow.fromMap((Map<String, Object>) shadowObj);
        }
        Object blurObj = data.get("blur");
        if (blurObj instanceof Map) {
            token.blur = SystemBlur.fromMap((Map<String, Object>) blurObj);
        }
        return token;
    }

    public SystemColor getColor() {
        return color;
    }

    public SystemTypography getTypography() {
        return typography;
    }

    public SystemSpacing getSpacing() {
        return spacing;
    }

    public SystemOverlay getOverlay() {
        return overlay;
    }

    public SystemBorder getBorder() {
        return border;
    }
}
