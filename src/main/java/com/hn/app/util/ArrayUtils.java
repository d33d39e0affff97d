/*
 * Checks whether an int array holds a value by scanning from the last element down; a null or
 * empty array gives false.
 */
package com.hn.app.util;

/**
 * 数组工具类
 */
public class ArrayUtils {

    public static boolean contains(int[] array,int target) {
        if (array == null || array.length==0) {
            return false;
        }
        int length = array.length;
        for (int i = length - 1; i >= 0; --i) {
            if (array[i] == target) {
                return true;
            }
        }
        return false;
    }
}
