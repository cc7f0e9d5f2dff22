/*
 * Describes one input cell of a card form: hint and error texts, the entered content, an icon
 * given as a string or as a drawable resource, a title, an optional string and a status icon
 * resource. Instances come either from the constructor plus setters or from newBuilder(), whose
 * Builder writes the fields of one bean directly and returns that same bean from build().
 */
package com.meituan.android.internationCashier.card.bean;

import androidx.annotation.DrawableRes;

public class CardPayCellBean {

    private String hint;//输入时的提示
    private String errorTip;//输入错误时的提示
    private String content;//已输入的内容
    private String icon;
    private String title;
    private String optional;
    /**
     * Drawable resource ids; the default 0, left when nothing is set, is not a valid Android
     * resource id, so 0 here means no icon was given.
     */
    @DrawableRes
    private int iconRes;
    @DrawableRes
    private int statusIconRes;

    /**
     * The Builder constructor is private, so this is the only way to get one, and each call wraps
     * a brand-new bean, so cells built separately never share state.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getContent() {
        return content;
    }

    public String getErrorTip() {
        return errorTip;
    }

    public String getHint() {
        return hint;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getOptional() {
        return optional;
    }

    public int getStatusIconRes() {
        return statusIconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public void setStatusIconRes(int statusIconRes) {
        this.statusIconRes = statusIconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The builder holds its bean from construction on, and build() returns that very object rather
     * than a copy. Setters called after build() therefore still change the returned bean, and
     * calling build() twice gives the same instance.
     */
    public static class Builder {
        private CardPayCellBean bean;

        private Builder() {
            bean = new CardPayCellBean();
        }

        public CardPayCellBean build() {
            return bean;
        }

        public Builder setContent(String content) {
            bean.content = content;
            return this;
        }

        public Builder setErrorTip(String errorTip) {
            bean.errorTip = errorTip;
            return this;
        }

        public Builder setHint(String hint) {
            bean.hint = hint;
            return this;
        }

        public Builder setIcon(String icon) {
            bean.icon = icon;
            return this;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            bean.iconRes = iconRes;
            return this;
        }

        public Builder setOptional(String optional) {
            bean.optional = optional;
            return this;
        }

        public Builder setStatusIconRes(@DrawableRes int statusIconRes) {
            bean.statusIconRes = statusIconRes;
            return this;
        }

        public Builder setTitle(String title) {
            bean.title = title;
            return this;
        }
    }
}
