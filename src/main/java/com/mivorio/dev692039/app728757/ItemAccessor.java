package com.mivorio.dev692039.app728757;

/**
 * An indexed list of items.
 */
public interface ItemAccessor
{

    /**
     * Gets the item.
     *
     * @param index the index of the item (zero-based)
     *
     * @return the item, or null
     */
    public Item get(final int index);

    /**
     * Sets the item.
     *
     * @param index the index of the item (zero-based)
     *
     * @param item the item
     */
    public void set(final int index, final Item item);

}
