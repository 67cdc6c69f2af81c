/*
 * Folds values into a running hash with the multiplier 31, as Arrays.hashCode does; for example,
 * combine(1, 5) gives 31 × 1 + 5 = 36.
 */
package com.mivorio.dev692039.app728757;

import java.util.Arrays;

/**
 * Combines values into a hash code for hashCode methods.
 */
final class HashCoder
{

    static int combine(int hash, int value)
    {
        return 31 * hash + value;
    }

    /**
     * Combines the contents of the array, so equal arrays give the same hash; null gives 0.
     */
    static int combine(int hash, Object[] values)
    {
        return 31 * hash + Arrays.hashCode(values);
    }

}
