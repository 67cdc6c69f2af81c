package com.mivorio.dev692039.app728757;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a{
	@Override
	public final void a(GlideBuilder builder)
	{
		// Images are decoded as 32-bit ARGB_8888, four bytes per pixel.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
