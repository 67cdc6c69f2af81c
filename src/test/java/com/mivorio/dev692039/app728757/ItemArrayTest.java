/*
 * Checks ItemArray's bounds, its printed form and its equality. Every item is one anonymous Item
 * whose toString is "x", so it can be read in the printed form.
 */
package com.mivorio.dev692039.app728757;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * ItemArray's rules as its comments state them.
 */
public class ItemArrayTest
{
    final Item item = new Item()
    {
        @Override
        public String toString()
        {
            return "x";
        }
    };

    @Test
    public void setKeepsInRangeItemsAndSizeIsOnePastTheHighest()
    {
        ItemArray array = new ItemArray(5);
        assertNull(array.get(0));
        array.set(-1, item);
        array.set(5, item);
        // Both writes fall outside 0..4 and are dropped, so the array still equals a fresh one of
        // the same capacity.
        assertEquals(new ItemArray(5), array);

        array.set(3, item);
        array.set(3, null);
        assertNull(array.get(3));
        array.set(2, item);
        assertSame(item, array.get(2));
        // Indices 0 to 3 are listed even though slot 3 was cleared, so a slot once written, even
        // with null, still counts toward the printed length.
        assertEquals(ItemArray.class.getName() + "{0:null, 1:null, 2:x, 3:null}", array.toString());
        assertNull(new ItemArray(0).get(0));
    }

    @Test
    public void equalContentsAreEqualAndHashAlike()
    {
        ItemArray first = new ItemArray(5);
        ItemArray second = new ItemArray(5);
        first.set(1, item);
        second.set(1, item);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());

        ItemArray wider = new ItemArray(10);
        wider.set(1, item);
        // Capacity takes part in equality: the same item at index 1 in arrays of 5 and 10 slots
        // does not make them equal.
        assertNotEquals(first, wider);
        second.set(2, item);
        assertNotEquals(first, second);
    }
}
