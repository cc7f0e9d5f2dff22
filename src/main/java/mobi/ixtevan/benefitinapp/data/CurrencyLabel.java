/*
 * Holds a single int, named as a string resource id, fixed when constructed.
 */
package mobi.ixtevan.benefitinapp.data;

public final class CurrencyLabel {
    public final int value;

    public CurrencyLabel(int resString) {
        value = resString;
    }

    public final int getValue() {
        return value;
    }
}
