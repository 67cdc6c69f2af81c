/*
 * A thin wrapper over BitmapFactory.decodeStream; it never closes the stream, so the caller still
 * owns it and must close it.
 */
package com.mivorio.dev692039.app728757;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes images.
 */
final class BitmapDecoder
{

    /**
     * Returns the bitmap that the stream holds, or null when it holds no image.
     *
     * @param stream the stream
     */
    static Bitmap decode(InputStream stream)
    {
        return BitmapFactory.decodeStream(stream);
    }

}
