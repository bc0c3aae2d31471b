package ru.pelrorex.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {

    /**
     * Zero length, so sharing one instance is harmless: it has no element to change.
     */
    public static final long[] EMPTY_LONG_ARRAY = {};

    private CollectionUtils() {}

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> boolean notEmpty(T[] array) {
        return !isEmpty(array);
    }

    @SafeVarargs
    public static <T> T[] array(T... items) {
        // Returns the varargs array itself; no copy is made.
        return items;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        // The empty list is immutable; adding to it throws.
        return list != null ? list : Collections.<T>emptyList();
    }

    /**
     * Both arrays must be non-null; either may be empty.
     */
    public static long[] concat(long[] first, long[] second) {
        long[] result = new long[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean contains(int[] array, int value) {
        for (int item : array) {
            if (item == value) return true;
        }
        return false;
    }

    /**
     * Linear scan; an empty array gives true.
     */
    public static boolean hasNot(long[] array, long value) {
        for (long item : array) {
            if (item == value) return false;
        }
        return true;
    }

    /**
     * Puts inserts at position in the first count slots of array, shifting the rest right; the
     * array is reused when it has room, else a new one of type, half again as large, is returned.
     */
    public static <T> T[] insert(T[] array, Class<T> type, int count, int position, T[] inserts) {
        // Example: array of length 4 with count 4, inserting 2 gives newCount 6, so a new array of
        // 9.
        return replace(array, type, count, position, 0, inserts);
    }

    /**
     * Replaces removeCount live items from position with inserts; same capacity rule as insert.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] replace(T[] array, Class<T> type, int count, int position, int removeCount, T[] inserts) {
        int newCount = count - removeCount + inserts.length;
        T[] result = array;
        // In a new array the head is copied here; when reused it is already in place.
        if (newCount > array.length) {
            result = (T[]) Array.newInstance(type, newCount * 3 / 2);
            System.arraycopy(array, 0, result, 0, position);
        }
        // Tail moves before the inserts are written; the other order would let it overwrite them.
        // arraycopy copies overlapping ranges as if through a temporary array.
        System.arraycopy(array, position + removeCount, result, position + inserts.length, count - position - removeCount);
        System.arraycopy(inserts, 0, result, position, inserts.length);
        // Runs only when the list shrank, so freed slots hold no references.
        for (int i = newCount; i < count; i++) {
            result[i] = null;
        }
        return result;
    }

    /**
     * Removes removeCount live items from position in place, clearing the freed tail slots.
     */
    public static <T> T[] remove(T[] array, int count, int position, int removeCount) {
        // Requires position + removeCount <= count.
        System.arraycopy(array, position + removeCount, array, position, count - position - removeCount);
        for (int i = count - removeCount; i < count; i++) {
            array[i] = null;
        }
        return array;
    }
}
