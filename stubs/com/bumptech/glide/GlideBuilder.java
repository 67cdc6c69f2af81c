/*
 * Stand-in for Glide's GlideBuilder: holds the decode format (obfuscated field g) that a Glide
 * module may set.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class GlideBuilder
{
    public DecodeFormat g = DecodeFormat.DEFAULT;
}
