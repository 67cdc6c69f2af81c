/*
 * Compares two ints by value, for use inside equals methods.
 */
package com.mivorio.dev692039.app728757;

/**
 * Compares values for equals methods.
 */
final class Equality
{

    static boolean areEqual(int first, int second)
    {
        return first == second;
    }

}
