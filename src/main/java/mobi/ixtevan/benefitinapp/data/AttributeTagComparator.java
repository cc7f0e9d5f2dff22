/*
 * Orders Attribute objects by tagId parsed as a decimal int, so tag "9" sorts before "10", unlike
 * a string comparison.
 */
package mobi.ixtevan.benefitinapp.data;

import java.util.Comparator;

import mobi.ixtevan.mpqr.Attribute;

/**
 * Comparator to sort the attributes by their numeric tag.
 */
public final class AttributeTagComparator implements Comparator<Object> {
    @Override
    public final int compare(Object attr1, Object attr2) {
        // Both arguments must be Attributes with numeric tagIds, or the cast or parse throws.
        int x = Integer.parseInt(((Attribute) attr1).tagId);
        int y = Integer.parseInt(((Attribute) attr2).tagId);

        if (x > y) {
            return 1;
        }

        if (x < y) {
            return -1;
        }

        return 0;
    }
}
