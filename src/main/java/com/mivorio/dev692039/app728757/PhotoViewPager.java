/*
 * Exists so the layout can name this class; the inflater calls the two-argument constructor.
 */
package com.mivorio.dev692039.app728757;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo screen, inflated from photo_main.
 */
public class PhotoViewPager extends ViewPager
{

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

}
