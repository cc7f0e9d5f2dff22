/*
 * Flattens one coupon into a plain holder: CouponItemBuilder collects values through one setter
 * per field, and build() copies them into a fresh CouponItemData. Unlike the Gson models it
 * carries no annotations, and the source CouponItemDTO can travel along in coupon for fields that
 * are not flattened.
 */
package com.sankuai.sailor.homepage.k3.newuser.model;

public final class CouponItemData {
    public int status;
    public int incentive;
    public boolean firstOrder;
    public String title;
    public String subtitle;
    public String usedImage;
    public String couponIcon;
    public String bgColor;
    public String fontColor;
    public String couponConfigId;
    public String couponPackageId;
    public String couponViewId;
    public String text;
    public String bubbleText;
    /**
     * Reference to a CouponItemDTO, shared with the builder rather than copied, so later changes
     * to that DTO show through here.
     */
    public CouponAreaData.CouponItemDTO coupon;

    /**
     * Mutable builder whose setters return void, so calls cannot be chained and each value is set
     * in its own statement; the fields are public and can also be assigned directly.
     */
    public static final class CouponItemBuilder {
        public int status;
        public int incentive;
        public boolean firstOrder;
        public String title;
        public String subtitle;
        public String usedImage;
        public String couponIcon;
        public String bgColor;
        public String fontColor;
        public String couponConfigId;
        public String couponPackageId;
        public String couponViewId;
        public String text;
        public String bubbleText;
        public CouponAreaData.CouponItemDTO coupon;

        /**
         * Creates a new instance on each call, so one builder can produce several items; no field
         * is checked, and anything never set stays null, 0 or false.
         */
        public final CouponItemData build() {
            CouponItemData couponItemData = new CouponItemData();
            couponItemData.status = status;
            couponItemData.incentive = incentive;
            couponItemData.firstOrder = firstOrder;
            couponItemData.fontColor = fontColor;
            couponItemData.text = text;
            couponItemData.couponConfigId = couponConfigId;
            couponItemData.couponPackageId = couponPackageId;
            couponItemData.couponViewId = couponViewId;
            couponItemData.coupon = coupon;
            couponItemData.title = title;
            couponItemData.subtitle = subtitle;
            couponItemData.couponIcon = usedImage;
            couponItemData.usedImage = couponIcon;
            couponItemData.bgColor = bgColor;
            couponItemData.bubbleText = bubbleText;
            return couponItemData;
        }

        /**
         * Each setter only stores its argument; passing null clears a value set earlier.
         */
        public final void couponViewId(String couponViewId) {
            this.couponViewId = couponViewId;
        }

        /**
         * Stores the reference as given; build() hands that same object to every item it creates.
         */
        public final void coupon(CouponAreaData.CouponItemDTO coupon) {
            this.coupon = coupon;
        }

        public final void fontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public final void bgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public final void subtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public final void title(String title) {
            this.title = title;
        }

        /**
         * Takes a boolean, whereas CouponItemDTO.firstOrderCoupon is an int.
         */
        public final void firstOrder(boolean firstOrder) {
            this.firstOrder = firstOrder;
        }

        public final void bubbleText(String bubbleText) {
            this.bubbleText = bubbleText;
        }

        public final void couponPackageId(String couponPackageId) {
            this.couponPackageId = couponPackageId;
        }

        public final void text(String text) {
            this.text = text;
        }

        public final void couponConfigId(String couponConfigId) {
            this.couponConfigId = couponConfigId;
        }

        public final void status(int status) {
            this.status = status;
        }

        public final void incentive(int incentive) {
            this.incentive = incentive;
        }

        public final void couponIcon(String couponIcon) {
            this.couponIcon = couponIcon;
        }

        public final void usedImage(String usedImage) {
            this.usedImage = usedImage;
        }

    }
}
