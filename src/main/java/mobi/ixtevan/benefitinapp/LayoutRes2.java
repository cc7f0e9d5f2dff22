/*
 * Exposes the alert-dialog item layout's resource id as a static field.
 */
package mobi.ixtevan.benefitinapp;

/**
 * Layout resource identifiers.
 */
public final class LayoutRes2 {
    public static int item_alert_dialog = R.layout.item_alert_dialog;
}
