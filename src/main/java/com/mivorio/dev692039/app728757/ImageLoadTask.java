/*
 * The tag check works only if whatever starts the load first sets the view's tag to the same path
 * string.
 */
package com.mivorio.dev692039.app728757;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded thumbnail into its image view, unless the view has been bound to another photo
 * since: the view's tag holds the path of the load that it waits for.
 */
final class ImageLoadTask implements AsyncBitmapLoader.LoadCallback
{

    private final ImageView imageView;
    private final String path;

    /**
     * A new instance.
     *
     * @param imageView the view that shows the thumbnail
     *
     * @param path the path of the thumbnail in the assets
     */
    ImageLoadTask(ImageView imageView, String path)
    {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable bitmap)
    {
        // equals returns false for a null tag, so a view that has already been filled, or was
        // never tagged, is left alone.
        if (path.equals(imageView.getTag()))
        {
            imageView.setImageDrawable(bitmap);
            // Clearing the tag marks the view as filled, so a second callback for the same path is
            // ignored.
            imageView.setTag(null);
        }
    }

}
