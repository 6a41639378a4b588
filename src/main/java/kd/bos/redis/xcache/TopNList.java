/*
 * Keeps at most maxSize elements, sorted from greatest to smallest by the comparator. Each insert
 * finds its place by binary search. Once the list is full, a new element enters only if it is
 * strictly greater than the current last element, which is then dropped.
 */
package kd.bos.redis.xcache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * N值较小无影响
 *
 * @param <T>
 */
public class TopNList<T> {

    private final List<T> list = new ArrayList<>();
    private final int maxSize;
    private final Comparator<? super T> comparator;

    public TopNList(int maxSize, Comparator<? super T> comparator) {
        super();
        this.maxSize = maxSize;
        this.comparator = comparator;
    }

    /**
     * Return true if inserted into list
     * 
     * @param data
     * @return
     */
    public boolean insert(T data) {
        if (list.size() < maxSize) {
            insertIntoList(data);
            return true;
        }
        // Example with maxSize 2 and natural int order: 5 gives [5], 9 gives [9, 5], 7 evicts 5 to
        // give [9, 7], and then 3 or another 7 is rejected. A maxSize of 0 or less rejects
        // everything.
        if (maxSize > 0 && comparator.compare(data, list.get(list.size() - 1)) > 0) {
            list.remove(list.size() - 1);
            insertIntoList(data);
            return true;
        }
        return false;
    }

    private void insertIntoList(T data) {
        int insertIndex = binarySearch(list, data);
        list.add(insertIndex, data);
    }

    private int binarySearch(List<T> list, T data) {
        int left = 0;
        int right = list.size() - 1;
        while (left <= right) {
            int mid = left + (right - left) / 2;
            int cmp = comparator.compare(data, list.get(mid));
            if (cmp == 0) {
                return mid;
            } else if (cmp > 0) {
                // A greater element moves the search to the left, which keeps the list in
                // descending order.
                right = mid - 1;
            } else {
                left = mid + 1;
            }
        }
        return left;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<T> getList() {
        return list;
    }

}
