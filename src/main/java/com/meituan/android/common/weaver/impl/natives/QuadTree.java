/*
 * Spatial index of view coordinates that lets a caller find, among stored objects of the same
 * runtime class, the one nearest to a given rectangle. Each node keeps its objects grouped by
 * class. Once a node holds more than maxObjects entries and its level is below MAX_LEVELS, it
 * splits into four equal children. It then pushes down every entry whose globalVisibleRect lies
 * strictly inside one child, and entries that straddle a midline stay at the parent. Lookups
 * follow the same getIndex path from the root, gathering same-class candidates from each node they
 * visit, and retrieveClosest scores those candidates with DoubleTreeMatch.getDistance.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.graphics.Rect;
import android.util.Pair;

import com.meituan.android.common.weaver.impl.RemoteConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuadTree{
    /**
     * Only nodes whose level is below this value may split, so the depth of the tree is capped by
     * it relative to the root's level.
     */
    private static final int MAX_LEVELS = 10; // 最大递归深度

    private final int level; // 本象限所处层数
    private int maxObjects = 4; // 象限中的最大子元素数量，从而控制树枝的细密程度
    private final Map<Class<?>, Map<Object, CLSChecker.Coordinate>> objects; // 直属象限的所有矩形；key为Class具体类型，因为我们只需要比对同一类型componet即可
    /**
     * Counts distinct beans held directly by this node only; children keep their own counts, and
     * size() sums them.
     */
    private int currentSaveCount; // 因为无论object里有几个类型，这个用来记录所有类型加起来有几个
    private final Rect bounds; // 象限边界
    /**
     * All four children are null until split() runs, and split() sets all four together, so
     * nodes[0] != null serves as the "has children" test.
     */
    private final QuadTree[] nodes; // 4个子象限

    public QuadTree(int pLevel, Rect pBounds) {
        // A positive remote value replaces the default of 4; zero or a negative value keeps 4.
        int quadTreeMaxObject = RemoteConfig.sConfig.quadTreeMaxObject;
        if (quadTreeMaxObject > 0){
            maxObjects = quadTreeMaxObject;
        }
        level = pLevel;
        objects = new HashMap<>();
        currentSaveCount = 0;
        bounds = pBounds;
        nodes = new QuadTree[4];
    }

    /**
     * 确定矩形在哪个格子里。象限索引顺序：
     * 1 | 0
     * --|--
     * 2 | 3
     *
     * @param cell 存放对象的矩形边界
     * @return 所属象限，跨越中线时返回-1
     */
    private int getIndex(CLSChecker.Coordinate cell) {
        // A rect touching or crossing either midline gets -1. With bounds (0,0,100,100) both
        // midpoints are 50, so rect (10,10,40,40) gives 1, (60,60,90,90) gives 3, and
        // (40,10,60,40) gives -1 because it crosses x = 50.
        int index = -1;
        // The width and height are halved with integer division before the result is widened to
        // double.
        double verticalMidpoint = bounds.left + bounds.width() / 2;
        double horizontalMidpoint = bounds.top + bounds.height() / 2;

        Rect rect = cell.globalVisibleRect;
        // 如果可视矩形在象限y轴方向上小于中线且rect的下边也小于中线
        boolean topQuadrant = rect.top < horizontalMidpoint && rect.bottom < horizontalMidpoint;
        // 如果可视矩形在象限y轴方向上大于中线
        boolean bottomQuadrant = rect.top > horizontalMidpoint;

        if (rect.left < verticalMidpoint && rect.right < verticalMidpoint) { // 如果可视矩形在象限x轴方向上小于中线且rect的右边也小于中线
            if (topQuadrant) {
                index = 1;
            } else if (bottomQuadrant) {
                index = 2;
            }
        } else if (rect.left > verticalMidpoint) { // 如果可视矩形在象限x轴方向上大于中线
            if (topQuadrant) {
                index = 0;
            } else if (bottomQuadrant) {
                index = 3;
            }
        }

        return index;
    }

    private void objectsPutValue(Object bean, CLSChecker.Coordinate cell){
        // Grouping by runtime class lets retrieve fetch only beans of the query bean's class.
        Class clazz = bean.getClass();
        Map<Object, CLSChecker.Coordinate> beanMap = objects.get(clazz);
        if (beanMap == null){
            beanMap = new HashMap<>();
        }
        if (!beanMap.containsKey(bean)) {//如果已经添加了就不计数了
            currentSaveCount++;
        }
        // A repeated bean only has its coordinate replaced and the count is unchanged; the put on
        // the next line is needed because a newly created inner map is not yet in objects.
        beanMap.put(bean, cell);
        objects.put(clazz, beanMap);
    }

    // 当节点对象达到上限的时候对节点进行分裂
    private void split() {
        // The children use integer halves of the bounds and follow getIndex's numbering: 0
        // top-right, 1 top-left, 2 bottom-left, 3 bottom-right.
        int subWidth = (int) bounds.width() / 2;
        int subHeight = (int) bounds.height() / 2;
        int x = bounds.left;
        int y = bounds.top;

        nodes[0] = new QuadTree(level + 1, new Rect(x + subWidth, y, x + subWidth * 2, y + subHeight));
        nodes[1] = new QuadTree(level + 1, new Rect(x, y, x + subWidth, y + subHeight));
        nodes[2] = new QuadTree(level + 1, new Rect(x, y + subHeight, x + subWidth, y + subHeight * 2));
        nodes[3] = new QuadTree(level + 1, new Rect(x + subWidth, y + subHeight, x + subWidth * 2, y + subHeight * 2));
    }

    // 清空所有节点
    public void clear() {
        // Children are cleared recursively and then dropped, leaving this node as an empty leaf
        // with its bounds and level intact.
        objects.clear();
        currentSaveCount = 0;
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].clear();
                nodes[i] = null;
            }
        }
    }

    // 递归向下插入对象，当被插入的对象达到上限且当前递归深度小于约定的递归深度，则向下分裂
    public void insert(Object bean, CLSChecker.Coordinate cell) {
        // 如果有子节点，则将矩形插入到合适的子节点中
        if (nodes[0] != null) {
            // A child is chosen only when the cell fits wholly inside one quadrant; a straddling
            // cell falls through and is stored at this node.
            int index = getIndex(cell);

            if (index != -1) {
                nodes[index].insert(bean, cell);

                return;
            }
        }

        // 插入到当前象限的objects里
        objectsPutValue(bean, cell);
        // 如果该象限里的对象达到上限且当前递归深度小于约定的递归深度
        if (currentSaveCount > maxObjects && level < MAX_LEVELS) {
            if (nodes[0] == null) {
                split();
            }
            // 遍历整个objects
            for (Map.Entry<Class<?>, Map<Object, CLSChecker.Coordinate>> entry : objects.entrySet()) {
                Map<Object, CLSChecker.Coordinate> beanMap = entry.getValue();
                // Using iterator.remove lets entries leave the inner map while it is being
                // iterated; straddling entries stay here and keep counting toward
                // currentSaveCount.
                Iterator<Map.Entry<Object, CLSChecker.Coordinate>> iterator = beanMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, CLSChecker.Coordinate> iteratorBean = iterator.next();
                    // 获取该对象所屬象限
                    int index = getIndex(iteratorBean.getValue());

                    if (index != -1) {
                        // 将能完全落入子象限的对象插入到所屬子象限
                        nodes[index].insert(iteratorBean.getKey(), iteratorBean.getValue());
                        // 将子象限中已有的对象从该象限的objects里面删除
                        iterator.remove();
                        currentSaveCount--;
                    }
                }
            }
        }
    }

    // 根据矩形获取所有可能相交的同类型对象，结果放入retrieveBeanMap
    public List<CLSChecker.Coordinate> retrieve(Object bean, Map<Object, CLSChecker.Coordinate> retrieveBeanMap, CLSChecker.Coordinate cell) {
        // Only the child on the cell's getIndex path is searched; a straddling cell (-1) gathers
        // candidates from this node only.
        int index = getIndex(cell);

        if (index != -1 && nodes[0] != null) {
            nodes[index].retrieve(bean, retrieveBeanMap, cell);
        }

        // Results accumulate in the caller's retrieveBeanMap, and only beans whose class equals
        // the query bean's class are added; the return value carries nothing.
        Map<Object, CLSChecker.Coordinate> objectsBeans = objects.get(bean.getClass());
        if (objectsBeans != null && objectsBeans.size() > 0) {
            retrieveBeanMap.putAll(objectsBeans);
        }

        return null;
    }

    public Pair<Object, CLSChecker.Coordinate> retrieveClosest(Object bean, CLSChecker.Coordinate cell) {
        // With no candidates, both members of the returned Pair are null. Because the comparison
        // is strict, ties keep whichever entry the HashMap iteration reaches first.
        Map<Object, CLSChecker.Coordinate> retrieveBeanMap = new HashMap<>();
        retrieve(bean, retrieveBeanMap, cell);
        double minDistance = Double.MAX_VALUE;
        CLSChecker.Coordinate closestCell = null;
        Object closestBean = null;
        Set<Map.Entry<Object, CLSChecker.Coordinate>> entries = retrieveBeanMap.entrySet();
        for (Map.Entry<Object, CLSChecker.Coordinate> entry : entries) {
            double distance = DoubleTreeMatch.getDistance(cell, entry.getValue());
            if (distance < minDistance) {
                minDistance = distance;
                closestBean = entry.getKey();
                closestCell = entry.getValue();
            }
        }
        return new Pair<>(closestBean, closestCell);
    }

    public int size() {
        // Adds the distinct beans of every descendant, recursively, to this node's own count.
        int size = currentSaveCount;
        if (nodes[0] != null) {
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i] != null) {
                    size += nodes[i].size();
                }
            }
        }

        return size;
    }
}
