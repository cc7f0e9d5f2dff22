/*
 * Sorts attributes for MpqrObject.build, reading tag ids as integers.
 */
package mobi.ixtevan.mpqr;

import java.util.Comparator;

public final class AttributeComparator implements Comparator {

    // Orders attributes by their numeric tag id
    @Override
    public final int compare(Object obj1, Object obj2) {

        Attribute emp1 = (Attribute) obj1;

        Attribute emp2 = (Attribute) obj2;

        // "05" and "5" compare equal, and a non-numeric tagId makes parseInt throw
        // NumberFormatException, which aborts the sort.
        int emp1IntegerId = Integer.parseInt(emp1.tagId);
        int emp2IntegerId = Integer.parseInt(emp2.tagId);
        if (emp1IntegerId > emp2IntegerId)
            return 1;

        else if (emp1IntegerId < emp2IntegerId)
            return -1;

        else
            return 0;
    }
}
