package com.meituan.android.knb.core.utils;

import java.util.Comparator;

/**
 * Integer比较器
 * 实现Comparator接口，用于比较两个Integer对象
 * 支持类型安全的比较操作
 */
public final class IntegerComparator implements Comparator<Integer> {
    /**
     * 比较两个Integer对象
     * 使用Integer.compare方法进行安全的整数比较
     *
     * @param a 第一个要比较的Integer值
     * @param b 第二个要比较的Integer值
     * @return 负整数如果a小于b，零如果a等于b，正整数如果a大于b
     * @throws NullPointerException 如果任一参数为null
     */
    @Override
    public int compare(Integer a, Integer b) {
        return Integer.compare(a, b);
    }
}
