/*
 * Decides whether two object graphs are equal by value, recursing through deepEquals for nested
 * elements. Identity and equals are checked first. Boxed numbers are compared by value across
 * types. Lists are compared element by element, sets with containsAll, and maps by looking up each
 * left key's value. Object arrays go to Arrays.deepEquals. Any other same-class pair is compared
 * field by field through reflection.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeepEquality {
    /**
     * Two nulls return true through the identity check. A single null falls through to false at
     * the end.
     */
    public static boolean deepEquals(Object left, Object right) {
        if (left == right) {
            return true;
        }
        if (left != null && right != null) {
            if (left.equals(right)) {
                return true;
            }
            // Numbers are handled before the class check so mixed boxed types can still match.
            // Integer 1 and Long 1L both become 1.0 and count as equal, while Integer 1 and Double
            // 1.5 do not.
            if ((left instanceof Number) && (right instanceof Number)) {
                Number leftNumber = (Number) left;
                Number rightNumber = (Number) right;
                return leftNumber.getClass() == rightNumber.getClass() ? leftNumber.equals(rightNumber) : Double.compare(leftNumber.doubleValue(), rightNumber.doubleValue()) == 0;
            } else if (left.getClass() != right.getClass()) {
                return false;
            } else {
                if ((left instanceof List) && (right instanceof List)) {
                    List leftList = (List) left;
                    List rightList = (List) right;
                    if (leftList.size() == rightList.size()) {
                        for (int i = 0; i < leftList.size(); i++) {
                            if (!deepEquals(leftList.get(i), rightList.get(i))) {
                                return false;
                            }
                        }
                        return true;
                    }
                    return false;
                } else if ((left instanceof Set) && (right instanceof Set)) {
                    Set leftSet = (Set) left;
                    Set rightSet = (Set) right;
                    // Set members are compared with their own equals through containsAll, not with
                    // deepEquals.
                    return leftSet.size() == rightSet.size() ? leftSet.containsAll(rightSet) : false;
                } else if ((left instanceof Map) && (right instanceof Map)) {
                    Map leftMap = (Map) left;
                    Map rightMap = (Map) right;
                    if (leftMap.size() == rightMap.size()) {
                        Iterator iterator = leftMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            // Each left key is looked up in the right map, and the two values are
                            // compared recursively.
                            if (!deepEquals(entry.getValue(), rightMap.get(entry.getKey()))) {
                                return false;
                            }
                        }
                        return true;
                    }
                    return false;
                } else if ((left instanceof Object[]) && (right instanceof Object[])) {
                    return Arrays.deepEquals((Object[]) left, (Object[]) right);
                } else {
                    // Plain objects are compared field by field through reflection
                    if (!(left instanceof String) && !(left instanceof Number) && !(left instanceof Boolean) && !(left instanceof Character) && !(right instanceof String) && !(right instanceof Number) && !(right instanceof Boolean) && !(right instanceof Character)) {
                        try {
                            for (Field field : left.getClass().getDeclaredFields()) {
                                field.setAccessible(true);
                                if (!deepEquals(field.get(left), field.get(right))) {
                                    return false;
                                }
                            }
                            return true;
                        } catch (IllegalAccessException e) {
                            return false;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }
}
