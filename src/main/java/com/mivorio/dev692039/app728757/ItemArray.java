package com.mivorio.dev692039.app728757;

import java.util.Arrays;

/**
 * Holds an array of items.
 *
 * <p>
 * The first index is 0.
 * </p>
 *
 */
public final class ItemArray implements ItemAccessor
{

    /**
     * The number of items in the array.
     */
    private int size;

    /**
     * The items in the array.
     */
    private Item[] items;

    /**
     * The maximum number of items allowed in the array.
     */
    private int capacity;

    /**
     * A new instance.
     *
     * <p>
     * The capacity of the array is 10.
     * </p>
     */
    public ItemArray()
    {
        this(10);
    }

    /**
     * A new instance.
     *
     * @param capacity the capacity of the array
     */
    public ItemArray(int capacity)
    {
        // Storage is allocated by the first in-range set, not here. A capacity of zero or less
        // makes every set a no-op.
        this.capacity = capacity;
    }

    @Override
    public final Item get(final int index)
    {
        // Items stays null until the first in-range set, so get returns null before that.
        return ((index >= 0) && (index < size) && (items != null))
            ? items[index]
            : null;
    }

    @Override
    public final void set(final int index, final Item item)
    {
        // Out-of-range indexes are ignored silently, and the array never grows past capacity.
        if ((index >= 0) && (index < capacity))
        {
            if (items == null)
            {
                items = new Item[capacity];
            }
            items[index] = item;
            //
            // Update the size
            //
            if (item != null)
            {
                // Size is one past the highest index ever given a non-null item. For example,
                // set(4, x) gives size 5 with indexes 0 to 3 null. Setting null never shrinks it.
                if (index >= size)
                {
                    size = index + 1;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (obj == null)
        {
            return false;
        }

        if (!getClass().equals(obj.getClass()))
        {
            return false;
        }

        ItemArray other = (ItemArray)obj;

        // Arrays.equals compares whole backing arrays, so ItemArray(5) and ItemArray(10) holding
        // the same single item are not equal.
        return
            Equality.areEqual(size, other.size) &&
            Arrays.equals(items, other.items);
    }

    @Override
    public final int hashCode()
    {
        int result = 23;

        result = HashCoder.combine(result, size);
        result = HashCoder.combine(result, items);

        return result;
    }

    @Override
    public final String toString()
    {
        String result = getClass().getName() + "{";
        // Slots from size up to capacity are not printed, and gaps show as "i:null". Setting only
        // index 2 prints "{0:null, 1:null, 2:...}".
        for (int i = 0; i < size; i++)
        {
            if (i > 0)
            {
                result += ", ";
            }
            if (items[i] == null)
            {
                result += i + ":null";
            }
            else
            {
                result += i + ":" + items[i].toString();
            }
        }
        result += "}";

        return result;
    }

}
