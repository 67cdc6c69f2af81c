package com.mivorio.dev692039.app728757;

/**
 * An item of an ItemArray.
 */
public class Item
{
}
