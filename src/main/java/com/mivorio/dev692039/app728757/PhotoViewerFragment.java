/*
 * Builds one photo page from its arguments bundle and a loader given by the caller. onCreateView
 * asks the loader for the photo: a cached drawable is set at once, otherwise the callback sets it
 * later. The caption's visibility is kept in a field, so setCaptionVisibility can be called before
 * the view exists, and onCreateView applies it.
 */
package com.mivorio.dev692039.app728757;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption, which may be hidden.
 */
public class PhotoViewerFragment extends Fragment
{

    /**
     * Keys of the arguments bundle; newInstance writes under these names and onCreateView reads
     * under them.
     */
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";

    /**
     * Set only by newInstance; onCreateView uses it without a null check, so pages must be made
     * through newInstance.
     */
    private AsyncBitmapLoader loader;
    /**
     * Kept while the page has no view, and applied when the view is made.
     */
    private boolean captionVisible;

    /**
     * A new page.
     *
     * @param assetPath the path of the photo in the assets
     *
     * @param title the title
     *
     * @param caption the caption
     *
     * @param captionVisible whether the caption shows
     *
     * @param loader loads the photo
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, AsyncBitmapLoader loader)
    {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        fragment.setArguments(args);
        // Unlike the arguments bundle, these two fields are set directly on this instance.
        fragment.captionVisible = captionVisible;
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View page = inflater.inflate(R.layout.photo_page, container, false);

        final ImageView photo = page.findViewById(R.id.photo);
        // Returns the cached drawable at once, or null while the worker loads it; the callback
        // holds this page's own photo view.
        BitmapDrawable drawable = loader.load(getArguments().getString(ARG_ASSET_PATH),
            new AsyncBitmapLoader.LoadCallback()
            {
                @Override
                public void onLoaded(BitmapDrawable bitmap)
                {
                    photo.setImageDrawable(bitmap);
                }
            });
        if (drawable != null)
        {
            photo.setImageDrawable(drawable);
        }

        ((TextView)page.findViewById(R.id.title)).setText(getArguments().getString(ARG_TITLE));
        TextView caption = page.findViewById(R.id.caption);
        caption.setText(getArguments().getString(ARG_CAPTION));
        // INVISIBLE rather than GONE keeps the caption's space, so the page layout does not shift
        // when the caption is toggled.
        caption.setVisibility(captionVisible ? View.VISIBLE : View.INVISIBLE);
        return page;
    }

    /**
     * Shows or hides the caption.
     *
     * @param show whether the caption shows
     *
     * @param animate whether the caption fades in or out
     */
    public void setCaptionVisibility(boolean show, boolean animate)
    {
        // Stored first, so the choice survives even when there is no view to change yet.
        captionVisible = show;
        View page = getView();
        if (page == null)
        {
            // With no view, the next onCreateView applies the stored flag.
            return;
        }

        View caption = page.findViewById(R.id.caption);
        caption.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (animate)
        {
            // An INVISIBLE view is still drawn while it runs an animation, so it fades out.
            Animation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // Posting to the page starts the fade after this call returns; AnimationStarter is
            // given the caption and the animation.
            page.post(new AnimationStarter(caption, fade));
        }
    }

}
