/*
 * Stand-in for Glide's DecodeFormat: the bitmap configuration images are decoded to.
 */
package com.bumptech.glide.load;

public enum DecodeFormat
{
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT = PREFER_RGB_565;
}
