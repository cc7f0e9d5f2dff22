/*
 * Exposes the alert-dialog theme's resource id as a static field.
 */
package mobi.ixtevan.benefitinapp;

/**
 * Style resource identifiers.
 */
public final class StyleRes2 {
    public static int MyAlertDialogTheme = R.style.MyAlertDialogTheme;
}
